/*
 * Holds app-wide build switches and per-install locale facts behind a lazily created singleton.
 * Construction runs validateAppType, which sets the shared app type and records the default time
 * zone, country, a China flag and a packed country code. Most is/should methods return fixed
 * feature flags, and two follow isAppNeedPTZ. UIDCheckOK and isEsnUID decide whether a device id
 * string has an accepted shape. The singleton keeps the first context it is given.
 */
package cn.talrilix.ulooka;

import android.content.Context;

import cn.talrilix.sdk.tools.ESNLog;

import com.zenvonia.p2pComm.P2PCommSev;

import java.util.Locale;
import java.util.TimeZone;

public class AppCustomize {
    /**
     * Mutable switches shared by the whole process; the final ones below are compile-time
     * constants.
     */
    static public boolean DEBUG_MODE_UID = false;
    static public boolean CHECK_UID_TYPE = true;
    static public final boolean REC_USE_MP4_FORMAT=true; //录像采用标准MP4文件格式

    static public final boolean H264DEC_USE_HARDWARE = false; // 硬解码

    static public final boolean TEST_MODE_FOR_FACT = false;
    static public final String  app_privc_url = "http://203.0.113.10/app/dwn/privacy.htm";

    static public enum enuEsnAppType{
        ESNAPP_MYWIFICAM,
        ESNAPP_ULOOKA,
        ESNAPP_MAXID
    }

    /**
     * Created on the first getInstance call and reused afterwards; nothing here resets it.
     */
    static public AppCustomize m_inst = null;
    static public enuEsnAppType m_AppType = enuEsnAppType.ESNAPP_ULOOKA; // 缺省类型

    public Context m_Context = null;

    boolean m_bISChina = true;
    int m_nCountryCode = 0;
    String m_strLocalTmz;
    String m_strLocalZone;

    public static AppCustomize getInstance(Context Context) {
        // The context is used only when no instance exists yet; later calls return the existing
        // one and ignore it.
        if( m_inst == null ){
            m_inst = new AppCustomize(Context);
        }
        return (AppCustomize)m_inst;
    }

    public static AppCustomize getInstance() {
        if( m_inst == null ){
            // With no caller context, falls back to the application context of the P2PCommSev
            // instance.
            m_inst = getInstance( P2PCommSev.GetInstance().getApplicationContext() );
        }
        return (AppCustomize)m_inst;
    }

    public AppCustomize(Context context){
        m_Context = context;
        initCustomizedSettings();
    }

    private void initCustomizedSettings() {
        validateAppType();
    }

    public void validateAppType(){
        m_Context.getString(R.string.app_name);
        // Every construction sets the shared app type to ESNAPP_MYWIFICAM, replacing the
        // ESNAPP_ULOOKA default.
        m_AppType = enuEsnAppType.ESNAPP_MYWIFICAM;

        m_strLocalTmz = TimeZone.getDefault().getID();

        m_strLocalZone = Locale.getDefault().getCountry();
        // Compares the default locale's country with the China locale's country, ignoring case.
        m_bISChina = m_strLocalZone.equalsIgnoreCase(Locale.CHINA.getCountry());
        m_nCountryCode = MakeStringCoutryCode( m_strLocalZone );
        ESNLog.d("AppCustomize", "LocalTimzone:" + m_strLocalTmz + ", Country is :" +
                m_strLocalZone + ", isInChina:" + m_bISChina);
    }

    // 前三个字符依次放入高位字节, 四个及以上字符时最后一个字符放入最低字节
    int MakeStringCoutryCode(String strCode){
        // Upper-casing first makes "us" and "US" give the same code.
        strCode = strCode.toUpperCase();

        int nCdc = 0;
        // "US" gives 0x55 shifted left 24 plus 0x53 shifted left 16, that is 0x55530000; for
        // "ABCDE" the 'D' is skipped and the result is 0x41424345.
        for(int ic = 0; ic<strCode.length(); ic++){
            int ict;
            if( ic < 3 ){
                ict = (int) (byte) strCode.charAt(ic);
                ict = ict<<(8 * (3-ic) );
            }else if( ic == strCode.length()-1 ){
                ict = (int) (byte) strCode.charAt(ic);
            }else{
                continue;
            }
            nCdc |= ict;
        }

        // An empty country string leaves nCdc at 0, which is replaced by a fixed non-zero
        // fallback.
        if( nCdc == 0 )
            return (int) 0xEEDDEE00;
        return nCdc;
    }

    public int getMAppCountryCode(){
        return m_nCountryCode;
    }

    public boolean isInChina(){
        return m_bISChina;
    }

    /**
     * Each flag from here on returns a constant, so switching a feature means editing its return
     * value.
     */
    public boolean isAppNoScanBarcode(){
        return false;
    }

    public boolean isAppSupportDevlistSwitchStyle(){
        return true;
    }
    public boolean isPTZSlideFlipUD(){
        return false;
    }

    public boolean isAppNoDSTButton(){
        return false;
    }


    public boolean isAppNeedUpdateHumTamp(){
        return false;
    }
    public boolean isAppOnlyMJCam(){
        return false;
    }
    public boolean isAppMiniCamType(){
        return false;
    }

    public boolean isAppDevListMenuAlarmCtrlAdded(){
        return false;
    }

    public boolean isAutoSaveToAlbum(){
        return false;
    }

    public boolean isAppNeedHi3Reslu(){
        return false;
    }

    public boolean isAppNeedRemindSetWifiWithAPMode(){
        return true;
    }
    public boolean isMusicPlayRmtSupp(){
        return false;
    }
    public boolean isLiveAlarmSWSupp(){
        return false;
    }
    public boolean isAppSuppGoogleMessaging(){
        return true;
    }
    public boolean isSupportAlm(){
        return true;
    }

    public boolean isAppNeedSDCard(){
        return true;
    }

    public boolean isAppNotAutoToDevList(){
        return false;
    }

    public boolean isAppSupportIRLEDSch(){
        return true;
    }

    public boolean isAppLiveBackBtnNeeded(){
        return true;
    }

    public boolean isAppLiveChatBgMusicOff(){
        return true;
    }

    public boolean isAppLiveFpsAlignParentLeft(){
        return true;
    }

    public boolean isAppDeviceBatteryShown(){
        return false;
    }

    public boolean isAppUse24HourView(){
        return true;
    }
    public boolean isAppUseRemarkReslu(){
        return true;
    }

    public boolean isAppNewCamAutoToDevList(){
        return false;
    }
    public boolean isNeedIRSet(){
        return true;
    }
    public boolean isAppNeedNavTabColor(){
        return false;
    }
    public boolean isAppNeedFTPDDNS(){
        return true;
    }
    public boolean isCleanRobot(){
        return false;
    }
    public boolean isAppSupportCloudSave(){
        return true;
    }

    //---------------- Setting
    public boolean isNeedMiscSet(){
        return true;
    }
    public boolean isNeedOSDSet(){
        return true;
    }
    public boolean isNeedEMAILSet(){
        return true;
    }
    public boolean isNeedRebootSet(){
        return true;
    }
    public boolean isAccPwdNoAlert(){
        return false;
    }
    public boolean isAppNeedPTZ(){
        return true;
    }

    public boolean canAppAddOnlineDeviceOnly(){
        return false;
    }

    public boolean shouldCloudServicesTimeHidden(){
        return false;
    }

    public String getESNAppName(){
        return m_Context.getString(R.string.app_name);
    }

    public enuEsnAppType getESNAppType(){
        return m_AppType;
    }

    public boolean isAppWiFiSetupFuncAllShown(){
        return true;
    }

    public boolean isAppSupportPtzButton(){
        return isAppNeedPTZ();
    }
    public boolean isAppSupportPreset(){
        return isAppNeedPTZ();
    }
    public boolean isAppNoAudio(){
        return false;
    }

    public boolean UIDCheckOK(String strUID){
        // Ids shorter than 10 characters are rejected first, which guarantees that indices 0 to 3
        // exist for the prefix test.
        if( strUID.length() < 10 ){
            return false;
        }

        boolean bMayUID = false;
        // Anything starting with "ZGCS" is accepted on the prefix alone; other ids must match one
        // of isEsnUID's shapes.
        if( strUID.charAt(0) == 'Z' && strUID.charAt(1) == 'G'
                && strUID.charAt(2) == 'C' && strUID.charAt(3) == 'S' ){
            bMayUID = true;
        }else{
            bMayUID = AppCustomize.isEsnUID(strUID);
        }

        return bMayUID;
    }

    public boolean isAppHideCloudSaveMenuWithUID( String strUID){
        boolean bHide = false;
        return bHide;
    }

    public boolean isAppNeedChangePWD(){
        return true;
    }

    public static boolean isEsnUID( String uid )
    {
        boolean bRet = false;
        // Ids longer than 25 characters must split on '-' into at least three parts: a first part
        // longer than 3 characters, a 12-character second and a 6-character third; extra parts are
        // ignored.
        if (uid.length() > 25 )
        {// UID 包含custom uid
            String strSpUid[] = uid.split("-");
            if( strSpUid == null || strSpUid.length < 3 ){
                return false;
            }

            if( strSpUid[0].length() > 3 &&
                    strSpUid[1].length() == 12 &&
                    strSpUid[2].length() == 6 ){
                bRet = true;
            }

        }else if( uid.length() == 15 ){
            // Ids of exactly 15 characters must split on '_' into at least three parts with "ZGCS"
            // as the first, so "ZGCS_123456_789" passes; every other length returns false.
            String strSpUid[] = uid.split("_");
            if( strSpUid == null || strSpUid.length < 3 ){
                return false;
            }

            if( strSpUid[0].length() > 3 ){
                String stris = strSpUid[0];
                if( stris.equals("ZGCS") ){
                    bRet = true;
                }
            }
        }
        return bRet;
    }
}
