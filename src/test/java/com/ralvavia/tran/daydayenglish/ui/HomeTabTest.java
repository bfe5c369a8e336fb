/*
 * Checks the main screen and its Home tab under Robolectric: the bottom bar, the category tabs,
 * the rows each category feed loads, paging with load more, and the screen each row type opens.
 * Expected rows come from the same JSON file the server answers with, indexed by title, so each
 * shown row can be matched to its category and type. Feeds load in the background, so every check
 * on a list goes through waitFor, which advances the main looper in small steps until the
 * condition holds. ad and firstRow build an express ad and a bound first row without a running
 * list, for checks on the ad rows.
 */
package com.ralvavia.tran.daydayenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvavia.tran.daydayenglish.AppHost;
import com.ralvavia.tran.daydayenglish.MainActivity;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.HomeChildAdapter;
import com.ralvavia.tran.daydayenglish.ui.aty.AudioAty;
import com.ralvavia.tran.daydayenglish.ui.aty.SearchAty;
import com.ralvavia.tran.daydayenglish.ui.aty.TextAty;
import com.ralvavia.tran.daydayenglish.ui.aty.VideoAty;
import com.ralvavia.tran.daydayenglish.ui.fragment.HomeChildFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.leancloud.AVObject;
import stubserver.StubServer;

/** The start and the Home tab: MainActivity, the category feeds and the rows they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * A fresh, fully set-up MainActivity for each test.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        AppHost.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTabsHomeCategoriesAndSearch() {
        RadioGroup bar = activity.findViewById(R.id.rgMain);
        // The bottom bar has three buttons and opens on Home; the Home tab row has eight
        // categories, from 最新 to 考试.
        assertEquals(3, bar.getChildCount());
        assertEquals("听力", ((RadioButton) bar.getChildAt(1)).getText().toString());
        assertEquals(R.id.rbHome, bar.getCheckedRadioButtonId());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(8, tabs.getTabCount());
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        assertEquals("考试", tabs.getTabAt(7).getText().toString());
        RecyclerView list = showCategory(0);
        // A category's first page holds ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        activity.findViewById(R.id.tvMainSearch).performClick();
        assertEquals(SearchAty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryListsOnlyItsRowsAndLoadsMore() {
        // Rows are keyed by title, so the check depends on each title in the data being unique.
        Map<String, JsonObject> rows = rows();
        RecyclerView list = showCategory(3);
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        // Also waits for the first refresh to end, so the load more below is a separate request
        // for the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // Load more appends a second page of ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        for (int i = 0; i < 20; i++) {
            // Category 3 shows only rows of the 听力 category and none of type video.
            JsonObject row = rows.get(title(list, i));
            assertEquals("听力", row.get("category").getAsString());
            assertTrue(!row.get("type").getAsString().equals("video"));
        }
    }

    @Test
    public void rowsOpenTheScreenOfTheirType() {
        Map<String, JsonObject> rows = rows();
        RecyclerView list = showCategory(0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        Map<String, Intent> opened = new HashMap<>();
        // Clicks the first row of each type met in the first ten rows of 最新, stopping once two
        // types have been opened.
        for (int i = 0; i < 10 && opened.size() < 2; i++) {
            String type = rows.get(title(list, i)).get("type").getAsString();
            if (!opened.containsKey(type)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                opened.put(type, shadowOf(activity).getNextStartedActivity());
            }
        }
        // Video rows are taken from category 1, whose first row is opened.
        RecyclerView videos = showCategory(1);
        waitFor(() -> videos.getAdapter().getItemCount() == 10);
        String videoTitle = title(videos, 0);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        opened.put("video", shadowOf(activity).getNextStartedActivity());

        Intent text = opened.get("text");
        assertEquals(TextAty.class.getName(), text.getComponent().getClassName());
        TextAty textAty = Robolectric.buildActivity(TextAty.class, text).setup().get();
        // The row travels as an AVObject serialized into the obj extra; the screen shows its title
        // and content.
        AVObject row = AVObject.parseAVObject(text.getStringExtra("obj"));
        assertEquals(row.getString("title"), ((Toolbar) textAty.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(row.getString("content"), ((TextView) textAty.findViewById(R.id.tvContent)).getText().toString());

        Intent audio = opened.get("mp3");
        assertEquals(AudioAty.class.getName(), audio.getComponent().getClassName());
        AudioAty audioAty = Robolectric.buildActivity(AudioAty.class, audio).setup().get();
        assertEquals(AVObject.parseAVObject(audio.getStringExtra("obj")).getString("title"),
                ((Toolbar) audioAty.findViewById(R.id.toolbar)).getTitle().toString());

        Intent video = opened.get("video");
        assertEquals(VideoAty.class.getName(), video.getComponent().getClassName());
        VideoAty videoAty = Robolectric.buildActivity(VideoAty.class, video).setup().get();
        // The video screen shows the row's title in tvInfo and lists ten further rows, each of
        // type video.
        assertEquals(videoTitle, ((TextView) videoAty.findViewById(R.id.tvInfo)).getText().toString());
        RecyclerView others = videoAty.findViewById(R.id.recyclerView);
        waitFor(() -> others.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals("video", rows.get(title(others, i)).get("type").getAsString());
        }
    }

    /** A category the server has no rows of: its first refresh ends, on an empty list. */
    @Test
    public void categoryWithoutRowsEndsItsRefresh() {
        // No row in the data has the category 新闻; commitNow adds the fragment at once, so its view
        // exists before the checks.
        HomeChildFragment none = new HomeChildFragment("新闻");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.flMain, none).commitNow();
        RefreshLayout refresh = (RefreshLayout) none.getView().findViewById(R.id.refreshLayout);
        // The first refresh starts as soon as the view is created and ends on the empty result
        // with no rows.
        assertNotEquals(RefreshState.None, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) none.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** An ad of an image mode the list has no own row for (2: a small picture) shows in an ad row. */
    @Test
    public void adOfAnotherImageModeShowsInAnAdRow() {
        View adView = new View(activity);
        // An adapter holding only this ad makes an ad row, whose iv_listitem_express container
        // takes in the ad's view.
        View row = firstRow(new HomeChildAdapter(new ArrayList<>(Collections.singletonList(ad(adView, 2))), activity), activity);
        assertSame(row.findViewById(R.id.iv_listitem_express), adView.getParent());
    }

    /** An express ad as the ad service hands it over: its view and image mode, no download. */
    public static TTNativeExpressAd ad(View view, int imageMode) {
        // Every method returns a fixed value or does nothing; getInteractionType always returns 3
        // and getFilterWords returns null.
        return new TTNativeExpressAd() {
            public View getExpressAdView() { return view; }
            public int getImageMode() { return imageMode; }
            public int getInteractionType() { return 3; }
            public List<FilterWord> getFilterWords() { return null; }
            public void render() { }
            public void destroy() { }
            public void setExpressInteractionListener(ExpressAdInteractionListener listener) { }
            public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }
            public void setDislikeDialog(Dialog dislikeDialog) { }
            public void setDownloadListener(TTAppDownloadListener listener) { }
        };
    }

    /** The row an adapter makes and binds for its first item, as a list would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View firstRow(RecyclerView.Adapter adapter, Context context) {
        // A FrameLayout parent gives the inflated row layout params, and the type of position 0
        // picks which row layout is made.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /** Selects a Home category and returns its list, once the category's fragment shows. */
    private RecyclerView showCategory(int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Advancing the looper 100 ms lets the pager switch pages and the fragment create its
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // getItem must return the fragment the pager already shows; a fresh instance would have no
        // view.
        Fragment child = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return child.getView().findViewById(R.id.recyclerView);
    }

    private static String title(RecyclerView list, int position) {
        // A holder exists only for rows that are laid out, so the list scrolls to the row and lets
        // layout run first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    private static Map<String, JsonObject> rows() {
        Map<String, JsonObject> rows = new HashMap<>();
        // Reads the same JSON data the server answers with.
        for (JsonElement row : JsonParser.parseString(StubServer.data("leancloud-en_reading.json")).getAsJsonArray()) {
            rows.put(row.getAsJsonObject().get("title").getAsString(), row.getAsJsonObject());
        }
        return rows;
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Each round moves the looper clock on 100 ms, which also runs delayed posts, and
            // sleeps 50 ms of real time for background work; at most 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Turns the interrupt into an unchecked exception, so callers need not declare
                // InterruptedException.
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
