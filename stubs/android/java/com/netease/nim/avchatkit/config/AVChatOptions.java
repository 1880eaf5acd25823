/*
 * Stand-in for the NetEase audio/video call kit (com.netease.nim.avchatkit): a call service that cannot
 * be had here and that no registry serves. Written from App.initAVChatKit.
 */
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public abstract class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    public abstract void logout(Context context);
}
