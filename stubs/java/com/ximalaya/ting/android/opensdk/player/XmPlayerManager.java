package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Ximalaya open SDK's player (not served). A device: it keeps the play list, the
 * index and the state, plays the current track's URL through android.media.MediaPlayer and reports
 * to its listeners on the main thread, later, as the real player's service does: for each sound the
 * switch, the ad step (no ad here), prepared and start; then progress every second while playing,
 * pause, and at the end complete, followed by the next track of the list.
 */
public class XmPlayerManager {
    private static XmPlayerManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private int index = -1;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playing;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                int pos = player.getCurrentPosition();
                int duration = player.getDuration();
                for (IXmPlayerStatusListener l : listeners) {
                    l.onPlayProgress(pos, duration);
                }
                main.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The context is ignored and nothing is bound here, unlike the SDK, whose manager uses the
     * context to reach its player service.
     */
    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public void playList(List<Track> list, int startIndex) {
        playList.clear();
        playList.addAll(list);
        play(startIndex);
    }

    /** Switches to the track at index of the play list and plays it. */
    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        final PlayableModel last = getCurrSound();
        this.index = index;
        final Track track = playList.get(index);
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        // No buffering reports are made in this stub (onBufferingStart, onBufferingStop and
        // onBufferProgress are never called), unlike the SDK's player, which reports buffering
        // while a sound loads.
        mp.setOnPreparedListener(p -> {
            prepared = true;
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundPrepared();
            }
            play();
        });
        mp.setOnCompletionListener(p -> {
            stopProgress();
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundPlayComplete();
            }
            playNext();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail(new XmPlayerException(what, extra));
            return true;
        });
        main.post(() -> {
            if (player != mp) {
                return;
            }
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundSwitch(last, track);
            }
            for (IXmAdsStatusListener l : adsListeners) {
                l.onStartGetAdsInfo();
                l.onGetAdsInfo(new AdvertisList());
            }
            try {
                mp.setDataSource(track.getPlayUrl32());
                mp.prepareAsync();
            } catch (IOException | RuntimeException e) {
                fail(new XmPlayerException(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
            }
        });
    }

    /** Plays on from where the current sound stands; after an error, loads the current sound again. */
    public void play() {
        if (prepared && !playing) {
            player.start();
            playing = true;
            post(IXmPlayerStatusListener::onPlayStart);
            main.post(progress);
        } else if (player == null) {
            play(index);
        }
    }

    public void pause() {
        if (playing) {
            player.pause();
            stopProgress();
            post(IXmPlayerStatusListener::onPlayPause);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasPreSound() {
        return index > 0;
    }

    public boolean hasNextSound() {
        return index >= 0 && index < playList.size() - 1;
    }

    public void playPre() {
        if (hasPreSound()) {
            play(index - 1);
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(index + 1);
        }
    }

    public void seekToByPercent(float percent) {
        if (prepared) {
            player.seekTo((int) (player.getDuration() * percent));
            if (playing) {
                main.removeCallbacks(progress);
                main.post(progress);
            }
        }
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public int getCurrentIndex() {
        return index;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.add(listener);
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.remove(listener);
    }

    private void stopProgress() {
        playing = false;
        main.removeCallbacks(progress);
    }

    private void release() {
        stopProgress();
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void fail(XmPlayerException e) {
        release();
        for (IXmPlayerStatusListener l : listeners) {
            l.onError(e);
        }
    }

    private void post(final Report report) {
        main.post(() -> {
            for (IXmPlayerStatusListener l : listeners) {
                report.to(l);
            }
        });
    }

    private interface Report {
        void to(IXmPlayerStatusListener listener);
    }
}
