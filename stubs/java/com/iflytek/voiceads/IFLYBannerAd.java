package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for iFlytek's voice-ad banner (an ad service, not served): an empty view that stays
 * hidden; loadAd answers "no ad" through onAdFailed.
 */
public class IFLYBannerAd extends View {

    // the stand-in's own code for "no ad"
    public static final int ERROR_NO_AD = 1;

    private IFLYBannerAd(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public static IFLYBannerAd createBannerAd(Context context, String adUnitId) {
        return new IFLYBannerAd(context);
    }

    public void setAdSize(IFLYAdSize size) {
    }

    public void loadAd(final IFLYAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(ERROR_NO_AD, "no ad"));
            }
        });
    }

    public void showAd() {
        setVisibility(VISIBLE);
    }
}
