// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): only what XMMessageReceiver uses.
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
