// Stand-in for the vivo push SDK (com.vivo.push): only what VivoPushMessageReceiver uses.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Delivers a broadcast to the callbacks as the SDK does: extra "regId" is a new registration id,
 * extra "message" a transparent (pass-through) message, and extras "msgId" (long), "title" and
 * "content" a notification the user clicked.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "VivoPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("message")) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra("message")));
        } else if (intent.hasExtra("content")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getLongExtra("msgId", 0),
                    intent.getStringExtra("title"), intent.getStringExtra("content")));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Log.d(TAG, "notification clicked: " + msg);
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        Log.d(TAG, "transmission message: " + msg.getMessage());
    }

    public abstract void onReceiveRegId(Context context, String regId);
}
