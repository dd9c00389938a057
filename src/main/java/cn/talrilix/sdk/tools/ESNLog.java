/*
 * Static logging helpers that forward to Android's Log under the caller's tag or a fixed tag. Once
 * SetupLogFile has set a path, d, e and fi also hand each entry to SDCardTool.AppendLogFile.
 * LogFile is shared static state: until it is set it stays empty, and every file write is skipped.
 */
package cn.talrilix.sdk.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class ESNLog {

	public static final boolean m_bEnbLog = true;

    public static final boolean m_bEnbTrace = true;

    public static final String LogTag = "ESNLog";

    public static final String TraceTag = "ESNTrace";

    public static String LogFile = "";

    public final static String LogTag_CloudPlay = "Cloud";

    /**
     * Must run before file logging does anything; the file is AppLog.txt under the directory
     * returned by GetAppStoreRootDir.
     */
    public static void SetupLogFile(Context ctx) {
        SDCardTool tool = new SDCardTool(ctx);
        LogFile = tool.GetAppStoreRootDir() + File.separator + "AppLog.txt";
    }

	public static void Infor(String str) {
		if (m_bEnbTrace)
			Log.i(TraceTag, str);
	}

	public static void Trace(String str) {
		if (m_bEnbTrace)
			Log.d(TraceTag, str);
	}

    /**
     * The file copy is written whatever m_bEnbLog holds; the console copy goes out at warn level,
     * not debug.
     */
    public static void d(String tag, String msg) {
        printToFile(tag, ":\t->" +msg + "\n");
        if (m_bEnbLog) {
            Log.w(tag, msg);
        }
    }

    public static void dlog(String tag) {
        if (m_bEnbLog) {
            Log.d(LogTag, tag);
        }
    }

	public static void e(String tag, String msg) {
		printToFile(tag, ":\t->" +msg + "\n");
		// A null msg still reaches the file as the text "null" but is kept from Log.e.
		if (m_bEnbLog && msg != null) {
			Log.e(tag, msg);
		}
	}

    public static  void fi(String tag, String msg) {

      printToFile(tag,":\t->"+msg+"\n");
      // The console copy uses the fixed LogTag, not the tag the caller passed.
      i(LogTag,msg);

    }

    public static String getLineInfo() {
        // Takes the last element of the current thread's stack trace and formats it as "File: Line
        // N ::".
        StackTraceElement ste = Thread.currentThread().getStackTrace()[Thread.currentThread().getStackTrace().length - 1];
        return ste.getFileName() + ": Line " + ste.getLineNumber()+" ::";
    }

    public static void i(String tag, String msg) {
        if (m_bEnbLog) {
            Log.i(tag, msg);
        }
    }

    public static void printToFile(String method, String content) {
        if (LogFile.length() == 0)
            return;

        // Each entry is two CRLF-ended lines: d("Net", "up") produces "Net\r\n:\t->up\n\r\n".
        String contentLine= String.format("%s\r\n%s\r\n",method, content);
        SDCardTool.AppendLogFile(LogFile, contentLine);
    }

    public static void v(String tag, String msg) {
		if (m_bEnbLog) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (m_bEnbLog) {
			Log.w(tag, msg);
		}
	}



    public static String DumpByteData(byte[] data)
    {
            // Every byte becomes two lowercase hex digits and a space, so three characters per
            // byte: {0x0a, (byte)0xff} gives "0a ff ".
            StringBuilder strData = new StringBuilder(data.length * 3);
            for(int i = 0; i < data.length; i++){
                    strData.append(String.format("%02x ", data[i]));
            }
            return strData.toString();
    }

	public static void LogMatrix(String tag){

	}

}
