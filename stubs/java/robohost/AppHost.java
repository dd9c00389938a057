// Stand-in for the Android system on the Robolectric host (launcher, activity stack, services).
package robohost;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import cn.talrilix.sdk.AppUpdate;
import cn.talrilix.sdk.tools.DBCamStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.zenvonia.p2pComm.AlarmMng;
import com.zenvonia.p2pComm.P2PCamMng;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android system on the Robolectric host: launches the manifest's launcher
 * activity, then keeps an activity stack as Android would, starting the activities and services
 * that the app starts, finishing the ones it finishes, handing results back, and running the
 * main looper's clock.
 */
public final class AppHost {
    private static final class Entry {
        ActivityController<? extends Activity> ctl;
        Intent intent;
        Entry caller;
        Activity callerTab;     //the tab's screen in the caller (an ActivityGroup) that started it
    }

    private static final List<Entry> s_Stack = new ArrayList<Entry>();
    private static final Map<String, ServiceController<? extends Service>> s_Services = new HashMap<>();
    private static final List<Intent> s_Outside = new ArrayList<Intent>();
    private static final List<Activity> s_Tabs = new ArrayList<Activity>();  //screens run inside an ActivityGroup
    private static Application s_Tracked = null;

    private AppHost() {}

    /** Starts the launcher activity of the manifest and runs the app for ms milliseconds. */
    public static Activity launch(long ms) {
        freshProcess();
        s_Outside.clear();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));   //plays any sound the app gives it
        Application app = RuntimeEnvironment.getApplication();
        if (s_Tracked != app) {
            app.registerActivityLifecycleCallbacks(new TabTracker());
            s_Tracked = app;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        start(main, null);
        run(ms);
        return top();
    }

    /** Runs the main looper for ms milliseconds, following what the app starts and finishes. */
    public static void run(long ms) {
        long step = Math.min(ms, 50);
        for (long t = 0; ; t += Math.max(step, 1)) {
            while (follow()) {      //what the app started is started at once, as Android does
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (t > ms)
                break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** The screen on top: the top activity, or the tab's screen that it shows if it is an ActivityGroup. */
    public static Activity top() {
        Activity a = stackTop();
        Activity tab = shownTab(a);
        return tab != null ? tab : a;
    }

    /** The tab's screen that an ActivityGroup shows, or null. */
    private static Activity shownTab(Activity a) {
        return a instanceof ActivityGroup ? ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity() : null;
    }

    private static Activity stackTop() {
        return s_Stack.isEmpty() ? null : s_Stack.get(s_Stack.size() - 1).ctl.get();
    }

    /** The newest open activity of the class, tab screens inside an activity included, or null. */
    public static <T extends Activity> T find(Class<T> cls) {
        for (int i = s_Stack.size() - 1; i >= 0; i--) {
            Activity a = s_Stack.get(i).ctl.get();
            if (cls.isInstance(a))
                return cls.cast(a);
            for (Activity tab : s_Tabs)
                if (tab.getParent() == a && cls.isInstance(tab))
                    return cls.cast(tab);
        }
        return null;
    }

    /** The running service of the class, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = s_Services.get(cls.getName());
        return c == null ? null : cls.cast(c.get());
    }

    /** Intents the app sent to other apps (no component of its own), oldest first. */
    public static List<Intent> outside() {
        return s_Outside;
    }

    /** The user leaves the app (for the app an outside Intent opened) and comes back after ms. */
    public static void away(long ms) {
        Entry e = s_Stack.get(s_Stack.size() - 1);
        e.ctl.pause().stop();
        run(ms);
        e.ctl.restart().resume().visible();
        run(50);
    }

    /**
     * The app's process ends (call it after a test): the open activities are destroyed, top first,
     * and the services stopped, so nothing of this run acts in the next one.
     */
    public static void end() {
        for (int i = s_Stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = s_Stack.get(i).ctl;
            if (c.get().isDestroyed())
                continue;
            if (i == s_Stack.size() - 1)
                c.pause().stop();
            c.destroy();
        }
        s_Stack.clear();
        s_Tabs.clear();
        for (ServiceController<? extends Service> c : s_Services.values())
            c.destroy();
        s_Services.clear();
    }

    /**
     * A new process for the app: what an earlier launch left running ends, and the singletons
     * that would otherwise outlive a test in this JVM (camera manager, database, app update check)
     * are dropped.
     * launch calls it; a test that writes the database before launch calls it first.
     */
    public static void freshProcess() {
        end();
        P2PCamMng.DestoryCamMng();
        try {
            Field f = DBCamStore.class.getDeclaredField("m_inst");
            f.setAccessible(true);
            if (f.get(null) != null)
                ((DBCamStore) f.get(null)).close();
            f.set(null, null);
            for (Class<?> k : new Class<?>[]{AppUpdate.class, AlarmMng.class}) {    //update checker, alarm store
                f = k.getDeclaredField("m_inst");
                f.setAccessible(true);
                f.set(null, null);
            }
            f = DebouncingOnClickListener.class.getDeclaredField("enabled");  //ButterKnife's click gate,
            f.setAccessible(true);                                            //reopened by the looper
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses Back: the key goes down and up on the top activity's window. */
    public static void back() {
        Activity a = stackTop();
        if (a != null) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            run(100);
        }
    }

    private static boolean follow() {
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = false;
        Intent next;
        while ((next = sa.getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> c = s_Services.get(name);
            if (c == null) {
                c = Robolectric.buildService(load(name).asSubclass(Service.class), next).create();
                s_Services.put(name, c);
            }
            c.withIntent(next).startCommand(0, 1);
            changed = true;
        }
        while ((next = sa.getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = s_Services.remove(next.getComponent().getClassName());
            if (c != null)
                c.destroy();
            changed = true;
        }
        for (Activity tab : new ArrayList<Activity>(s_Tabs)) {
            if (tab.isFinishing()) {        //Activity.finish of a screen inside another hands it to that one
                shadowOf(tab).resetIsFinishing();
                tab.getParent().finishFromChild(tab);
                changed = true;
            }
        }
        while ((next = sa.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = s_Stack.isEmpty() ? null : shadowOf(stackTop()).getNextStartedActivityForResult();
            if (next.getComponent() == null) {      //for another app (share sheet, viewer): kept, not started
                s_Outside.add(next);
                continue;
            }
            Entry caller = s_Stack.isEmpty() ? null : s_Stack.get(s_Stack.size() - 1);
            int n = s_Stack.size();
            start(next, caller);
            if (s_Stack.size() > n && forResult != null && forResult.intent == next && forResult.requestCode >= 0)
                shadowOf(stackTop()).setCallingActivity(caller.ctl.get().getComponentName());   //its result goes back to the caller
            changed = true;
        }
        for (int i = s_Stack.size() - 1; i >= 0; i--) {
            Entry e = s_Stack.get(i);
            if (e.ctl.get().isFinishing() || e.ctl.get().isDestroyed()) {
                boolean wasTop = i == s_Stack.size() - 1;
                s_Stack.remove(i);
                Activity done = e.ctl.get();
                if (!done.isDestroyed())
                    e.ctl.pause().stop().destroy();
                if (e.caller != null && s_Stack.contains(e.caller) && done.getCallingActivity() != null) {
                    Activity to = e.callerTab != null && !e.callerTab.isDestroyed() ? e.callerTab : e.caller.ctl.get();
                    shadowOf(to).receiveResult(e.intent, shadowOf(done).getResultCode(),   //as ActivityGroup hands
                            shadowOf(done).getResultIntent());                             //it to the asking child
                }
                if (wasTop && !s_Stack.isEmpty())
                    s_Stack.get(s_Stack.size() - 1).ctl.restart().resume().visible();
                changed = true;
            }
        }
        Activity t = stackTop();
        int want = t == null || t.isFinishing() ? 0 : orientation(t.getRequestedOrientation());
        if (want != 0 && want != t.getResources().getConfiguration().orientation) {     //the screen turns as asked
            RuntimeEnvironment.setQualifiers(want == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
            s_Stack.get(s_Stack.size() - 1).ctl.configurationChange();
            changed = true;
        }
        return changed;
    }

    /** The screen orientation (Configuration.ORIENTATION_*) that a requested one turns to, or 0. */
    private static int orientation(int requested) {
        switch (requested) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return Configuration.ORIENTATION_PORTRAIT;
            default:
                return 0;
        }
    }

    private static void start(Intent intent, Entry caller) {
        String name = intent.getComponent().getClassName();
        int flags = intent.getFlags();
        if (launchMode(intent.getComponent()) == ActivityInfo.LAUNCH_SINGLE_TASK)
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
        if ((flags & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
            for (int i = s_Stack.size() - 1; i >= 0; i--) {
                Entry e = s_Stack.get(i);
                if (e.ctl.get().getClass().getName().equals(name)) {
                    if (i == s_Stack.size() - 1) {
                        e.ctl.newIntent(intent);
                        return;
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                        for (int j = s_Stack.size() - 1; j > i; j--)
                            s_Stack.get(j).ctl.get().finish();
                        e.ctl.newIntent(intent);
                        return;
                    }
                    pauseTop();
                    s_Stack.remove(i);
                    s_Stack.add(e);
                    e.ctl.newIntent(intent).restart().resume().visible();
                    return;
                }
            }
        }
        pauseTop();
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.callerTab = caller == null ? null : shownTab(caller.ctl.get());
        e.ctl = Robolectric.buildActivity(load(name).asSubclass(Activity.class), intent);
        s_Stack.add(e);
        e.ctl.setup();
    }

    private static void pauseTop() {
        if (!s_Stack.isEmpty()) {
            Activity a = stackTop();
            if (!a.isFinishing())
                s_Stack.get(s_Stack.size() - 1).ctl.pause().stop();
        }
    }

    /** Keeps the screens that run inside another activity (tabs), which are not on the stack. */
    private static final class TabTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) {
            if (a.isChild()) {
                shadowOf(a).setParent(ReflectionHelpers.getField(a, "mParent"));   //Robolectric's getParent() is its own
                s_Tabs.add(a);
            }
        }
        @Override public void onActivityDestroyed(Activity a) {s_Tabs.remove(a);}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    }

    private static int launchMode(ComponentName cn) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
