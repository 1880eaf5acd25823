/*
 * Stand-in for Bugly's crash-report settings (com.tencent.bugly): an online crash-report service that
 * cannot be had here. Written from App.onCreate.
 */
package com.tencent.bugly;

public class BuglyStrategy {
    private boolean uploadProcess = true;

    public synchronized BuglyStrategy setUploadProcess(boolean uploadProcess) {
        this.uploadProcess = uploadProcess;
        return this;
    }
}
