package com.ralvavia.tran.daydayenglish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the word screens: the network check, the lesson number of a "第N课" label and the
 * random picks of the choice tests.
 */
public class CommonHelper {

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The number in a label, e.g. 第12课 gives 12. */
    public int GetNumFormStr(String str) {
        return Integer.parseInt(str.replaceAll("[^0-9]", ""));
    }

    /** n different numbers from min to max (both included), none equal to unequal. */
    public int[] randomUnEqual(int min, int max, int n, int unequal) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            if (i != unequal) {
                numbers.add(i);
            }
        }
        Collections.shuffle(numbers);
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }

    /** n different numbers from min to max (both included), in random order. */
    public int[] randomArray(int min, int max, int n) {
        return randomUnEqual(min, max, n, min - 1);
    }
}
