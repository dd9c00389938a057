// Stand-in for a phone's SystemClock.sleep on the app's own threads, on the Robolectric host.
package robohost;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host fix for Robolectric's paused clock: SystemClock.sleep() on a thread of the app's own (not
 * the main thread) waits for real, as on a device, instead of moving the main looper's clock on
 * at once, which turns a sleeping loop into a busy one that floods the looper. On the main thread
 * it keeps Robolectric's behaviour.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
