/*
 * An activity that shows a paged list of bilingual news fetched from a SOAP web service. The first
 * load and pull-to-refresh ask GetNewsList for the newest 20 items. Load-more asks for 20 items
 * whose Id is below the smallest id seen so far. Each request runs on a worker thread and posts
 * its result to handlerAddress on the main thread: what 2 replaces the rows, what 3 appends a
 * page, and what 1 marks a failure. Five parallel lists (picture URL, title, id, type, date) hold
 * one news item per index and are handed to MyNewsAdapter. Tapping a row opens NewsDetail with
 * that row's id and type.
 */
package com.ralvavia.tran.daydayenglish.module;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.MyNewsAdapter;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;
import com.ralvavia.tran.daydayenglish.utils.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class News extends AppCompatActivity {

    private static final String ACTIVITY_TAG = "News";
    /**
     * Bound by ButterKnife.bind in onCreate, and assigned again by findViewById in initView.
     */
    @BindView(R.id.sfl)
    SwipeRefreshLayout sfl;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private TextView tvEmpty;
    private List<String> list = new ArrayList<String>();
    private List<String> moreData = new ArrayList<String>();
    private List<String> refreshData = new ArrayList<String>();
    private MyNewsAdapter myAdapter;
    /**
     * Index i of titleUrl, titleList, idList, typeList and dateList describes the same item, so
     * every add or remove must touch all five lists.
     */
    public List<String> titleUrl = new ArrayList<String>();
    public List<String> titleList = new ArrayList<String>();
    public List<Integer> idList = new ArrayList<Integer>();
    public List<String> typeList = new ArrayList<String>();
    public List<String> dateList = new ArrayList<String>();

    /**
     * Scratch lists filled from one load-more response and appended to the main lists only after
     * the whole response has parsed; they are cleared before each page.
     */
    public List<String> titleUrlMore = new ArrayList<String>();
    public List<String> titleListMore = new ArrayList<String>();
    public List<Integer> idListMore = new ArrayList<Integer>();
    public List<String> typeListMore = new ArrayList<String>();
    public List<String> dateListMore = new ArrayList<String>();

    /**
     * Also appended to StringUtils.ACTION_INTERFACE to form the SOAP action.
     */
    private static final String METHOD = "GetNewsList";
    /**
     * Main-thread handler, used here only to delay the refresh and load-more work with
     * postDelayed.
     */
    private Handler handler = new Handler();

    /**
     * Paging cursor: the smallest Id among loaded items, sent as " Id<minId" by initMoreData. It
     * is reset to 999999 on refresh so that the next page's ids replace it.
     */
    private int minId = 999999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("双语资讯 Bilingual News");
        setContentView(R.layout.activity_news);

        ButterKnife.bind(this);

        init();
    }

    /**
     * Order matters: initData uses sfl from initView, and initListener registers callbacks on the
     * myAdapter that initView creates.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Sets up a vertical list with a gray divider and MyNewsAdapter; setupAdapter later swaps the
     * list for tv_empty when there are no rows.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        sfl = (SwipeRefreshLayout) findViewById(R.id.sfl);
        sfl.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置RecycleView间隔线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.gray)));

        // 实例化MyNewsAdapter对象
        myAdapter = new MyNewsAdapter(this, mRecyclerView);

        // 为mRecyclerView绑定我们自定义的myAdapter
        mRecyclerView.setAdapter(myAdapter);
    }

    /**
     * Called only after a full first page parses. It hands the five lists to the adapter, stops
     * the refresh spinner, and shows tv_empty instead of the list when the JSON array was empty.
     */
    private void setupAdapter() {
        myAdapter.setData(titleList, titleUrl, typeList, dateList, idList);
        myAdapter.notifyDataSetChanged();
        if (sfl.isRefreshing()) {
            sfl.setRefreshing(false);
        }
        if (titleList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The layout is measured by hand first so that setRefreshing(true) can show the spinner on
        // first launch, before the view has been laid out.
        sfl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sfl.setRefreshing(true);
        getTopNews();
    }

    /**
     * getWcfData does blocking network I/O, so the call runs on a new thread and reports back to
     * handlerAddress: what 2 with the JSON text, or what 1 when the result is null.
     */
    private void getTopNews() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                String tmp = getWcfData(20, "");
                if (tmp == null) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
                // On failure the value stored is null; the what 1 branch never reads it.
                b.putString("items", tmp);
                msg.setData(b);
                handlerAddress.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Requests the next page, for example " Id<101" after a page ending at Id 101. Success posts
     * what 3, which appends the rows instead of replacing them.
     */
    private void initMoreData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                String where = " Id<" + minId;
                String tmp = getWcfData(20, where);
                if (tmp == null) {
                    msg.what = 1;
                } else {
                    msg.what = 3;
                }
                b.putString("items", tmp);
                msg.setData(b);
                handlerAddress.sendMessage(msg);
            }
        });
        thread.start();
    }

    private void initListener() {
        sfl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2 s delay the five lists are emptied and minId is reset, so the reload
                // starts again from the newest items. The adapter is notified before getTopNews so
                // it stops showing the removed rows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleList.clear();
                        titleUrl.clear();
                        idList.clear();
                        typeList.clear();
                        dateList.clear();
                        minId = 999999;
                        myAdapter.notifyDataSetChanged();
                        getTopNews();
                    }
                }, 2000);
            }
        });

        myAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // A null entry goes into all five lists, keeping their lengths equal, so the
                // adapter sees one extra row while the page loads.
                titleList.add(null);
                titleUrl.add(null);
                idList.add(null);
                typeList.add(null);
                dateList.add(null);
                myAdapter.notifyDataSetChanged();
                // After 1 s the last entry of each list, the null row added above, is removed.
                // Only then is the next page requested, so the placeholder never mixes with new
                // rows.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 删除加载更多时加入的空数据
                        titleList.remove(titleList.size() - 1);
                        titleUrl.remove(titleUrl.size() - 1);
                        idList.remove(idList.size() - 1);
                        typeList.remove(typeList.size() - 1);
                        dateList.remove(dateList.size() - 1);

                        myAdapter.notifyDataSetChanged();
                        // Both outcomes of the what 3 branch, and the what 1 failure branch, later
                        // call myAdapter.setLoaded to close this load-more cycle.
                        initMoreData();
                    }
                }, 1000);
            }
        });

        myAdapter.setOnItemClickListener(new RecyclerOnItemClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.getChildLayoutPosition(view);

                // Id and type are read from the tapped row's tvId and tvType views, not looked up
                // in the lists by position.
                TextView tvId = (TextView) view.findViewById(R.id.tvId);
                TextView tvType = (TextView) view.findViewById(R.id.tvType);

                StartNewsDetail(tvId.getText().toString(),tvType.getText().toString());
            }
        });

    }

    /**
     * Passes the id and type to NewsDetail as String extras under the keys "id" and "type".
     */
    private void StartNewsDetail(String _id,String _type){
        Intent intent = new Intent(News.this, NewsDetail.class);

        Bundle bundle = new Bundle();
        bundle.putString("id", _id);
        bundle.putString("type", _type);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Handler填充数据
     */
    Handler handlerAddress = new Handler() {
        // Runs on the main thread and is the only place that fills the lists from network data. A
        // message other than 2 or 3 (what 1, from a null result) is treated as a failure.
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                titleList.clear();
                titleUrl.clear();
                idList.clear();
                typeList.clear();
                dateList.clear();

                JSONArray jsonArray;
                try {
                    // Each element must have TitlePic, Title, Id, Type and AddTime. A missing key
                    // throws JSONException and ends the loop, with the lists already cleared and
                    // only partly filled.
                    jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        titleUrl.add(jsonObject.getString("TitlePic"));
                        titleList.add(jsonObject.getString("Title"));
                        idList.add(Integer.parseInt(jsonObject.getString("Id")));
                        typeList.add(jsonObject.getString("Type"));
                        // AddTime in the form yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss to
                        // match StrToDate, and is shown as yyyy年MM月dd日. An unparsable value gives
                        // an empty date string.
                        Date date = StrToDate(jsonObject.getString("AddTime").replace("T", " "));
                        dateList.add(DateToStr(date));

                        // Keeps minId at the lowest Id seen so far; for a page with ids 120 down
                        // to 101 it ends at 101.
                        if(minId>Integer.parseInt(jsonObject.getString("Id"))){
                            minId = Integer.parseInt(jsonObject.getString("Id"));
                        }
                    }
                    setupAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // setupAdapter was not reached, so the spinner has to be stopped here.
                    if (sfl.isRefreshing()) {
                        sfl.setRefreshing(false);
                    }
                    Toast.makeText(News.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == 3) {
                // The page is parsed into the *More lists first, so a bad element throws before
                // addAll and leaves the visible rows unchanged.
                titleListMore.clear();
                titleUrlMore.clear();
                idListMore.clear();
                typeListMore.clear();
                dateListMore.clear();

                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(msg.getData().getString("items"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        titleUrlMore.add(jsonObject.getString("TitlePic"));
                        titleListMore.add(jsonObject.getString("Title"));
                        idListMore.add(Integer.parseInt(jsonObject.getString("Id")));
                        typeListMore.add(jsonObject.getString("Type"));
                        Date date = StrToDate(jsonObject.getString("AddTime").replace("T", " "));
                        dateListMore.add(DateToStr(date));

                        if(minId>Integer.parseInt(jsonObject.getString("Id"))){
                            minId = Integer.parseInt(jsonObject.getString("Id"));
                        }
                    }
                    titleList.addAll(titleListMore);
                    titleUrl.addAll(titleUrlMore);
                    idList.addAll(idListMore);
                    typeList.addAll(typeListMore);
                    dateList.addAll(dateListMore);
                    myAdapter.notifyDataSetChanged();
                    myAdapter.setLoaded();

                } catch (JSONException e) {
                    e.printStackTrace();
                    myAdapter.setLoaded();
                    Toast.makeText(News.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Reached when getWcfData returned null. Because what 1 does not say which request
                // failed, this branch both stops the refresh spinner and ends any pending
                // load-more.
                if (sfl.isRefreshing()) {
                    sfl.setRefreshing(false);
                }
                myAdapter.setLoaded();
                Toast.makeText(News.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Blocking SOAP 1.1 call to GetNewsList with top (the row count) and strWhere (a filter such
     * as " Id<101", or empty for the newest rows); it must run off the main thread. It returns the
     * response as a string, which handlerAddress parses as a JSON array. It returns null when the
     * response object is null, because IOException, XmlPullParserException and SoapFault are only
     * logged.
     */
    public String getWcfData(int top, String strWhere) {
        String methodName = METHOD;
        //创建SoapObject对象
        SoapObject soapObject = new SoapObject(StringUtils.NAMESPACE, methodName);

        soapObject.addProperty("top", top);
        soapObject.addProperty("strWhere", strWhere);

        //获取SoapSerializationEnvelope对象，传递soap版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        //设置是否调用的是.net开发的WebService
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        //创建HttpTransportSE对象，传递WebService服务器地址
        HttpTransportSE ht = new HttpTransportSE(StringUtils.URL, 10000);
        //使用call方法调用WebService方法
        try {
            // The transport above uses a 10000 ms timeout. A failed call is only logged, and
            // control still reaches getResponse below.
            ht.call(StringUtils.ACTION_INTERFACE + methodName, envelope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        //获取服务器响应返回的SoapObject
        Object object = null;
        try {
            object = envelope.getResponse();

        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }
        String result = null;
        if (object != null) {
            result = object.toString();
            System.out.println("&&&&&&**************&&&：" + result);
        }
        return result;
    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm:ss and returns null instead of throwing when parsing
     * fails. A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
     * class is shared.
     */
    public static Date StrToDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Keeps only the day, as yyyy年MM月dd日. A null date gives an empty string, so a bad AddTime
     * shows a blank date instead of failing the page.
     */
    public static String DateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String str = date == null ? "" : sdf.format(date);
        return str;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button (android.R.id.home) finishes the activity, and the result
        // still comes from the super call.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
