/*
 * Robolectric tests of the app's start-up. The launcher brings up the main tab screen with the
 * splash on top, then the splash closes and the P2P service comes up. Each tab's screen is
 * embedded as the only view in the main screen's client area, with the tab bar still shown. Back
 * asks before the app closes. AppHost drives every step, and endApp calls AppHost.end after each
 * test.
 */
package cn.talrilix.ulooka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * JUnit runs this after every test, including one whose assertions failed.
     */
    @After
    public void endApp() {
        AppHost.end();
    }

    @Test
    public void launcherShowsTabsRunsSplashAndStartsTheService() {
        AppHost.launch(300);
        MainActivity main = AppHost.find(MainActivity.class);
        assertNotNull(main);
        // The live tab is the one already selected at start, before any click.
        assertTrue(((RadioButton) main.findViewById(R.id.rdLive)).isChecked());
        assertNotNull(AppHost.find(StartupActivity.class));
        // This wait must be long enough for the splash to close, which the next assertion
        // requires. The other tests launch with the same 3500.
        AppHost.run(3500);
        assertNull("the splash closes itself", AppHost.find(StartupActivity.class));
        assertNotNull(AppHost.service(P2PCommSev.class));
        // Besides the service existing, the P2P layer's static init flag must be set.
        assertTrue(nvcP2PComm.m_bInitOK);
        // With the splash gone, the live tab's list screen is the topmost activity.
        assertEquals(CamListActivity.class, AppHost.top().getClass());
    }

    @Test
    public void tabsShowTheirScreensUnderTheBarAndAnAlarmIntentOpensTheAlarmTab() {
        AppHost.launch(3500);
        MainActivity main = AppHost.find(MainActivity.class);
        // tabs and screens are parallel arrays, so tab i must show screens[i]. rdLive comes last,
        // so the loop also checks switching back to the tab that was selected at start.
        int[] tabs = {R.id.rdAlarm, R.id.rdSnapShot, R.id.rdAbout, R.id.rdLive};
        Class<?>[] screens = {CamAlarmView.class, CamRecordView_HDPro.class, AboutActivity.class, CamListActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.run(100);
            assertEquals(screens[i], AppHost.top().getClass());
            // The tab's screen is hosted as a child activity of main.
            assertSame(main, AppHost.top().getParent());
            ViewGroup client = main.findViewById(R.id.layClient);
            // Exactly one child, and it is the current tab's decor view, so the previous tab's
            // view was replaced rather than stacked.
            assertEquals(1, client.getChildCount());
            assertSame(AppHost.top().getWindow().getDecorView(), client.getChildAt(0));
            assertTrue(main.findViewById(R.id.grpRDTool).isShown());
        }
        // A new intent to the running MainActivity, carrying startup=alarm and an alarm id, must
        // switch to the alarm tab. The assertSame below checks that no second MainActivity was
        // made.
        main.startActivity(new Intent(main, MainActivity.class).putExtra("startup", "alarm").putExtra("almid", 1));
        AppHost.run(100);
        assertEquals(CamAlarmView.class, AppHost.top().getClass());
        assertSame(main, AppHost.find(MainActivity.class));
    }

    @Test
    public void backOnATabThatLeavesItToAndroidAsksBeforeTheAppCloses() {
        AppHost.launch(3500);
        MainActivity main = AppHost.find(MainActivity.class);
        // Back is pressed on the snapshot tab's screen, and the dialog expected after it is the
        // exit question.
        main.findViewById(R.id.rdSnapShot).performClick();
        AppHost.run(100);
        AppHost.back();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative answer keeps the app, with the same tab screen still on top.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.run(100);
        assertFalse(main.isFinishing());
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());
        AppHost.back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive answer and this wait, no activity is left and the P2P service is
        // gone.
        AppHost.run(300);
        assertNull(AppHost.top());
        assertNull(AppHost.service(P2PCommSev.class));
    }
}
