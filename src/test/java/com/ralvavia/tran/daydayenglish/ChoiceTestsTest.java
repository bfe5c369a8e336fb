/*
 * Drives the three choice screens under Robolectric with fixed word lists, taps their radio
 * buttons and checks the marks, the score text, the question index and the end of the quiz, then
 * checks the CommonHelper number helpers on their own. Every screen test goes through start, which
 * puts the parallel word, phonetic, meaning and audio lists into the intent and builds the
 * activity through setup. rightThenWrong holds the steps the three screens share and leaves the
 * screen on question 2, so each test can go on from there. choice finds an option by its text, and
 * assertMark reads the mark drawn to the left of that option.
 */
package com.ralvavia.tran.daydayenglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.module.SelectActivityEnZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityListenZh;
import com.ralvavia.tran.daydayenglish.module.SelectActivityZhEn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The three choice tests (started with the extras WordCourse sends) and the CommonHelper rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTestsTest {

    /**
     * WORDS and EXPLAINS are parallel: the entry at index i of EXPLAINS is the meaning of the word
     * at index i. The Chinese-to-English screen is answered with WORDS and the other two screens
     * with EXPLAINS.
     */
    private static final List<String> WORDS = Arrays.asList("apple", "book", "cat", "dog", "egg");
    private static final List<String> EXPLAINS = Arrays.asList("n. 苹果", "n. 书", "n. 猫", "n. 狗", "n. 蛋");

    @Before
    public void setUp() {
        AppHost.setUp();
    }

    private static Activity start(Class<? extends Activity> screen) {
        return start(screen, WORDS, EXPLAINS);
    }

    private static Activity start(Class<? extends Activity> screen, List<String> words, List<String> explains) {
        // Every list is copied into a new ArrayList because putStringArrayListExtra takes an
        // ArrayList, and Arrays.asList returns a fixed-size List that is not one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "中英单选")
                .putStringArrayListExtra("arrWord", new ArrayList<>(words))
                .putStringArrayListExtra("arrYin", new ArrayList<>(Arrays.asList("[ˈæpl]", "[bʊk]", "[kæt]", "[dɒɡ]", "[eɡ]")))
                .putStringArrayListExtra("arrExplain", new ArrayList<>(explains))
                .putStringArrayListExtra("arrMp3", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.mp3", "http://127.0.0.1/b.mp3",
                        "http://127.0.0.1/c.mp3", "http://127.0.0.1/d.mp3", "http://127.0.0.1/e.mp3")));
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks when the test begins.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * With equal true this returns the first option whose text matches; with equal false it
     * returns the first option whose text differs, which is how a wrong answer is picked. If no
     * option fits, it fails with an AssertionError.
     */
    private static RadioButton choice(Activity aty, String text, boolean equal) {
        RadioGroup group = aty.findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(text) == equal) {
                return rb;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    private static void assertMark(int drawable, RadioButton rb) {
        Drawable mark = rb.getCompoundDrawables()[0];
        // Drawables loaded separately are different objects, so they are compared by
        // ConstantState, which is shared by everything loaded from one resource.
        assertEquals(rb.getContext().getResources().getDrawable(drawable).getConstantState(), mark.getConstantState());
    }

    private static String text(Activity aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    /** Question 1 answered right, question 2 wrong: the marks and the score (100 / 5 a right answer). */
    private static Activity rightThenWrong(Class<? extends Activity> screen, List<String> answers) {
        Activity aty = start(screen);
        Button next = aty.findViewById(R.id.btnNext);
        // Next stays GONE until the question is answered.
        assertEquals(View.GONE, next.getVisibility());
        RadioButton right = choice(aty, answers.get(0), true);
        right.performClick();
        assertMark(R.drawable.correct, right);
        // With five questions each right answer is worth 100 / 5 = 20.
        assertEquals("Score:20分", text(aty, R.id.tvScore));
        next.performClick();

        assertEquals("2/5", text(aty, R.id.tvIndex));
        // The same RadioButton object is reused for question 2, so its mark going back to
        // rb_normal shows that marks are reset when the quiz moves on.
        assertMark(R.drawable.rb_normal, right);
        RadioButton wrong = choice(aty, answers.get(1), false);
        wrong.performClick();
        assertMark(R.drawable.incorrect, wrong);
        // After a wrong pick, the chosen option shows incorrect and the right one shows correct,
        // and the score stays at 20.
        assertMark(R.drawable.correct, choice(aty, answers.get(1), true));
        assertEquals("Score:20分", text(aty, R.id.tvScore));
        return aty;
    }

    @Test
    public void chineseToEnglishMarksAndScores() {
        Activity aty = rightThenWrong(SelectActivityZhEn.class, WORDS);
        // rightThenWrong stops on question 2, whose meaning is the second entry of EXPLAINS.
        assertEquals("释义：n. 书", text(aty, R.id.tvExplain));
    }

    @Test
    public void englishToChineseMarksAndScores() {
        Activity aty = rightThenWrong(SelectActivityEnZh.class, EXPLAINS);
        assertEquals("book", text(aty, R.id.tvWord));
    }

    @Test
    public void listeningShowsTheWordOnceAnsweredAndEndsAfterTheLast() {
        Activity aty = rightThenWrong(SelectActivityListenZh.class, EXPLAINS);
        TextView word = aty.findViewById(R.id.tvWord);
        Button next = aty.findViewById(R.id.btnNext);
        // Questions 3 to 5 sit at indexes 2 to 4. On this screen the word stays INVISIBLE until
        // the question is answered.
        for (int q = 2; q < 5; q++) {
            next.performClick();
            assertEquals(View.INVISIBLE, word.getVisibility());
            choice(aty, EXPLAINS.get(q), true).performClick();
            assertEquals(View.VISIBLE, word.getVisibility());
            assertEquals(WORDS.get(q), word.getText().toString());
        }
        // Four right answers out of five: 4 × 20 = 80.
        assertEquals("Score:80分", text(aty, R.id.tvScore));
        // After the last question the Next button's text changes, and tapping it finishes the
        // activity.
        assertEquals("测试结束", next.getText().toString());
        next.performClick();
        assertTrue(aty.isFinishing());
    }

    /** Six questions: 100 is not a multiple of 6, yet six right answers score 100 on each screen. */
    @Test
    public void allRightScoresAHundredWhenTheCountDoesNotDivideIt() {
        // A sixth word and meaning are added, so 100 / 6 is not a whole number of points for each
        // answer.
        List<String> words = new ArrayList<>(WORDS);
        words.add("fish");
        List<String> explains = new ArrayList<>(EXPLAINS);
        explains.add("n. 鱼");
        for (Class<? extends Activity> screen : Arrays.asList(SelectActivityZhEn.class, SelectActivityEnZh.class, SelectActivityListenZh.class)) {
            Activity aty = start(screen, words, explains);
            List<String> answers = screen == SelectActivityZhEn.class ? words : explains;
            for (int q = 0; q < 6; q++) {
                if (q > 0) {
                    aty.findViewById(R.id.btnNext).performClick();
                }
                choice(aty, answers.get(q), true).performClick();
            }
            // The screen's class name is the assert message, so a failure shows which of the three
            // screens missed 100.
            assertEquals(screen.getSimpleName(), "Score:100分", text(aty, R.id.tvScore));
        }
    }

    @Test
    public void commonHelperReadsLessonNumbersAndPicksDistinctNumbers() {
        CommonHelper ch = new CommonHelper();
        // GetNumFormStr returns the number inside a lesson title: "第12课" gives 12, and a single
        // digit works too.
        assertEquals(12, ch.GetNumFormStr("第12课"));
        assertEquals(1, ch.GetNumFormStr("第1课"));
        // The pickers are random, so they are checked over 50 rounds rather than once.
        for (int i = 0; i < 50; i++) {
            Set<Integer> picked = new HashSet<>();
            // randomUnEqual(0, 4, 3, 2) must give 3 different numbers in 0..4, none of them 2.
            for (int n : ch.randomUnEqual(0, 4, 3, 2)) {
                assertTrue(n >= 0 && n <= 4);
                assertNotEquals(2, n);
                picked.add(n);
            }
            assertEquals(3, picked.size());
            Set<Integer> order = new HashSet<>();
            // randomArray(0, 3, 4) must give each of 0..3 exactly once, in any order.
            for (int n : ch.randomArray(0, 3, 4)) {
                order.add(n);
            }
            assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), order);
        }
    }
}
