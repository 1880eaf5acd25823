/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib): a call/chat service that cannot be had here and
 * that no registry serves. Written from App, ShowActivity, LoginActivity, MyReceiver,
 * PersonalInfoActivity. Sign-in is local: an account with a non-empty token is accepted, results arrive
 * on the main looper.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** NIM's code for a wrong account or token. */
    private static final int CODE_BAD_CREDENTIALS = 302;
    private static volatile LoginInfo current;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final boolean ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (ok) current = info;
            return new AbortableFuture<LoginInfo>() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    if (callback == null) return;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) callback.onSuccess(info);
                            else callback.onFailed(CODE_BAD_CREDENTIALS);
                        }
                    });
                }
            };
        }

        @Override
        public void logout() {
            current = null;
        }
    };

    public static void init(Context context, LoginInfo autoLogin, SDKOptions options) {
        current = autoLogin;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) return (T) AUTH;
        throw new IllegalArgumentException("no such service: " + service);
    }

    /** Test hook: the signed-in account, or null. */
    public static String getCurrentAccount() {
        LoginInfo info = current;
        return info == null ? null : info.getAccount();
    }
}
