/*
 * Shows a list of video items fetched page by page from a web service, with pull-to-refresh and
 * load-more, and plays them through JCVideoPlayer. getTopVideos and initMoreData each request 15
 * VIDEO rows on a new thread and send the JSON text to handlerAddress. The message is tagged 2 for
 * a first page, 3 for a further page, or 1 for a null response. On the main thread handlerAddress
 * turns each row into a LaugthBean, including its MediaUrl, and replaces or extends laugthList
 * before updating the adapter. The back key and onPause route through JCVideoPlayer so that
 * playback ends with the screen.
 */
package com.ralvavia.tran.daydayenglish.coffee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.ralvavia.tran.daydayenglish.adapter.VideoAdapter;
import com.ralvavia.tran.daydayenglish.bean.LaugthBean;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.ralvavia.tran.daydayenglish.utils.WebServiceUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAty extends AppCompatActivity {

    /**
     * The same web service method serves both image and video lists; only the Type filter in the
     * request differs.
     */
    private static final String METHOD = "GetLaugthListByPro";

    @BindView(R.id.sfl)  SwipeRefreshLayout sfl;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private VideoAdapter myAdapter;
    /**
     * Items currently shown; a refresh empties it, a first page replaces it and each further page
     * is appended.
     */
    private List<LaugthBean> laugthList = new ArrayList<>();
    /**
     * Holds one further page while it parses; it is cleared each time so that no page is added to
     * laugthList twice.
     */
    private List<LaugthBean> laugthListMore = new ArrayList<LaugthBean>();
    /**
     * Main-thread handler that only delays the refresh and load-more runnables.
     */
    private Handler handler=new Handler() ;

    /**
     * Page cursor shared by the request threads: getTopVideos sets it to 1 and every non-null
     * response adds one.
     */
    private int currentPage = 1;//当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("开心一刻");
        // The content view must exist before ButterKnife.bind can find sfl and mRecyclerView,
        // which the init methods use next.
        setContentView(R.layout.activity_video_aty);
        ButterKnife.bind(this);
        initView();
        initData();
        // Listeners are set last because the load-more listener is registered on myAdapter,
        // created in initView.
        initListener();
    }

    private void initView() {
        sfl.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,0,getResources().getColor(R.color.gray)));
        myAdapter = new VideoAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(myAdapter);
    }

    private void initData() {
        // sfl gets a measured size before the refresh indicator is switched on ahead of the first
        // layout pass.
        sfl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sfl.setRefreshing(true);
        getTopVideos();
    }

    /**
     * 初始化第1页数据
     */
    private void getTopVideos() {
        // Set before the thread starts, so the thread sends page 1; on success it becomes 2 for
        // the first load-more.
        currentPage = 1;
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                Bundle b =new Bundle();
                // Requests 15 items per page with the condition Type='VIDEO'; null means no data
                // came back and leads to tag 1.
                String tmp = WebServiceUtils.getWcfDataByPro(currentPage, 15, " Type='VIDEO'", StringUtils.NAMESPACE,
                        METHOD, StringUtils.ACTION_INTERFACE + METHOD,StringUtils.URL);
                if (tmp==null){
                    msg.what=1;
                }else {
                    msg.what=2;
                    currentPage++;
                }
                b.putString("items", tmp);
                msg.setData(b);
                // Handing the result to handlerAddress keeps all list, adapter and view changes on
                // the main thread.
                handlerAddress.sendMessage(msg);
            };
        }).start();
    }

    /*
    * 获取更多页数据
    */
    private void initMoreData() {
        // Continues from the current page without resetting it; tag 3 makes the handler append.
        // Example: with currentPage 3 it requests page 3 and on success leaves 4 for the next
        // call.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                Bundle b =new Bundle();
                String tmp = WebServiceUtils.getWcfDataByPro(currentPage, 15, " Type='VIDEO'" ,StringUtils.NAMESPACE,
                        METHOD, StringUtils.ACTION_INTERFACE + METHOD,StringUtils.URL);
                if (tmp==null){
                    msg.what=1;
                }else {
                    msg.what=3;
                    currentPage++;
                }
                b.putString("items", tmp);
                msg.setData(b);
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    Handler handlerAddress=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==2){
                // Clearing here makes the first page replace whatever a refresh or earlier load
                // left behind.
                laugthList.clear();
                try {
                    // Every item needs Id, Title, ImgUrl, MediaUrl and Type; a missing key throws
                    // JSONException and ends parsing of the page at the catch, which shows the
                    // items before it, stops the indicator and shows the no-more toast. Id must
                    // also be a decimal integer string for parseInt.
                    JSONArray jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LaugthBean laugthBean = new LaugthBean();
                        JSONObject jsonObject=(JSONObject) jsonArray.opt(i);
                        int tmp=Integer.parseInt( jsonObject.getString("Id"));
                        laugthBean.setId(tmp);
                        laugthBean.setTitle(jsonObject.getString("Title"));
                        laugthBean.setImgurl(jsonObject.getString("ImgUrl"));
                        laugthBean.setMediaurl(jsonObject.getString("MediaUrl"));
                        laugthBean.setType(jsonObject.getString("Type"));
                        laugthList.add(laugthBean);
                    }
                    setupAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setupAdapter();
                    Toast.makeText(VideoAty.this, "没有了！", Toast.LENGTH_SHORT).show();
                }

            }else if(msg.what==3){
                // Tag 3, a further page: it is parsed into laugthListMore first so that laugthList
                // only grows once the whole page is read.
                laugthListMore.clear();
                try {
                    JSONArray jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i <jsonArray.length(); i++) {
                        LaugthBean laugthBean = new LaugthBean();
                        JSONObject jsonObject=(JSONObject) jsonArray.opt(i);
                        int tmp=Integer.parseInt( jsonObject.getString("Id"));
                        laugthBean.setId(tmp);
                        laugthBean.setTitle(jsonObject.getString("Title"));
                        laugthBean.setImgurl(jsonObject.getString("ImgUrl"));
                        laugthBean.setMediaurl(jsonObject.getString("MediaUrl"));
                        laugthBean.setType(jsonObject.getString("Type"));
                        laugthListMore.add(laugthBean);
                    }
                    laugthList.addAll(laugthListMore);
                    myAdapter.notifyDataSetChanged();
                    myAdapter.setLoaded();
                } catch (JSONException e) {
                    // A page that fails to parse is logged and dropped; laugthList keeps its
                    // previous items and setLoaded is not called.
                    e.printStackTrace();
                }

            }else {
                // Tag 1: the request returned null, so the list stays as it was; the indicator is
                // stopped and the no-more toast appears.
                if (sfl.isRefreshing()) {
                    sfl.setRefreshing(false);
                }
                Toast.makeText(VideoAty.this, "没有了！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Publishes laugthList after a first page and ends the refresh animation; when the page is
     * empty the RecyclerView is hidden instead of showing a blank list.
     */
    private  void  setupAdapter(){
        myAdapter.setData(laugthList);
        myAdapter.notifyDataSetChanged();
        if (sfl.isRefreshing()) {
            sfl.setRefreshing(false);
        }
        if (laugthList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    private void initListener() {
        //设置刷新监听
        sfl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and page 1 requested only after a 2000 ms delay, while the
                // indicator is still spinning.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        laugthList.clear();
                        myAdapter.notifyDataSetChanged();
                        getTopVideos();
                    }
                }, 2000);
            }
        });

        //设置加载更多回调监听
        myAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // A null entry is appended as a temporary placeholder while waiting. It is removed
                // by value 1000 ms later, so a refresh that has emptied or refilled the list in
                // between loses no item.
                laugthList.add(null);
                myAdapter.notifyDataSetChanged();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        laugthList.remove(null);
                        myAdapter.notifyDataSetChanged();
                        initMoreData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Returns null after logging when the text does not match yyyy-MM-dd HH:mm:ss; parsing uses
     * the default locale and time zone.
     */
    public static java.util.Date StrToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  date;
    }
    public static String DateToStr(java.util.Date date) {
        // Day-precision output with Chinese year, month and day markers between the numbers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String str = format.format(date);
        return str;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar closes the activity.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back goes to JCVideoPlayer.backPress first; only when that returns false does the
        // default handling run and close the screen.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player each time the activity pauses, so nothing keeps playing
        // after it leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
