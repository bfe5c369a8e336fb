/*
 * Binds five parallel lists given to setData (titles, image URLs, types, dates, ids) to rows of
 * three kinds. A null title gives the progress footer, an empty URL a text-only row, and any other
 * entry a row with an image scaled by CropSquareTransformation. A scroll listener on a
 * LinearLayoutManager calls the LoadMoreDataListener once and waits for setLoaded before calling
 * again. Both row kinds pass taps to the RecyclerOnItemClickListener with the row view.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * RecyclerView Adapter
 */
public class MyNewsAdapter extends RecyclerView.Adapter {
	private final Context mContext;
	private final RecyclerView mRecyclerView;
	private final LayoutInflater inflater;

	/**
	 * Example: with 30 rows and last visible position 25, 30 <= 25 + 5, so more data is requested.
	 */
	private int visibleThreshold = 5; // item阀值
	private boolean isLoading; // 加载更多中标志
	/**
	 * Refreshed on every scroll event and read only by the scroll listener.
	 */
	private int lastVisibleItemPosition; // 最后可见Item的位置
	private int totalItemCount; // 所有item的数量

	private List<String> titleList; // 数据源
	private List<String> titleUrl;
	private List<String> typeList;
	private List<String> dateList;
	private List<Integer> idList;

	private LoadMoreDataListener mMoreDataListener; // 加载更多监听器
	private RecyclerOnItemClickListener mOnitemClickListener; // item的单击事件监听器

	public MyNewsAdapter(Context context, RecyclerView recyclerView) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mRecyclerView = recyclerView;

		// The cast below needs a LinearLayoutManager; with any other manager no listener is added
		// and load-more never fires.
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
						// Set even without a listener, so no further request is made until
						// setLoaded is called.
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
		// Each view type is an Item_Type ordinal, as returned by getItemViewType.
		if (viewType == Item_Type.RECYCLEVIEW_ITEM.ordinal()) {
			return new MyViewHolder(inflater.inflate(R.layout.item_view_small,
					parent, false));
		} else if (viewType == Item_Type.RECYCLEVIEW_NOIME.ordinal()) {
			return new MyViewHolderNoImg(inflater.inflate(
					R.layout.item_news_noimg, parent, false));
		} else if (viewType == Item_Type.RECYCLEVIEW_PROG.ordinal()) {
			return new MyProgressViewHolder(inflater.inflate(R.layout.footer,
					parent, false));
		}

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MyViewHolder) {
			// findViewById gives null when the inflated layout lacks tvTitle, so the title is set
			// only if that view exists.
			if (((MyViewHolder) holder).tv_name != null) {
				((MyViewHolder) holder).tv_name.setText(titleList.get(position));
			}
			((MyViewHolder) holder).tvType.setText(typeList.get(position));
			((MyViewHolder) holder).tvDate.setText(dateList.get(position));

			String url = titleUrl.get(position);
			// An empty URL starts no Picasso load; getItemViewType already routes such rows to the
			// no-image layout, so this branch normally sees a non-empty URL.
			if (!url.isEmpty()) {
				Picasso.with(mContext)
						.load(url)
						.placeholder(R.drawable.nolink_middle)
						.transform(new CropSquareTransformation())
						.error(R.drawable.nolink_middle)
						.config(Bitmap.Config.ALPHA_8)
						.into(((MyViewHolder) holder).img_title);
			}
			((MyViewHolder) holder).tvId.setText(String.valueOf(idList.get(position)));
		} else if (holder instanceof MyViewHolderNoImg) {
			((MyViewHolderNoImg) holder).tv_name.setText(titleList.get(position));
			((MyViewHolderNoImg) holder).tvType.setText(typeList.get(position));
			((MyViewHolderNoImg) holder).tvDate.setText(dateList.get(position));
			((MyViewHolderNoImg) holder).tvId.setText(String.valueOf(idList.get(position)));

		} else if (holder instanceof MyProgressViewHolder) {
			if (((MyProgressViewHolder) holder).pb != null) {
				((MyProgressViewHolder) holder).pb.setIndeterminate(true);
			}
		}

	}

	@Override
	public int getItemCount() {
		// The count comes from titleList alone; the other four lists are read at the same
		// positions and need entries at every position whose title is non-null.
		return titleList == null ? 0 : titleList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Null title gives the footer; otherwise an empty URL gives the no-image row, else the
		// image row. For titles [a, b, null] and URLs [x, "", any], positions 0 to 2 give ITEM,
		// NOIME, PROG, and the URL of a null title is never read.
		return titleList.get(position) != null ? titleUrl.get(position)
				.isEmpty() ? Item_Type.RECYCLEVIEW_NOIME.ordinal()
				: Item_Type.RECYCLEVIEW_ITEM.ordinal()
				: Item_Type.RECYCLEVIEW_PROG.ordinal();
	}

	// Item的类型
	public static enum Item_Type {
		/**
		 * getItemViewType and onCreateViewHolder both use these ordinals, so reordering the
		 * constants changes the type numbers but keeps the two in step.
		 */
		RECYCLEVIEW_ITEM, RECYCLEVIEW_NOIME, RECYCLEVIEW_PROG;
	}

	/**
	 * Stores the references without notifying the RecyclerView; entry i of each list describes row
	 * i.
	 */
	public void setData(List<String> titleList, List<String> titleUrl, List<String> typeList, List<String> dateList, List<Integer> idList) {
		this.titleList = titleList;
		this.titleUrl = titleUrl;
		this.typeList = typeList;
		this.dateList = dateList;
		this.idList = idList;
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

	// 可开外部访问的ViewHolder
	public class MyViewHolder extends RecyclerView.ViewHolder {
		private final ImageView img_title;
		private final TextView tv_name;

		private final TextView tvType;
		private final TextView tvDate;
		private final TextView tvId;

		public MyViewHolder(View itemView) {
			super(itemView);

			img_title = (ImageView) itemView.findViewById(R.id.imgTitle);
			tv_name = (TextView) itemView.findViewById(R.id.tvTitle);
			tvType = (TextView) itemView.findViewById(R.id.tvType);
			tvDate = (TextView) itemView.findViewById(R.id.tvDate);
			tvId = (TextView) itemView.findViewById(R.id.tvId);

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnitemClickListener != null) {
						// Only the row view is passed; its tvId TextView holds the item's id as
						// text.
						mOnitemClickListener.onClick(v);
					}
				}
			});
		}
	}

	public class MyViewHolderNoImg extends RecyclerView.ViewHolder {
		private final TextView tv_name;

		private final TextView tvType;
		private final TextView tvDate;
		private final TextView tvId;

		public MyViewHolderNoImg(View itemView) {
			super(itemView);

			tv_name = (TextView) itemView.findViewById(R.id.tvTitleNopic);
			tvType = (TextView) itemView.findViewById(R.id.tvType);
			tvDate = (TextView) itemView.findViewById(R.id.tvDateNopic);
			tvId = (TextView) itemView.findViewById(R.id.tvId);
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

	public class CropSquareTransformation implements Transformation { // 图片自定义适配大小
		/**
		 * A landscape image is scaled to readImgHeight pixels high, capped at readImgMaxWidth
		 * wide; any other image to readImgWidth wide, capped at readImgMaxHeight high, keeping the
		 * aspect ratio.
		 */
		private int readImgHeight = 40;
		private int readImgWidth = 68;
		private int readImgMaxWidth = 400;
		private int readImgMaxHeight = 600;
						
		@Override
		public Bitmap transform(Bitmap source) {
			// Zero-sized bitmaps are returned untouched, which also keeps the ratios below from
			// dividing by zero.
			if(source.getWidth()!=0&&source.getHeight()!=0){
				if(source.getWidth()>source.getHeight()){
					// Scales only when the image is at least 40 high or wider than 400, so a 60x30
					// image stays as is. An 800x200 image becomes 160x40; a 2000x100 image gives
					// 800 wide, capped to 400x20.
					if(source.getHeight()>=readImgHeight || source.getWidth()>readImgMaxWidth){
						int w = (int) ((double)source.getWidth() / source.getHeight() * readImgHeight);
						int h = readImgHeight;
						if(w>readImgMaxWidth){
							w = readImgMaxWidth;
							h = (int) (w / ((double)source.getWidth() / source.getHeight()));
						}
						
						// Integer truncation can give 0 for very thin images, and
						// createScaledBitmap rejects a zero width or height.
						if(w!=0 && h!=0){
							Bitmap result = Bitmap.createScaledBitmap(source, w, h, false);
							if (result != source) {
								// Same bitmap is returned if sizes are the same
								source.recycle();
							}
							source = result;
						}
					}
					
				}else{
					// Square images take this branch too. A 200x400 image becomes 68x136; a
					// 100x1000 image gives 680 high, capped to 60x600.
					if(source.getWidth()>=readImgWidth || source.getHeight()>readImgMaxHeight){
						
						int h = (int) ((double)source.getHeight() / source.getWidth() * readImgWidth);
						int w = readImgWidth;
						if(h>readImgMaxHeight){
							h = readImgMaxHeight;
							w = (int) (h / ((double)source.getHeight() / source.getWidth()));
						}
						if(h!=0 && w!=0){
							Bitmap result = Bitmap.createScaledBitmap(source, w, h, false);
							if (result != source) {
								// Same bitmap is returned if sizes are the same
								source.recycle();
							}
							source = result;
						}
					}
				}
			}
			 return source;
		}

		@Override
		public String key() {
			// Picasso uses this key to tell transformed results apart in its cache, and it is the
			// same for every instance of this class.
			return "desiredWidth desiredHeight";
		}

	} 
}
