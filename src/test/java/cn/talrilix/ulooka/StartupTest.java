package cn.talrilix.ulooka;

import android.content.Intent;
import android.widget.RadioButton;

import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void launcherShowsTabsRunsSplashAndStartsTheService() {
        AppHost.launch(300);
        MainActivity main = AppHost.find(MainActivity.class);
        assertNotNull(main);
        assertTrue(((RadioButton) main.findViewById(R.id.rdLive)).isChecked());
        assertNotNull(AppHost.find(StartupActivity.class));
        AppHost.run(3500);
        assertNull("the splash closes itself", AppHost.find(StartupActivity.class));
        assertNotNull(AppHost.service(P2PCommSev.class));
        assertTrue(nvcP2PComm.m_bInitOK);
        assertEquals(CamListActivity.class, AppHost.top().getClass());
    }

    @Test
    public void tabsOpenTheirScreensAndAnAlarmIntentOpensTheAlarmTab() {
        AppHost.launch(3500);
        MainActivity main = AppHost.find(MainActivity.class);
        main.findViewById(R.id.rdAbout).performClick();
        AppHost.run(100);
        assertEquals(AboutActivity.class, AppHost.top().getClass());
        main.findViewById(R.id.rdSnapShot).performClick();
        AppHost.run(100);
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());
        main.startActivity(new Intent(main, MainActivity.class).putExtra("startup", "alarm").putExtra("almid", 1));
        AppHost.run(100);
        assertEquals(CamAlarmView.class, AppHost.top().getClass());
    }
}
