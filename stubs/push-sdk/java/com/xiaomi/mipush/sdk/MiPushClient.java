// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): only what XMMessageReceiver uses.
package com.xiaomi.mipush.sdk;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
}
