/*
 * Searches the remote "en_reading" class by title through LeanCloud AVQuery and shows the matches
 * newest first, 30 per page, with pull-to-refresh and load-more. The search button triggers
 * autoRefresh. The refresh listener takes a copy of the typed text into searchText, resets paging
 * and starts two queries that run independently: a count of matching video rows and the first
 * page. Load-more asks for the next page with the same searchText. Results arrive through RxJava
 * Observers and are appended to mList, which the adapter shares. A tap opens TextAty, AudioAty or
 * VideoAty by the item's "type", passing the item as JSON along with the count and the search
 * text.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.common.GlideRoundTransform;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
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

public class SearchAty extends AppCompatActivity {
    /**
     * The same list object the adapter reads; refresh empties it and each result page is appended
     * to it.
     */
    private List<AVObject> mList = new ArrayList<AVObject>();

    private Toolbar toolbar;
    private EditText etQuery;
    private TextView tvSearch;
    private RecyclerView recyclerView;
    private CustomAdapter myadapter;
    private RefreshLayout refreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the last count getTotal received. Refresh does not reset it, so until a new count
     * arrives it keeps the previous search's value, and it stays 0 if no count has arrived yet.
     */
    private int total = 0;
    /**
     * page is 1-based: the query skips pageSize * (page - 1) rows, so page 3 skips 60.
     */
    private int pageSize = 30, page = 1;
    /**
     * The text of the last search, taken when it starts, so that load-more, the count and the
     * opened item keep to it while the box is being edited.
     */
    private String searchText = "";

    private static final String TAG = "SearchAty";
    public static final int AD_COUNT = 3;
    /**
     * Static, so the value is shared by every SearchAty instance; refresh puts FIRST_AD_POSITION
     * back to 3.
     */
    public static int FIRST_AD_POSITION = 3;
    public static int ITEMS_PER_AD = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_aty);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        etQuery = findViewById(R.id.etQuery);
        tvSearch = findViewById(R.id.tvSearch);


        recyclerView = findViewById(R.id.recyclerView);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty box is ignored; spaces-only text still starts a search.
                if (!etQuery.getText().toString().equals("")) {
                    // Going through autoRefresh instead of querying directly shows the header
                    // spinner and runs the refresh listener's reset steps.
                    refreshLayout.autoRefresh();
                }

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1));
        myadapter = new CustomAdapter(mList);
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position>=0){
                    final Intent intent = new Intent();
                    final AVObject obj = mList.get(position);
                    // "text", "mp3" and "video" each open their own screen; for any other type, no
                    // class is set on the intent.
                    switch (obj.getString("type")) {
                        case "text":
                            intent.setClass(SearchAty.this, TextAty.class);
                            break;
                        case "mp3":
                            intent.setClass(SearchAty.this, AudioAty.class);
                            break;
                        case "video":
                            intent.setClass(SearchAty.this, VideoAty.class);
                            break;
                    }
                    // The item travels as a JSON string; total is passed as text, and the trimmed
                    // search text is sent as "where".
                    intent.putExtra("obj", obj.toJSONString());
                    intent.putExtra("total", String.valueOf(total));
                    intent.putExtra("key", "1");
                    intent.putExtra("where", searchText.trim());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemInnerClick(int position) {

            }
        });
        recyclerView.setAdapter(myadapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout rLayout) {
                // The page is advanced before the query, and onError steps it back if that load
                // fails.
                page += 1;
                getData(1);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rLayout) {
                // Cleared so the new search's results are not appended after the old ones.
                mList.clear();
                myadapter.notifyDataSetChanged();
                page = 1;
                FIRST_AD_POSITION = 3;
                // The search text is copied here so that later edits to the box do not change
                // load-more, the count or the opened item.
                searchText = etQuery.getText().toString();
                // getTotal and getData run at the same time and neither waits for the other, so
                // total may be set after the first page shows.
                getTotal();
                getData(0);
            }
        });
    }

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        class CustomViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener{
            private TextView tv, tvSource, tvTime;
            private ImageView imageView, imagePlay;
            private OnItemClickListener mListener;
            public ViewGroup container;

            public CustomViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView);
                this.mListener = listener;
                itemView.setOnClickListener(this);
                tv = itemView.findViewById(R.id.tv);
                imageView = itemView.findViewById(R.id.imgBg);
                imagePlay = itemView.findViewById(R.id.imgPlay);
                tvSource = itemView.findViewById(R.id.tvSource);
                tvTime = itemView.findViewById(R.id.tvTime);
                container = itemView.findViewById(R.id.express_ad_container);
            }

            public void onClick(View view) {
                mListener.onItemClick(view, getPosition());
            }

        }

        private List<Object> mData;//adapter展示的数据
        static final int TYPE_TEXT = 0;
        static final int TYPE_AUDIO = 1;
        static final int TYPE_VIDEO = 2;
        static final int TYPE_AD = 3;

        public CustomAdapter(List data) {
            mData = data;
        }
        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }
        /**
         * "mp3" maps to audio and "text" to text; any other value, including "video", maps to
         * video. TYPE_AD is never returned.
         */
        @Override
        public int getItemViewType(int position) {

            if(((AVObject) mData.get(position)).getString("type").equals("mp3")){
                return TYPE_AUDIO;
            }else if(((AVObject) mData.get(position)).getString("type").equals("text")){
                return TYPE_TEXT;
            }else{
                return TYPE_VIDEO;
            }
        }
        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            //普通view
            if (TYPE_AD != viewType) {
                // Title, source and category go into tv, tvSource and tvTime for every type.
                holder.tv.setText(((AVObject) mData.get(position)).getString("title"));
                holder.tvSource.setText(((AVObject) mData.get(position)).getString("source"));
                holder.tvTime.setText(((AVObject) mData.get(position)).getString("category"));
                switch (viewType) {
                    case TYPE_TEXT:
                        holder.imagePlay.setVisibility(View.GONE);
                        // A text item shows an image only when image_url is non-null and
                        // non-empty; otherwise the view is GONE so no gap is left.
                        if (((AVObject) mData.get(position)).getString("image_url") != null &&
                                !((AVObject) mData.get(position)).getString("image_url").isEmpty()) {
                            holder.imageView.setVisibility(View.VISIBLE);
                            Glide.with(SearchAty.this)
                                    .load(((AVObject) mData.get(position)).getString("image_url"))
                                    .placeholder(R.drawable.img_loading)
                                    .error(R.drawable.img_lost)
                                    .into(holder.imageView);
                        } else {
                            holder.imageView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // Audio and video rows always show the image and a play icon; only the
                        // icon differs by type.
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.imagePlay.setVisibility(View.VISIBLE);
                        if (TYPE_AUDIO == viewType) {
                            holder.imagePlay.setImageResource(R.drawable.jz_audio_normal);
                        } else {
                            holder.imagePlay.setImageResource(R.drawable.jc_play_normal);
                        }
                        Glide.with(SearchAty.this)
                                .load(((AVObject) mData.get(position)).getString("image_url"))
                                .placeholder(R.drawable.img_loading)
                                .error(R.drawable.img_lost)
                                .transform(new CenterCrop(SearchAty.this), new GlideRoundTransform(SearchAty.this, 2))
                                .into(holder.imageView);
                }
            }
        }
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            // Since TYPE_AD is never returned, item_essay is the layout inflated.
            int layoutId = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.item_essay;
            v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // mClickListener is set in onCreate before setAdapter, so every holder gets it.
            return new CustomViewHolder(v, mClickListener);
        }
        private OnItemClickListener mClickListener;
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mClickListener = listener;
        }
    }

    /**
     * nextInt(4) gives 0 to 3: 0 picks the first id, 1 the second, and both 2 and 3 the third, so
     * the third comes up half the time.
     */
    private String getPosId() {
        String posId;//广告位id
        int adType = new Random().nextInt(4);//随机获取一个广告类型
        if (adType == 0) {
            posId = "YOUR_AD_POS_ID_1";
        }else if(adType == 1){
            posId = "YOUR_AD_POS_ID_2";
        }else{
            posId = "YOUR_AD_POS_ID_3";
        }
        return posId;
    }

    /**
     * type 0 means refresh and 1 means load-more; it only decides which spinner each callback
     * closes and whether a failure takes back the page.
     */
    private void getData(int type) {
        AVQuery<AVObject> query = new AVQuery<>("en_reading");
        query.orderByDescending("createdAt");//按照时间降序
        // whereContains matches searchText anywhere in the title.
        query.whereContains("title", searchText);
        query.limit(pageSize);//最多返回pageSize条记录
        query.skip(pageSize * (page - 1));

        query.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {
            }
            public void onNext(List<AVObject> list) {

                // Rows are appended in createdAt-descending order, so each later page continues
                // with older items.
                mList.addAll(list);
                myadapter.notifyDataSetChanged();
                if(type==0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                // An empty page, including an empty load-more, shows the no-result toast.
                if(list.size()<=0){
                    Toast.makeText(SearchAty.this, "未查询到你要的信息!", Toast.LENGTH_SHORT).show();
                }

            }
            // On failure the matching spinner is still closed and mList is left unchanged; a failed
            // load-more takes its page back, so the next one asks for it again.
            public void onError(Throwable throwable) {
                if(type==0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                    page -= 1;
                }
                Toast.makeText(SearchAty.this, "查询错误!", Toast.LENGTH_SHORT).show();
            }
            // Closes the matching spinner when the query stream ends.
            public void onComplete() {
                if(type==0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Counts only rows whose title contains searchText and whose type is "video". A failed count
     * leaves total unchanged.
     */
    private void getTotal() {

        AVQuery<AVObject> query = new AVQuery<>("en_reading");
        query.whereContains("title", searchText);
        query.whereEqualTo("type", "video");
        query.countInBackground().subscribe(new Observer<Integer>() {
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onNext(Integer count) {
                total = count;
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar's up arrow, then still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

}
