package com.ximalaya.ting.android.opensdk.model.live.program;

/** Stand-in for the Ximalaya open SDK (not served): a radio programme. */
public class Program {
    private String programName;
    private String backPicUrl;

    public String getProgramName() {
        return programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
