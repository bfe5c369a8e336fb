// Stand-in for iFlytek's speech SDK (a cloud speech service, not served by any registry): the SDK's set-up, which
// here has nothing to log in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
