/*
 * Binds a list of TalkBean to text-only rows, with a null entry becoming the progress footer, and
 * forwards row taps with the row view to a RecyclerOnItemClickListener. A scroll listener, added
 * only for a LinearLayoutManager, asks the LoadMoreDataListener for more near the end. It then
 * waits until setLoaded is called. setData keeps the list reference and does not notify the
 * RecyclerView.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.TalkBean;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;

import java.util.List;

/**
 * RecyclerView Adapter
 */
public class TalkListAdapter extends RecyclerView.Adapter {
	private final Context mContext;
	private final RecyclerView mRecyclerView;
	private final LayoutInflater inflater;

	/**
	 * With 12 rows and last visible position 7, 12 <= 7 + 5, so more data is requested.
	 */
	private int visibleThreshold = 5; // item阀值
	private boolean isLoading; // 加载更多中标志
	private int lastVisibleItemPosition; // 最后可见Item的位置
	private int totalItemCount; // 所有item的数量

	private List<TalkBean> mData; // 数据源

	private LoadMoreDataListener mMoreDataListener; // 加载更多监听器
	private RecyclerOnItemClickListener mOnitemClickListener; // item的单击事件监听器

	public TalkListAdapter(Context context, RecyclerView recyclerView) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mRecyclerView = recyclerView;

		if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
					.getLayoutManager();

			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// 更新总数、最后一个可见的item位置信息
					totalItemCount = linearLayoutManager.getItemCount();
					lastVisibleItemPosition = linearLayoutManager
							.findLastVisibleItemPosition();
					Log.d("test", "totalItemCount ="+totalItemCount+"-----lastVisibleItemPosition ="+lastVisibleItemPosition);
					// 当不是加载状态、item总数小于等于最后可见的item位置+阀值
					if (!isLoading
							&& totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {

						if (mMoreDataListener != null) {
							mMoreDataListener.loadMoreData();
						}
						// Set even when no listener is registered, blocking further requests until
						// setLoaded.
						isLoading = true; // 设置状态为加载中
					}
				}
			});
		}
	}

	public void setLoaded() {
		isLoading = false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// getItemViewType returns only two of the three Item_Type ordinals, and only those two get
		// a holder here.
		if (viewType == Item_Type.RECYCLEVIEW_NOIME.ordinal()) {
			return new MyViewHolderNoImg(inflater.inflate(
					R.layout.item_view_noimg_small, parent, false));
		} else if (viewType == Item_Type.RECYCLEVIEW_PROG.ordinal()) {
			return new MyProgressViewHolder(inflater.inflate(R.layout.footer,
					parent, false));
		}

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The bean's title, type and source fill the title, type and date views; the holder's tvId
		// is not set.
		if (holder instanceof MyViewHolderNoImg) {
			((MyViewHolderNoImg) holder).tv_name.setText(mData.get(position)
					.getTitle());
			((MyViewHolderNoImg) holder).tvType.setText(mData.get(position)
					.getType());
			((MyViewHolderNoImg) holder).tvDate.setText(mData.get(position)
					.getSource());

		} else if (holder instanceof MyProgressViewHolder) {
			// pb is checked first because findViewById gives null when the footer layout lacks it.
			if (((MyProgressViewHolder) holder).pb != null) {
				((MyProgressViewHolder) holder).pb.setIndeterminate(true);
			}
		}

	}

	@Override
	public int getItemCount() {
		// No list yet means no rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every non-null entry uses the text-only type; for [talk, talk, null] the types are
		// NOIME, NOIME, PROG.
		return mData.get(position) != null ? Item_Type.RECYCLEVIEW_NOIME.ordinal()
				: Item_Type.RECYCLEVIEW_PROG.ordinal();
	}

	// Item的类型
	public static enum Item_Type {
		/**
		 * Ordinals serve as view type numbers, so both methods above depend on this order.
		 */
		RECYCLEVIEW_ITEM, RECYCLEVIEW_NOIME, RECYCLEVIEW_PROG;
	}

	public void setData(List<TalkBean> data) {
		mData = data;
	}

	/**
	 * 设置加载更多数据监听器
	 * 
	 * @param onMoreDataLoadListener
	 */
	public void setOnMoreDataLoadListener(
			LoadMoreDataListener onMoreDataLoadListener) {
		this.mMoreDataListener = onMoreDataLoadListener;
	}

	// 可以供外部使用，设置item的单击事件监听器
	public void setOnItemClickListener(
			RecyclerOnItemClickListener onItemClickListener) {
		this.mOnitemClickListener = onItemClickListener;
	}

	public class MyViewHolderNoImg extends RecyclerView.ViewHolder {
		private final TextView tv_name;

		private final TextView tvType;
		private final TextView tvDate;
		private final TextView tvId;

		public MyViewHolderNoImg(View itemView) {
			super(itemView);

			tv_name = (TextView) itemView.findViewById(R.id.tvTitleNopic);
			tvType = (TextView) itemView.findViewById(R.id.tvTypeNopic);
			tvDate = (TextView) itemView.findViewById(R.id.tvDateNopic);
			tvId = (TextView) itemView.findViewById(R.id.tvIdNopic);
			// The listener is read at tap time; with none set, a tap does nothing.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnitemClickListener != null) {
						mOnitemClickListener.onClick(v);
					}
				}
			});

		}
	}

	public class MyProgressViewHolder extends RecyclerView.ViewHolder {
		private final ProgressBar pb;

		public MyProgressViewHolder(View itemView) {
			super(itemView);
			pb = (ProgressBar) itemView.findViewById(R.id.pb);
		}
	}
}
