/*
 * Lists the words saved in the local WordBeanDao table, 30 rows at a time, with pull-to-refresh
 * and load-more. Tapping a row highlights it and plays the source held in that word's getPhEn
 * value through one shared GSYADVideoPlayer. The row's delete button removes the word from both
 * the table and the list. onCreate wires the views, DAO, player and adapter, then calls
 * autoRefresh, and the refresh listener's getData call loads the first page. mList is the same
 * object the adapter reads, so every change to it is followed by notifyDataSetChanged.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.base.BaseApplication;
import com.ralvavia.tran.daydayenglish.bean.WordBean;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.dao.WordBeanDao;
import com.ralvavia.tran.daydayenglish.utils.StatusBarHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyWordAty extends AppCompatActivity {

    private RecyclerView recyclerView;

    private RefreshLayout refreshLayout;
    /**
     * Wraps mList itself rather than a copy, so rows change as soon as mList changes and the
     * adapter is notified.
     */
    private CustomAdapter myadapter;
    private Toolbar toolbar;
    private WordBeanDao wordBeanDao;
    /**
     * Appended to by getData, emptied by refresh, shrunk by delete; its size is also the query
     * offset for the next page.
     */
    private ArrayList<WordBean> mList = new ArrayList<WordBean>();
    /**
     * page is 1-based. getData reads from offset mList.size(), the rows listed so far, so a deleted
     * word does not make the next page skip a row.
     */
    private int pageSize = 30, page = 1;
    private ProgressBar pbLoading;
    /**
     * A row is drawn highlighted only when this is true and its position equals the adapter's
     * thisPosition, so the default thisPosition of 0 highlights nothing until a row is tapped.
     */
    private boolean isClicked = false;
    private String FLAG = "R";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Built in code rather than found in the layout, reused for every tapped word and released in
     * onDestroy.
     */
    private StandardGSYVideoPlayer gsyPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.StatusBarLightMode(this);
        setContentView(R.layout.activity_my_word_aty);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("生词本");
        pbLoading = findViewById(R.id.pbLoading);
        // SRC_ATOP tints the spinner with the accent colour while keeping the drawable's own
        // shape.
        pbLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); //点击顶部返回图标时的操作事件
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1));
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout rLayout) {
                FLAG = "L";
                // The page is advanced before getData runs, which reads on after the listed rows.
                page += 1;
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rLayout) {
                // Emptying mList first makes the next getData offset 0, so the reload starts again
                // from the first row.
                mList.clear();
                myadapter.notifyDataSetChanged();
                FLAG = "R";
                page = 1;
                // Clears the highlight so a reloaded list starts with no row expanded.
                isClicked = false;
                getData();
            }
        });

        // Must be set before autoRefresh below, because the refresh listener's getData uses it
        // straight away.
        wordBeanDao = BaseApplication.dbManager.getDaoSession(this).getWordBeanDao();
        gsyPlayer = new GSYADVideoPlayer(this);
        // Only two callbacks do anything: the loading spinner shows when preparing starts and
        // hides once the source is prepared; all other player events are ignored.
        gsyPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        myadapter = new CustomAdapter(mList);
        recyclerView.setAdapter(myadapter);
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // getPosition can give -1 while the holder is detached, so such clicks are
                // dropped.
                if (postion >= 0) {
                    isClicked = true;
                    // The whole list is notified, not just one row, so the row highlighted before
                    // is rebound in the plain style.
                    myadapter.setThisPosition(postion);
                    myadapter.notifyDataSetChanged();
                    // Each tap sets a new source and starts it, so tapping another word replaces
                    // whatever is playing.
                    gsyPlayer.setUp(
                            mList.get(postion).getPhEn(), true, null, null, null);
                    gsyPlayer.startPlayLogic();
                }
            }

            @Override
            public void onItemInnerClick(int postion) {
                // the holder may have no adapter position while the list is being rebound
                if (postion < 0) {
                    return;
                }
                // The id is read before the row is removed from mList; doing it the other way
                // round would delete the next word's row from the table.
                wordBeanDao.deleteByKey(mList.get(postion).getId());
                mList.remove(postion);
                Toast.makeText(MyWordAty.this, "已移出生词本", Toast.LENGTH_SHORT).show();
                myadapter.notifyDataSetChanged();
            }
        });

        // Fires the refresh listener as if the user had pulled, so the first page loads with the
        // header spinner shown.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player was created for this screen only, so it is released together with it.
        gsyPlayer.release();
    }

    /**
     * Runs the query on the calling thread and appends at most pageSize rows from offset
     * mList.size(). For example, after a first page of 30, load-more reads from offset 30, and if
     * only 12 rows remain, 12 are appended. An empty result appends nothing. Because it serves
     * both refresh and load-more, it closes both spinners every time.
     */
    public void getData() {
        List<WordBean> list = wordBeanDao.queryBuilder()
                .offset(mList.size()).limit(pageSize).list();
        mList.addAll(list);
        myadapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Reads the rows as plain Objects and casts each one to WordBean when binding.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        class CustomViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener{
            private TextView tvWordEn, tvWordCn, tvWordYb, tvJzEn, tvJzCn;
            private TextView stvTags;
            private ImageButton ibtnDelete;
            private OnItemClickListener mListener;
            public FrameLayout flContainer;//信息流广告容器
            public ViewGroup container;

            public CustomViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView);
                this.mListener = listener;
                // The whole row and the delete button share one onClick, which tells them apart by
                // view id.
                itemView.setOnClickListener(this);
                flContainer = itemView.findViewById(R.id.flContainer);
                tvWordEn = itemView.findViewById(R.id.tvWordEn);
                tvWordCn = itemView.findViewById(R.id.tvWordCn);
                tvWordYb = itemView.findViewById(R.id.tvWordYb);
                ibtnDelete = itemView.findViewById(R.id.ibtnDelete);
                stvTags = itemView.findViewById(R.id.stvCet4);
                tvJzEn = itemView.findViewById(R.id.tvJzEn);
                tvJzCn = itemView.findViewById(R.id.tvJzCn);
                container = itemView.findViewById(R.id.express_ad_container);
                ibtnDelete.setOnClickListener(this);
            }

            public void onClick(View view) {
                if (view.getId() == R.id.ibtnDelete) {
                    // getPosition can be -1 (RecyclerView.NO_POSITION); both listener methods
                    // check for that before indexing mList.
                    mListener.onItemInnerClick(getPosition());
                } else {
                    mListener.onItemClick(view, getPosition());

                }

            }

        }

        private List<Object> mData;//adapter展示的数据
        static final int TYPE_DATA = 0;
        static final int TYPE_AD = 1;
        private int thisPosition;
        public int getthisPosition() {
            return this.thisPosition;
        }
        public void setThisPosition(int data) {
            this.thisPosition = data;
        }
        public CustomAdapter(List data) {
            mData = data;
        }
        @Override
        public int getItemCount() {
            // A null list shows as zero rows instead of failing.
            return mData != null ? mData.size() : 0;
        }
        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            //普通view
            if (TYPE_AD != viewType) {
                holder.tvWordEn.setText(((WordBean) mData.get(position)).getEn());
                holder.tvWordCn.setText(((WordBean) mData.get(position)).getZh());
                // Shows both phonetic forms in one bracket, for example "[ybEn,ybAm]".
                holder.stvTags.setText("["+((WordBean) mData.get(position)).getYbEn()+","+
                        ((WordBean) mData.get(position)).getYbAm()+"]");
                // Holders are recycled, so both branches set colour, size and visibility. If they
                // did not, a reused row could keep another row's highlight. Chinese text is GONE
                // so it takes no space, while the tags are INVISIBLE and keep theirs.
                if (position ==
                        getthisPosition() && isClicked) {
                    holder.tvWordEn.setTextColor(getResources().getColor(R.color.textcolor));
                    holder.tvWordEn.setTextSize(23);
                    holder.tvWordCn.setVisibility(View.VISIBLE);
                    holder.stvTags.setVisibility(View.VISIBLE);
                } else {
                    holder.tvWordEn.setTextColor(getResources().getColor(R.color.textcolor3));
                    holder.tvWordEn.setTextSize(22);
                    holder.tvWordCn.setVisibility(View.GONE);
                    holder.stvTags.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_DATA;
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            // With only TYPE_DATA in use, item_word_scb is the layout inflated.
            int layoutId = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.item_word_scb;
            v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // The listener is read when each holder is created, so it has to be set before rows
            // exist; onCreate sets it before autoRefresh loads any data.
            return new CustomViewHolder(v, mClickListener);
        }
        private OnItemClickListener mClickListener;
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mClickListener = listener;
        }
    }
}
