/*
 * Stand-in for Bugly's crash reporter (com.tencent.bugly): an online crash-report service that cannot
 * be had here. Written from App.onCreate; it keeps the settings and installs no handler (the app's own
 * CrashHandlerUtil stays in charge).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public class CrashReport {
    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;

    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.strategy = strategy;
    }
}
