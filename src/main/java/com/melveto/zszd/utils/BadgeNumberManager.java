/*
 * Posts an unread-count badge broadcast aimed at the app's own launcher activity, found through
 * the package's launch intent. Nothing is sent when the app has no launcher entry, and failures
 * are only printed, never thrown.
 */
package com.melveto.zszd.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面角标
 * <p>
 * Sends the common launcher badge broadcast; launchers that do not listen ignore it.
 */
public class BadgeNumberManager {
    private final Context context;

    private BadgeNumberManager(Context context) {
        // Keeps the application context when there is one, so a manager built from an Activity
        // does not hold on to that Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            if (component == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            // Negative counts are sent as 0.
            intent.putExtra("badge_count", Math.max(number, 0));
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
