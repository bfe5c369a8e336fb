/*
 * Covers the Listening tab and the album and player screens it leads to. Its static helpers
 * (waitFor, openListening, listening, showTag, title, rows, row, openAlbum, play) are
 * package-visible so other tests can reuse them. The tests open MainActivity, switch to the tab
 * with rbXm, select tags through the TabLayout and read album titles from the RecyclerView of each
 * tag's page, then compare them with the album data that StubServer.data("ximalaya.json") returns.
 * When a screen starts another, the started intent is taken from the shadow and the new activity
 * is built by hand with Robolectric. GlobalVar.mList and GlobalVar.position are static and shared
 * between the player and these tests.
 */
package com.ralvavia.tran.daydayenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvavia.tran.daydayenglish.adapter.XmAdapter;
import com.ralvavia.tran.daydayenglish.adapter.XmChildAdapter;

import com.ralvavia.tran.daydayenglish.bean.GlobalVar;
import com.ralvavia.tran.daydayenglish.dao.AlbumBeanDao;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.ui.HomeTabTest;
import com.ralvavia.tran.daydayenglish.ui.aty.AlbumAty;
import com.ralvavia.tran.daydayenglish.ui.aty.TrackPlayAty;
import com.ralvavia.tran.daydayenglish.ui.fragment.XmFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The Listening tab: album lists per tag, an album, the track player and the global play button. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        // GlobalVar.mList is static and outlives a test, so it is emptied first, or tracks from an
        // earlier test would count toward the 4 asserted later.
        GlobalVar.mList.clear();
    }

    /** Waits (at most 10 s) for work on real threads and the main looper's posts and delays. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Every round moves the looper clock on by 100 ms, so delayed posts run, and sleeps 20
            // ms in real time, so other threads can finish. With 100 rounds that is up to 10 s of
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static XmFragment openListening() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbXm).performClick();
        return listening(main);
    }

    /**
     * The idle lets pending fragment transactions commit before the fragments are searched. The
     * first XmFragment found is returned.
     */
    static XmFragment listening(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XmFragment) {
                return (XmFragment) f;
            }
        }
        throw new AssertionError("no Listening tab");
    }

    /** Selects a tag of the Listening tab and returns its album list. */
    static RecyclerView showTag(XmFragment xm, int index) {
        ((TabLayout) xm.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Advancing the clock lets the pager move to the selected tag's page and run what that
        // change posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = xm.getView().findViewById(R.id.view_pager);
        // XmAdapter.getItem(index) is the page fragment for that tag, and its view must already
        // exist for its list to be found.
        return ((XmAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    static String title(RecyclerView list, int position) {
        // Scrolling first and then idling binds a holder for that position. Otherwise
        // findViewHolderForAdapterPosition could return null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // The adapter is null until the first answer arrives, so 0 is returned and waitFor can
        // poll from the start.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** AlbumAty for album 1001 (four tracks), started with the extras the album lists give. */
    static AlbumAty openAlbum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumAty.class)
                .putExtra("albumTitle", "零基础英语入门30讲").putExtra("imgCover", "/ximalaya/cover/1001.jpg")
                .putExtra("playCount", "127419").putExtra("id", "1001").putExtra("traceCount", "4")
                .putExtra("intro", "Start from the alphabet and simple sentences.");
        final AlbumAty aty = Robolectric.buildActivity(AlbumAty.class, intent).setup().get();
        // The album has four tracks, as traceCount "4" says, so the wait ends once all four rows
        // are listed.
        waitFor(() -> rows(aty) == 4);
        return aty;
    }

    /** Taps the track at position in the album and starts the player it asks for. */
    static TrackPlayAty play(AlbumAty album, int position) {
        row(album, position).performClick();
        // Under Robolectric a tap only records the intent of the next screen. The player is then
        // built from that intent, so it gets exactly the extras the album sends.
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(TrackPlayAty.class.getName(), started.getComponent().getClassName());
        final TrackPlayAty player = Robolectric.buildActivity(TrackPlayAty.class, started).setup().get();
        // The SDK's player manager reporting isPlaying is the sign that the tapped track has
        // started.
        waitFor(() -> XmPlayerManager.getInstance(player).isPlaying());
        return player;
    }

    @Test
    public void tagsListTheirOwnAlbumsAndLoadMore() {
        XmFragment xm = openListening();
        assertEquals(19, ((TabLayout) xm.getView().findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView list = showTag(xm, 0);
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        // Waits for the first page of 10 and for the refresh layout to be back at None before
        // asking it to load more.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // Loading more brings this tag from 10 to 12 albums.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        RecyclerView other = showTag(xm, 3);
        waitFor(() -> other.getAdapter().getItemCount() == 10);

        Map<String, String> tags = new HashMap<>();
        // Maps every album title in the JSON data to its tag string, so a title on screen can be
        // checked against the tags it was filed under.
        for (JsonElement album : JsonParser.parseString(StubServer.data("ximalaya.json")).getAsJsonArray()) {
            tags.put(album.getAsJsonObject().get("album_title").getAsString(), album.getAsJsonObject().get("album_tags").getAsString());
        }
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // All 12 albums of tag 0 carry 入门 and are distinct, so the second page added new
            // albums instead of repeating the first.
            assertTrue(tags.get(title(list, i)).contains("入门"));
            seen.add(title(list, i));
        }
        assertEquals(12, seen.size());
        for (int i = 0; i < 10; i++) {
            assertTrue(tags.get(title(other, i)).contains("口语"));
        }
        // Tag 3 lists 口语 albums, and its first album differs from tag 0's, so the two pages hold
        // different lists.
        assertNotEquals(title(list, 0), title(other, 0));
    }

    /** The system recreates the screen (e.g. after the process was ended): the shown tag lists its albums again. */
    @Test
    public void tagListComesBackWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rbXm).performClick();
        // listening and showTag run again in every round, so the wait always reads the current
        // fragment and page.
        waitFor(() -> showTag(listening(controller.get()), 0).getAdapter().getItemCount() == 10);
        controller.recreate();
        ViewPager pager = listening(controller.get()).getView().findViewById(R.id.view_pager);
        // After recreation, instantiateItem returns the page the pager holds for position 0, the
        // one whose list is on screen.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        for (JsonElement album : JsonParser.parseString(StubServer.data("ximalaya.json")).getAsJsonArray()) {
            if (album.getAsJsonObject().get("album_title").getAsString().equals(title(list, 0))) {
                assertTrue(album.getAsJsonObject().get("album_tags").getAsString().contains("入门"));
            }
        }
    }

    /** An ad of an image mode the list has no own row for (2: a small picture) shows in an ad row. */
    @Test
    public void adOfAnotherImageModeShowsInAnAdRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View adView = new View(main);
        // HomeTabTest.ad(adView, 2) makes an ad of image mode 2. Binding it as the only row must
        // place the ad's view inside that row's iv_listitem_express container.
        View row = HomeTabTest.firstRow(new XmChildAdapter(new ArrayList<>(Collections.singletonList(HomeTabTest.ad(adView, 2))), main), main);
        assertSame(row.findViewById(R.id.iv_listitem_express), adView.getParent());
    }

    @Test
    public void globalPlayButtonAsksForAnAlbumThenOpensThePlayer() {
        XmFragment xm = openListening();
        View global = xm.getView().findViewById(R.id.ivGlobalPlay);
        // Before any track has been played, the global button only shows a toast.
        global.performClick();
        assertEquals("请选择专辑播放！", ShadowToast.getTextOfLatestToast());

        RecyclerView list = showTag(xm, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        String albumTitle = title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(xm.getActivity()).getNextStartedActivity();
        assertEquals(AlbumAty.class.getName(), opened.getComponent().getClassName());
        final AlbumAty album = Robolectric.buildActivity(AlbumAty.class, opened).setup().get();
        // The album screen shows the title of the album row that was tapped.
        assertEquals(albumTitle, ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        waitFor(() -> rows(album) > 0);
        play(album, 0);

        global.performClick();
        // Once a track has played, the same global button opens TrackPlayAty instead.
        assertEquals(TrackPlayAty.class.getName(), shadowOf(xm.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumListsItsTracksAndIsAddedToAndRemovedFromMyAlbums() {
        AlbumAty aty = openAlbum();
        assertEquals("零基础英语入门30讲 第1集", ((TextView) row(aty, 0).findViewById(R.id.tvTrackTitle)).getText().toString());
        AlbumBeanDao dao = DbManager.getDaoSession(aty).getAlbumBeanDao();
        TextView subscribe = aty.findViewById(R.id.tvSubscribe);

        // tvSubscribe toggles: the first tap stores album 1001 in the AlbumBean table and shows
        // 已订阅, and the second tap removes it and shows a toast.
        subscribe.performClick();
        assertEquals(1, dao.queryBuilder().where(AlbumBeanDao.Properties.AlbumId.eq("1001")).count());
        assertEquals("零基础英语入门30讲", dao.loadAll().get(0).getAlbumTitle());
        assertEquals("已订阅", subscribe.getText().toString());

        subscribe.performClick();
        assertEquals(0, dao.count());
        assertEquals("已移出我的听单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysTheTappedTrackAndMovesThroughTheAlbum() {
        TrackPlayAty player = play(openAlbum(), 0);
        XmPlayerManager manager = XmPlayerManager.getInstance(player);
        TextView title = player.findViewById(R.id.tvContentTitle);
        ImageView pre = player.findViewById(R.id.ivPre);
        ImageView playPause = player.findViewById(R.id.ivPlayPause);
        assertEquals("零基础英语入门30讲 第1集", title.getText().toString());
        // Playing a track fills GlobalVar.mList with the album's 4 tracks, and the first track has
        // no previous one, so ivPre starts disabled.
        assertEquals(4, GlobalVar.mList.size());
        assertFalse(pre.isEnabled());
        TextView endTime = player.findViewById(R.id.tvEndTime);
        // The end time shows 01:00 once the track's length is known.
        waitFor(() -> endTime.getText().toString().equals("01:00"));

        playPause.performClick();
        waitFor(() -> !manager.isPlaying());
        // getCreatedFromResId shows which resource the button shows: the play image while paused,
        // the pause image while playing.
        assertEquals(R.drawable.player_toolbar_play_normal, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        waitFor(manager::isPlaying);
        assertEquals(R.drawable.player_toolbar_pause_normal, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        player.findViewById(R.id.ivNext).performClick();
        waitFor(() -> title.getText().toString().equals("零基础英语入门30讲 第2集"));
        assertTrue(pre.isEnabled());
        // After ivNext the second track plays, ivPre is enabled, and GlobalVar.position is 1.
        assertEquals(1, GlobalVar.position);
    }

    @Test
    public void tappingAWordOfThePlayerTextShowsItsEntry() {
        TrackPlayAty player = play(openAlbum(), 0);
        TextView content = player.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("story");
        // Every word of the player's text is a ClickableSpan. The span covering the first
        // character of "story" is that word's span.
        ClickableSpan[] words = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, words.length);
        words[0].onClick(content);
        // A tapped word also gets a ForegroundColorSpan over it.
        assertEquals(1, text.getSpans(at, at + 1, ForegroundColorSpan.class).length);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("story", ((TextView) popup.getContentView().findViewById(R.id.tvWord)).getText().toString());
        TextView means = popup.getContentView().findViewById(R.id.tvMeans);
        waitFor(() -> means.getText().length() > 0);
        // The popup shows the word at once and fills tvMeans when the lookup answers. A known word
        // also shows its phonetics in tvPh.
        assertTrue(means.getText().toString(), means.getText().toString().contains("故事"));
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.tvPh).getVisibility());

        at = text.toString().indexOf("weather");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        View unknown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView none = unknown.findViewById(R.id.tvMeans);
        waitFor(() -> none.getText().length() > 0);
        // A word with no entry gets the not-found text and no visible phonetics.
        assertEquals("未查到该单词", none.getText().toString());
        assertNotEquals(View.VISIBLE, unknown.findViewById(R.id.tvPh).getVisibility());
    }
}
