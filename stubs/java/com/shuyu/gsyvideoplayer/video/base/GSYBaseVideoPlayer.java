// Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer), which no registry serves:
// a frame with the picture, a cover until playback starts, a title, a back button and a
// play/pause button. It keeps the URL and title, plays through android.media.MediaPlayer and
// reports to its VideoAllCallBack. No cache, full screen, gestures or headers.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    /**
     * These numbers match the library's states, but its buffering state (3) is absent, so this
     * player never tracks or shows buffering.
     */
    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PLAYING = 2;
    private static final int CURRENT_STATE_PAUSE = 5;
    private static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    private static final int CURRENT_STATE_ERROR = 7;

    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView start;
    private SurfaceHolder surface;
    private MediaPlayer player;
    private VideoAllCallBack callBack;
    private String url;
    private String videoTitle;
    private int state = CURRENT_STATE_NORMAL;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        addView(title, titleParams);
        start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> clickStart());
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** cacheWithPlay, cachePath and mapHeadData are taken and not used: this player has no cache and sends no headers. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.videoTitle = title;
        this.title.setText(title);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    /** Prepares the URL and plays it as soon as it is prepared. */
    public void startPlayLogic() {
        // Each view makes and keeps its own MediaPlayer, unlike the library, whose views share one
        // player through its GSYVideoManager singleton, so two of these views can play at once.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                setState(CURRENT_STATE_PLAYING);
                thumb.setVisibility(GONE);
                mp.start();
                if (callBack != null) {
                    callBack.onPrepared(url, videoTitle, this);
                }
            });
            player.setOnCompletionListener(mp -> {
                setState(CURRENT_STATE_AUTO_COMPLETE);
                if (callBack != null) {
                    callBack.onAutoComplete(url, videoTitle, this);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                error();
                return true;
            });
        }
        player.reset();
        if (surface != null) {
            player.setDisplay(surface);
        }
        setState(CURRENT_STATE_PREPAREING);
        if (callBack != null) {
            callBack.onStartPrepared(url, videoTitle, this);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            error();
        }
    }

    /** Starts playback: at once when already prepared, else after preparing. */
    public void startAfterPrepared() {
        if (state == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        // A pause asked for while still preparing is ignored here, so playback starts once
        // prepared; the library instead remembers that pause and stays paused after preparing.
        if (state == CURRENT_STATE_PLAYING) {
            player.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            player.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        setState(CURRENT_STATE_NORMAL);
    }

    private void clickStart() {
        if (state == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (callBack != null) {
                callBack.onClickStop(url, videoTitle, this);
            }
        } else if (state == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (callBack != null) {
                callBack.onClickResume(url, videoTitle, this);
            }
        } else if (state != CURRENT_STATE_PREPAREING) {
            if (callBack != null) {
                if (state == CURRENT_STATE_ERROR) {
                    callBack.onClickStartError(url, videoTitle, this);
                } else {
                    callBack.onClickStartIcon(url, videoTitle, this);
                }
            }
            startPlayLogic();
        }
    }

    private void error() {
        setState(CURRENT_STATE_ERROR);
        if (callBack != null) {
            callBack.onPlayError(url, videoTitle, this);
        }
    }

    private void setState(int state) {
        this.state = state;
        start.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
