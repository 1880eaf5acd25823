/*
 * Holds the app's custom permission name strings.
 */
package com.melveto.zszd;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.melveto.zszd.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.melveto.zszd.permission.RECEIVE_MSG";
    }
}
