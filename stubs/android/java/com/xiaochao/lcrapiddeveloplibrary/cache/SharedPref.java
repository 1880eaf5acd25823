// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store on Android SharedPreferences (file "kit_shared_pref").
 */
public class SharedPref {
    private static final String NAME = "kit_shared_pref";
    /** Keys that survive customClear(), the logout wipe (the same ones ChangePasswordActivity keeps around clear()). */
    private static final String[] KEPT_ON_LOGOUT = {"LoginName", "FirstApp"};
    private static SharedPref instance;
    private final Context app;
    private final SharedPreferences prefs;

    private SharedPref(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new SharedPref(app);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** Removes everything. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /** Logout wipe: removes everything except the login name and the first-run flag. */
    public void customClear() {
        SharedPreferences.Editor editor = prefs.edit();
        outer:
        for (String key : prefs.getAll().keySet()) {
            for (String kept : KEPT_ON_LOGOUT) {
                if (kept.equals(key)) {
                    continue outer;
                }
            }
            editor.remove(key);
        }
        editor.apply();
    }
}
