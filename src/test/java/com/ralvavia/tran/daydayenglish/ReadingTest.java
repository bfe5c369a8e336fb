/*
 * Covers the reading screens: News paging into NewsDetail with its audio bar, the dialogue list
 * and its detail, and the jokes and funny-video lists. Every screen is started through start, with
 * an intent that names its component. await moves the main looper's clock on in 200 ms steps and
 * sleeps in real time between them, so both delayed posts and answers from other threads can land.
 * Paging comes from scrollBy with a very large distance, which reaches the end of the list. Toasts
 * show a load that failed or brought nothing more. Two tests use reflection on private fields:
 * TalkListAty's handler, to hand it answers directly, and SwipeRefreshLayout's listener, to start
 * a refresh.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvavia.tran.daydayenglish.coffee.LaugthAty;
import com.ralvavia.tran.daydayenglish.coffee.VideoAty;
import com.ralvavia.tran.daydayenglish.module.News;
import com.ralvavia.tran.daydayenglish.module.NewsDetail;
import com.ralvavia.tran.daydayenglish.view.TalkDetailAty;
import com.ralvavia.tran.daydayenglish.view.TalkListAty;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News -> NewsDetail, jokes, funny videos and dialogues, on the stand-in BookService's data. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void setUp() {
        AppHost.setUp();
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 200 ms of looper time, with 50 ms of real sleep in every round. The final
        // assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClassName changes the intent it is given and names the app's package with the
        // screen's class.
        return Robolectric.buildActivity(screen, intent.setClassName("com.ralvavia.tran.daydayenglish", screen.getName())).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The bind after a scroll may need a few looper steps, so up to five 20 ms steps are tried
        // before the holder is read.
        for (int i = 0; i < 5 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newsPagesByIdAndOpensTheRecordWithItsAudio() throws Exception {
        News news = start(News.class, new Intent());
        RecyclerView list = news.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        // The first page holds 20 news, newest first, so row i has id 26 − i: row 0 is 26, and
        // after the second page row 20 is 26 − 20 = 6.
        assertEquals("26", text(row(list, 0), R.id.tvId));
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("6", text(row(list, 20), R.id.tvId));

        row(list, 1).performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        // Row 1 is id 25. The intent carries its id and type, and NewsDetail is built from that
        // same intent.
        assertEquals("25", intent.getStringExtra("id"));
        assertEquals("英语听力", intent.getStringExtra("type"));
        NewsDetail detail = start(NewsDetail.class, intent);
        View listen = detail.findViewById(R.id.llListen);
        // llListen becomes visible once a record with audio has loaded. Its total time is 01:00.
        await(() -> listen.getVisibility() == View.VISIBLE);
        assertEquals("Volunteers Clean the River 志愿者清理河道", text(detail.getWindow().getDecorView(), R.id.tvNewsTitle));
        assertEquals("2017年03月26日", text(listen.getRootView(), R.id.tvDate));
        assertEquals("China Daily", text(listen.getRootView(), R.id.tvFrom));
        assertTrue(text(listen.getRootView(), R.id.tvContent).startsWith("Volunteers collected"));
        assertEquals("01:00", text(listen, R.id.tvAllTime));
        listen.findViewById(R.id.btnPause).performClick();
        // After btnPause, 2.1 s of looper time moves the start time to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", text(listen, R.id.tvStartTime));
    }

    @Test
    public void newsWithoutAudioHidesThePlayer() throws Exception {
        NewsDetail detail = start(NewsDetail.class, new Intent().putExtra("id", "24").putExtra("type", "双语新闻"));
        TextView title = detail.findViewById(R.id.tvNewsTitle);
        await(() -> title.getText().length() > 0);
        // Record 24 has no audio and no image, so both the player bar and the picture are GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.llListen).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imgContent).getVisibility());
    }

    /** The stand-in has 26 news, so the third load brings nothing; scrolling again must ask again. */
    @Test
    public void newsLoadsMoreAgainAfterALoadThatBringsNothing() throws Exception {
        News news = start(News.class, new Intent());
        RecyclerView list = news.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 26);
        list.scrollBy(0, 100000);
        // The first page has 20 rows and the second 6, so a third load returns nothing and shows
        // the failure toast.
        await(() -> "获取数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Scrolling up a little and down again must start a new load, which gives a second toast,
        // so shownToastCount becomes 2.
        await(() -> ShadowToast.shownToastCount() == 2);
    }

    /** Hands the dialogue list an answer of GetTalkList the way its worker thread does. */
    private static void answer(TalkListAty talks, String items) throws Exception {
        Field field = TalkListAty.class.getDeclaredField("handlerAddress");
        field.setAccessible(true);
        // The answer is message 2 of the handler kept in handlerAddress, with the JSON text under
        // "items" in its data.
        Message msg = ((Handler) field.get(talks)).obtainMessage(2);
        msg.getData().putString("items", items);
        msg.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogueListTakesADateWithoutTimeAndStopsRefreshingOnAnAnswerThatIsNotJson() throws Exception {
        TalkListAty talks = start(TalkListAty.class, new Intent().putExtra("title", "日常交际"));
        RecyclerView list = talks.findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout sfl = talks.findViewById(R.id.sfl);
        // The first load lists 3 dialogues and stops refreshing. The answer after it replaces the
        // list with the single At the Bank row, whose AddTime has no time part.
        await(() -> list.getAdapter().getItemCount() == 3 && !sfl.isRefreshing());
        answer(talks, "[{\"Id\":6,\"Title\":\"At the Bank 在银行\",\"Type\":\"日常交际\",\"AddTime\":\"2017-06-07\",\"Source\":\"天天英语\"}]");
        assertEquals("At the Bank 在银行", text(row(list, 0), R.id.tvTitleNopic));
        sfl.setRefreshing(true);
        // A body that is not JSON must still stop the refresh, and must show the failure toast.
        answer(talks, "Service Unavailable");
        assertFalse(sfl.isRefreshing());
        assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());
    }

    /** Page 1, then page 2 appended on scrolling, then 没有了！ once the server has no more. */
    private static void pagesUntilNoMore(Activity screen, int page1, int all) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == page1);
        list.scrollBy(0, 100000);
        // For jokes this is 30 then 36 rows, so the second page brings 6. For videos it is 15 then
        // 18.
        await(() -> list.getAdapter().getItemCount() == all);
        list.scrollBy(0, 100000);
        // The next load has nothing more, so the list keeps its count and a toast tells that there
        // is no more.
        await(() -> "没有了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void jokesListPagesOfThirtyImages() throws Exception {
        LaugthAty aty = start(LaugthAty.class, new Intent());
        pagesUntilNoMore(aty, 30, 36);
        assertEquals("The look of a guilty puppy 犯错小狗的眼神", text(row(aty.findViewById(R.id.mRecyclerView), 0), R.id.tvTitle));
    }

    @Test
    public void funnyVideosListPagesOfFifteenClips() throws Exception {
        VideoAty aty = start(VideoAty.class, new Intent());
        pagesUntilNoMore(aty, 15, 18);
        JCVideoPlayerStandard player = row(aty.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.videoplayer);
        assertEquals("Otter holds hands while sleeping 牵手睡觉的水獭", player.titleTextView.getText().toString());
    }

    /**
     * A pull to refresh, then a load-more 1.5 s later: the refresh empties and reloads the list
     * before the load-more takes its placeholder out, and no row is lost.
     */
    private static void refreshDuringLoadMore(Activity screen, int page1, int all) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == page1);
        // The host runs no view animation to its end, so the listener is called as the pull's end calls it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.sfl))).onRefresh();
        // The load-more starts 1.5 s after the refresh, while the refresh is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Page 1 again, with the clock held short of the placeholder's removal.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != page1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The same paging as on a fresh screen must follow, ending at the full count with no row
        // lost.
        pagesUntilNoMore(screen, page1, all);
    }

    @Test
    public void jokesRefreshedDuringALoadMoreKeepEveryRow() throws Exception {
        refreshDuringLoadMore(start(LaugthAty.class, new Intent()), 30, 36);
    }

    @Test
    public void funnyVideosRefreshedDuringALoadMoreKeepEveryRow() throws Exception {
        refreshDuringLoadMore(start(VideoAty.class, new Intent()), 15, 18);
    }

    @Test
    public void dialoguesOfATypeOpenWithTheirLinesInOrder() throws Exception {
        TalkListAty talks = start(TalkListAty.class, new Intent().putExtra("title", "日常交际"));
        RecyclerView list = talks.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("Talking About the Weather 谈论天气", text(row(list, 0), R.id.tvTitleNopic));
        assertEquals("Making a Phone Call 打电话", text(row(list, 1), R.id.tvTitleNopic));
        // Row 2 is the dialogue whose six lines are checked below, and its detail is built from
        // the intent the tap records.
        row(list, 2).performClick();

        TalkDetailAty detail = start(TalkDetailAty.class, shadowOf(talks).getNextStartedActivity());
        RecyclerView lines = detail.findViewById(R.id.mRecyclerView);
        await(() -> lines.getAdapter().getItemCount() == 6);
        String[] expected = {"A", "Excuse me, how can I get to the train station?", "B", "Go straight and turn left at the second corner.",
                "A", "Is it far from here?", "B", "No, it's about ten minutes on foot.", "A", "Thank you very much.", "B", "You're welcome."};
        // expected holds speaker and line in turn, so line i uses entries 2i and 2i + 1.
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[2 * i], text(row(lines, i), R.id.tvAb));
            assertEquals(expected[2 * i + 1], text(row(lines, i), R.id.tvLineEn));
        }
        View line = row(lines, 1);
        line.performClick();
        // Tapping a line starts the AnimationDrawable behind its sound icon, and await holds until
        // it is running.
        AnimationDrawable sound = (AnimationDrawable) line.findViewById(R.id.imgSound).getBackground();
        await(sound::isRunning);
    }
}
