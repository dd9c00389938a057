// Stand-in for the vivo push SDK (com.vivo.push): only what VivoPushMessageReceiver uses.
package com.vivo.push.model;

/**
 * A transparent (pass-through) message; getMessage() is its content.
 */
public class UnvarnishedMessage {
    private final String mMessage;

    public UnvarnishedMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
