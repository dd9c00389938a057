// Stand-in for the Honor push SDK (com.hihonor.push.sdk): only what HonorPushMsgSev uses.
package com.hihonor.push.sdk;

/**
 * A data message: its id and its payload.
 */
public class HonorPushDataMsg {
    private final long mMsgId;
    private final String mData;

    HonorPushDataMsg(long msgId, String data) {
        mMsgId = msgId;
        mData = data;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getData() {
        return mData;
    }
}
