/*
 * Runs AudioAty on a reading row built like the feed's JSON, with Robolectric's MediaPlayer shadow
 * recording each source the app plays. start opens and idles the activity. tapFirstWord taps the
 * article's first letter and polls until the word popup names the tapped word, then returns the
 * popup's view. The tests check the popup's dictionary fields, what its rows play, that repeated
 * saves store one WordBean, and that dismissing the popup ends its player.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lyldding.selecttextview.SelectWordTextView;
import com.ralvavia.tran.daydayenglish.AppHost;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.dao.WordBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioAtyTest {

    /**
     * Used both in the row that start sends and in the text assertion. Its first word, "Students",
     * is the one tapFirstWord taps.
     */
    static final String CONTENT = "Students read every morning to learn new words.";
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.setUp();
        // The provider gives every source a 60000 ms duration and no preparation delay, and
        // records the source in played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    @Test
    public void playsTheArticleLooksUpATappedWordAndSavesItOnce() throws Exception {
        AudioAty aty = start();

        assertEquals("Morning Reading", ((Toolbar) aty.findViewById(R.id.toolbar)).getTitle());
        SelectWordTextView content = aty.findViewById(R.id.swtvContent);
        assertEquals(CONTENT, content.getText().toString());
        // The article's media_url has been played by the time start returns, and the play button
        // is selected.
        assertTrue(played.contains(DataSource.toDataSource("https://media.example.org/morning.mp3")));
        assertTrue(aty.findViewById(R.id.ibtnPlay).isSelected());

        View popup = tapFirstWord(content, "Students");
        assertEquals("英.[ˈstjuːdnts]", ((TextView) popup.findViewById(R.id.tvYbEn)).getText().toString());
        assertEquals("美.[ˈstudnts]", ((TextView) popup.findViewById(R.id.tvYbAm)).getText().toString());
        assertEquals("n.学生（student 的复数） ", ((TextView) popup.findViewById(R.id.tvZh)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.pdLoading).getVisibility());
        // this entry has no TTS clip: its row stays hidden
        assertEquals(View.GONE, popup.findViewById(R.id.rlTts).getVisibility());
        // The US row plays the am clip, while the saved word below keeps the en clip as phEn.
        popup.findViewById(R.id.rlYbAm).performClick();
        assertTrue(played.contains(DataSource.toDataSource("https://audio.example.org/iciba/am/students.mp3")));

        WordBeanDao dao = DbManager.getDaoSession(aty).getWordBeanDao();
        // Save is tapped twice, but only one row is stored under "students", in lower case,
        // although the article and popup show "Students".
        popup.findViewById(R.id.ibtnSave).performClick();
        assertEquals("已添加到生词本", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.ibtnSave).performClick();
        assertEquals(1, dao.queryBuilder().where(WordBeanDao.Properties.En.eq("students")).count());
        assertEquals("https://audio.example.org/iciba/en/students.mp3", dao.loadAll().get(0).getPhEn());
        assertEquals("英.[ˈstjuːdnts]", dao.loadAll().get(0).getYbEn());
    }

    @Test
    public void closingAWordPopupReleasesItsPlayer() throws Exception {
        AudioAty aty = start();
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // The listener is set after start, so the article's own player is not counted; the one
        // player seen is the popup's, created when its US row is tapped.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
        View popup = tapFirstWord(aty.findViewById(R.id.swtvContent), "Students");
        popup.findViewById(R.id.rlYbAm).performClick();
        assertEquals(1, created.size());

        // Dismissing the popup leaves that player in State.END, the state of a released player.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(ShadowMediaPlayer.State.END, created.get(0).getState());
    }

    @Test
    public void aSavedWordOpensAsSavedAndIsNotAddedAgain() throws Exception {
        AudioAty aty = start();
        SelectWordTextView content = aty.findViewById(R.id.swtvContent);
        tapFirstWord(content, "Students").findViewById(R.id.ibtnSave).performClick();

        View popup = tapFirstWord(content, "Students");
        ImageButton save = popup.findViewById(R.id.ibtnSave);
        assertEquals(R.drawable.saved, shadowOf(save.getDrawable()).getCreatedFromResId());
        // The toast log is cleared, so the null below shows that tapping an already-saved word
        // shows no toast.
        ShadowToast.reset();
        save.performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(1, DbManager.getDaoSession(aty).getWordBeanDao().count());
        assertEquals("students", DbManager.getDaoSession(aty).getWordBeanDao().loadAll().get(0).getEn());
    }

    /** Starts AudioAty as the feed does: with an "en_reading" row as AVObject.toJSONString gives it (no cover: no fetch). */
    static AudioAty start() {
        String row = "{\"className\":\"en_reading\",\"serverData\":{\"objectId\":\"a1\",\"title\":\"Morning Reading\",\"type\":\"audio\","
                + "\"content\":\"" + CONTENT + "\",\"media_url\":\"https://media.example.org/morning.mp3\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioAty.class).putExtra("obj", row);
        AudioAty aty = Robolectric.buildActivity(AudioAty.class, intent).setup().get();
        // Idling runs whatever the activity posted during setup before the tests assert.
        shadowOf(Looper.getMainLooper()).idle();
        return aty;
    }

    /** Taps the article's first letter and waits for the popup's dictionary answer to the first word. */
    static View tapFirstWord(SelectWordTextView view, String word) throws InterruptedException {
        Layout layout = view.getLayout();
        float x = view.getTotalPaddingLeft() + 1;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView tvEn = popup.getContentView().findViewById(R.id.tvEn);
        // Polls up to 100 times, sleeping 100 ms of real time and idling the main looper each
        // round, about ten seconds in all. The assertion fails if tvEn never shows the word.
        for (int i = 0; i < 100 && !word.equals(tvEn.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(word, tvEn.getText().toString());
        return popup.getContentView();
    }
}
