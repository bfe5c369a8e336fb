/*
 * Binds a list of LaugthBean to rows, keeping the list reference given to setData as is. When the
 * RecyclerView has a LinearLayoutManager, a scroll listener asks the LoadMoreDataListener for more
 * and then blocks further requests through isLoading. The caller must call setLoaded once new data
 * is in, or no more requests follow. setData does not notify the RecyclerView, so the caller must
 * do so.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.LaugthBean;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 笑话列表: a title and its picture a row; a null entry is the loading footer. Asks for more
 * when the last row comes within visibleThreshold of the end, until setLoaded().
 */
public class LaugthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_PROG = 1;

    protected final Context mContext;
    protected final LayoutInflater inflater;
    protected List<LaugthBean> mData;
    private LoadMoreDataListener mMoreDataListener;
    private boolean isLoading;
    /**
     * Load-more fires when the last visible position is within this many rows of the end; with 20
     * rows and last visible position 15, 20 <= 15 + 5 triggers it.
     */
    private int visibleThreshold = 5;

    public LaugthAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Other layout managers get no scroll listener, so load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {
                            mMoreDataListener.loadMoreData();
                        }
                        // Set even when no listener is registered, which stops further triggers
                        // until setLoaded.
                        isLoading = true;
                    }
                }
            });
        }
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setData(List<LaugthBean> data) {
        mData = data;
    }

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROG) {
            return new ProgressViewHolder(inflater.inflate(R.layout.footer, parent, false));
        }
        return new LaugthViewHolder(inflater.inflate(R.layout.item_laugth, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LaugthViewHolder) {
            // Only non-null entries reach this branch, since getItemViewType maps null to the
            // footer type.
            LaugthBean bean = mData.get(position);
            ((LaugthViewHolder) holder).tvTitle.setText(bean.getTitle());
            // An empty image URL starts no Picasso load, leaving the ImageView as it was.
            if (!bean.getImgurl().isEmpty()) {
                Picasso.with(mContext).load(bean.getImgurl()).placeholder(R.drawable.nolink_middle)
                        .error(R.drawable.nolink_middle).into(((LaugthViewHolder) holder).imgLaugth);
            }
        } else {
            ((ProgressViewHolder) holder).pb.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // No list yet means no rows, and getItemViewType is then never called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every null entry becomes a footer row, wherever it sits in the list.
        return mData.get(position) != null ? TYPE_ITEM : TYPE_PROG;
    }

    public class LaugthViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView imgLaugth;

        public LaugthViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imgLaugth = (ImageView) itemView.findViewById(R.id.imgLaugth);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar pb;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
        }
    }
}
