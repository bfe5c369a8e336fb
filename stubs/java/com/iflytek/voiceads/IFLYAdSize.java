package com.iflytek.voiceads;

/** Stand-in for iFlytek's voice-ad sizes. */
public enum IFLYAdSize {
    BANNER
}
