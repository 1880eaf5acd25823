/*
 * Plain holder for one installed navigation app, filled through setters; AppAdapter reads only the
 * name and icon, and a null icon gives a row without an image.
 */
package com.melveto.zszd.model;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用信息(导航应用列表)
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
