/*
 * Robolectric tests that drive camera settings screens as a user would. Each test stores a camera
 * in DBCamStore, launches the app through AppHost and opens a screen from the settings hub's list.
 * It then types values, taps controls and advances the app's clock with AppHost.run, and checks
 * toasts, dialogs and the per-UID camera record that ShadowNvcP2PComm keeps. Most tests then
 * replace the P2PCam's cached setting object with an empty one and reopen the screen, so any value
 * shown must have been read back from that record. The helpers share only AppHost's activity stack
 * and the latest toast or dialog, so a screen can only be looked up after AppHost.run has let the
 * preceding action finish.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataCloudDevCfg;
import com.zenvonia.p2pComm.P2PDataCloudInfor;
import com.zenvonia.p2pComm.P2PDataDDNSCfg;
import com.zenvonia.p2pComm.P2PDataEMailCfg;
import com.zenvonia.p2pComm.P2PDataFtpCfg;
import com.zenvonia.p2pComm.P2PDataSchItem;
import com.zenvonia.p2pComm.P2PDataSleepModeCfg;
import com.zenvonia.p2pComm.P2PDataUserInfor;
import com.zenvonia.p2pComm.P2PDataUserItem;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.TimeLine.EsnTimeLineTools;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.zxing.QREncodeTools;
import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings screens reached from the settings hub (CamConfigFunActivity): each reads the camera's
 * setting, saves a change to the device stand-in and shows the saved value when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class CamSettingsBTest {
    /**
     * UID of the camera that every test uses except the sleep-mode test, which needs a battery
     * camera. Passing it to device() returns the record ShadowNvcP2PComm holds for it.
     */
    static final String FRT = "ZGCS_000101_FRT";

    /** Each test is a new start of the app: no camera manager or database left from the last one. */
    @Before
    public void freshProcess() {
        AppHost.freshProcess();
    }

    /** A camera saved in the list before the app starts; the app launches and it comes online. */
    static P2PCam startWithCamera(String uid, String pwd, String name) {
        // The camera row is written before AppHost.launch so the app finds it in its list on
        // start; the UID, password and name are all the row needs here.
        BeanCam b = new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        DBCamStore.getInstance(RuntimeEnvironment.getApplication()).UpdateCamInfor(b);
        // The app runs for 4000 ms, and the link is expected to have finished by the end of that
        // time.
        AppHost.launch(4000);
        // Checking the link status here stops the test at once if the camera never connected,
        // rather than letting a later screen check fail for that reason.
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(uid));
        // Returns the app's own P2PCam for this UID. Tests later overwrite its cached fields
        // (m_EMailCfg, m_FTPCfg and others) to force the screens to fetch them again.
        return P2PCamMng.GetInstance().GetP2PCamByCamUID(uid);
    }

    /** Opens the settings hub the way the camera list's "Advanced" entry does. */
    static CamConfigFunActivity openHub(P2PCam cam) {
        // The hub is started from whatever activity is on top, with the camera's info as the "cam"
        // extra, which is how the hub learns which camera it serves.
        Activity top = AppHost.top();
        top.startActivity(new Intent(top, CamConfigFunActivity.class).putExtra("cam", cam.getCamInfor()));
        // 500 ms lets the hub be created before it is looked up; find returns null if it did not
        // open.
        AppHost.run(500);
        return AppHost.find(CamConfigFunActivity.class);
    }

    /** Taps the hub's entry with this label and returns the screen it opened. */
    static <T extends Activity> T openFromHub(P2PCam cam, int nLabel, Class<T> cls) {
        // An open hub is reused, for example after a settings screen closed back onto it, so a
        // second hub is not stacked on top.
        CamConfigFunActivity hub = AppHost.find(CamConfigFunActivity.class);
        if (hub == null)
            hub = openHub(cam);
        // Matching on the shown label means an entry this camera lacks ends in the AssertionError
        // below rather than opening a different screen.
        String label = hub.getString(nLabel);
        ListView lst = hub.findViewById(R.id.lstFun);
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            FunListItem it = (FunListItem) lst.getAdapter().getItem(i);
            if (it.m_strFunName.equals(label)) {
                // performItemClick needs a row view, so a fresh one is taken from the adapter, and
                // the position also serves as the row id.
                lst.performItemClick(lst.getAdapter().getView(i, null, lst), i, i);
                AppHost.run(500);
                // Yields null when the entry opened some other class; tests either assert on that
                // or fail on their next step.
                return AppHost.find(cls);
            }
        }
        throw new AssertionError("no hub entry " + label);
    }

    /**
     * Sets the text directly without key events, so only the field's content changes.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Works for EditText fields as well, since EditText is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * After the click, 100 ms of run time lets handlers posted by the click run before the caller
     * asserts.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.run(100);
    }

    /**
     * Returns the live record, so reads reflect every write made since. Tests also write into it
     * directly to set up device state.
     */
    static ShadowNvcP2PComm.Camera device(String uid) {
        return ShadowNvcP2PComm.getCamera(uid);
    }

    //==================================================================== e-mail
    @Test
    public void emailIsSavedTestedAndShownAgain() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgEMailActivity mail = openFromHub(cam, R.string.strfun_email_cfg, CamCfgEMailActivity.class);
        assertNotNull(mail);
        type(mail, R.id.edSender, "door@example.com");
        type(mail, R.id.edRecv1, "me@example.com");
        type(mail, R.id.edRecv2, "you@example.com");
        type(mail, R.id.edSmtpSev, "smtp.example.com");
        // 70000 is above 65535, the largest TCP port, so OK is refused with the port error toast
        // and nothing reaches the device, as the empty Smtp field shows.
        type(mail, R.id.edSmtpPort, "70000");
        type(mail, R.id.edSmtpUser, "door");
        type(mail, R.id.edSmtpPwd, "secret");
        ((Spinner) mail.findViewById(R.id.selTSL)).setSelection(2);
        click(mail, R.id.btnOK);
        assertEquals(mail.getString(R.string.str_port_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", device(FRT).email.Smtp);

        type(mail, R.id.edSmtpPort, "465");
        click(mail, R.id.btnOK);
        // With a valid port, OK shows a waiting dialog while the device saves and sends its test
        // mail.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The result toast arrives within 1500 ms, and the screen closes within the further 2500
        // ms.
        AppHost.run(1500);
        assertEquals(mail.getString(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        AppHost.run(2500);
        assertNull("closes after the test mail", AppHost.find(CamCfgEMailActivity.class));
        assertEquals("smtp.example.com", device(FRT).email.Smtp);
        assertEquals(465, device(FRT).email.Port);
        // Both receiver fields end up in one device field, joined by ";" in their field order.
        assertEquals("me@example.com;you@example.com", device(FRT).email.Recv);
        assertEquals("UseTLS", device(FRT).email.TLS);

        cam.m_EMailCfg = new P2PDataEMailCfg();     //the app's copy is dropped: what shows comes from the device
        mail = openFromHub(cam, R.string.strfun_email_cfg, CamCfgEMailActivity.class);
        assertEquals("door@example.com", text(mail, R.id.edSender));
        assertEquals("you@example.com", text(mail, R.id.edRecv2));
        assertEquals("smtp.example.com", text(mail, R.id.edSmtpSev));
        assertEquals("465", text(mail, R.id.edSmtpPort));
        assertEquals("secret", text(mail, R.id.edSmtpPwd));
        assertEquals(2, ((Spinner) mail.findViewById(R.id.selTSL)).getSelectedItemPosition());
    }

    @Test
    public void mailTestWithoutServerShowsTheDevicesReasonAndStays() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgEMailActivity mail = openFromHub(cam, R.string.strfun_email_cfg, CamCfgEMailActivity.class);
        type(mail, R.id.edSender, "door@example.com");
        type(mail, R.id.edRecv1, "me@example.com");
        // The port is cleared and no SMTP server is typed, yet OK is accepted here, unlike the
        // 70000 case above; the failure comes back from the device instead.
        type(mail, R.id.edSmtpPort, "");
        click(mail, R.id.btnOK);
        AppHost.run(1500);
        // The device's reason text is shown both in the result label and as a toast.
        assertEquals("SMTP server not set", text(mail, R.id.lbTestRes));
        assertEquals("SMTP server not set", ShadowToast.getTextOfLatestToast());
        // The device record still shows port 25 after this failed test.
        assertEquals(25, device(FRT).email.Port);
        AppHost.run(3000);
        assertNotNull("stays open to be corrected", AppHost.find(CamCfgEMailActivity.class));
    }

    //==================================================================== FTP
    @Test
    public void ftpIsSavedTestedAndShownAgain() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgFTPActivity ftp = openFromHub(cam, R.string.strfun_ftp_cfg, CamCfgFTPActivity.class);
        type(ftp, R.id.edFTPSev, "ftp.example.com");
        // Port 0 is refused with the same port error toast as an out-of-range port, so the server
        // field on the device stays empty.
        type(ftp, R.id.edFTPPort, "0");
        type(ftp, R.id.edFTPUser, "cam");
        type(ftp, R.id.edFTPPwd, "pw21");
        type(ftp, R.id.edFTPDir, "/alarms");
        click(ftp, R.id.btnOK);
        assertEquals(ftp.getString(R.string.str_port_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", device(FRT).ftp.FTPServer);

        type(ftp, R.id.edFTPPort, "2121");
        click(ftp, R.id.btnOK);
        // As with e-mail, the success toast comes within 1500 ms and the screen closes within the
        // next 2500 ms.
        AppHost.run(1500);
        assertEquals(ftp.getString(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        AppHost.run(2500);
        assertNull(AppHost.find(CamCfgFTPActivity.class));
        assertEquals("ftp.example.com", device(FRT).ftp.FTPServer);
        assertEquals(2121, device(FRT).ftp.Port);
        assertEquals("/alarms", device(FRT).ftp.Dir);
        // After a save through this screen, the record's Tag field reads 1.
        assertEquals(1, device(FRT).ftp.Tag);

        // Dropping the cached FTP object means the reopened screen must show what the device
        // holds.
        cam.m_FTPCfg = new P2PDataFtpCfg();
        ftp = openFromHub(cam, R.string.strfun_ftp_cfg, CamCfgFTPActivity.class);
        assertEquals("ftp.example.com", text(ftp, R.id.edFTPSev));
        assertEquals("2121", text(ftp, R.id.edFTPPort));
        assertEquals("cam", text(ftp, R.id.edFTPUser));
        assertEquals("/alarms", text(ftp, R.id.edFTPDir));
    }

    //==================================================================== DDNS
    @Test
    public void ddnsIsSavedAndANewPortRestartsTheCamera() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgDDNSActivity ddns = openFromHub(cam, R.string.strfun_ddns_cfg, CamCfgDDNSActivity.class);
        // Opens with the device's default port 80. The URL label shows the lowercased UID followed
        // by a domain suffix.
        assertEquals("80", text(ddns, R.id.edDDNSPort));
        assertEquals("zgcs_000101_frt.ddns.example", text(ddns, R.id.lbURLDDNS));
        // Unlike the mail screen, DDNS refuses an empty port.
        type(ddns, R.id.edDDNSPort, "");
        click(ddns, R.id.btnOK);
        assertEquals(ddns.getString(R.string.str_port_error), ShadowToast.getTextOfLatestToast());

        type(ddns, R.id.edDDNSPort, "8080");
        ((Spinner) ddns.findViewById(R.id.selDDNSPrd)).setSelection(4);
        type(ddns, R.id.edDDNSAccount, "doorcam");
        type(ddns, R.id.edDDNSPwd, "dyn123");
        type(ddns, R.id.edDomain, "door.no-ip.example");
        // The switch starts on, so a single performClick turns it off.
        EsnCheckBox enb = ddns.findViewById(R.id.chkEnableDDNS);
        assertTrue(enb.GetBtnChecked());
        enb.performClick();                                     //DDNS switched off
        click(ddns, R.id.btnOK);
        // DDNS OK closes the screen at once, without the toast wait that the mail and FTP screens
        // have.
        assertNull(AppHost.find(CamCfgDDNSActivity.class));
        // Turning DDNS off clears only the enabled state, while the support flag stays set.
        assertFalse(device(FRT).ddns.isEmbDDNSEnabled());
        assertTrue("still supported", device(FRT).ddns.isSupportDDNS());
        assertEquals(8080, device(FRT).ddns.Port);
        assertEquals("no-ip.com", device(FRT).ddns.OthDDNSType);
        assertEquals("door.no-ip.example", device(FRT).ddns.OthDDNSDomain);
        // Saving a new port makes the app send a reboot command to the camera.
        assertTrue(device(FRT).commands.contains("reboot"));

        // 7000 ms covers the restart and the reconnect before the screen is reopened.
        AppHost.run(7000);
        assertTrue("back online after the restart", cam.ISDeviceOnline());
        cam.m_DDNSCfg = new P2PDataDDNSCfg();
        ddns = openFromHub(cam, R.string.strfun_ddns_cfg, CamCfgDDNSActivity.class);
        assertEquals("8080", text(ddns, R.id.edDDNSPort));
        assertEquals(4, ((Spinner) ddns.findViewById(R.id.selDDNSPrd)).getSelectedItemPosition());
        assertEquals("doorcam", text(ddns, R.id.edDDNSAccount));
        assertEquals("door.no-ip.example", text(ddns, R.id.edDomain));
        assertFalse(((EsnCheckBox) ddns.findViewById(R.id.chkEnableDDNS)).GetBtnChecked());

        // The command log is cleared so that the reboot check below can only pass on a reboot sent
        // by this second save.
        device(FRT).commands.clear();
        type(ddns, R.id.edDDNSPort, "8081");                   //a new port saved through Back's question
        // Back with an unsaved change shows a question dialog. Its btnSave button saves, sends the
        // reboot and closes the screen.
        AppHost.back();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        AppHost.run(300);
        assertNull(AppHost.find(CamCfgDDNSActivity.class));
        assertEquals(8081, device(FRT).ddns.Port);
        assertTrue(device(FRT).commands.contains("reboot"));
    }

    //==================================================================== users
    /** The hub lists no users entry; the screen is opened with the extras the hub's case passes. */
    static CamCfgUserGrpActivity openUsers(P2PCam cam) {
        // The hub is opened first, so the users screen sits above the hub.
        CamConfigFunActivity hub = openHub(cam);
        hub.startActivity(new Intent(hub, CamCfgUserGrpActivity.class).putExtra("cam", cam.getCamInfor()));
        AppHost.run(500);
        return AppHost.find(CamCfgUserGrpActivity.class);
    }

    /**
     * Builds one string per row from its name label, adding " | " and the detail text only when
     * the row layout has a detail label. User rows have none and read like "admin
     * <Administrator>"; schedule rows carry both parts.
     */
    static List<String> rows(ListView lst) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            View v = lst.getAdapter().getView(i, null, lst);
            TextView det = v.findViewById(R.id.lbItemDet);
            l.add(((TextView) v.findViewById(R.id.lbItemName)).getText() + (det == null ? "" : " | " + det.getText()));
        }
        return l;
    }

    /**
     * Clicks entry which of the latest alert dialog's list. Row menus use it (users: 0 Edit, 1
     * Delete; clocks: 0 Delete), and so does the idle-time choice. The 300 ms lets the chosen
     * action open a screen or finish a save.
     */
    static void menuItem(int which) {
        ListView lv = ShadowAlertDialog.getLatestAlertDialog().getListView();
        lv.performItemClick(null, which, which);
        AppHost.run(300);
    }

    @Test
    public void usersAreAddedEditedAndSavedOnLeaving() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgUserGrpActivity grp = openUsers(cam);
        ListView lst = grp.findViewById(R.id.lstUsers);
        // A new device lists only its administrator.
        assertEquals(Arrays.asList("admin  <Administrator>"), rows(lst));

        click(grp, R.id.btnAdd);
        CamCfgUserItemActivity item = AppHost.find(CamCfgUserItemActivity.class);
        // "Admin" is refused as a duplicate of "admin", so the name check ignores case.
        type(item, R.id.edUser, "Admin");
        type(item, R.id.edPwd, "x");
        click(item, R.id.btnOK);
        assertEquals("Admin already exists", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed, and the row shows plain "viewer". Group position 2
        // is shown as Guest.
        type(item, R.id.edUser, " viewer ");
        type(item, R.id.edPwd, "v1ew");
        ((Spinner) item.findViewById(R.id.selGrp)).setSelection(2);
        click(item, R.id.btnOK);
        // OK closes the item screen and updates the list. The device is only checked after Back
        // from the group screen, where the list is saved.
        assertNull(AppHost.find(CamCfgUserItemActivity.class));
        assertEquals(Arrays.asList("admin  <Administrator>", "viewer  <Guest>"), rows(lst));

        // Tapping a user row opens an alert menu rather than the editor.
        lst.performItemClick(null, 1, 1);
        AppHost.run(100);
        menuItem(0);    //Edit
        item = AppHost.find(CamCfgUserItemActivity.class);
        assertEquals("viewer", text(item, R.id.edUser));
        assertEquals(2, ((Spinner) item.findViewById(R.id.selGrp)).getSelectedItemPosition());
        type(item, R.id.edPwd, "v2");
        ((Spinner) item.findViewById(R.id.selGrp)).setSelection(1);
        click(item, R.id.btnOK);
        assertEquals(Arrays.asList("admin  <Administrator>", "viewer  <Operator>"), rows(lst));

        AppHost.back();
        assertNull(AppHost.find(CamCfgUserGrpActivity.class));
        // The added user occupies device slot 1, after the administrator in slot 0.
        assertEquals("viewer", device(FRT).users[1].User);
        assertEquals("v2", device(FRT).users[1].Pwd);
        assertEquals(P2PDataUserItem.IPCP_USERGRP_USER, device(FRT).users[1].Group);
        assertEquals("admin", device(FRT).users[0].User);

        cam.m_UserInfor = new P2PDataUserInfor();
        grp = openUsers(cam);
        // The extra 300 ms lets the fresh user list arrive from the device before the rows are
        // read.
        AppHost.run(300);
        assertEquals(Arrays.asList("admin  <Administrator>", "viewer  <Operator>"), rows(grp.findViewById(R.id.lstUsers)));
    }

    @Test
    public void aFullUserListHidesAddAndADeleteFreesTheSlot() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        ShadowNvcP2PComm.Camera dev = device(FRT);
        // Every slot after the administrator's is filled. With six rows shown afterwards, the
        // device array has six slots.
        for (int i = 1; i < dev.users.length; i++) {
            dev.users[i].User = "user" + i;
            dev.users[i].Pwd = "p" + i;
            dev.users[i].Group = P2PDataUserItem.IPCP_USERGRP_GUEST;
        }
        CamCfgUserGrpActivity grp = openUsers(cam);
        AppHost.run(300);
        ListView lst = grp.findViewById(R.id.lstUsers);
        assertEquals(6, lst.getAdapter().getCount());
        // Add is hidden when no slot is free.
        assertEquals(View.GONE, grp.findViewById(R.id.btnAdd).getVisibility());

        lst.performItemClick(null, 2, 2);
        AppHost.run(100);
        // Add reappears at once after the delete, before anything is saved.
        menuItem(1);    //Delete
        assertEquals(View.VISIBLE, grp.findViewById(R.id.btnAdd).getVisibility());
        assertEquals(5, lst.getAdapter().getCount());
        assertFalse(rows(lst).contains("user2  <Guest>"));

        AppHost.back();
        // After Back, slot 2 is emptied to "" and user3 stays in slot 3, so a deleted slot is
        // cleared and later users do not move up.
        assertEquals("", dev.users[2].User);
        assertEquals("user3", dev.users[3].User);
    }

    //==================================================================== alarm clock schedules
    static DevSchItemActivity addClock(PulgSchActivity sch) {
        // The add button opens a blank item screen; click's 100 ms is enough for it to appear.
        click(sch, R.id.btnAdd);
        return AppHost.find(DevSchItemActivity.class);
    }

    /**
     * The time is set through the picker dialog and confirmed with its positive button, the way a
     * user picks a time.
     */
    static void pickTime(DevSchItemActivity it, int h, int m) {
        click(it, R.id.btnSetTime);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(h, m);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
    }

    @Test
    public void alarmClocksAreAddedShownAgainAndDeleted() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        PulgSchActivity sch = openFromHub(cam, R.string.str_fun_AlarmClock, PulgSchActivity.class);
        // The title is the function name with the camera name in brackets.
        assertEquals("Alarm clock[Front Door]", text(sch, R.id.lbTitle));
        ListView lst = sch.findViewById(R.id.lstSch);
        assertEquals(0, lst.getAdapter().getCount());

        DevSchItemActivity it = addClock(sch);
        // A new clock starts with ring time 3.
        assertEquals("3", text(it, R.id.edRingTime));
        click(it, R.id.rdWeek);
        assertEquals(View.VISIBLE, it.findViewById(R.id.layWeek).getVisibility());
        pickTime(it, 7, 30);
        ((CheckBox) it.findViewById(R.id.chkWeek1)).setChecked(true);
        ((CheckBox) it.findViewById(R.id.chkWeek5)).setChecked(true);
        // A ring time of 0 is refused, and the device's clock list (key 3 of its schedule map)
        // stays empty.
        type(it, R.id.edRingTime, "0");
        click(it, R.id.btnOK);
        assertEquals(it.getString(R.string.str_InvalidClockTimeSet), ShadowToast.getTextOfLatestToast());
        assertTrue(device(FRT).sch.get(3).isEmpty());

        type(it, R.id.edRingTime, "5");
        type(it, R.id.edRingInterval, "2");
        click(it, R.id.btnOK);
        // The item screen waits for the camera's reply and closes only when the save is confirmed.
        AppHost.run(500);
        assertNull("closes once the camera confirms", AppHost.find(DevSchItemActivity.class));
        assertEquals(1, device(FRT).sch.get(3).size());
        P2PDataSchItem saved = device(FRT).sch.get(3).get(0);
        assertEquals(P2PDataSchItem.P2PDEVSCH_WEEK, saved.SchType);
        assertEquals(7, saved.SchHour);
        assertEquals(30, saved.SchMinute);
        // The checked boxes chkWeek1 and chkWeek5 set bits 1 and 5, so the mask is 2 | 32 = 34,
        // which the row shows as Monday and Friday.
        assertEquals((1 << 1) | (1 << 5), saved.SchMask);
        // The typed ring time 5 and interval 2 are stored in the item and read back through its
        // getters. The row shows them as "Ring:5/2", next to a Repeat value not typed here.
        assertEquals(5, saved.GetClockItemTimeAct());
        assertEquals(2, saved.GetClockItemTimeDelay());
        assertEquals(Arrays.asList("07:30:00 | Weekly: Monday Friday [Ring:5/2, Repeat:3 ]"), rows(lst));

        AppHost.back();
        // Clearing the app's cached clock list means the reopened screen can only show what it
        // fetches from the device.
        cam.m_lstSchClockItem.clear();
        sch = openFromHub(cam, R.string.str_fun_AlarmClock, PulgSchActivity.class);
        AppHost.run(300);
        lst = sch.findViewById(R.id.lstSch);
        assertEquals(Arrays.asList("07:30:00 | Weekly: Monday Friday [Ring:5/2, Repeat:3 ]"), rows(lst));

        lst.performItemClick(null, 0, 0);
        AppHost.run(100);
        // In the clock row menu the first entry is Delete, while in the user menu it is Edit.
        menuItem(0);    //Delete
        AppHost.run(500);
        assertTrue(device(FRT).sch.get(3).isEmpty());
        assertEquals(0, lst.getAdapter().getCount());
        // The waiting dialog from the delete is dismissed when the camera confirms.
        assertFalse("the wait ends when the camera confirms", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWeeklyClockNeedsADayATimerClockATimeAndADisabledClockStaysOff() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        PulgSchActivity sch = openFromHub(cam, R.string.str_fun_AlarmClock, PulgSchActivity.class);
        DevSchItemActivity it = addClock(sch);
        // For this camera the monthly and one-time kinds are hidden.
        assertEquals(View.GONE, it.findViewById(R.id.rdMonth).getVisibility());
        assertEquals(View.GONE, it.findViewById(R.id.rdOneTime).getVisibility());
        click(it, R.id.rdWeek);
        pickTime(it, 6, 0);
        // A weekly clock with no day ticked is refused with the choose-a-day toast.
        click(it, R.id.btnOK);
        assertEquals(it.getString(R.string.stralm_selrepeat_date), ShadowToast.getTextOfLatestToast());

        // A timer of 00:00 is refused as an invalid time. Nothing is saved and the screen stays
        // open.
        click(it, R.id.rdTimer);
        pickTime(it, 0, 0);
        click(it, R.id.btnOK);
        assertEquals(it.getString(R.string.stralm_invalid_time), ShadowToast.getTextOfLatestToast());
        assertTrue(device(FRT).sch.get(3).isEmpty());
        assertNotNull(AppHost.find(DevSchItemActivity.class));

        click(it, R.id.rdDay);
        ((EsnCheckBox) it.findViewById(R.id.chkPlugOper)).performClick();
        assertEquals(it.getString(R.string.str_Disabled), text(it, R.id.lbPlugOper));
        click(it, R.id.btnOK);
        AppHost.run(500);
        assertEquals(1, device(FRT).sch.get(3).size());
        assertEquals(0, device(FRT).sch.get(3).get(0).SchOper);
        assertEquals(P2PDataSchItem.P2PDEVSCH_DAY, device(FRT).sch.get(3).get(0).SchType);
    }

    //==================================================================== cloud keys
    static void typeKey(CamCfgCloudActivity cloud, String key) {
        // The input dialog's view is the key EditText itself; its text is set and then confirmed
        // with the positive button.
        click(cloud, R.id.btnInput);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(key);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
    }

    static void confirm() {
        // Confirms the latest alert dialog; 200 ms lets the next dialog (result or refusal) appear
        // before it is read.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
    }

    @Test
    public void aTypedCloudKeyIsRegisteredAndTheSwitchesAreSaved() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgCloudActivity cloud = openFromHub(cam, R.string.str_fun_cloud, CamCfgCloudActivity.class);
        // With no key registered, the end-time field shows the unused-key text.
        assertEquals(cloud.getString(R.string.str_use_cloud_keyunused), text(cloud, R.id.edEndTime));
        EsnCheckBox save = cloud.findViewById(R.id.chkCloudEnb), audio = cloud.findViewById(R.id.chkRecVoice);
        assertFalse(save.GetBtnChecked());

        // A key of the wrong form is refused with a toast, and no confirmation dialog follows.
        typeKey(cloud, "D30A123");
        assertEquals(cloud.getString(R.string.str_use_cloud_invalid_key), ShadowToast.getTextOfLatestToast());

        typeKey(cloud, "d3oa0ab0300000-k9x2");      //typed in lower case, with an O for the zero
        // The confirmation dialog shows the key upper-cased, with the mistyped letter corrected,
        // before anything is sent.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Register cloud key D30A0AB0300000-K9X2 ("));
        // The first confirm registers the key and brings up a success dialog, and the second
        // confirm dismisses it.
        confirm();
        assertEquals(cloud.getString(R.string.str_oper_ok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        ShadowNvcP2PComm.Camera dev = device(FRT);
        assertEquals(1, dev.cloudKeys.size());
        assertEquals(30, dev.cloudKeys.get(0).Days);
        assertTrue("registering turns cloud saving on", dev.cloudCfg.isEnabledCloudSave());
        // EndTime is in seconds and is multiplied by 1000 for the millisecond formatter, giving
        // the same string the screen shows.
        String end = EsnTimeLineTools.getDateTime(dev.cloudKeys.get(0).EndTime * 1000L);
        assertEquals(end, text(cloud, R.id.edEndTime));
        assertTrue(save.GetBtnChecked());
        assertEquals(1, ((ListView) cloud.findViewById(R.id.lstKey)).getAdapter().getCount());

        // The audio switch is saved as soon as it is clicked, with no OK step.
        audio.performClick();
        assertTrue(dev.cloudCfg.isEnabledAudioRec());
        click(cloud, R.id.btnCancel);

        // Both cached cloud objects are dropped, so the end time and both switches must come from
        // the device.
        cam.m_CloudDevCfg = new P2PDataCloudDevCfg();
        cam.m_CloudInfor = new P2PDataCloudInfor();
        cloud = openFromHub(cam, R.string.str_fun_cloud, CamCfgCloudActivity.class);
        assertEquals(end, text(cloud, R.id.edEndTime));
        assertTrue(((EsnCheckBox) cloud.findViewById(R.id.chkCloudEnb)).GetBtnChecked());
        assertTrue(((EsnCheckBox) cloud.findViewById(R.id.chkRecVoice)).GetBtnChecked());
    }

    @Test
    public void aScannedCloudKeyIsRegisteredOnceAndRefusedTheSecondTime() throws Exception {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgCloudActivity cloud = openFromHub(cam, R.string.str_fun_cloud, CamCfgCloudActivity.class);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cloudkey.jpg");
        // Writes the key as a QR code image that the picker result will point to.
        assertTrue(QREncodeTools.EncodeStringToFile("D7M00AB0070000-Q7Z1", png.getPath()));

        // The same key is scanned twice; the first pass registers it and the second should be
        // refused.
        for (int n = 0; n < 2; n++) {
            click(cloud, R.id.btnScan);
            CaptureActivity scan = AppHost.find(CaptureActivity.class);
            assertNotNull(scan);
            click(scan, R.id.btnSelFiles);      //picks the photo of the key's QR code
            // AppHost.outside() records intents sent outside the app, and the last one is the
            // gallery pick.
            Intent pick = AppHost.outside().get(AppHost.outside().size() - 1);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked file is delivered as the pick's result, the way the system picker would
            // return it.
            shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            AppHost.run(300);
            // The scanner closes once it has decoded the image, leaving the confirmation dialog on
            // the cloud screen.
            assertNull(AppHost.find(CaptureActivity.class));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                    .startsWith("Register cloud key D7M00AB0070000-Q7Z1 ("));
            confirm();
        }
        // After the second confirm, the latest dialog is the refusal for a key that was already
        // used.
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.startsWith("This key was already used on "));
        // Only one key record exists, with 7 days, so the second scan registered nothing.
        assertEquals(1, device(FRT).cloudKeys.size());
        assertEquals(7, device(FRT).cloudKeys.get(0).Days);
    }

    //==================================================================== sleep mode
    @Test
    public void sleepModeOfTheBatteryCameraIsSavedAndShownAgain() {
        // A second camera with its own UID and password, whose device record carries a sleep
        // configuration.
        String bat = "ZGCS_000102_BAT";
        P2PCam cam = startWithCamera(bat, "8888", "Garden Battery");
        CamCfgSleepModeActivity sleep = openFromHub(cam, R.string.str_fun_Sleep, CamCfgSleepModeActivity.class);
        EsnCheckBox enb = sleep.findViewById(R.id.chkEnabledSleep), idle = sleep.findViewById(R.id.chkIdleSleep),
                lan = sleep.findViewById(R.id.chkEnabledLanWakeup), pir = sleep.findViewById(R.id.chklbPIRWakable);
        // Sleep, LAN wake-up and PIR wake-up start on, and idle sleep starts off, with the
        // IdleMin1 length shown.
        assertTrue(enb.GetBtnChecked());
        assertTrue(lan.GetBtnChecked());
        assertTrue(pir.GetBtnChecked());
        assertFalse(idle.GetBtnChecked());
        assertEquals(sleep.getString(R.string.str_IdleMin1), text(sleep, R.id.lbTimeLength));

        idle.performClick();
        lan.performClick();
        pir.performClick();
        // The idle-time row opens a choice list, and entry 4 is saved as 180 in IDLEWkTime.
        click(sleep, R.id.layIdleTime);
        menuItem(4);
        assertEquals(sleep.getString(R.string.str_IdleMin3), text(sleep, R.id.lbTimeLength));
        click(sleep, R.id.btnOK);
        assertEquals(sleep.getString(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.find(CamCfgSleepModeActivity.class));
        P2PDataSleepModeCfg dev = device(bat).sleepCfg;
        // The saved SleepCfg is exactly the enabled flag OR'd with the idle-link flag. Turning LAN
        // wake-up off therefore leaves no other flag set.
        assertEquals(P2PDataSleepModeCfg.IPCP_SLEEPCFG_ENABLED | P2PDataSleepModeCfg.IPCP_SLEEPCFG_SLEPP_LNKIDLE, dev.SleepCfg);
        assertEquals(180, dev.IDLEWkTime);
        // Turning PIR wake-up off saves PirLevel 0.
        assertEquals(0, dev.PirLevel);

        cam.m_SleepModeCfg = new P2PDataSleepModeCfg();
        sleep = openFromHub(cam, R.string.str_fun_Sleep, CamCfgSleepModeActivity.class);
        assertTrue(((EsnCheckBox) sleep.findViewById(R.id.chkIdleSleep)).GetBtnChecked());
        assertFalse(((EsnCheckBox) sleep.findViewById(R.id.chkEnabledLanWakeup)).GetBtnChecked());
        assertFalse(((EsnCheckBox) sleep.findViewById(R.id.chklbPIRWakable)).GetBtnChecked());
        assertEquals(sleep.getString(R.string.str_IdleMin3), text(sleep, R.id.lbTimeLength));
    }

    //==================================================================== firmware upgrade
    @Test
    public void firmwareIsCheckedUpgradedAndTheCameraComesBackOnTheNewVersion() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgUpkUpdate upk = openFromHub(cam, R.string.str_SysUpdate, CamCfgUpkUpdate.class);
        assertEquals("Front Door", text(upk, R.id.lbCam));
        // The install button stays disabled until a newer version has been found.
        assertFalse("nothing to install before the check", upk.findViewById(R.id.btnDoUpdate).isEnabled());
        // The version check starts on its own when the screen opens, and its result arrives within
        // 1200 ms.
        AppHost.run(1200);
        assertEquals(View.VISIBLE, upk.findViewById(R.id.layNewVer).getVisibility());
        assertEquals("New version : Ver ： 1.2.1.0", text(upk, R.id.lbNewVer));
        assertEquals("Stability fixes", text(upk, R.id.lbMemo));
        assertTrue(upk.findViewById(R.id.btnDoUpdate).isEnabled());

        click(upk, R.id.btnDoUpdate);
        // The install button is disabled while the upgrade runs, so it cannot be started twice.
        assertFalse(upk.findViewById(R.id.btnDoUpdate).isEnabled());
        AppHost.run(1300);
        // The progress label moves from a download phase to an upgrade phase as time passes.
        assertTrue(text(upk, R.id.lbProcess), text(upk, R.id.lbProcess).startsWith("Downloading "));
        AppHost.run(2400);
        assertTrue(text(upk, R.id.lbProcess), text(upk, R.id.lbProcess).startsWith("Upgrade "));
        AppHost.run(8000);      //the camera restarts on the new version and reports it done
        assertEquals(upk.getString(R.string.str_UpdateOK), text(upk, R.id.lbProcess));
        // The device now reports the new version and has received a reboot.
        assertEquals("1.2.1.0", device(FRT).fw);
        assertTrue(device(FRT).commands.contains("reboot"));

        // 12000 ms covers the restart and reconnect, after which the current-version label shows
        // the new version.
        AppHost.run(12000);
        assertTrue("back online after the restart", cam.ISDeviceOnline());
        assertEquals("Current version : 1.2.1.0", text(upk, R.id.lbCurrVer));
        assertFalse(upk.findViewById(R.id.btnDoUpdate).isEnabled());
        // A manual check on the new version ends with the no-new-version toast.
        click(upk, R.id.btnChkUpdate);
        AppHost.run(1500);
        assertEquals(upk.getString(R.string.str_NoNewVer), ShadowToast.getTextOfLatestToast());
    }

    //==================================================================== other settings
    @Test
    public void workLedAndPowerFrequencyAreSavedAndShownAgain() {
        P2PCam cam = startWithCamera(FRT, "123456", "Front Door");
        CamCfgMiscActivity misc = openFromHub(cam, R.string.str_fun_Misc, CamCfgMiscActivity.class);
        // The work LED row is shown for this camera.
        assertEquals(View.VISIBLE, misc.findViewById(R.id.layWorkLed).getVisibility());
        Spinner led = misc.findViewById(R.id.selWorkLed), frq = misc.findViewById(R.id.selPwrFrq);
        // The power frequency starts at spinner position 1.
        assertEquals(1, frq.getSelectedItemPosition());
        led.setSelection(2);
        frq.setSelection(2);
        click(misc, R.id.btnOK);
        assertEquals(misc.getString(R.string.str_oper_ok), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.find(CamCfgMiscActivity.class));
        // Each spinner position is saved on the device as the same number.
        assertEquals(2, device(FRT).ipInfor.WorkLed);
        assertEquals(2, device(FRT).ipInfor.PwrFrq);

        // Here the cached info object is kept and only its two fields are zeroed. Reopening still
        // shows position 2 for both, so the values come from the device.
        cam.m_devIPInfor.WorkLed = 0;
        cam.m_devIPInfor.PwrFrq = 0;
        misc = openFromHub(cam, R.string.str_fun_Misc, CamCfgMiscActivity.class);
        assertEquals(2, ((Spinner) misc.findViewById(R.id.selWorkLed)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) misc.findViewById(R.id.selPwrFrq)).getSelectedItemPosition());
    }
}
