/*
 * Stand-in for the status-bar helper library (com.zr.library), which no registry serves. Written from
 * App, MainActivity and DeviceInfoActivity: it colours the activity window's status bar.
 */
package com.zr.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.zr.library.config.DefaultStatusBarCompatConfig;

public class StatusBarManager {
    private static final StatusBarManager sInstance = new StatusBarManager();
    private DefaultStatusBarCompatConfig config;

    public static StatusBarManager getsInstance() {
        return sInstance;
    }

    public void init(DefaultStatusBarCompatConfig config) {
        this.config = config;
    }

    public void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
