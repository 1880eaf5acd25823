/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib): a call/chat service that cannot be had here and
 * that no registry serves. Written from App and MainActivity.
 */
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class NIMUtil {
    /** True unless this process is known under a name other than the package's. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo p : list) {
                if (p.pid == Process.myPid() && p.processName != null) {
                    return p.processName.equals(context.getPackageName());
                }
            }
        }
        return true;
    }
}
