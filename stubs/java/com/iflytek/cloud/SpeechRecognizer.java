// Stand-in for iFlytek's speech SDK (a cloud speech service and a microphone, neither to be had here). The recognizer
// keeps its parameters; what it "hears" is the utterance given by the setting daydayenglish.speech.utterance (see
// ui.RecognizerDialog), answered in iFlytek's dictation JSON: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"word"}]},...]}.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechRecognizer {
    /** iFlytek's code for "no speech heard". */
    public static final int ERROR_NO_SPEECH = 10118;

    private static SpeechRecognizer recognizer;
    private final Map<String, String> params = new HashMap<>();

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** The utterance heard, as the last (only) dictation result; null when nothing is heard. */
    public static RecognizerResult hear() {
        String utterance = System.getProperty("daydayenglish.speech.utterance", "").trim();
        if (utterance.isEmpty()) {
            return null;
        }
        try {
            JSONArray ws = new JSONArray();
            Matcher word = Pattern.compile("\\s*\\S+").matcher(utterance);
            while (word.find()) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", word.group());
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
