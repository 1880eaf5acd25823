/*
 * Finds which of three navigation apps are installed. It returns one entry per installed app with
 * its display name, package name and icon, in the order the arrays list them. An empty list means
 * none of them is installed.
 */
package com.melveto.zszd.utils;

import android.content.pm.PackageManager;

import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用
 */
public class AppUtils {

    /**
     * The installed navigation apps (AMap, Baidu, Tencent), named with the same strings the
     * tracking screen compares against.
     */
    public static List<AppInfo> scanInstallApp(PackageManager pm) {
        // packages and names are parallel arrays: index i of each describes the same app, so they
        // must be edited together.
        String[] packages = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
        int[] names = {R.string.DeviceLocationVC_IosAMaps, R.string.DeviceLocationVC_BaiduMaps,
                R.string.DeviceLocationVC_TencentMaps};
        List<AppInfo> list = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            try {
                // Throws NameNotFoundException when the package is absent, which skips this app
                // without adding an entry.
                pm.getPackageInfo(packages[i], 0);
                AppInfo info = new AppInfo();
                info.setAppName(App.getContext().getString(names[i]));
                info.setPackageName(packages[i]);
                info.setIcon(pm.getApplicationIcon(packages[i]));
                list.add(info);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return list;
    }
}
