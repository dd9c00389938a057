package cn.talrilix.sdk.TimeLine;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EsnTimeLineTools
{
    /**
     * Local date and time, e.g. "2024-05-01 13:45:10".
     */
    public static String getDateTime(long lMillis)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(lMillis));
    }

    /**
     * Uses the system display density, so it works before any view or context exists.
     */
    public static int dip2px(int nDip)
    {
        float fScale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (nDip * fScale + 0.5f);
    }
}
