/*
 * Shows a list of WriteBean items in a RecyclerView using three row kinds: a row with a
 * Picasso-loaded thumbnail, a text-only row, and a progress footer for null entries. The
 * constructor adds a scroll listener. It calls the load-more listener when the last visible row
 * comes within five rows of the end, then blocks further calls until setLoaded is called. The list
 * shows nothing until setData supplies data, and setData does not notify the RecyclerView, so
 * callers must do that. Clicks on either content row go to one shared item click listener.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.NetUtil.AsyncImageLoader;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.WriteBean;
import com.ralvavia.tran.daydayenglish.common.LoadMoreDataListener;
import com.ralvavia.tran.daydayenglish.common.RecyclerOnItemClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class WriteListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final LayoutInflater inflater;
    private final RecyclerView mRecyclerView;
    private AsyncImageLoader asyncImageLoader;
    private List<WriteBean> mData;
    private RecyclerOnItemClickListener mOnitemClickListener;
    private LoadMoreDataListener mMoreDataListener;
    //列表是否在加载更多
    private boolean isLoading;
    //距离列表末尾还剩多少项时开始加载更多
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on every scroll event and read only inside the scroll
     * listener.
     */
    private int lastVisibleItemPosition;
    //列表项总个数
    private int totalItemCount;

   
    /**
     * The ordinals are the view-type ints returned by getItemViewType and matched in
     * onCreateViewHolder, so both sides stay in step through this enum.
     */
    public enum  Item_Type {
    	RECYCLEVIEW_ITEM,
    	RECYCLEVIEW_NOIME,
    	RECYCLEVIEW_PROG
    }

    /**
     * The RecyclerView needs its layout manager set before this runs. If it has none, or one that
     * is not a LinearLayoutManager or subclass, no scroll listener is added and load-more never
     * fires.
     */
    public WriteListAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        asyncImageLoader = new AsyncImageLoader();
        inflater = LayoutInflater.from(mContext);
        mRecyclerView = recyclerView;
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // 监听RecyclerView的滚动事件，并在其中判断是否滑到了底部，如果是则自动加载更多数据。
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.d("test", "totalItemCount =" + totalItemCount + "-----" + "lastVisibleItemPosition =" + lastVisibleItemPosition);
                    // Example: with 20 items and last visible position 15, 20 <= 15 + 5 triggers a
                    // load; at position 14 it does not.
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)){
                        if(mMoreDataListener != null){
                            mMoreDataListener.loadMoreData();
                        }
                        // Set even when no listener exists, and set after loadMoreData returns, so
                        // a setLoaded call made inside loadMoreData is overwritten here.
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * Re-arms the scroll trigger; call it after appended data is in place so the next approach to
     * the end fires loadMoreData again.
     */
    public void setLoaded() {
        isLoading = false;
    }



    // create a view holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	if (viewType == Item_Type.RECYCLEVIEW_ITEM.ordinal()) {
    		 return new MyViewHolder(inflater.inflate(R.layout.item_view_small,parent,false));
    	}
    	else if (viewType == Item_Type.RECYCLEVIEW_NOIME.ordinal()) {
    		 return new MyViewHolderNoImg(inflater.inflate(R.layout.item_view_noimg_small,parent,false));
    	}
    	else  if (viewType == Item_Type.RECYCLEVIEW_PROG.ordinal()) {
    		 return new MyProgressViewHolder(inflater.inflate(R.layout.footer,parent,false));
    	}
    	
    	return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    	// The holder class follows the view type that getItemViewType picked for the same
    	// position, so each branch reads only the fields its layout has.
    	if (holder instanceof MyViewHolder) {
	        if (((MyViewHolder) holder).tv_name != null){
	            ((MyViewHolder) holder).tv_name.setText(mData.get(position).getTitle());
	        }
	        
	        ((MyViewHolder) holder).tvType.setText(mData.get(position).getType());
	        ((MyViewHolder) holder).tvDate.setText(mData.get(position).getSource());				         
	        String url =  mData.get(position).getTitlepic();
	        // Rows reach this holder only when getTitlepic is non-empty. RGB_565 stores two bytes
	        // per pixel instead of four, and the placeholder covers both loading and failure.
	        if (!url.isEmpty()){
	        	Picasso.with(mContext)
	            .load(url)
	            .placeholder(R.drawable.nolink_middle)
	            .transform(new CropSquareTransformation())
	            .error(R.drawable.nolink_middle)
	            .config(Bitmap.Config.RGB_565)
	            .into(((MyViewHolder) holder).img_title);
	        }
	        
	        ((MyViewHolder) holder).tvId.setText(String.valueOf(mData.get(position).getId()));
    	}
    	else if (holder instanceof MyViewHolderNoImg){
    		((MyViewHolderNoImg) holder).tv_name.setText(mData.get(position).getTitle());
    		((MyViewHolderNoImg) holder).tvType.setText(mData.get(position).getType());
    		((MyViewHolderNoImg) holder).tvDate.setText(mData.get(position).getSource());
    	}
    	else if (holder instanceof MyProgressViewHolder){
    		// Footer rows stand for null list entries, so mData is not read in this branch.
    		if (((MyProgressViewHolder)holder).pb != null){
    			((MyProgressViewHolder)holder).pb.setIndeterminate(true);
    		}
    	}
    }
    
    /**
     * Looks up its views once per inflated row. A row click passes the clicked View, not the
     * adapter position, to the listener.
     */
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

            // The listener field is read at click time, so a listener set after rows exist still
            // gets clicks.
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
    
    /**
     * Text-only counterpart of MyViewHolder, reading the Nopic view ids from
     * item_view_noimg_small.
     */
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
    
    
    /**
     * Footer holder; binding tolerates a layout without the pb view.
     */
    public class MyProgressViewHolder extends RecyclerView.ViewHolder {
    	private final ProgressBar pb;
    	
        public MyProgressViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
        }
    }

    // return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before setData is called.
        return mData == null? 0:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the progress footer, so showing the footer means putting null into
        // the list. An entry with an empty title picture gets the text-only row, any other entry
        // the thumbnail row. A non-null entry whose getTitlepic returns null throws here.
        return mData.get(position) != null ? (mData.get(position).getTitlepic().isEmpty()? Item_Type.RECYCLEVIEW_NOIME.ordinal():Item_Type.RECYCLEVIEW_ITEM.ordinal()) : Item_Type.RECYCLEVIEW_PROG.ordinal();
    }

    // replace the list data shown by the adapter
    public void setData(List<WriteBean> data) {
        // Keeps the caller's list object, so later edits to that list show up once the caller
        // notifies the adapter.
        mData = data;
    }

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }
    
    
    /**
     * Resizes without cropping. Landscape images target a height of 40 with width capped at 400;
     * portrait and square images target a width of 68 with height capped at 600.
     */
    public class CropSquareTransformation implements Transformation {
		@Override public Bitmap transform(Bitmap source) {
        
		// Locals, so the caps below may lower them for one image without affecting the next.
		int desiredWidth = 68;
		int desiredHeight = 40;
		// Avoids dividing by zero when the aspect ratio is computed.
		if(source.getWidth() == 0 || source.getHeight() == 0){
	        return source;			
		}
		//specify the views max long edge
		int longEdge = 400;
		// Despite the names, 400 caps landscape width and 600 caps portrait height.
		int shortEdge = 600;
		
		//if it's a horizontal rect image,then limit on maxwidth
		if (source.getWidth() > source.getHeight()) {
			 if (source.getHeight() < desiredHeight && source.getWidth() <= longEdge) return source;
			  //calc new size
			 double aspect = (double)source.getWidth()/(double)source.getHeight();
				 // Example: 800x200 gives aspect 4 and width 160, scaled to 160x40. 2000x100 gives
				 // aspect 20 and width 800, capped to 400 with height 20.
				 int width = (int)(desiredHeight * aspect);
				 if (width > longEdge){
					  width = longEdge;
					  desiredHeight = (int)(width/aspect);
				 } 
			   // Very wide images can round to zero, for example 5000x10 capped to width 400 gives
			   // height 0. They are returned as is, since createScaledBitmap rejects zero sizes.
			   if (width == 0 || desiredHeight == 0){
			    	return source;
			   }
			Bitmap result = Bitmap.createScaledBitmap(source, width, desiredHeight, false);
			// Picasso requires the input bitmap to be recycled whenever a different bitmap is
			// returned.
			if (result != source) {
		         // Same bitmap is returned if sizes are the same
		         source.recycle();
			}
		    source = result;
		}
		//else just limit height
		else{
			// Square images also land here, because width > height is false for them.
			if (source.getWidth() < desiredWidth && source.getHeight() <= shortEdge) return source;
          	 double aspect = (double)source.getHeight()/(double)source.getWidth();
         	  // Example: 300x600 gives aspect 2 and height 136, scaled to 68x136. 100x1000 gives
         	  // aspect 10 and height 680, capped to 600 with width 60.
         	  int height = (int)(desiredWidth * aspect);
         	  if (height > shortEdge){
         		  height = shortEdge;
         		  desiredWidth = (int)(height/aspect);
         	  } 
         	 if (height == 0 || desiredWidth == 0){
         		return source;
         	 }
         Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, height, false);
          if (result != source) {
              // Same bitmap is returned if sizes are same
              source.recycle();
          }
          source = result;

		}
        return source;
    } 

    @Override public String key() {
        // Picasso combines this key with the request when caching results; a constant is enough
        // because the target sizes never vary.
        return "desiredWidth desiredHeight";
    }
}

}
