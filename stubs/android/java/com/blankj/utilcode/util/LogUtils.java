/*
 * Stand-in for utilcode's logger (com.blankj.utilcode.util): the served builds are AndroidX only.
 * Logs the arguments, space-separated, under the calling class's simple name.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {
    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object[] contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1);
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        Log.println(priority, tag, sb.toString());
    }
}
