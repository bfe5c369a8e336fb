package com.iflytek.voiceads;

/** Stand-in for iFlytek's voice-ad listener. */
public interface IFLYAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onConfirm();

    void onCancel();
}
