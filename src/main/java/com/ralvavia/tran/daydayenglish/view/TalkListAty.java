/*
 * Lists the dialogues of one type from a web service, with pull-to-refresh, load-more paging and a
 * tap that opens TalkDetailAty. Fetches run on worker threads and report to handlerAddress with a
 * code: 2 for a first page, 3 for a further page and 1 when the service returned nothing. minId
 * keeps the smallest Id received so far, and each further page asks only for Ids below it, so a
 * refresh must reset it together with clearing talkList. Load-more and refresh both go through the
 * main-thread handler with a delay before the fetch starts.
 */
package com.ralvavia.tran.daydayenglish.view;

import android.content.Intent;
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
import com.ralvavia.tran.daydayenglish.adapter.TalkListAdapter;
import com.ralvavia.tran.daydayenglish.bean.TalkBean;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;
import com.ralvavia.tran.daydayenglish.utils.WebServiceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talk对话列表Activity
 */
public class TalkListAty extends AppCompatActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl)
    SwipeRefreshLayout sfl;
    private TalkListAdapter myAdapter;
    private static final String METHOD = "GetTalkList";
    /**
     * Shared with the adapter after setupAdapter, so it holds both the rows on screen and the
     * source for click positions.
     */
    private List<TalkBean> talkList = new ArrayList<>();
    /**
     * Holds one further page while it is parsed, then is appended to talkList.
     */
    private List<TalkBean> talkListMore = new ArrayList<>();
    /**
     * Taken from the "title" extra; used both as the screen title and as the Type filter.
     */
    private String TYPE;
    private Handler handler = new Handler();
    /**
     * Starts above any expected Id so the first page lowers it; if that page returns Ids 40 down
     * to 21, it becomes 21, and the next page asks for "Id<21".
     */
    private int minId = 999999;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_talk_list_aty);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        TYPE = bundle.getString("title");
        mActionBar.setTitle(TYPE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Reassigns the view already bound by ButterKnife to the same id.
        sfl = (SwipeRefreshLayout) findViewById(R.id.sfl);
        sfl.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        myAdapter = new TalkListAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(myAdapter);
    }

    private void initData() {
        // The layout is measured before setRefreshing(true) so that the spinner can show before
        // the first layout pass.
        sfl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sfl.setRefreshing(true);
        getTopTalks();
    }

    /**
     * Fetches the first page with only the Type filter and reports code 2, or 1 when nothing came
     * back.
     */
    private void getTopTalks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // single quotes in the type are doubled so they cannot end the quoted value early
                String tmp = WebServiceUtils.getWcfData(20, " Type=" + "'" + (TYPE == null ? null : TYPE.replace("'", "''")) + "'" + "",
                        StringUtils.NAMESPACE, METHOD, StringUtils.ACTION_INTERFACE + METHOD,
                        StringUtils.URL);
                // Code 1 reaches the handler's last branch, which stops the spinner, clears the
                // adapter's loading state and shows a toast.
                if (tmp == null) {
                    msg.what = 1;
                    //WebService服务器中的数据为空
                } else {
                    msg.what = 2;
                }
                b.putString("items", tmp);
                msg.setData(b);
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the page below the current minId and reports code 3, or 1 when nothing came back.
     */
    private void initMoreData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                // Quotes in the type are doubled as in getTopTalks; with minId 21 and type Daily,
                // the filter is " Id<21 and Type='Daily'".
                String tmp = WebServiceUtils.getWcfData(20, " Id<" + minId + " and Type=" + "'" + (TYPE == null ? null : TYPE.replace("'", "''")) + "'" + "",
                        StringUtils.NAMESPACE, METHOD, StringUtils.ACTION_INTERFACE + METHOD,
                        StringUtils.URL);
                if (tmp == null) {
                    msg.what = 1;
                    //WebService服务器中的数据为空
                } else {
                    msg.what = 3;
                }
                b.putString("items", tmp);
                msg.setData(b);
                handlerAddress.sendMessage(msg);
            }
        }).start();
    }

    private void initListener() {
        sfl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a two-second delay the list is emptied and minId reset, so paging starts
                // again from the first page.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        talkList.clear();
                        minId = 999999;
                        myAdapter.notifyDataSetChanged();
                        getTopTalks();
                    }
                }, 2000L);
            }
        });
        myAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // A null entry is appended as a placeholder row while the next page is awaited.
                talkList.add(null);
                myAdapter.notifyDataSetChanged();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        // runs on UI thread
                        talkList.remove(talkList.size() - 1);
                        myAdapter.notifyDataSetChanged();
                        // The fetch starts only after the placeholder is removed, so the new page
                        // is appended after real rows only.
                        initMoreData();
                    }
                }, 1000L);
            }
        });
        myAdapter.setOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onClick(View view) {
                // The position indexes talkList directly, because the adapter holds that same
                // list.
                int pos = mRecyclerView.getChildLayoutPosition(view);
                StartTalkDetail(talkList.get(pos));
            }
        });
    }

    /**
     * Packs the bean under "obj", the key TalkDetailAty reads with getSerializable.
     */
    private void StartTalkDetail(TalkBean bean) {
        Intent intent = new Intent(this, TalkDetailAty.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    Handler handlerAddress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A first page replaces every row and goes through setupAdapter, which also stops the
            // refresh spinner.
            if (msg.what == 2) {
                //成功获取到数据
                talkList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TalkBean talkBean = new TalkBean();
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        int tmp = Integer.parseInt(jsonObject.getString("Id"));
                        // Keeps the smallest Id seen, which becomes the upper bound for the next
                        // page.
                        if (minId > tmp) minId = tmp;
                        talkBean.setId(tmp);
                        talkBean.setTitle(jsonObject.getString("Title"));
                        talkBean.setType(jsonObject.getString("Type"));
                        // AddTime separates date and time with "T"; replacing it with a space
                        // matches the pattern StrToDate expects.
                        Date date = StrToDate(jsonObject.getString("AddTime").replace("T", " "));
                        // An AddTime that fails to parse gives null, which DateToStr turns into an
                        // empty string.
                        talkBean.setAddtime(DateToStr(date));
                        talkBean.setSource(jsonObject.getString("Source"));
                        talkList.add(talkBean);
                    }
                    setupAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The spinner is stopped on a parse failure as well, so it does not keep
                    // spinning.
                    if (sfl.isRefreshing())
                        sfl.setRefreshing(false);
                    Toast.makeText(TalkListAty.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                //上拉刷新加载更多的数据
                talkListMore.clear();
                try {
                    JSONArray jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TalkBean talkBean = new TalkBean();
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        int tmp = Integer.parseInt(jsonObject.getString("Id"));
                        if (minId > tmp) minId = tmp;
                        talkBean.setId(tmp);
                        talkBean.setTitle(jsonObject.getString("Title"));
                        talkBean.setType(jsonObject.getString("Type"));
                        Date date = StrToDate(jsonObject.getString("AddTime").replace("T", " "));
                        talkBean.setAddtime(DateToStr(date));
                        talkBean.setSource(jsonObject.getString("Source"));
                        talkListMore.add(talkBean);
                    }
                    // A further page is appended after the existing rows rather than replacing
                    // them.
                    talkList.addAll(talkListMore);
                    myAdapter.notifyDataSetChanged();
                    // setLoaded is called on every outcome of a further-page fetch (success, parse
                    // error and no data), so the adapter's loading state is cleared each time.
                    myAdapter.setLoaded();
                } catch (JSONException e) {
                    e.printStackTrace();
                    myAdapter.setLoaded();
                    Toast.makeText(TalkListAty.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached for code 1 after either kind of fetch, so both the spinner and the
                // loading state are reset.
                if (sfl.isRefreshing())
                    sfl.setRefreshing(false);
                myAdapter.setLoaded();
                Toast.makeText(TalkListAty.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Gives talkList to the adapter, stops any refresh spinner and hides the list when it is
     * empty.
     */
    private void setupAdapter() {
        myAdapter.setData(talkList);
        myAdapter.notifyDataSetChanged();
        if (sfl.isRefreshing()) {
            sfl.setRefreshing(false);
        }
        if (talkList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns null when parsing fails.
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

    public static String DateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // A null date gives an empty string instead of a formatted one.
        String str = date == null ? "" : format.format(date);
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
