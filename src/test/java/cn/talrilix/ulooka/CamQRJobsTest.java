/*
 * Tests sharing cameras by QR code and adding them by scanning, driving the app through
 * Robolectric from launch. decodeShare reads a saved share picture back into a P2PDataDevShare,
 * and shareCode builds such codes directly so the refusal rules can be fed without a picture.
 * pickImage feeds a file to the scanner by answering its ACTION_PICK request, and qrImage makes
 * such files from any text. Each test starts from a fresh process with the database written first,
 * so saved() must run before AppHost.launch.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.zxing.QREncodeTools;

import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataDevShare;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import robohost.AppHost;

import static cn.talrilix.ulooka.CamListJobsTest.FRT;
import static cn.talrilix.ulooka.CamListJobsTest.LAN;
import static cn.talrilix.ulooka.CamListJobsTest.SDC;
import static cn.talrilix.ulooka.CamListJobsTest.camRow;
import static cn.talrilix.ulooka.CamListJobsTest.camRows;
import static cn.talrilix.ulooka.CamListJobsTest.click;
import static cn.talrilix.ulooka.CamListJobsTest.field;
import static cn.talrilix.ulooka.CamListJobsTest.menu;
import static cn.talrilix.ulooka.CamListJobsTest.pick;
import static cn.talrilix.ulooka.CamListJobsTest.saved;
import static cn.talrilix.ulooka.CamListJobsTest.status;
import static cn.talrilix.ulooka.CamListJobsTest.str;
import static cn.talrilix.ulooka.CamListJobsTest.toast;
import static cn.talrilix.ulooka.CamListJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share QR codes of cameras and scanning codes (from image files). */
@RunWith(RobolectricTestRunner.class)
public class CamQRJobsTest {
    @Before
    public void freshPhone() {
        AppHost.freshProcess();     //the tests write the database before launch
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void endApp() {
        AppHost.end();
    }

    /** On the scanner: "choose a picture", and the gallery hands back this file. */
    static void pickImage(File f) {
        Activity cap = AppHost.top();
        assertEquals(CaptureActivity.class, cap.getClass());
        click(cap, R.id.btnSelFiles);
        List<Intent> out = AppHost.outside();
        Intent pickIt = out.get(out.size() - 1);
        assertEquals(Intent.ACTION_PICK, pickIt.getAction());
        shadowOf(cap).receiveResult(pickIt, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Gives the scanner time to decode the picture and act on it before the caller checks the
        // top activity or the toast.
        AppHost.run(200);
    }

    /** A picture of a QR code holding text, saved on the phone. */
    static File qrImage(String name, String text) {
        // Written into the external cache dir, and EncodeStringToFile must report success or the
        // test fails here.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        assertTrue(QREncodeTools.EncodeStringToFile(text, f.getPath()));
        return f;
    }

    /**
     * Decodes the picture's text, checks it carries the share head, drops its first two characters
     * and lets DevShareCode with mode 0 fill UID, password, name, expiry and FunTag from
     * CodeString; a return other than 1 fails the test.
     */
    static P2PDataDevShare decodeShare(File f) {
        String code = QREncodeTools.DecodeQRCodeFromFile(f.getPath());
        assertTrue(code, code.startsWith(CamShareActivity.SHARE_FUN_HEAD_STR));
        P2PDataDevShare share = new P2PDataDevShare();
        share.CodeString = code.substring(2);
        assertEquals(1, nvcP2PComm.DevShareCode(0, share));
        return share;
    }

    @Test
    public void shareQrCarriesNameExpiryAndFlagsAndItsPictureAddsTheCameraBack() {
        saved(FRT, "123456", "Front");
        AppHost.launch(3500);
        AppHost.run(1000);

        menu(FRT);
        pick("Share");
        Activity sh = AppHost.top();
        assertEquals(CamShareActivity.class, sh.getClass());
        assertEquals(str(R.string.app_name) + " : Front", ((TextView) sh.findViewById(R.id.lbCamInfor)).getText().toString());
        File qr = new File(new SDCardTool(sh).GetCameraShareQRFilePath(FRT));
        P2PDataDevShare share = decodeShare(qr);
        assertEquals(FRT, share.UID);
        assertEquals("123456", share.AccPwd);
        assertEquals("Front", share.Name);
        assertEquals("neither box ticked: no password change, no settings", 3, share.FunTag);
        // Days left, with 60 seconds added so a code created moments ago still counts as full
        // days: an expiry of now plus 7 days minus 5 seconds gives (604795 + 60) / 86400 = 7.
        long days = (share.ExpDate - System.currentTimeMillis() / 1000 + 60) / 86400;
        assertEquals(7, days);
        assertEquals(str(R.string.str_QRExpDate) + ": " + DateFormat.getDateTimeInstance().format(new Date(share.ExpDate * 1000L)),
                ((TextView) sh.findViewById(R.id.lbCamExp)).getText().toString());
        // Ticking settings rewrites the same file, so decoding it again shows the new tag; only
        // the password lock is left, which after scanning shows as disableChdPwd true and
        // disableChdConfig false.
        click(sh, R.id.chkCfgEnb);      //allow settings
        assertEquals(CamShareActivity.SHARE_FUN_DIS_CHPWD, decodeShare(qr).FunTag);
        // The snapshot folder sits beside the camera's image file; Save must put at least one
        // picture under its Snapshot child.
        File snaps = new File(new SDCardTool(sh).GetCameraImageFilePath(FRT)).getParentFile();
        click(sh, R.id.btnSave);
        assertEquals(str(R.string.str_SavedOK), toast());
        assertTrue(new File(snaps, "Snapshot").list().length > 0);
        click(sh, R.id.btnBack);

        // on a phone without the camera, the share picture is chosen in the scanner
        menu(FRT);
        // Deleting the only camera empties the list, so the later scan really adds it again
        // instead of hitting the duplicate rule.
        pick("Delete camera");
        assertTrue(camRows().isEmpty());
        click(AppHost.top(), R.id.btnScan);
        // The camera's own image file is a picture with no code in it.
        pickImage(new File(new SDCardTool(AppHost.top()).GetCameraImageFilePath(FRT)));     //a picture without a code
        assertEquals("nothing found: the scanner stays", CaptureActivity.class, AppHost.top().getClass());
        pickImage(qr);
        assertEquals(CamListActivity.class, AppHost.top().getClass());
        // The toast carries the added UID after a tab.
        assertEquals(str(R.string.str_NewDeviceAdded) + "\t" + FRT, toast());
        AppHost.run(1500);
        BeanCam b = camRow(FRT);
        assertEquals("Front", b.getName());
        assertEquals("123456", b.getPwd());
        assertTrue(P2PCamMng.GetInstance().GetP2PCamByCamUID(FRT).getCamInfor().isDisableChdPwd());
        assertFalse(P2PCamMng.GetInstance().GetP2PCamByCamUID(FRT).getCamInfor().isDisableChdConfig());
        assertEquals("Online", status(FRT));
        // Once added from a share code the camera's menu has no Share entry.
        assertFalse("a shared camera's password can't be passed on", menu(FRT).contains("Share"));
    }

    @Test
    public void scannedUidOpensTheAddFormAndTheFormsOwnScanFillsItsUid() {
        AppHost.launch(3500);
        click(AppHost.top(), R.id.btnScan);
        pickImage(qrImage("note.jpg", "hello camera"));
        assertEquals(str(R.string.stralm_UIDInvalid), toast());
        assertEquals(CamListActivity.class, AppHost.top().getClass());

        click(AppHost.top(), R.id.btnScan);
        pickImage(qrImage("sdc.jpg", SDC));
        Activity det = AppHost.top();
        assertEquals(CamDetailActivity.class, det.getClass());
        assertEquals(SDC, field(det, R.id.edPwd));

        // the form's scan button returns the code to the form
        click(det, R.id.btnScan);
        pickImage(qrImage("lan.jpg", LAN));
        assertEquals(det, AppHost.top());
        assertEquals(LAN, field(det, R.id.edPwd));
        type(det, R.id.selSSID, "Hall");
        type(det, R.id.edCamPwd, "8888");
        click(det, R.id.btnOK);
        AppHost.run(1500);
        assertEquals("Hall", camRow(LAN).getName());
        assertEquals("Online", status(LAN));
    }

    //================================================================ rules

    static String shareCode(String uid, String name, long expDate, int funTag) {
        P2PDataDevShare share = new P2PDataDevShare();
        share.UID = uid;
        share.AccPwd = "8888";
        share.Name = name;
        share.ExpDate = expDate;
        share.FunTag = funTag;
        assertTrue(nvcP2PComm.DevShareCode(1, share) > 0);
        return CamShareActivity.SHARE_FUN_HEAD_STR + share.CodeString;
    }

    @Test
    public void shareCodeIsRefusedWhenUnreadableExpiredInvalidOrAlreadyListed() {
        AppHost.launch(3500);
        Activity a = AppHost.top();
        // Seconds since the epoch, the unit ExpDate uses.
        long now = System.currentTimeMillis() / 1000;

        // A string that is not a share code is refused with the operation-failed toast.
        assertFalse(CaptureActivity.addScanedCamToDevlist(a, "@@not-a-share-code"));
        assertEquals(str(R.string.str_oper_failed), toast());
        // A code that expired a minute ago gets the same toast as an unreadable one.
        assertFalse(CaptureActivity.addScanedCamToDevlist(a, shareCode(LAN, "Hall", now - 60, 0)));
        assertEquals("expired", str(R.string.str_oper_failed), toast());
        // A code still valid for an hour is refused when its UID is not a valid camera UID, and
        // nothing is added by any of the three.
        assertFalse(CaptureActivity.addScanedCamToDevlist(a, shareCode("FRONT-DOOR-1", "Door", now + 3600, 0)));
        assertEquals(str(R.string.stralm_UIDInvalid), toast());
        assertTrue(camRows().isEmpty());

        // no name: the default name stays; FunTag 2 takes the settings away only
        String code = shareCode(LAN, "", now + 3600, CamShareActivity.SHARE_FUN_DIS_CHCFG);
        assertTrue(CaptureActivity.addScanedCamToDevlist(a, code));
        BeanCam b = P2PCamMng.GetInstance().GetP2PCamByCamUID(LAN).getCamInfor();
        assertEquals("Cam", camRow(LAN).getName());
        assertTrue(b.isDisableChdConfig());
        assertFalse(b.isDisableChdPwd());
        // Adding the same code twice is refused with the UID-exists toast and the list keeps one
        // row.
        assertFalse(CaptureActivity.addScanedCamToDevlist(a, code));
        assertEquals(str(R.string.stralm_uid_exists), toast());
        assertEquals(1, camRows().size());
        assertTrue("handed to the P2P layer", ShadowNvcP2PComm.getLinkStatus(LAN) >= 0);
    }
}
