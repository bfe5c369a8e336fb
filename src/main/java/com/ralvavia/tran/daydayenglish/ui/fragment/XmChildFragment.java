/*
 * Shows one tag's albums as a list that loads more while scrolling, with a native express ad mixed
 * in after album data arrives. initView wires pull-to-refresh and load-more, and both call getData
 * with the shared page counter. initData starts the first load through autoRefresh. getData asks
 * CommonRequest.getAlbumList for pageSize albums of the current page and appends them to mList.
 * When more than two albums come back, loadExpressAd requests one ad, and bindAdListener inserts
 * it into the same mList, so the list holds both Album and TTNativeExpressAd items and item clicks
 * must check the type.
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

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.adapter.XmChildAdapter;
import com.ralvavia.tran.daydayenglish.base.BaseFrag;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.ui.aty.AlbumAty;
import com.ralvavia.tran.daydayenglish.utils.CodeIds;
import com.ralvavia.tran.daydayenglish.utils.TTAdManagerHolder;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmChildFragment extends BaseFrag {
    private XmChildAdapter myadapter;
    private String mTitle;
    private String TAG = getTag();
    /**
     * Backing list of the adapter, mixing Album and TTNativeExpressAd items; it grows across pages
     * and is cleared only on refresh.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * 1-based page number sent with each request; load-more raises it before fetching and a failed
     * request lowers it again.
     */
    private int page = 1;
    private boolean isFirst = true;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    //*********广告*************//
    private TTAdNative mTTAdNative;
    private final int AD_COUNT = 1;
    /**
     * Used with page and pageSize in bindAdListener to work out where each ad is inserted.
     */
    private int FIRST_AD_POSITION = 3;//每页第三条喜马拉雅数据之后插入广告

    // 系统重建页面时用无参构造, 标签名从 arguments 取回
    public XmChildFragment() {
    }

    /**
     * Keeps the title in the field and also in arguments, so an instance rebuilt through the
     * no-arg constructor recovers it in initView.
     */
    public XmChildFragment(String mTitle) {
        this.mTitle = mTitle;
        Bundle args = new Bundle();
        args.putString("title", mTitle);
        setArguments(args);
    }

    @Override
    protected void initView() {
        super.initView();
        // Reads the title back from arguments; this expects that the instance was first created
        // through the title constructor.
        mTitle = getArguments().getString("title");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request, and onError steps it back so the next
                // pull asks for the same page again.
                page = page + 1;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears and redraws first, so old albums and earlier ads disappear before page 1
                // reloads; resetting page keeps the ad index formula in line with the fresh list.
                mList.clear();
                myadapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, Color.parseColor("#eeeeee")));

        myadapter = new XmChildAdapter(mList, getActivity());
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ad rows and negative positions are ignored; only Album items open AlbumAty, with
                // the numeric fields passed as strings.
                if (position >= 0 && mList.get(position) instanceof Album) {
                    Album aBean = (Album) mList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("albumTitle", aBean.getAlbumTitle());
                    intent.putExtra("imgCover", aBean.getCoverUrlLarge());
                    intent.putExtra("playCount", String.valueOf(aBean.getPlayCount()));
                    intent.putExtra("id", String.valueOf(aBean.getId()));
                    intent.putExtra("traceCount", String.valueOf(aBean.getIncludeTrackCount()));
                    intent.putExtra("intro", aBean.getAlbumIntro());
                    intent.putExtra("author", aBean.getAnnouncer());
                    intent.setClass(getContext(), AlbumAty.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemInnerClick(int position) {

            }
        });

        recyclerView.setAdapter(myadapter);
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // autoRefresh shows the header and fires the refresh listener set in initView, which loads
        // page 1.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // category_id and calc_dimension are fixed; tag_name selects this tab's albums, and page
        // and count page through the results.
        map.put("category_id", "38");
        map.put("tag_name", mTitle);
        map.put("calc_dimension", "3");
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(pageSize));
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                // Albums are appended, so load-more pages accumulate; both finish calls run so
                // whichever indicator is active, refresh or load-more, stops.
                mList.addAll(albumList.getAlbums());
                myadapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An ad is requested only when more than two albums arrived, so a page with two or
                // fewer albums gets no ad.
                if (albumList.getAlbums().size() > 2) {
                    loadExpressAd();
                }

            }

            @Override
            public void onError(int code, String message) {
                Log.d("error", "code:" + code + " msg:" + message);
                // Undoes the load-more increment; page 1 never goes lower, so a failed refresh
                // retries the first page.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    //*****广告代码*****//
    private void loadExpressAd() {
        //创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeIds.FLow_Code_Id) //广告位id
                .setExpressViewAcceptedSize(690, 0) //期望模板广告view的尺寸，单位dp
                .setImageAcceptedSize(640, 320)  //这个是切图宽高
                .setAdCount(AD_COUNT) //请求广告数量
                .build();
        //请求广告，加载到广告后进行渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On ad failure the albums already added are redrawn and any running indicator is
            // stopped, so the list still shows without an ad.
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
                // A null or empty result leaves mList unchanged.
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    System.out.println("loadFeedAd.onFeedAdLoad=============:on FeedAdLoaded: ad is null!");
                    return;
                }
                //请求广告后，插入列表并渲染
                bindAdListener(ads);
            }
        });
    }

    /**
     * Inserts each ad into mList at min(FIRST_AD_POSITION + (page - 1) * pageSize, mList.size()),
     * registers logging callbacks, then renders it. On page 1 with 10 albums the index is min(3,
     * 10) = 3, so the ad follows the third album. On page 2 the list holds 10 albums, one ad and
     * 10 more, giving min(13, 21) = 13. The min keeps the index in bounds: with exactly three
     * albums, min(3, 3) = 3 places the ad at the end.
     */
    private void bindAdListener(List<TTNativeExpressAd> ad) {
        for (TTNativeExpressAd adData : ad) {
            mList.add(Math.min(FIRST_AD_POSITION + (page - 1) * pageSize, mList.size()), adData);

            adData.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
            //调用render开始渲染广告
            adData.render();
        }
        // One redraw after the loop covers every ad inserted above.
        myadapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutResId ()
    {
        return R.layout.fragment_xm_child;
    }

    @Override
    protected boolean isLazyLoad() {
        // Reports true to BaseFrag's lazy-load setting.
        return true;
    }

}
