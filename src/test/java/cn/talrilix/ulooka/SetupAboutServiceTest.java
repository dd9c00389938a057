/*
 * Drives the whole app under Robolectric through AppHost, with ShadowNvcP2PComm standing in for
 * the cameras on the P2P side. The static helpers set up phone state (Wi-Fi and connectivity info,
 * saved camera rows), act as the user (taps, spinner choices, dialog answers) and send intents to
 * the app's services and receivers, each then running the app's main loop briefly. The tests chain
 * these helpers through camera Wi-Fi setup, the About screen, the P2PCommSev service and its
 * notifications, a network change, and push-token and message handling. State is shared through
 * AppHost, DBCamStore, the shadow cameras and the "push_token" preferences, and
 * AppHost.freshProcess runs after every test.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PCommDef;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;
import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi setup of a new camera, About, the service P2PCommSev, the push receivers. */
@RunWith(RobolectricTestRunner.class)
public class SetupAboutServiceTest {
    /**
     * Camera UIDs. NEW also serves as the SSID of that camera's hotspot in joinWifi(NEW, ...), and
     * FRT is written as an already saved camera by saved().
     */
    static final String FRT = "ZGCS_000101_FRT", NEW = "ZGCS_000105_NEW";

    /**
     * Runs after every test, passed or failed, so the next test starts from whatever freshProcess
     * sets up.
     */
    @After
    public void leaveNothingBehind() {
        AppHost.freshProcess();
    }

    //================================================================ steps

    static Application app() {return RuntimeEnvironment.getApplication();}

    /**
     * The varargs go to getString as format arguments, as in str(R.string.stralm_WIFICfgStart,
     * WIFISetupActivity.WIFI_CFG_TIME_HDPRO).
     */
    static String str(int id, Object... args) {return app().getString(id, args);}

    /** The phone joins the Wi-Fi network ssid (its address ip, or none). */
    static void joinWifi(String ssid, String ip) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // With ip null the shadow's address is left as it was.
        if (ip != null)
            shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        // Only the state is changed here, and no connectivity broadcast is sent, which is why the
        // network-change test sends CONNECTIVITY_ACTION itself.
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the Wi-Fi entry and the active network are set, so code asking either way sees a
        // connected Wi-Fi network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** A camera saved on the phone in an earlier session (a camera_rec row). */
    static void saved(String uid, String pwd, String name) {
        // Calls freshProcess first, so it has to come before AppHost.launch in a test.
        AppHost.freshProcess();
        BeanCam b = new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        // getInstance is given the context here; savedUIDs calls getInstance() without one.
        DBCamStore.getInstance(app()).UpdateCamInfor(b);
    }

    static List<String> savedUIDs() {
        List<String> l = new ArrayList<>();
        // Try-with-resources closes the cursor, and getColumnIndexOrThrow makes a missing cam_uid
        // column fail the test.
        try (Cursor c = DBCamStore.getInstance().SehAllCamera()) {
            while (c.moveToNext())
                l.add(c.getString(c.getColumnIndexOrThrow("cam_uid")));
        }
        return l;
    }

    /** Runs the app while real time passes (the Wi-Fi setup counts on a timer) until done. */
    static void waitFor(BooleanSupplier done, long maxMs) throws Exception {
        // The condition is checked before each round, so an already true condition returns at
        // once. With maxMs 5000 the checks at t = 0 to 4900 pass, giving up to 50 rounds, and the
        // check at t = 5000 fails with "timed out".
        for (long t = 0; !done.getAsBoolean(); t += 100) {
            assertTrue("timed out", t < maxMs);
            // Real time and the app's clock both move forward by 100 ms each round.
            Thread.sleep(100);
            AppHost.run(100);
        }
    }

    static void tap(Activity a, int id) {
        // A missing view makes findViewById return null and the test fails here. Running 100 ms
        // afterwards lets posted work and started activities settle before the caller reads the
        // screen.
        a.findViewById(id).performClick();
        AppHost.run(100);
    }

    static String text(Activity a, int id) {return ((TextView) a.findViewById(id)).getText().toString();}

    static AlertDialog dialog() {
        // Only the latest dialog is returned; asserting it is showing stops an earlier dismissed
        // dialog from passing.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static String message(AlertDialog d) {return shadowOf(d).getMessage().toString();}

    static void answer(AlertDialog d, int button) {
        // button is a DialogInterface button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
        d.getButton(button).performClick();
        AppHost.run(100);
    }

    /** Wi-Fi setup, step 1: the setup asks the user to join the camera's hotspot in the phone's settings. */
    static WIFISetupActivity openWifiSettingsFromSetup() {
        // A different top activity throws ClassCastException here.
        WIFISetupActivity w = (WIFISetupActivity) AppHost.top();
        // The trouble panel has to be hidden before the step starts; the timeout test later waits
        // for it to appear.
        assertEquals(View.GONE, w.findViewById(R.id.layApException).getVisibility());
        tap(w, R.id.btnCnntAPDo);
        // Takes the last entry of AppHost.outside() and checks it opens the system Wi-Fi settings.
        Intent settings = AppHost.outside().get(AppHost.outside().size() - 1);
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        return w;
    }

    /** The list's Add button, then "New camera: set up its Wi-Fi". */
    static WIFISetupActivity startWifiSetupFromAdd() {
        tap(AppHost.find(CamListActivity.class), R.id.btnAdd);
        // Two taps, the list's Add button and then the setup row on the tips screen, reach the
        // setup screen.
        tap(AppHost.find(CamAddTipsActivity.class), R.id.layAddSetupWifiDev);
        return openWifiSettingsFromSetup();
    }

    /** In the phone's settings the user joins the camera's hotspot, then comes back. */
    static void joinHotspotAndComeBack(WIFISetupActivity w) throws Exception {
        // The phone is placed on NEW's hotspot at 192.168.10.100. away(300) then run(2000) bring
        // the app back so it can react, and the step-2 panel must then be shown.
        joinWifi(NEW, "192.168.10.100");
        AppHost.away(300);
        AppHost.run(2000);
        assertTrue(w.findViewById(R.id.layWifiSetup2_hdpro).isShown());
    }

    static void chooseNetwork(Activity a, int spinnerId, String ssid) {
        Spinner sp = a.findViewById(spinnerId);
        // Linear search that compares with ssid.equals, so the empty SSID of a hidden network can
        // be chosen too. A name not offered throws AssertionError.
        for (int i = 0; i < sp.getAdapter().getCount(); i++)
            if (ssid.equals(sp.getAdapter().getItem(i))) {
                sp.setSelection(i);
                // Running 100 ms lets the selection listener act before the next step.
                AppHost.run(100);
                return;
            }
        throw new AssertionError(ssid + " not offered");
    }

    static List<String> offered(Activity a, int spinnerId) {
        Spinner sp = a.findViewById(spinnerId);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < sp.getAdapter().getCount(); i++)
            l.add(String.valueOf(sp.getAdapter().getItem(i)));
        return l;
    }

    /** Start setup with this password, and confirm the question. */
    static void startSetup(WIFISetupActivity w, String pwd) {
        ((EditText) w.findViewById(R.id.edPwd)).setText(pwd);
        // dialog() asserts that a question is showing after the tap. The tests read the refusal
        // toasts only after this answer.
        tap(w, R.id.btnSetupCamWIFI);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    static void deliverToService(String action, Bundle extras) {
        Intent i = new Intent(action).setPackage(app().getPackageName());
        // The first service that matches the action and package is taken; if none matches, get(0)
        // throws.
        String name = app().getPackageManager().queryIntentServices(i, 0).get(0).serviceInfo.name;
        // The component is set from the resolved name so the intent is explicit before
        // startService.
        app().startService(i.setComponent(new ComponentName(app(), name)).putExtras(extras));
        AppHost.run(100);
    }

    static void deliverBroadcast(String action, Bundle extras) {
        // setPackage limits the broadcast to this app's own receivers.
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName()).putExtras(extras));
        AppHost.run(100);
    }

    static Bundle xmRegister(long resultCode, String regId) {
        Bundle b = new Bundle();
        // Receiver extras for a register result: reason is null only when resultCode is 0, and
        // commandArguments holds just regId.
        b.putInt("message_type", 3);
        b.putString("command", "register");
        b.putLong("resultCode", resultCode);
        b.putString("reason", resultCode == 0 ? null : "service unavailable");
        b.putStringArrayList("commandArguments", new ArrayList<>(Arrays.asList(regId)));
        return b;
    }

    static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        // kv holds key and value pairs. A Long or Boolean value is stored as that type and any
        // other value is cast to String, so extras("msgId", 5L, "title", "Alarm") stores the long
        // 5 and the string "Alarm". A plain 5 would fail that cast, and an odd count of arguments
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Long)
                b.putLong((String) kv[i], (Long) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean)
                b.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
            else
                b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }

    /**
     * The tests read the keys token_6 and token_11 from this file.
     */
    static SharedPreferences tokens() {return app().getSharedPreferences("push_token", Context.MODE_PRIVATE);}

    static boolean logged(String tag, String part) {
        // True if any message under the tag contains part as a substring.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag))
            if (l.msg.contains(part))
                return true;
        return false;
    }

    //================================================================ Wi-Fi setup

    @Test
    public void wifiSetupSendsTheHomeNetworkToANewCameraWhichJoinsTheList() throws Exception {
        // The home network is set before launch, so the app starts on it.
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.launch(3500);
        WIFISetupActivity w = startWifiSetupFromAdd();
        joinHotspotAndComeBack(w);
        AppHost.run(3000);      //the phone's own scan sees nothing here: the camera scans for it
        assertEquals(Arrays.asList("HomeNet", "HomeNet-5G", "Neighbor"), offered(w, R.id.edSSID));

        // Two passwords trace the length check: "secret" (6 characters) is refused with the length
        // toast, then "secret99" (8) starts the countdown.
        chooseNetwork(w, R.id.edSSID, "HomeNet-5G");
        startSetup(w, "secret");
        assertEquals(str(R.string.stralm_WIFIPwdLenError), ShadowToast.getTextOfLatestToast());
        startSetup(w, "secret99");
        assertEquals(str(R.string.stralm_WIFICfgStart, WIFISetupActivity.WIFI_CFG_TIME_HDPRO), text(w, R.id.lbShowProg));

        ShadowNvcP2PComm.Camera cam = ShadowNvcP2PComm.getCamera(NEW);
        // Waits up to 10 s of real time for the shadow camera to leave AP mode; the camera must
        // have received the chosen SSID by then.
        waitFor(() -> !cam.apMode, 10000);
        assertEquals("HomeNet-5G", cam.wifiSsid);
        joinWifi("HomeNet", "192.168.1.23");     //the hotspot is gone: the phone is back home
        // Up to 5 s more for the result panel to show the Save button.
        waitFor(() -> w.findViewById(R.id.btnSave).isShown(), 5000);
        assertEquals(str(R.string.str_WIFI_SetupOK), text(w, R.id.lbCfgPostState));
        assertEquals(str(R.string.str_OK), text(w, R.id.btnSave));

        // Saving closes both the setup screen and the tips screen, so the list is on top and NEW
        // is the only saved UID.
        tap(w, R.id.btnSave);
        AppHost.run(300);
        assertNull(AppHost.find(WIFISetupActivity.class));
        assertNull(AppHost.find(CamAddTipsActivity.class));
        assertEquals(CamListActivity.class, AppHost.top().getClass());
        assertEquals(Arrays.asList(NEW), savedUIDs());
        AppHost.run(2000);      //saving restarts the connection: the camera comes online again
        // 4 is the link status the shadow reports for NEW after the reconnect.
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(NEW));
        // The network and password chosen in the setup are kept as the wf_ssid and wf_pwd system
        // config values.
        assertEquals("HomeNet-5G", DBCamStore.getInstance().GetSysConfigStringByKey("wf_ssid", ""));
        assertEquals("secret99", DBCamStore.getInstance().GetSysConfigStringByKey("wf_pwd", ""));
    }

    @Test
    public void apModeAddsTheCameraOnItsHotspotAndTheListSetsItsWifi() throws Exception {
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.launch(3500);
        ListView lst = AppHost.find(CamListActivity.class).findViewById(R.id.lstFun);
        lst.performItemClick(null, 1, 1);       //the add row of the empty list
        AppHost.run(300);
        WIFISetupActivity w = openWifiSettingsFromSetup();
        joinWifi(NEW, "192.168.10.100");
        AppHost.away(300);
        AppHost.run(2000);
        // Joining the hotspot alone adds the camera: no network is chosen, and the setup screen
        // closes.
        assertNull("added in AP mode, the setup closes", AppHost.find(WIFISetupActivity.class));
        assertEquals(Arrays.asList(NEW), savedUIDs());
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(NEW));

        // After the add, a reminder naming NEW is showing, and confirming it opens the camera's
        // own Wi-Fi settings screen.
        AlertDialog remind = dialog();
        assertEquals(str(R.string.str_Remind_SetupNewDevice, NEW), message(remind));
        answer(remind, DialogInterface.BUTTON_POSITIVE);
        AppHost.run(1000);
        Activity dev = AppHost.top();
        assertEquals(CamCfgDevWifiSetupActivity.class, dev.getClass());
        // That screen lists the camera's scan results followed by the other-network entry.
        assertEquals(Arrays.asList("HomeNet", "HomeNet-5G", "Neighbor", str(R.string.str_OtherNetwork)), offered(dev, R.id.selSSID));
        chooseNetwork(dev, R.id.selSSID, str(R.string.str_OtherNetwork));
        tap(dev, R.id.btnOK);       //no name typed for the other network
        assertEquals(str(R.string.stralm_InputSSID), ShadowToast.getTextOfLatestToast());
        // Choosing a listed network and a password, then confirming, sends HomeNet to the camera
        // and takes it out of AP mode.
        chooseNetwork(dev, R.id.selSSID, "HomeNet");
        ((EditText) dev.findViewById(R.id.edPwd)).setText("secret99");
        tap(dev, R.id.btnOK);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        AppHost.run(300);
        assertEquals("HomeNet", ShadowNvcP2PComm.getCamera(NEW).wifiSsid);
        assertFalse(ShadowNvcP2PComm.getCamera(NEW).apMode);
        // Back on the home network, after 5 s the list is on top and NEW reports link status 4
        // again.
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.run(5000);
        assertEquals(CamListActivity.class, AppHost.top().getClass());
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(NEW));
    }

    @Test
    public void wifiSetupRefusesAHiddenNetworkItsOwnHotspotAndAWrongLengthPassword() throws Exception {
        // The phone's scan is set before launch. It holds NEW's own hotspot and an empty SSID next
        // to two normal networks.
        List<ScanResult> scan = new ArrayList<>();
        for (String ssid : new String[]{NEW, "HomeNet", "", "Neighbor"}) {     //"" a hidden network
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            scan.add(r);
        }
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.launch(3500);
        WIFISetupActivity w = startWifiSetupFromAdd();
        joinHotspotAndComeBack(w);
        assertEquals("the phone's own scan is used", Arrays.asList(NEW, "HomeNet", "", "Neighbor"), offered(w, R.id.edSSID));

        // Each refused case shows its own toast: the empty SSID, the camera's own hotspot, then
        // "abcd" (4 characters) for length.
        chooseNetwork(w, R.id.edSSID, "");
        startSetup(w, "secret99");
        assertEquals(str(R.string.stralm_InputSSID), ShadowToast.getTextOfLatestToast());
        chooseNetwork(w, R.id.edSSID, NEW);
        startSetup(w, "secret99");
        assertEquals(str(R.string.stralm_invalid_ssid), ShadowToast.getTextOfLatestToast());
        chooseNetwork(w, R.id.edSSID, "HomeNet");
        startSetup(w, "abcd");
        assertEquals(str(R.string.stralm_WIFIPwdLenError), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts sent a wifi command for HomeNet to the camera.
        assertFalse(ShadowNvcP2PComm.getCamera(NEW).commands.contains("wifi:HomeNet"));

        startSetup(w, "abcde");     //5 characters: a WEP key
        // The 5-character password passes, the countdown starts, and the command now reaches the
        // camera.
        assertEquals(str(R.string.stralm_WIFICfgStart, WIFISetupActivity.WIFI_CFG_TIME_HDPRO), text(w, R.id.lbShowProg));
        assertTrue(ShadowNvcP2PComm.getCamera(NEW).commands.contains("wifi:HomeNet"));
    }

    @Test
    public void wifiSetupOffTheCameraHotspotTimesOutAndOffersHelpPages() throws Exception {
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.launch(3500);
        WIFISetupActivity w = startWifiSetupFromAdd();
        AppHost.away(300);      //back without joining the camera's hotspot
        View trouble = w.findViewById(R.id.layApException);
        // Up to 20 s of real time for the trouble panel to become visible, with the timeout toast
        // and the exception title.
        waitFor(() -> trouble.getVisibility() == View.VISIBLE, 20000);
        assertEquals(str(R.string.stralm_oper_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(str(R.string.str_WiFiSetup_ApCnnt_Exception), text(w, R.id.lbTitle));

        // rows[i] opens pages[i], paired by index.
        int[] rows = {R.id.layNoAPFound, R.id.layNoApChecked};
        String[] pages = {"wifisetup_ap_notfound.html", "wifisetup_ap_notchecked.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(w, rows[i]);
            HelpActivity help = (HelpActivity) AppHost.top();
            String url = shadowOf((WebView) help.findViewById(R.id.webHelpView)).getLastLoadedUrl();
            // The URL path is built from the locale_help_dir string, so each language has its own
            // help folder.
            assertEquals("file:///android_asset/help/" + str(R.string.locale_help_dir) + "/" + pages[i], url);
            // Strips the asset URL prefix to open the same file through AssetManager and checks
            // that it contains an <h1>.
            try (InputStream in = app().getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>"));
            }
            // Back from help must return to the same setup activity.
            tap(help, R.id.btn_Back);
            assertEquals(w, AppHost.top());
        }
    }

    //================================================================ About

    @Test
    public void aboutShowsTheVersionOffersTheUpdateAndKeepsTheDecodeSwitchForTheNextStart() throws Exception {
        AppHost.launch(3500);
        tap(AppHost.find(MainActivity.class), R.id.rdAbout);
        AboutActivity about = AppHost.find(AboutActivity.class);
        // The version label starts with "Ver 1.0-" and ends in " H" when the app starts with the
        // default decoding.
        assertTrue(text(about, R.id.lbVer).startsWith("Ver 1.0-"));
        assertTrue(text(about, R.id.lbVer).endsWith(" H"));
        assertEquals(str(R.string.strfun_gpu_on), text(about, R.id.tvGPU));

        AppHost.run(3000);      //the update server answers through the P2P layer (asked here and by the list)
        assertTrue(message(dialog()).contains("Faster live view"));
        // Declining the update dialog still leaves the new-version panel, its date and its memo on
        // screen.
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(about.findViewById(R.id.layNewVer).isShown());
        assertEquals(str(R.string.str_Date) + " : 2024-07-01", text(about, R.id.lbDate));
        assertEquals("Faster live view", text(about, R.id.lbMemo));
        // The update button opens an outside intent for the download page and is then disabled.
        tap(about, R.id.btnDoUpdate);
        assertEquals("http://downloads.example/app/index.html", AppHost.outside().get(0).getDataString());
        assertFalse(about.findViewById(R.id.btnDoUpdate).isEnabled());

        tap(about, R.id.lbPrivacy);
        HelpActivity help = (HelpActivity) AppHost.top();
        assertEquals(AppCustomize.app_privc_url, shadowOf((WebView) help.findViewById(R.id.webHelpView)).getLastLoadedUrl());
        tap(help, R.id.btn_Back);

        // Toggling the switch stores "S" under h264dec_type and shows a toast, but m_nDecodeMode
        // stays 2 for the running process.
        tap(about, R.id.chkGPU);
        assertEquals(str(R.string.str_tip_harddecode_off), ShadowToast.getTextOfLatestToast());
        assertEquals("S", DBCamStore.getInstance().GetSysConfigStringByKey("h264dec_type", ""));
        assertEquals("still decoding as started", 2, nvcP2PComm.m_nDecodeMode);

        // Back asks a question: the negative answer keeps About on top, and the positive one
        // closes every activity and stops P2PCommSev.
        AppHost.back();
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);      //not yet
        assertEquals(about, AppHost.top());
        AppHost.back();
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        AppHost.run(300);
        assertNull(AppHost.top());
        assertNull(AppHost.service(P2PCommSev.class));

        // After a new launch the stored setting takes effect: a toast shows "Ver 1.0 S",
        // m_nDecodeMode is 1, and the label and switch text follow.
        AppHost.launch(3500);
        assertEquals("Ver 1.0 S", ShadowToast.getTextOfLatestToast());
        assertEquals(1, nvcP2PComm.m_nDecodeMode);
        tap(AppHost.find(MainActivity.class), R.id.rdAbout);
        about = AppHost.find(AboutActivity.class);
        assertTrue(text(about, R.id.lbVer).endsWith(" S"));
        assertEquals(str(R.string.strfun_gpu_off), text(about, R.id.tvGPU));
    }

    //================================================================ the service

    @Test
    public void serviceRunsInTheForegroundAndItsAlarmNotificationOpensTheAlarmTab() throws Exception {
        // The saved camera goes in before launch, since saved() calls freshProcess.
        saved(FRT, "123456", "Front Door");
        AppHost.launch(4000);
        P2PCommSev sev = AppHost.service(P2PCommSev.class);
        // The foreground notification's title is the app-running text with the app name filled in.
        Notification running = shadowOf(sev).getLastForegroundNotification();
        assertEquals(str(R.string.str_TipAppRunning, str(R.string.app_name)), running.extras.getString(Notification.EXTRA_TITLE));

        // fireAlarm returns true for both events, and each is followed by 1 s of app time for the
        // notifications to be posted.
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 1, 1));
        AppHost.run(1000);
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 4, 1));      //the door bell
        AppHost.run(1000);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alarm = null, bell = null;
        // Notifications are matched by their text: the motion alarm text alone, or the camera
        // name, " - " and the doorbell text. If several match, the last one is kept.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            String t = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (t.equals(str(R.string.str_AlmMoveDet)))
                alarm = n;
            else if (t.equals("Front Door - " + str(R.string.str_doorbell_button_click)))
                bell = n;
        }
        assertNotNull(alarm);
        assertNotNull(bell);
        assertEquals("Front Door", alarm.extras.getString(Notification.EXTRA_TITLE));
        // Both notifications open MainActivity with startup "alarm" and almid equal to FRT's
        // camera ID. getIntExtra returns 0 when almid is missing.
        for (Notification n : new Notification[]{alarm, bell}) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("alarm", open.getStringExtra("startup"));
            assertEquals(P2PCamMng.GetInstance().GetP2PCamByCamUID(FRT).getCameraID(), open.getIntExtra("almid", 0));
        }

        MainActivity main = AppHost.find(MainActivity.class);
        // Sending the alarm intent puts CamAlarmView on top while the same MainActivity instance
        // stays, with its alarm tab checked.
        alarm.contentIntent.send();
        AppHost.run(300);
        assertEquals(CamAlarmView.class, AppHost.top().getClass());
        assertEquals(main, AppHost.find(MainActivity.class));
        assertTrue(((RadioButton) main.findViewById(R.id.rdAlarm)).isChecked());
    }

    @Test
    public void aNetworkChangeRestartsTheSearchThatFindsTheCameraOfTheNewNetwork() throws Exception {
        joinWifi("HomeNet", "192.168.1.23");
        AppHost.launch(3500);
        CamListActivity list = AppHost.find(CamListActivity.class);
        joinWifi(NEW, "192.168.10.100");      //the phone moves to a new camera's hotspot
        AppHost.run(2000);
        // Changing the Wi-Fi state alone starts no search, and the camera list stays empty.
        assertEquals("nothing looked yet", 0, P2PCamMng.GetInstance().m_lstCam.size());

        // The connectivity broadcast restarts the search, and within 5 s the camera on the new
        // network is in the list.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> P2PCamMng.GetInstance().m_lstCam.size() == 1, 5000);
        // The P2P layer's local address is the integer IP that WifiManager reports for
        // 192.168.10.100.
        assertEquals(((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress(),
                nvcP2PComm.m_nCurrLocalIPAddr);
        // The toast joins the new-device text and the UID with a tab, the camera is saved, and the
        // list stays on top.
        assertEquals(str(R.string.str_NewDeviceAdded) + "\t" + NEW, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(NEW), savedUIDs());
        assertEquals(list, AppHost.top());
    }

    //================================================================ push receivers

    @Test
    public void pushTokensReachPushHelperAndMessagesAreHandled() {
        AppHost.launch(3500);
        // A non-zero resultCode stores no token and logs a register error; the same call with 0
        // then stores the ID under token_6.
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", xmRegister(70000001, "xm-id"));    //a failed register
        assertNull(tokens().getString("token_6", null));
        assertTrue(logged("PushHelper", "XiaoMi- Reg Error"));
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", xmRegister(0, "xm-id"));
        assertEquals("xm-id", tokens().getString("token_6", null));
        // The token arriving through the service intent is kept under token_11.
        deliverToService("com.hihonor.push.action.MESSAGING_EVENT", extras("push_token", "honor-token"));
        assertEquals("honor-token", tokens().getString("token_11", null));

        // The messages below are only checked in the logs. With isNotified true the same action
        // takes the clicked path, and msgId has to be a Long, as extras() builds it.
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", extras("messageId", "m1", "content", "pass through"));
        assertTrue(logged("PushHelper", "onReceivePassThroughMessage is called. messageId={m1},content={pass through}"));
        deliverBroadcast("com.xiaomi.mipush.MESSAGE_ARRIVED", extras("messageId", "m2", "content", "arrived"));
        assertTrue(logged("PushHelper", "onNotificationMessageArrived is called. messageId={m2}"));
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", extras("messageId", "m3", "content", "tapped", "isNotified", true));
        assertTrue(logged("PushHelper", "onNotificationMessageClicked is called. messageId={m3}"));
        deliverBroadcast("com.vivo.pushclient.action.RECEIVE", extras("message", "vivo data"));
        assertTrue(logged("PushHelper", "onTransmissionMessage= vivo data"));
        deliverBroadcast("com.vivo.pushclient.action.RECEIVE", extras("msgId", 5L, "title", "Alarm", "content", "vivo tapped"));
        assertTrue(logged("PushHelper", "content=vivo tapped"));
        deliverToService("com.hihonor.push.action.MESSAGING_EVENT", extras("msgId", 7L, "data", "honor data"));
        // The service logs msgId and data on two lines joined by "\n".
        assertTrue(logged("HonorMsgService", "Received message msgId: 7\n content: honor data"));
        deliverToService("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE", extras("content", "oppo data"));
        assertTrue(logged("PushHelper", "Oppo Msg:oppo data"));
        deliverToService("com.heytap.mcs.action.RECEIVE_MCS_MESSAGE", extras("content", "heytap data"));
        assertTrue(logged("PushHelper", "Oppo PushMsg:heytap data"));
    }

    @Test
    public void aTokenBeforeTheServiceRunsAndAVivoIdAreOnlyLogged() {
        AppHost.freshProcess();
        // With m_Context null the register result is logged as not stored, and token_6 stays
        // empty.
        P2PCommDef.m_Context = null;        //the push SDK woke the app for its receiver only
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", xmRegister(0, "early-id"));
        assertNull(tokens().getString("token_6", null));
        assertTrue(logged("PushHelper", "not stored: the service has not started"));

        AppHost.launch(3500);
        // After launch this regId is only logged and is stored under no key, while repeating the
        // earlier register now stores early-id.
        deliverBroadcast("com.vivo.pushclient.action.RECEIVE", extras("regId", "vivo-id"));
        assertTrue(logged("PushHelper", "onReceiveRegId= vivo-id"));
        assertFalse(tokens().getAll().containsValue("vivo-id"));
        deliverBroadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", xmRegister(0, "early-id"));
        assertEquals("early-id", tokens().getString("token_6", null));
    }
}
