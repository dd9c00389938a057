// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): only what XMMessageReceiver uses.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.List;

/**
 * The result of a command (e.g. register), read from the extras "command", "resultCode" (int or
 * long, ErrorCode.SUCCESS when absent), "reason" and "commandArguments" (a string list; for
 * register the first one is the register id).
 */
public class MiPushCommandMessage {
    private String command;
    private long resultCode;
    private String reason;
    private List<String> commandArguments;

    public static MiPushCommandMessage fromBundle(Bundle bundle) {
        MiPushCommandMessage msg = new MiPushCommandMessage();
        msg.command = bundle.getString("command");
        msg.resultCode = bundle.getLong("resultCode", bundle.getInt("resultCode", ErrorCode.SUCCESS));
        msg.reason = bundle.getString("reason");
        msg.commandArguments = bundle.getStringArrayList("commandArguments");
        return msg;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, commandArguments={" + commandArguments + "}";
    }
}
