// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): only what XMMessageReceiver uses.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Delivers a broadcast to the callbacks as the SDK does. Extra "message_type" 3 is a command
 * result (MiPushCommandMessage.fromBundle; a register result also goes to
 * onReceiveRegisterResult). Anything else is a message (MiPushMessage.fromBundle): action
 * MESSAGE_ARRIVED means it arrived, "isNotified" true means its notification was clicked, else it
 * is a pass-through message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    private static final int MESSAGE_COMMAND = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (extras.getInt("message_type") == MESSAGE_COMMAND) {
            MiPushCommandMessage cmd = MiPushCommandMessage.fromBundle(extras);
            onCommandResult(context, cmd);
            if (MiPushClient.COMMAND_REGISTER.equals(cmd.getCommand()))
                onReceiveRegisterResult(context, cmd);
            return;
        }
        MiPushMessage msg = MiPushMessage.fromBundle(extras);
        if (ACTION_ARRIVED.equals(intent.getAction()))
            onNotificationMessageArrived(context, msg);
        else if (msg.isNotified())
            onNotificationMessageClicked(context, msg);
        else
            onReceivePassThroughMessage(context, msg);
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);
}
