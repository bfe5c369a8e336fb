/*
 * Shows the lines of one dialogue, fetched from a web service and played back as audio when a row
 * is tapped. onCreate reads the TalkBean passed under the "obj" extra and uses its title both as
 * the action bar title and as the Tag filter of the query. getLines fetches on a worker thread and
 * posts the raw JSON to handlerAddress, which runs on the main thread, sorts the lines by speaker
 * and hands them to setupAdapter to interleave into talkLinesBeanList. Click positions index into
 * that same list, so its order must match what the adapter shows.
 */
package com.ralvavia.tran.daydayenglish.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.TalkLinesAdapter;
import com.ralvavia.tran.daydayenglish.bean.TalkBean;
import com.ralvavia.tran.daydayenglish.bean.TalkLinesBean;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.ralvavia.tran.daydayenglish.utils.WebServiceUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talk对话详情
 */
public class TalkDetailAty extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until after setContentView and bind
     * have run.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The dialogue chosen on the list screen; its title selects which lines are fetched.
     */
    private TalkBean talkBean;
    private TalkLinesAdapter myAdapter;
    private static final String METHOD = "GetTalkLinesList";
    /**
     * Merged display order handed to the adapter; tapped row positions are looked up in this list.
     */
    private List<TalkLinesBean> talkLinesBeanList = new ArrayList<>();
    /**
     * Lines whose trimmed AB field is exactly "a", held in reverse of server order; bList holds
     * every other line the same way.
     */
    private List<TalkLinesBean> aList = new ArrayList<>();
    private List<TalkLinesBean> bList = new ArrayList<>();
    private String TAG;
    /**
     * Set true once a clip is prepared, and false again on completion or error.
     */
    private boolean isPlaying = false;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable anim = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must supply an action bar, because the result is used without a check.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_talk_detail_aty);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting intent must carry a TalkBean under "obj", as TalkListAty.StartTalkDetail
        // puts it there.
        talkBean = (TalkBean) bundle.getSerializable("obj");
        TAG = talkBean.getTitle();
        mActionBar.setTitle(TAG);
        // initView must run first, because getLines' result and initListener both use myAdapter.
        initView();
        getLines();
        initListener();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws a one-pixel gray divider between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        myAdapter = new TalkLinesAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(myAdapter);
    }

    /**
     * Runs the blocking web service call off the main thread and hands back a Message: what 1 when
     * the call returned null, 2 otherwise, with the JSON text under "items".
     */
    private void getLines() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // single quotes in the title are doubled so they cannot end the quoted value early
                String tmp = WebServiceUtils.getWcfData(20, " Tag=" + "'" + (TAG == null ? null : TAG.replace("'", "''")) + "'" + "",
                        StringUtils.NAMESPACE, METHOD, StringUtils.ACTION_INTERFACE + METHOD,
                        StringUtils.URL);
                // A null result becomes code 1, which the handler turns into a failure toast.
                if (tmp == null) {
                    msg.what = 1;
                    //WebService服务器中的数据为空
                } else {
                    msg.what = 2;
                }
                // May store null; the handler parses "items" only when what is 2.
                b.putString("items", tmp);
                msg.setData(b);
                // handlerAddress belongs to the main thread, so the parsing and view updates
                // happen there, not on this worker.
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Each tap plays that line's audio on a new thread and animates the tapped row's sound icon
     * until the clip ends.
     */
    private void initListener() {
        myAdapter.setOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position maps straight into talkLinesBeanList, because the adapter
                // was given that list.
                int pos = mRecyclerView.getChildLayoutPosition(view);
                // This local animation is the tapped row's icon background; the listeners below
                // stop and reset it.
                final AnimationDrawable anim = (AnimationDrawable) view.findViewById(R.id.imgSound).getBackground();
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        // Each tap gets its own player, released on completion, on error or when
                        // setup throws IOException.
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
                                // After playback the player is released, and frame 0 is selected
                                // to put the icon back to its resting look.
                                mp.release();
                                isPlaying = false;
                                anim.stop();
                                anim.selectDrawable(0);
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                isPlaying = false;
                                mp.release();
                                // Returning false tells MediaPlayer the error was not handled,
                                // which also triggers the completion listener.
                                return false;
                            }
                        });
                        try {
                            Uri mURL = Uri.parse(talkLinesBeanList.get(pos).getMediaurl());
                            mediaPlayer.setDataSource(TalkDetailAty.this.getBaseContext(), mURL);
                            // prepare() blocks until the stream is ready, which is why this runs
                            // on a worker thread.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            anim.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and may touch
     * views.
     */
    Handler handlerAddress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 2 means the service returned text; codes 1 and any other value fall to the
            // failure toast.
            if (msg.what == 2) {
                //成功获取到数据
                talkLinesBeanList.clear();
                // All three lists are emptied so that a repeated delivery does not duplicate
                // lines.
                aList.clear();
                bList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TalkLinesBean talkLinesBean = new TalkLinesBean();
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        // Id comes as a string and is parsed to an int.
                        int tmp = Integer.parseInt(jsonObject.getString("Id"));
                        talkLinesBean.setId(tmp);
                        // Trimming lets a padded speaker value such as "a " still match "a" below.
                        String ab = jsonObject.getString("AB").trim();
                        talkLinesBean.setAb(ab);
                        talkLinesBean.setTag(jsonObject.getString("Tag"));
                        talkLinesBean.setLineen(jsonObject.getString("LineEn"));
                        talkLinesBean.setLinezh(jsonObject.getString("LineZh"));
                        talkLinesBean.setMediaurl(jsonObject.getString("MediaUrl"));
                        // Any value other than "a" goes to bList; add(0, …) reverses order, so
                        // server order a1, a2, a3 is stored as a3, a2, a1.
                        if (ab.equals("a"))
                            aList.add(0, talkLinesBean);
                        else bList.add(0, talkLinesBean);
                    }
                    setupAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TalkDetailAty.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(TalkDetailAty.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Alternates the two speakers, one line from each per turn; with aList [A1, A2, A3] and bList
     * [B1], maxlen is 3 and the result is A1, B1, A2, A3.
     */
    private void setupAdapter() {
        int maxlen;
        if (aList.size() >= bList.size())
            maxlen = aList.size();
        else maxlen = bList.size();
        for (int i = 0; i < maxlen; i++) {
            // "i <= size - 1" means i < size; for an empty list the bound is -1, so nothing is
            // added from it.
            if (i <= aList.size() - 1) talkLinesBeanList.add(aList.get(i));
            if (i <= bList.size() - 1) talkLinesBeanList.add(bList.get(i));
        }
        // The adapter receives this same list object, so later clears here also empty what it
        // shows.
        myAdapter.setData(talkLinesBeanList);
        myAdapter.notifyDataSetChanged();
        // The list is hidden when the dialogue has no lines.
        if (talkLinesBeanList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string; on a ParseException the trace is printed and null is
     * returned.
     */
    public static Date StrToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats a date as year年month月day日; a non-null date is expected.
     */
    public static String DateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String str = format.format(date);
        return str;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
