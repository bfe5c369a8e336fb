/*
 * Shows one tab's list of records from the "en_reading" cloud class, filtered by the tab title,
 * and mixes native express ads into the same list. Each fetch starts at a randomly chosen page.
 * Loading begins with autoRefresh in initData: the first refresh runs getTotal, which counts
 * matching records, sets total, clears isFirst and then calls getData. Later refreshes and every
 * load-more pick a page with getPage and call getData directly. getData appends results to mList
 * and, when more than two records arrive, requests an ad that bindAdListener inserts into mList,
 * so the list holds both record and ad objects.
 */
package com.ralvavia.tran.daydayenglish.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.HomeChildAdapter;
import com.ralvavia.tran.daydayenglish.base.BaseFrag;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.ui.aty.AudioAty;
import com.ralvavia.tran.daydayenglish.ui.aty.TextAty;
import com.ralvavia.tran.daydayenglish.ui.aty.VideoAty;
import com.ralvavia.tran.daydayenglish.utils.CodeIds;
import com.ralvavia.tran.daydayenglish.utils.TTAdManagerHolder;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页子fragment,显示数据列表
 */
public class HomeChildFragment extends BaseFrag {

    private HomeChildAdapter myadapter;
    private RecyclerView recyclerView;
    private String TAG = getTag();
    private ArrayList<Object> mList = new ArrayList<>();
    private String mTitle;
    private RefreshLayout refreshLayout;
    /**
     * Matching-record count from getTotal; it stays 0 until a count returns, which makes getPage
     * return 1.
     */
    private int total = 0;
    private int pageSize = 10;
    private int page = 1;
    private Random random;
    /**
     * Counts fetches since the last refresh, starting at 1; bindAdListener uses it to place the
     * next ad one page further down.
     */
    private int counter = 1;
    /**
     * Stays true until a count query succeeds; while it is true, each refresh counts records
     * before fetching.
     */
    private boolean isFirst = true;

    /**
     * 展示的广告条数
     */
    private final int AD_COUNT = 1;
    private TTAdNative mTTAdNative;

    /**
     * 对应的广告位置
     */
    private int FIRST_AD_POSITION = 3;

    // 系统重建页面时用无参构造, 分类名从 arguments 取回
    public HomeChildFragment() {
    }

    /**
     * initView overwrites mTitle from these arguments, so the stored argument, not the field set
     * here, decides the query filter.
     */
    public HomeChildFragment(String title) {
        this.mTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle = getArguments().getString("title");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more jumps to a new random page rather than the next one, and raises
                // counter so the ad fetched with it lands one page further down.
                page = getPage();
                counter++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Old items, ads included, are removed and the adapter notified before the new
                // fetch, so the view never shows stale rows mixed with the new page.
                mList.clear();
                myadapter.notifyDataSetChanged();
                counter = 1;
                if (isFirst) {
                    getTotal();
                } else {
                    page = getPage();
                    getData();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, Color.parseColor("#eeeeee")));
        myadapter = new HomeChildAdapter(mList, getActivity());
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemInnerClick(int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    // Ad entries share this list, so only AVObject items open a detail screen, and
                    // the record's type field chooses the text, audio or video screen.
                    Object o = mList.get(position);
                    if (o instanceof AVObject) {
                        Intent intent = new Intent();
                        AVObject object = (AVObject) o;
                        String type = object.getString("type");
                        switch (type) {
                            case "text":
                                intent.setClass(getActivity(), TextAty.class);
                                break;
                            case "mp3":
                                intent.setClass(getActivity(), AudioAty.class);
                                break;
                            case "video":
                                intent.setClass(getActivity(), VideoAty.class);
                                break;
                        }
                        // The detail screen receives the record as JSON, the count as a string,
                        // and an empty string under "where".
                        intent.putExtra("obj", object.toJSONString());
                        intent.putExtra("total", String.valueOf(total));
                        intent.putExtra("where", "");
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(myadapter);
        random = new Random();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.autoRefresh();
    }

    private void getData() {
        AVQuery<AVObject> query = new AVQuery<>("en_reading");
        // "最新" selects all non-video records, "视频" only video records, and any other title selects
        // records whose category contains that title, still excluding video; getTotal applies the
        // same filter, so the count and the pages drawn from it agree.
        if (mTitle.equals("最新")) {
            query.whereNotEqualTo("type", "video");
        } else if (mTitle.equals("视频")) {
            query.whereEqualTo("type", "video");
        } else {
            query.whereContains("category", mTitle);
            query.whereNotEqualTo("type", "video");
        }
        query.orderByDescending("createdAt");
        query.limit(pageSize);
        // Pages start at 1: page 3 skips 20 records and takes the next 10, newest first.
        query.skip(pageSize * (page - 1));
        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AVObject> objects) {
                // Results are appended, not swapped in, because a refresh has already cleared the
                // list.
                mList.addAll(objects);
                myadapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An ad is requested only when more than two records arrive: a fetch of 10
                // triggers one, a fetch of 2 does not.
                if (objects.size() > 2) {
                    loadExpressAd();
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void getTotal() {
        AVQuery<AVObject> query = new AVQuery<>("en_reading");
        if (mTitle.equals("最新")) {
            query.whereNotEqualTo("type", "video");
        } else if (mTitle.equals("视频")) {
            query.whereEqualTo("type", "video");
        } else {
            query.whereContains("category", mTitle);
            query.whereNotEqualTo("type", "video");
        }
        query.countInBackground().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                isFirst = false;
                total = integer;
                // With no matching records there is nothing to fetch, so only the refresh
                // indicator is stopped and the list stays empty.
                if (total > 0) {
                    page = getPage();
                    getData();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    // 随机选取一页（页码从1开始）
    private int getPage() {
        // pageCount rounds down, so only full pages are drawn: a total of 25 gives pageCount 2 and
        // a page of 1 or 2, while any total under 10 gives page 1.
        if (total >= pageSize) {
            int pageCount = total / pageSize;
            return random.nextInt(pageCount) + 1;
        }
        return 1;
    }

    private void loadExpressAd() {
        //场景的代码位
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeIds.FLow_Code_Id)
                .setExpressViewAcceptedSize(690, 0)
                .setImageAcceptedSize(640, 320)
                .setAdCount(AD_COUNT)
                .build();
        // Requests AD_COUNT ads at a width of 690 with automatic height; loaded ads go to
        // bindAdListener, and on an error the list is redrawn and both indicators are stopped.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                System.out.println("loadFeedAd.onError=============:" + String.valueOf(code) + "," + message);
                myadapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns here without touching the list or the indicators.
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    System.out.println("loadFeedAd.onFeedAdLoad=============:on FeedAdLoaded: ad is null!");
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // Each ad goes at index 3 plus one page of 10 per earlier fetch, capped at the list end:
        // counter 1 gives index 3, counter 2 gives 13, and a list of 8 items at counter 2 gets the
        // ad appended at index 8.
        for (TTNativeExpressAd ad : ads) {
            //将导流广告加入到RecyclerView
            mList.add(Math.min(FIRST_AD_POSITION + (counter - 1) * pageSize, mList.size()), ad);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d(TAG, "广告展示");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail=======" + msg + "," + String.valueOf(code));
                    System.out.println("onRenderFail=======:" + msg + "," + String.valueOf(code));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.d(TAG, "onRenderSuccess=======");
                    System.out.println("onRenderSuccess=======");
                }
            });
            //渲染
            ad.render();
        }
        // The adapter is notified only after every ad has been inserted and its rendering started.
        myadapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_child;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
