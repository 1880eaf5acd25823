/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib): a call/chat service that cannot be had here and
 * that no registry serves. Written from ShowActivity/LoginActivity.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
