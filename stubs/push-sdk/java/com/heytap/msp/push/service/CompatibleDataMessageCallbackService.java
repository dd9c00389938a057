// Stand-in for the Oppo/heytap push SDK (com.heytap.msp.push): only what the Oppo services use.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Delivers a start Intent as the SDK does: extra "content" becomes a DataMessage handed to
 * processMessage.
 */
public class CompatibleDataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            DataMessage msg = new DataMessage();
            msg.content = intent.getStringExtra("content");
            processMessage(this, msg);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
        Log.d("HeytapPush", "data message: " + message.content);
    }
}
