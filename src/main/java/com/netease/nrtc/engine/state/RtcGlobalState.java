/*
 * Process-wide mutable fields shared across threads; all but appContext are volatile, so each read
 * sees the latest write without locking.
 */
package com.netease.nrtc.engine.state;

import android.annotation.SuppressLint;
import android.content.Context;

public final class RtcGlobalState {
    public static volatile int state = 0;
    public static volatile int logLevel = 1;
    public static volatile String channelName;
    public static volatile boolean connected;
    public static volatile long startTime;
    public static volatile long reportTime;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static volatile boolean initialized = false;
}
