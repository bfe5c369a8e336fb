/*
 * Runs a four-choice vocabulary quiz: the explanation of a word is shown, and the user picks the
 * matching English word from radio buttons A to D. onCreate wires the views in InitUI. InitData
 * then reads a title and the parallel arrWord, arrYin, arrExplain and arrMp3 lists from the intent
 * extras, and calls SetIndexAndScore to lay out question currIndex. Checking a button scores the
 * answer once, marks right and wrong icons, and reveals the Next and play buttons. NextClick then
 * advances currIndex, resets the buttons and lays out the next question, or finishes the activity
 * after the last one.
 */
package com.ralvavia.tran.daydayenglish.module;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.CommonHelper;
import com.ralvavia.tran.daydayenglish.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 中英模式-选择
 */
public class SelectActivityZhEn extends AppCompatActivity implements View.OnClickListener {
    private CommonHelper ch;

    private TextView tvTitle, tvIndex, tvExplain, tvScore, tvWord, tvYin, tvMp3;
    private RadioGroup radioGroup;
    /**
     * The four answer buttons in A to D order; SetIndexAndScore writes texts into them at shuffled
     * positions, while the listener and NextClick loop over them to set or clear the mark icons.
     */
    private ArrayList<RadioButton> rbList;
    private Button btnNext;
    private ImageButton ibtnPlay;
    private ImageButton ibtnBack;

    private String title;
    /**
     * Parallel lists from the intent extras: entry i of each list belongs to question i+1, so
     * every lookup uses currIndex - 1.
     */
    private ArrayList<String> arrWord;
    private ArrayList<String> arrYin;
    private ArrayList<String> arrExplain;
    private ArrayList<String> arrMp3;

    private int totalCount = 0;//总的题库数量
    private int currIndex = 1;//当期序号
    /**
     * Kept as a double so rounding happens only on the displayed total, e.g. with 3 questions each
     * is worth 33.33, and 2 correct answers show 67.
     */
    private double singleScore = 0;//单题分数
    private int correctCount = 0;//正确的数量

    private boolean isPlaying = false;//是否正在放音频
    /**
     * Set once the current question is answered, which blocks further scoring until NextClick
     * resets it; it also makes the listener ignore the check change fired by
     * radioGroup.clearCheck().
     */
    private boolean isOver = false;//当前题是否做完

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zhen);
        ch = new CommonHelper();
        InitUI();
        InitData();
    }

    private void InitUI() {
        rbList = new ArrayList();
        ibtnBack = (ImageButton) findViewById(R.id.btnBack);
        ibtnBack.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        ibtnPlay = (ImageButton) findViewById(R.id.ibtnPlay);
        ibtnPlay.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvExplain = (TextView) findViewById(R.id.tvExplain);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        rbList.add((RadioButton) findViewById(R.id.rbA));
        rbList.add((RadioButton) findViewById(R.id.rbB));
        rbList.add((RadioButton) findViewById(R.id.rbC));
        rbList.add((RadioButton) findViewById(R.id.rbD));
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // Only the first selection per question counts; later taps on other buttons change
                // the check but leave icons and score unchanged.
                if (!isOver) {
                    int radioButtonId = g.getCheckedRadioButtonId();
                    RadioButton rb = (RadioButton) findViewById(radioButtonId);
                    Drawable drawableTrue = getResources().getDrawable(R.drawable.correct);
                    drawableTrue.setBounds(0, 0, drawableTrue.getMinimumWidth(), drawableTrue.getMinimumHeight());
                    Drawable drawableFalse = getResources().getDrawable(R.drawable.incorrect);
                    drawableFalse.setBounds(0, 0, drawableFalse.getMinimumWidth(), drawableFalse.getMinimumHeight());
                    // Correctness is decided by comparing the chosen button's text with the
                    // current question's word, not by button position, since positions are
                    // shuffled for each question.
                    if (rb.getText().toString().equals(arrWord.get(currIndex - 1))) {
                        rb.setCompoundDrawables(drawableTrue, null, null, null);
                        correctCount++;
                        tvScore.setText("Score:" + Math.round(correctCount * singleScore) + "分");
                    } else {
                        rb.setCompoundDrawables(drawableFalse, null, null, null);
                        // On a wrong pick, every button whose text equals the right word also gets
                        // the correct icon, so the user sees the answer.
                        for (int i = 0; i < rbList.size(); i++) {
                            if (rbList.get(i).getText().toString().equals(arrWord.get(currIndex - 1))) {
                                rbList.get(i).setCompoundDrawables(drawableTrue, null, null, null);
                            }
                        }
                    }
                    btnNext.setVisibility(View.VISIBLE);
                    // On the last question the button label is switched; NextClick compares
                    // against this exact text to finish instead of advancing.
                    if (currIndex == totalCount) {
                        btnNext.setText("测试结束");
                    }
                    isOver = true;
                    ibtnPlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * totalCount comes from arrWord, and arrExplain and arrMp3 are indexed by the same position,
     * so they need at least as many entries or get throws.
     */
    private void InitData() {
        Bundle b = getIntent().getExtras();
        title = b.getString("title");
        tvTitle.setText(title);
        arrWord = b.getStringArrayList("arrWord");
        arrYin = b.getStringArrayList("arrYin");
        arrExplain = b.getStringArrayList("arrExplain");
        arrMp3 = b.getStringArrayList("arrMp3");
        totalCount = arrWord.size();
        // For 20 words, each correct answer is worth 5.0 points.
        singleScore = 100.0 / totalCount;
        SetIndexAndScore();
    }

    /**
     * Refreshes progress, score and explanation for currIndex, then fills the buttons: the true
     * word goes to the slot at arrRbIndexs[0], and the three words picked through arrIndexs go to
     * the other three slots.
     */
    private void SetIndexAndScore() {
        tvIndex.setText(currIndex + "/" + totalCount);
        tvScore.setText("Score:" + Math.round(correctCount * singleScore) + "分");
        tvExplain.setText("释义：" + arrExplain.get(currIndex - 1));
        //随机三个不相同的数字,不能等于currIndex-1
        int[] arrIndexs = ch.randomUnEqual(0, totalCount - 1, 3, currIndex - 1);
        int[] arrRbIndexs = ch.randomArray(0, 3, 4);//随机ABCD四个答案的序号
        rbList.get(arrRbIndexs[0]).setText(arrWord.get(currIndex - 1));
        rbList.get(arrRbIndexs[1]).setText(arrWord.get(arrIndexs[0]));
        rbList.get(arrRbIndexs[2]).setText(arrWord.get(arrIndexs[1]));
        rbList.get(arrRbIndexs[3]).setText(arrWord.get(arrIndexs[2]));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ibtnPlay:
                PlayMp3();
                break;
            case R.id.btnNext:
                NextClick();
                break;
        }
    }

    /**
     * isPlaying is set before the thread starts, so repeated taps while loading do not start a
     * second player; the completion and error listeners or the catch block clear it again.
     */
    private void PlayMp3() {
        if (!isPlaying) {
            isPlaying = true;
            // prepare() is synchronous, so loading and starting run on a new thread instead of the
            // UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isPlaying = true;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The player is only referenced locally, so each play creates and
                            // frees its own instance.
                            mp.release();
                            isPlaying = false;
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            isPlaying = false;
                            mp.release();
                            return false;
                        }
                    });
                    try {
                        // The path is read when the thread runs, using the question index current
                        // at that moment.
                        mediaPlayer.setDataSource(arrMp3.get(currIndex - 1));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        isPlaying = false;
                    }
                }
            }.start();
        }
    }

    private void NextClick() {
        // Text equal to the end label means the last question was answered, so the activity
        // closes.
        if (btnNext.getText().equals("测试结束")) {
            finish();
        } else {
            // Advancing happens only after the current question was answered, which is when the
            // button was made visible.
            if (btnNext.getVisibility() == View.VISIBLE) {
                btnNext.setVisibility(View.GONE);
                currIndex++;
                // Every button's left icon is reset to the neutral drawable before unchecking,
                // removing the marks from the previous answer.
                Drawable drawable = getResources().getDrawable(R.drawable.rb_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                for (int i = 0; i < rbList.size(); i++) {
                    rbList.get(i).setCompoundDrawables(drawable, null, null, null);
                    rbList.get(i).setChecked(false);
                }
                // clearCheck fires the change listener with no button checked; isOver is still
                // true at this point, so the listener skips it, which is why isOver is reset only
                // at the end.
                radioGroup.clearCheck();
                SetIndexAndScore();
                // The play button stays hidden until the new question is answered.
                ibtnPlay.setVisibility(View.INVISIBLE);
                isOver = false;
            }
        }
    }
}
