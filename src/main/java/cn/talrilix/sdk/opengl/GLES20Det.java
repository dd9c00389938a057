/*
 * Static helpers: one checks the device's OpenGL ES version, and the logging wrappers pass calls
 * to android.util.Log only when SHOW_LOG is true.
 */
package cn.talrilix.sdk.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.util.Log;

public class GLES20Det
{
    static final String SHOW_LOGID = "GLES";
    /**
     * Being false, it turns every LogD and LogE call into a no-op that returns 0.
     */
    static final boolean SHOW_LOG = false;

    public static boolean detectOpenGLES20(Context c)
    {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means 2.0 and
        // 3.0 (0x30000) also passes.
        return (info.reqGlEsVersion >= 0x20000);
    }

    /**
     * The tag is "GLES" with strID appended, so "Render" becomes "GLESRender".
     */
    public static int LogD(String strID,String strMsg,Throwable tr)
    {
        if(SHOW_LOG)
            return Log.d(SHOW_LOGID+strID,strMsg,tr);
        else return 0;
    }

    public static int LogD(String strID,String strMsg)
    {
        if(SHOW_LOG)
            return Log.d(SHOW_LOGID+strID,strMsg);
        else return 0;
    }

    public static int LogE(String strMsg)
    {
        if(SHOW_LOG)
            return Log.e(SHOW_LOGID,strMsg);
        else return 0;
    }

    public static int LogE(String strID,String strMsg)
    {
        if(SHOW_LOG)
            return Log.e(SHOW_LOGID+strID,strMsg);
        else return 0;
    }
}
