/*
 * Stand-in for JPush's notification style holder (cn.jpush.android): the push service cannot be had
 * and no registry serves it. Written from App.setJpushNotification.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
