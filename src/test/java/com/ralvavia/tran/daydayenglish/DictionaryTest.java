/*
 * Hosts the Dictionary fragment in a plain AppCompatActivity and drives it through its own views:
 * the mode buttons, text typed into myetInput and sent with btnTran, the speech button, and the
 * long-press popup menu of a row. Every lookup is checked twice: on screen, through rows of
 * chatList that row() measures and lays out by hand, and in storage, through the Record rows that
 * records() reads with SQLiteHelper. waitFor sleeps in real time between drains of the main
 * looper, so work finished on other threads can post its result before the check. The newest
 * lookup sits at position 0 of the list.
 */
package com.ralvavia.tran.daydayenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Dictionary fragment in a plain host activity, looking words up on the iciba and speech stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        AppHost.setUp();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // commitNow attaches the fragment at once, so its views exist before idle() and before the
        // first findViewById.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Dictionary()).commitNow();
        idle();
    }

    @After
    public void tearDown() {
        // Clears the utterance property that spokenWordIsLookedUp sets, so it does not carry over
        // to later tests in the same JVM.
        System.clearProperty("daydayenglish.speech.utterance");
    }

    @Test
    public void chineseWordTypedIsLookedUpAndKept() {
        click(R.id.imgChatMode);
        lookUp("苹果");
        assertEquals("苹果", rowText(0, R.id.tv_content));
        assertTrue(rowText(0, R.id.tv_content_tran).contains("[拼音]píng guǒ\r\n[英]apple,"));
        // records() gives "Source Lng" for every dictionary row, and Z-E marks a word looked up
        // from Chinese.
        assertEquals("[苹果 Z-E]", records());

        // recreate() rebuilds the activity and its fragment, and the row must still be there
        // afterwards.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("苹果", rowText(0, R.id.tv_content));
    }

    @Test
    public void englishWordTypedGetsXmlEntry() {
        click(R.id.imgChatMode);
        click(R.id.imgInputMode);
        // imgInputMode switches lookups to English-to-Chinese and reports the switch in a toast.
        assertEquals("英->中", ShadowToast.getTextOfLatestToast());
        lookUp("Hello");
        assertEquals("Hello", rowText(0, R.id.tv_content));
        assertEquals("[英]həˈləʊ [美]hɛˈlo\r\nint.喂；你好；n.招呼声，问候声；双语例句:Say hello to your sister for me.代我向你姐姐问好。",
                rowText(0, R.id.tv_content_tran));
        assertEquals("[Hello E-Z]", records());
    }

    @Test
    public void spokenWordIsLookedUp() {
        // The property is set before the tap, because the speech button reads it as what was said.
        System.setProperty("daydayenglish.speech.utterance", "你好");
        click(R.id.btnTalkZh);
        // Waits for the row count, since this path does not go through btnTran.
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertTrue(rowText(0, R.id.tv_content_tran).startsWith("你好\r\n[拼音]nǐ hǎo\r\n[英] hello, hi,"));
        assertEquals("[你好 Z-E]", records());
    }

    @Test
    public void emptyOrUnknownInputAddsNothing() {
        click(R.id.imgChatMode);
        // btnTran with an empty field only shows a toast. An unknown word then adds neither a row
        // nor a Record.
        click(R.id.btnTran);
        assertEquals("请输入翻译语句或词！！", ShadowToast.getTextOfLatestToast());
        lookUp("无此词");
        assertEquals("查找词典无内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("[]", records());
    }

    @Test
    public void longPressCopiesAndDeletesTheRow() {
        click(R.id.imgChatMode);
        lookUp("苹果");
        assertEquals("苹果", rowText(0, R.id.tv_content));
        lookUp("学习");
        // New lookups go to position 0, so row 1 here is 苹果. The copy and the delete both act on
        // that row.
        View bubble = row(1).findViewById(R.id.rlC);

        assertTrue(bubble.performLongClick());
        choose("复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text begins with the word and goes straight on into its entry.
        assertTrue(clipboard.getText().toString().startsWith("苹果苹果\r\n[拼音]"));

        bubble.performLongClick();
        choose("删除");
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Deleting removes both the row and its Record, leaving only 学习.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("学习", rowText(0, R.id.tv_content));
        assertEquals("[学习 Z-E]", records());
    }

    @Test
    public void deleteChosenAsANewerLookupArrivesRemovesThePressedRow() {
        click(R.id.imgChatMode);
        lookUp("苹果");
        ((EditText) activity.findViewById(R.id.myetInput)).setText("学习");
        // Tapped without lookUp, so the 学习 lookup is still pending while the older row's menu is
        // opened.
        activity.findViewById(R.id.btnTran).performClick();
        // the menu of the older row is open when the answer comes in
        assertTrue(row(0).findViewById(R.id.rlC).performLongClick());
        // When 学习 arrives it takes position 0 and pushes the pressed 苹果 row to 1. The delete must
        // still remove 苹果, the row that was pressed, not the row now at position 0.
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        choose("删除");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("学习", rowText(0, R.id.tv_content));
        assertEquals("[学习 Z-E]", records());
    }

    private void lookUp(String word) {
        ((EditText) activity.findViewById(R.id.myetInput)).setText(word);
        click(R.id.btnTran);
        // btnTran being enabled again marks the end of the lookup.
        waitFor(() -> activity.findViewById(R.id.btnTran).isEnabled());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the item of the popup list shown last. */
    private void choose(String item) {
        // The popup's content view holds the list of items as its first child. Every item whose
        // text matches is clicked.
        ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.chatList);
    }

    private View row(int position) {
        RecyclerView list = list();
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null. 480×800 is large enough for the rows
        // these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** Source and Lng of the dictionary's Record rows, in order. */
    private String records() {
        List<String> rows = new ArrayList<>();
        // The Cursor is closed by try-with-resources. Only rows of Type 'dic' are read, ordered by
        // Id, so they come back in the order they were stored.
        try (Cursor c = new SQLiteHelper(activity).getReadableDatabase()
                .rawQuery("SELECT Source, Lng FROM Record WHERE Type = 'dic' ORDER BY Id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return rows.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of 100 ms, about 10 s. The assert after the loop fails if the
        // condition never came true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
