/*
 * Tests the camera settings hub and the alarm, camera Wi-Fi, SD-card recording, access password,
 * PTZ, IR LED and time screens, each from a fresh app start. Tests seed cameras in the database
 * with added, launch with startWith, then open a screen with open, which passes the camera bean as
 * the "cam" extra the way the hub does. Small helpers click views, type, pick spinner rows and
 * times, and each runs the host's loop for a short time so listeners and device replies are
 * handled before checks. Results are read back from ShadowNvcP2PComm's per-UID device record, then
 * the screen is reopened to see the saved values shown again.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;
import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings hub and the first half of its screens (alarm, camera Wi-Fi, SD-card recording, access
 * password, PTZ speed, IR LED, time), each run from the app's start on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CamSettingsATest {
    /**
     * Camera UIDs the device side knows; FRT is used for the front door and SDC for the SD-card
     * camera.
     */
    static final String FRT = "ZGCS_000101_FRT", SDC = "ZGCS_000103_SDC";

    /** Each test is a new start of the app: no camera manager or database left from the last one. */
    @Before
    public void freshProcess() {
        AppHost.freshProcess();
    }

    @After
    public void endProcess() {
        AppHost.end();
    }

    /**
     * Looks up a string resource of the running application, so checks follow the app's own texts.
     */
    static String str(int id) {return RuntimeEnvironment.getApplication().getString(id);}

    /** A camera the user added in an earlier run of the app. */
    static void added(String uid, String pwd, String name) {
        // Writes the bean through DBCamStore before launch, so the app finds the camera as saved
        // from an earlier run.
        BeanCam b = new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        DBCamStore.getInstance(RuntimeEnvironment.getApplication()).UpdateCamInfor(b);
    }

    /** The app starts with that camera added and the camera comes online. */
    static P2PCam startWith(String uid, String pwd, String name) {
        // Seeds the camera, launches, and requires the device side to report link status 4 for the
        // UID; then returns the P2PCam with that UID from the manager's list, or fails with the
        // UID as message.
        added(uid, pwd, name);
        AppHost.launch(4000);
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(uid));
        for (P2PCam c : P2PCamMng.GetInstance().m_lstCam)
            if (c.getCamInfor().getUID().equals(uid)) return c;
        throw new AssertionError(uid);
    }

    static List<String> items(ListView lst) {
        List<String> l = new ArrayList<>();
        // Adapter rows that are FunListItem give their function name, any other row its string
        // value, so hub lists and plain dialog lists compare alike.
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            Object o = lst.getAdapter().getItem(i);
            l.add(o instanceof FunListItem ? ((FunListItem) o).m_strFunName : String.valueOf(o));
        }
        return l;
    }

    static void tapItem(ListView lst, String name) {
        // Uses the first row with that name; a missing name fails with the full list in the
        // message.
        int i = items(lst).indexOf(name);
        assertTrue(name + " in " + items(lst), i >= 0);
        // Clicks with a null view, position and id both set to the index, then runs 300 ms so the
        // item's screen or dialog is up.
        lst.performItemClick(null, i, i);
        AppHost.run(300);
    }

    /** Long-press the camera in the list and pick an entry of its menu. */
    static void listMenu(CamListActivity list, int pos, String entry) {
        // Calls the list's long-click listener directly on the row at pos, then picks the entry
        // from the newest alert dialog, which is the menu it opened.
        ListView lst = list.findViewById(R.id.lstFun);
        lst.getOnItemLongClickListener().onItemLongClick(lst, null, pos, pos);
        AppHost.run(100);
        tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), entry);
    }

    /** Types into the manage-password dialog and presses OK. */
    static void managePassword(String pwd) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The title check makes sure the latest dialog is the manage-password prompt and not
        // another alert.
        assertEquals(str(R.string.str_fill_admin_pwd), shadowOf(d).getTitle().toString());
        ((EditText) shadowOf(d).getView()).setText(pwd);
        ok(d);
    }

    static void ok(AlertDialog d) {
        // Presses the positive button, then runs 300 ms so the button's work and any screen change
        // finish.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
    }

    /** Opens a settings screen with the extras the hub passes. */
    static <T extends Activity> T open(Class<T> cls, P2PCam cam) {
        // Starts the screen from whatever is on top, skipping the hub; the cast fails if another
        // activity ends up on top.
        Activity top = AppHost.top();
        top.startActivity(new Intent(top, cls).putExtra("cam", cam.getCamInfor()));
        AppHost.run(500);
        return cls.cast(AppHost.top());
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.run(300);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {return ((TextView) a.findViewById(id)).getText().toString();}

    /**
     * setSelection fires the spinner's listener only after the loop runs, hence the 100 ms run.
     */
    static void select(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        AppHost.run(100);
    }

    static int selected(Activity a, int id) {return ((Spinner) a.findViewById(id)).getSelectedItemPosition();}

    static boolean checked(Activity a, int id) {return ((EsnCheckBox) a.findViewById(id)).GetBtnChecked();}

    /** Picks a time in the time picker that the button opened. */
    static void pickTime(Activity a, int button, int hour, int minute) {
        // Taps the button, takes the newest dialog as its time picker, sets the time and confirms
        // it.
        tap(a, button);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
    }

    @Test
    public void hubFromListBehindManagePasswordFollowsAbilitiesAndReboots() {
        // Garage is saved before Front Door is launched, so the list holds both.
        added(SDC, "garage01", "Garage");
        startWith(FRT, "123456", "Front Door");
        CamListActivity list = (CamListActivity) AppHost.top();
        listMenu(list, 2, str(R.string.str_advance));           //Front Door, second in the list
        // A wrong manage password gives the password-error toast and the hub never opens.
        managePassword("1111");
        assertEquals(str(R.string.stralm_PwdError), ShadowToast.getTextOfLatestToast());
        assertEquals(CamListActivity.class, AppHost.top().getClass());

        listMenu(list, 2, str(R.string.str_advance));
        managePassword("2468");
        CamConfigFunActivity hub = (CamConfigFunActivity) AppHost.top();
        ListView fun = hub.findViewById(R.id.lstFun);
        // Front Door's hub lists the functions its abilities allow and leaves out sleep.
        assertTrue(items(fun).containsAll(Arrays.asList(str(R.string.strfun_ptzcfg), str(R.string.strfun_irledcfg),
                str(R.string.str_fun_AlarmClock), str(R.string.strfun_ddns_cfg), str(R.string.str_fun_cloud),
                str(R.string.strfun_accpwd), str(R.string.str_ResetCamera))));
        assertFalse(items(fun).contains(str(R.string.str_fun_Sleep)));
        tapItem(fun, str(R.string.strfun_rebootdev));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Reboot is only sent after the confirm dialog is accepted; the hub then closes with the
        // OK toast.
        assertFalse(ShadowNvcP2PComm.getCamera(FRT).commands.contains("reboot"));
        ok(ask);
        assertTrue(ShadowNvcP2PComm.getCamera(FRT).commands.contains("reboot"));
        assertEquals(str(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.find(CamConfigFunActivity.class));

        listMenu(list, 1, str(R.string.str_advance));           //Garage has no manage password
        fun = ((CamConfigFunActivity) AppHost.top()).findViewById(R.id.lstFun);
        // Garage's hub shows a different set, with alarm, SD recording, mail and FTP, and without
        // alarm clock, DDNS, cloud and reset.
        assertTrue(items(fun).containsAll(Arrays.asList(str(R.string.strfun_alarm), str(R.string.strfun_sdcardrec),
                str(R.string.strfun_ptzcfg), str(R.string.strfun_email_cfg), str(R.string.strfun_ftp_cfg))));
        for (int id : new int[]{R.string.str_fun_AlarmClock, R.string.strfun_ddns_cfg, R.string.str_fun_cloud,
                R.string.str_ResetCamera})
            assertFalse(items(fun).contains(str(id)));
    }

    @Test
    public void alarmLevelsScheduleAndPushAreSavedAndShownAgain() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamCfgAlarmActivity a = open(CamCfgAlarmActivity.class, cam);
        assertEquals(3, selected(a, R.id.selSSID));             //device level 4: "Normal - 4"
        assertEquals("60", text(a, R.id.edAlmInterv));
        assertEquals(3, selected(a, R.id.selAlmVoc));
        assertEquals(View.GONE, a.findViewById(R.id.layAlmPIRCfg).getVisibility());
        assertTrue(checked(a, R.id.chkRecvAlmMsg));

        // Spinner row 1 is saved as MoveDetLevel 2; with row 3 meaning level 4 and row 0 meaning 1
        // elsewhere, rows 0 to 3 map to level row + 1.
        select(a, R.id.selSSID, 1);
        select(a, R.id.selAlmVoc, 5);
        tap(a, R.id.chkAlmEMail);
        tap(a, R.id.chkAlmSch);
        pickTime(a, R.id.startTiming, 8, 0);
        pickTime(a, R.id.endTiming, 18, 0);
        tap(a, R.id.chkRecvAlmMsg);
        // An interval of 10 is refused and the screen stays; 90 is accepted and the screen closes
        // after saving.
        type(a, R.id.edAlmInterv, "10");
        tap(a, R.id.btnOK);
        assertEquals(str(R.string.stralm_invalid_alarm_interval), ShadowToast.getTextOfLatestToast());
        assertSame(a, AppHost.top());
        type(a, R.id.edAlmInterv, "90");
        tap(a, R.id.btnOK);
        AppHost.run(500);
        assertNull(AppHost.find(CamCfgAlarmActivity.class));

        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        assertEquals(2, dev.alarm.MoveDetLevel);
        assertEquals(90, dev.alarm.AlarmInterval);
        assertEquals(5, dev.alarm.GetVoiceAlarmDetLevel());
        assertEquals(1, dev.alarm.EmailAlarm);
        assertEquals(1, dev.alarm.AlarmSCH);
        // Read with these comments, each schedule word holds eight hours in 32 bits, one bit per
        // quarter hour: 16:00..18:00 is 8 bits, hence 0xFF.
        assertEquals(0xFFFFFFFF, dev.alarm.SchData0_1);         //08:00..16:00
        assertEquals(0xFF, dev.alarm.SchData0_2);               //16:00..18:00
        // Unticking receive-alarm-messages turns push off on the device side.
        assertFalse(dev.pushOn);

        // Reopening reads everything back from the device, so each choice shows again.
        a = open(CamCfgAlarmActivity.class, cam);
        assertEquals(1, selected(a, R.id.selSSID));
        assertEquals("90", text(a, R.id.edAlmInterv));
        assertEquals(5, selected(a, R.id.selAlmVoc));
        assertTrue(checked(a, R.id.chkAlmEMail));
        assertTrue(checked(a, R.id.chkAlmSch));
        assertTrue(text(a, R.id.startTiming).endsWith("08:00"));
        assertTrue(text(a, R.id.endTiming).endsWith("18:00"));
        assertFalse(checked(a, R.id.chkRecvAlmMsg));
    }

    @Test
    public void cameraWifiScanChooseAndConnect() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamCfgDevWifiSetupActivity w = open(CamCfgDevWifiSetupActivity.class, cam);
        assertEquals(0, selected(w, R.id.selSSID));
        // The status line names the network the camera is on, in angle brackets.
        assertTrue(text(w, R.id.lbWifiStu).contains("<HomeNet>"));
        tap(w, R.id.btnRefresh);
        AppHost.run(1200);
        Spinner ssid = w.findViewById(R.id.selSSID);
        assertEquals(4, ssid.getCount());                        //three networks and "Other network"
        assertEquals("Neighbor", ssid.getItemAtPosition(2));

        select(w, R.id.selSSID, 2);
        // A three-character password is refused with the length toast before anything is sent.
        type(w, R.id.edPwd, "abc");
        tap(w, R.id.btnOK);
        assertEquals(str(R.string.stralm_WIFIPwdLenError), ShadowToast.getTextOfLatestToast());
        type(w, R.id.edPwd, "secret99");
        tap(w, R.id.btnOK);
        // A valid password brings a confirm dialog naming the chosen network; only OK sends it and
        // closes the screen.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("Neighbor"));
        ok(ask);
        assertNull(AppHost.find(CamCfgDevWifiSetupActivity.class));
        assertEquals("Neighbor", ShadowNvcP2PComm.getCamera(FRT).wifiSsid);
        // The chosen SSID is also kept in the app's system config under wf_ssid.
        assertEquals("Neighbor", DBCamStore.getInstance().GetSysConfigStringByKey("wf_ssid", ""));

        AppHost.run(6000);                                       //the camera restarts on the new network
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(FRT));
        w = open(CamCfgDevWifiSetupActivity.class, cam);
        // After the camera is back, the screen selects the new network again and shows the
        // password that was sent.
        assertEquals(2, selected(w, R.id.selSSID));
        assertEquals("secret99", text(w, R.id.edPwd));
        assertTrue(text(w, R.id.lbWifiStu).contains("<Neighbor>"));
    }

    @Test
    public void sdCardTimingRecordingIsSavedAndShownAgain() {
        // Garage is the SD-card camera; its card reports 15200 and it is recording at start.
        P2PCam cam = startWith(SDC, "garage01", "Garage");
        CamCfgSDCardRecActivity sd = open(CamCfgSDCardRecActivity.class, cam);
        assertEquals(1, selected(sd, R.id.selRecord));          //alarm recording
        assertEquals(0, selected(sd, R.id.selReslution));
        assertEquals("10", text(sd, R.id.edFileLen));
        assertTrue(checked(sd, R.id.chkRecVoice));
        assertTrue(text(sd, R.id.lbSCardStatus).contains("15200"));
        assertEquals(str(R.string.str_Recording), text(sd, R.id.lbSDRecStu));

        // Row 3 of the mode spinner is timing, saved as nRecMode 2; resolution row 1 is saved as a
        // 640 pixel frame width.
        select(sd, R.id.selRecord, 3);                          //timing
        pickTime(sd, R.id.startTiming, 22, 0);
        // The 22:00 to 06:00 span wraps past midnight and is stored in two pieces: (1 << 24) - 1
        // is 24 quarter-hour bits from 00:00, and 0xFF000000 is the top 8 bits, 22:00..24:00.
        pickTime(sd, R.id.endTiming, 6, 0);
        select(sd, R.id.selReslution, 1);
        tap(sd, R.id.chkRecVoice);
        tap(sd, R.id.chkRecLoop);
        // A file length of 0 is refused with the file-length toast and 30 is accepted; elsewhere
        // 61 is refused and 60 accepted.
        type(sd, R.id.edFileLen, "0");
        tap(sd, R.id.btnOK);
        assertEquals(str(R.string.stralm_invalid_filelen), ShadowToast.getTextOfLatestToast());
        type(sd, R.id.edFileLen, "30");
        tap(sd, R.id.btnOK);
        AppHost.run(500);
        assertNull(AppHost.find(CamCfgSDCardRecActivity.class));

        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(SDC);
        assertEquals(2, dev.sdRec.nRecMode);
        assertEquals(30, dev.sdRec.nRecLong);
        // Tapping the voice and loop boxes cleared both, so the device stores 0 for each.
        assertEquals(0, dev.sdRec.bRecVoice);
        assertEquals(0, dev.sdRec.bRecLoop);
        assertEquals(640, dev.sdRec.nRecFrameW);
        assertEquals((1 << 24) - 1, dev.sdRec.SchData0_0);     //00:00..06:00
        assertEquals(0xFF000000, dev.sdRec.SchData0_2);         //22:00..24:00

        sd = open(CamCfgSDCardRecActivity.class, cam);
        assertEquals(3, selected(sd, R.id.selRecord));
        assertTrue(text(sd, R.id.startTiming).endsWith("22:00"));
        assertTrue(text(sd, R.id.endTiming).endsWith("06:00"));
        assertEquals(1, selected(sd, R.id.selReslution));
        assertEquals("30", text(sd, R.id.edFileLen));
        assertFalse(checked(sd, R.id.chkRecVoice));
        assertFalse(checked(sd, R.id.chkRecLoop));
    }

    @Test
    public void accessPasswordMismatchRefusedThenChangedOnTheDevice() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamConfigFunActivity hub = open(CamConfigFunActivity.class, cam);
        tapItem(hub.findViewById(R.id.lstFun), str(R.string.strfun_accpwd));
        CAmCfgSetAccPwdActivity p = (CAmCfgSetAccPwdActivity) AppHost.top();
        // The old-password field starts filled with the saved password.
        assertEquals("123456", text(p, R.id.edOldPwd));
        type(p, R.id.edNewPwd, "front77");
        // New and confirm differ, so the new-password toast appears and the device keeps its
        // password.
        type(p, R.id.edCfmPwd, "front78");
        tap(p, R.id.btnOK);
        assertEquals(str(R.string.stralm_newpwd_err), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", ShadowNvcP2PComm.getCamera(FRT).pwd);
        // A wrong old password is refused the same way, with the old-password toast.
        type(p, R.id.edOldPwd, "654321");
        type(p, R.id.edCfmPwd, "front77");
        tap(p, R.id.btnOK);
        assertEquals(str(R.string.stralm_oldpwd_err), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", ShadowNvcP2PComm.getCamera(FRT).pwd);
        type(p, R.id.edOldPwd, "123456");
        tap(p, R.id.btnOK);
        assertEquals(str(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.find(CAmCfgSetAccPwdActivity.class));
        assertEquals("front77", ShadowNvcP2PComm.getCamera(FRT).pwd);
        // The admin user's password on the device changes along with the access password.
        assertEquals("the admin account's too", "front77", ShadowNvcP2PComm.getCamera(FRT).users[0].Pwd);

        cam.closeDeviceConnection();                             //the app dials again with the saved password
        AppHost.run(2000);
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(FRT));
        Cursor c = DBCamStore.getInstance().SehAllCamera();
        c.moveToFirst();
        // The saved row for the camera holds the new password, which the reconnect just used.
        assertEquals("front77", c.getString(c.getColumnIndex("cam_pwd")));
        c.close();
        tapItem(hub.findViewById(R.id.lstFun), str(R.string.strfun_accpwd));
        // Reopening the password screen from the same hub shows the new password as the old one.
        assertEquals("front77", text(AppHost.top(), R.id.edOldPwd));
    }

    @Test
    public void ptzSpeedIsSavedAndAnUnsavedChangeCanBeDropped() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamCfgPTZActivity p = open(CamCfgPTZActivity.class, cam);
        SeekBar level = p.findViewById(R.id.sekLevel);
        // Progress 2 shows the normal label and 4 the lowest.
        assertEquals(2, level.getProgress());
        assertEquals(str(R.string.str_level_normal), text(p, R.id.lbAlarmLevel));
        level.setProgress(4);
        assertEquals(str(R.string.str_level_lowest), text(p, R.id.lbAlarmLevel));
        tap(p, R.id.btnOK);
        assertNull(AppHost.find(CamCfgPTZActivity.class));
        // OK sends a PTZ command carrying the new speed 4 and closes the screen.
        assertTrue(ShadowNvcP2PComm.getCamera(FRT).commands.contains("ptz:15:4"));

        p = open(CamCfgPTZActivity.class, cam);
        level = p.findViewById(R.id.sekLevel);
        assertEquals(4, level.getProgress());
        level.setProgress(0);
        // Back with an unsaved change opens a dialog; rejecting it closes the screen and the
        // device keeps speed 4.
        AppHost.back();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReject).performClick();
        AppHost.run(300);
        assertNull(AppHost.find(CamCfgPTZActivity.class));
        assertEquals(4, ShadowNvcP2PComm.getCamera(FRT).media.vdPTZSpeed);
    }

    @Test
    public void irLedScheduleIsSavedAndShownAgain() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamCfgIRLedActivity ir = open(CamCfgIRLedActivity.class, cam);
        assertTrue(((RadioButton) ir.findViewById(R.id.rdClose)).isChecked());
        assertEquals(26, ((SeekBar) ir.findViewById(R.id.sekLevel)).getProgress());   //IR_DetLow 180
        // Choosing the schedule mode without times is refused with the schedule-time toast.
        tap(ir, R.id.rdSch);
        tap(ir, R.id.btnOK);
        assertEquals(str(R.string.str_AlmIRSchTime), ShadowToast.getTextOfLatestToast());
        pickTime(ir, R.id.btnStartTime, 20, 0);
        assertTrue("the first pick is taken", text(ir, R.id.btnStartTime).endsWith("20:00"));
        pickTime(ir, R.id.btnEndTime, 6, 0);
        tap(ir, R.id.btnOK);
        assertNull(AppHost.find(CamCfgIRLedActivity.class));

        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        // Schedule mode is saved as IRLED_Config 2; 20:00..06:00 wraps midnight, so 00:00..06:00
        // is 24 bits and 20:00..24:00 the top 16 bits.
        assertEquals(2, dev.irLed.IRLED_Config);
        assertEquals((1 << 24) - 1, dev.irLed.IRLED_SCH_0);     //00:00..06:00
        assertEquals(0xFFFF0000, dev.irLed.IRLED_SCH_2);        //20:00..24:00

        ir = open(CamCfgIRLedActivity.class, cam);
        assertTrue(((RadioButton) ir.findViewById(R.id.rdSch)).isChecked());
        assertTrue(text(ir, R.id.btnStartTime).endsWith("20:00"));
        assertTrue(text(ir, R.id.btnEndTime).endsWith("06:00"));
    }

    @Test
    public void timeZoneDaylightSavingAndDateFormatAreSavedAndShownAgain() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        CamCfgNTPActivity t = open(CamCfgNTPActivity.class, cam);
        // The current time field is filled as soon as the screen opens.
        assertTrue(text(t, R.id.edCurrentTime).length() > 0);
        assertFalse(checked(t, R.id.chkDST));
        assertEquals(View.VISIBLE, t.findViewById(R.id.llTimeMode).getVisibility());
        assertEquals(0, selected(t, R.id.selTimeMode));
        assertEquals("the camera's zone, MET_001", 18, selected(t, R.id.selTimeZone));
        select(t, R.id.selTimeZone, 34);                         //JST_009
        tap(t, R.id.chkDST);
        select(t, R.id.selTimeMode, 1);                          //day-month-year
        tap(t, R.id.btnOK);
        AppHost.run(1200);
        assertNull(AppHost.find(CamCfgNTPActivity.class));
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        assertEquals("JST_009", dev.ntp.TimeZone);
        // Only the zone, DST and date format change; the server the camera already had is kept.
        assertEquals("the camera's server is kept", "time.windows.com", dev.ntp.TimeSev);
        assertEquals(1, dev.ntp.DSTEnabled);
        assertEquals(1, dev.ntp.getDateShowFmt());

        t = open(CamCfgNTPActivity.class, cam);
        assertEquals(34, selected(t, R.id.selTimeZone));
        assertTrue(checked(t, R.id.chkDST));
        assertEquals(1, selected(t, R.id.selTimeMode));
    }

    @Test
    public void hubFromLiveViewGearResetsTheCameraAfterAsking() {
        startWith(FRT, "123456", "Front Door");
        ListView lst = AppHost.top().findViewById(R.id.lstFun);
        // Row 1 of the list opens live view for Front Door.
        lst.performItemClick(null, 1, 1);
        AppHost.run(1000);
        CamLiveSmpActivity live = (CamLiveSmpActivity) AppHost.top();
        tap(live, R.id.imgSetup);
        CamConfigFunActivity hub = (CamConfigFunActivity) AppHost.top();
        // Opened from live view, the hub shows a back button.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.imgBack).getVisibility());
        // Raising the alarm interval on the device makes the reset visible, since reset brings it
        // back to 60.
        ShadowNvcP2PComm.getCamera(FRT).alarm.AlarmInterval = 200;

        tapItem(hub.findViewById(R.id.lstFun), str(R.string.str_ResetCamera));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.strask_ResetCamera), shadowOf(ask).getMessage().toString());
        // Cancelling the confirm leaves the hub open and sends no reset.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.run(300);
        assertSame(hub, AppHost.top());
        assertFalse(ShadowNvcP2PComm.getCamera(FRT).commands.contains("reset"));

        tapItem(hub.findViewById(R.id.lstFun), str(R.string.str_ResetCamera));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(str(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        // After OK the hub closes and live view is on top again.
        assertSame(live, AppHost.top());
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        assertTrue(dev.commands.contains("reset"));
        assertEquals(60, dev.alarm.AlarmInterval);              //factory value again
        AppHost.run(7000);                                       //back after its restart
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(FRT));
    }

    @Test
    public void alarmLevelMappingMotionOffAndThreeLevelPir() {
        // A battery camera, so it has to be woken before its settings can be read.
        added("ZGCS_000102_BAT", "8888", "Garden Battery");
        AppHost.launch(4000);
        P2PCam cam = P2PCamMng.GetInstance().m_lstCam.get(0);
        cam.WakeupDevice();                                      //as the hub does before a settings screen
        AppHost.run(1500);
        assertTrue(cam.ISDeviceOnline());

        CamCfgAlarmActivity a = open(CamCfgAlarmActivity.class, cam);
        // Motion level 0 is spinner row 7, disabled; this camera shows the three-level PIR spinner
        // and hides the voice and plain PIR sections.
        assertEquals(7, selected(a, R.id.selSSID));             //device level 0: "Disabled"
        assertEquals(View.GONE, a.findViewById(R.id.layAlmPIRCfg).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layAlmPIRLev3).getVisibility());
        assertEquals(2, selected(a, R.id.selPirLev3));          //device PIR level 2: "Normal"
        assertEquals(View.GONE, a.findViewById(R.id.layAlmVoice).getVisibility());

        select(a, R.id.selSSID, 0);                             //"Highest - 1"
        select(a, R.id.selPirLev3, 3);                          //"Low"
        // 241 is refused and 240 accepted, so 240 is the largest interval shown to be allowed
        // here.
        type(a, R.id.edAlmInterv, "241");
        tap(a, R.id.btnOK);
        assertEquals(str(R.string.stralm_invalid_alarm_interval), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edAlmInterv, "240");
        tap(a, R.id.btnOK);
        AppHost.run(500);
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera("ZGCS_000102_BAT");
        assertEquals(1, dev.alarm.MoveDetLevel);
        assertEquals(3, dev.alarm.PIRAlmLevel);
        // With motion on, the device side accepts this alarm.
        assertTrue(ShadowNvcP2PComm.fireAlarm("ZGCS_000102_BAT", 1, 1));

        a = open(CamCfgAlarmActivity.class, cam);
        // With nothing changed, back closes the screen with no dialog.
        AppHost.back();                                          //nothing changed: closes without asking
        assertNull(AppHost.find(CamCfgAlarmActivity.class));
        a = open(CamCfgAlarmActivity.class, cam);
        select(a, R.id.selPirLev3, 0);
        AppHost.back();                                          //a PIR level change is asked about
        // A PIR change alone is enough to prompt on back; rejecting keeps level 3 on the device.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReject).performClick();
        AppHost.run(300);
        assertEquals(3, dev.alarm.PIRAlmLevel);
        a = open(CamCfgAlarmActivity.class, cam);
        select(a, R.id.selSSID, 7);
        select(a, R.id.selPirLev3, 0);
        tap(a, R.id.btnOK);
        AppHost.run(500);
        // Row 7 saves motion level 0, and with PIR at 0 too the device accepts neither alarm.
        assertEquals(0, dev.alarm.MoveDetLevel);
        assertEquals(0, dev.alarm.PIRAlmLevel);
        assertFalse(ShadowNvcP2PComm.fireAlarm("ZGCS_000102_BAT", 1, 1));
        assertFalse(ShadowNvcP2PComm.fireAlarm("ZGCS_000102_BAT", 6, 1));
    }

    @Test
    public void sdCardFormatWhenRecordingIsOff() {
        P2PCam cam = startWith(SDC, "garage01", "Garage");
        CamCfgSDCardRecActivity sd = open(CamCfgSDCardRecActivity.class, cam);
        // Format stays disabled while the card is recording; switching mode to row 0 stops
        // recording, after which the reopened screen enables it.
        assertFalse(sd.findViewById(R.id.btnFormat).isEnabled());   //the camera is recording
        select(sd, R.id.selRecord, 0);
        type(sd, R.id.edFileLen, "61");
        tap(sd, R.id.btnOK);
        assertEquals(str(R.string.stralm_invalid_filelen), ShadowToast.getTextOfLatestToast());
        type(sd, R.id.edFileLen, "60");
        tap(sd, R.id.btnOK);
        AppHost.run(500);

        sd = open(CamCfgSDCardRecActivity.class, cam);
        assertEquals(0, selected(sd, R.id.selRecord));
        assertEquals(str(R.string.str_Record_Stoped), text(sd, R.id.lbSDRecStu));
        assertTrue(sd.findViewById(R.id.btnFormat).isEnabled());
        // The card is not empty before formatting, so the 100 % free shown afterwards comes from
        // the format.
        assertFalse(text(sd, R.id.lbSDCardFree).endsWith(", 100 %"));
        tap(sd, R.id.btnFormat);
        assertEquals(str(R.string.str_Formating), text(sd, R.id.lbSCardStatus));
        AppHost.run(3500);
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(SDC);
        assertTrue(dev.commands.contains("sdformat"));
        // Formatting deletes every file on the card, and the screen then shows the full card as
        // free.
        assertTrue(dev.files.isEmpty());
        assertTrue(text(sd, R.id.lbSDCardFree).contains("15200 MBytes, 100 %"));
    }

    @Test
    public void syncWithThePhoneTakesItsTimeZoneAndClock() {
        P2PCam cam = startWith(FRT, "123456", "Front Door");
        TimeZone phone = TimeZone.getDefault();
        // The phone's zone is changed for this test only and restored in finally, so later tests
        // see the normal default.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            CamCfgNTPActivity t = open(CamCfgNTPActivity.class, cam);
            // The spinner is moved to GMT but not saved; sync ignores it and uses the phone's
            // zone.
            select(t, R.id.selTimeZone, 17);                     //GMT_000, nine hours off the phone
            ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
            // Counts earlier ntp-sync commands so the check below looks for exactly one more.
            int synced = Collections.frequency(dev.commands, "ntp-sync");
            tap(t, R.id.btnTimeSync);
            AppHost.run(1200);
            assertNull(AppHost.find(CamCfgNTPActivity.class));
            assertEquals("JST_009", dev.ntp.TimeZone);
            assertEquals(synced + 1, Collections.frequency(dev.commands, "ntp-sync"));
            // The device clock must be within 5 seconds of the phone's after the sync.
            assertTrue(Math.abs(dev.deviceTime() - System.currentTimeMillis() / 1000) < 5);

            t = open(CamCfgNTPActivity.class, cam);
            // Reopening shows the phone's zone, saved as JST_009, and not the GMT row picked
            // before the sync.
            assertEquals(34, selected(t, R.id.selTimeZone));
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
