/*
 * Stand-in for the emotion keyboard library's logger (com.zejian.emotionkeyboard), which no registry
 * serves.
 */
package com.zejian.emotionkeyboard.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("emotionkeyboard", String.valueOf(msg));
    }
}
