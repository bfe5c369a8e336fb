// Stand-in for Pangle's SDK entry (com.bytedance.sdk.openadsdk), an ad service: see TTAdManager.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
