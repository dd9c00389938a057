/*
 * Once init has run, writes a crash trace for any uncaught exception: the app version, Android
 * release, device maker and model, the thread name and the stack trace, into a file named with the
 * local time. It then calls the handler that was installed before it, so the platform's usual
 * crash handling still runs.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the trace of an uncaught exception into the crash trace folder
 * (crash_yyyyMMdd_HHmmss.txt), then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    static final String TAG = "CrashHandler";
    /**
     * Created eagerly; getInstance returns this single instance.
     */
    private static final CrashHandler s_Inst = new CrashHandler();

    private Context m_Context;
    private SDCardTool m_sdcard;
    private Thread.UncaughtExceptionHandler m_DefHandler;

    public static CrashHandler getInstance() {
        return s_Inst;
    }

    /** Installs itself once; later calls only take the new Context and SDCardTool. */
    public void init(Context ctx, SDCardTool sdcard) {
        // The application context lives as long as the process, which matches the lifetime of a
        // default handler.
        m_Context = ctx.getApplicationContext();
        m_sdcard = sdcard;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            m_DefHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Locale.US keeps the digits in the file name ASCII; two crashes in the same second write
        // to the same name.
        String strFile = m_sdcard.GetCameraCrashTracePath() + File.separator + "crash_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        // Try-with-resources closes the writer even when printing throws.
        try (PrintWriter pw = new PrintWriter(new FileWriter(strFile))) {
            String strVer = "";
            // A failed version lookup leaves an empty version but still writes the rest of the
            // trace.
            try {
                strVer = m_Context.getPackageManager().getPackageInfo(m_Context.getPackageName(), 0).versionName;
            } catch (Exception ex) {
                Log.e(TAG, "no version: " + ex.getMessage());
            }
            pw.println("App " + strVer + ", Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL);
            pw.println("Thread " + t.getName());
            e.printStackTrace(pw);
        } catch (IOException ex) {
            Log.e(TAG, "crash trace not written: " + ex.getMessage());
        }
        // When no handler was installed before, nothing runs after the trace is written.
        if (m_DefHandler != null)
            m_DefHandler.uncaughtException(t, e);
    }
}
