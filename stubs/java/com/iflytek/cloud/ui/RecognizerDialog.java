// Stand-in for iFlytek's speech SDK (a cloud speech service and a microphone, neither to be had here): show() "listens"
// and delivers, on the main thread, the utterance of the setting daydayenglish.speech.utterance as iFlytek's dictation
// result, or onError (no speech) when the setting gives none.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        final RecognizerResult result = SpeechRecognizer.hear();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == null) {
                l.onError(new SpeechError(SpeechRecognizer.ERROR_NO_SPEECH, "您好像没有说话哦"));
            } else {
                l.onResult(result, true);
            }
        });
    }
}
