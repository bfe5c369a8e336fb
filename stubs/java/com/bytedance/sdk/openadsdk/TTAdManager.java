// Stand-in for Pangle's ad manager (com.bytedance.sdk.openadsdk), an ad service no registry serves:
// every ad request is answered, on the main thread as the SDK does, with onError: no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** Pangle's error code for a request that got no ad. */
    private static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return (adSlot, listener) -> main.post(() -> listener.onError(NO_AD, "no ad for " + adSlot.getCodeId()));
    }
}
