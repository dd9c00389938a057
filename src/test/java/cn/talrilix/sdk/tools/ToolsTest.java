/*
 * Robolectric tests of the sdk.tools helpers: SDCardTool's per-camera file names, the date
 * conversions of DateTimeTools and BeanAlamRec, JPGTools' saving and type detection,
 * CustomSectionedAdapter's cover binding and deletions, and ObjectsTool's comparing and copying of
 * configs. The first test chains these helpers. Names made by SDCardTool are written to disk,
 * registered in DBCamStore, listed by the adapter and then deleted through it. Native graphics
 * mode makes Bitmap compress and decode real image bytes, which the type detection and the cover
 * width check need.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomItemViewHolder;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;
import cn.talrilix.ulooka.R;

import com.zenvonia.p2pComm.P2PDataEMailCfg;
import com.zenvonia.p2pComm.P2PDataNTPCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG/PNG bytes
public class ToolsTest {
    /**
     * Camera UID; SDCardTool uses it as the name of the camera's folder under the app's storage
     * root.
     */
    static final String UID = "ZGCS_000101_FRT";

    /**
     * Writes data to path, replacing any file already there; the stream is closed even if the
     * write fails.
     */
    static void write(String path, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) { out.write(data); }
    }

    @Test
    public void cameraFileNamesAndTheReadersThatFindThem() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SDCardTool sd = new SDCardTool(ctx);
        // The camera's own folder, root/UID/, is the prefix of every name checked below.
        String cam = sd.GetAppStoreRootDir() + File.separator + UID + File.separator;

        assertEquals(cam + "Logo.jpg", sd.GetCameraImageFilePath(UID));
        // A snapshot name is SNAP_ followed by an 8-digit day, a 6-digit time and 3 milliseconds
        // digits, so two snapshots in the same second still differ.
        String snap = sd.MakeCameraSnapshotTmvFile(UID);
        assertTrue(snap, snap.matches(Pattern.quote(cam + "Snapshot/SNAP_") + "\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        // Building the name also creates the Snapshot folder; the later writes to snap rely on
        // that folder existing.
        assertTrue("the getter makes the folder", new File(snap).getParentFile().isDirectory());
        // A recording name takes the extension it is given and has no milliseconds part.
        String rec = sd.MakeCameraRecordTmvFileWithType(UID, ".mp4");
        assertTrue(rec, rec.matches(Pattern.quote(cam + "Record/REC_") + "\\d{8}_\\d{6}\\.mp4"));
        // the camera's SD names (day, hour, minute) land flat in Download; the reader finds the time in them
        assertEquals(cam + "Download/20240501_R011230.mp4", sd.MakeDownloadLocalFileName(UID, "/20240501/R011230.mp4"));
        Calendar c = Calendar.getInstance();
        // The seconds are set but the milliseconds are kept; dividing by 1000 below drops them.
        c.set(2024, Calendar.MAY, 1, 12, 0, 0);
        // The day comes from the C time and the hour and minute come from the SD name, which is R,
        // then day, hour and minute: R011230 gives 12:30.
        Date fromName = BeanAlamRec.TransCTimeIntTotimeFileName((int) (c.getTimeInMillis() / 1000), "R011230.mp4");
        c.setTime(fromName);
        // Joining the two fields works here only because both are two digits; a minute of 5 would
        // give "12:5".
        assertEquals("12:30", c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));

        // alarm images: one per index, named from the time string the alarm record stores
        String almTime = BeanAlamRec.TransCTimeIntToTimeStr(1714565110, false);
        // An alarm image name holds the alarm id 7, 14 digits taken from the stored time string,
        // and the picture index.
        String alm0 = sd.MakeCameraAlarmImgFile(UID, 7, almTime, 0);
        assertTrue(alm0, alm0.matches(Pattern.quote(cam + "Alarm/ALM_7_") + "\\d{14}_0\\.jpg"));
        // Only the index differs between the two names, so each picture of one alarm has its own
        // file.
        assertNotEquals(alm0, sd.MakeCameraAlarmImgFile(UID, 7, almTime, 1));

        // JPGTools: a saved cover is seen as JPEG; a PNG under a .jpg name is turned into one
        Bitmap bmp = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff336699);
        // The cover is the recording's path plus ".jpg"; the list and the delete below find it by
        // that name.
        assertTrue(JPGTools.SaveBitmapToJpeg(bmp, rec + ".jpg"));
        // init reads the file's header, and mFileType reports what the bytes are, whatever the
        // file name says.
        JPGTools jt = new JPGTools(rec + ".jpg");
        jt.init();
        assertEquals(JPGTools.JPEG_TYPE, jt.mFileType);
        // PNG bytes are saved under the snapshot's .jpg name.
        assertTrue(JPGTools.SaveBitmapToPNG(bmp, snap));
        // TransBMPToJPG rewrites the file in place, so its header then reads as JPEG.
        assertTrue(JPGTools.TransBMPToJPG(snap, ctx));
        jt = new JPGTools(snap);
        jt.init();
        assertEquals(JPGTools.JPEG_TYPE, jt.mFileType);
        write(snap, new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13});   //a PNG cut off before its size
        // The cut-off PNG cannot be decoded, so the conversion returns false and leaves the file
        // in place.
        assertFalse(JPGTools.TransBMPToJPG(snap, ctx));
        assertTrue(new File(snap).exists());

        // the local records list shows the recording's cover and deletes recording and cover
        write(rec, new byte[2048]);
        BeanCam bc = new BeanCam();
        bc.setID(1);
        bc.setName("Front Door");
        BeanMediaRec m = new BeanMediaRec();
        // Registers rec as a recording of camera 1; the 2048 bytes written just before give it a
        // real file to delete.
        m.SetupNewRecordAsf(rec, bc);
        DBCamStore db = DBCamStore.getInstance(ctx);
        m.setMDID((int) db.NewCamMediaRecord(m));
        // Recordings (type 1) of camera 1 are listed with the current time as reference, so the
        // new record falls in the first section.
        CustomSectionedAdapter adp = new CustomSectionedAdapter(ctx, db.SehCameraMediaRecord(1, 1), new Date(), CustomSectionedAdapter.BEAN_RECORD);
        // More than one position means a header row comes before the record.
        assertTrue(adp.getItemCount() > 1);
        // Position 1 is the first item of section 0; binding it loads the recording's cover into
        // m_imgShow.
        RecyclerView.ViewHolder h = adp.onCreateViewHolder(new FrameLayout(ctx), adp.getItemViewType(1));
        adp.onBindViewHolder(h, 1);
        assertEquals(64, ((BitmapDrawable) ((CustomItemViewHolder) h).m_imgShow.getDrawable()).getBitmap().getWidth());
        // Deleting the record through the adapter removes both the recording file and its cover.
        adp.deleteSpecifiedMediaFiles(db, (BeanMediaRec) adp.getItem(0, 0));
        assertFalse(new File(rec).exists() || new File(rec + ".jpg").exists());

        // the alarm list deletes each index's image of a record
        BeanAlamRec ar = new BeanAlamRec();
        // UID, alarm id and time are the three parts the adapter uses to rebuild each image name.
        ar.setUID(UID);
        ar.setAlmID(7);
        ar.setAlmtime(almTime);
        // For each index the image is written and then deleted through the adapter, so a wrong
        // index or name would leave the file on disk.
        for (int i = 0; i < 3; i++) {
            String f = sd.MakeCameraAlarmImgFile(UID, 7, almTime, i);
            write(f, new byte[64]);
            adp.deleteAlarmRecImage(ar, i);
            assertFalse(f, new File(f).exists());
        }
    }

    @Test
    public void dateConversionsAndDays() {
        int ctime = 1714565110; // seconds
        Date d = DateTimeTools.TransCTimeIntToDate(false, ctime);
        // The flag says the value is in milliseconds; the long multiply matters, because
        // 1714565110 * 1000 in int arithmetic would overflow.
        assertEquals(d, DateTimeTools.TransCTimeIntToDate(true, ctime * 1000L));
        // the alarm time string the code stores parses back to the same second
        assertEquals(d, DateTimeTools.parseAlarmDate(BeanAlamRec.TransCTimeIntToTimeStr(ctime, false)));
        // A time with slashes is not the stored format, so parsing gives null.
        assertNull(DateTimeTools.parseAlarmDate("2024/05/01 12:05"));
        BeanAlamRec ar = new BeanAlamRec();
        // The stored alarm time uses dashes between hour, minute and second as well; getRecDate
        // parses it back, giving hour 12.
        ar.setAlmtime("2024-05-01 12-05-10");
        Calendar c = Calendar.getInstance();
        c.setTime(ar.getRecDate());
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));

        Date zero = DateTimeTools.TruncateTimeToZero(d);
        c.setTime(zero);
        // None of the four fields can be negative, so a sum of 0 means all four are 0.
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
        assertTrue(DateTimeTools.isSameDay(zero, d));
        // The last millisecond of the day, midnight plus 24 * 3600 * 1000 - 1, is still the same
        // day; one millisecond before midnight is the day before.
        assertTrue(DateTimeTools.isSameDay(d, new Date(zero.getTime() + 24 * 3600 * 1000L - 1)));
        assertFalse(DateTimeTools.isSameDay(d, new Date(zero.getTime() - 1)));
        // calendarToData takes a 1-based month, hence the +1 on Calendar's 0-based month, and
        // returns that day's midnight.
        assertEquals(zero, DateTimeTools.calendarToData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void objectsToolComparesAndCopiesAConfig() {
        // ObjectsTool compares and copies two configs field by field.
        ObjectsTool tool = new ObjectsTool();
        P2PDataEMailCfg dev = new P2PDataEMailCfg();
        dev.Sender = "cam@example.com";
        dev.Recv = "me@example.com";
        dev.Port = 465;
        P2PDataEMailCfg edit = new P2PDataEMailCfg();
        // A fresh config keeps its defaults, so it differs from the filled one.
        assertFalse(tool.isDataSame(edit, dev));
        // Copying works between objects of the same class and reports true.
        assertTrue(tool.copyAttrValue2NewObj(dev, edit));
        assertTrue(tool.isDataSame(edit, dev));
        edit.Port = 587;
        // One changed field is enough for the two configs to differ again.
        assertFalse("a changed field is seen", tool.isDataSame(edit, dev));
        // The change was made on the copy only; the source keeps port 465.
        assertEquals(465, dev.Port);
        // Objects of two different config classes are never reported as the same, and copying
        // between them fails.
        assertFalse("other classes are never the same", tool.isDataSame((Object) edit, (Object) new P2PDataNTPCfg()));
        assertFalse(tool.copyAttrValue2NewObj((Object) edit, (Object) new P2PDataNTPCfg()));
    }
}
