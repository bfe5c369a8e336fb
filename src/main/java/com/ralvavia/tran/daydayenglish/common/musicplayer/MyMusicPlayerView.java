/*
 * setUp gives the audio URL and the cover, and the button toggles between pause and MediaStart.
 * The MediaPlayer is created on the first start and prepared in the background. prepared tells a
 * player that is still loading from one that can resume. MediaClear releases the player, so the
 * next start loads url again.
 */
package com.ralvavia.tran.daydayenglish.common.musicplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvavia.tran.daydayenglish.R;

import java.io.IOException;

/**
 * 音频播放条：封面和播放/暂停按钮（播放中按钮为选中状态）
 */
public class MyMusicPlayerView extends LinearLayout {

    private ImageView ivCover;
    private ImageButton ibtnPlay;
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * True from onPrepared until MediaClear. start is not allowed before preparation, so
     * MediaStart waits until this is set.
     */
    private boolean prepared = false;

    public MyMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_music_player, this, true);
        ivCover = findViewById(R.id.ivCover);
        ibtnPlay = findViewById(R.id.ibtnPlay);
        ibtnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ibtnPlay.setSelected(false);
                } else {
                    // Also reached while the player is still loading; MediaStart then does
                    // nothing, because the player exists but is not prepared.
                    MediaStart();
                }
            }
        });
    }

    /**
     * Only a player created later uses this URL; an existing player keeps its source until
     * MediaClear.
     */
    public void setUp(String url, String imageUrl) {
        this.url = url;
        Glide.with(getContext()).load(imageUrl)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.picture)
                .into(ivCover);
    }

    /**
     * 开始播放：未准备好时先异步加载，加载完成后播放
     */
    public void MediaStart() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Playback begins as soon as loading ends, so one tap both loads and plays.
                    mp.start();
                    ibtnPlay.setSelected(true);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // prepared stays true, so the next tap calls start, which plays again from the
                    // beginning.
                    ibtnPlay.setSelected(false);
                }
            });
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // Releases the half-built player so that the next tap starts over with a new one.
                MediaClear();
            }
        } else if (prepared) {
            mediaPlayer.start();
            ibtnPlay.setSelected(true);
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void MediaClear() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        ibtnPlay.setSelected(false);
    }
}
