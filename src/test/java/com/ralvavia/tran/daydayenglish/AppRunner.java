package com.ralvavia.tran.daydayenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does here, like `am start`: the activity named by -Dactivity
 * (a class of the app's package, e.g. TestAty or ui.aty.SearchAty; MainActivity by default) with the extras of -Dextras
 * ("key=value;key=[a,b,c]", a value in brackets is a string list), with the stand-in servers up,
 * and prints the texts that the screen shows. Not part of the test suite: run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private static final String PACKAGE = "com.ralvavia.tran.daydayenglish";

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        String name = System.getProperty("activity", "MainActivity");
        Intent intent = new Intent().setClassName(PACKAGE, name.startsWith(PACKAGE) ? name : PACKAGE + "." + name.replaceFirst("^\\.", ""));
        for (String extra : System.getProperty("extras", "").split(";")) {
            int i = extra.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = extra.substring(0, i).trim();
            String value = extra.substring(i + 1);
            if (value.startsWith("[") && value.endsWith("]")) {
                intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.substring(1, value.length() - 1).split(","))));
            } else {
                intent.putExtra(key, value);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== " + cls.getName());
        print(activity.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
