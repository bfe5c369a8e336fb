/*
 * Hands out the ad SDK's TTAdManager, taken straight from TTAdSdk.getAdManager on each call.
 */
package com.ralvavia.tran.daydayenglish.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 的入口
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
