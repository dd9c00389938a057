/*
 * Robolectric tests that start the app fresh, seed cameras into its database, then drive the
 * camera list, the single-camera live view and the four-tile view by clicks, touches and clock
 * advances. They check what the emulated camera layer (ShadowNvcP2PComm) receives, what appears on
 * screen, and which rows and files end up in the database and on disk. Each test must call
 * startWith before any helper that finds an activity or camera, because the seeded rows are only
 * read when the app launches. The helpers share AppHost's activity stack and clock, and most of
 * them advance that clock so posted work finishes before the assertions run.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.DBCamStore;

import com.zenvonia.p2pComm.LayCamShow;
import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live view and the four-camera view, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobsTest {
    /**
     * Camera UIDs seeded into the database; the same strings key the emulated devices returned by
     * ShadowNvcP2PComm.getCamera and getLinkStatus.
     */
    static final String FRT = "ZGCS_000101_FRT", BAT = "ZGCS_000102_BAT", SDC = "ZGCS_000103_SDC",
            NEW = "ZGCS_000105_NEW";

    /** Each test is a new start of the app: no camera manager or database left from the last one. */
    @Before
    public void freshProcess() {
        AppHost.freshProcess();
        // The phone's microphone: 8 kHz 16-bit mono silence, read at the pace it is spoken.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                try {
                    // 8 kHz 16-bit mono is 16,000 bytes a second, or 16 bytes a millisecond, so a
                    // read of 3200 bytes sleeps 200 ms; the recorder thread then gets data at the
                    // real speaking pace.
                    Thread.sleep(len / 16);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of an exception, so the
                    // recording thread can stop quietly.
                    return 0;
                }
                // Reports the whole requested length as read and leaves the buffer's contents as
                // they were passed in.
                return len;
            }
        });
    }

    @After
    public void endProcess() {
        // Pairs with freshProcess so each test's app is ended before the next test builds a new
        // one.
        AppHost.end();
    }

    /**
     * Tests compare toasts against the app's own string resources rather than literal text.
     */
    static String str(int id) {return RuntimeEnvironment.getApplication().getString(id);}

    /** Cameras the user added earlier ({uid, pwd, name} each); then the app starts. */
    static CamListActivity startWith(String[]... cams) {
        for (String[] c : cams) {
            BeanCam b = new BeanCam();
            b.setUID(c[0]);
            b.setPwd(c[1]);
            b.setName(c[2]);
            // Rows must be written before launch, because the launched app reads its camera list
            // from this store.
            DBCamStore.getInstance(RuntimeEnvironment.getApplication()).UpdateCamInfor(b);
        }
        // Lets 4000 ms of app time pass so startup work and the first connections settle before
        // the list is used.
        AppHost.launch(4000);
        // The cast fails if anything other than the camera list is on top after launch.
        return (CamListActivity) AppHost.top();
    }

    static P2PCam cam(String uid) {return P2PCamMng.GetInstance().GetP2PCamByCamUID(uid);}

    /** Taps the camera's row in the list (row 0 is the pull-down header). */
    static CamLiveSmpActivity tapInList(String uid) {
        ListView lst = AppHost.find(CamListActivity.class).findViewById(R.id.lstFun);
        // The list index is offset by one for the header, so the first camera (index 0) is clicked
        // at position 1.
        int pos = P2PCamMng.GetInstance().m_lstCam.indexOf(cam(uid)) + 1;
        lst.performItemClick(null, pos, pos);
        // 1500 ms covers the loading dialog and the first frame; the first test shows the dialog
        // still open at 100 ms and closed by 1500 ms.
        AppHost.run(1500);
        return (CamLiveSmpActivity) AppHost.top();
    }

    static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // 300 ms of app time lets work posted by the click run before the caller asserts.
        AppHost.run(300);
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the point is (5,5) inside the view; callers
        // send DOWN and UP as separate calls to model press and release.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /**
     * Gives the resource id the image's drawable was built from, so tests compare icon states
     * against R.drawable ids.
     */
    static int icon(View img) {return shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId();}

    /**
     * Reads the mode from the native layer through the camera's handle; in these tests 0 is
     * stopped, 1 is video only and 3 adds sound.
     */
    static int liveMode(String uid) {return nvcP2PComm.getP2PDeviceCurrLiveMode(cam(uid).getCameraP2PHandle());}

    /**
     * Copies the tail of a command log, so a test sees only the commands sent after it noted the
     * log's size.
     */
    static List<String> since(List<String> all, int from) {return new ArrayList<>(all.subList(from, all.size()));}

    /** The media_rec rows, newest first: {rec_type, format_type, camid, cam_name, rec_path}. */
    static List<String[]> mediaRows() {
        List<String[]> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = DBCamStore.getInstance().SehCameraMediaRecord(-1, 0)) {
            while (c.moveToNext())
                rows.add(new String[]{c.getString(c.getColumnIndexOrThrow("rec_type")),
                        c.getString(c.getColumnIndexOrThrow("format_type")), c.getString(c.getColumnIndexOrThrow("camid")),
                        c.getString(c.getColumnIndexOrThrow("cam_name")), c.getString(c.getColumnIndexOrThrow("rec_path"))});
        }
        // Each array follows the column order given in the comment above mediaRows, so index 4 is
        // always the file path.
        return rows;
    }

    static byte[] head(String file, int n) throws Exception {
        byte[] b = new byte[n];
        try (FileInputStream in = new FileInputStream(file)) {
            // The test fails unless this one read fills all n bytes.
            assertEquals(n, in.read(b));
        }
        return b;
    }

    static boolean isJpeg(String file) throws Exception {
        byte[] b = head(file, 2);
        // A JPEG file opens with the bytes FF D8; masking with 0xFF turns Java's signed bytes into
        // 0–255 before comparing.
        return (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }

    //==================================================================== live view

    @Test
    public void liveViewFromTheListShowsVideoPlaysSoundAndTalks() throws Exception {
        startWith(new String[]{FRT, "123456", "Front Door"});
        ListView lst = AppHost.top().findViewById(R.id.lstFun);
        // Position 1 is the first camera, just below the pull-down header.
        lst.performItemClick(null, 1, 1);
        AppHost.run(100);
        // After 100 ms the loading dialog is open and no live view has appeared yet.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Another 1400 ms, 1500 in all, is enough for the live view to open and the first frame to
        // arrive.
        AppHost.run(1400);
        CamLiveSmpActivity live = (CamLiveSmpActivity) AppHost.top();
        assertFalse("the first frame closes the loading dialog", loading.isShowing());

        GLESMyCamView video = live.findViewById(R.id.liveImgView);
        assertEquals(1920, video.m_VideoWidth);
        assertEquals(1080, video.m_VideoHeight);
        assertTrue(video.isFrameDataOK());
        // Emptying the render queue and waiting two frame intervals proves frames are still
        // arriving, not just left over from the start.
        video.m_pRender.m_lstImgFrames.clear();
        AppHost.run(ShadowNvcP2PComm.FRAME_MS * 2);
        assertFalse("frames keep coming", video.m_pRender.m_lstImgFrames.isEmpty());

        // Video alone starts as mode 1; the speaker button switches to mode 3 and back.
        assertEquals(1, liveMode(FRT));
        tap(live, R.id.imgLiveSpk);
        assertEquals("sound on", 3, liveMode(FRT));
        // Sound on also makes the phone's player use this camera's handle.
        assertEquals("the phone plays it", cam(FRT).getCameraP2PHandle(), P2PCommSev.GetInstance().GetPlayerCamHandle());
        assertEquals(R.drawable.imini_live_voc_1, icon(live.findViewById(R.id.imgLiveSpk)));
        tap(live, R.id.imgLiveSpk);
        assertEquals("sound off", 1, liveMode(FRT));
        assertEquals(R.drawable.imini_live_voc, icon(live.findViewById(R.id.imgLiveSpk)));

        // Talk before the app may use the microphone: Android asks, nothing reaches the camera.
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);
        View talk = live.findViewById(R.id.imgLiveTalk);
        touch(talk, MotionEvent.ACTION_DOWN);
        AppHost.run(300);
        // The permission request is the last intent sent outside the app.
        Intent ask = AppHost.outside().get(AppHost.outside().size() - 1);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO),
                List.of(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        assertFalse(dev.talking);
        // The button is released before permission is granted, so the next press starts clean.
        touch(talk, MotionEvent.ACTION_UP);
        AppHost.run(1000);

        // With permission granted, the same press now opens the talk channel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touch(talk, MotionEvent.ACTION_DOWN);
        AppHost.run(200);
        assertTrue(dev.talking);
        assertEquals(R.drawable.imini_live_talk_1, icon(talk));
        Thread.sleep(1000);             //the phone's microphone runs on its own thread in real time
        AppHost.run(200);
        assertTrue("spoken audio reaches the camera", dev.talkBytes > 0);
        touch(talk, MotionEvent.ACTION_UP);
        AppHost.run(1000);
        assertFalse(dev.talking);
        assertEquals(R.drawable.imini_live_talk, icon(talk));
        // The device log holds both the start and the stop of talking, as "talk:1" and "talk:0".
        assertTrue(dev.commands.contains("talk:1") && dev.commands.contains("talk:0"));
    }

    @Test
    public void liveViewControlsMoveFlipAdjustAndLightTheCamera() {
        startWith(new String[]{FRT, "123456", "Front Door"});
        CamLiveSmpActivity live = tapInList(FRT);
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(FRT);

        // n marks the log's size so only this gesture's commands are compared.
        int n = dev.commands.size();
        View up = live.findViewById(R.id.imgPtz_Up);
        touch(up, MotionEvent.ACTION_DOWN);
        AppHost.run(100);
        // One press of Up shows up as the same move command twice in the log.
        assertEquals(List.of("ptz:2:13", "ptz:2:13"), since(dev.commands, n));
        touch(up, MotionEvent.ACTION_UP);
        AppHost.run(100);
        // Starting at n + 2 skips the two move commands; release sends two pairs of stop commands.
        assertEquals("release stops the motor", List.of("ptz:0:0", "ptz:0:0", "ptz:1:0", "ptz:1:0"), since(dev.commands, n + 2));
        n = dev.commands.size();
        touch(live.findViewById(R.id.imgPtz_left), MotionEvent.ACTION_DOWN);
        touch(live.findViewById(R.id.imgPtz_left), MotionEvent.ACTION_UP);
        // A press and release of Left puts its move command first after n.
        assertEquals("ptz:4:13", dev.commands.get(n));
        n = dev.commands.size();
        tap(live, R.id.imgPtz_Loop);
        // The loop button sends its command twice, like the moves.
        assertEquals(List.of("ptz:11:4", "ptz:11:4"), since(dev.commands, n));
        // A fling that ends where it began (out and back) has no offset to divide by.
        live.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0),
                MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 50, 50, 0), 2000, 0);

        // The fling above has no assertion; it only needs to finish without throwing before the
        // flip command is checked.
        tap(live, R.id.imgFlip);
        assertEquals("flip:3", dev.commands.get(dev.commands.size() - 1));

        // Brightness: its button shows the slider; a drag sends every sixth step and the end.
        SeekBar brt = live.findViewById(R.id.seek_Brt), cst = live.findViewById(R.id.seek_Cst);
        // The brightness slider stays hidden until its button is tapped.
        assertEquals(View.GONE, brt.getVisibility());
        tap(live, R.id.imgLiveBrt);
        assertEquals(View.VISIBLE, brt.getVisibility());
        n = dev.commands.size();
        live.onStartTrackingTouch(brt);
        for (int v = 31; v <= 38; v++)
            brt.setProgress(v);
        live.onStopTrackingTouch(brt);
        AppHost.run(200);
        // Of the eight drag values 31 to 38, only 36 is sent during the drag, and 38 is sent when
        // the drag ends.
        assertEquals(List.of("bright:36", "bright:38"), since(dev.commands, n));
        // The emulated camera keeps the last value sent.
        assertEquals(38, dev.media.vdFrame_Brightness);
        tap(live, R.id.imgLiveCst);
        assertEquals(View.GONE, brt.getVisibility());
        // Tapping contrast hides the brightness slider, so only one slider shows at a time.
        assertEquals(View.VISIBLE, cst.getVisibility());
        live.onStartTrackingTouch(cst);
        cst.setProgress(70);
        live.onStopTrackingTouch(cst);
        AppHost.run(200);
        assertEquals(70, dev.media.vdFrame_Contrast);
        // A second tap on the same button hides its slider.
        tap(live, R.id.imgLiveCst);
        assertEquals(View.GONE, cst.getVisibility());

        View led = live.findViewById(R.id.imgLed);
        assertEquals(View.VISIBLE, led.getVisibility());
        // This camera shows the IR LED button and not the lamp; the battery camera later shows the
        // reverse.
        assertEquals(View.GONE, live.findViewById(R.id.imgLamp).getVisibility());
        tap(live, R.id.imgLed);
        assertEquals(1, dev.irLed.IRLED_Opened);
        assertEquals(R.drawable.led_on, icon(led));
        tap(live, R.id.imgLed);
        // Each tap flips IRLED_Opened between 1 and 0 and swaps the icon to match.
        assertEquals(0, dev.irLed.IRLED_Opened);
        assertEquals(R.drawable.led_off, icon(led));
    }

    @Test
    public void snapshotAndRecordingSaveFilesWithTheirMediaRows() throws Exception {
        startWith(new String[]{FRT, "123456", "Front Door"});
        CamLiveSmpActivity live = tapInList(FRT);
        // The camid column holds the camera ID as text.
        String camId = String.valueOf(cam(FRT).getCameraID());

        tap(live, R.id.imgLiveSnapshot);
        assertEquals(str(R.string.strinfo_SnapshotSave), ShadowToast.getTextOfLatestToast());
        List<String[]> rows = mediaRows();
        // A snapshot adds exactly one media row.
        assertEquals(1, rows.size());
        String snap = rows.get(0)[4];
        // A snapshot is stored with rec_type and format_type both "0"; the recording below uses
        // "1" and "1".
        assertEquals(List.of("0", "0", camId, "Front Door"), List.of(rows.get(0)).subList(0, 4));
        // Snapshot names carry an 8-digit date, a 6-digit time and 3 millisecond digits under the
        // camera's Snapshot folder.
        assertTrue(snap, snap.matches(".*/" + FRT + "/Snapshot/SNAP_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        assertTrue(isJpeg(snap));

        View recBtn = live.findViewById(R.id.imgLiveRec);
        tap(live, R.id.imgLiveRec);
        assertEquals(str(R.string.strinfo_RecStart), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.imini_live_rec_1, icon(recBtn));
        // While recording, the button icon changes and the REC mark becomes visible.
        assertEquals("the REC mark shows", View.VISIBLE, live.findViewById(R.id.rdRecing).getVisibility());
        AppHost.run(2000);
        tap(live, R.id.imgLiveRec);
        assertEquals(str(R.string.strinfo_RecStop), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.imini_live_rec, icon(recBtn));
        // The REC mark is hidden only after the stop has had 200 ms to run.
        AppHost.run(200);
        assertEquals(View.GONE, live.findViewById(R.id.rdRecing).getVisibility());

        rows = mediaRows();
        assertEquals(2, rows.size());
        // Rows come newest first, so index 0 is the recording just stopped.
        String rec = rows.get(0)[4];
        assertEquals(List.of("1", "1", camId, "Front Door"), List.of(rows.get(0)).subList(0, 4));
        // Recording names have no millisecond part and sit under the camera's Record folder.
        assertTrue(rec, rec.matches(".*/" + FRT + "/Record/REC_\\d{8}_\\d{6}\\.mp4"));
        try (DataInputStream in = new DataInputStream(new FileInputStream(rec))) {
            // After a first 4-byte int, the file stores width and height as big-endian ints,
            // matching the 1920×1080 stream.
            in.readInt();
            assertEquals(1920, in.readInt());
            assertEquals(1080, in.readInt());
        }
        // Two seconds of frames must be more than eight times the size of one snapshot.
        assertTrue("about two seconds of frames", new File(rec).length() > 8 * new File(snap).length());
        // A JPEG cover is written next to the recording, named after it plus ".jpg".
        assertTrue("the cover beside the recording", isJpeg(rec + ".jpg"));
    }

    @Test
    public void fullScreenTurnsTheScreenAndADoubleTapTurnsItBack() {
        startWith(new String[]{FRT, "123456", "Front Door"});
        CamLiveSmpActivity live = tapInList(FRT);
        assertEquals(View.VISIBLE, live.findViewById(R.id.lay_Tools).getVisibility());

        // Recording is started before full screen so the test can check it survives the turn.
        tap(live, R.id.imgLiveRec);
        tap(live, R.id.img_FullScreen);
        AppHost.run(1000);
        CamLiveSmpActivity land = (CamLiveSmpActivity) AppHost.top();
        // The orientation change is handled inside the same activity instance.
        assertSame("the screen turns without a new activity", live, land);
        assertTrue("the recording goes on", cam(FRT).m_bRecing);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, land.getResources().getConfiguration().orientation);
        // In landscape the tool bar and the setup button are hidden.
        assertEquals(View.GONE, land.findViewById(R.id.lay_Tools).getVisibility());
        assertEquals(View.GONE, land.findViewById(R.id.imgSetup).getVisibility());
        assertEquals("the video plays on", 1920, ((GLESMyCamView) land.findViewById(R.id.liveImgView)).m_VideoWidth);

        View video = land.findViewById(R.id.liveImgView);
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Two 50 ms taps whose downs are 150 ms apart at the same point form a double tap.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
        AppHost.run(1000);
        CamLiveSmpActivity port = (CamLiveSmpActivity) AppHost.top();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, port.getResources().getConfiguration().orientation);
        // Back in portrait the tool bar shows again.
        assertEquals(View.VISIBLE, port.findViewById(R.id.lay_Tools).getVisibility());
    }

    @Test
    public void leavingTheLiveViewSavesTheThumbnailTheListShows() throws Exception {
        CamListActivity list = startWith(new String[]{FRT, "123456", "Front Door"});
        tapInList(FRT);
        AppHost.back();
        // 2500 ms gives the exit time to write the thumbnail and update the camera row.
        AppHost.run(2500);
        assertSame(list, AppHost.top());
        try (Cursor c = DBCamStore.getInstance().SehAllCamera()) {
            // The first row of SehAllCamera is the only seeded camera.
            assertTrue(c.moveToNext());
            String logo = c.getString(c.getColumnIndexOrThrow("cam_imgpath"));
            assertTrue(logo, logo.endsWith("/" + FRT + "/Logo.jpg"));
            assertTrue(isJpeg(logo));
        }
        ListView lst = list.findViewById(R.id.lstFun);
        // Unwrapping the header adapter makes position 0 the first camera instead of the pull-down
        // header.
        ListAdapter apd = ((HeaderViewListAdapter) lst.getAdapter()).getWrappedAdapter();
        View row = apd.getView(0, null, lst);
        ImageView img = row.findViewById(R.id.imgRecLogo);
        // The list row shows the camera's logo Bitmap itself, not a copy.
        assertSame(cam(FRT).GetCameraLogo(), ((BitmapDrawable) img.getDrawable()).getBitmap());
        // The thumbnail keeps the full 1920-pixel frame width.
        assertEquals(1920, cam(FRT).GetCameraLogo().getWidth());
    }

    @Test
    public void batteryLampAndWifiIconsFollowTheCamera() {
        startWith(new String[]{FRT, "123456", "Front Door"}, new String[]{BAT, "8888", "Garden"});
        CamLiveSmpActivity live = tapInList(FRT);
        assertEquals("no battery", View.GONE, live.findViewById(R.id.imgBattery).getVisibility());
        // A phone not joined to the camera's own hotspot shows no Wi-Fi icon.
        assertEquals("joined to the home Wi-Fi", View.GONE, live.findViewById(R.id.imgWifi).getVisibility());
        assertEquals("no lamp", View.GONE, live.findViewById(R.id.imgLamp).getVisibility());
        AppHost.back();
        AppHost.run(500);

        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(BAT);
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus(BAT));
        live = tapInList(BAT);
        View bat = live.findViewById(R.id.imgBattery), lamp = live.findViewById(R.id.imgLamp);
        assertEquals(View.VISIBLE, bat.getVisibility());
        // A battery rate of 80 shows the battery_100 icon.
        assertEquals("80 %", R.drawable.battery_100, icon(bat));
        assertEquals(View.GONE, live.findViewById(R.id.imgLed).getVisibility());
        assertEquals(View.VISIBLE, lamp.getVisibility());
        tap(live, R.id.imgLamp);
        // The lamp button toggles LedAdd1 on the device and swaps between btn_lamp_a and btn_lamp.
        assertTrue(dev.irLed.isLedAdd1On());
        assertEquals(R.drawable.btn_lamp_a, icon(lamp));
        tap(live, R.id.imgLamp);
        assertFalse(dev.irLed.isLedAdd1On());
        assertEquals(R.drawable.btn_lamp, icon(lamp));
        AppHost.back();
        AppHost.run(500);

        // After the live view is reopened, a rate of 30 shows battery_40.
        dev.sleepCfg.BatRate = 30;      //the battery runs down
        live = tapInList(BAT);
        assertEquals(R.drawable.battery_40, icon(live.findViewById(R.id.imgBattery)));
    }

    @Test
    public void aCameraInApModeShowsTheWifiIconThatOpensItsWifiSetup() {
        WifiInfo hotspot = ShadowWifiInfo.newInstance();      //the phone is joined to the camera's own hotspot
        // The phone's SSID is set to the camera's UID, so the app sees it joined to that camera's
        // hotspot.
        shadowOf(hotspot).setSSID(NEW);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(hotspot);
        startWith(new String[]{NEW, "8888", "New Camera"});
        ListView lst = AppHost.top().findViewById(R.id.lstFun);
        lst.performItemClick(null, 1, 1);
        AppHost.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   //watch it first
        AppHost.run(1500);
        CamLiveSmpActivity live = (CamLiveSmpActivity) AppHost.top();
        // Only in this case does the Wi-Fi icon show; the home-network test above has it hidden.
        assertEquals(View.VISIBLE, live.findViewById(R.id.imgWifi).getVisibility());
        tap(live, R.id.imgWifi);
        CamCfgDevWifiSetupActivity wifi = (CamCfgDevWifiSetupActivity) AppHost.top();
        // The Wi-Fi setup screen gets the camera's BeanCam in the "cam" extra.
        assertEquals(NEW, ((BeanCam) wifi.getIntent().getSerializableExtra("cam")).getUID());
    }

    @Test
    public void leavingWhileRecordingStopsTheRecordingAndKeepsItsRow() throws Exception {
        startWith(new String[]{FRT, "123456", "Front Door"});
        CamLiveSmpActivity live = tapInList(FRT);
        tap(live, R.id.imgLiveRec);
        AppHost.run(1000);
        // Leaving while recording must end the recording on the way out.
        AppHost.back();
        AppHost.run(500);
        assertFalse(cam(FRT).m_bRecing);
        // The recording's row is kept, and it is the newest row.
        String rec = mediaRows().get(0)[4];
        long len = new File(rec).length();
        AppHost.run(1000);
        // The length does not change after another 1000 ms, so nothing is written once the view is
        // left.
        assertEquals("the file is closed", len, new File(rec).length());
        // More than 12 bytes means the file holds more than the three 4-byte header ints checked
        // in the snapshot test.
        assertTrue(len > 12);
        assertTrue(new File(rec + ".jpg").exists());
    }

    //==================================================================== four cameras

    static CamShow4Activity openFour(CamListActivity list) {
        // The four-tile view opens from a button on the camera list.
        list.findViewById(R.id.btnWin4).performClick();
        AppHost.run(500);
        return (CamShow4Activity) AppHost.top();
    }

    static void pick(String name) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Dialog items are P2PCam objects, matched by display name; the first match is
            // clicked.
            if (name.equals(((P2PCam) items.getAdapter().getItem(i)).getCameraName())) {
                items.performItemClick(null, i, i);
                AppHost.run(300);
                return;
            }
        }
        // A name not in the dialog fails the test with that name as the message.
        throw new AssertionError(name);
    }

    /**
     * Reads the stored camera UID for tile n under the key "win_n", and "" when none is stored;
     * win(1) reads "win_1".
     */
    static String win(int n) {return DBCamStore.getInstance().GetSysConfigStringByKey("win_" + n, "");}

    @Test
    public void fourCameraViewPutsACameraInEachTileAndPlaysIt() {
        CamListActivity list = startWith(new String[]{FRT, "123456", "Front Door"}, new String[]{SDC, "garage01", "Garage"});
        CamShow4Activity four = openFour(list);
        LayCamShow t1 = four.findViewById(R.id.camShow_Win1), t2 = four.findViewById(R.id.camShow_Win2);

        t1.m_btnAdd.performClick();
        AppHost.run(300);
        pick("Garage");
        assertEquals(SDC, t1.m_Cam.GetUID());
        // Picking a camera for a tile also stores its UID under that tile's key.
        assertEquals(SDC, win(1));
        t2.m_btnAdd.performClick();
        AppHost.run(300);
        pick("Garage");
        // Choosing a camera already in another tile is refused with a toast.
        assertEquals("one camera per tile", str(R.string.stralm_camera_started), ShadowToast.getTextOfLatestToast());
        assertNull(t2.m_Cam);
        // A refused pick leaves both the tile and its stored key empty.
        assertEquals("", win(2));
        t2.m_btnAdd.performClick();
        AppHost.run(300);
        pick("Front Door");
        assertEquals(FRT, win(2));

        t1.m_btnAdd.performClick();     //now the play button
        AppHost.run(1000);
        assertTrue(t1.m_bLiveRun);
        assertEquals(View.VISIBLE, t1.m_surfaceLive.getVisibility());
        assertEquals(View.GONE, t1.m_progBar.getVisibility());
        // Each tile plays its camera's own size; the garage camera streams 1280×720.
        assertEquals(1280, t1.m_surfaceLive.m_VideoWidth);
        assertEquals(720, t1.m_surfaceLive.m_VideoHeight);
        assertEquals(1, liveMode(SDC));
        // Only the played tile starts streaming; the other stays at mode 0.
        assertEquals("the other tile waits", 0, liveMode(FRT));

        View voc = t1.findViewById(R.id.imgBtnVoc);
        voc.performClick();
        AppHost.run(300);
        assertEquals(3, liveMode(SDC));
        // The tile's sound button switches between modes 3 and 1, with its own icon.
        assertEquals(R.drawable.tool_voc1, icon(voc));
        voc.performClick();
        AppHost.run(300);
        assertEquals(1, liveMode(SDC));

        // A tap on the playing tile stops it; its last frame becomes the tile's picture.
        t1.m_surfaceLive.performClick();
        AppHost.run(300);
        // The stop sets the camera back to mode 0.
        assertEquals(0, liveMode(SDC));
        assertEquals(View.VISIBLE, t1.m_imgLive.getVisibility());
        // The tile's still picture is the camera's logo Bitmap, and the image file at its path
        // exists on disk.
        assertSame(cam(SDC).GetCameraLogo(), ((BitmapDrawable) t1.m_imgLive.getDrawable()).getBitmap());
        assertTrue(new File(cam(SDC).getCamInfor().getImagePath()).exists());

        AppHost.back();
        AppHost.run(300);
        four = openFour(list);
        // Opening the view again shows the same camera in each tile as before.
        assertEquals("the tiles come back", SDC, ((LayCamShow) four.findViewById(R.id.camShow_Win1)).m_Cam.GetUID());
        assertEquals(FRT, ((LayCamShow) four.findViewById(R.id.camShow_Win2)).m_Cam.GetUID());
    }

    @Test
    public void fourCameraFullScreenOpensLiveViewAndSettingsNeedTheManagePassword() {
        CamListActivity list = startWith(new String[]{FRT, "123456", "Front Door"});
        CamShow4Activity four = openFour(list);
        LayCamShow t1 = four.findViewById(R.id.camShow_Win1);
        t1.m_btnAdd.performClick();
        AppHost.run(300);
        pick("Front Door");
        t1.m_btnAdd.performClick();
        // The first click on the tile's button assigns a camera; the second plays it.
        AppHost.run(1000);
        assertTrue(t1.m_bLiveRun);

        tap(four, R.id.imgWin1);
        AppHost.run(1000);
        CamLiveSmpActivity live = (CamLiveSmpActivity) AppHost.top();
        // A live view opened from a tile gets "win4" in its "call_win" extra.
        assertEquals("win4", live.getIntent().getStringExtra("call_win"));
        assertEquals(1920, ((GLESMyCamView) live.findViewById(R.id.liveImgView)).m_VideoWidth);
        AppHost.back();
        AppHost.run(1000);
        assertSame(four, AppHost.top());
        // After coming back, the tile is still streaming video at mode 1.
        assertEquals("the tile is still playing", 1, liveMode(FRT));

        t1.m_btnInfor.performClick();
        AppHost.run(300);
        // The tile's info button shows the four-view tool bar.
        assertEquals(View.VISIBLE, four.findViewById(R.id.layLiveTools).getVisibility());
        tap(four, R.id.imgToolSetup);
        four.pwd.setText("1111");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
        // A wrong password shows the error toast and the view stays in place.
        assertEquals(str(R.string.stralm_PwdError), ShadowToast.getTextOfLatestToast());
        assertSame(four, AppHost.top());

        t1.m_btnInfor.performClick();
        AppHost.run(300);
        tap(four, R.id.imgToolSetup);
        // With "2468" the settings screen opens for the tile's camera, passed in the "cam" extra.
        four.pwd.setText("2468");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(500);
        CamConfigFunActivity cfg = (CamConfigFunActivity) AppHost.top();
        assertEquals(FRT, ((BeanCam) cfg.getIntent().getSerializableExtra("cam")).getUID());
    }
}
