/*
 * Stand-in for utilcode's runtime-permission helper (com.blankj.utilcode.util): the served builds are
 * AndroidX only and their rationale listener takes two parameters, while ContactUsWeChatActivity
 * overrides a one-parameter rationale(ShouldRequest) without importing the nested type; the
 * RationaleScope nesting below makes that simple name resolve. Permission groups
 * ("android.permission-group.STORAGE") expand to their permissions. When some are missing the request
 * runs in PermissionUtils$PermissionActivity, which the manifest must declare.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Storage group names are turned into their two storage permissions. request() checks which
 * permissions are missing through the application context and calls onGranted at once when none
 * are missing. Otherwise it parks itself in the static pending field and starts PermissionActivity
 * in a new task. The activity takes that request, shows the rationale first when one is due, and
 * after the system answers reports granted only if no permission is still missing.
 */
public class PermissionUtils {
    private static PermissionUtils pending;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationale;
    private SimpleCallback callback;

    public interface RationaleScope {
        interface OnRationaleListener {
            interface ShouldRequest {
                void again(boolean again);
            }
        }
    }

    public interface OnRationaleListener extends RationaleScope {
        void rationale(RationaleScope.OnRationaleListener.ShouldRequest shouldRequest);
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionUtils(String... names) {
        for (String name : names) {
            // Only the storage group is expanded here, and any other group name is checked as a
            // single permission, unlike utilcode, which expands every group it defines.
            if ("android.permission-group.STORAGE".equals(name)) {
                permissions.addAll(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"));
            } else {
                permissions.add(name);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context app = ToastUtils.app();
        if (missing(app).isEmpty()) {
            if (callback != null) callback.onGranted();
            return;
        }
        pending = this;
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private List<String> missing(Context context) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out;
    }

    /** Asks for the missing permissions of the pending request, after its rationale if one is due. */
    public static class PermissionActivity extends Activity {
        private PermissionUtils request;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            request = pending;
            pending = null;
            if (request == null) {
                finish();
                return;
            }
            final String[] asked = request.missing(this).toArray(new String[0]);
            boolean explain = false;
            for (String p : asked) explain |= shouldShowRequestPermissionRationale(p);
            if (explain && request.rationale != null) {
                request.rationale.rationale(new RationaleScope.OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) requestPermissions(asked, 1);
                        else finishWith();
                    }
                });
            } else {
                requestPermissions(asked, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finishWith();
        }

        private void finishWith() {
            finish();
            if (request.callback == null) return;
            if (request.missing(this).isEmpty()) request.callback.onGranted();
            else request.callback.onDenied();
        }
    }
}
