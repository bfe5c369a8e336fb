/*
 * Shows a mixed RecyclerView list whose entries are Ximalaya Album objects, AlbumBean objects or
 * TTNativeExpressAd express ads. getItemViewType picks a type from the entry's class and, for ads,
 * from the image mode; onCreateViewHolder uses item_album for both album kinds and the express-ad
 * layout for ads. onBindViewHolder copies title, intro, a shortened play count, a track count and
 * a cover image into album rows, and attaches the ad's own view to ad rows. Binding an ad also
 * sets a dislike callback that removes it from the shared list and, for download ads, a listener
 * tracked per holder.
 */
package com.ralvavia.tran.daydayenglish.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.bean.AlbumBean;
import com.ralvavia.tran.daydayenglish.common.GlideRoundTransform;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.ui.dialog.DislikeDialog;
import com.ralvavia.tran.daydayenglish.utils.TToast;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class XmChildAdapter extends RecyclerView.Adapter<XmChildAdapter.CustomViewHolder> {
    /**
     * Stored as passed in, so the caller's list and this adapter share entries and dislike
     * callbacks remove ads from it directly.
     */
    private List<Object> mData;
    private Context mContext;
    /**
     * Copied into each holder at creation, so it must be set before holders are made.
     */
    private OnItemClickListener mClickListener;
    /**
     * TYPE_DATA and TYPE_BEAN are album rows; types 1 to 3 are ad rows.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD_VIDEO = 1;
    static final int TYPE_AD_PIC = 2;
    static final int TYPE_AD_GROUP = 3;
    static final int TYPE_BEAN = 4;

    /**
     * Maps each holder to the download listener most recently registered for it; weak keys let
     * unreferenced holders drop out.
     */
    private Map<CustomViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();


    /**
     * Each entry must be an Album, an AlbumBean or a TTNativeExpressAd; any other object fails the
     * ad cast in getItemViewType.
     */
    public XmChildAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData != null) {
            if (mData.get(position) instanceof Album) {
                return TYPE_DATA;
            } else if (mData.get(position) instanceof  AlbumBean) {
                return TYPE_BEAN;
            } else {
                // Image mode 3 gives TYPE_AD_PIC, 4 gives TYPE_AD_GROUP, and 5 or 15 gives
                // TYPE_AD_VIDEO.
                TTNativeExpressAd mTTAd = (TTNativeExpressAd) mData.get(position);
                if (mTTAd.getImageMode() == 3) {
                    return TYPE_AD_PIC;
                } else if (mTTAd.getImageMode() == 4) {
                    return TYPE_AD_GROUP;
                } else if (mTTAd.getImageMode() == 5
                        || mTTAd.getImageMode() == 15) {
                    return TYPE_AD_VIDEO;
                } else {
                    // Any other image mode shows a toast and is laid out as a picture ad, on every
                    // call for that item.
                    TToast.show(mContext, "图片展示样式错误");
                    return TYPE_AD_PIC;
                }
            }
        } else {
            // Not reached from the list itself, since getItemCount reports zero items when mData
            // is null.
            return super.getItemViewType(position);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.item_ad_native_express; // 广告里
        // Both album kinds share item_album; every other type keeps the ad layout.
        if (viewType == TYPE_DATA || viewType == TYPE_BEAN) {
            resId = R.layout.item_album;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new CustomViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        if (itemType == TYPE_DATA) {
            holder.tvTitle.setText(((Album) mData.get(position)).getAlbumTitle());
            holder.tvIntro.setText(((Album) mData.get(position)).getAlbumIntro());
            holder.tvPlayCount.setText(getPlayCount(((Album) mData.get(position)).getPlayCount()));
            // Track count is shown with the "集" suffix, for example 12 becomes "12集".
            holder.tvTraceCount.setText(String.valueOf(((Album) mData.get(position)).getIncludeTrackCount()) + "集");
            // Caches the original downloaded data on disk, then center-crops the large cover with
            // a corner radius of 4.
            Glide.with(mContext).load(((Album) mData.get(position)).getCoverUrlLarge())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.picture)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                    .into(holder.imgCover);
        } else if (TYPE_BEAN == itemType) {
            holder.tvTitle.setText(((AlbumBean) mData.get(position)).getAlbumTitle());
            holder.tvIntro.setText(((AlbumBean) mData.get(position)).getIntro());
            // AlbumBean holds its play count as text, so it must parse as a long or Long.parseLong
            // throws here.
            holder.tvPlayCount.setText(getPlayCount(Long.parseLong(((AlbumBean) mData.get(position)).getPlayCount()) ));
            holder.tvTraceCount.setText(((AlbumBean) mData.get(position)).getTraceCount() + "集");
            Glide.with(mContext).load(((AlbumBean) mData.get(position)).getAlbumCover())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.picture)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                    .into(holder.imgCover);
        } else if (TYPE_AD_VIDEO == itemType || TYPE_AD_PIC == itemType || TYPE_AD_GROUP == itemType) {
            TTNativeExpressAd mTTAd = (TTNativeExpressAd) mData.get(position);
            bindData(holder, mTTAd);
            // Skips attaching when the inflated layout has no iv_listitem_express container.
            if (null != holder.videoView) {
                View adView = mTTAd.getExpressAdView();
                if (adView != null) {
                    // Clears whatever ad a recycled holder showed before; the ad view is added
                    // only when it has no parent, so if it is still attached elsewhere this
                    // container is left empty.
                    holder.videoView.removeAllViews();
                    if (adView.getParent() == null) {
                        holder.videoView.addView(adView);
                    }
                }
            }
        }

    }

    /**
     * Counts below 10000 are shown as they are; from 10000 up the count is divided by 10000 and
     * given one decimal and a "w" suffix, for example 9999 gives "9999", 10000 gives "1.0w" and
     * 12345 gives "1.2w".
     */
    private String getPlayCount(long playCount) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (playCount >= 10000) {
            return format.format(playCount / 10000f) + "w";
        } else {
            return String.valueOf(playCount);
        }
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Custom style needs the ad's filter words; with none the method returns without setting
        // any dislike handling.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            // Picking a reason in this dialog removes the ad object from the list and redraws
            // everything.
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后,移除广告展示
                    mData.remove(ad);
                    notifyDataSetChanged();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Removes by object, not by index, then rebinds the whole list, since every entry
                // after the ad moves up by one position.
                mData.remove(ad);
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Runs on each bind of an ad, so a recycled holder registers dislike handling and, for
     * download ads, a new download listener for the ad it now shows.
     */
    private void bindData(CustomViewHolder adViewHolder, TTNativeExpressAd ad) {
        //设置dislike弹窗
        bindDislike(ad, false);
        //判断下载类型
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            bindDownloadListener(adViewHolder, ad);
        }
    }

    private void bindDownloadListener(CustomViewHolder adViewHolder, TTNativeExpressAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Turns true on this listener's first active-download callback and then stays true.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            // True only while this listener is still the one mapped to its holder, so callbacks
            // from a listener replaced by a later bind stop at this check.
            private boolean isValid() {
                return mTTAppDownloadListenerMap.get(adViewHolder) == this;
            }
        };

        ad.setDownloadListener(downloadListener);
        // Replaces any earlier listener for this holder, which makes that earlier listener's
        // isValid return false.
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
    }


    /**
     * Must be called before the list creates its holders, because each holder copies the listener
     * once.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private TextView tvSource;
        private TextView tvIntro;
        public FrameLayout flContainer;
        private TextView tvPlayCount;

        private TextView tvTraceCount;
        private ImageView imgCover;
        private FrameLayout videoView;
        private OnItemClickListener mListener;

        public CustomViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.mListener = listener;
            view.setOnClickListener(this);
            // itemView is the same view passed to super, so these lookups and the ones using view
            // search one layout; ids missing from the inflated layout leave their fields null.
            imgCover = (ImageView) itemView.findViewById(R.id.imgCover);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
            tvSource = (TextView) itemView.findViewById(R.id.tvSource);
            tvPlayCount = (TextView) itemView.findViewById(R.id.tvPlayCount);
            tvTraceCount = (TextView) itemView.findViewById(R.id.tvTraceCount);
            flContainer = (FrameLayout) view.findViewById(R.id.flContainer);
            videoView = (FrameLayout) view.findViewById(R.id.iv_listitem_express);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the holder's position; with no listener set before
            // creation, mListener is null here.
            mListener.onItemClick(v, getPosition());
        }
    }


}
