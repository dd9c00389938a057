// Stand-in for the Honor push SDK (com.hihonor.push.sdk): only what HonorPushMsgSev uses.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Delivers a start Intent to the callbacks as the SDK does: extra "push_token" is a new token,
 * extras "msgId" (long) and "data" a data message.
 */
public abstract class HonorMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("push_token")) {
            onNewToken(intent.getStringExtra("push_token"));
        } else if (intent != null && intent.hasExtra("data")) {
            onMessageReceived(new HonorPushDataMsg(intent.getLongExtra("msgId", 0), intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    public abstract void onNewToken(String token);

    public abstract void onMessageReceived(HonorPushDataMsg msg);
}
