/*
 * Holds one alarm record read from a database row and converts between C-style second timestamps
 * and Java dates or strings. ReadAlarmRecFromDB fills the fields through the setters, and
 * getRecDate later derives a Date from the numeric time value or, failing that, from the time
 * string, then caches it. The status int is a bit set shared by the new-record flag and the two
 * image-check bits, so the bit setters change one bit and leave the others as they were. The
 * static conversion helpers share one formatter, whose time zone is set on first use.
 */
package cn.talrilix.sdk.bean;

import android.database.Cursor;

import cn.talrilix.sdk.tools.DateTimeTools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BeanAlamRec implements Serializable{

    private static final long serialVersionUID = 1L;

    private int m_nalmid = 0;
    private int     m_ncamid = 0;
    private String  m_strcam_name = "";
    private String  m_stralm_msg = "";
    private String  m_stralm_time = "";
    private int     m_nalm_type = 0;
    private int     m_nalm_status = 0;
    private String  m_strcam_uid = "";
    private int     m_nalm_recid = 0;
    private int     m_nalm_sevid = 0;
    private int     m_nalm_time_vlu = 0;
    /**
     * Cache for getRecDate. It stays null until that method first finds a usable time, and it is
     * not cleared when the time value or string changes later.
     */
    private Date    m_RecDate = null;

    /**
     * Kept apart from the image bits in the status. ReadAlarmRecFromDB does not set it, so it is
     * false for a record read from the database until setHaveAlarmImage is called.
     */
    private boolean m_bHaveAlarmImage = false;

    public BeanAlamRec()
    {

    }
    /**
     * The cursor must already be on a row that carries every column named below. The cached date
     * is left null, so getRecDate computes it on its first call.
     */
    public static BeanAlamRec ReadAlarmRecFromDB(Cursor cursor)
    {
        BeanAlamRec cam = new BeanAlamRec();

        cam.setAlmID(cursor.getInt(cursor.getColumnIndex("almid")));
        cam.setCamID(cursor.getInt(cursor.getColumnIndex("camid")));
        cam.setCamName(cursor.getString(cursor.getColumnIndex("cam_name")));
        cam.setAlmMsg(cursor.getString(cursor.getColumnIndex("alm_msg")));
        cam.setAlmtime(cursor.getString(cursor.getColumnIndex("alm_time")));
        cam.setAlmType(cursor.getInt(cursor.getColumnIndex("alm_type")));
        cam.setAlmStatus(cursor.getInt(cursor.getColumnIndex("alm_status")));
        cam.setUID(cursor.getString(cursor.getColumnIndex("cam_uid")));
        cam.setRECID(cursor.getInt(cursor.getColumnIndex("alm_recid")));
        cam.setSevID(cursor.getInt(cursor.getColumnIndex("alm_sevid")));
        cam.setAlmTimeVlu(cursor.getInt(cursor.getColumnIndex("alm_time_vlu")));

        return cam;
    }

    public int getAlmID() {
        return m_nalmid;
    }

    public void setAlmID(int m_nID) {
        this.m_nalmid = m_nID;
    }

    public int getCamID() {
        return m_ncamid;
    }

    public void setCamID(int m_ncamid) {
        this.m_ncamid = m_ncamid;
    }

    public String getCamName() {
        return m_strcam_name;
    }

    public void setCamName(String m_strName) {
        this.m_strcam_name = m_strName;
    }

    public String getAlmMsg() {
        return m_stralm_msg;
    }

    public void setAlmMsg(String cam) {
        this.m_stralm_msg = cam;
    }

    public String getAlmTime() {
        return m_stralm_time;
    }

    public void setAlmtime(String m_stralm_time) {
        this.m_stralm_time = m_stralm_time;
    }

    public int getAlmType() {
        return m_nalm_type;
    }

    public void setAlmType(int m_nalm_type) {
        this.m_nalm_type = m_nalm_type;
    }

    public int getAlmStatus() {
        return m_nalm_status;
    }

    public void setAlmStatus(int m_nalm_status) {
        this.m_nalm_status = m_nalm_status;
    }

    public int getRECID() {
        return m_nalm_recid;
    }

    public void setRECID(int m_nalm_recid) {
        this.m_nalm_recid = m_nalm_recid;
    }

    public int getSevID() {
        return m_nalm_sevid;
    }

    public void setSevID(int m_nalm_sevid) {
        this.m_nalm_sevid = m_nalm_sevid;
    }

    public void setAlmTimeVlu(int m_nalm_time_vlu)
    {
        this.m_nalm_time_vlu = m_nalm_time_vlu;
    }
    public int getAlmTimeVlu()
    {
        return this.m_nalm_time_vlu;
    }

    /**
     * 分析报警日期。如果Num有值，则以num有值为准。否则使用String值。如果String值为空，将返回null值。
     * @return
     */
    public Date getRecDate()
    {
        // Returning the cached value first means the date is worked out once per object.
        if(m_RecDate != null)
            return m_RecDate;
        // A nonzero seconds value wins over the string; zero counts as absent.
        if(m_nalm_time_vlu != 0)
        {
            m_RecDate = TransCTimeIntToDate(m_nalm_time_vlu);
        }
        else
        {
            // A null string, or one of length 0 or 1, is skipped, and the method then returns
            // null.
            if(m_stralm_time != null && m_stralm_time.length() > 1)
            {
                m_RecDate = DateTimeTools.parseAlarmDate(m_stralm_time);
            }
        }
        return m_RecDate;
    }


    /**
     * 获得当前系统时间变量。C语言时间戳。
     * @return
     */
    public static long getCTimeIntNow()
    {
        Date now = new Date();
        // Milliseconds divided by 1000, truncated, give whole seconds since the epoch.
        return (now.getTime() / 1000);
    }
    /**
     * C语言时间戳转换为Date类型
     * @param ctimeInt
     * @return
     */
    public static Date TransCTimeIntToDate(int ctimeInt)
    {
        Date d = new Date();
        // The 1000L makes the product a long. An int product would overflow for any input above
        // 2147483 seconds; with the long, 1700000000 * 1000L gives 1700000000000 ms.
        d.setTime(ctimeInt * 1000L);
        return d;
    }
    /**
     * C语言时间戳转换为时间字符串类型
     * @param ctimeInt
     * @return
     */
    public static   SimpleDateFormat m_dtfmt = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    /**
     * Set true on the first non-OS-style call, so the default time zone is read into m_dtfmt only
     * once. A later change of the default zone is not picked up.
     */
    static boolean m_binitmtz = false;
    public static String TransCTimeIntToTimeStr(int ctimeInt, boolean bOsTzStyle)
    {
        Date d = new Date();
        d.setTime(ctimeInt * 1000L);
        // OS style skips the shared formatter and uses Date.toLocaleString in the default locale.
        if(bOsTzStyle)
        {
            return d.toLocaleString();
        }
        if(m_binitmtz == false)
        {
            m_binitmtz = true;
            m_dtfmt.setTimeZone(TimeZone.getDefault());
        }
        // The pattern joins hour, minute and second with hyphens rather than colons.
        return  m_dtfmt.format(d);
    }

    /**
     * Refines a second timestamp with the day, hour and minute digits from a file name, keeping
     * the timestamp's year and month. The name's time is used only when it lies within 10 hours of
     * the timestamp. Otherwise, or when the name is null, 12 or more characters long, or
     * unparsable, the timestamp's own date is returned.
     */
    public static Date TransCTimeIntTotimeFileName(int ctimeInt,String fileName)
    {
        // 10 hours in seconds, 36000.
        long detct = 10*60*60;
        Date d = null;
        Date myDate = TransCTimeIntToDate(ctimeInt);
        if(fileName != null)
        {
            int v1 = 0,v2 = 0,v3=0;
            if(fileName.length() < 12 )
            {
                // A name shorter than 10 characters makes substring throw, and non-numeric pairs
                // make parseInt throw. Both land in the empty catch and fall back to the
                // timestamp.
                try
                {
                    // 文件名扩展名前依次为 日、时、分 各两位
                    int pose = fileName.length() - 4;

                    // Trace for 151230.jpg (length 10): pose is 6, so minute is characters 4 to 6,
                    // giving 30. Then hour is characters 2 to 4, giving 12, and day is characters
                    // 0 to 2, giving 15.
                    String minute = fileName.substring(pose-2,pose);
                    v3 = Integer.parseInt(minute);

                    pose -= 2;

                    String hour = fileName.substring(pose-2,pose);
                    v2 = Integer.parseInt(hour);

                    pose -= 2;

                    String day = fileName.substring(pose-2,pose);
                    v1 = Integer.parseInt(day);

                    // Rejects out-of-range fields and the all-zero case. Day is only checked
                    // against 32, and a default Calendar is lenient, so a day past the month's end
                    // rolls into the next month.
                    if(v1 < 32 && v2 < 24 && v3 < 60&& !(v1 ==0 && v2 ==0&& v3 ==0) )
                    {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(myDate);

                        // Year and month come from the timestamp and seconds are zeroed.
                        // Milliseconds are kept from myDate, but the diff below works in whole
                        // seconds.
                        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), v1,v2,v3, 0);
                        Date record_value = cal.getTime();

                        long diff = record_value.getTime()/1000 - myDate.getTime()/1000;
                        // Take a timestamp at 10:00 on day 15. Name 151230 is 9000 s away and is
                        // used; name 011230 is days away and is rejected.
                        if(Math.abs(diff)<detct)
                            d = record_value;
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        if(d == null)
        {
            d = myDate;
        }
        return d;
    }
    /**
     * Formats the date from TransCTimeIntTotimeFileName. The OS-style flag routes to
     * DateTimeTools.formatDateTimeBySystem; otherwise Date.toLocaleString is used.
     */
    public static String TransCTimeIntTotimeStrFileName(int ctimeInt,String fileName,boolean bOsTzStyle)
    {
        Date d = TransCTimeIntTotimeFileName(ctimeInt,fileName);
        if(bOsTzStyle)
        {
            return DateTimeTools.formatDateTimeBySystem(d, true);
        }
        return d.toLocaleString();
    }

    public String getUID() {
        return m_strcam_uid;
    }

    public void setUID(String m_strUID) {
        this.m_strcam_uid = m_strUID;
    }

    /**
     * 状态是否为新记录
     * @return
     */
    public boolean isNewRecord()
    {
        // Bit 0 (ALMSTU_NEWREC) set means the record is still unread.
        if((m_nalm_status & BeanAlamRec.ALMSTU_NEWREC) > 0)
            return true;
        return  false;
    }
    /**
     * Marking read clears bit 0 and marking unread sets it; the other status bits are kept.
     */
    public void SetRecordReaded(boolean bReaded)
    {
        if(bReaded)
            m_nalm_status &= (~BeanAlamRec.ALMSTU_NEWREC);
        else
            m_nalm_status |= BeanAlamRec.ALMSTU_NEWREC;
    }

    public static final int ALMSTU_NEWREC = 1;

    /**
     * Image-check bits: MARK says a check was done, and HAVE holds its result, which counts only
     * while MARK is set.
     */
    public static final int ALMREC_STU_IMGCHK_MARK = 0x0004;
    public static final int ALMREC_STU_IMGCHK_HAVE = 0x0008;

    /**
     * Returns -1 when not yet checked, else 1 or 0. Status 0 gives -1; after
     * setRecHaveImageData(true) the status is 0x000C and the result is 1.
     */
    public int isRecHaveImageData()
    {
        if((m_nalm_status & ALMREC_STU_IMGCHK_MARK) != 0)
        {
            return (((m_nalm_status & ALMREC_STU_IMGCHK_HAVE) != 0)? 1:0);
        }
        return -1;
    }

    public void setRecHaveImageData(boolean bHaveData)
    {
        if(bHaveData)
            m_nalm_status |= ALMREC_STU_IMGCHK_HAVE;
        else
            m_nalm_status &= (~ALMREC_STU_IMGCHK_HAVE);
        // MARK is set on every call, so isRecHaveImageData never returns -1 afterwards.
        m_nalm_status |= ALMREC_STU_IMGCHK_MARK;

    }
    public boolean isHaveAlarmImage()
    {
        return m_bHaveAlarmImage;
    }

    public void setHaveAlarmImage(boolean bHave)
    {
        m_bHaveAlarmImage = bHave;
    }

}
