// Stand-in for the Getui push SDK's PushService (com.igexin.sdk): the service the SDK keeps its connection in.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Holds no push connection here: it starts, stays idle and offers no binding. */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
