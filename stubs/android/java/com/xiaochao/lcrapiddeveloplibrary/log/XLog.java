// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logcat under the tag "XLog". msg is a format when it has a '%', otherwise the args are appended.
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg, Object... args) {
        Log.d(TAG, text(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, text(msg, args));
    }

    private static String text(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            return String.format(msg, args);
        }
        return msg + " " + TextUtils.join(" ", args);
    }
}
