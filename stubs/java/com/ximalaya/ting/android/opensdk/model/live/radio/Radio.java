package com.ximalaya.ting.android.opensdk.model.live.radio;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/** Stand-in for the Ximalaya open SDK (not served): a live radio (the stand-in's player plays only tracks). */
public class Radio extends PlayableModel {
    private String radioName;
    private String radioDesc;
    private String coverUrlLarge;

    public String getRadioName() {
        return radioName;
    }

    public String getRadioDesc() {
        return radioDesc;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}
