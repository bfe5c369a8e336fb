// Stand-in for iFlytek's speech SDK (a cloud speech service, not served by any registry): see SpeechRecognizer.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
