package com.ximalaya.ting.android.opensdk.model.advertis;

/** Stand-in for the Ximalaya open SDK (not served): the ads before a sound; the stand-in has none (no ad). */
public class AdvertisList {
}
