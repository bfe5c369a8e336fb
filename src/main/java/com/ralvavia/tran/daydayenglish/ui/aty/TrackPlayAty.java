/*
 * Plays a list of audio tracks taken from GlobalVar.mList, starting at GlobalVar.position, and
 * shows each track's cover, title and intro. In the intro, each English word can be tapped to open
 * a popup. Playback goes through the shared XmPlayerManager: initData registers a player-status
 * listener and an ads-status listener before starting the list. Those listeners then keep the
 * buttons, seek bar, loading spinner, cover and GlobalVar.position in step with the player, and
 * onDestroy unregisters them. A native express ad is requested at start, on every pause and on
 * every sound switch. Once rendered, it sits in the express container for five seconds before a
 * Timer and a main-thread Handler remove it. initView must find every view and create mTTAdNative
 * before refreshAd runs, because refreshAd uses both.
 */
package com.ralvavia.tran.daydayenglish.ui.aty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.appbar.AppBarLayout;
import com.ralvavia.tran.daydayenglish.R;
import com.ralvavia.tran.daydayenglish.base.BaseActivity;
import com.ralvavia.tran.daydayenglish.bean.GlobalVar;
import com.ralvavia.tran.daydayenglish.common.GlideRoundTransform;
import com.ralvavia.tran.daydayenglish.ui.dialog.DislikeDialog;
import com.ralvavia.tran.daydayenglish.utils.CodeIds;
import com.ralvavia.tran.daydayenglish.utils.ShowWinUtil;
import com.ralvavia.tran.daydayenglish.utils.SplitTextViewHelper;
import com.ralvavia.tran.daydayenglish.utils.TTAdManagerHolder;
import com.ralvavia.tran.daydayenglish.utils.ToolUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.NetworkType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also listens to the collapsing app bar, so onOffsetChanged can fade the toolbar colours as the
 * header scrolls.
 */
public class TrackPlayAty extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Tag shared by all Log calls in the player and ad listeners.
     */
    private static final String TAG = "TraceScrollingAty";

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvContent;
    private Toolbar toolbar;

    private AppBarLayout appBar;
    private RelativeLayout rlCtrl;

    private CollapsingToolbarLayoutState state;

    private IndicatorSeekBar mSeekBar;
    private ProgressBar mProgress;

    private ImageView mBtnPreSound;
    private ImageView mBtnNextSound;
    private ImageView mBtnPlay;

    private TextView mBeginTime;
    private TextView mEndTime;
    private TextView tvContentTitle;

    /**
     * Cleared while the user drags the seek bar and set again on release, so onPlayProgress does
     * not move the thumb out from under the finger.
     */
    private boolean mUpdateProgress = true;

    private XmPlayerManager mPlayerManager;

    private Context mContext;

    private FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private TTAdDislike mTTAdDislike;

    /**
     * Taken just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void initView() {
        super.initView();
        mExpressContainer = (FrameLayout) this.findViewById(R.id.express_container);
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        toolbar = findViewById(R.id.toolbar);
        rlCtrl = findViewById(R.id.rlCtrl);
        // The toolbar's navigation icon closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        // Registers this activity so onOffsetChanged runs on every scroll step of the app bar.
        appBar.addOnOffsetChangedListener(this);

        mSeekBar = (IndicatorSeekBar) findViewById(R.id.seekBar);
        mProgress = (ProgressBar) findViewById(R.id.pbLoading);
        mBtnPreSound = (ImageView) findViewById(R.id.ivPre);
        mBtnNextSound = (ImageView) findViewById(R.id.ivNext);
        mBtnPlay = (ImageView) findViewById(R.id.ivPlayPause);
        mBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        mEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvContentTitle = findViewById(R.id.tvContentTitle);

        mSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Seeks by fraction of the bar. For example, progress 30 of max 100 gives 0.3. The
                // float cast keeps the division from being integer division, which would round
                // every value below the max down to 0.
                mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
                mUpdateProgress = true;
            }
        });
        mBtnPreSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerManager.playPre();
            }
        });
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("MainFragmentActivity.onClick   " + mPlayerManager.isPlaying());
                // Toggles on the player's real state rather than the icon. Each branch sets the
                // icon for the next action, so the play icon is shown while paused.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                    mBtnPlay.setImageResource(R.drawable.player_toolbar_play_normal);
                } else {
                    mPlayerManager.play();
                    mBtnPlay.setImageResource(R.drawable.player_toolbar_pause_normal);
                }
            }
        });
        mBtnNextSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerManager.playNext();
            }
        });

        // Sizes the header from the screen width: the cover becomes a square and the control bar
        // is one fifth as tall. For example, a 1080 px wide screen gives a 1080 px cover and a 216
        // px control bar.
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        ViewGroup.LayoutParams lpCtrl = rlCtrl.getLayoutParams();
        layoutParams.height = widthPixels;
        lpCtrl.height = (int) (widthPixels * 0.2);

        // Runs after every view is found, because initData writes to them and registers the player
        // listeners.
        initData();
        // The ad loader must exist before refreshAd, which calls it straight away.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        refreshAd();
    }

    private void initData() {
        // Records in the shared GlobalVar that album playback is active.
        GlobalVar.whatPlay = "album";
        // GlobalVar.mList and GlobalVar.position must be filled before this screen opens. An empty
        // list or an out-of-range position throws from get here.
        tvTitle.setText(GlobalVar.mList.get(GlobalVar.position).getTrackTitle());
        tvContentTitle.setText(GlobalVar.mList.get(GlobalVar.position).getTrackTitle());
        Glide.with(this)
                .load(GlobalVar.mList.get(GlobalVar.position).getCoverUrlLarge())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
                .into(ivCover);

        // The custom font is loaded from assets each time this screen is set up and applies only
        // to the intro text.
        Typeface mTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/times.ttf");
        tvContent.setTypeface(mTypeface);

        SplitTextViewHelper.SplitTextViewHelperBuilder builder = new SplitTextViewHelper.SplitTextViewHelperBuilder(tvContent);
        builder.setSelectColor(Color.RED);//设置选中的颜色
        builder.setSelectedDirection("fore");//设置选中的滑动方向
        // Matches runs of ASCII letters and hyphens between word boundaries. A hyphenated word
        // like "well-known" becomes a single clickable span, while digits and Chinese characters
        // get no span.
        builder.setRegular("\\b[a-zA-Z-]+\\b");//设置需要分割的正则表达式
        // The title and intro are joined with no separator between them.
        builder.setText(GlobalVar.mList.get(GlobalVar.position).getTrackTitle() + GlobalVar.mList.get(GlobalVar.position).getTrackIntro());//设置文本内容
        //设置点击事件函数
        builder.setWordClick(new SplitTextViewHelper.WordClick() {
            @Override
            public void onWordClick(String word, TextView view, int x, int y, int offset, int viewWidth, SplitTextViewHelper spb) {
                ShowWinUtil.showPopuWindow(TrackPlayAty.this, view, x, y, offset, viewWidth, word, spb);
            }
        });
        builder.build();

        mContext = this;
        // The manager is a shared instance. Both listeners are added before playList so the first
        // start, switch and ad events are not missed.
        mPlayerManager = XmPlayerManager.getInstance(this);
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        mPlayerManager.addAdsStatusListener(mAdsListener);
        mPlayerManager.playList(GlobalVar.mList, GlobalVar.position);
        // Sets the starting state of the previous and next buttons. For example, at index 0 of the
        // list there is no previous sound, so that button is disabled and shows the pressed icon.
        if (mPlayerManager.hasPreSound()) {
            mBtnPreSound.setEnabled(true);
            mBtnPreSound.setImageResource(R.drawable.player_toolbar_previous_normal);
        } else {
            mBtnPreSound.setEnabled(false);
            mBtnPreSound.setImageResource(R.drawable.player_toolbar_previous_pressed);
        }
        if (mPlayerManager.hasNextSound()) {
            mBtnNextSound.setEnabled(true);
            mBtnNextSound.setImageResource(R.drawable.player_toolbar_next_normal);
        } else {
            mBtnNextSound.setEnabled(false);
            mBtnNextSound.setImageResource(R.drawable.player_toolbar_next_pressed);
        }
        // If playback has not begun yet, the play button is disabled here. In the shown code only
        // the ads listener's callbacks set it enabled again.
        if (mPlayerManager.isPlaying()) {
            mBtnPlay.setEnabled(true);
            mBtnPlay.setImageResource(R.drawable.player_toolbar_pause_normal);
        } else {
            mBtnPlay.setEnabled(false);
            mBtnPlay.setImageResource(R.drawable.player_toolbar_pause_pressed);
        }
    }

    /**
     * Reacts to player events by changing the UI. The callbacks read the current sound from
     * mPlayerManager rather than relying only on their arguments.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {

        public void onPlayStart() {
            Log.i(TAG, "onPlayStart");
            mBtnPlay.setImageResource(R.drawable.player_toolbar_pause_normal);
        }

        public void onPlayPause() {
            Log.i(TAG, "onPlayPause");
            mBtnPlay.setImageResource(R.drawable.player_toolbar_play_normal);
            // Each pause requests a fresh ad, so the ad container can reappear while paused.
            refreshAd();
        }

        public void onPlayStop() {
            Log.i(TAG, "onPlayStop");
            mBtnPlay.setImageResource(R.drawable.player_toolbar_play_normal);
        }

        public void onSoundPlayComplete() {
            Log.i(TAG, "onSoundPlayComplete");
            Toast.makeText(TrackPlayAty.this, "播放完成", Toast.LENGTH_SHORT).show();
            mBtnPlay.setImageResource(R.drawable.player_toolbar_play_normal);
        }

        public void onSoundPrepared() {
            Log.i(TAG, "onSoundPrepared");
            mSeekBar.setEnabled(true);
            // Hides the loading spinner once the sound is ready to play.
            mProgress.setVisibility(View.GONE);
        }

        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

            Log.i(TAG, "onSoundSwitch index:" + curModel);
            // Reads the manager's current sound, not the curModel argument, so the UI always
            // matches what the player reports as current.
            PlayableModel model = mPlayerManager.getCurrSound();
            if (model != null) {
                String title = null;
                String coverUrl = null;
                String intro = null;
                // Maps each of the three playable model types to a title, a cover URL and an
                // intro. Any other type leaves all three null.
                if (model instanceof Track) {
                    Track track = (Track) model;
                    title = track.getTrackTitle();
                    coverUrl = track.getCoverUrlLarge();
                    intro = track.getTrackIntro();
                } else if (model instanceof Schedule) {
                    Schedule schedule = (Schedule) model;
                    title = schedule.getRelatedProgram().getProgramName();
                    coverUrl = schedule.getRelatedProgram().getBackPicUrl();
                    intro = schedule.getRadioName();
                } else if (model instanceof Radio) {
                    Radio radio = (Radio) model;
                    title = radio.getRadioName();
                    coverUrl = radio.getCoverUrlLarge();
                    intro = radio.getRadioDesc();
                }

                tvTitle.setText(title);
                // Unlike initData, this sets only the intro as plain text, without the title in
                // front of it.
                tvContent.setText(intro);
                tvContentTitle.setText(title);

                Glide.with(TrackPlayAty.this)
                        .load(coverUrl)
                        .placeholder(R.drawable.img_loading)
                        .error(R.mipmap.ic_launcher)
                        .transform(new GlideRoundTransform(TrackPlayAty.this, 4))
                        .into(ivCover);
                // A new ad is requested on every track change, but only when a current sound
                // exists.
                refreshAd();
            }
            // Runs even when there is no current sound, so the buttons and GlobalVar.position
            // still follow the player's index.
            updateButtonStatus();
        }

        public void onBufferingStart() {
            Log.i(TAG, "onBufferingStart   " + XmPlayerManager.getInstance(TrackPlayAty.this).isPlaying());
            // Stops seeking while buffering. The seek bar is enabled again in onBufferingStop or
            // onSoundPrepared.
            mSeekBar.setEnabled(false);
            mProgress.setVisibility(View.VISIBLE);
        }

        public void onBufferingStop() {
            Log.i(TAG, "onBufferingStop");
            mSeekBar.setEnabled(true);
            mProgress.setVisibility(View.GONE);
        }

        public void onBufferProgress(int progress) {
            System.out.println("MainFragmentActivity.onBufferProgress   " + progress);
        }

        public void onPlayProgress(int currPos, int duration) {
            PlayableModel model = mPlayerManager.getCurrSound();
            // Defaults to an empty string, so the title view is cleared rather than given null
            // when nothing is current.
            String title = "";
            if (model != null) {
                if (model instanceof Track) {
                    Track track = (Track) model;
                    title = track.getTrackTitle();
                } else if (model instanceof Schedule) {
                    Schedule schedule = (Schedule) model;
                    title = schedule.getRelatedProgram().getProgramName();
                } else if (model instanceof Radio) {
                    Radio radio = (Radio) model;
                    title = radio.getRadioName();
                }
            }
            // The title is rewritten on every progress tick, so it always follows the current
            // sound.
            tvTitle.setText(title);
            mBeginTime.setText(ToolUtil.formatTime(currPos));
            mEndTime.setText(ToolUtil.formatTime(duration));
            // Skipped while the user is dragging, and when duration is 0, to avoid dividing by
            // zero. For example, at 45000 of 180000 ms, 4500000 / 180000 gives 25 percent.
            if (mUpdateProgress && duration != 0) {
                int percent = (int) ((float) (currPos * 100) / duration);
                mSeekBar.setProgress(percent);
            }
            if (model instanceof Track) {
                Track track = (Track) model;
                System.out.println("MainFragmentActivity.onPlayProgress  " + currPos
                        + "   " + duration + "   "
                        + track.getDuration());
            }
        }

        public boolean onError(XmPlayerException exception) {
            Log.i(TAG, "XmPlayerException = onError " + exception.getMessage() + "   " + XmPlayerManager.getInstance(TrackPlayAty.this).isPlaying());
            System.out.println("MainFragmentActivity.onError   " + exception);
            mBtnPlay.setImageResource(R.drawable.player_toolbar_play_normal);
            // A toast is shown only when the device has no network. Any other error just resets
            // the play icon.
            if (!NetworkType.isConnectTONetWork(TrackPlayAty.this)) {
                Toast.makeText(TrackPlayAty.this, "没有网络导致停止播放", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * 更新上下首按钮状态并记录当前播放位置
         */
        private void updateButtonStatus() {
            // Uses the same enable-and-icon logic as initData, so it follows the playlist position
            // after each switch.
            if (mPlayerManager.hasPreSound()) {
                mBtnPreSound.setEnabled(true);
                mBtnPreSound.setImageResource(R.drawable.player_toolbar_previous_normal);
            } else {
                mBtnPreSound.setEnabled(false);
                mBtnPreSound.setImageResource(R.drawable.player_toolbar_previous_pressed);
            }
            if (mPlayerManager.hasNextSound()) {
                mBtnNextSound.setEnabled(true);
                mBtnNextSound.setImageResource(R.drawable.player_toolbar_next_normal);
            } else {
                mBtnNextSound.setEnabled(false);
                mBtnNextSound.setImageResource(R.drawable.player_toolbar_next_pressed);
            }
            // Writes the player's index back to GlobalVar, so any later reader of
            // GlobalVar.position sees the track now playing.
            GlobalVar.position = mPlayerManager.getCurrentIndex();
        }
    };

    /**
     * Handles ads played by the audio player itself, which are separate from the express ad shown
     * in mExpressContainer.
     */
    private IXmAdsStatusListener mAdsListener = new IXmAdsStatusListener() {
        @Override
        public void onStartGetAdsInfo() {
            Log.i(TAG, "onStartGetAdsInfo");
            mBtnPlay.setEnabled(true);
            // Seeking is disabled while an audio ad is fetched and played. onCompletePlayAds
            // enables it again.
            mSeekBar.setEnabled(false);
        }

        @Override
        public void onGetAdsInfo(AdvertisList advertisList) {

        }

        @Override
        public void onAdsStartBuffering() {
            Log.i(TAG, "onAdsStartBuffering");

        }

        @Override
        public void onAdsStopBuffering() {
            Log.i(TAG, "onAdsStopBuffering");
        }

        @Override
        public void onStartPlayAds(Advertis advertis, int position) {
            Log.i(TAG, "onStartPlayAds, Ad:" + (advertis != null ? advertis.getName() : null) + ", pos:" + position);
            // Replaces the cover with the ad image only when the ad has a non-empty image URL.
            // Otherwise the track cover stays.
            if (advertis != null && advertis.getImageUrl() != null && !advertis.getImageUrl().isEmpty()) {
                Glide.with(TrackPlayAty.this)
                        .load(advertis.getImageUrl())
                        .placeholder(R.drawable.img_loading)
                        .error(R.mipmap.ic_launcher)
                        .transform(new GlideRoundTransform(TrackPlayAty.this, 4))
                        .into(ivCover);

            }
            mBtnPlay.setEnabled(true);
            mBtnPlay.setImageResource(R.drawable.player_toolbar_pause_normal);
        }

        @Override
        public void onCompletePlayAds() {
            Log.i(TAG, "onCompletePlayAds");
            mBtnPlay.setEnabled(true);
            mSeekBar.setEnabled(true);
            PlayableModel model = mPlayerManager.getCurrSound();
            // Puts back the track's cover after the audio ad. The instanceof check also excludes
            // null, and only Track models get their cover restored.
            if (model != null && model instanceof Track) {
                Glide.with(TrackPlayAty.this)
                        .load(((Track) model).getCoverUrlLarge())
                        .placeholder(R.drawable.img_loading)
                        .error(R.mipmap.ic_launcher)
                        .transform(new GlideRoundTransform(TrackPlayAty.this, 4))
                        .into(ivCover);
            }

        }

        @Override
        public void onError(int what, int extra) {
            Log.i(TAG, "onError what:" + what + ", extra:" + extra);
        }
    };


    /**
     * 广告展示5秒后移除并隐藏
     */
    final Handler cwjHandler = new Handler();
    /**
     * Runs on the Handler's thread. If an ad view is present, it removes the view and hides the
     * container, which onRenderSuccess makes visible again for the next ad.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            if (mExpressContainer != null && mExpressContainer.getChildCount() > 0) {
                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }
        }
    };

    private void refreshAd() {
        //创建模板广告请求参数AdSlot
        mExpressContainer.removeAllViews();
        // Asks for a single ad with an accepted express width of 320 dp and an accepted image size
        // of 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeIds.FLow_Code_Id) //广告位id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(320, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求模板广告，加载成功后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the container empty.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Destroys the previous ad before replacing the reference, since only mTTAd is
                // kept and destroyed in onDestroy.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad is used, because exactly one was requested.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // The container may have been hidden by mUpdateResults, so it is made visible
                // before the new view is added.
                mExpressContainer.setVisibility(View.VISIBLE);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                // A new Timer is made for each render, and the task cancels its own Timer after
                // firing so its thread ends. The removal is posted through cwjHandler because
                // views may only be changed on the thread that owns them.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {
                        cwjHandler.post(mUpdateResults);
                        t.cancel();
                    }
                }, 5000);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // A download listener is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is set on the first download-active callback and is never reset in this
                // class.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢处理
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // In the custom branch, an ad with no filter words returns without attaching any dislike
        // UI.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    mExpressContainer.removeAllViews();
                }
            });
            // Hands the custom dialog to the ad. Picking a reason clears the container.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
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
     * Toolbar折叠状态
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    protected boolean enableBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_track_play;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Turns the scroll offset into how far the header has collapsed, from 0 to 1, then into an
        // alpha from 0 to 255. For example, offset -150 with a scroll range of 300 gives p 0.5 and
        // alpha 127, so the toolbar background and the white title are both half opaque.
        float p = (float) Math.abs(offset) / appBarLayout.getTotalScrollRange();
        int a = (int) (255 * p);
        int c = Color.argb(a, 0XED, 0X40, 0X40);
        toolbar.setBackgroundColor(c);
        int whiteColor = Color.argb(a, 0XFF, 0XFF, 0XFF);
        tvTitle.setTextColor(whiteColor);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both listeners, so the shared player manager stops calling into this
        // destroyed activity and its views. It then destroys the last loaded ad.
        CommonRequest.release();
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
            mPlayerManager.removeAdsStatusListener(mAdsListener);
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
