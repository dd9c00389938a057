package push;

import android.content.Context;
import android.util.Log;

import com.zenvonia.p2pComm.P2PCommDef;

/**
 * Keeps the push token of each vendor channel (6 XiaoMi, 11 Honor, ...) in the shared
 * preferences "push_token", key "token_" + channel, and logs for the push receivers. The
 * Context is the one P2PCommSev puts into P2PCommDef.m_Context when it starts.
 */
public class PushHelper {
    static final String TAG = "PushHelper";
    public static final String PREFS_NAME = "push_token";

    private static PushHelper s_Inst = null;

    public static synchronized PushHelper getInstance() {
        if (s_Inst == null)
            s_Inst = new PushHelper();
        return s_Inst;
    }

    public void updatePushToken(int nChannel, String strToken) {
        Context ctx = P2PCommDef.m_Context;
        if (ctx == null) {
            logError("push token of channel " + nChannel + " not stored: the service has not started");
            return;
        }
        ctx.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("token_" + nChannel, strToken).apply();
        logInfo("push token of channel " + nChannel + ": " + strToken);
    }

    public static void logInfo(String strMsg) {
        Log.i(TAG, strMsg);
    }

    public static void logError(String strMsg) {
        Log.e(TAG, strMsg);
    }
}
