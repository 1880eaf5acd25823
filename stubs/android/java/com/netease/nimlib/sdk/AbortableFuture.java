/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib): a call/chat service that cannot be had here and
 * that no registry serves. The return type of AuthService.login.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
