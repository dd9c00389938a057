/*
 * Holds one device's settings as read from a database row, plus helpers that pick a device type
 * from its UID prefix. Most boolean features live as bits in a single status int, read and written
 * through masks. Some bits mean enabled when set, but the push and DST bits work the other way
 * round, so a bean with status 0 reports push enabled and a DST error. The constructor puts the
 * default password and the current time in seconds into the bean, and ReadCamFromDB then
 * overwrites both from the row.
 */
package cn.talrilix.sdk.bean;

import android.database.Cursor;

import java.io.Serializable;

public class BeanCam implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Field initializers run before this body, so the empty password from the declaration is
	 * replaced here.
	 */
	public BeanCam()
	{
		m_strPwd = this.DEFULT_CAM_PWD;
		m_nCamServerRedrct = BeanAlamRec.getCTimeIntNow();
	}
	private int m_nID = 0;
	private String m_strName = "Cam";
	private String m_strUID = "";
	private String m_strUser = DEFULT_CAM_USER;
	private String m_strPwd =  "";
	private int m_nCamType = DEVTYPE_CAMERA;
	private int m_nStatus = 0;
	private String m_strImagePath = "";
	private String m_strParams = "";
	private int m_nLastMsgID = 0;
	private int m_nLastSevID = 0;
	/**
	 * Holds a seconds value from the constructor or setCamInstallTimeV. isCamServerRedirectXX
	 * treats exactly 1 as a marker, so a fresh bean, which holds the current time, reports false.
	 */
	private long m_nCamServerRedrct = 0;

	/**
	 * The cursor must be on a row containing every column below. The cam_redirect_server column is
	 * read as a long into the install-time field.
	 */
	public static BeanCam ReadCamFromDB(Cursor cursor) {
		BeanCam cam = new BeanCam();

		cam.setID(cursor.getInt(cursor
				.getColumnIndex("camid")));
		cam.setName(cursor.getString(cursor
				.getColumnIndex("cam_name")));
		cam.setUID(cursor.getString(cursor
				.getColumnIndex("cam_uid")));
		cam.setUser(cursor.getString(cursor
				.getColumnIndex("cam_user")));
		cam.setPwd(cursor.getString(cursor
				.getColumnIndex("cam_pwd")));
		cam.setCamType(cursor.getInt(cursor
				.getColumnIndex("cam_type")));
		cam.setImagePath(cursor.getString(cursor
				.getColumnIndex("cam_imgpath")));
		cam.setParams(cursor.getString(cursor
				.getColumnIndex("cam_param")));
		cam.setStatus(cursor.getInt(cursor
				.getColumnIndex("cam_status")));
		cam.setLastMsgID(cursor.getInt(cursor
				.getColumnIndex("cam_last_msgid")));
		cam.setLastSevID(cursor.getInt(cursor
				.getColumnIndex("cam_last_sevid")));

		cam.setCamInstallTimeV(cursor.getLong(cursor
				.getColumnIndex("cam_redirect_server")));


		return cam;
	}


	public int getID() {
		return m_nID;
	}

	public void setID(int m_nID) {
		this.m_nID = m_nID;
	}

	public String getName() {
		return m_strName;
	}

	public void setName(String m_strName) {
		this.m_strName = m_strName;
	}

	public String getUID() {
		return m_strUID;
	}

	public void setUID(String m_strUID) {
		this.m_strUID = m_strUID;
	}

	public String getUser() {
		return m_strUser;
	}

	public void setUser(String m_strUser) {
		this.m_strUser = m_strUser;
	}

	public String getPwd() {
		return m_strPwd;
	}

	public void setPwd(String m_strPwd) {
		this.m_strPwd = m_strPwd;
	}

	public int getCamType() {
		return m_nCamType;
	}

	public void setCamType(int m_nCamType) {
		this.m_nCamType = m_nCamType;
	}

	public int getStatus() {
		return m_nStatus;
	}

	public void setStatus(int m_nStatus) {
		this.m_nStatus = m_nStatus;
	}

	public void setLastMsgID(int nLastMsgID) {
		this.m_nLastMsgID = nLastMsgID;
	}

	public int getLastMsgID() {
		return this.m_nLastMsgID;
	}

	public int getLastSevID() {
		return this.m_nLastSevID;
	}

	public void setLastSevID(int nLastSevID) {
		this.m_nLastSevID = nLastSevID;
	}

	public String getImagePath() {
		return this.m_strImagePath;
	}

	public void setImagePath(String strPath) {
		this.m_strImagePath = strPath;
	}

	public String getParams() {
		return this.m_strParams;
	}

	public void setParams(String strParams) {
		this.m_strParams = strParams;
	}

	public boolean isDeviceEnablePush() {
		// Bit 0x0001 set means push is off, so status 0 means push is enabled.
		return ((this.m_nStatus & 0x0001) == 0);
	}

	public void SetDevicePushEnabled(boolean bEnable) {
		if (!bEnable) {
			this.m_nStatus |= 0x0001;
		} else {
			this.m_nStatus &= (~0x0001);
		}
	}

	public static final boolean DEV_SHOW_SENEOR = false;

	/**
	 * @return 设备 UID 是否以 LD2 开头 (led 灯)
	 */
	public static boolean isDevUIDLED(String strUID) {
		// A null UID throws here. UIDs under 5 characters never count, even with the right prefix:
		// LD2A gives false while LD2AB gives true.
		if (strUID.length() < 5)
			return false;

		if (strUID.charAt(0) == 'L' && strUID.charAt(1) == 'D'
				&& strUID.charAt(2) == '2') {
			return true;
		}
		return false;
	}

	/**
	 * @return 设备 UID 是否以 PL2 开头 (插座)
	 */
	public static boolean isDevUIDPlug(String strUID) {
		// Same length and prefix checks as isDevUIDLED, but with the PL2 prefix.
		if (strUID.length() < 5)
			return false;

		if (strUID.charAt(0) == 'P' && strUID.charAt(1) == 'L'
				&& strUID.charAt(2) == '2') {
			return true;
		}
		return false;
	}

	public static final int DEVTYPE_CAMERA = 0;
	public static final int DEVTYPE_MAPP = 1;
	public static final int DEVTYPE_SENSOR = 2;
	public static final int DEVTYPE_GAS = 3;
	/**
	 * 插座
	 */
	public static final int DEVTYPE_POWERSW = 4;
	/**
	 * led 灯
	 */
	public static final int DEVTYPE_LIGHT = 5;

	/**
	 * Anything matching neither prefix, including any UID under 5 characters, counts as a camera.
	 */
	public static int GetDevTypeByID(String strUID) {
		if (isDevUIDLED(strUID))
			return DEVTYPE_LIGHT;
		else if (isDevUIDPlug(strUID)) {
			return DEVTYPE_POWERSW;
		}
		return DEVTYPE_CAMERA;
	}
	/**
	 * Returns a new bean with type and name preset by prefix, or with the camera defaults. The UID
	 * itself is not stored on it.
	 */
	public static BeanCam GetDefaultDevTypeByID(String strUID)
	{
		BeanCam bcam = new BeanCam();
		if (isDevUIDLED(strUID))
		{
			bcam.m_nCamType = DEVTYPE_LIGHT;
			bcam.m_strName = "LED";
		}
		else if (isDevUIDPlug(strUID)) {
			bcam.m_nCamType = DEVTYPE_POWERSW;
			bcam.m_strName = "Plug";
		}
		return bcam;
	}

	public void setCamInstallTimeV(long timeVls) {
		m_nCamServerRedrct = timeVls;
	}

	public long getCamInstallTimeV() {
		return m_nCamServerRedrct;
	}

	public boolean isCamServerRedirectXX() {
		if (m_nCamServerRedrct == 1)
			return true;
		return false;
	}

	/**
	 * Keeps the sync flag opposite to the update flag. On status 0, true gives 0x0100 and false
	 * gives 0x0200.
	 */
	public void setNeedUpdateCamName(boolean bNeed) {
		if (bNeed)
			m_nStatus |= CAMSTU_NEEDUPDATECAMNAME;
		else
			m_nStatus &= (~CAMSTU_NEEDUPDATECAMNAME);
		setNeedSyncCamName(!bNeed);
	}

	public boolean isNeedUpdateCamName() {
		if ((m_nStatus & CAMSTU_NEEDUPDATECAMNAME) > 0)
			return true;
		return false;
	}

	/**
	 * Changes only the sync bit; the update bit is left as it is.
	 */
	public void setNeedSyncCamName(boolean bNeed) {
		if (bNeed)
			m_nStatus |= CAM_STU_NEEDSYNCCAMNAME;
		else
			m_nStatus &= (~CAM_STU_NEEDSYNCCAMNAME);
	}

	public boolean isNeedSyncCamName() {
		if ((m_nStatus & CAM_STU_NEEDSYNCCAMNAME) > 0)
			return true;
		return false;
	}



	void SetCamStatusBitEnb(boolean bHave,int btMask)
	{
		if(bHave)
		{
			m_nStatus |= btMask;
		}
		else
		{
			m_nStatus &= ~(btMask);
		}
	}
	/**
	 * True only when every bit in the mask is set. For the single-bit masks used here, this
	 * matches a nonzero test.
	 */
	boolean isCamStatusMaskEnb(int mask)
	{
		return ((m_nStatus & mask) == mask);
	}

	public static final int CAMSTU_AUDIORECABLED = 0x0002;	//音频电影录制功能

	public static final int CAMSTU_BUGFIX_RGBCLS = 0x0004;	//   sh-rgbc 功能，设备端有一个 bug

	public static final int CAMSTU_DSTERROR = 0x0008; //夏令时功能错误。此位置位表示没有此问题


	public static final int CAMSTU_PUSHDIABLED        = 0x0001;  //推送功能关闭

	public static final int CAMSTU_DIS_CHPWD = 0x0010;				//关闭修改密码功能
	public static final int CAMSTU_DIS_CHCFG =0x0020;				//关闭修改配置功能

	public void SetDevAudioRecEnabled(boolean bEnable)
	{
		SetCamStatusBitEnb(bEnable,CAMSTU_AUDIORECABLED);
	}
	public boolean isDevAudioRecEnabled()
	{
		return ((m_nStatus & CAMSTU_AUDIORECABLED) != 0);
	}

	public void SetDevRGBLedClsBug(boolean bEnb)
	{
		SetCamStatusBitEnb(bEnb,CAMSTU_BUGFIX_RGBCLS);
	}
	public boolean isDevRGBLedClsBugEnb()
	{
		return ((this.m_nStatus & CAMSTU_BUGFIX_RGBCLS) != 0);
	}

	/**
	 * Inverted: the bit is set when there is no error, so passing false sets CAMSTU_DSTERROR.
	 */
	public void SetDevDSTError(boolean bError)
	{
		if(!bError)
			m_nStatus |= CAMSTU_DSTERROR;
		else
			m_nStatus &= ~(CAMSTU_DSTERROR);
	}

	public boolean isDevDSTError()
	{
		// A clear bit reads as an error, so a new or zero-status camera reports true.
		return ((m_nStatus & CAMSTU_DSTERROR) == 0);
	}


	public boolean isDisableChdPwd()
	{
		return  isCamStatusMaskEnb(CAMSTU_DIS_CHPWD);
	}
	public boolean isDisableChdConfig()
	{
		return isCamStatusMaskEnb(CAMSTU_DIS_CHCFG);
	}
	/**
	 * Only sets the bit. Apart from setStatus replacing the whole int, nothing here clears
	 * CAMSTU_DIS_CHPWD or CAMSTU_DIS_CHCFG.
	 */
	public void SetDisableChdPwd()
	{
		SetCamStatusBitEnb(true,CAMSTU_DIS_CHPWD);
	}
	public void SetDisableChdCfg()
	{
		SetCamStatusBitEnb(true,CAMSTU_DIS_CHCFG);
	}
	public static String getDefultCamPwd()
	{
		return DEFULT_CAM_PWD;
	}
	public static String getDefultCamUser()
	{
		return DEFULT_CAM_USER;
	}
	/**
	 * CAMSTU_NEEDUPDATECAMNAME below has the same value, so either name tests the same bit.
	 */
	public static final int         CAM_STU_NEEDUPDATECAMNAME = 0x0100;
	public static final int         CAM_STU_NEEDSYNCCAMNAME = 0x0200;

	public static final int CAMSTU_NEEDUPDATECAMNAME = 0x0100;



	/**
	 * The user default goes in through the field initializer and the password default through the
	 * constructor.
	 */
	public static final String DEFULT_CAM_USER  = "";
	public static final String DEFULT_CAM_PWD  = "8888";
	public static final String DEFULT_CAM_PWD_LIZA  = "6666";

}
