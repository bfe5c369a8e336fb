package com.ximalaya.ting.android.opensdk.model.advertis;

/** Stand-in for the Ximalaya open SDK (not served): a sound ad; the stand-in has none to give. */
public class Advertis {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
