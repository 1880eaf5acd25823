package com.melveto.zszd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * App工具
 */
public class AppKit {

    /**
     * Request language from the phone's locale: "zh-cs" for Chinese, else the ISO language
     * code ("en", "es", ...).
     */
    public static String GetLanguage() {
        String language = Locale.getDefault().getLanguage();
        return "zh".equals(language) ? "zh-cs" : language;
    }

    /**
     * Base64 (no line breaks) of the bitmap as JPEG; "" for no bitmap.
     */
    public static String bitMaptoString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Hides Android P's "detected problems with API compatibility" dialog by marking it as
     * already shown. Best effort: any reflection failure is ignored.
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(thread, true);
        } catch (Throwable ignored) {
        }
    }

    public static void startNewAcyivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
