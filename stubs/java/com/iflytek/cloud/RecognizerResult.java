// Stand-in for iFlytek's speech SDK (a cloud speech service, not served by any registry): one dictation result, as JSON.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
