/*
 * Shows one lesson that arrives as a serialized LeanCloud object. Its title goes in the toolbar,
 * its text in a word-selectable view, and its audio in the player, with one native express ad
 * loaded into a container below. Tapping a word opens a centred popup that fetches that word's
 * dictionary JSON on a background thread. The body is passed back through a Handler, which fills
 * in phonetics, meanings and pronunciation clip URLs, and the popup lets the user save the word to
 * the local vocabulary table. The ad goes through load, listener binding and render, and only a
 * successful render puts its view on screen. onDestroy clears the player and destroys any loaded
 * ad.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.leancloud.AVObject;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.WordBean;
import com.ralvavia.tran.daydayenglish.common.musicplayer.MyMusicPlayerView;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.dao.WordBeanDao;
import com.ralvavia.tran.daydayenglish.ui.dialog.DislikeDialog;
import com.ralvavia.tran.daydayenglish.utils.CodeIds;
import com.ralvavia.tran.daydayenglish.utils.StatusBarHelper;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.ralvavia.tran.daydayenglish.utils.TTAdManagerHolder;
import com.lyldding.selecttextview.SelectWordTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioAty extends AppCompatActivity {

    private Toolbar toolbar;
    private SelectWordTextView swtvContent;
    private MyMusicPlayerView audioPlayer;
    private WordBeanDao wordBeanDao;
    /**
     * Shared with the open word popup. It is reset each time a popup opens and set once the word
     * is found in, or inserted into, the vocabulary table, so the save button inserts at most once
     * per popup.
     */
    private boolean isSaved = false;
    private boolean isClicked = false;
    /**
     * Parsed from the "obj" intent extra; the title, content, media_url and image_url fields are
     * read from it in onCreate.
     */
    private AVObject object;


    /**
     * Set just before render so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    private static final String TAG = "AudioAty";
    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;

    /**
     * Stays null until a load returns a non-empty list, which is why onDestroy checks it before
     * destroying.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Turns true on the first active-download callback and is never reset inside this activity.
     */
    private boolean mHasShowDownloadActive = false;
    private TTAdDislike mTTAdDislike;

    private ViewGroup container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.StatusBarLightMode(this);
        setContentView(R.layout.activity_audio_aty);

        // Every later step in onCreate reads fields from this object, so it must be parsed before
        // the toolbar, text and player are set up.
        object = AVObject.parseAVObject(getIntent().getStringExtra("obj"));
        mExpressContainer = this.findViewById(R.id.express_container);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(object.getString("title"));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The font is loaded from the app's assets and applied to the lesson text only.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/times.ttf");//获取字体
        swtvContent = findViewById(R.id.swtvContent);
        swtvContent.setTypeface(typeface);//设置英语字体
        swtvContent.setText(object.getString("content"));
        // Each tapped word opens its own popup, which builds a new player and starts a new lookup.
        swtvContent.setOnClickWordListener(new SelectWordTextView.OnClickWordListener() {
            @Override
            public void onClickWord(String word) {
                showCenterPopupWindow(swtvContent,word);
            }
        });
        audioPlayer = findViewById(R.id.audioPlayer);
        // The player gets the audio URL and the cover image URL, then starts playing straight away
        // without waiting for user input.
        audioPlayer.setUp(object.getString("media_url"),object.getString("image_url"));
        audioPlayer.MediaStart();
        wordBeanDao = DbManager.getDaoSession(this).getWordBeanDao();
        // The ad loader must exist before loadExpressAd, which calls it immediately.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadExpressAd();

    }



    private void loadExpressAd() {
        // Clears any earlier ad view so that a new load never stacks a second ad.
        mExpressContainer.removeAllViews();
        float expressViewWidth = 660;
        float expressViewHeight = 0;

        // Requests a single ad with the given accepted express-view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeIds.FLow_Code_Id)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container empty and mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, because the slot asks for one.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the render, dislike and, for download-type ads, download listeners. The ad appears
     * only when onRenderSuccess adds the rendered view, so a failed render just logs the elapsed
     * time.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                // The removeAllViews call above keeps exactly one ad view in the container.
                mExpressContainer.addView(view);

            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Download callbacks only apply to ads whose interaction type is download, so other ads
        // return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }


    /**
     * With customStyle set, it builds a DislikeDialog from the ad's filter words; otherwise it
     * uses the SDK's default dislike UI. Both paths empty the ad container when the user picks a
     * dislike reason.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words there is nothing to show, so no custom dialog is attached.
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(AudioAty.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Picking any reason removes the ad view; the ad object itself is still destroyed
                // in onDestroy.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the lesson player; the ad is destroyed only if a load succeeded.
        audioPlayer.MediaClear();
        if(mTTAd != null){
            mTTAd.destroy();
        }
    }


    /**
     * Shows the word popup at once with its spinner, then fills it when the dictionary reply
     * arrives. Each popup owns one MediaPlayer that plays whichever pronunciation row is tapped,
     * and dismissing the popup restores the window alpha and releases that player.
     */
    public void showCenterPopupWindow(final View view, final String word){
        isClicked = false;//弹窗背景是否被点击
        isSaved = false;//单詞是否被收藏
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The rows use prepareAsync, so playback starts here once the clip has loaded.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // Single-element arrays let the final captures in the click listeners read clip URLs that
        // the handler writes later. Each stays "" until the reply supplies that URL.
        final String[] phEn = {""};
        final String[] phAm = {""};
        final String[] phTts = {""};
        //得到布局
        final View popupView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.popupwindow_layout, null);
        //设置宽高
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //初始化view组件
        TextView tvEn = popupView.findViewById(R.id.tvEn);
        final ImageButton ibtnSave = popupView.findViewById(R.id.ibtnSave);
        final TextView tvYbEn = popupView.findViewById(R.id.tvYbEn);
        final TextView tvYbAm = popupView.findViewById(R.id.tvYbAm);
        final TextView tvZh = popupView.findViewById(R.id.tvZh);
        ImageView ivPhEn = popupView.findViewById(R.id.ivPhEn);
        ImageView ivPhAm = popupView.findViewById(R.id.ivPhAm);
        ImageView ivPhTts = popupView.findViewById(R.id.ivPhTts);
        final ProgressBar pdLoading = popupView.findViewById(R.id.pdLoading);
        final RelativeLayout rlYbEn = popupView.findViewById(R.id.rlYbEn);
        final RelativeLayout rlYbAm = popupView.findViewById(R.id.rlYbAm);
        final RelativeLayout rlTts = popupView.findViewById(R.id.rlTts);
        //查询该单词是否收藏
        Long count = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.En.eq(word.toLowerCase())).count();
        if(count > 0){
            isSaved = true;
            ibtnSave.setImageResource(R.drawable.saved);
        }
        //实现按钮操作
        ibtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isSaved){
                    // Saves whatever the popup's text views show and whichever clip URLs have been
                    // filled in at the moment of the tap.
                    wordBeanDao.insert( new WordBean(null,word.toLowerCase(),tvYbEn.getText().toString(),tvYbAm.getText().toString(),tvZh.getText().toString(),phEn[0],
                            phAm[0],phTts[0]));
                    isSaved = true;
                    ibtnSave.setImageResource(R.drawable.saved);
                    Toast.makeText(view.getContext(), "已添加到生词本", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlYbEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // reset returns the player to idle, which setDataSource requires, so tapping
                    // rows one after another switches clips.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(phEn[0]);
                    mediaPlayer.prepareAsync();//进行异步加载
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        rlYbAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(phAm[0]);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        rlTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(phTts[0]);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        //需要先设置焦点，menu的焦点默认存在
        popupWindow.setFocusable(true);
        // A transparent background keeps only the inflated layout visible around the popup
        // content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置背景半透明
        final WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; onDismiss sets it back to 1.
        wlBackground.alpha = 0.5f;//0.0-1.0
        getWindow().setAttributes(wlBackground);
        //当popWindow消失时，恢复背景，pop里面包含了背景虚化
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity using the same params object that was dimmed.
                wlBackground.alpha = 1f;
                getWindow().setAttributes(wlBackground);
                // The popup's player plays only from its rows, so it goes with the popup.
                mediaPlayer.release();
            }
        });
        // 动画效果
        popupWindow.setAnimationStyle(R.style.anim_popup_centerbar);
        //居中显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        //网络请求
        Runnable taskGetJson = new Runnable() {

            public void run() {
                // The word is lowercased here as well, so the lookup and the saved entry use the
                // same key.
                String json = getJsonByInternet(StringUtils.ICIBA + "/api/dictionary.php?w="+ word.toLowerCase() + "&type=json&key=YOUR_ICIBA_API_KEY");
                //通过handler更新UI
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", json);
                msg.setData(data);
                // The body, or null if the request failed, travels to the UI thread inside the
                // message bundle.
                handler.sendMessage(msg);
            }
            // 接受消息并解析json
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bundle data = msg.getData();
                    String json = data.getString("value");
                    //解析内容，取symbols中的第一项
                    try {
                        // A null or malformed body throws inside this try, and the catch below
                        // just hides the spinner.
                        JSONObject json_1 = new JSONObject(json);
                        JSONArray Symbols = json_1.getJSONArray("symbols");
                        // Only the first symbols entry is used.
                        JSONObject smbobject = Symbols.getJSONObject(0);
                        JSONArray jsonArray = smbobject.getJSONArray("parts");
                        String zh = "";
                        // Joins each part label with its first meaning. For example, parts
                        // [{part:"n.", means:["apple"]}, {part:"v.", means:["eat"]}] give "n.apple
                        // v.eat ".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Object meansob = jsonObject.getJSONArray("means");
                            JSONArray means = new JSONArray(meansob.toString());
                            String part = jsonObject.getString("part");
                            zh += part+means.getString(0)+" ";
                        }
                        // Shows the word as tapped, not lowercased.
                        tvEn.setText(word);

                        // opt() gives null for a missing key, so a missing phonetic field only
                        // leaves its own row unset.
                        if(smbobject.opt("ph_en") != null && !smbobject.getString("ph_en").trim().equals("")){
                            tvYbEn.setText("英."+"["+smbobject.getString("ph_en")+"]");
                            rlYbEn.setVisibility(View.VISIBLE);
                        }
                        if(smbobject.opt("ph_am") != null && !smbobject.getString("ph_am").trim().equals("")){
                            tvYbAm.setText("美."+"["+smbobject.getString("ph_am")+"]");
                            rlYbAm.setVisibility(View.VISIBLE);
                        }
                        if(!zh.equals("")){
                            tvZh.setText(zh);
                            tvZh.setVisibility(View.VISIBLE);
                        }
                        // Without an English clip, its icon is hidden and phEn stays "", so
                        // tapping that row gets no new URL.
                        if(smbobject.opt("ph_en_mp3") != null && !smbobject.getString("ph_en_mp3").trim().equals("")){
                            phEn[0] = smbobject.getString("ph_en_mp3");
                        }else {
                            ivPhEn.setVisibility(View.GONE);
                        }
                        if(smbobject.opt("ph_am_mp3") != null && !smbobject.getString("ph_am_mp3").trim().equals("")){
                            phAm[0] = smbobject.getString("ph_am_mp3");
                        }else {
                            ivPhAm.setVisibility(View.GONE);
                        }
                        // The TTS row is only made visible when its clip exists, unlike the two
                        // phonetic rows.
                        if(smbobject.opt("ph_tts_mp3") != null && !smbobject.getString("ph_tts_mp3").trim().equals("")){
                            phTts[0] = smbobject.getString("ph_tts_mp3");
                            rlTts.setVisibility(View.VISIBLE);
                        }else {
                            ivPhTts.setVisibility(View.GONE);
                        }
                        pdLoading.setVisibility(View.GONE);

                    } catch (Exception e) {
                        // Any parse failure leaves the popup showing only what was set before the
                        // exception.
                        e.printStackTrace();
                        pdLoading.setVisibility(View.GONE);
                    }
                    // Logs the body with its escapes decoded; unicodeToString passes null through.
                    Log.i("mylog", "请求结果-->" + unicodeToString(json));
                }
            };
        };
        // The request runs off the UI thread, while the popup is already on screen showing its
        // spinner.
        new Thread(taskGetJson).start();

    }

    /**
     * Performs a GET and returns the body decoded as UTF-8, reading it into memory in 1024-byte
     * chunks. It returns null for any status other than 200 or on an IOException, and always
     * disconnects in the finally block.
     */
    public static String getJsonByInternet(String urlDownload) {
        URL url = null;
        String fanyi="";
        HttpURLConnection urlConn = null;
        try {
            //创建一个url对象
            url = new URL(urlDownload.trim());
            //创建一个HTTP连接
            urlConn = (HttpURLConnection)url.openConnection();
            //使用IO流读取数据
            if(200 == urlConn.getResponseCode()){
                InputStream in = urlConn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while(-1 != (len = in.read(buffer))){
                    byteArrayOutputStream.write(buffer , 0 ,len);
                    byteArrayOutputStream.flush();
                }
                in.close();
                // The body is decoded only after every byte has been read, so a multi-byte
                // character is never split across reads.
                fanyi = byteArrayOutputStream.toString("utf-8");
                return fanyi;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return null;
    }
    public static String unicodeToString(String str) {
        // 请求失败时没有内容可转换
        if (str == null) {
            return null;
        }
        // Group 1 is the whole escape and group 2 the four hex digits.
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // replace swaps every copy of this escape at once, so later matches of the same escape
            // have nothing left to change.
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }




}
