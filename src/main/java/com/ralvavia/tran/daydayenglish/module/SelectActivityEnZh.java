/*
 * Runs a four-choice quiz in which each question shows a word and the user picks its explanation.
 * onCreate builds the views first, then InitData reads a title and parallel string lists from the
 * intent extras and calls SetIndexAndScore to show question currIndex. The radio group listener
 * grades the first choice per question, guarded by isOver, and reveals the Next and play buttons.
 * NextClick advances currIndex and resets the buttons. PlayMp3 plays the current entry's audio on
 * a background thread, and isPlaying blocks a new start until completion or error clears it.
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

public class SelectActivityEnZh extends AppCompatActivity implements View.OnClickListener
{
    private ImageButton ibtnBack;
    private ImageButton ibtnPlay;
    private Button btnNext;
    private TextView tvScore;
    private TextView tvIndex;
    private TextView tvExplain;
    private TextView tvTitle;
    private TextView tvMp3;
    private TextView tvYin;
    private TextView tvWord;
    /**
     * Number of questions, taken from arrWord.size(); the last question is reached when currIndex
     * equals it.
     */
    private int totalCount = 0;
    /**
     * 1-based question number; every list is read at currIndex - 1.
     */
    private int currIndex = 1;
    /**
     * Points per correct answer, 100 / totalCount, kept as a double so rounding happens only for
     * display. For example, with 3 questions each is 33.33…, and 2 correct shows Math.round(66.67)
     * = 67.
     */
    private double singleScore = 0;
    private int correctCount = 0;   //回答正确的次数

    private boolean isPlaying = false;
    /**
     * Becomes true once the current question is answered, so later check changes are ignored until
     * NextClick sets it back to false.
     */
    private boolean isOver = false;

    /**
     * The four answer buttons in A–D order; SetIndexAndScore fills them by shuffled position, and
     * grading searches them by text.
     */
    private ArrayList<RadioButton> rbList;
    private RadioGroup radioGroup;

    //标题
    private String title;
    //列表数组
    private ArrayList<String> arrWord; //words[]
    private ArrayList<String> arrYin; //phonetic symbol[]
    private ArrayList<String> arrExplain; //explains[]
    /**
     * The lists read from extras are parallel: entry i of each describes the same word. The mp3
     * entries are passed to MediaPlayer as data sources.
     */
    private ArrayList<String> arrMp3; //mp3s[]
    private CommonHelper ch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitUI, because InitUI finds its views in it.
        setContentView(R.layout.activity_select_enzh);
        ch = new CommonHelper();
        InitUI();
        // InitData runs after InitUI because it writes tvTitle and the answer buttons through
        // SetIndexAndScore.
        InitData();
    }

    private void InitUI()
    {
        rbList = new ArrayList<RadioButton>();

        ibtnBack = (ImageButton)findViewById(R.id.btnBack);
        ibtnBack.setOnClickListener(this);
        btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        ibtnPlay = (ImageButton)findViewById(R.id.ibtnPlay);
        ibtnPlay.setOnClickListener(this);

        tvScore = (TextView)findViewById(R.id.tvScore);
        tvWord = (TextView)findViewById(R.id.tvWord);
        tvIndex = (TextView)findViewById(R.id.tvIndex);
        tvTitle = (TextView)findViewById(R.id.tvTitle);


        //radio A, B, C, D
        rbList.add((RadioButton)findViewById(R.id.rbA));
        rbList.add((RadioButton)findViewById(R.id.rbB));
        rbList.add((RadioButton)findViewById(R.id.rbC));
        rbList.add((RadioButton)findViewById(R.id.rbD));

        //set click radio event
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        //安卓radioGroup的setOnCheckedChangeListener事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Correctness is judged by comparing the chosen button's text with the current
            // explanation, not by which button holds it.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //是否已经显示结果
                if (!isOver) {
                    int checkId = group.getCheckedRadioButtonId(); //得到选中的RadioButton的id
                    RadioButton rb = (RadioButton) findViewById(checkId);
                    // setCompoundDrawables uses the drawable's bounds as given, so both icons get
                    // bounds from their minimum size first.
                    Drawable drawableTrue = getResources().getDrawable(R.drawable.correct);
                    drawableTrue.setBounds(0, 0, drawableTrue.getMinimumWidth(), drawableTrue.getMinimumHeight());
                    Drawable drawableFalse = getResources().getDrawable(R.drawable.incorrect);
                    drawableFalse.setBounds(0, 0, drawableFalse.getMinimumWidth(), drawableFalse.getMinimumHeight());
                    if (rb.getText().toString().equals(arrExplain.get(currIndex - 1))) {
                        //答对了
                        rb.setCompoundDrawables(drawableTrue, null, null, null);
                        correctCount++;
                        // Same formula as SetIndexAndScore. For example, with 4 questions and 3
                        // correct, 25.0 × 3 shows "Score:75分".
                        tvScore.setText("Score:" + Math.round(singleScore * correctCount) + "分");
                    } else {
                        //回答错误，将自己答错的标为错误，将正确的答案标为正确
                        rb.setCompoundDrawables(drawableFalse, null, null, null);
                        // On a wrong answer, every button whose text equals the correct
                        // explanation also gets the correct icon, so the user sees the right
                        // choice.
                        for (int i = 0; i < rbList.size(); i++) {
                            if (rbList.get(i).getText().toString().equals(arrExplain.get(currIndex - 1))) {
                                rbList.get(i).setCompoundDrawables(drawableTrue, null, null, null);
                            }
                        }
                    }
                    btnNext.setVisibility(View.VISIBLE);

                    //如果是到最后一道题了，就变成测试结束按钮
                    if (currIndex == totalCount) {
                        // NextClick compares the button text with this exact string to decide
                        // whether to finish, so the two literals must match.
                        btnNext.setText("测试结束");
                    }
                    isOver = true;
                    //播放声音按钮显示
                    ibtnPlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //从前一个view获取数据
    private void InitData()
    {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        tvTitle.setText(title);
        //array list
        arrWord = bundle.getStringArrayList("arrWord");
        arrYin = bundle.getStringArrayList("arrYin");
        arrExplain = bundle.getStringArrayList("arrExplain");
        arrMp3 = bundle.getStringArrayList("arrMp3");
        //计算总题数和单个分数
        totalCount = arrWord.size();
        // With an empty word list this is 100.0 / 0, which gives Infinity rather than an
        // exception; the arrWord.get(0) in SetIndexAndScore then throws.
        singleScore = 100.0 / totalCount;

        SetIndexAndScore();
    }

    //设置页数和分数，同时设置单词，其他对应的值
    private void SetIndexAndScore()
    {
        tvIndex.setText(currIndex + "/" + totalCount);
        tvScore.setText("Score:" + Math.round(correctCount * singleScore) + "分");
        tvWord.setText(arrWord.get(currIndex - 1));
        //-------------生成3个不同且不等于当前题目的索引，作为不正确答案的索引------------
        int[] arrIndex = ch.randomUnEqual(0, totalCount - 1, 3, currIndex - 1);

        //------随机设置RadioButton上的值，使正确答案的位置不确定-----
        int[] rbIndex = ch.randomArray(0, 3, 4);
        // rbIndex[0] always receives the correct explanation, so the shuffle in rbIndex alone
        // decides which button is right.
        rbList.get(rbIndex[0]).setText(arrExplain.get(currIndex - 1));
        rbList.get(rbIndex[1]).setText(arrExplain.get(arrIndex[0]));
        rbList.get(rbIndex[2]).setText(arrExplain.get(arrIndex[1]));
        rbList.get(rbIndex[3]).setText(arrExplain.get(arrIndex[2]));
    }

    //OnClick事件
    @Override
    public void onClick(View v)
    {
        // Dispatches by the id of the clicked view; the three buttons registered in InitUI share
        // this listener.
        switch (v.getId())
        {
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

    //ibtnPlay
    private void PlayMp3()
    {
        // The flag is set before the thread starts, so a quick second tap cannot create another
        // player while the first is still preparing.
        if(!isPlaying)
            //是否正在播放
        {
            isPlaying = true;
            new Thread()
            {
                @Override
                public void run()
                {
                    super.run();
                    // prepare() blocks until the source is ready, so the player is created and
                    // prepared on this worker thread rather than on the UI thread.
                    MediaPlayer mp = new MediaPlayer();
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                    {
                        @Override
                        public void onPrepared(MediaPlayer mp)
                        {
                            //开始播放
                            isPlaying = true;
                        }
                    });
                    // Releases the player after playback ends and clears the flag so the next tap
                    // can play again.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {
                            //播放结束释放
                            mp.release();
                            isPlaying = false;
                        }
                    });
                    mp.setOnErrorListener(new MediaPlayer.OnErrorListener()
                    {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra)
                        {
                            isPlaying = false;
                            //播放错误释放
                            mp.release();
                            return false;
                        }
                    });
                    try
                    {
                        //指定数据源(mp3的地址),可以是网络地址或本地地址
                        mp.setDataSource(arrMp3.get(currIndex-1));
                        mp.prepare(); //准备播放
                        mp.start(); //也可以用异步准备，用prepareAsync()，然后用setOnPreparedListener接收准备好的消息，对此消息进行start
                    } catch (IOException e)
                    {
                        //数据源错误
                        e.printStackTrace();
                        // A failed data source or prepare still releases the player and clears the
                        // flag, so playback can be retried.
                        mp.release();
                        isPlaying = false;
                    }
                }
            }.start();
        }
    }

    //btnNext
    private void NextClick()
    {
        // On the last question the button text is "测试结束", and tapping it closes the activity.
        if(btnNext.getText().equals("测试结束")) finish();
        else
        {
            // The button is shown only after an answer, so this check keeps currIndex from
            // advancing on an unanswered question.
            if(btnNext.getVisibility() == View.VISIBLE)
            {
                //隐藏按钮
                btnNext.setVisibility(View.GONE);
                //下一页
                ++currIndex;
                //RadioButton的图标
                Drawable drawable = getResources().getDrawable(R.drawable.rb_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //答案的图标变回来
                for(int i =0; i<rbList.size(); ++i)
                {
                    rbList.get(i).setCompoundDrawables(drawable, null, null, null);
                    //清除选择状态
                    rbList.get(i).setChecked(false);
                }
                // Clearing the check fires the listener, but isOver is still true here, so that
                // change is not graded. This is why isOver is reset only at the end.
                radioGroup.clearCheck();
                // Shows the next word and redraws the score using the already-incremented
                // currIndex.
                SetIndexAndScore();
                //ibtnPlay不显示
                ibtnPlay.setVisibility(View.INVISIBLE);
                //重新变为没有答题
                isOver = false;
            }
        }
    }
}
