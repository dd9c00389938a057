/*
 * Keeps the SDK's local SQLite store of cameras, alarm records, media records and key/value system
 * settings behind one process-wide instance. getInstance(Context) must run first: its constructor
 * opens the writable database and keeps it in m_db, which every later query and write shares. Each
 * access to m_db sits inside synchronized(this), so calls from several threads are serialized on
 * the helper object. Beans are turned into ContentValues, and a bean ID of 0 selects insert while
 * a non-zero ID updates that row. Search methods hand back open Cursors that the caller has to
 * close.
 */
package cn.talrilix.sdk.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.bean.BeanSysCfg;

import com.zenvonia.p2pComm.P2PCamMng;

import java.util.Locale;

/**
 * Extends SQLiteOpenHelper so the framework runs onCreate when the file has no schema yet, which
 * here happens inside the constructor's getWritableDatabase call.
 */
public class DBCamStore extends SQLiteOpenHelper {

    /**
     * The one-argument constructor passes this file name and VERSION on; raising VERSION makes the
     * framework call onUpgrade for files created with an older number.
     */
    private static final String DBCAM_NAME = "ulooka.db";
    private static final int VERSION = 1;

    private static final String TABLE_CAMREC = "camera_rec";
    private static final String TABLE_ALM = "alarm_rec";
    private static final String TABLE_MEDIA = "media_rec";
    private static final String TABLE_SYSCFG = "syscfg_rec";

    /**
     * Set only by getInstance(Context); until that runs, getInstance() returns null.
     */
    private static DBCamStore m_inst = null;
    /**
     * Opened once in the constructor and kept for the life of the object; no method here closes
     * it.
     */
    private SQLiteDatabase m_db = null;

    // SQL语句
    private static final String SQL_CAMREC_CTABLE = "create table " + TABLE_CAMREC + " (" +
            "camid integer primary key autoincrement, " + "cam_name "
            + "text not null, " + "cam_uid "
            + "text not null, " + "cam_user "
            + "text not null," + "cam_pwd "
            + "text not null, " + "cam_type "
            + "integer not null, " + "cam_imgpath "
            + "text not null, " + "cam_param " + "text not null, "+ "cam_status "
            + "integer not null, " + "cam_last_msgid "
            + "integer not null, " + "cam_last_sevid "
            + "integer not null,"+ "cam_redirect_server "
            + "integer not null"+
            ");";

    /**
     * camid holds a camera_rec row ID by convention only; no foreign key is declared, so deleting
     * a camera does not remove its alarm rows.
     */
    private static final String SQL_ALARMREC_CTABLE = "create table " + TABLE_ALM + " (" +
            "almid integer primary key autoincrement, " +
            "camid integer not null, " +
            "cam_name text not null, alm_msg "
            + "text not null, " + "alm_time "
            + "text not null," + "alm_type "
            + "integer not null, " + "alm_status "
            + "integer not null, " + " cam_uid "
            + "text not null, "+ "alm_recid "
            + "integer not null, "+ " alm_sevid "
            + "integer not null, "+ "alm_time_vlu "
            + "integer not null"+
            ");";

    private static final String SQL_MEDIAREC_CTABLE = "create table " + TABLE_MEDIA + " (" +
            "mdid integer primary key autoincrement, " +
            " camid integer not null, " +
            "cam_name text not null, rec_path "
            + "text not null, " + "rec_time "
            + "text not null," + "rec_type "
            + "integer not null, " + "format_type "
            + "integer not null, " + "rec_status "
            + "integer not null, "+ "rec_phid "
            + "integer not null, "+ "rec_sevid "
            + "integer not null, "+ "rec_time_vlu "
            + "integer not null"+
            ");";

    /**
     * cfg_key has no unique constraint; one row per key is kept only because the
     * updateSysConfigRec methods look a key up before inserting.
     */
    private static final String SQL_SYSCFG_CTABLE = "create table " + TABLE_SYSCFG + " (" +
            "cfgid integer primary key autoincrement, "+
            " cfg_key text not null, cfg_value text not null, cfg_tag integer not null);";

    /**
     * getWritableDatabase is called right away, so table creation on first launch happens here and
     * an open failure surfaces as an exception from the constructor.
     */
    public DBCamStore(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
        m_db = getWritableDatabase();
    }

    public DBCamStore(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBCamStore(Context context, String name) {
        this(context, name, VERSION);
    }

    public DBCamStore(Context context) {
        this(context, DBCAM_NAME);
    }

    /**
     * Static and synchronized, so at most one instance is built even when threads race. The
     * context is used only on the first call, falling back to P2PCamMng.m_Context when null; later
     * calls ignore the argument.
     */
    public static synchronized DBCamStore getInstance(Context context)
    {
        if( m_inst == null ) {
            Context cxt = (context==null ? P2PCamMng.m_Context : context);
            m_inst = new DBCamStore(cxt);
        }
        return m_inst;
    }

    public static DBCamStore getInstance()
    {
        return m_inst;
    }

    /**
     * Creates the four tables in one pass; it runs only when the database file is new.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表
        db.execSQL(SQL_CAMREC_CTABLE);
        db.execSQL(SQL_ALARMREC_CTABLE);
        db.execSQL(SQL_MEDIAREC_CTABLE);
        db.execSQL(SQL_SYSCFG_CTABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * A LIMIT 0 query returns a cursor carrying the column names but no rows, and getColumnIndex
     * gives -1 for an absent column. Any exception, such as a missing table, leaves the result
     * false, and the cursor is closed in every path.
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName)
    {
        boolean result = false;
        Cursor cursor = null;

        try {
            //只查询列信息, 不取数据行
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null );
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        }catch (Exception  e){
        }finally{
            if (null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }

        return result;
    }

    void UpdateDBVersionToVer2(SQLiteDatabase db)
    {
    }

    //////////////////////////////////////////////////////////////////////
    /// Cam info record functions

    //更新CAMERA信息, 返回行ID
    public long UpdateCamInfor(BeanCam cam)
    {
        // Values are gathered outside the lock; only the database call is synchronized.
        ContentValues content = new ContentValues();
        content.put("cam_name ", cam.getName());
        content.put("cam_uid", cam.getUID());
        content.put("cam_user", cam.getUser());
        content.put("cam_pwd", cam.getPwd());
        content.put("cam_type", cam.getCamType());
        content.put("cam_imgpath", cam.getImagePath());
        content.put("cam_param", cam.getParams());
        content.put("cam_status", cam.getStatus());
        content.put("cam_last_msgid", cam.getLastMsgID());
        content.put("cam_last_sevid", cam.getLastSevID());
        content.put("cam_redirect_server", cam.getCamInstallTimeV());

        synchronized (this) {
            // An ID of 0 means the camera is not stored yet: insertOrThrow returns the new row ID
            // or throws SQLException. On update the bean's own ID is returned even when no row
            // matched.
            if (cam.getID() == 0) {
                return m_db.insertOrThrow(TABLE_CAMREC, null, content);
            }
            else {
                m_db.update(TABLE_CAMREC, content, "camid=" + cam.getID(), null);
                return cam.getID();
            }
        }
    }

    //获取所有CAM记录
    public Cursor SehAllCamera()
    {
        // Returns every camera row in no stated order; the cursor stays open for the caller.
        synchronized (this) {
            return m_db.rawQuery("Select * From camera_rec;", null);
        }
    }

    /**
     * Removes the camera row, then, outside this lock, that camera's media rows matched by
     * DeleteMediaRecDownloadTempCam; its alarm rows and other media rows remain.
     */
    public void DeleteCamera(int camid)
    {
        synchronized (this) {
            m_db.delete(TABLE_CAMREC, "camid="+camid, null);
        }

        //删除临时下载的录像记录
        DeleteMediaRecDownloadTempCam(camid);
    }


    /////////////////////////////////////////////////////////////////////
    /// Media Record functions...


    //只保留表中最新的MaxRec条记录, 删除更早的记录
    public void CheckRecordMaxRec(String table, String colum, int MaxRec )
    {
        synchronized (this) {
            // Reads the newest MaxRec IDs, highest first, so the last row of the result is the
            // oldest ID to keep. Example: IDs 1 to 5 with MaxRec 3 give 5, 4, 3; the count 3
            // reaches MaxRec, the last ID is 3, and rows 1 and 2 are deleted.
            Cursor cMIDSeach = m_db.rawQuery("Select " + colum +" From " + table +" Order by " + colum+ " DESC Limit " + MaxRec + " ;", null);
            // With fewer rows than MaxRec nothing is deleted. With MaxRec 0 the count 0 passes,
            // but moveToLast fails on the empty cursor, so nothing is deleted either.
            if( cMIDSeach.getCount() >= MaxRec ) {
                if( cMIDSeach.moveToLast() ) {
                    int nFirstID = cMIDSeach.getInt(cMIDSeach.getColumnIndex(colum));
                    if( nFirstID != 0 ) {
                        m_db.delete(table, colum + "<" +nFirstID, null);
                    }
                }
            }
            cMIDSeach.close();
        }
    }

    /**
     * Caps the media and alarm tables at 20000 rows each, keeping the highest IDs.
     */
    public void ClearDBRecordMaxRec() {
        CheckRecordMaxRec(TABLE_MEDIA,"mdid", 20000);
        CheckRecordMaxRec(TABLE_ALM,"almid", 20000);
    }

    //创建新的MEDIA文件记录信息到数据库, 返回行ID
    public long NewCamMediaRecord(BeanMediaRec rec)
    {
        // Always inserts, whatever ID the bean carries; the returned row ID is the new mdid.
        ContentValues content = new ContentValues();
        content.put("camid ", rec.getCamID());
        content.put("cam_name", rec.getCamName());
        content.put("rec_path", rec.getMediaPath());
        content.put("rec_time", rec.getMediaTime());
        content.put("rec_type", rec.getMediaType());
        content.put("format_type", rec.getMediaFormat());
        content.put("rec_status", rec.getStatus());
        content.put("rec_phid", rec.getPHID());
        content.put("rec_sevid", rec.getSevID());
        content.put("rec_time_vlu", rec.getRecTimeValue());

        synchronized (this) {
            return m_db.insertOrThrow(TABLE_MEDIA, null, content);
        }
    }

    //更新录像文件信息, 返回记录ID
    public long UpdateCamMediaRecord(BeanMediaRec rec)
    {
        ContentValues content = new ContentValues();
        content.put("camid ", rec.getCamID());
        content.put("cam_name", rec.getCamName());
        content.put("rec_path", rec.getMediaPath());
        content.put("rec_time", rec.getMediaTime());
        content.put("rec_type", rec.getMediaType());
        content.put("format_type", rec.getMediaFormat());
        content.put("rec_status", rec.getStatus());
        content.put("rec_phid", rec.getPHID());
        content.put("rec_sevid", rec.getSevID());

        synchronized (this) {
            // rec_time_vlu is written only on insert, so an update leaves the stored time value as
            // it was.
            if (rec.getMDID() == 0) {
                content.put("rec_time_vlu", rec.getRecTimeValue());
                return m_db.insertOrThrow(TABLE_MEDIA, null, content);
            } else {
                m_db.update(TABLE_MEDIA, content, "mdid=" + rec.getMDID(), null);
                return rec.getMDID();
            }
        }
    }

    //获取录像文件记录SQL
    //rec_type < 0 表示获取所有类型录像
    //camid <= 0 表示所有摄像头
    public  Cursor SehCameraMediaRecord(int rec_type, int camid)
    {
        // Example: rec_type 2 and camid 5 build "Select * From media_rec where rec_type = 2 and
        // camid = 5 Order by mdid DESC ;", while -1 and 0 return every row, newest first.
        StringBuffer strSQL = new StringBuffer(256);
        strSQL.append("Select * From ");
        strSQL.append(TABLE_MEDIA);
        boolean bWhere = false;
        if( rec_type >= 0) {
            strSQL.append(" where rec_type = "+rec_type);
            bWhere = true;
        }
        if( camid > 0 ) {
            if( bWhere ) {
                strSQL.append(" and ");
            }
            else {
                strSQL.append(" Where ");
            }
            strSQL.append("camid = "+camid);
        }
        strSQL.append(" Order by mdid DESC ;");
        synchronized (this) {
            return m_db.rawQuery(strSQL.toString(), null);
        }
    }

    //删除录像文件记录信息
    public void DeleteMediaRec(int mdid)
    {
        synchronized (this) {
            m_db.delete(TABLE_MEDIA, "mdid=" + mdid, null);
        }
    }

    //删除摄像头的下载录像文件记录信息
    public void DeleteMediaRecDownloadTempCam(int camid)
    {
        synchronized (this) {
            // Matches rows of type 2 whose status is anything but 1 for that camera; rows with
            // status 1 survive.
            String sql = "rec_status <> 1 and rec_type=2 and camid=" + camid;
            m_db.delete(TABLE_MEDIA, sql, null);
        }
    }

    //获取录像文件记录SQL
    //nStatus: <0: 不限定状态， >=0表示当前状态录像
    //rec_type < 0 表示获取所有类型录像
    //camid <= 0 表示所有摄像头
    public Cursor SehCameraDownloadRecord(int rec_type, int camid, int nStatus)
    {
        StringBuffer strSQL = new StringBuffer(256);
        strSQL.append("Select * From ");
        strSQL.append(TABLE_MEDIA);
        boolean bWhere = false;
        if( rec_type >= 0) {
            strSQL.append(" where rec_type = "+rec_type);
            bWhere = true;
        }
        if( camid > 0 ) {
            if( bWhere ) {
                strSQL.append(" and ");
            }
            else {
                strSQL.append(" Where ");
            }
            strSQL.append("camid = "+camid);
            // Setting bWhere here makes a following status filter join with "and". Example: (-1,
            // 0, 1) gives "Select * From media_rec Where rec_status = 1 Order by mdid DESC ;".
            bWhere = true;
        }
        if( nStatus >= 0 ) {
            if( bWhere ) {
                strSQL.append(" and ");
            }
            else {
                strSQL.append(" Where ");
            }
            strSQL.append("rec_status = "+nStatus);
        }
        strSQL.append(" Order by mdid DESC ;");
        synchronized (this) {
            return m_db.rawQuery(strSQL.toString(), null);
        }
    }

    /////////////////////////////////////////////////////////////////////
    /// Alarm Record functions...

    //创建或更新报警记录到数据库, 返回行ID
    public long UpdateAlarmRecord(BeanAlamRec rec)
    {
        // Same insert-or-update rule as cameras: almid 0 inserts and returns the new row ID,
        // otherwise that row is updated and its ID returned.
        ContentValues content = new ContentValues();
        content.put("camid ", rec.getCamID());
        content.put("cam_name", rec.getCamName());
        content.put("alm_msg", rec.getAlmMsg());
        content.put("alm_time", rec.getAlmTime());
        content.put("alm_type", rec.getAlmType());
        content.put("alm_status", rec.getAlmStatus());
        content.put("cam_uid", rec.getUID());
        content.put("alm_recid", rec.getRECID());
        content.put("alm_sevid", rec.getSevID());
        content.put("alm_time_vlu", rec.getAlmTimeVlu());

        synchronized (this) {
            if (rec.getAlmID() == 0) {
                return m_db.insertOrThrow(TABLE_ALM, null, content);
            } else {
                m_db.update(TABLE_ALM, content, "almid=" + rec.getAlmID(), null);
                return rec.getAlmID();
            }
        }
    }

    //更新为全为已读
    public void UpdateAllAlarmRecRead()
    {
        synchronized (this) {
            // The Where clause limits the write to rows whose status is not already 0; Locale.US
            // keeps the formatted text unaffected by the device locale.
            String sql = String.format(Locale.US,"Update %s Set alm_status = 0 Where alm_status != 0 ", TABLE_ALM);
            m_db.execSQL(sql);
        }
    }

    //删除报警记录信息
    public void DeleteAlarmRec(int almid)
    {
        synchronized (this) {
            m_db.delete(TABLE_ALM, "almid=" + almid, null);
        }
    }

    // 获取当前时间相同的报警记录...
    public BeanAlamRec GetAlarmRecCurrent(int nCamID, String strTime, int nAlmType)
    {
        BeanAlamRec rec = null;
        synchronized (this) {
            // strTime is bound as a LIKE parameter, so % and _ in it act as wildcards; without
            // them it matches the whole stored text, ignoring ASCII case as SQLite LIKE does.
            String esql = String.format(Locale.US,"Select * From %s Where camid=%d and alm_type=%d and alm_time like ?;",
                    TABLE_ALM, nCamID, nAlmType);
            Cursor cAlamRec = m_db.rawQuery(esql, new String[]{ String.valueOf(strTime) });
            // On an empty result moveToFirst fails and isAfterLast is true, so the method returns
            // null; with several matches only the first row is read.
            cAlamRec.moveToFirst();
            if (!cAlamRec.isAfterLast()) {
                rec = BeanAlamRec.ReadAlarmRecFromDB(cAlamRec);
            }
            cAlamRec.close();
        }

        return rec;
    }

    // 获取最后REC ID
    public BeanAlamRec GetAlarmRecCamLastRECID(int nCamID)
    {
        BeanAlamRec rec = null;
        synchronized (this) {
            // Picks the camera's newest alarm (highest almid) with a non-zero alm_recid, or null
            // when there is none.
            String esql = String.format(Locale.US,"Select * From %s Where camid=%d and alm_recid <> 0 order by almid DESC Limit 1;",
                    TABLE_ALM, nCamID);
            Cursor cAlamRec = m_db.rawQuery(esql, null);
            cAlamRec.moveToFirst();
            if (!cAlamRec.isAfterLast()) {
                rec = BeanAlamRec.ReadAlarmRecFromDB(cAlamRec);
            }
            cAlamRec.close();
        }
        return rec;
    }

    //获取摄像头报警记录SQL
    //nAlarmType: <0: 不限定报警类型， >=0表示指定类型报警
    //camid <= 0 表示所有摄像头
    public  Cursor SehAlarmRecord(int nAlarmType, int camid)
    {
        // Built like the media search: a negative type or a camid of 0 or less drops that filter,
        // and rows come newest first.
        StringBuffer strSQL = new StringBuffer(256);
        strSQL.append("Select * From ");
        strSQL.append(TABLE_ALM);
        boolean bWhere = false;
        if( nAlarmType >= 0) {
            strSQL.append(" where alm_type = "+nAlarmType);
            bWhere = true;
        }
        if( camid > 0 ) {
            if( bWhere ) {
                strSQL.append(" and ");
            }
            else {
                strSQL.append(" Where ");
            }
            strSQL.append("camid = "+camid);
        }
        strSQL.append(" Order by almid DESC ;");
        synchronized (this) {
            return m_db.rawQuery(strSQL.toString(), null);
        }
    }

    /////////////////////////////////////////////////////////////////////
    /// SysConfigRec functions...

    // 根据条件更新或添加系统配置记录, 添加时返回行ID, 更新时返回更新行数
    public long updateSysConfigRec( String m_strKey, String m_strValue, int m_nTag )
    {
        // An absent key inserts and returns the new row ID; a present key updates every row
        // matching it by LIKE and returns how many changed, so callers cannot tell the two
        // outcomes apart by the number alone.
        ContentValues content = new ContentValues();
        content.put("cfg_value", m_strValue);
        content.put("cfg_tag", m_nTag);

        synchronized (this) {
            // The lookup runs under the same lock as the write below.
            BeanSysCfg sysCfg = GetSysConfigByKey(m_strKey,true);
            if( sysCfg == null ){
                // The key is added only on insert; updates locate rows by key and leave it
                // unchanged.
                content.put("cfg_key ", m_strKey);
                return m_db.insertOrThrow(TABLE_SYSCFG, null, content);
            }
            else {
                long cnt = m_db.update(TABLE_SYSCFG, content, "cfg_key like ?", new String[]{ String.valueOf(m_strKey) });
                return cnt;
            }
        }
    }

    // 根据条件更新或添加系统配置记录, 添加时返回行ID, 更新时返回更新行数
    public long updateSysConfigRec( BeanSysCfg sysCfg )
    {
        // Same logic as the string overload, taking key, value and tag from the bean.
        ContentValues content = new ContentValues();
        content.put("cfg_value", sysCfg.m_strValue);
        content.put("cfg_tag", sysCfg.m_nTag);

        synchronized (this) {
            BeanSysCfg sysCfgx = GetSysConfigByKey(sysCfg.m_strKey,true);
            if( sysCfgx == null ){
                content.put("cfg_key ", sysCfg.m_strKey);
                return m_db.insertOrThrow(TABLE_SYSCFG, null, content);
            }
            else {
                long cnt = m_db.update(TABLE_SYSCFG, content, "cfg_key like ?", new String[]{ String.valueOf(sysCfg.m_strKey) });
                return cnt;
            }
        }
    }

    /**
     * Returns the first row whose cfg_key matches by LIKE. When none matches and bNoDefault is
     * false, a fresh bean with this key and an empty value is returned instead of null.
     */
    public BeanSysCfg GetSysConfigByKey(String m_strKey, boolean bNoDefault ) {
        BeanSysCfg sysCfg = null;
        synchronized (this) {
            String esql = String.format(Locale.US, "Select * From %s Where cfg_key like ?;", TABLE_SYSCFG);
            Cursor cAlamRec = m_db.rawQuery(esql, new String[]{ String.valueOf(m_strKey) });
            cAlamRec.moveToFirst();
            if (!cAlamRec.isAfterLast()) {
                sysCfg = BeanSysCfg.ReadSysConfigFromDB(cAlamRec);
            }
            else {
                if( !bNoDefault ) {
                    sysCfg = new BeanSysCfg();
                    sysCfg.m_strKey = m_strKey;
                    sysCfg.m_strValue = "";
                }
            }
            cAlamRec.close();
        }
        return sysCfg;
    }

    public String GetSysConfigStringByKey(String m_strKey, String defaultVlu) {
        BeanSysCfg sysCfg = GetSysConfigByKey(m_strKey, true);
        // Falls back to defaultVlu only when the key has no row; a stored empty value is returned
        // as is.
        return (sysCfg==null)?defaultVlu:sysCfg.m_strValue;
    }

    public boolean GetSysConfigBooleanByKey(String m_strKey, boolean defaultVlu) {
        BeanSysCfg sysCfg = GetSysConfigByKey(m_strKey, true);
        // Only "yes", in any letter case, reads as true; any other stored text is false.
        return (sysCfg==null)?defaultVlu:sysCfg.m_strValue.equalsIgnoreCase("yes");
    }

    public long updateSysConfigBooleanCfg( String m_strKey, boolean bVlu )
    {
        // Stores the flag as "yes" or "no" with tag 0, the form GetSysConfigBooleanByKey reads
        // back.
        return updateSysConfigRec(m_strKey, bVlu?"yes":"no", 0 );
    }

    public long GetSysConfigLongByKey(String m_strKey, long defaultVlu) {
        BeanSysCfg sysCfg = GetSysConfigByKey(m_strKey, true);
        // An empty value or one Long.parseLong rejects, such as "12a", yields defaultVlu.
        if( sysCfg!=null && sysCfg.m_strValue.length()>=1) {
            try {
                return Long.parseLong(sysCfg.m_strValue);
            }catch (Exception e){

            }
        }
        return defaultVlu;
    }

    /**
     * Skips the write when the stored text already parses to the same number, e.g. stored "5" and
     * new value 5. A missing key gets a new bean; unparseable stored text is overwritten. The
     * lookup and the final write run under separate locks.
     */
    public void SetSysConfigLongCfg(String m_strKey, long m_strValue)
    {
        BeanSysCfg sysCfg = GetSysConfigByKey(m_strKey, true);
        if( sysCfg==null ) {
            sysCfg = new BeanSysCfg();
            sysCfg.m_strKey = m_strKey;
        }
        else {
            try {
                long
                nVlu = Long.parseLong(sysCfg.m_strValue);
                if( nVlu == m_strValue ) return;
            }catch (Exception e){

            }
        }

        sysCfg.m_strValue = Long.toString(m_strValue);
        updateSysConfigRec(sysCfg);
    }
}
