/*
 * Drives MainActivity under Robolectric from its first start, so every test begins with the dialog
 * shown during setup, captured as consent. click turns a tap on a Me-tab row into the intent it
 * started, and content opens an intent meant for ysxyAty and reads its text, so a row's target and
 * its text are checked together. Words and albums are written straight into the greenDAO session
 * the app reads, and the tab's counts and the MyAlbumAty list are checked against them.
 */
package com.ralvavia.tran.daydayenglish.ui;

import static com.ralvavia.tran.daydayenglish.ui.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.AppHost;
import com.ralvavia.tran.daydayenglish.MainActivity;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.AlbumBean;
import com.ralvavia.tran.daydayenglish.bean.WordBean;
import com.ralvavia.tran.daydayenglish.dao.DaoSession;
import com.ralvavia.tran.daydayenglish.dao.DbManager;
import com.ralvavia.tran.daydayenglish.ui.aty.AboutAty;
import com.ralvavia.tran.daydayenglish.ui.aty.AlbumAty;
import com.ralvavia.tran.daydayenglish.ui.aty.MyAlbumAty;
import com.ralvavia.tran.daydayenglish.ui.aty.MyWordAty;
import com.ralvavia.tran.daydayenglish.ui.aty.ysxyAty;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The consent dialog at the start, the Me tab, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Holds the latest AlertDialog after setup, whichever dialog MainActivity showed while
     * starting; the tests treat it as the consent dialog.
     */
    private AlertDialog consent;

    @Before
    public void setUp() {
        AppHost.setUp();
        // setup() takes the activity through create, start and resume, so the dialog from the
        // first start is already up when the next line reads it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        consent = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void consentOpensTheTextsAndAgreeingKeepsTheApp() {
        assertTrue(consent.isShowing());
        // Each link in the dialog starts an activity. content checks that it is ysxyAty and
        // returns its text, which must equal that link's string resource.
        consent.findViewById(R.id.tvSeeXy).performClick();
        assertEquals(getString(R.string.yhxy), content(shadowOf(activity).getNextStartedActivity()));
        consent.findViewById(R.id.tvSeeYs).performClick();
        assertEquals(getString(R.string.yszc), content(shadowOf(activity).getNextStartedActivity()));
        // Accepting dismisses the dialog, and unlike refusing it leaves the activity running.
        consent.findViewById(R.id.tv_confirm_dialog).performClick();
        assertFalse(consent.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingClosesTheApp() {
        consent.findViewById(R.id.tv_cancel_dialog).performClick();
        assertFalse(consent.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meTabCountsFollowSavesAndRowsOpenTheirScreens() {
        // Consent is accepted first, so the tab is reached with the activity still running.
        consent.findViewById(R.id.tv_confirm_dialog).performClick();
        activity.findViewById(R.id.rbMe).performClick();
        // Idling runs any work the tab switch posted before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView words = activity.findViewById(R.id.tvMyWordCount);
        TextView albums = activity.findViewById(R.id.tvMyAlbumCount);
        assertEquals("0", words.getText().toString());
        assertEquals("0", albums.getText().toString());
        DaoSession db = DbManager.getDaoSession(activity);
        db.getWordBeanDao().insert(new WordBean(null, "apple", "", "", "n. 苹果", "", "", ""));
        saveAlbums(db, 2);
        // The same TextViews are read again after a pause and a resume, so they are updated in
        // place: one word, plus the two albums from saveAlbums.
        controller.pause().resume();
        assertEquals("1", words.getText().toString());
        assertEquals("2", albums.getText().toString());

        // click takes one started intent for each row, so each assertion sees only what that row
        // started.
        assertEquals(MyAlbumAty.class.getName(), click(R.id.rlMyAlbum).getComponent().getClassName());
        assertEquals(MyWordAty.class.getName(), click(R.id.rlMyWord).getComponent().getClassName());
        assertEquals(getString(R.string.yszc), content(click(R.id.rlMyHide)));
        assertEquals(getString(R.string.yhxy), content(click(R.id.rlMyService)));
        Intent market = click(R.id.rlMyAssess);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ralvavia.tran.daydayenglish", market.getDataString());
        Intent chooser = click(R.id.rlMyFriend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row wraps its ACTION_SEND intent in a chooser. The inner intent is read back
        // from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        AboutAty about = Robolectric.buildActivity(AboutAty.class, click(R.id.rlMyAbout)).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void myAlbumsListsSavedAlbumsThirtyAPageAndOpensOne() {
        consent.findViewById(R.id.tv_confirm_dialog).performClick();
        saveAlbums(DbManager.getDaoSession(activity), 35);
        activity.findViewById(R.id.rbMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyAlbumAty myAlbum = Robolectric.buildActivity(MyAlbumAty.class, click(R.id.rlMyAlbum)).setup().get();
        RecyclerView list = myAlbum.findViewById(R.id.recyclerView);
        RefreshLayout refresh = myAlbum.findViewById(R.id.refreshLayout);
        // The first page holds 30 of the 35 albums. Also waiting for RefreshState.None means that
        // load is over before load-more is asked for, which brings in the last 5.
        waitFor(() -> list.getAdapter().getItemCount() == 30 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 35);

        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled and idled first.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("专辑1", ((TextView) first.itemView.findViewById(R.id.tvTitle)).getText().toString());
        first.itemView.performClick();
        Intent album = shadowOf(myAlbum).getNextStartedActivity();
        assertEquals(AlbumAty.class.getName(), album.getComponent().getClassName());
        // Row 0 is the first album saved, i = 1, so its "id" extra is 1000 + 1 = "1001".
        assertEquals("1001", album.getStringExtra("id"));
        AlbumAty albumAty = Robolectric.buildActivity(AlbumAty.class, album).setup().get();
        assertEquals("专辑1", ((TextView) albumAty.findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Album i gets id 1000 + i, title "专辑" + i and description "简介" + i; for example, i = 2 gives
     * "1002", "专辑2", and "24000" and "2" in the last two fields.
     */
    private static void saveAlbums(DaoSession db, int count) {
        for (int i = 1; i <= count; i++) {
            db.getAlbumBeanDao().insert(new AlbumBean(null, String.valueOf(1000 + i), "专辑" + i, "简介" + i, null,
                    String.valueOf(12000 * i), String.valueOf(i)));
        }
    }

    /** Taps a row of the Me tab and returns the intent it started. */
    private Intent click(int row) {
        // getNextStartedActivity gives null if the row started nothing, and a later getComponent
        // or getAction call would then throw.
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts ysxyAty with the intent and returns the text it shows. */
    private static String content(Intent intent) {
        assertEquals(ysxyAty.class.getName(), intent.getComponent().getClassName());
        ysxyAty aty = Robolectric.buildActivity(ysxyAty.class, intent).setup().get();
        return ((TextView) aty.findViewById(R.id.tvContent)).getText().toString();
    }

    private String getString(int id) {
        return activity.getString(id);
    }
}
