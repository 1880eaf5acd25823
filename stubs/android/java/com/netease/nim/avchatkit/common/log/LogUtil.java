/*
 * Stand-in for the NetEase audio/video call kit (com.netease.nim.avchatkit): a call service that cannot
 * be had here and that no registry serves. Its logger, written from MainActivity/MyReceiver.
 */
package com.netease.nim.avchatkit.common.log;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
