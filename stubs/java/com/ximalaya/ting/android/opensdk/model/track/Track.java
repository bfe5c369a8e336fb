/*
 * Holds only the track fields the app reads, filled by Gson from these JSON keys; no setters.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/** Stand-in for the Ximalaya open SDK (not served): a track of an album; duration in seconds. */
public class Track extends PlayableModel {
    @SerializedName("track_title")
    private String trackTitle;
    @SerializedName("track_intro")
    private String trackIntro;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("play_url_32")
    private String playUrl32;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public int getDuration() {
        return duration;
    }
}
