/*
 * Stand-in for the NetEase audio/video call kit (com.netease.nim.avchatkit): a call service that cannot
 * be had here and that no registry serves. Written from App, ShowActivity, LoginActivity and
 * CommandGridViewActivity. No call is placed; the last call asked for is kept for tests.
 */
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.config.AVChatOptions;

public class AVChatKit {
    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static Call lastCall;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /** Test hook: the account set after sign-in. */
    public static String getAccount() {
        return account;
    }

    public static void outgoingCall(Context ctx, String toAccount, String displayName, int callType, int source) {
        lastCall = new Call(toAccount, displayName, callType, source);
    }

    /** Test hook: the last outgoingCall, or null. */
    public static Call getLastCall() {
        return lastCall;
    }

    public static final class Call {
        public final String account;
        public final String displayName;
        public final int callType;
        public final int source;

        Call(String account, String displayName, int callType, int source) {
            this.account = account;
            this.displayName = displayName;
            this.callType = callType;
            this.source = source;
        }
    }
}
