// Stand-in for com.tbruyelle.rxpermissions (not served), reached through the MVP kit's getRxPermissions();
// written from the app's calls.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * request(...) emits true at once when every permission is granted; otherwise it asks through
 * ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE) and emits true/false
 * when the activity forwards onRequestPermissionsResult (XActivity does).
 */
public class RxPermissions {
    public static final int REQUEST_CODE = 42;
    private final Activity activity;
    private AsyncSubject<Boolean> pending;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                boolean all = true;
                for (String permission : permissions) {
                    all &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (all) {
                    return Observable.just(true);
                }
                AsyncSubject<Boolean> subject = AsyncSubject.create();
                pending = subject;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return subject;
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        AsyncSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(all);
        subject.onCompleted();
    }
}
