package cn.talrilix.sdk.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's storage folders and file names. Everything lives under the app's external files
 * folder, or its internal files folder when there is none:
 * <pre>
 *   root/uid/Logo.jpg                              camera thumbnail in the list
 *   root/uid/Snapshot/SNAP_yyyyMMdd_HHmmss_SSS.jpg
 *   root/uid/Record/REC_yyyyMMdd_HHmmss.mp4        its cover is the same path plus ".jpg"
 *   root/uid/Alarm/ALM_almid_yyyyMMddHHmmss_idx.jpg
 *   root/uid/Download/SD card path with '/' as '_' (cover: path plus ".jpg")
 *   root/uid/CloudCache/
 *   root/Share/uid_Share.png, root/Share/uid_QR.jpg
 *   root/CrashTrace/
 * </pre>
 * Every path getter creates the folder it points into.
 */
public class SDCardTool {
    static final String TAG = "SDCardTool";

    static final String DIR_SNAPSHOT = "Snapshot";
    static final String DIR_RECORD   = "Record";
    static final String DIR_ALARM    = "Alarm";
    static final String DIR_DOWNLOAD = "Download";
    static final String DIR_CLOUD    = "CloudCache";
    static final String DIR_SHARE    = "Share";
    static final String DIR_CRASH    = "CrashTrace";

    /** Root of the last SDCardTool made, for the static checks that have no Context. */
    static String s_strRootDir = null;

    private Context m_Context;
    private String  m_strRootDir;

    public SDCardTool(Context ctx) {
        m_Context = ctx;
        File dir = ctx.getExternalFilesDir(null);
        if (dir == null)
            dir = ctx.getFilesDir();
        m_strRootDir = dir.getAbsolutePath();
        s_strRootDir = m_strRootDir;
    }

    public String GetAppStoreRootDir() {
        CheckDir(m_strRootDir);
        return m_strRootDir;
    }

    String MakeDir(String strSub) {
        String strDir = m_strRootDir + File.separator + strSub;
        CheckDir(strDir);
        return strDir;
    }

    String GetCameraDir(String uid, String strSub) {
        return MakeDir(strSub == null ? uid : uid + File.separator + strSub);
    }

    static String MakeTmvName(String strFmt) {
        return new SimpleDateFormat(strFmt, Locale.US).format(new Date());
    }

    public String GetCameraImageFilePath(String uid) {
        return GetCameraDir(uid, null) + File.separator + "Logo.jpg";
    }

    public String GetCameraCloudCachePath(String uid) {
        return GetCameraDir(uid, DIR_CLOUD);
    }

    public String GetCameraShareFilePath(String uid) {
        return MakeDir(DIR_SHARE) + File.separator + uid + "_Share.png";
    }

    public String GetCameraShareQRFilePath(String uid) {
        return MakeDir(DIR_SHARE) + File.separator + uid + "_QR.jpg";
    }

    public String GetCameraCrashTracePath() {
        return MakeDir(DIR_CRASH);
    }

    /** Milliseconds are in the name so two snapshots in one second get two files. */
    public String MakeCameraSnapshotTmvFile(String uid) {
        return GetCameraDir(uid, DIR_SNAPSHOT) + File.separator + "SNAP_" + MakeTmvName("yyyyMMdd_HHmmss_SSS") + ".jpg";
    }

    /** strType is the extension with its dot, e.g. ".mp4". */
    public String MakeCameraRecordTmvFileWithType(String uid, String strType) {
        return GetCameraDir(uid, DIR_RECORD) + File.separator + "REC_" + MakeTmvName("yyyyMMdd_HHmmss") + strType;
    }

    /**
     * One file per alarm record and image index; the alarm time string keeps only its digits.
     * Returns "" when the store can't be written.
     */
    public String MakeCameraAlarmImgFile(String uid, int nAlmID, String strAlmTime, int nIndex) {
        if (!SDCardOK())
            return "";
        return GetCameraDir(uid, DIR_ALARM) + File.separator
                + String.format(Locale.US, "ALM_%d_%s_%d.jpg", nAlmID, strAlmTime.replaceAll("\\D", ""), nIndex);
    }

    /** The camera's SD card path, flattened into one name so files of different folders don't meet. */
    public String MakeDownloadLocalFileName(String uid, String strNamePath) {
        String strName = strNamePath.replaceAll("^[/\\\\]+", "").replaceAll("[/\\\\]", "_");
        return GetCameraDir(uid, DIR_DOWNLOAD) + File.separator + strName;
    }

    /** Makes the camera's folder and all its sub folders. */
    public void CheckAllCameraUsedPath(String uid) {
        GetCameraDir(uid, null);
        for (String strSub : new String[]{DIR_SNAPSHOT, DIR_RECORD, DIR_ALARM, DIR_DOWNLOAD, DIR_CLOUD})
            GetCameraDir(uid, strSub);
    }

    public void CheckDir(String strDir) {
        File dir = new File(strDir);
        if (!dir.exists())
            dir.mkdirs();
    }

    public void DeleteFile(String strFile) {
        File f = new File(strFile);
        if (f.exists())
            f.delete();
    }

    public void renameFile(String strOld, String strNew) {
        new File(strOld).renameTo(new File(strNew));
    }

    /** True when the app's store folder exists (or can be made) and can be written. */
    public boolean SDCardOK() {
        return IsDirWritable(m_strRootDir);
    }

    static boolean IsDirWritable(String strDir) {
        File dir = new File(strDir);
        return (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }

    public static boolean FileExists(String strFile) {
        return strFile != null && new File(strFile).exists();
    }

    /** Checks the store of the last SDCardTool made; before any, the external storage state. */
    public static boolean ChkSDCardOK() {
        if (s_strRootDir != null)
            return IsDirWritable(s_strRootDir);
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 0: shared storage of old systems, where the gallery needs the storage permissions first;
     * 1: scoped storage, files in the app's external folder; 2: scoped storage, internal folder.
     */
    public static int GetStoreType(Activity act) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return 0;
        return act.getExternalFilesDir(null) != null ? 1 : 2;
    }

    /**
     * Writes the first nLen bytes. bRefreshCache drops the path's decoded image from ImageTools'
     * cache, for files written again under the same name. On success the path is appended to
     * strOutName (after the text already in it).
     */
    public boolean SaveByteArrayFile(String strFile, byte[] data, int nLen, StringBuffer strOutName, boolean bRefreshCache, String uid) {
        if (!SDCardOK())
            return false;
        if (uid != null)
            CheckAllCameraUsedPath(uid);
        File f = new File(strFile);
        CheckDir(f.getParent());
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data, 0, nLen);
        } catch (IOException e) {
            Log.e(TAG, "SaveByteArrayFile " + strFile + ": " + e.getMessage());
            return false;
        }
        if (bRefreshCache)
            ImageTools.RemoveCachedImage(strFile);
        if (strOutName != null)
            strOutName.append(strOutName.length() > 0 ? " " : "").append(strFile);
        return true;
    }

    /** Saves the bitmap as a new snapshot JPG of the camera and shows it in the gallery. */
    public boolean saveImageToGallery(Bitmap bmp, String uid) {
        String strFile = MakeCameraSnapshotTmvFile(uid);
        if (!JPGTools.SaveBitmapToJpeg(bmp, strFile))
            return false;
        saveMediaFileInGalleryShow(strFile, uid, 1);
        return true;
    }

    /**
     * Puts a copy of the file into the system gallery: nType 1 is a picture (Pictures/app name),
     * other types a video (Movies/app name). Old systems just scan the file. A missing file is
     * skipped.
     */
    public void saveMediaFileInGalleryShow(String strFile, String uid, int nType) {
        if (!FileExists(strFile))
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(m_Context, new String[]{strFile}, null, null);
            return;
        }
        boolean bImage = (nType == 1);
        String strApp = m_Context.getApplicationInfo().loadLabel(m_Context.getPackageManager()).toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, uid + "_" + new File(strFile).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, bImage ? "image/jpeg" : "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                (bImage ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES) + File.separator + strApp);
        ContentResolver cr = m_Context.getContentResolver();
        Uri uri = cr.insert(bImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null)
            return;
        try (InputStream in = new FileInputStream(strFile); OutputStream out = cr.openOutputStream(uri)) {
            CopyStream(in, out);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "saveMediaFileInGalleryShow " + strFile + ": " + e.getMessage());
            cr.delete(uri, null, null);
        }
    }

    static void CopyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
    }

    static String GetMimeType(File file) {
        String strName = file.getName().toLowerCase(Locale.US);
        if (strName.endsWith(".jpg") || strName.endsWith(".jpeg") || strName.endsWith(".png"))
            return "image/*";
        return "video/*";
    }

    /** A content Uri of the FileProvider "packagename.provider" (the one AppUpdate uses too). */
    public static Uri GetExternFileUri(Activity act, File file) {
        return FileProvider.getUriForFile(act, act.getPackageName() + ".provider", file);
    }

    public static void shareFile(Activity act, File file) {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType(GetMimeType(file));
        it.putExtra(Intent.EXTRA_STREAM, GetExternFileUri(act, file));
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(it, file.getName()));
    }

    public static void openFile(Activity act, File file) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setDataAndType(GetExternFileUri(act, file), GetMimeType(file));
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            act.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openFile: no viewer for " + file.getName());
        }
    }

    /**
     * A "file" Uri gives its path. Other Uris (a picked gallery item) are copied into the cache
     * folder, because a scoped-storage app can't read the item's own path. Null on failure.
     */
    public static String getFilePathByUri(Activity act, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        File file = new File(act.getCacheDir(), "picked_image");
        try (InputStream in = act.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            CopyStream(in, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "getFilePathByUri " + uri + ": " + e.getMessage());
            return null;
        }
    }

    public static void AppendLogFile(String strFile, String strContent) {
        try (FileWriter writer = new FileWriter(strFile, true)) {
            writer.write(strContent);
        } catch (IOException e) {
            Log.e(TAG, "AppendLogFile " + strFile + ": " + e.getMessage());
        }
    }
}
