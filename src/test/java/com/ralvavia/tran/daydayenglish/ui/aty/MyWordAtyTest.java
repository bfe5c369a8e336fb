/*
 * Checks MyWordAty against words written straight into the WordBeanDao it reads: the list, a row
 * tap that shows the word's meaning and plays it, deleting a row, and paging thirty words at a
 * time. word builds each WordBean with audio URLs derived from the word, the MediaPlayer shadow
 * records each source played, and settle lets loads and deletes finish before the asserts.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.AppHost;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.WordBean;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.dao.WordBeanDao;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWordAtyTest {

    private final List<DataSource> played = new ArrayList<>();
    private WordBeanDao dao;

    @Before
    public void setUp() {
        AppHost.setUp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        dao = DbManager.getDaoSession(RuntimeEnvironment.getApplication()).getWordBeanDao();
    }

    /**
     * For "apple" it gives "英.[apple]", "美.[apple]", the meaning "n.释义 ", and clips …/en/apple.mp3
     * and …/am/apple.mp3. A row tap is expected to play the en clip.
     */
    private static WordBean word(String en) {
        return new WordBean(null, en, "英.[" + en + "]", "美.[" + en + "]", "n.释义 ", "https://audio.example.org/en/" + en + ".mp3",
                "https://audio.example.org/am/" + en + ".mp3", "");
    }

    private static void settle() {
        // Advances the main looper's clock three seconds and runs all work due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void listsSavedWordsExpandsAndPlaysOneAndDeletesOne() {
        dao.insert(word("apple"));
        dao.insert(word("river"));
        MyWordAty aty = Robolectric.buildActivity(MyWordAty.class).setup().get();
        settle();
        RecyclerView list = aty.findViewById(R.id.recyclerView);
        // Rows follow insertion order, with apple at 0 and river at 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("river", ((TextView) row.findViewById(R.id.tvWordEn)).getText().toString());

        row.performClick();
        // The loading bar shows as soon as the row is tapped, and is INVISIBLE, not GONE, once
        // settled.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.pbLoading).getVisibility());
        settle();
        // The holder is looked up again after settling, because the row may have been rebound.
        row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvWordCn).getVisibility());
        assertEquals("n.释义 ", ((TextView) row.findViewById(R.id.tvWordCn)).getText().toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvWordCn).getVisibility());
        assertTrue(played.contains(DataSource.toDataSource("https://audio.example.org/en/river.mp3")));
        assertEquals(View.INVISIBLE, aty.findViewById(R.id.pbLoading).getVisibility());

        // Deleting apple removes it from both the list and the database and shows the removed
        // toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtnDelete).performClick();
        settle();
        assertEquals("已移出生词本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, dao.count());
        assertEquals("river", dao.loadAll().get(0).getEn());
    }

    @Test
    public void readsThirtyWordsAPageAndTheRestOnLoadMore() {
        List<WordBean> words = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            words.add(word("word" + i));
        }
        dao.insertInTx(words);
        MyWordAty aty = Robolectric.buildActivity(MyWordAty.class).setup().get();
        settle();
        RecyclerView list = aty.findViewById(R.id.recyclerView);
        // 31 saved words give a first page of 30, and load-more reads the one left.
        assertEquals(30, list.getAdapter().getItemCount());

        ((RefreshLayout) aty.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        assertEquals(31, list.getAdapter().getItemCount());
    }

    @Test
    public void aWordDeletedBeforeLoadMoreSkipsNoOtherWord() {
        List<WordBean> words = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            words.add(word("word" + i));
        }
        dao.insertInTx(words);
        MyWordAty aty = Robolectric.buildActivity(MyWordAty.class).setup().get();
        settle();
        RecyclerView list = aty.findViewById(R.id.recyclerView);
        // Deleting word0 leaves word1 to word29 shown and word1 to word31 stored. The next page
        // must start after the 29 rows shown, not at 30, or word30 would be skipped: 29 + 2 = 31
        // rows, with word30 at position 29.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtnDelete).performClick();
        settle();

        ((RefreshLayout) aty.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        assertEquals(31, list.getAdapter().getItemCount());
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(29).itemView;
        assertEquals("word30", ((TextView) row.findViewById(R.id.tvWordEn)).getText().toString());
    }
}
