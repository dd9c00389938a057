/*
 * Robolectric tests that drive the camera list, the add and edit forms and the LAN search from
 * start to finish. Each test first seeds the camera database through saved, updateSysConfigRec or
 * phoneWifi, then AppHost launches the app. The test advances the simulated clock with AppHost.run
 * and checks list rows, dialogs, toasts, stored rows and the ShadowNvcP2PComm device state. The
 * helpers find a row by the UID text shown in it, lay out the list at a fixed size so its child
 * views exist, and follow each click with a short run so work posted to the main looper executes.
 * freshPhone and endApp wrap each test so that process state and the static link-mode flag do not
 * carry over.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanSysCfg;
import cn.talrilix.sdk.tools.ColorPickView;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera list, adding and editing a camera, the LAN search. */
@RunWith(RobolectricTestRunner.class)
public class CamListJobsTest {
    /**
     * Camera UIDs shared by the tests, each in the 15-character ZGCS_ form that
     * uidCheckAcceptsTheTwoUidFormsOnly accepts. The tests expect FRT to come online with 123456,
     * BAT to report sleeping, SDC and LAN to be found by the LAN search, and NEW to be the SSID of
     * a camera's own hotspot.
     */
    static final String FRT = "ZGCS_000101_FRT", BAT = "ZGCS_000102_BAT", SDC = "ZGCS_000103_SDC",
            LAN = "ZGCS_000104_LAN", NEW = "ZGCS_000105_NEW";

    @Before
    public void freshPhone() {
        AppHost.freshProcess();     //the tests write the database before launch
    }

    @After
    public void endApp() {
        AppHost.end();
        // The three logo taps in the list test set this static flag, so status text ends in
        // "(P2P)"; clearing it here keeps later tests' status text plain.
        P2PCam.m_nShowLinkMode = false;
    }

    //================================================================ steps

    /** A camera saved on the phone in an earlier session (a camera_rec row). */
    static void saved(String uid, String pwd, String name) {
        // Only UID, password and name are set; the row is written through the application context
        // because the app has not launched yet when saved runs.
        BeanCam b = new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        DBCamStore.getInstance(RuntimeEnvironment.getApplication()).UpdateCamInfor(b);
    }

    static List<BeanCam> camRows() {
        List<BeanCam> lst = new ArrayList<>();
        // Walks every camera_rec row in cursor order and maps each with ReadCamFromDB, closing the
        // cursor before returning; an empty table gives an empty list.
        Cursor cur = DBCamStore.getInstance().SehAllCamera();
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            lst.add(BeanCam.ReadCamFromDB(cur));
        cur.close();
        return lst;
    }

    static BeanCam camRow(String uid) {
        // Exact UID match; null when absent, which the tests use to prove a deletion or a refused
        // add.
        for (BeanCam b : camRows())
            if (b.getUID().equals(uid))
                return b;
        return null;
    }

    /** The camera list, laid out on a phone screen. */
    static ListView list() {
        ListView lv = AppHost.find(CamListActivity.class).findViewById(R.id.lstFun);
        // An exact 1080 by 4000 measure and layout make the ListView create a child view for every
        // row; without a layout getChildCount is 0 and pos would fail for every UID.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 4000);
        return lv;
    }

    /** The list position of the camera's row (position 0 is the pull-down header). */
    static int pos(String uid) {
        ListView lv = list();
        // Only laid-out children are searched, and the position is the first visible position plus
        // the child index; with the header as child 0 and Front as child 1 this returns 1.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(R.id.lbRecFile);
            if (tv != null && uid.contentEquals(tv.getText()))
                return lv.getFirstVisiblePosition() + i;
        }
        throw new AssertionError(uid + " is not listed");
    }

    static View row(String uid) {
        ListView lv = list();
        // Turns the adapter position back into a child index, so the view returned is the one
        // actually on screen.
        return lv.getChildAt(pos(uid) - lv.getFirstVisiblePosition());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String status(String uid) {
        return text(row(uid), R.id.lbItemStatus);
    }

    static void tap(String uid) {
        // The click goes through the list's item click listener with the adapter position, header
        // included, and the 100 ms run lets dialogs or activities the handler posts appear.
        shadowOf(list()).performItemClick(pos(uid));
        AppHost.run(100);
    }

    /** Long-press on the camera's row: the menu's items. */
    static List<String> menu(String uid) {
        ListView lv = list();
        int p = pos(uid);
        // The long-click listener is called directly with the position as both position and id;
        // the menu it opens is then the latest AlertDialog, whose items are read back as strings
        // in adapter order.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(uid), p, p);
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> lst = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++)
            lst.add(items.getItem(i).toString());
        return lst;
    }

    static void pick(String item) {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dlg.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                // Only the first item whose text equals the label is clicked; a label missing from
                // the latest dialog fails the test.
                shadowOf(items).performItemClick(i);
                AppHost.run(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The field that follows the label with this text. */
    static EditText labelled(Activity a, String label) {
        ArrayList<View> all = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label regardless of case,
        // so the filter below keeps only non-EditText views whose text equals it exactly. Then it
        // scans that view's later siblings for the first EditText.
        a.getWindow().getDecorView().findViewsWithText(all, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : all) {
            ViewGroup p = (ViewGroup) v.getParent();
            if (!(v instanceof EditText) && ((TextView) v).getText().toString().equals(label))
                for (int i = p.indexOfChild(v) + 1; i < p.getChildCount(); i++)
                    if (p.getChildAt(i) instanceof EditText)
                        return (EditText) p.getChildAt(i);
        }
        throw new AssertionError("no field labelled " + label);
    }

    static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.run(100);
    }

    static void pull(ListView lv, float distance) {
        // Four events at a fixed x of 100: down at y 10, a move to half the distance, a move to
        // the full distance, then up there. For 600 the y values are 10, 310, 610, 610; for 40
        // they are 10, 30, 50, 50.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10 + (int) distance / 2},
                {MotionEvent.ACTION_MOVE, 10 + (int) distance}, {MotionEvent.ACTION_UP, 10 + (int) distance}}) {
            // Down and event times are both 0; each event is recycled after dispatch, since the
            // list does not keep it.
            MotionEvent ev = MotionEvent.obtain(0, 0, e[0], 100, e[1], 0);
            lv.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search in child order; the view itself is tested first, and null comes back
        // when nothing in the tree matches.
        if (cls.isInstance(v))
            return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    static String toast() {
        // Without any toast this returns an empty string, so an assertEquals reports a mismatch
        // instead of throwing a NullPointerException.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The phone is joined to the Wi-Fi network ssid. */
    static void phoneWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // The SSID is set on the Wi-Fi info, and a connected Wi-Fi NetworkInfo is made both the
        // Wi-Fi entry and the active network. The hotspot test relies on both when it sets the
        // SSID to a camera UID.
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    /** From the list: Add, "online device", then the detail form with these values and OK. */
    static Activity addOnline(String name, String uid, String pwd) {
        // On the detail form, selSSID holds the camera name, edPwd the UID and edCamPwd the
        // password, as the edit test's field(det, R.id.edPwd) check bears out.
        click(AppHost.find(CamListActivity.class), R.id.btnAdd);
        click(AppHost.top(), R.id.layAddOnlineDev);
        Activity det = AppHost.top();
        type(det, R.id.selSSID, name);
        type(det, R.id.edPwd, uid);
        type(det, R.id.edCamPwd, pwd);
        click(det, R.id.btnOK);
        return det;
    }

    //================================================================ the camera list

    @Test
    public void listShowsStatusThumbnailAndLinkModeRefreshesOnPullAndKeepsItsStyle() {
        // The stored "devlist_type" value "Normal" selects small rows, which have no imgPlay view,
        // until the style button changes it.
        saved(FRT, "123456", "Front");
        saved("ZGCS_000109_OFF", "8888", "Attic");
        BeanSysCfg style = new BeanSysCfg();
        style.m_strKey = "devlist_type";
        style.m_strValue = "Normal";
        DBCamStore.getInstance(RuntimeEnvironment.getApplication()).updateSysConfigRec(style);
        // 3500 ms for launch and 1000 more let the saved cameras connect and report status before
        // rows are read.
        AppHost.launch(3500);
        AppHost.run(1000);

        View frt = row(FRT);
        assertEquals("Front", text(frt, R.id.lbMoveDetLevel));
        assertEquals("Online", text(frt, R.id.lbItemStatus));
        assertEquals("The camera is offline.", status("ZGCS_000109_OFF"));
        assertNull("the saved normal style: small rows", frt.findViewById(R.id.imgPlay));
        // the thumbnail the camera sent is stored and shown
        P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(FRT);
        File logo = new File(new SDCardTool(AppHost.top()).GetCameraImageFilePath(FRT));
        assertTrue(logo.length() > 0);
        // assertSame checks that the row shows the very Bitmap the P2PCam holds, not a decoded
        // copy of the stored file.
        assertSame(cam.GetCameraLogo(), ((BitmapDrawable) ((ImageView) frt.findViewById(R.id.imgRecLogo)).getDrawable()).getBitmap());
        // the new camera's clock (1970) was set from the phone
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        assertTrue(dev.timeSynced && dev.commands.contains("ntp-sync"));
        assertTrue(dev.deviceTime() > 1262304000);

        // three taps on the logo show the link mode
        for (int i = 0; i < 3; i++)
            AppHost.top().findViewById(R.id.imgLogo).performClick();
        // The three clicks go in without running the looper in between; a single run afterwards
        // lets the list redraw its status text.
        AppHost.run(100);
        assertTrue(status(FRT), status(FRT).endsWith("(P2P)"));

        // a short pull does not refresh; a long one fetches the thumbnail again and redials the offline camera
        assertTrue(logo.delete());
        ListView lv = list();
        TextView head = lv.findViewById(R.id.head_tipsTextView);
        pull(lv, 40);
        assertEquals(str(R.string.str_PullDownRefresh), head.getText().toString());
        AppHost.run(500);
        assertFalse(logo.exists());
        // A 600-pixel pull starts a refresh. After 100 ms the offline camera is redialling; after
        // 400 more the thumbnail is written again. After 3000 more the header is back to pull-down
        // and the last-updated text is filled.
        pull(lv, 600);
        assertEquals(str(R.string.str_Refreshing), head.getText().toString());
        AppHost.run(100);
        assertEquals("redialling", 3, ShadowNvcP2PComm.getLinkStatus("ZGCS_000109_OFF"));
        AppHost.run(400);
        assertTrue(logo.length() > 0);
        AppHost.run(3000);
        assertEquals(str(R.string.str_PullDownRefresh), head.getText().toString());
        assertTrue(((TextView) lv.findViewById(R.id.head_lastUpdatedTextView)).getText().length() > 0);

        // the style button switches to large rows and saves it
        click(AppHost.top(), R.id.btnDevlistStyle);
        assertNotNull(row(FRT).findViewById(R.id.imgPlay));
        assertEquals("Large", DBCamStore.getInstance().GetSysConfigByKey("devlist_type", false).m_strValue);
    }

    @Test
    public void longPressMenuSwitchesRelayReconnectsOpensLightControlAndDeletes() {
        saved(FRT, "123456", "Front");
        saved(LAN, "8888", "Hall");
        AppHost.launch(3500);
        AppHost.run(1000);

        List<String> items = menu(FRT);
        // The menu order is checked exactly. After the relay is switched on, the same entry reads
        // "Relay off", so pick must use the current label.
        assertEquals("[Edit camera, Delete camera, Reconnect, Share, Relay on, Advanced settings]", items.toString());
        pick("Relay on");
        AppHost.run(300);
        assertTrue(ShadowNvcP2PComm.getCamera(FRT).irLed.isRelayON());
        assertTrue(menu(FRT).contains("Relay off"));
        // Reconnect puts the link into the redialling state at once; 1500 ms later the row reads
        // Online again.
        pick("Reconnect");
        assertEquals(3, ShadowNvcP2PComm.getLinkStatus(FRT));
        AppHost.run(1500);
        assertEquals("Online", status(FRT));

        // the RGBW light camera offers light control, which opens the colour picker
        assertTrue(menu(LAN).contains("Light control"));
        pick("Light control");
        assertEquals(LightMainActivity.class, AppHost.top().getClass());
        assertNotNull(find(AppHost.top().getWindow().getDecorView(), ColorPickView.class));
        AppHost.back();

        menu(LAN);
        pick("Delete camera");
        // Deleting removes the camera from the manager, the database and the device layer; the
        // list keeps two rows, the header and Front.
        assertEquals(1, P2PCamMng.GetInstance().GetCameraCount());
        assertEquals(1, camRows().size());
        assertNull(camRow(LAN));
        assertEquals("the device layer dropped it", -1, ShadowNvcP2PComm.getLinkStatus(LAN));
        assertEquals(2, list().getCount());     //header and Front
    }

    @Test
    public void advancedSettingsAskForTheManagePassword() {
        saved(FRT, "123456", "Front");
        AppHost.launch(3500);
        AppHost.run(1000);

        menu(FRT);
        pick("Advanced settings");
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_fill_admin_pwd), shadowOf(dlg).getTitle().toString());
        // The password typed into the dialog is read through the list activity's pwd field, so the
        // test writes there, not into a view inside the dialog.
        EditText pwd = AppHost.find(CamListActivity.class).pwd;
        pwd.setText("1357");
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        // A wrong manage password only shows a toast and leaves the list on top; the second try
        // with 2468 opens CamConfigFunActivity.
        assertEquals(str(R.string.stralm_PwdError), toast());
        assertEquals(CamListActivity.class, AppHost.top().getClass());

        menu(FRT);
        pick("Advanced settings");
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        AppHost.find(CamListActivity.class).pwd.setText("2468");
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        assertEquals(CamConfigFunActivity.class, AppHost.top().getClass());
    }

    @Test
    public void wrongPasswordIsAskedForAndSavedAndASleepingCameraIsWokenBeforeItOpens() {
        saved(FRT, "654321", "Front");
        saved(BAT, "8888", "Garden");
        AppHost.launch(3500);
        AppHost.run(1000);

        assertEquals("Wrong password.", status(FRT));
        tap(FRT);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_pwd_correct), shadowOf(dlg).getTitle().toString());
        ((EditText) dlg.findViewById(R.id.etPwd)).setText("12345");      //mistyped
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(1500);
        assertEquals("Wrong password.", status(FRT));
        assertEquals("12345", camRow(FRT).getPwd());
        tap(FRT);
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dlg.findViewById(R.id.etPwd)).setText("123456");
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(1500);
        assertEquals("Online", status(FRT));
        assertEquals("123456", camRow(FRT).getPwd());

        // the battery camera reported sleeping: it is woken, and a tap opens its live view
        assertEquals("Sleeping", status(BAT));
        // Tapping the sleeping camera must first send wakeup; the 3500 ms run covers waking and
        // the switch to live view.
        tap(BAT);
        AppHost.run(3500);
        assertEquals(CamLiveSmpActivity.class, AppHost.top().getClass());
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(BAT);
        assertTrue(dev.commands.contains("wakeup"));
        assertFalse(dev.sleeping);
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(BAT));
    }

    @Test
    public void cameraOnItsOwnHotspotIsAddedAndRemindedToJoinTheWiFi() {
        phoneWifi(NEW);
        AppHost.launch(3500);
        AppHost.run(1500);

        // The toast text is the new-device string, a tab, then the UID, and the hotspot camera is
        // stored with password 8888.
        assertEquals(str(R.string.str_NewDeviceAdded) + "\t" + NEW, toast());
        assertEquals("8888", camRow(NEW).getPwd());
        // The status only has to start with "Online [" because the text after the bracket is not
        // fixed by the test.
        assertTrue(status(NEW), status(NEW).startsWith("Online ["));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dlg.isShowing());
        assertEquals(str(R.string.str_NewCamera), shadowOf(dlg).getTitle().toString());
        assertTrue(shadowOf(dlg).getMessage().toString().contains(NEW));
        // The new-camera dialog's positive button leads to CamCfgDevWifiSetupActivity, where the
        // camera can be joined to the Wi-Fi.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        assertEquals(CamCfgDevWifiSetupActivity.class, AppHost.top().getClass());
    }

    //================================================================ add and edit a camera

    @Test
    public void addingAnOnlineCameraRefusesBadUidsSavesItAndEditChangesIt() {
        AppHost.launch(3500);
        // With no saved cameras the list still holds two rows, the pull-down header and the add
        // row.
        assertEquals("an empty list shows the add row", 2, list().getCount());

        click(AppHost.top(), R.id.btnAdd);
        assertEquals(CamAddTipsActivity.class, AppHost.top().getClass());
        click(AppHost.top(), R.id.layAddOnlineDev);
        Activity det = AppHost.top();
        assertEquals(CamDetailActivity.class, det.getClass());
        labelled(det, "Camera name").setText("Front");     //typed by the labels, as a user does
        // An empty UID is refused first, then a malformed one, each with its own toast. The form
        // stays on top and no row is written.
        click(det, R.id.btnOK);
        assertEquals(str(R.string.stralm_InputCamUID), toast());
        labelled(det, "Camera UID").setText("FRONT-DOOR-1");
        click(det, R.id.btnOK);
        assertEquals(str(R.string.stralm_UIDInvalid), toast());
        assertEquals(det, AppHost.top());
        assertTrue(camRows().isEmpty());
        labelled(det, "Camera UID").setText(FRT);
        EditText pwd = labelled(det, "Password");
        // The password field must hold text input with the password variation, so its characters
        // are hidden.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        pwd.setText("123456");
        // The title bar's Save button is expected to save just as OK does and return to the list
        // with the camera linked and Online.
        det.findViewById(R.id.btnReSeh).performClick();     //the title bar's Save
        AppHost.run(1500);

        assertEquals(CamListActivity.class, AppHost.top().getClass());
        BeanCam b = camRow(FRT);
        assertEquals("Front", b.getName());
        assertEquals("123456", b.getPwd());
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(FRT));
        assertEquals("Front", text(row(FRT), R.id.lbMoveDetLevel));
        assertEquals("Online", status(FRT));

        menu(FRT);
        pick("Edit camera");
        det = AppHost.top();
        assertEquals(CamDetailActivity.class, det.getClass());
        assertEquals(FRT, field(det, R.id.edPwd));
        // In edit mode the UID field is disabled, and saving updates the existing row instead of
        // adding a second one.
        assertFalse("a saved camera keeps its UID", det.findViewById(R.id.edPwd).isEnabled());
        type(det, R.id.selSSID, "Porch");
        click(det, R.id.btnOK);
        AppHost.run(1500);
        assertEquals("Porch", camRow(FRT).getName());
        assertEquals(1, camRows().size());
        assertEquals("Porch", text(row(FRT), R.id.lbMoveDetLevel));
        assertEquals("Online", status(FRT));
    }

    //================================================================ LAN search

    @Test
    public void lanSearchListsCamerasAddsOneWithTheDefaultPasswordAndFillsTheAddForm() {
        AppHost.launch(3500);
        click(AppHost.top(), R.id.btnSeh);
        AppHost.run(500);
        Activity seh = AppHost.top();
        assertEquals(CamSehActivity.class, seh.getClass());
        ListView lv = seh.findViewById(R.id.lstFun);
        // The search lists two devices, SDC then LAN; tapping LAN stores it with
        // BeanCam.DEFULT_CAM_PWD and the name the device reports, and records its LAN address.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(SDC, ((CamSehItem) lv.getAdapter().getItem(0)).getUID());
        assertEquals(LAN, ((CamSehItem) lv.getAdapter().getItem(1)).getUID());
        shadowOf(lv).performItemClick(1);
        AppHost.run(2000);

        assertEquals(CamListActivity.class, AppHost.top().getClass());
        BeanCam b = camRow(LAN);
        assertEquals(BeanCam.DEFULT_CAM_PWD, b.getPwd());
        assertEquals("the device's own name", "Hallway", b.getName());
        assertEquals("Online", status(LAN));
        assertEquals("127.0.0.14", P2PCamMng.GetInstance().GetP2PCamByCamUID(LAN).getP2PInfor().getMyIP());

        // from the add form: the found camera's UID and address come back to the form
        click(AppHost.top(), R.id.btnAdd);
        click(AppHost.top(), R.id.layAddOnlineDev);
        Activity det = AppHost.top();
        click(det, R.id.btnCamDetSeh);
        AppHost.run(500);
        seh = AppHost.top();
        lv = seh.findViewById(R.id.lstFun);
        // Opened from the add form, the search ignores a camera that is already saved and stays
        // open. Picking SDC closes it and puts the UID into the form's edPwd field.
        shadowOf(lv).performItemClick(1);       //already added: nothing happens
        AppHost.run(100);
        assertEquals(seh, AppHost.top());
        shadowOf(lv).performItemClick(0);
        AppHost.run(100);
        assertEquals(det, AppHost.top());
        assertEquals(SDC, field(det, R.id.edPwd));
        type(det, R.id.selSSID, "Garage");
        type(det, R.id.edCamPwd, "garage01");
        click(det, R.id.btnOK);
        AppHost.run(1500);
        assertEquals("garage01", camRow(SDC).getPwd());
        assertEquals("127.0.0.13", P2PCamMng.GetInstance().GetP2PCamByCamUID(SDC).getP2PInfor().getMyIP());
        assertEquals("Online", status(SDC));
    }

    //================================================================ rules

    @Test
    public void uidCheckAcceptsTheTwoUidFormsOnly() {
        // UIDCheckOK accepts a ZGCS prefix with 10 or more characters. It also accepts a longer
        // custom UID made of a prefix, 12 characters and 6 characters separated by dashes. Wrong
        // prefix or middle lengths, short UIDs and free text are refused.
        AppCustomize app = AppCustomize.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(app.UIDCheckOK(FRT));
        assertTrue("any ZGCS prefix of 10 or more", app.UIDCheckOK("ZGCS123456"));
        assertTrue("custom UID over 25: prefix-12-6", app.UIDCheckOK("ABCDEFG-123456789012-ABCDEF"));
        assertFalse("too short", app.UIDCheckOK("ZGCS_0001"));
        assertFalse("prefix of 3", app.UIDCheckOK("ABC-123456789012-ABCDEF-XYZ"));
        assertFalse("middle of 11", app.UIDCheckOK("ABCDEFGH-12345678901-ABCDEF"));
        assertFalse(app.UIDCheckOK("FRONT-DOOR-1"));
        // isEsnUID needs the ZGCS_ prefix as well as the length, so a 15-character UID with
        // another prefix fails.
        assertFalse("15 chars but not ZGCS_", AppCustomize.isEsnUID("ABCD_000101_FRT"));
    }
}
