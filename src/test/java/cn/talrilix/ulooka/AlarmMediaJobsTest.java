/*
 * End-to-end Robolectric tests that drive the app through AppHost from launch and check its
 * user-facing jobs. Alarms from ShadowNvcP2PComm are stored, notified, listed by week, filtered,
 * viewed, shared and deleted. The media tab's Local and Camera pages list, select, delete and
 * download files, and the player plays a local recording and an SD-card file. Each test seeds
 * cameras into DBCamStore before launch, then taps views, picks dialog items and lets the looper
 * run for fixed times. The static helpers read results back from the view tree, the database, the
 * notification manager and the files SDCardTool names.
 */
package cn.talrilix.ulooka;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.ShadowNvcP2PComm;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alarms (rdAlarm tab), the media pages (rdSnapShot tab: Local and Camera) and the player, each
 * run from the app's start on the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMediaJobsTest {
    /**
     * UIDs of the two cameras ShadowNvcP2PComm answers for; the SD-card files listed on the Camera
     * page belong to SDC, shown as Garage.
     */
    static final String FRT = "ZGCS_000101_FRT", SDC = "ZGCS_000103_SDC";

    /**
     * Each test is a new start of the app: no camera manager, database or alarm manager left from
     * the last one, and ButterKnife's click gate open (a click closes it until the main looper runs,
     * and the looper of the last test is gone).
     */
    @Before
    public void freshProcess() {
        AppHost.freshProcess();
    }

    @After
    public void endProcess() {
        // Closes the started app, so nothing of it runs into the next test's fresh start.
        AppHost.end();
    }

    /** A tap on a button; the looper runs after it, as between two taps of a user. */
    static void tap(View v) {
        // After the click the looper runs for 100 ms, so work the click posts is done before the
        // next step.
        v.performClick();
        AppHost.run(100);
    }

    static Context app() {return RuntimeEnvironment.getApplication();}

    /**
     * Resource texts are looked up, so the assertions follow whatever the app's strings say.
     */
    static String str(int id) {return app().getString(id);}

    /** A camera the user added earlier. */
    static void addedEarlier(String uid, String pwd, String name, boolean bPush) {
        // The camera goes straight into DBCamStore before launch, so the app finds it at start;
        // the push flag decides later whether an alarm notifies.
        BeanCam b = new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        b.SetDevicePushEnabled(bPush);
        DBCamStore.getInstance(app()).UpdateCamInfor(b);
    }

    static void startApp(String... uids) {
        // The app runs for 4000 ms of looper time, and by then each named camera must report link
        // status 4; otherwise the test stops with the UID in its message.
        AppHost.launch(4000);
        for (String uid : uids)
            assertEquals(uid, 4, ShadowNvcP2PComm.getLinkStatus(uid));
    }

    static void tab(int id) {
        // The radio button is looked up on MainActivity, even when another activity is on top, and
        // the looper then runs 500 ms for the tab's page.
        AppHost.find(MainActivity.class).findViewById(id).performClick();
        AppHost.run(500);
    }

    /** Every text of the view tree, in order. */
    static List<String> texts(View v) {
        // Depth first, a view before its children, so index 0 of a list's texts is its first
        // section header.
        List<String> l = new ArrayList<>();
        if (v instanceof TextView)
            l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    static String text(View root, int id) {return ((TextView) root.findViewById(id)).getText().toString();}

    static String text(android.app.Activity a, int id) {return text(a.getWindow().getDecorView(), id);}

    /** The shown row of the list whose text view (id) starts with the given text. */
    static View row(RecyclerView rv, int id, String start) {
        // Only the RecyclerView's attached children are searched, so a row scrolled out of view is
        // not found and the error lists what is shown instead.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(id);
            if (t instanceof TextView && ((TextView) t).getText().toString().startsWith(start))
                return rv.getChildAt(i);
        }
        throw new AssertionError("no row '" + start + "' in " + texts(rv));
    }

    /** The shown row of the Local page whose download is running (its progress bar shows). */
    static View downloading() {
        // A visible progress bar is what marks a row as the running download.
        RecyclerView rv = localList();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View b = rv.getChildAt(i).findViewById(R.id.prgBar);
            if (b != null && b.getVisibility() == View.VISIBLE)
                return rv.getChildAt(i);
        }
        throw new AssertionError("no download running in " + texts(rv));
    }

    static List<String> items(AlertDialog d) {
        List<String> l = new ArrayList<>();
        ListView lst = d.getListView();
        // Each dialog item is read from the list adapter and turned into its text with
        // String.valueOf.
        for (int i = 0; i < lst.getAdapter().getCount(); i++)
            l.add(String.valueOf(lst.getAdapter().getItem(i)));
        return l;
    }

    static void pick(AlertDialog d, int i) {
        // Clicks item i with no view, passing i as both position and id, then runs the looper 300
        // ms for the pick's effect.
        d.getListView().performItemClick(null, i, i);
        AppHost.run(300);
    }

    static int count(Cursor c) {
        // The count is read before the cursor is closed, so callers can pass in a fresh query
        // inline.
        int n = c.getCount();
        c.close();
        return n;
    }

    static BeanAlamRec alarmRow() {
        // Camera id -1 selects the alarms of all cameras; the helper fails unless exactly one
        // alarm is stored.
        Cursor c = DBCamStore.getInstance().SehAlarmRecord(-1, 0);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        BeanAlamRec r = BeanAlamRec.ReadAlarmRecFromDB(c);
        c.close();
        return r;
    }

    static List<BeanMediaRec> mediaRows(int nType) {
        List<BeanMediaRec> l = new ArrayList<>();
        // Camera id 0 selects all cameras; in these tests type 0 holds snapshots, type 1
        // recordings and type 2 downloads.
        Cursor c = DBCamStore.getInstance().SehCameraMediaRecord(nType, 0);
        while (c.moveToNext())
            l.add(BeanMediaRec.ReadMediaRecFromDB(c));
        c.close();
        return l;
    }

    static File alarmImage(BeanAlamRec r, int idx) {
        // The name is rebuilt from the record's UID, id and time with the same SDCardTool call the
        // app uses, so it points at the file the app wrote.
        return new File(new SDCardTool(app()).MakeCameraAlarmImgFile(r.getUID(), r.getAlmID(), r.getAlmTime(), idx));
    }

    static List<Notification> notices(String title) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> l = new ArrayList<>();
        // Keeps only the posted notifications whose title equals the given text, such as a camera
        // name or a snapshot's media time.
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                l.add(n);
        return l;
    }

    /**
     * Valid only while CamRecordView_HDPro is on top; the Local page's list is read from its
     * fragment field.
     */
    static RecyclerView localList() {return ((CamRecordView_HDPro) AppHost.top()).m_frgRecLocal.m_vwRecycler;}

    static RecyclerView cameraList() {
        // The Camera page's list is found in its fragment's view, which exists only once that page
        // has been shown.
        return (RecyclerView) ((CamRecordView_HDPro) AppHost.top()).m_frgCamera.getView().findViewById(R.id.vwRecycler);
    }

    /** The Camera page, with a camera chosen from the dialog it asks with. */
    static RecyclerView cameraPage(String name) {
        // The Camera button opens a dialog that lists P2PCam objects.
        AppHost.top().findViewById(R.id.btnCam).performClick();
        AppHost.run(300);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView lst = d.getListView();
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            // The camera is picked by name, and 1000 ms of looper time lets its SD-card list load
            // before the list is returned.
            if (name.equals(((com.zenvonia.p2pComm.P2PCam) lst.getAdapter().getItem(i)).getCameraName())) {
                pick(d, i);
                AppHost.run(1000);
                return cameraList();
            }
        }
        throw new AssertionError(name);
    }

    /** Runs the app while the player's own one-second timer (a real thread) counts. */
    static void runUntilPlayerCloses(int nMaxSec) throws InterruptedException {
        // The player's timer runs on a real thread, so wall time has to pass as well: each round
        // runs the looper 200 ms and sleeps 200 ms, and 8 seconds allow 40 rounds.
        for (int i = 0; i < nMaxSec * 5 && AppHost.find(AsfPlayerActivity.class) != null; i++) {
            AppHost.run(200);
            Thread.sleep(200);
        }
        assertNull("the player closes at the end of the file", AppHost.find(AsfPlayerActivity.class));
    }

    /** A tap in the middle of the video, as the user taps to pause. */
    static void tapVideo(AsfPlayerActivity p) {
        // Half the screen's height is taken as the middle of the picture.
        tapVideoAt(p, p.getResources().getDisplayMetrics().heightPixels / 2);
    }

    static void tapVideoAt(AsfPlayerActivity p, int y) {
        View v = p.findViewById(R.id.liveImgView);
        int x = p.getResources().getDisplayMetrics().widthPixels / 2;
        // A down and an up at the same point, 50 ms apart, make a tap; the looper then runs 300 ms
        // for its effect.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(300);
    }

    /** The played seconds of the player's "hh:mm:ss/hh:mm:ss" label. */
    static int secs(String label) {
        // Only the first eight characters, the played part, are read: "00:01:05/00:02:00" gives 0
        // * 3600 + 1 * 60 + 5 = 65.
        String[] a = label.substring(0, 8).split(":");
        return Integer.parseInt(a[0]) * 3600 + Integer.parseInt(a[1]) * 60 + Integer.parseInt(a[2]);
    }

    static void seek(AsfPlayerActivity p, int ms) {
        SeekBar sb = p.findViewById(R.id.sekPlayerPos);
        // The position is in milliseconds. setProgress does not raise touch callbacks, so the
        // activity's stop-tracking handler is called directly, as when a user lets the bar go.
        sb.setProgress(ms);
        p.onStopTrackingTouch(sb);
        AppHost.run(300);
    }

    //=================================================================== job: alarms
    @Test
    public void alarmIsStoredNotifiedListedFilteredViewedSharedAndDeleted() throws Exception {
        // Both cameras have push on, so an alarm from either one should notify.
        addedEarlier(FRT, "123456", "Front Door", true);
        addedEarlier(SDC, "garage01", "Garage", true);
        startApp(FRT, SDC);

        // the front door camera sees motion and sends three pictures
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 1, 3));
        AppHost.run(1000);
        BeanAlamRec r = alarmRow();
        assertEquals("Front Door", r.getCamName());
        assertEquals(str(R.string.str_AlmMoveDet), r.getAlmMsg());
        assertEquals(1, r.getAlmType());
        // Each of the three pictures must decode, so real image bytes were saved, not just names.
        for (int i = 0; i < 3; i++)
            assertNotNull("picture " + i, BitmapFactory.decodeFile(alarmImage(r, i).getPath()));
        // One notice is titled with the camera name and has the alarm message as its text.
        List<Notification> ns = notices("Front Door");
        assertEquals(1, ns.size());
        assertEquals(str(R.string.str_AlmMoveDet), String.valueOf(ns.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // tapping the notification opens the app on the alarm tab
        ns.get(0).contentIntent.send();
        AppHost.run(500);
        assertEquals(CamAlarmView.class, AppHost.top().getClass());
        assertTrue(((RadioButton) AppHost.find(MainActivity.class).findViewById(R.id.rdAlarm)).isChecked());
        RecyclerView rv = AppHost.top().findViewById(R.id.vwRecycler);
        List<String> shown = texts(rv);
        // Row 0 is the week header, with the camera filter in brackets after a tab.
        assertEquals(str(R.string.str_Title_ThisWeek) + "\t[All cameras]", shown.get(0));
        // The alarm row shows the camera name and the message, separated by two tabs.
        assertEquals("Front Door\t\t" + str(R.string.str_AlmMoveDet), shown.get(1));

        // filtered to the garage camera the list has no alarm; back to all cameras it has
        AppHost.top().findViewById(R.id.btnFilter).performClick();
        AppHost.run(200);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, d.getListView().getAdapter().getCount());       //all cameras, then each camera
        // Item 2 is the second stored camera, Garage; its filter leaves this week's section
        // without the Front Door alarm.
        pick(d, 2);
        assertEquals(str(R.string.str_Title_ThisWeek) + "\t[Garage]", texts(rv).get(0));
        assertFalse(texts(rv).contains("Front Door\t\t" + str(R.string.str_AlmMoveDet)));
        AppHost.top().findViewById(R.id.btnFilter).performClick();
        AppHost.run(200);
        // Item 0 puts back the all-cameras view.
        pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
        assertEquals(str(R.string.str_Title_ThisWeek) + "\t[All cameras]", texts(rv).get(0));

        // the alarm opens in the picture viewer: swipe, delete one picture, share another
        row(rv, R.id.lbAlmType, "Front Door").performClick();
        AppHost.run(500);
        CamSnapshotViewItem_HDPro v = (CamSnapshotViewItem_HDPro) AppHost.top();
        assertEquals(str(R.string.str_Alarm), text(v, R.id.lbSehCamera));
        Gallery g = v.findViewById(R.id.gyShow);
        assertEquals(3, g.getCount());
        // The detail label ends in the picture's index, "-0" for the first.
        assertTrue(text(v, R.id.lbImgDetail).endsWith("-0"));
        g.setSelection(1);
        AppHost.run(200);
        assertTrue(text(v, R.id.lbImgDetail).endsWith("-1"));
        // btnReSeh deletes the selected picture, index 1: its file goes, the others stay, and the
        // viewer moves on to picture 2, so the label keeps file indexes rather than positions.
        v.findViewById(R.id.btnReSeh).performClick();
        AppHost.run(200);
        assertEquals(2, g.getCount());
        assertFalse(alarmImage(r, 1).exists());
        assertTrue(alarmImage(r, 0).exists());
        assertTrue(text(v, R.id.lbImgDetail).endsWith("-2"));
        // A long press on position 1, which now holds picture 2, opens a menu whose first item is
        // Share.
        g.getOnItemLongClickListener().onItemLongClick(g, g.getSelectedView(), 1, 1);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_ActionShare), items(share).get(0));
        pick(share, 0);
        // The chooser is the last intent the app sent outside; the ACTION_SEND it wraps streams
        // picture 2's file.
        Intent chooser = AppHost.outside().get(AppHost.outside().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(alarmImage(r, 2).getName()));
        v.findViewById(R.id.btnBack).performClick();
        AppHost.run(300);
        assertEquals(CamAlarmView.class, AppHost.top().getClass());

        // long-press: delete this alarm; its row and remaining pictures go
        rv = AppHost.top().findViewById(R.id.vwRecycler);
        row(rv, R.id.lbAlmType, "Front Door").performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_DelAlarmRec), items(menu).get(0));
        // The first menu item deletes the alarm: its database row, the pictures left on disk and
        // its list row all go.
        pick(menu, 0);
        assertEquals(0, count(DBCamStore.getInstance().SehAlarmRecord(-1, 0)));
        assertFalse(alarmImage(r, 0).exists());
        assertFalse(alarmImage(r, 2).exists());
        assertFalse(texts(rv).contains("Front Door\t\t" + str(R.string.str_AlmMoveDet)));
    }

    /** Push off: the alarm is kept, no notice. A doorbell press saves a snapshot and always notifies. */
    @Test
    public void alarmOfACameraWithPushOffIsKeptSilentlyAndADoorbellPressSavesASnapshotAndNotifies() {
        // With push off the alarm is still stored with its picture, but no notice is posted.
        addedEarlier(FRT, "123456", "Front Door", false);
        startApp(FRT);
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 3, 1));
        AppHost.run(1000);
        assertEquals(str(R.string.str_AlmVoiceDet), alarmRow().getAlmMsg());
        assertTrue(alarmImage(alarmRow(), 0).exists());
        assertTrue(notices("Front Door").isEmpty());

        // Type 4 is the doorbell press: no new alarm row is stored; instead one type 0 snapshot of
        // the camera is saved.
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 4, 1));
        AppHost.run(1000);
        assertEquals("the doorbell makes no alarm", 1, count(DBCamStore.getInstance().SehAlarmRecord(-1, 0)));
        List<BeanMediaRec> snaps = mediaRows(0);
        assertEquals(1, snaps.size());
        assertEquals("Front Door", snaps.get(0).getCamName());
        assertNotNull(BitmapFactory.decodeFile(snaps.get(0).getMediaPath()));
        // The doorbell notice is titled with the snapshot's media time and is posted even though
        // push is off.
        List<Notification> ns = notices(snaps.get(0).getMediaTime());
        assertEquals(1, ns.size());
        assertEquals("Front Door - " + str(R.string.str_doorbell_button_click),
                String.valueOf(ns.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Alarms fall into this week, last week and older; Delete all removes every alarm and picture. */
    @Test
    public void alarmsAreGroupedByWeekAndDeleteAllRemovesThemAll() {
        addedEarlier(FRT, "123456", "Front Door", true);
        Calendar week = Calendar.getInstance();
        // Noon keeps the day shift below clear of midnight.
        week.set(Calendar.HOUR_OF_DAY, 12);
        // DAY_OF_WEEK is 1 on Sunday, so adding 1 minus it goes back to Sunday: on a Wednesday (4)
        // it adds -3.
        week.add(Calendar.DAY_OF_MONTH, 1 - week.get(Calendar.DAY_OF_WEEK));     //noon of the week's first day
        // One day before that Sunday falls in last week, and ten days before falls in an older
        // week.
        long[] when = {week.getTimeInMillis() - 86400000L, week.getTimeInMillis() - 10 * 86400000L};
        String[] msg = {"Last week's alarm", "Older alarm"};
        for (int i = 0; i < 2; i++) {
            BeanAlamRec a = new BeanAlamRec();
            // Stored directly with camera id 1, the id the test takes the single added camera to
            // have; these two alarms have no pictures.
            a.setCamID(1);
            a.setCamName("Front Door");
            a.setUID(FRT);
            a.setAlmMsg(msg[i]);
            a.setAlmType(1);
            a.setAlmtime(BeanAlamRec.TransCTimeIntToTimeStr((int) (when[i] / 1000), false));
            DBCamStore.getInstance().UpdateAlarmRecord(a);
        }
        startApp(FRT);
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 1, 1));
        AppHost.run(1000);
        tab(R.id.rdAlarm);
        RecyclerView rv = AppHost.top().findViewById(R.id.vwRecycler);
        CustomSectionedAdapter apd = (CustomSectionedAdapter) rv.getAdapter();
        // Three sections, this week, last week and older, each hold one alarm in that order.
        assertEquals(3, apd.getSectionCount());
        String[] expect = {str(R.string.str_AlmMoveDet), msg[0], msg[1]};
        for (int s = 0; s < 3; s++) {
            assertEquals(1, apd.getItemCountForSection(s));
            assertEquals(expect[s], ((BeanAlamRec) apd.getItem(s, 0)).getAlmMsg());
        }
        // The first row of camera 1's alarms is taken as the fired one; only that alarm has a
        // picture file.
        Cursor c = DBCamStore.getInstance().SehAlarmRecord(1, 0);
        c.moveToFirst();
        BeanAlamRec newest = BeanAlamRec.ReadAlarmRecFromDB(c);
        c.close();
        assertTrue(alarmImage(newest, 0).exists());

        row(rv, R.id.lbAlmType, "Front Door").performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The second menu item is Delete all, which empties the database and removes the fired
        // alarm's picture.
        assertEquals(str(R.string.str_delAll), items(menu).get(1));
        pick(menu, 1);
        assertEquals(0, count(DBCamStore.getInstance().SehAlarmRecord(-1, 0)));
        assertFalse(alarmImage(newest, 0).exists());
        // The sections are kept but all hold no items.
        for (int s = 0; s < 3; s++)
            assertEquals(0, apd.getItemCountForSection(s));
    }

    //=================================================================== job: media pages
    @Test
    @Config(qualifiers = "w360dp-h640dp")       //a phone's screen: the Local page shows the running download below the tab bar
    public void mediaTabListsLocalFilesAndTheCameraSdCardWhichIsDeletedAndDownloadedFrom() throws Exception {
        addedEarlier(FRT, "123456", "Front Door", true);
        addedEarlier(SDC, "garage01", "Garage", true);
        startApp(FRT, SDC);
        // A doorbell press leaves a snapshot for the Local page to list.
        assertTrue(ShadowNvcP2PComm.fireAlarm(FRT, 4, 1));     //a doorbell press leaves a snapshot
        AppHost.run(1000);
        BeanMediaRec snap = mediaRows(0).get(0);

        // Local page: the snapshot, opened in the picture viewer
        tab(R.id.rdSnapShot);
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());
        // Opening the media tab shows the picture operation tip as a toast.
        assertEquals(str(R.string.str_Picture_OperTip), ShadowToast.getTextOfLatestToast());
        row(localList(), R.id.title, snap.getMediaTime()).findViewById(R.id.imgShow).performClick();
        AppHost.run(300);
        CamSnapshotViewItem_HDPro v = (CamSnapshotViewItem_HDPro) AppHost.top();
        // The viewer is titled as a snapshot, shows the media time and holds one picture.
        assertEquals(str(R.string.str_Snapshot), text(v, R.id.lbSehCamera));
        assertEquals(snap.getMediaTime(), text(v, R.id.lbImgDetail));
        assertEquals(1, ((Gallery) v.findViewById(R.id.gyShow)).getCount());
        AppHost.back();
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());

        // Camera page: the garage camera's SD card, one section per day, newest first
        RecyclerView cam = cameraPage("Garage");
        List<String> shown = texts(cam);
        assertTrue(shown.toString(), shown.get(0).endsWith("[Garage]"));
        // Each file row reads as name, comma, size in MB. The order checks newest first across
        // days (day 18 before day 17) and within a day (12:30 before 10:30).
        int d18 = shown.indexOf("R181000.mp4, 2.15MByte"), d17a = shown.indexOf("R171230.mp4, 3.23MByte"),
                d17b = shown.indexOf("R171030.mp4, 4.30MByte");
        assertTrue(shown.toString(), d18 > 0 && d18 < d17a && d17a < d17b);
        // The text right after day 18's only file is the next day's header.
        assertTrue(shown.get(d18 + 1).endsWith("[Garage]"));        //the next day's header

        // Delete with nothing selected only asks to select first
        tap(AppHost.top().findViewById(R.id.btnEdit));
        tap(AppHost.top().findViewById(R.id.btnDel));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_AskSelRecord), text(ask.getWindow().getDecorView(), android.R.id.message));
        assertEquals(View.GONE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // select one file, delete it on the device
        row(cam, R.id.title, "R171030.mp4").findViewById(R.id.imgShow).performClick();
        AppHost.run(100);
        assertEquals(View.VISIBLE, row(cam, R.id.title, "R171030.mp4").findViewById(R.id.imgSel).getVisibility());
        tap(AppHost.top().findViewById(R.id.btnDel));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.str_DelForSure), text(sure.getWindow().getDecorView(), android.R.id.message));
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowNvcP2PComm.Camera dev = ShadowNvcP2PComm.getCamera(SDC);
        CustomSectionedAdapter sdApd = (CustomSectionedAdapter) cam.getAdapter();
        // Up to 50 rounds of 50 ms looper time and 50 ms sleep, until the adapter leaves select
        // mode after the delete thread ends.
        for (int i = 0; i < 50 && sdApd.isSelectMode(); i++) {      //the delete runs on a thread of its own
            AppHost.run(50);
            Thread.sleep(50);
        }
        // The camera received the delete command for that file, and two files remain on it.
        assertTrue(dev.commands.contains("sddel:R171030.mp4"));
        assertEquals(2, dev.files.size());
        // 5500 ms of looper time let the page list the card again without the deleted file.
        AppHost.run(5500);
        assertFalse(texts(cam).contains("R171030.mp4, 4.30MByte"));
        assertTrue(texts(cam).contains("R171230.mp4, 3.23MByte"));

        // download a file: a type 2 row that runs to done, with the file written
        row(cam, R.id.title, "R181000.mp4").findViewById(R.id.imgMore).performClick();
        AppHost.run(100);
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        // The row's More menu has Download as its second item.
        assertEquals(str(R.string.str_Download), items(more).get(1));
        pick(more, 1);
        assertEquals("R181000.mp4 " + str(R.string.str_Downloading), ShadowToast.getTextOfLatestToast());
        // The new type 2 row starts with status 0 and holds the SD file's name as its camera name
        // while the download runs.
        BeanMediaRec dl = mediaRows(2).get(0);
        assertEquals(0, dl.getStatus());
        assertEquals("R181000.mp4", dl.getCamName());
        tap(AppHost.top().findViewById(R.id.btnLocal));
        // The Local page shows the bytes received of the total: 2202.00 / 4 = 550.50 KB.
        assertEquals("550.50KB / 2202.00KB", text(downloading(), R.id.title));   //a quarter done
        AppHost.run(1200);
        // After another 1200 ms the row has status 1 and the camera's name in place of the file
        // name.
        dl = mediaRows(2).get(0);
        assertEquals(1, dl.getStatus());
        assertEquals("Garage", dl.getCamName());
        try (DataInputStream in = new DataInputStream(new FileInputStream(dl.getMediaPath()))) {
            // The first four bytes, read big-endian, must match the camera's recording format.
            assertEquals(0x53524543, in.readInt());      //the camera's recording format
        }
        // The finished row is titled with the recording's start date and its size: 2202 KB / 1024
        // is about 2.15 MB.
        View done = row(localList(), R.id.title, "5/18/24");     //the recording's start
        assertTrue(text(done, R.id.title).endsWith("2.15MB"));
        assertEquals(View.GONE, done.findViewById(R.id.prgBar).getVisibility());

        // the download opens in the player, which saves its cover picture
        done.findViewById(R.id.imgShow).performClick();
        AppHost.run(600);
        AsfPlayerActivity p = (AsfPlayerActivity) AppHost.top();
        assertTrue(text(p, R.id.lbPlayFile).endsWith("R181000.mp4"));
        assertNotNull(BitmapFactory.decodeFile(dl.getMediaPath() + ".jpg"));
        AppHost.back();

        // Local page: select the snapshot, delete the selection; the download stays
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());
        // Select mode, mark the snapshot, Delete: only marked rows go, so the download's row
        // stays.
        tap(AppHost.top().findViewById(R.id.btnEdit));
        row(localList(), R.id.title, snap.getMediaTime()).findViewById(R.id.imgShow).performClick();
        tap(AppHost.top().findViewById(R.id.btnDel));
        AppHost.run(200);
        assertTrue(mediaRows(0).isEmpty());
        assertFalse(new File(snap.getMediaPath()).exists());
        assertEquals(1, mediaRows(2).size());
        assertFalse(texts(localList()).contains(snap.getMediaTime()));
    }

    /** Select mode: a tap marks or unmarks instead of opening; leaving the mode clears the marks. */
    @Test
    public void localSelectionTogglesAndLeavingSelectModeClearsIt() {
        addedEarlier(FRT, "123456", "Front Door", true);
        startApp(FRT);
        ShadowNvcP2PComm.fireAlarm(FRT, 4, 1);
        AppHost.run(1000);
        String t = mediaRows(0).get(0).getMediaTime();
        tab(R.id.rdSnapShot);
        // Delete is hidden until select mode is entered.
        View edit = AppHost.top().findViewById(R.id.btnEdit), del = AppHost.top().findViewById(R.id.btnDel);
        assertEquals(View.GONE, del.getVisibility());
        tap(edit);
        assertEquals(View.VISIBLE, del.getVisibility());
        View img = row(localList(), R.id.title, t).findViewById(R.id.imgShow);
        // Two taps in select mode mark and then unmark the file, and neither opens the viewer.
        img.performClick();
        img.performClick();
        AppHost.run(100);
        assertEquals("no viewer in select mode", CamRecordView_HDPro.class, AppHost.top().getClass());
        // The adapter's first item is the snapshot; its tag is the mark, 0 when unmarked and 1
        // when marked.
        BeanMediaRec shown = (BeanMediaRec) ((CustomSectionedAdapter) localList().getAdapter()).getItem(0, 0);
        assertEquals("tapped twice: unmarked", 0, shown.tag);
        img.performClick();
        // The mark is read without running the looper, so the tap sets it at once.
        assertEquals(1, shown.tag);
        // Leaving select mode hides Delete and the mark icon.
        tap(edit);        //leaves select mode
        AppHost.run(100);
        assertEquals(View.GONE, del.getVisibility());
        assertEquals(View.GONE, row(localList(), R.id.title, t).findViewById(R.id.imgSel).getVisibility());
        // Back in select mode the earlier mark is gone, so Delete removes nothing.
        tap(edit);
        tap(del);
        AppHost.run(100);
        assertEquals("nothing marked, nothing deleted", 1, mediaRows(0).size());
    }

    /** A running download is not opened or shared; deleting it stops it at the camera; a file is downloaded once. */
    @Test
    public void runningDownloadCanOnlyBeDeletedWhichStopsIt() {
        addedEarlier(SDC, "garage01", "Garage", true);
        startApp(SDC);
        tab(R.id.rdSnapShot);
        RecyclerView cam = cameraPage("Garage");
        // Download is picked twice without the looper running between; the second pick finds the
        // same file and only shows the already-exists toast.
        for (int i = 0; i < 2; i++) {
            row(cam, R.id.title, "R171230.mp4").findViewById(R.id.imgMore).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        }
        assertEquals("R171230.mp4 " + str(R.string.str_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mediaRows(2).size());
        // The path the download writes to, checked after it is deleted.
        String local = mediaRows(2).get(0).getMediaPath();

        tap(AppHost.top().findViewById(R.id.btnLocal));
        View dl = downloading();
        // A tap on the running row does not open the player.
        dl.findViewById(R.id.imgShow).performClick();
        AppHost.run(50);
        assertEquals("not played while downloading", CamRecordView_HDPro.class, AppHost.top().getClass());
        // A long press raises no new dialog, so the latest dialog is still the one seen before.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dl.findViewById(R.id.imgShow).performLongClick();
        assertEquals("no share/delete menu while downloading", before, ShadowAlertDialog.getLatestAlertDialog());
        // The More menu of a running download offers Delete only.
        dl.findViewById(R.id.imgMore).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, items(menu).size());
        assertEquals(str(R.string.str_DelRec), items(menu).get(0));
        // Deleting removes the row at once; after 2 s the file is not on disk and the camera (id
        // 1, the only camera) keeps no download item for that name.
        pick(menu, 0);
        assertTrue(mediaRows(2).isEmpty());
        AppHost.run(2000);
        assertFalse("the camera stopped sending it", new File(local).exists());
        assertNull(P2PCamMng.GetInstance().GetP2PCamByCamID(1).GetDownloadItem("R171230.mp4"));
    }

    //=================================================================== job: player
    @Test
    public void playerPlaysARecordingAndAnSdCardFileWithPauseSpeedSeekAndEnd() throws Exception {
        addedEarlier(SDC, "garage01", "Garage", true);
        startApp(SDC);
        // a recording made in the live view
        ListView cams = AppHost.top().findViewById(R.id.lstFun);
        // The list item at position 1 opens the live view, where the record button sits.
        cams.performItemClick(null, 1, 1);
        AppHost.run(2000);
        // Recording runs from the first press to the second, about 6 s of looper time, and is then
        // stored as a type 1 record.
        AppHost.top().findViewById(R.id.imgLiveRec).performClick();
        AppHost.run(6000);
        AppHost.top().findViewById(R.id.imgLiveRec).performClick();
        AppHost.run(500);
        AppHost.back();
        AppHost.run(500);
        BeanMediaRec rec = mediaRows(1).get(0);

        tab(R.id.rdSnapShot);
        row(localList(), R.id.title, rec.getMediaTime()).findViewById(R.id.imgShow).performClick();
        AppHost.run(1000);
        AsfPlayerActivity p = (AsfPlayerActivity) AppHost.top();
        assertEquals(new File(rec.getMediaPath()).getName(), text(p, R.id.lbPlayFile));
        String t1 = text(p, R.id.lbPlayTime);
        // About a second into playback the label shows 0 or 1 s played of a 5 or 6 s file.
        assertTrue(t1, t1.matches("00:00:0[01]/00:00:0[56]"));

        // A tap at y = 5, above the picture, neither pauses playback nor shows the play overlay.
        tapVideoAt(p, 5);       //above the picture: no pause
        assertEquals(1, nvcP2PComm.ASFisPlaying(0));
        assertEquals(View.GONE, p.findViewById(R.id.layPlay).getVisibility());
        // A tap on the picture pauses: the overlay shows, ASFisPlaying(0) returns 0, and the
        // played time stays fixed for a second.
        tapVideo(p);        //on the picture: pause
        assertEquals(View.VISIBLE, p.findViewById(R.id.layPlay).getVisibility());
        assertEquals(0, nvcP2PComm.ASFisPlaying(0));
        String t2 = text(p, R.id.lbPlayTime);
        AppHost.run(1000);
        assertEquals(t2, text(p, R.id.lbPlayTime));

        // Letting the bar go at 3000 ms resumes playback from 3 s.
        seek(p, 3000);      //resumes where the bar was let go
        assertEquals(1, nvcP2PComm.ASFisPlaying(0));
        assertTrue(text(p, R.id.lbPlayTime).startsWith("00:00:03/"));

        // Pause, then the speed button: play speed becomes 4 and the overlay closes.
        tapVideo(p);
        p.findViewById(R.id.btnPlaySpeed).performClick();       //fast play
        assertEquals(4, nvcP2PComm.ASFGetPlaySpeed(0));
        assertEquals(View.GONE, p.findViewById(R.id.layPlay).getVisibility());
        // At the end of the file the player closes by itself and the media page is on top again.
        runUntilPlayerCloses(8);
        assertEquals(CamRecordView_HDPro.class, AppHost.top().getClass());

        // an SD-card file of the camera, played on the camera
        RecyclerView cam = cameraPage("Garage");
        row(cam, R.id.title, "R181000.mp4").findViewById(R.id.imgShow).performClick();
        AppHost.run(2000);
        p = (AsfPlayerActivity) AppHost.top();
        assertTrue(text(p, R.id.lbPlayFile).endsWith("R181000.mp4"));
        assertNotEquals("00:00:00/00:00:30", text(p, R.id.lbPlayTime));
        assertTrue(text(p, R.id.lbPlayTime).endsWith("/00:00:30"));
        // Pausing on the camera also holds the played time fixed.
        tapVideo(p);
        t2 = text(p, R.id.lbPlayTime);
        AppHost.run(1000);
        assertEquals("paused on the camera", t2, text(p, R.id.lbPlayTime));
        // Fast play moves at least 3 s in one second of looper time.
        tap(p.findViewById(R.id.btnPlaySpeed));     //fast play on the camera
        AppHost.run(1000);
        assertTrue(t2 + " -> " + text(p, R.id.lbPlayTime), secs(text(p, R.id.lbPlayTime)) >= secs(t2) + 3);
        // Seeking to 20000 ms makes the camera continue from 20 s; the player then runs to the end
        // and closes.
        seek(p, 20000);
        assertTrue(text(p, R.id.lbPlayTime).startsWith("00:00:20/"));
        AppHost.run(3000);
        runUntilPlayerCloses(8);
    }
}
