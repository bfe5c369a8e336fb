package com.ximalaya.ting.android.opensdk.model;

/** Stand-in for the Ximalaya open SDK (not served): what the player can play (tracks, radios, schedules). */
public class PlayableModel {
}
