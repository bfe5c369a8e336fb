package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;

/** Stand-in for the Ximalaya open SDK (not served): a programme slot of a radio (the stand-in's player plays only tracks). */
public class Schedule extends PlayableModel {
    private String radioName;
    private Program relatedProgram;

    public String getRadioName() {
        return radioName;
    }

    public Program getRelatedProgram() {
        return relatedProgram;
    }
}
