// Stand-in for the vivo push SDK (com.vivo.push): only what VivoPushMessageReceiver uses.
package com.vivo.push.model;

/**
 * A notification message that was shown and clicked.
 */
public class UPSNotificationMessage {
    private final long mMsgId;
    private final String mTitle;
    private final String mContent;

    public UPSNotificationMessage(long msgId, String title, String content) {
        mMsgId = msgId;
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + mMsgId + ", title=" + mTitle + ", content=" + mContent + "}";
    }
}
