/*
 * Stand-in for JPush's service base class (cn.jpush.android): the push service cannot be had and no
 * registry serves it. The app's PushService extends it and is declared in the manifest.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
