/*
 * Reads a record id from the intent. A worker thread asks the GetNewsList service for that record
 * and hands the raw reply to handlerAddress on the main thread. The handler fills the views from
 * the first JSON element. For a non-empty MediaUrl it also creates a MediaPlayer, which prepares
 * in the background and reveals the player row when ready. The play button, the seek bar and the
 * progress runnable all act on that one player, while handler schedules the updates. onDestroy
 * stops the updates and releases the player.
 */
package com.ralvavia.tran.daydayenglish.module;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.ralvavia.tran.daydayenglish.utils.ToolUtil;
import com.ralvavia.tran.daydayenglish.utils.WebServiceUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import me.solidev.library.GetWordTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情: the record "id" of GetNewsList (title, date, source, picture, text) and, for a record
 * with audio, its player: play/pause, seek bar and times.
 */
public class NewsDetail extends AppCompatActivity {

    /**
     * Name of the web service method; it is also appended to StringUtils.ACTION_INTERFACE to form
     * the action argument.
     */
    private static final String METHOD = "GetNewsList";

    @BindView(R.id.tvNewsTitle) TextView tvNewsTitle;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvFrom) TextView tvFrom;
    @BindView(R.id.imgContent) ImageView imgContent;
    @BindView(R.id.tvContent) GetWordTextView tvContent;
    @BindView(R.id.btnPause) ImageButton btnPause;
    @BindView(R.id.tvStartTime) TextView tvStartTime;
    @BindView(R.id.tvAllTime) TextView tvAllTime;
    @BindView(R.id.llListen) LinearLayout llListen;
    @BindView(R.id.music_progress) SeekBar musicProgress;

    /**
     * Record id taken from the extras; getNews parses it as an integer.
     */
    private String id;
    private MediaPlayer mediaPlayer;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must carry "id" and "type"; "type" becomes the action bar title.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(bundle.getString("type"));
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // Hidden until onPrepared runs, so a record without audio never shows it.
        llListen.setVisibility(View.GONE);
        initListener();
        getNews();
    }

    private void getNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // Runs off the main thread. The query is " Id=" plus the parsed id, so "042"
                // becomes " Id=42".
                String tmp = WebServiceUtils.getWcfData(1, " Id=" + Integer.parseInt(id), StringUtils.NAMESPACE, METHOD,
                        StringUtils.ACTION_INTERFACE + METHOD, StringUtils.URL);
                // what is 1 when no reply came back and 2 otherwise; only 2 is parsed.
                msg.what = tmp == null ? 1 : 2;
                b.putString("items", tmp);
                msg.setData(b);
                // Delivered to handlerAddress, which runs on the main thread, where the views may
                // be changed.
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    Handler handlerAddress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                try {
                    // Only the first element of the reply array is shown. An empty array, or a
                    // reply that is not a JSON array, ends in the catch below.
                    JSONObject news = new JSONArray(msg.getData().getString("items")).getJSONObject(0);
                    tvNewsTitle.setText(news.getString("Title"));
                    // The T between date and time becomes a space before News.StrToDate parses the
                    // value; News.DateToStr then formats the result.
                    tvDate.setText(News.DateToStr(News.StrToDate(news.getString("AddTime").replace("T", " "))));
                    tvFrom.setText(news.getString("Source"));
                    tvContent.setText(news.getString("Content"));
                    String pic = news.getString("TitlePic");
                    // An empty TitlePic hides the picture; otherwise nolink_middle shows while the
                    // picture loads and when it fails.
                    if (pic.isEmpty()) {
                        imgContent.setVisibility(View.GONE);
                    } else {
                        Picasso.with(NewsDetail.this).load(pic).placeholder(R.drawable.nolink_middle)
                                .error(R.drawable.nolink_middle).into(imgContent);
                    }
                    String media = news.getString("MediaUrl");
                    // Only a record with a MediaUrl gets a player; otherwise mediaPlayer stays
                    // null.
                    if (!media.isEmpty()) {
                        initPlayer(media);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(NewsDetail.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initPlayer(String url) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The bar's range is the duration in milliseconds, so its progress is a playback
                // position.
                musicProgress.setMax(mp.getDuration());
                tvAllTime.setText(ToolUtil.formatTime(mp.getDuration()));
                // Playback does not start here: the row appears and waits for a tap on btnPause.
                llListen.setVisibility(View.VISIBLE);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the 500 ms updates and resets the button, the bar and the time to the
                // start.
                handler.removeCallbacks(progress);
                btnPause.setImageResource(R.drawable.btn_play);
                musicProgress.setProgress(0);
                tvStartTime.setText(ToolUtil.formatTime(0));
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If this happens, the row stays hidden, because onPrepared is never called.
            e.printStackTrace();
        }
    }

    private void initListener() {
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also cancels the updates. Starting posts the runnable at once, and the
                // runnable then repeats itself.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    handler.removeCallbacks(progress);
                    btnPause.setImageResource(R.drawable.btn_play);
                } else {
                    mediaPlayer.start();
                    handler.post(progress);
                    btnPause.setImageResource(R.drawable.btn_pause);
                }
            }
        });
        musicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for drags and for the runnable's setProgress, so the time label
                // follows either one.
                tvStartTime.setText(ToolUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the finger lifts; during the drag only the time label changes.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /** Moves the seek bar and the elapsed time along while the audio plays. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            musicProgress.setProgress(mediaPlayer.getCurrentPosition());
            // Repeats every 500 ms until removeCallbacks cancels it on pause, completion or
            // destroy.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled first, so no pending tick reads the player after it is released.
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
