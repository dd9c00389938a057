/*
 * Holds one media file record, either a snapshot image or a recording, read from a database row or
 * set up fresh for a camera. The record time is kept twice, as a display string and as a Date. The
 * Date starts at construction time and is either changed in place by setMediaTimeValue or replaced
 * by setMediaTime. The setup methods reset the record's ids to zero, and the type checks treat a
 * zero id as not yet saved.
 */
package cn.talrilix.sdk.bean;

import android.database.Cursor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BeanMediaRec implements  Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Set to construction time. getRecTime returns this same object, so setMediaTimeValue changes
	 * a Date the caller may already hold.
	 */
	private Date m_recDate = new Date();
	private int m_mdid=0;
	private int  m_camid = 0;
	private String   m_cam_name ="";
	private String   m_rec_path = "";
	private String   m_rec_time = "";
	private int  m_rec_type = 0;
	private int  m_format_type = 0;
	private int  m_rec_status = 0;
	private int  m_nrec_phid = 0;
	private int  m_nrec_sevid = 0;
	public int tag = 0;
	public BeanMediaRec()
	{
	}

	private SimpleDateFormat   m_dtfmt = (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();

	public static BeanMediaRec ReadMediaRecFromDB(Cursor cursor)
	{
		BeanMediaRec rec = new BeanMediaRec();

		rec.setMDID(cursor.getInt(cursor.getColumnIndex("mdid")));
		rec.setCamID(cursor.getInt(cursor.getColumnIndex("camid")));
		rec.setCamName(cursor.getString(cursor.getColumnIndex("cam_name")));
		rec.setMediaPath(cursor.getString(cursor.getColumnIndex("rec_path")));
		// A zero time value leaves the construction time in place.
		long v = cursor.getLong(cursor.getColumnIndex("rec_time_vlu"));
		if(v != 0)
			rec.setMediaTimeValue(v);
		String time_s = cursor.getString(cursor.getColumnIndex("rec_time"));
		// Passing the record's own Date back keeps the time set above, so only the string is taken
		// from the row.
		rec.setMediaTime(time_s,rec.m_recDate);
		rec.setMediaType(cursor.getInt(cursor.getColumnIndex("rec_type")));
		rec.setMediaFormat(cursor.getInt(cursor.getColumnIndex("format_type")));
		rec.setStatus(cursor.getInt(cursor.getColumnIndex("rec_status")));
		rec.setPHID(cursor.getInt(cursor.getColumnIndex("rec_phid")));
		rec.setSevID(cursor.getInt(cursor.getColumnIndex("rec_sevid")));

		return rec;
	}

	public int getMDID() {
		return m_mdid;
	}

	public void setMDID(int mdid) {
		this.m_mdid = mdid;
	}

	public int getCamID() {
		return m_camid;
	}

	public void setCamID(int camid) {
		this.m_camid = camid;
	}

	public String getCamName() {
		return m_cam_name;
	}

	public void setCamName(String cam_name) {
		this.m_cam_name = cam_name;
	}

	public String getMediaPath() {
		return m_rec_path;
	}

	public void setMediaPath(String rec_path) {
		this.m_rec_path = rec_path;
	}

	public String getMediaTime() {
		return m_rec_time;
	}

	public void setMediaTime(String recTime_str,Date recTime)
	{
		m_rec_time = recTime_str;
		m_recDate = recTime;
	}
	public void setMediaTimeNow()
	{
		// The string uses the default locale's date-time format. The string and the Date come from
		// two separate clock reads, so they can differ slightly.
		m_rec_time = m_dtfmt.format(new Date());
		m_recDate = new Date();

	}

	public void setMediaTimeValue(long timeVlu)
	{
		// Converts seconds to milliseconds; timeVlu is a long, so the product cannot overflow an
		// int. It round-trips with getRecTimeValue: 1700000000 becomes 1700000000000 ms and back.
		m_recDate.setTime(timeVlu * 1000);
	}

	public long getRecTimeValue()
	{
		// Truncates to whole seconds.
		return m_recDate.getTime()/1000;
	}
	/**
	 * 得到记录时间
	 * @return
	 */
	public Date getRecTime()
	{
		return m_recDate;
	}

	public int getMediaType() {
		return m_rec_type;
	}

	public void setMediaType(int rec_type) {
		this.m_rec_type = rec_type;
	}
	public int getMediaFormat() {
		return m_format_type;
	}

	public void setMediaFormat(int format_type) {
		this.m_format_type = format_type;
	}

	public int getStatus() {
		return m_rec_status;
	}

	public void setStatus(int status) {
		this.m_rec_status = status;
	}

	public int getPHID() {
		return m_nrec_phid;
	}

	public void setPHID(int phid) {
		this.m_nrec_phid = phid;
	}

	public int getSevID() {
		return m_nrec_sevid;
	}

	public void setSevID(int rec_sevid) {
		this.m_nrec_sevid = rec_sevid;
	}
	/**
	 * 创建一个新的快照JPG相片
	 * @param strPhotoFile
	 */
	public  void SetupNewImageSnapshotJPG(String strPhotoFile,BeanCam myCam)
	{
		// myCam must not be null. Zero ids mark the record as not yet stored, so ISSnapshot and
		// ISRecord return false until setMDID gives a nonzero id.
		m_mdid=0;
		m_camid = myCam.getID();
		m_cam_name = myCam.getName();
		m_format_type = BeanMediaRec.MEDIA_TYPE_JPG;
		m_rec_path = strPhotoFile;
		m_rec_status = 0;
		m_rec_type = BeanMediaRec.REC_TYPE_SNAPSHOT;
		m_nrec_phid = 0;
		m_nrec_sevid = 0;
		setMediaTimeNow();

	}
	/**
	 * 是否为快照JPG相片
	 * @return
	 */
	public boolean ISSnapshot()
	{
		// A zero id gives false, even when the type is snapshot.
		if(this.m_mdid == 0)
			return false;
		if(this.m_rec_type == BeanMediaRec.REC_TYPE_SNAPSHOT)
		{
			return true;
		}
		return false;
	}
	/**
	 * 创建一个新的录像ASF类型
	 * @param strAsfFile
	 */
	public  void SetupNewRecordAsf(String strAsfFile,BeanCam myCam)
	{
		// Same reset as SetupNewImageSnapshotJPG, but with ASF format and the record type.
		m_mdid=0;
		m_camid = myCam.getID();
		m_cam_name = myCam.getName();
		m_format_type = BeanMediaRec.MEDIA_TYPE_ASF;
		m_rec_path = strAsfFile;
		m_rec_status = 0;
		m_rec_type = BeanMediaRec.REC_TYPE_RECORD;
		m_nrec_phid = 0;
		m_nrec_sevid = 0;
		setMediaTimeNow();

	}
	/**
	 * 是否为录像文件
	 * @return
	 */
	public boolean ISRecord()
	{
		if(this.m_mdid == 0)
			return false;
		if(this.m_rec_type == REC_TYPE_RECORD)
		{
			return true;
		}
		return false;
	}
	//记录类型
	public static final int REC_TYPE_SNAPSHOT = 0; //快照JPG
	public static final int REC_TYPE_RECORD = 1;    //录像ASF
	public static final int REC_TYPE_SDDOWNLOAD = 2;	//SD卡下载
	//记录格式
	public static final int MEDIA_TYPE_JPG = 0;		//JPG图像
	public static final int MEDIA_TYPE_ASF = 1;		//ASF录像
	public static final int MEDIA_TYPE_MP4 		= 2;		//MP4 录像
	//录像状态
	public static final int REC_DOWNLOAD_RUN = 0;	//下载进行中，表示本地文件可能未正常完成。
	public static final int REC_DOWNLOAD_OK = 1;	//下载完成 。

	/**
	 * 是否为正在下载中的SD卡记录
	 * @return
	 */
	public boolean isDownloadRunning()
	{
		// Status 0 is REC_DOWNLOAD_RUN, so an SD download record whose status was never set counts
		// as running.
		if(getMediaType() == REC_TYPE_SDDOWNLOAD && getStatus() == REC_DOWNLOAD_RUN )
			return true;
		return  false;
	}
}
