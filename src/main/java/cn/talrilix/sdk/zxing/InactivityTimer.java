/*
 * Schedules a one-shot finish of the given activity on the main looper, and each onActivity call
 * pushes it back by the full delay. The constructor arms it at once, so the owner must call
 * shutdown or the activity is still finished later.
 */
package cn.talrilix.sdk.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanner activity when nothing was decoded for INACTIVITY_DELAY_MS; each
 * onActivity() starts the wait again.
 */
public final class InactivityTimer {
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; the L keeps the product a long.
     */
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity m_Activity;
    private final Handler m_Handler = new Handler(Looper.getMainLooper());
    private final Runnable m_FinishTask = new Runnable() {
        @Override
        public void run() {
            m_Activity.finish();
        }
    };

    public InactivityTimer(Activity act) {
        m_Activity = act;
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps a single pending finish; otherwise the earliest post would still
        // fire.
        m_Handler.removeCallbacks(m_FinishTask);
        m_Handler.postDelayed(m_FinishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        m_Handler.removeCallbacks(m_FinishTask);
    }
}
