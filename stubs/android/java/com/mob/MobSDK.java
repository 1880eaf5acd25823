/*
 * Stand-in for MobSDK (com.mob), the base of Mob's SMS service: an online service that cannot be had
 * here and that no registry serves. Written from App.onCreate; it only keeps what it is given.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
