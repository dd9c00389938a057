/*
 * Vivo push receiver that logs notification clicks, pass-through messages and registration IDs
 * through PushHelper; click and pass-through events reach the base class first.
 */
package com.zenvonia.esn_push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import push.PushHelper;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // The base handler runs before logging; upsNotificationMessage must be non-null or the
        // toString call throws.
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        PushHelper.logInfo("OpenClientPushMessageReceiverImpl  onTransmissionMessage= " + upsNotificationMessage.toString());
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        PushHelper.logInfo("OpenClientPushMessageReceiverImpl  onTransmissionMessage= " + message.getMessage());
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        // The registration ID is only logged here, not forwarded with updatePushToken as the Honor
        // and XiaoMi tokens are.
        PushHelper.logInfo("pushdev : onReceiveRegId= " + s);
    }
}
