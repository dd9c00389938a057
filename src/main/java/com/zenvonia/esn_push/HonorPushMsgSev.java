/*
 * Receives Honor push SDK callbacks: a refreshed token is forwarded to PushHelper under channel
 * 11, and data messages are only logged.
 */
package com.zenvonia.esn_push;

import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import push.PushHelper;

public class HonorPushMsgSev extends HonorMessageService {
    public static final int DEFAULT_FLAG = 0;
    private static final String TAG = "HonorMsgService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG,"onNewToken: " + token);
        // 11 identifies the Honor push channel
        PushHelper.getInstance().updatePushToken(11,token);
    }
    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        // A null message is logged as an error and dropped, so the debug log below never
        // dereferences it.
        if (message == null){
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        Log.d(TAG, "Received message msgId: " + message.getMsgId() + "\n content: " + message.getData());
    }
}
