/*
 * Checks the recall test (TestAty) and the dictation test (TestAty_L) on a three-word lesson,
 * using the same extras a lesson screen sends. Both screens go through the same run: the submit
 * button switches between submit and next, the score and the question index update after each
 * answer, and the final click closes the screen. An empty answer is refused with a toast and
 * leaves the score and the index unchanged.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recall (TestAty) and dictation (TestAty_L) tests, started with the extras WordCourse sends. */
@RunWith(RobolectricTestRunner.class)
public class WordTestsTest {

    @Before
    public void setUp() {
        AppHost.setUp();
    }

    /**
     * Four parallel lists describe the lesson: index i of each belongs to the same word, so all
     * must have the same length.
     */
    static Intent lesson(Class<? extends Activity> screen) {
        return new Intent().setClassName("com.ralvavia.tran.daydayenglish", screen.getName())
                .putExtra("title", "第1课")
                .putStringArrayListExtra("arrWord", new ArrayList<>(Arrays.asList("apple", "book", "cat")))
                .putStringArrayListExtra("arrYin", new ArrayList<>(Arrays.asList("[ˈæpl]", "[bʊk]", "[kæt]")))
                .putStringArrayListExtra("arrExplain", new ArrayList<>(Arrays.asList("n. 苹果", "n. 书", "n. 猫")))
                .putStringArrayListExtra("arrMp3", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.mp3", "http://127.0.0.1/b.mp3", "http://127.0.0.1/c.mp3")));
    }

    /**
     * The same script runs on both screens: two right answers, then a wrong one.
     */
    private void answersTwoOfThree(Class<? extends Activity> screen) {
        Activity aty = Robolectric.buildActivity(screen, lesson(screen)).setup().get();
        EditText input = aty.findViewById(R.id.edInput);
        Button button = aty.findViewById(R.id.btnTest);
        TextView score = aty.findViewById(R.id.tvScore);
        // The audio URL view stays hidden, so the answer cannot be read off the screen.
        assertFalse(aty.findViewById(R.id.tvMp3).isShown());
        // " book " counts as right although it has spaces around it; "dog" is wrong for cat.
        for (String answer : new String[]{"apple", " book ", "dog"}) {
            assertEquals("提交", button.getText().toString());
            input.setText(answer);
            button.performClick();
            // After the last question the button changes straight to its end-of-test label, with
            // no Next step.
            assertEquals(answer.equals("dog") ? "测试结束" : "下一题", button.getText().toString());
            if (!answer.equals("dog")) {
                button.performClick();
            }
        }
        // Two right answers out of three give 66; the fraction of 66.67 is dropped.
        assertEquals("Score:66分", score.getText().toString());
        assertEquals("3/3", ((TextView) aty.findViewById(R.id.tvIndex)).getText().toString());
        // On the finished test the button closes the screen.
        button.performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void recallScoresTwoOfThreeAndCloses() {
        answersTwoOfThree(TestAty.class);
    }

    @Test
    public void dictationScoresTwoOfThreeAndCloses() {
        answersTwoOfThree(TestAty_L.class);
    }

    @Test
    public void emptyAnswerIsRefusedAndScoresNothing() {
        Activity aty = Robolectric.buildActivity(TestAty.class, lesson(TestAty.class)).setup().get();
        Button button = aty.findViewById(R.id.btnTest);
        // Submitting with nothing typed only shows a toast: the question, the score and the button
        // label all stay as they were.
        button.performClick();
        assertEquals("请输入单词！", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", button.getText().toString());
        assertEquals("Score:0分", ((TextView) aty.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("1/3", ((TextView) aty.findViewById(R.id.tvIndex)).getText().toString());
    }
}
