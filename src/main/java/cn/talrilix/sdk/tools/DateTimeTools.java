package cn.talrilix.sdk.tools;

import android.app.Activity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Alarm times are stored as "yyyy-MM-dd HH-mm-ss" (BeanAlamRec); camera times
 * ("C time") are seconds since 1970.
 */
public class DateTimeTools {

    /**
     * The camera's time zone values with their UTC offsets in seconds, the same list that
     * CamCfgNTPActivity offers.
     */
    private static final String[] m_arrTmzVlu = {"UCT_-11", "UCT_-10", "NAS_-09", "PST_-08", "MST_-07", "MST_-07", "CST_-06",
            "UCT_-06", "UCT_-05", "EST_-05", "AST_-04", "UCT_-04", "UCT_-03", "EBS_-03", "NOR_-02", "EUT_-01",
            "UCT_000", "GMT_000", "MET_001", "MEZ_001", "UCT_001", "EET_002", "SAS_002", "IST_003",
            "MSK_003", "UCT_004", "UCT_005", "UCT_5:30", "UCT_006", "UCT_007", "CST_008", "CCT_008", "SST_008",
            "AWS_008", "JST_009", "KST_009", "UCT_010", "AES_010", "UCT_011", "UCT_012", "NZS_012"};
    private static final int[] m_arrTmzSecs = {-39600, -36000, -32400, -28800, -25200, -25200, -21600, -21600, -18000, -18000,
            -14400, -14400, -10800, -10800, -7200, -3600, 0, 0, 3600, 3600, 3600, 7200, 7200, 10800, 10800, 14400,
            18000, 19800, 21600, 25200, 28800, 28800, 28800, 28800, 32400, 32400, 36000, 36000, 39600, 43200, 43200};

    private Activity m_Activity;

    public DateTimeTools(Activity act) {
        m_Activity = act;
    }

    /** The first camera time zone value with this UTC offset in seconds; "" when none has it. */
    public String getValidCurrAppTzValue(int nSecOffset) {
        for (int i = 0; i < m_arrTmzSecs.length; i++) {
            if (m_arrTmzSecs[i] == nSecOffset)
                return m_arrTmzVlu[i];
        }
        return "";
    }

    /** The date in the system's medium date style, as the user set it. */
    public String formatDate(Date date) {
        return android.text.format.DateFormat.getMediumDateFormat(m_Activity).format(date);
    }

    /** Parses an alarm time string; null when it isn't one. */
    public static Date parseAlarmDate(String strTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").parse(strTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The locale's date and time; bLong gives the medium style with seconds, else the short one. "" for null. */
    public static String formatDateTimeBySystem(Date date, boolean bLong) {
        if (date == null)
            return "";
        int nStyle = bLong ? DateFormat.MEDIUM : DateFormat.SHORT;
        return DateFormat.getDateTimeInstance(nStyle, nStyle).format(date);
    }

    /** The locale's date; bLong gives the long style (month as a word), else the short one. */
    public static String formatDateBySystem(Date date, boolean bLong) {
        if (date == null)
            return "";
        return DateFormat.getDateInstance(bLong ? DateFormat.LONG : DateFormat.SHORT).format(date);
    }

    /** bMillis: the value is milliseconds; otherwise it is a C time in seconds. */
    public static Date TransCTimeIntToDate(boolean bMillis, long nTime) {
        return new Date(bMillis ? nTime : nTime * 1000L);
    }

    /** Midnight (local time) of the date's day. */
    public static Date TruncateTimeToZero(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date makeDateWithNoTime(Date date) {
        return TruncateTimeToZero(date);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static long getMillis(Date date) {
        return date.getTime();
    }

    /** Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday. */
    public static int getDayOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /** Day of the month, 1 to 31. */
    public static int getDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Midnight of the day; nMonth counts from 1 as the calendar view's months do. */
    public static Date calendarToData(int nYear, int nMonth, int nDay) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(nYear, nMonth - 1, nDay);
        return cal.getTime();
    }

    /** Midnight, in milliseconds, of the day holding the time given in milliseconds. */
    public static long getLongValueStartTimeOfDay(long nMillis) {
        return TruncateTimeToZero(new Date(nMillis)).getTime();
    }

    public static int getDayofMonth(long nMillis) {
        return getDay(new Date(nMillis));
    }
}
