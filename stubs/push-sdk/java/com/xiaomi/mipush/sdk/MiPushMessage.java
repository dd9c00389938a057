// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): only what XMMessageReceiver uses.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

/**
 * A pushed message, read from the extras "messageId", "content" and "isNotified".
 */
public class MiPushMessage {
    private String messageId;
    private String content;
    private boolean isNotified;

    public static MiPushMessage fromBundle(Bundle bundle) {
        MiPushMessage msg = new MiPushMessage();
        msg.messageId = bundle.getString("messageId");
        msg.content = bundle.getString("content");
        msg.isNotified = bundle.getBoolean("isNotified");
        return msg;
    }

    public boolean isNotified() {
        return isNotified;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},isNotified={" + isNotified + "}";
    }
}
