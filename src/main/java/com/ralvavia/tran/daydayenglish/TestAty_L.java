/*
 * Runs a dictation quiz over a word list passed in the starting intent. The extras carry a title
 * and four parallel lists: words, pronunciations, explanations and audio paths. Before an answer
 * only the index, score and audio path are shown. The explanation, pronunciation and word are
 * revealed on submit. As in the spelling quiz, btnTest's label drives the states "提交", "下一题" and
 * "测试结束", and the play button plays the current item's audio on a background thread, guarded by
 * isPlaying.
 */
package com.ralvavia.tran.daydayenglish;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

//听写测试
public class TestAty_L extends AppCompatActivity {

    private TextView tvTitle;
    private TextView tvIndex;// 索引   current/total
    private TextView tvTime;
    private TextView tvScore;
    private TextView tvYin;
    private TextView tvExplain;
    private TextView tvWord;
    private Button btnTest;
    private MyEditText edInput;
    private ImageView ivResult;
    private ImageButton ibtnPlay;
    private TextView tvMp3;
    private ImageButton ibtnBack;

    private int totalCount = 0;// 总数
    /**
     * One-based position of the current item; each list is read at currIndex - 1.
     */
    private int currIndex = 1;//当前索引
    /**
     * Points per correct answer, set once in onCreate as 100 divided by the item count.
     */
    private int singleScore = 0;//单次分数
    private int correctCount = 0;//正确个数

    /**
     * Parallel lists indexed together; arrWord's size decides how many items the quiz has.
     */
    private ArrayList<String> arrWord;
    private ArrayList<String> arrYin;
    private ArrayList<String> arrExplain;
    private ArrayList<String> arrMp3;

    /**
     * Set true when a tap starts playback (and again in onPrepared) and false on completion or
     * error; a tap on ibtnPlay starts playback only while it is false.
     */
    private boolean isPlaying = false; //是否正在播放声音

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_aty__l);

        ibtnBack = (ImageButton) this.findViewById(R.id.btnBack);
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestAty_L.this.finish();
            }
        });

        btnTest = (Button) this.findViewById(R.id.btnTest);
        ivResult = (ImageView) this.findViewById(R.id.ivResult);
        edInput = (MyEditText) this.findViewById(R.id.edInput);
        ibtnPlay = (ImageButton) this.findViewById(R.id.ibtnPlay);
        ibtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked and set on the UI thread, so repeated taps during loading or playback
                // start no extra players.
                if (!isPlaying) {
                    isPlaying = true;
                    // prepare() blocks until the audio is ready, so it runs on its own thread
                    // instead of the UI thread.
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
                                    mp.release(); //播放结束后释放占用资源
                                    isPlaying = false;
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    isPlaying = false;
                                    mp.release(); //出错时释放占用资源
                                    return false;
                                }
                            });

                            try {
                                // Uses the audio path of whatever item is current when the thread
                                // runs.
                                mediaPlayer.setDataSource(arrMp3.get(currIndex - 1));
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.release(); //出错时释放占用资源
                                isPlaying = false;
                            }
                        }
                    }.start();
                }
            }
        });

        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTime = (TextView) this.findViewById(R.id.tvTime);
        tvScore = (TextView) this.findViewById(R.id.tvScore);
        tvYin = (TextView) this.findViewById(R.id.tvYin);
        tvMp3 = (TextView) this.findViewById(R.id.tvMp3);
        tvExplain = (TextView) this.findViewById(R.id.tvExplain);
        tvWord = (TextView) this.findViewById(R.id.tvWord);

        // The extras must hold "title" and the four list keys; none is checked for absence.
        Bundle bundle = this.getIntent().getExtras();
        tvTitle.setText(bundle.getString("title"));
        arrWord = bundle.getStringArrayList("arrWord");
        arrYin = bundle.getStringArrayList("arrYin");
        arrExplain = bundle.getStringArrayList("arrExplain");
        arrMp3=bundle.getStringArrayList("arrMp3");

        totalCount = arrWord.size();
        // Integer division: 6 words give 16 points each, so a full score shows 96. An empty list
        // divides by zero here, so at least one word is needed.
        singleScore = 100 / totalCount;
        tvIndex = (TextView) this.findViewById(R.id.tvIndex);

        init();

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the state, so these comparisons rely on the exact strings set in
                // this listener.
                if (btnTest.getText().equals("测试结束")) {
                    TestAty_L.this.finish();
                } else if (btnTest.getText().equals("提交")) {
                    // Spaces-only input passes this check, then fails the trimmed comparison
                    // below.
                    if (!edInput.getText().toString().equals("")) {
                        // Unlike the spelling quiz, the pronunciation is shown without a prefix,
                        // and the explanation is revealed only now, together with the word.
                        tvYin.setText(arrYin.get(currIndex - 1));
                        tvExplain.setText(arrExplain.get(currIndex - 1));
                        tvWord.setText(arrWord.get(currIndex - 1));
                        // Reaching the last item switches the label to "测试结束", so no further "下一题"
                        // step runs.
                        if (currIndex == totalCount) {
                            btnTest.setText("测试结束");
                        } else {
                            btnTest.setText("下一题");
                        }

                        // Trimmed, case-sensitive match against the word just revealed; " cat"
                        // counts as "cat" but "Cat" does not.
                        if (edInput.getText().toString().trim().equals(tvWord.getText().toString().trim())) {
                            ivResult.setImageResource(R.drawable.correct);
                            correctCount++;
                            // For example, with 5 words (20 each), three correct answers show
                            // "Score:60分".
                            tvScore.setText("Score:" + (correctCount * singleScore) + "分");
                        } else {
                            ivResult.setImageResource(R.drawable.incorrect);
                        }
                    } else {
                        Toast.makeText(TestAty_L.this, "请输入单词！", Toast.LENGTH_SHORT).show();
                    }
                } else if (btnTest.getText().equals("下一题")) {
                    // Hides the revealed pronunciation, explanation, word and mark again and
                    // empties the input for the next item.
                    tvYin.setText("");
                    ivResult.setImageDrawable(null);
                    tvExplain.setText("");
                    tvWord.setText("");
                    edInput.setText("");
                    btnTest.setText("提交");
                    // Incremented before init so the index and audio path shown belong to the new
                    // item.
                    currIndex = currIndex + 1;

                    init();
                }
            }
        });
    }

    /**
     * Shows only the index, score and audio path; the dictated word's explanation stays hidden
     * until submit.
     */
    private void init() {
        tvIndex.setText(currIndex + "/" + totalCount);
        tvScore.setText("Score:" + (correctCount * singleScore) + "分");
        tvMp3.setText(arrMp3.get(currIndex - 1));
    }

}
