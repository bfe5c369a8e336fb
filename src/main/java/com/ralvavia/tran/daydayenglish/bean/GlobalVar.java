package com.ralvavia.tran.daydayenglish.bean;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * What the track player plays: the play list of the album last opened, the index in it, and what
 * kind of play list it is.
 */
public class GlobalVar {
    public static List<Track> mList = new ArrayList<>();
    public static int position = 0;
    public static String whatPlay = "";
}
