/*
 * Reaches SearchAty as a user does: setUp taps MainActivity's search entry and builds SearchAty
 * from the intent that tap started. searchFor types into etQuery and taps tvSearch, and the tests
 * then read the list's item count and the RefreshLayout state. The asserts need the app's data to
 * hold at least 60 titles containing "o" and exactly ten for "Words".
 */
package com.ralvavia.tran.daydayenglish.ui;

import static com.ralvavia.tran.daydayenglish.ui.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.AppHost;
import com.ralvavia.tran.daydayenglish.MainActivity;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.ui.aty.SearchAty;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Search by title, opened from MainActivity's search entry. */
@RunWith(RobolectricTestRunner.class)
public class SearchAtyTest {

    private SearchAty search;
    private RecyclerView list;
    private RefreshLayout refresh;

    @Before
    public void setUp() {
        AppHost.setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMainSearch).performClick();
        search = Robolectric.buildActivity(SearchAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = search.findViewById(R.id.recyclerView);
        refresh = search.findViewById(R.id.refreshLayout);
    }

    @Test
    public void searchListsMatchingTitlesPageByPage() {
        searchFor("o");
        // The first page is 30 items. Also waiting for RefreshState.None makes sure that load has
        // finished before load-more.
        waitFor(() -> list.getAdapter().getItemCount() == 30 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 60);
        // Samples rows 0, 7, … 56 across both pages. Each row is scrolled to and laid out first,
        // because only a laid-out row has a view holder.
        for (int i = 0; i < 60; i += 7) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv);
            assertTrue(title.getText().toString().contains("o"));
        }
    }

    @Test
    public void emptyQueryChangesNothingAndNoMatchSaysSo() {
        searchFor("Words");
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        // After two seconds of main-looper time with an empty query, no refresh has started and
        // the ten earlier results remain.
        searchFor("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(10, list.getAdapter().getItemCount());

        // A query with no match shows the no-result toast and empties the list, which held ten
        // rows.
        searchFor("no such title");
        waitFor(() -> "未查询到你要的信息!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private void searchFor(String query) {
        ((EditText) search.findViewById(R.id.etQuery)).setText(query);
        search.findViewById(R.id.tvSearch).performClick();
    }
}
