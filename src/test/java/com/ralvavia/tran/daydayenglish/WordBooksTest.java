/*
 * Drives the word-book screens under Robolectric, from the word category screen through books,
 * volumes and lessons to one lesson's word list, and from there to audio, lesson paging and the
 * test chooser. No screen starts on its own: each test builds the next activity from the intent
 * the previous one queued, and started() takes that intent and checks its target. Lists filled
 * over the network are awaited with until(), which runs the main looper between short real sleeps.
 * setUp registers a media-info provider that records every data source a MediaPlayer is given into
 * played, which is how audio playback is checked.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvavia.tran.daydayenglish.module.SelectActivityEnZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityListenZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityZhEn;
import com.ralvavia.tran.daydayenglish.view.WordParentAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word books: WordParentAty -> CommonAty (books, volumes) -> WordsAty -> WordCourse on the stand-in BookService. */
@RunWith(RobolectricTestRunner.class)
public class WordBooksTest {

    /**
     * Data sources in the order players received them; a copy-on-write list can be read by until()
     * without locking while the provider adds to it.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        AppHost.setUp();
        // Every source is reported as 60000 ms long with a preparation delay of 0, so any URL
        // prepares and plays without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views and first posted work exist when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each click's intent can be
        // taken once; a second call gets the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of idling the main looper and sleeping 100 ms, so about ten seconds;
        // idling is what runs the callbacks that background loads post back.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checks once more after the loop, so a condition that never became true fails here rather
        // than later.
        assertTrue(done.getAsBoolean());
    }

    private static ImgTxtButtonH book(Activity aty, String title) {
        LinearLayout books = aty.findViewById(R.id.layout_books);
        for (int i = 0; i < books.getChildCount(); i++) {
            // Every child of layout_books is cast to ImgTxtButtonH; a child of another type throws
            // ClassCastException.
            if (((ImgTxtButtonH) books.getChildAt(i)).getTitle().equals(title)) {
                return (ImgTxtButtonH) books.getChildAt(i);
            }
        }
        throw new AssertionError("no book " + title);
    }

    /** A row's text as the list shows it. */
    private static String text(ListView list, int row, int id) {
        // A null convertView makes the adapter build a fresh row, so rows that are not laid out on
        // screen can be read too; a row past the end gives null.
        View item = list.getAdapter().getCount() > row ? list.getAdapter().getView(row, null, list) : null;
        return item == null ? null : ((TextView) item.findViewById(id)).getText().toString();
    }

    private static String word(ListView list, int row) {
        return text(list, row, R.id.tvWord);
    }

    private static void untilShown(ListView list, String firstWord) throws InterruptedException {
        // All three checks are needed: after paging, the old lesson's five rows stay until the new
        // ones arrive, and only the first word tells the two lessons apart.
        until(() -> list.getChildCount() > 0 && list.getAdapter().getCount() == 5 && firstWord.equals(word(list, 0)));
    }

    private static String title(AppCompatActivity aty) {
        return aty.getSupportActionBar().getTitle().toString();
    }

    /** WordCourse as WordsAty starts it: lesson 1 of the two of 小学英语河北版 Student Book 1. */
    private static Intent lessonOneIntent() {
        // course is the lesson count, given as a string, and courseIndex is the label of the
        // lesson to open.
        return new Intent(RuntimeEnvironment.getApplication(), WordCourse.class)
                .putExtra("title", "Student Book 1第1课").putExtra("tag", "Student Book 1").putExtra("table", "word_primary_hebei")
                .putExtra("course", "2").putExtra("courseIndex", "第1课").putExtra("type", "PRIMARY");
    }

    private static WordCourse lessonOne() throws InterruptedException {
        WordCourse course = start(WordCourse.class, lessonOneIntent());
        // Lesson 1 shows its words last first, so its first row is teacher.
        untilShown(course.findViewById(android.R.id.list), "teacher");
        return course;
    }

    @Test
    public void categoryToBooksToVolumesToLessonsToWords() throws Exception {
        WordParentAty parent = start(WordParentAty.class, new Intent(RuntimeEnvironment.getApplication(), WordParentAty.class).putExtra("title", "单词"));
        // Runs posted work so the ad container is in its final state before its first child is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((LinearLayout) parent.findViewById(R.id.layout_adview)).getChildAt(0).getVisibility());
        parent.findViewById(R.id.btnPrimary).performClick();

        CommonAty books = start(CommonAty.class, started(parent, CommonAty.class));
        assertEquals("小学英语", title(books));
        assertEquals(3, ((LinearLayout) books.findViewById(R.id.layout_books)).getChildCount());
        // The primary category lists three books; opening one leads to a second CommonAty listing
        // that book's volumes.
        book(books, "小学英语河北版").performClick();

        CommonAty volumes = start(CommonAty.class, started(books, CommonAty.class));
        assertEquals("小学英语河北版", title(volumes));
        assertEquals(8, ((LinearLayout) volumes.findViewById(R.id.layout_books)).getChildCount());
        book(volumes, "Student Book 1").performClick();

        WordsAty lessons = start(WordsAty.class, started(volumes, WordsAty.class));
        GridView grid = lessons.findViewById(R.id.gridview);
        // Student Book 1 has two lessons; clicking position 0 opens the first.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);

        WordCourse course = start(WordCourse.class, started(lessons, WordCourse.class));
        assertEquals("Student Book 1第1课", title(course));
        ListView list = course.findViewById(android.R.id.list);
        // the app lists the lesson's words last first
        untilShown(list, "teacher");
        // The last row holds the lesson's first word, with its meaning in tvExplain.
        assertEquals("hello", word(list, 4));
        assertEquals("int. 你好", text(list, 4, R.id.tvExplain));

        // Row 1 is girl; clicking a row plays its mp3, which the provider records as the only data
        // source so far.
        list.performItemClick(list.getChildAt(1), 1, 0);
        until(() -> played.size() == 1);
        String mp3 = text(list, 1, R.id.tvMp3);
        assertTrue(mp3, mp3.startsWith("http://127.0.0.1:") && mp3.endsWith("/audio/words/girl.mp3"));
        assertEquals(DataSource.toDataSource(mp3), played.get(0));
    }

    @Test
    public void bookWithoutVolumesOpensItsLessons() {
        // A book with no volumes opens WordsAty directly; here course arrives as an int, the
        // lesson count 226, not as the string WordCourse receives.
        CommonAty books = start(CommonAty.class, new Intent(RuntimeEnvironment.getApplication(), CommonAty.class)
                .putExtra("parentTag", "CET4").putExtra("name", "大学英语四级"));
        book(books, "基础词汇").performClick();
        Bundle extras = started(books, WordsAty.class).getExtras();
        assertEquals(226, extras.getInt("course"));
        assertEquals("word_cet4_basic", extras.getString("table"));
        assertEquals("基础词汇", extras.getString("tag"));
        assertEquals("CET4", extras.getString("type"));
    }

    @Test
    public void previousAndNextChangeTheLessonAndStopAtTheEnds() throws Exception {
        WordCourse course = lessonOne();
        ListView list = course.findViewById(android.R.id.list);
        // At lesson 1, Previous only shows a toast and loads nothing.
        course.findViewById(R.id.btnPre).performClick();
        assertEquals("已经是第1课", ShadowToast.getTextOfLatestToast());

        course.findViewById(R.id.btnNext).performClick();
        // Next loads lesson 2, whose first shown word is black, and updates the title.
        untilShown(list, "black");
        assertEquals("Student Book 1第2课", title(course));
        // Lesson 2 is the last of two, so Next stops with a toast and the list stays.
        course.findViewById(R.id.btnNext).performClick();
        assertEquals("已经是最后一课", ShadowToast.getTextOfLatestToast());

        course.findViewById(R.id.btnPre).performClick();
        untilShown(list, "teacher");
        assertEquals("Student Book 1第1课", title(course));
    }

    @Test
    public void testChooserOpensEachTestWithTheLessonsWords() throws Exception {
        WordCourse course = lessonOne();
        // The chooser lists the tests in this order, so item i must open screens.get(i).
        List<Class<? extends Activity>> screens = Arrays.asList(TestAty.class, TestAty_L.class,
                SelectActivityZhEn.class, SelectActivityEnZh.class, SelectActivityListenZh.class);
        for (int i = 0; i < screens.size(); i++) {
            // The chooser dialog is reopened each round, because picking an item closes it.
            course.findViewById(R.id.btnTest).performClick();
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(chooser).clickOnItem(i);
            Intent test = started(course, screens.get(i));
            // The tests receive the words in lesson order, the reverse of how the list shows them,
            // with each meaning at the same index.
            assertEquals(Arrays.asList("teacher", "girl", "boy", "name", "hello"), test.getStringArrayListExtra("arrWord"));
            assertEquals("n. 老师", test.getStringArrayListExtra("arrExplain").get(0));
        }
    }

    @Test
    public void offlineStartAnswersEachButtonWithTheNotice() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline from the start.
        shadowOf(network).setActiveNetworkInfo(null);
        WordCourse course = start(WordCourse.class, lessonOneIntent());
        // Both Next and Test answer with the offline toast; the reset keeps the first button's
        // toast from passing the second check.
        for (int button : new int[]{R.id.btnNext, R.id.btnTest}) {
            ShadowToast.reset();
            course.findViewById(button).performClick();
            assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("Student Book 1第1课", title(course));
        // No dialog was opened, so Test never reached the chooser.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lessonTheServerDoesNotAnswerIsReportedAndNotTested() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket right away leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ProxySelector direct = ProxySelector.getDefault();
        // the BookService is reached through a proxy that is not there
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closedPort)));
        try {
            WordCourse course = start(WordCourse.class, lessonOneIntent());
            // The load fails in the background, so the test waits for its failure toast rather
            // than checking at once.
            until(() -> "获取数据失败！".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // After a failed load, Test repeats the failure toast and opens no chooser.
            course.findViewById(R.id.btnTest).performClick();
            assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // The default proxy is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests on direct connections.
            ProxySelector.setDefault(direct);
        }
    }
}
