/*
 * Plays one video record from the cloud "en_reading" class and lists other video records below it,
 * with a feed ad mixed in. onCreate reads the record and the query settings from the Intent and
 * builds the player through the base class. getData then fetches a random page of matching records
 * into mList, and when that page has more than two rows, loadExpressAd requests an ad that
 * bindAdListener inserts into the same list. CustomAdapter renders mList directly, so records and
 * ads share one list, and each change is followed by notifyDataSetChanged.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.common.GlideRoundTransform;
import com.ralvavia.tran.daydayenglish.common.OnItemClickListener;
import com.ralvavia.tran.daydayenglish.common.RecycleViewDivider;
import com.ralvavia.tran.daydayenglish.ui.dialog.DislikeDialog;
import com.ralvavia.tran.daydayenglish.utils.CodeIds;
import com.ralvavia.tran.daydayenglish.utils.StatusBarHelper;
import com.ralvavia.tran.daydayenglish.utils.TTAdManagerHolder;
import com.ralvavia.tran.daydayenglish.utils.TToast;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class VideoAty extends GSYBaseActivityDetail {
    private static final String TAG = "VideoAty";
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Record being played; its title, image_url and media_url feed the header text and the player
     * options.
     */
    private AVObject object;
    private String url = "";
    private RecyclerView recyclerView;
    private CustomAdapter myadapter;
    /**
     * Rows of the list, in display order: AVObject records and TTNativeExpressAd ads. The adapter
     * holds this same list, not a copy.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    private TextView tvInfo;
    private LinearLayoutManager mLinearLayoutManager;
    private TTAdNative mTTAdNative;
    /**
     * Count of matching records as passed by the caller; used to pick a random page and forwarded
     * to the next VideoAty.
     */
    private int total = 0;
    private int pageSize = 10;
    /**
     * Page index for the query; the query skips page * pageSize rows, so page 2 skips 20.
     */
    private int page = 0;
    /**
     * Page number used to space out ad positions; with counter at 1, the ad index is
     * FIRST_AD_POSITION + 0.
     */
    private int counter = 1;
    private final int AD_COUNT = 1;
    /**
     * Index in mList where an ad is inserted; each getData call resets it to 3.
     */
    private int FIRST_AD_POSITION = 3;
    /**
     * Category selector from the caller: values 2 to 8 pick a filter in getData, and any other
     * value adds no category filter.
     */
    private int KEY = 1;
    /**
     * Title search text; when it is not empty, it replaces the category filter.
     */
    private String WHERE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.StatusBarLightMode(this);
        setContentView(R.layout.activity_video_aty);
        tvInfo = findViewById(R.id.tvInfo);
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();

        // The caller must pass the record as JSON under "obj" and total as a decimal string, since
        // both are parsed here. The "key" extra is optional and falls back to the current KEY of
        // 1.
        object = AVObject.parseAVObject(intent.getStringExtra("obj"));
        total = Integer.parseInt(intent.getStringExtra("total"));
        KEY = Integer.parseInt(intent.getExtras().getString("key", String.valueOf(KEY)));
        WHERE = intent.getStringExtra("where");

        tvInfo.setText(object.getString("title"));

        // object must be parsed first, because the base class builds the player from
        // getGSYVideoOptionBuilder, which reads title, image_url and media_url from it.
        initVideoBuilderMode();
        videoPlayer.startAfterPrepared();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(VideoAty.this, LinearLayoutManager.VERTICAL));
        myadapter = new CustomAdapter(mList);
        // The listener must be set before setAdapter, because each CustomViewHolder receives it in
        // its constructor and keeps it.
        myadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click can report position -1 while the list is changing, and ad rows fail the
                // instanceof check, so only records open a new screen.
                if (position >= 0 && mList.get(position) instanceof AVObject) {
                    Intent intent = new Intent();
                    AVObject avObject = (AVObject) mList.get(position);
                    // Passing total, key and where along makes the next screen run the same query,
                    // so its list stays in the same category or search.
                    intent.setClass(getApplication(), VideoAty.class);
                    intent.putExtra("obj", avObject.toJSONString());
                    intent.putExtra("total", String.valueOf(total));
                    intent.putExtra("key", String.valueOf(KEY));
                    intent.putExtra("where", WHERE);
                    startActivity(intent);
                }

            }

            @Override
            public void onItemInnerClick(int position) {

            }
        });
        recyclerView.setAdapter(myadapter);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        getData();
    }

    /**
     * Fetches one random page of up to pageSize video records and appends it to mList. Example:
     * total 25 and pageSize 10 give nextInt(2), so page is 0 or 1 and the query skips 0 or 10
     * rows. With total under 10, page keeps its previous value.
     */
    private void getData() {
        FIRST_AD_POSITION = 3;
        // 随机选一页；不足一页时保持原页码，避免 nextInt(0) 抛异常
        if (total / pageSize > 0) {
            page = new Random().nextInt(total / pageSize);
        }
        AVQuery<AVObject> avQuery = new AVQuery<>("en_reading");
        avQuery.orderByDescending("createdAt");
        // An empty WHERE means category mode: key 2 filters on type, 3 to 8 each match a category
        // substring, and any other key adds no filter beyond the type below.
        if (WHERE.equals("")) {
            switch (KEY) {
                case 2:
                    avQuery.whereEqualTo("type", "video");
                    break;
                case 3:
                    avQuery.whereContains("category", "单词");
                    break;
                case 4:
                    avQuery.whereContains("category", "听力");
                    break;
                case 5:
                    avQuery.whereContains("category", "阅读");
                    break;
                case 6:
                    avQuery.whereContains("category", "作文");
                    break;
                case 7:
                    avQuery.whereContains("category", "口语");
                    break;
                case 8:
                    avQuery.whereContains("category", "考试");
                    break;
            }
        } else {
            avQuery.whereContains("title", WHERE);
        }
        // type "video" is applied in every mode, so the list holds only video records, whatever
        // the key or search text.
        avQuery.whereEqualTo("type", "video");
        avQuery.limit(pageSize);
        avQuery.skip(page * pageSize);
        avQuery.findInBackground().subscribe(new Observer<List<AVObject>>() {
            public void onSubscribe(Disposable disposable) {
            }


            public void onNext(List<AVObject> objects) {
                // Rows are appended, not replaced, so anything already in mList stays ahead of the
                // new page.
                mList.addAll(objects);
                myadapter.notifyDataSetChanged();
                // An ad is requested only when at least three records arrived. This keeps index 3
                // within mList for the insert in bindAdListener, since adding at an index equal to
                // the size is allowed.
                if (objects.size() > 2) {
                    loadExpressAd();
                }
            }


            public void onError(Throwable throwable) {
                // A failed query only shows a toast; mList and the adapter are left as they were.
                TToast.show(VideoAty.this, "查询错误!");
            }


            public void onComplete() {
            }
        });
    }

    /**
     * Requests AD_COUNT (one) express feed ad for the configured slot. Loaded ads go to
     * bindAdListener; failures are only logged.
     */
    private void loadExpressAd() {

        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeIds.FLow_Code_Id) //广告位id
                .setExpressViewAcceptedSize(690, 0)
                .setImageAcceptedSize(640, 320)
                .setAdCount(AD_COUNT) //请求广告数量
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                System.out.println("loadFeedAd.onError=============:" + String.valueOf(code)  + "," + message);
                // After a failed ad load the list is refreshed, so it shows the records without an
                // ad.
                myadapter.notifyDataSetChanged();
            }


            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result adds nothing and leaves the list unchanged.
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    System.out.println("loadFeedAd.onFeedAdLoad=============:on FeedAdLoaded: ad is null!");
                    return;
                }
                bindAdListener(ads);
            }
        });

    }

    /**
     * Inserts each loaded ad into mList, attaches an interaction listener that only logs, and
     * starts rendering. The index is FIRST_AD_POSITION + (counter - 1) * pageSize, which with the
     * current fields is 3 + 0 * 10 = 3, so the ad becomes the fourth row. With several ads, each
     * is inserted at that same index and pushes the earlier one down.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        for (TTNativeExpressAd ad : ads) {
            mList.add((FIRST_AD_POSITION + (counter - 1) * pageSize), ad);

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d(TAG, "广告被点击");
                }


                public void onAdShow(View view, int type) {
                    Log.d(TAG, "广告展示");
                }


                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail=======" + msg + "," + String.valueOf(code));
                    System.out.println("onRenderFail=======:" + msg + "," + String.valueOf(code));
                }


                public void onRenderSuccess(View view, float width, float height) {
                    Log.d(TAG, "onRenderSuccess=======");
                    System.out.println("onRenderSuccess=======");
                }
            });
            //调用render方法后，sdk才会开始渲染广告
            ad.render();
        }
        // One notify after the loop refreshes the list once for all inserted ads.
        myadapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the screen is destroyed.
        videoPlayer.release();
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // 设置预览图
        ImageView imageView = new ImageView(this);
        // 加载预览图
        loadCover(imageView, object.getString("image_url"));

        // 构建预览图
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)//设置预览图
                .setUrl(object.getString("media_url").trim())//设置视频路径
                .setCacheWithPlay(true)//是否边播放边缓存
                .setVideoTitle(object.getString("title"))//视频标题
                .setIsTouchWiget(true)//滑动是否可以调整进度、音量、亮度
                .setRotateViewAuto(false)//横竖屏方向切换是否使用陀螺仪感应设备方向
                .setAutoFullWithSize(true)//全屏时是否根据视频尺寸自动选择横竖屏
                .setLockLand(false)//是否一直锁定横屏
                .setShowFullAnimation(false)//是否在全屏的时候显示全屏动画
                .setNeedLockFull(true)//全屏时是否需要锁屏功能
                .setSeekRatio(1);//快进、快退拖动速度
    }

    /**
     * Shows img_loading at once, then lets Glide replace it with the center-cropped image at url,
     * or with the picture drawable when loading fails.
     */
    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.img_loading);
        Glide.with(this)
                .load(url)
                .centerCrop()
                .error(R.drawable.picture)
                .placeholder(R.drawable.img_loading)
                .into(imageView);
    }

    @Override
    public void clickForFullScreen() {
    }

    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    /**
     * Adapter over the activity's mList with two row layouts: item_essay for records and
     * item_ad_native_express for every ad type. Record rows bind text and a rounded cover image;
     * ad rows bind a dislike callback, a download listener for download ads, and their rendered
     * express view.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {

        static final int TYPE_DATA = 0;
        static final int TYPE_AD_VIDEO = 1;
        static final int TYPE_AD_PIC = 2;
        static final int TYPE_AD_GROUP = 3;
        private List<Object> mData;
        /**
         * Holds the latest download listener for each holder. The weak keys let discarded holders
         * be garbage collected, and isValid checks against this map so that callbacks from an ad
         * the holder no longer shows are ignored.
         */
        private Map<VideoAty.CustomAdapter.CustomViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();
        private OnItemClickListener mClickListener;

        /**
         * Keeps a reference to the given list, so rows added to or removed from mList show here
         * after a notify.
         */
        public CustomAdapter(List data) {
            mData = data;
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not an AVObject is cast to TTNativeExpressAd. Image mode 3 maps to
            // a large picture, 4 to a group, and 5 or 15 to video. Any other mode shows a toast
            // and is laid out as a large picture, since every ad type uses the same express row.
            if (mData.get(position) instanceof AVObject) {
                return TYPE_DATA;
            } else {
                TTNativeExpressAd ad = (TTNativeExpressAd) mData.get(position);
                if (ad.getImageMode() == 3) {
                    //大图
                    return TYPE_AD_PIC;
                } else if (ad.getImageMode() == 4) {
                    //组图
                    return TYPE_AD_GROUP;
                } else if (ad.getImageMode() == 5 || ad.getImageMode() == 15) {
                    //视频
                    return TYPE_AD_VIDEO;
                }
                TToast.show(VideoAty.this, "图片展示样式错误");
            }
            return TYPE_AD_PIC;
        }

        @Override
        public void onBindViewHolder(VideoAty.CustomAdapter.CustomViewHolder viewHolder, int position) {
            int type = getItemViewType(position);

            if (type == TYPE_DATA) {
                // Record rows show title, source and category, with category placed in the tvTime
                // view.
                viewHolder.tv.setText(((AVObject) mData.get(position)).getString("title"));
                viewHolder.tvSource.setText(((AVObject) mData.get(position)).getString("source"));
                viewHolder.tvTime.setText(((AVObject) mData.get(position)).getString("category"));

                Glide.with(VideoAty.this)
                        .load(((AVObject) mData.get(position)).getString("image_url"))
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.picture)
                        .transform(new CenterCrop(VideoAty.this), new GlideRoundTransform(VideoAty.this, 4))
                        .into(viewHolder.imageView);

            } else {
                TTNativeExpressAd ad = (TTNativeExpressAd) mData.get(position);

                bindData(viewHolder, ad);
                if (viewHolder.videoView != null) {
                    View expressVideoView = ad.getExpressAdView();
                    if (expressVideoView != null) {
                        // The container is cleared first because a recycled holder may still hold
                        // the express view of another ad.
                        viewHolder.videoView.removeAllViews();
                        // A View can have only one parent, and addView throws when it already has
                        // one, so an express view still attached elsewhere is not added here.
                        if (expressVideoView.getParent() == null) {
                            viewHolder.videoView.addView(expressVideoView);
                        }
                    }
                }
            }
        }

        /**
         * Sets how the user dismisses an ad. With customStyle true, a DislikeDialog lists the ad's
         * filter words, and nothing is set when there are none; otherwise the SDK's default
         * dislike popup is used. Either way, picking a reason removes the ad from mData, which is
         * mList, and refreshes the whole list.
         */
        private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
            if (customStyle) {
                //使用自定义样式
                List<FilterWord> words = ad.getFilterWords();
                if (words == null || words.isEmpty()) {
                    return;
                }

                final DislikeDialog dislikeDialog = new DislikeDialog(VideoAty.this, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        //用户选择不喜欢原因后，移除广告展示
                        mData.remove(ad);
                        notifyDataSetChanged();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
                return;
            }
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(VideoAty.this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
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
         * Runs for every ad row on each bind, so the dislike callback, and the download listener
         * for download ads, are set again each time a row is shown. bindDislike is called with
         * false here, so the default popup path runs.
         */
        private void bindData(VideoAty.CustomAdapter.CustomViewHolder viewHolder, TTNativeExpressAd ad) {

            // 可以设置不喜欢原因是否使用自定义的dislike弹窗
            bindDislike(ad, false);

            // A download ad gets a per-holder download listener.
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                //下载类型广告
                bindDownloadListener(viewHolder, ad);
            }
        }


        /**
         * 下载监听
         */
        private void bindDownloadListener(VideoAty.CustomAdapter.CustomViewHolder adViewHolder, TTNativeExpressAd ad) {
            // Each callback checks isValid first, so only the listener most recently stored for
            // this holder reacts.
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                private boolean mHasShowDownloadActive = false;

                @Override
                public void onIdle() {
                    if (!isValid()) {
                        return;
                    }

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String
                        appName) {
                    if (!isValid()) {
                        return;
                    }
                    if (!mHasShowDownloadActive) {
                        // The flag is set only on the first active-download callback.
                        mHasShowDownloadActive = true;
                    }

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String
                        appName) {
                    if (!isValid()) {
                        return;
                    }

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String
                        appName) {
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

                // Compares by identity with the listener stored for the holder. Once the holder is
                // bound to another download ad, the map holds the new listener and this one
                // returns false.
                private boolean isValid() {
                    return mTTAppDownloadListenerMap.get(adViewHolder) == this;
                }
            };
            //设置下载监听
            ad.setDownloadListener(downloadListener);
            // Replaces any earlier listener for this holder, which makes that earlier one invalid.
            mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
        }

        @Override
        public VideoAty.CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every ad view type shares the express layout; only TYPE_DATA uses item_essay.
            int resId = viewType == TYPE_DATA ? R.layout.item_essay : R.layout.item_ad_native_express;
            View itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);

            return new VideoAty.CustomAdapter.CustomViewHolder(itemView, mClickListener);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mClickListener = listener;
        }

        class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tv, tvSource, tvTime;
            private ImageView imageView;
            private ImageView imagePlay;
            private OnItemClickListener mListener;
            public FrameLayout flContainer;
            private FrameLayout videoView;

            /**
             * Looks up the views of both layouts. findViewById returns null for ids the inflated
             * layout lacks, so which fields are set depends on the row type.
             */
            public CustomViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView);
                mListener = listener;
                itemView.setOnClickListener(this);
                tv = itemView.findViewById(R.id.tv);
                imageView = itemView.findViewById(R.id.imgBg);
                imagePlay = itemView.findViewById(R.id.imgPlay);
                tvSource = itemView.findViewById(R.id.tvSource);
                tvTime = itemView.findViewById(R.id.tvTime);
                flContainer = itemView.findViewById(R.id.flContainer);

                videoView = itemView.findViewById(R.id.iv_listitem_express);
            }

            public void onClick(View v) {
                // getPosition may return -1 during layout changes; the activity's listener checks
                // for a non-negative position before reading mList.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
