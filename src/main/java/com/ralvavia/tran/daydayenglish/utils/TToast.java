/*
 * Shows a short toast through the application context, so the toast does not keep the caller's
 * context.
 */
package com.ralvavia.tran.daydayenglish.utils;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
