/*
 * Xiaomi push receiver: message and command callbacks are only logged, while a successful
 * registration result stores the returned ID in regId and reports it to PushHelper as the token
 * for channel 6. Failed registrations and results for other commands are logged as errors.
 */
package com.zenvonia.esn_push;

import android.content.Context;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import push.PushHelper;

public class XMMessageReceiver extends PushMessageReceiver {
    public static final int DEFAULT_TYPE  = 0;
    /**
     * Holds the ID from the last successful register result on this receiver instance; it stays
     * null until then.
     */
    public String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushHelper.logInfo("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushHelper.logInfo("onNotificationMessageClicked is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushHelper.logInfo("onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushHelper.logInfo("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is taken as the ID; a null or empty list gives null, and
        // arguments ["abc"] give "abc".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                regId = cmdArg1;
                // 6 identifies the XiaoMi push channel
                PushHelper.getInstance().updatePushToken(6,regId);
            } else {
                PushHelper.logError("XiaoMi- Reg Error" + message.toString());
            }
        } else {
            // Any command other than register is logged as an error with its reason, and no token
            // update happens.
            PushHelper.logError("XiaoMi-" + message.getReason());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        PushHelper.logInfo("onCommandResult is called. " + message.toString());
    }
}
