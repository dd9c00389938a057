// Stand-in for the Oppo/heytap push SDK (com.heytap.msp.push): only what the Oppo services use.
package com.heytap.msp.push.mode;

/**
 * A data (pass-through) message; content is its payload.
 */
public class DataMessage {
    public String content;
}
