// Stand-in for Android's SDK sandbox check on the Robolectric host, which has no SDK sandbox.
package robohost;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: ActivityThread asks SdkSandboxActivityAuthority whether an activity that it launches
 * belongs to the SDK sandbox, passing its system context, which Robolectric leaves null; the real
 * check then fails. MainActivity's tab screens are launched that way (LocalActivityManager). This
 * host has no SDK sandbox, so no intent is a sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
