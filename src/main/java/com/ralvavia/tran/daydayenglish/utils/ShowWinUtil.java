/*
 * Opens a popup under a tapped word and fills it from a dictionary lookup run on a background
 * thread. The popup shows the word at once with a loading bar. The thread fetches the JSON, builds
 * the phonetic and meaning text, and posts both back to the UI thread. Dismissing the popup clears
 * the word's highlight through the SplitTextViewHelper that reported the tap.
 */
package com.ralvavia.tran.daydayenglish.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.ui.aty.AudioAty;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/** The look-up popup of a tapped word: shown below the word, filled from the iciba dictionary. */
public class ShowWinUtil {

    /**
     * Call this on the UI thread, since it inflates views and shows the popup directly.
     */
    public static void showPopuWindow(final Activity activity, TextView view, int x, int y, int offset, int viewWidth,
                                      final String word, final SplitTextViewHelper spb) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_word, null);
        final TextView tvWord = content.findViewById(R.id.tvWord);
        final TextView tvPh = content.findViewById(R.id.tvPh);
        final TextView tvMeans = content.findViewById(R.id.tvMeans);
        final ProgressBar pbLoading = content.findViewById(R.id.pbLoading);
        tvWord.setText(word);

        // Three quarters of the text view's width, e.g. a 1080-pixel view gives 810.
        int width = viewWidth * 3 / 4;
        final PopupWindow popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a tap outside
        // dismisses the popup, which in turn clears the highlight.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spb.clearSelect();
            }
        });
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The left edge is x, pulled left just enough to keep the popup within the view's right
        // edge but never left of its left edge. For example, a view at 0 that is 1080 wide, a
        // popup of 810 and x 500 give max(0, min(500, 270)) = 270. The top is the line's top plus
        // its height, so the popup sits below the word's line.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, Math.max(loc[0], Math.min(x, loc[0] + viewWidth - width)), y + offset);

        // The network lookup runs off the UI thread, and the thread keeps the activity and the
        // popup views until it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ph = null;
                StringBuilder means = new StringBuilder();
                try {
                    // The word is lowercased and URL-encoded, and only the first entry of symbols
                    // is used; a missing key makes the getters throw into the catch.
                    JSONObject symbol = new JSONObject(AudioAty.getJsonByInternet(StringUtils.ICIBA + "/api/dictionary.php?w="
                            + URLEncoder.encode(word.toLowerCase(), "UTF-8") + "&type=json&key=YOUR_ICIBA_API_KEY"))
                            .getJSONArray("symbols").getJSONObject(0);
                    JSONArray parts = symbol.getJSONArray("parts");
                    for (int i = 0; i < parts.length(); i++) {
                        JSONArray m = parts.getJSONObject(i).getJSONArray("means");
                        // Each part gives one line: the part label, a space, then its means joined
                        // by a full-width semicolon.
                        means.append(parts.getJSONObject(i).getString("part")).append(' ');
                        for (int j = 0; j < m.length(); j++) {
                            means.append(j > 0 ? "；" : "").append(m.getString(j));
                        }
                        means.append('\n');
                    }
                    // Phonetics are built only when at least one meaning was found, and an empty
                    // result gets the not-found text instead.
                    if (means.length() == 0) {
                        means.append("未查到该单词");
                    } else {
                        // optString gives an empty string for a missing key, so a bracket can be
                        // empty.
                        ph = "英[" + symbol.optString("ph_en") + "]  美[" + symbol.optString("ph_am") + "]";
                    }
                } catch (Exception e) {
                    // Any failure, network or JSON, drops the partial meanings and leaves no
                    // phonetics.
                    means.setLength(0);
                    means.append("未查到该单词");
                }
                final String phText = ph;
                // trim drops the newline that follows the last part.
                final String meansText = means.toString().trim();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.GONE);
                        // The phonetic view is only set and made visible when phonetics were
                        // built.
                        if (phText != null) {
                            tvPh.setText(phText);
                            tvPh.setVisibility(View.VISIBLE);
                        }
                        tvMeans.setText(meansText);
                    }
                });
            }
        }).start();
    }
}
