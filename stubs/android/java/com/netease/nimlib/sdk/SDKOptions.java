/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib): a call/chat service that cannot be had here and
 * that no registry serves. App.onCreate passes null for it.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
