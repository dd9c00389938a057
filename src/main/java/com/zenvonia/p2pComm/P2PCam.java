/*
 * Wraps one stored device record (a BeanCam) and the handle that the nvcP2PComm layer assigns to
 * it, and turns app-level actions into handle-based calls. LoadtoP2PDevice registers or updates
 * the device and fills m_nLibCamID. Nearly every command first checks ISDeviceOnline, which needs
 * status 4 and a nonzero handle, and returns false, 0, -1 or "" otherwise. Many settings follow
 * the same three steps: a req call asks the device, a read call copies the reply into a public
 * field or list, and a save/set call writes that field back. Shared lists are locked on the list
 * itself. Connection status, the reboot timer and the wake-up thread all read and write the same
 * status fields.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanCGIInfor;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.JPGTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.AppCustomize;
import cn.talrilix.ulooka.CamListActivity;
import cn.talrilix.ulooka.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance per device. The handle stays 0 until LoadtoP2PDevice runs, so until then the online
 * checks fail and most commands do nothing.
 */
public class P2PCam {
    /**
     * Static, so it applies to every instance. When true, isFPSShown returns true and
     * getCamStatusMsg adds the online-user count and link mode text to the status line.
     */
    static public boolean m_nShowLinkMode = false;
    public BeanCam m_CamInfor  = null;
    public BeanCGIInfor m_P2PInfor = null;
    private Bitmap m_bmpLogo = null;

    /**
     * Set only when UpdateCameraLogo decodes a bitmap, so it stays false if the image file exists
     * but can't be loaded.
     */
    public boolean m_bHaveLastImage = false;
    /**
     * True means push-message setup must be sent again. getCamStatusMsg sends it once while
     * connected, clears this flag, and sets it back whenever the status is not connected or an
     * error is shown.
     */
    boolean m_bNeedsetup = true;
    /**
     * Cleared here only after a successful link-mode change to auto or relay.
     */
    public boolean m_bNeedSettorelay = false;
    /**
     * Caches a successful relay-data request so CheckAndRequRelayConnect asks only once per
     * connection. LoadtoP2PDevice clears it, and so does UpdateDevStatus on any non-connected
     * status.
     */
    boolean m_bReqRelayOK = false;
    /**
     * Set only when a record start succeeds and cleared by StopRecord before the stop call is
     * made, so it shows the app's request rather than the record state the library reports (see
     * isRecordRunP2PLib).
     */
    public boolean m_bRecing = false;
    public String m_strCurrRecFile;
    public BeanAlamRec m_AlmRec = null;
    /**
     * Alarm latch. OnNewAlarm sets it whatever the type, and the reset methods clear it before
     * they try to reach the device, so it clears even when the device is offline.
     */
    private boolean m_bAlarmActived = false;
    /**
     * Countdown in ticks for OnAlarmTimerTick. Zero means no countdown is running.
     */
    private int  m_nAlarmTimerCnt = 0;

    public  int m_nCurrTemperature;
    /**
     * Kept only for the getter and setter below; nothing else here reads it.
     */
    private int  m_nCurrThermType = 0;
    /**
     * Filled by readAlarmValue from the Tag field of a type-11 value; the humidity field below
     * comes from the ALMValue of the same reading.
     */
    public  int m_AlmTempValue;  //11-Temperature

    public  int m_AlmHumValue;   //11-Humidity

    public  int m_AlmPM25Value = 0;   //10-PM25
    /**
     * -1 means no type-16 reading has arrived yet; readAlarmValue replaces it with the value's
     * battery rate.
     */
    public  int m_AlmBatRate = -1;   //16-Battery
    public  boolean m_AlmBatISChargeing = false;  //16-Battery
    public  int m_AlmBatVlt = -1;   //16-Battery
    /**
     * Set once an upgrade check has started, so getCamStatusMsg does not start another one on
     * later status refreshes.
     */
    boolean m_bAutoChkUpk = false;

    /**
     * Time in milliseconds when a reboot or reset was requested, or 0 when none is pending.
     * getCamStatusMsg shows a rebooting message based on it and resets it to 0.
     */
    public long m_lRebootTimer = 0;

    /**
     * Set when an e-mail, FTP or user-list reply is read, or a DDNS reply with a nonzero port.
     */
    public boolean m_bHaveExtConfig = false;

    /**
     * Passed to isP2PDevInAPMode both by the static check, which uses handle 0, and by the
     * per-device check.
     */
    static final int DEVIPADDR_APMODE_10 = 17475776;    //192.168.10.1

    /**
     * Wake-up states kept in m_nWokenUpState. The wake thread's retry loop compares them with "<
     * WAKE_UP_OK", so the order DEFAULT 0 < WAKING_UP 1 < WAKE_UP_OK 2 matters.
     */
    public static final int WAKING_UP = 1;
    public static final int WAKE_UP_OK = 2;
    public static final int WAKE_UP_FAILED = 3;
    public static final int WAKE_UP_CANCEL = 4;
    public static final int WAKE_UP_DEFAULT= 0;

    /**
     * When true, the wake thread's retry loop and keep-awake loop both end early.
     */
    public boolean m_bMWakeup = false;
    public boolean m_bMAddNewDev = false;

    /**
     * Current wake-up state, starting at WAKE_UP_DEFAULT. onDeviceStatusChanged and its worker
     * thread write it without locking.
     */
    public  int m_nWokenUpState = 0;
    /**
     * Stop flag for the wake thread, set through setWakingFinished. The thread checks it between
     * sleeps, so it reacts within about a second or three.
     */
    private boolean m_bThdWakeStopped = false;
    private boolean m_bTimeSync = false;
    /**
     * -1 until a caller sets it; nothing in this class reads it except the getter.
     */
    private int m_nStateRedirecting = -1;

    /**
     * Creates only local holder objects. No library call happens here, so the instance has no
     * handle until LoadtoP2PDevice.
     */
    P2PCam(BeanCam cam)
    {
        m_CamInfor = cam;
        m_P2PInfor = new BeanCGIInfor();
        m_SleepModeCfg= new P2PDataSleepModeCfg();
        m_upkPack= new P2PDataUpkPack();
        m_upkStatus= new P2PDataUpkStatus();
        m_bTipsNewVersion = false;
    }

    /**
     * Records the request time that getCamStatusMsg uses for the rebooting window, then drops the
     * link if it is still up. doDevReboot has already closed the link by the time it calls this.
     */
    public void startRebootTimer()
    {
        m_lRebootTimer = System.currentTimeMillis();
        Log.i("CheckStatus", " ------------------------startRebootTimer...m_lRebootTimer:"+m_lRebootTimer);
        if( ISDeviceOnline() )
            closeDeviceConnection();
    }

    public boolean isAlarmActived(){return m_bAlarmActived;}
    /**
     * Third argument 0 here and 255 in ResetAlarmOut are the only difference between the two
     * resets; both clear the local latch first.
     */
    public void ResetAlarm()
    {
        m_bAlarmActived = false;
        if( ISDeviceOnline() )
            nvcP2PComm.resetP2PDevAlarm(m_nLibCamID, 0, 0);
    }
    public void ResetAlarmOut()
    {
        m_bAlarmActived = false;
        if( ISDeviceOnline() )
            nvcP2PComm.resetP2PDevAlarm(m_nLibCamID, 0, 255);
    }
    public void OnNewAlarm(int type)
    {
        m_bAlarmActived = true;
    }
    /**
     * Only a positive count is decremented. The reset fires on the tick that takes it from 1 to 0,
     * for example 3 → 2 → 1 → 0 on the third tick. A count of 0 does nothing.
     */
    public void OnAlarmTimerTick()
    {
        if( m_nAlarmTimerCnt > 0 )
        {
            if( --m_nAlarmTimerCnt == 0 )
            {
                ResetAlarm();
            }
        }
    }


    /**
     * Reads the PIR flag from the last alarm config read or set here; it does not ask the device.
     */
    public boolean isAlarmEnabled(){return m_AlmCfg.isPIRAlarmEnabled();}
    /**
     * Changes the cached config before saving, so the local flag changes even if the save then
     * fails.
     */
    public boolean SetAlarmEnabled(boolean bEnable)
    {
        if( !ISDeviceOnline() ) return false;
        m_AlmCfg.SetPIRAlarmEnabled(bEnable);
        return saveCurrAlarmCfg();
    }

    /**
     * Registers this record with nvcP2PComm or refreshes it. It also primes the last-message IDs,
     * the cached logo and the pending downloads. Safe to call again: the second time it updates
     * credentials on the existing handle instead of adding a new device.
     */
    public void LoadtoP2PDevice()
    {
        // A record with database ID 0 has not been stored yet and is never registered.
        if( m_CamInfor.getID() == 0 ) return;

        String strUid = m_CamInfor.getUID();
        String strPwd = m_CamInfor.getPwd();
        String strUser = m_CamInfor.getUser();
        // UIDs shorter than 5 characters are rejected before any flag is reset or any library call
        // is made.
        if( strUid.length() < 5 ) return;
        // These per-connection flags are reset so that push setup, the manage-password check,
        // relay setup and the IP-info gate are all done again on the next connection.
        m_bNeedsetup = true;
        m_bMngPwdChkOKed = false;
        m_bReqRelayOK = false;
        m_bIPInforGet = false;
        // A zero handle means first load: a new library device is created and its handle kept.
        if( m_nLibCamID == 0 )
        {
            m_nLibCamID = nvcP2PComm.AddNewP2PDevice(strUid, strPwd, strUser);
        }
        else
        {
            // For an existing handle the credentials are updated and the current connection is
            // closed, so the old session does not keep running with the old credentials.
            nvcP2PComm.UpdateP2PDevice(m_nLibCamID, strUid, strPwd, strUser);
            nvcP2PComm.closeDeviceConnection(m_nLibCamID);
        }
        nvcP2PComm.setP2PDeviceType(m_nLibCamID, m_CamInfor.getCamType());
        nvcP2PComm.setP2PDevName(m_nLibCamID, m_CamInfor.getName() );
        // Cache-dir setup uses the handle, so it must run after the handle is assigned above.
        CloudSetupPlayChacheDir();
        // If either stored ID is 0, it is rebuilt from the newest alarm record in the database. A
        // record whose ID is 0 leaves the stored IDs unchanged.
        if( m_CamInfor.getLastMsgID() == 0 || m_CamInfor.getLastSevID() == 0 )
        {
            BeanAlamRec rec = DBCamStore.getInstance(P2PCamMng.m_Context).GetAlarmRecCamLastRECID(m_CamInfor.getID());
            if( rec != null && rec.getRECID() != 0 )
            {
                updateCamLastMsgID( rec.getRECID(), rec.getSevID() );
            }
        }
        // The IDs are passed on whether or not they were just rebuilt, so the library sees the
        // latest values.
        nvcP2PComm.setP2PDevLastMsgID(m_nLibCamID, m_CamInfor.getLastMsgID(), m_CamInfor.getLastSevID() );

        // Checks the camera's storage paths and reloads a cached logo image if the file exists.
        SDCardTool aTools = new SDCardTool(P2PCamMng.m_Context);
        aTools.CheckAllCameraUsedPath(strUid);
        String strFile = aTools.GetCameraImageFilePath(strUid);
        if( SDCardTool.FileExists(strFile) )
        {
            UpdateCameraLogo(strFile);
        }

        // Skipped if downloads are already listed, so loading again does not duplicate them.
        LoadAllDownloadItems();
    }

    /**
     * Stores both IDs on the record and writes the record to the database. It returns false
     * without writing if the record is unsaved (ID 0) or if both IDs are 0.
     */
    public boolean updateCamLastMsgID(int nAlmMsgID, int nSvrRecID )
    {
        if( m_CamInfor.getID() == 0  ) return false;
        // One nonzero ID is enough to save; for example (0, 57) is written as is.
        if( nAlmMsgID == 0 && nSvrRecID == 0 ) return false;
        m_CamInfor.setLastMsgID(nAlmMsgID);
        m_CamInfor.setLastSevID(nSvrRecID);
        DBCamStore.getInstance(P2PCamMng.m_Context).UpdateCamInfor(m_CamInfor);
        return true;
    }

    /**
     * The path is stored even if decoding fails; the bitmap and m_bHaveLastImage change only when
     * a bitmap is returned.
     */
    public void UpdateCameraLogo(String strFile)
    {
        m_CamInfor.setImagePath(strFile);
        // The 0, 0 size arguments are passed straight to the image loader.
        Bitmap bmp = ImageTools.LoadSDCardImageToSize(strFile, 0, 0);
        if( bmp != null )
        {
            m_bmpLogo = bmp;
            m_bHaveLastImage = true;
        }
    }
    /**
     * Reloads from the stored path when it is longer than one character, so an empty or
     * one-character path is skipped.
     */
    public void RefreshCameraLogo()
    {
        String strFile = m_CamInfor.getImagePath();
        if( strFile.length() > 1 )
        {
            UpdateCameraLogo(strFile);
        }
    }


    public Bitmap GetCameraLogo()
    {
        return m_bmpLogo;
    }

    public BeanCam getCamInfor(){ return m_CamInfor;}
    public BeanCGIInfor getP2PInfor(){ return m_P2PInfor;}
    public void setCamInfor(BeanCam cam){m_CamInfor = cam; LoadtoP2PDevice();}
    /**
     * These type checks compare the record's type code: 2, 4, 0 and 5 respectively.
     */
    public boolean isDevTypeSensor(){return m_CamInfor.getCamType()==2;}
    public boolean isDevPowerSwitch(){return m_CamInfor.getCamType()==4;}
    public boolean isDevTypeCamera(){return m_CamInfor.getCamType()==0;}
    public boolean isDevLight(){return m_CamInfor.getCamType()==5;}

    public boolean ISCamera(int nCamID){return m_CamInfor.getID() == nCamID;}
    /**
     * A zero handle never matches, even when this instance is not loaded and its own handle is
     * also 0.
     */
    public boolean ISCameraHandle(long nHandle)
    {
        if( nHandle == 0 ) return false;
        return m_nLibCamID == nHandle;
    }
    /**
     * Case-insensitive, so "abc12" matches "ABC12".
     */
    public boolean ISCamearUID(String strUID){ return m_CamInfor.getUID().compareToIgnoreCase(strUID) == 0; }
    public String getCameraName(){return m_CamInfor.getName();}
    public int getCameraID(){return m_CamInfor.getID();}
    public long getCameraP2PHandle(){return m_nLibCamID;}
    public String GetUID(){return m_CamInfor.getUID();}
    public int GetDevType(){return m_CamInfor.getCamType();}
    //Information
    long m_nLibCamID = 0;   //P2P lib ID, P2P Lib logic ID

    /**
     * Status code from the library, or 0 before the first update. 4 means connected and 5 means
     * sleeping; getCamStatusMsg may set it to 1 while a reboot is pending.
     */
    public int m_nDevStatus = 0;
    /**
     * Bit set: 1 video, 2 audio, 4 talk. RequLiveData changes the low two bits, RequLiveTalk
     * changes bit 4, and StopAllMediaData clears all of them.
     */
    int m_nCurrLive = 0;   //Audio 0x0002, Video 0x0001
    public  P2PDevMediaType m_MediaType = new P2PDevMediaType();

    public P2PDataAlarmConfig m_AlmCfg = new P2PDataAlarmConfig();
    public P2PDataWifiInfor m_WifiInfor = new P2PDataWifiInfor();
    public  P2PDataAPMode m_ApMode = new P2PDataAPMode();

    public List<P2PDataWifiApItem> m_lstWifiAp = new ArrayList<P2PDataWifiApItem>();

    public P2PDataSDCardRecCfg m_SDCardRecCfg = new P2PDataSDCardRecCfg();
    public P2PDataRecPlayMediaInfor m_sdrecplayFileInfor = new P2PDataRecPlayMediaInfor();
    public P2PDataRecFileInfor m_sdrecFileInfo = new P2PDataRecFileInfor();
    public List<P2PDataRecFileItem> m_sdrecFileList = new ArrayList<P2PDataRecFileItem>();

    public P2PData433MInfor m_433MInfor = new P2PData433MInfor();
    public List<P2PData433MSensor> m_lst433MSensor = new ArrayList<P2PData433MSensor>();

    public List<P2PCamDowloadItm> m_lstDownload = new ArrayList<P2PCamDowloadItm>();

    public P2PDataIRLedConfig m_IRLedCfg = new P2PDataIRLedConfig();
    public List<Long> m_lDownloadStartTmv;
    public List<Integer> m_nDownloadStartPos;

    public boolean m_bMngPwdChkOKed = false;

    public void CheckCameraLinkModeNeed()
    {
    }

    /**
     * Zeroes only local state: the handle, status and live bits. No library close or remove call
     * is made. After this, ISDeviceOnline is false and most commands return early.
     */
    public void Destory()
    {
        ISDeviceOnline();
        m_nLibCamID = 0;
        m_nDevStatus = 0;
        m_nCurrLive = 0;
    }

    /**
     * Needs both status 4 and a nonzero handle, so a stale status of 4 after Destory still counts
     * as offline.
     */
    public boolean ISDeviceOnline()
    {
        return m_nDevStatus == 4 && m_nLibCamID != 0;   //4 - connected
    }

    public boolean ISDeviceSleeping()
    {
        return m_nDevStatus == 5 && m_nLibCamID != 0;   //5 - sleeping
    }

    /**
     * Has a side effect: it refreshes m_nDevStatus first. The result is true only when the status
     * is neither 0 nor 4 and the library's last error is exactly 4.
     */
    public boolean ISDeviceOffline()
    {
        UpdateDevStatus();
        int nError = nvcP2PComm.getP2PDeviceLastError(m_nLibCamID);
        return m_nDevStatus != 0 && m_nDevStatus != 4
                && nError != 0 && nError == 4;
    }
    /**
     * Needs only a handle, not an online status, because it is used on sleeping devices. A 0
     * result means success.
     */
    public boolean WakeupDevice()
    {
        if( m_nLibCamID == 0 ) return false;
        return 0 == nvcP2PComm.wakeUpP2PDevice(m_nLibCamID);
    }

    /**
     * Keeps the previous media type when the library returns null.
     */
    public void UpdateLiveMediaInfor()
    {
        if( !ISDeviceOnline() ) return;
        P2PDevMediaType aType = nvcP2PComm.readP2PDeviceMediaParams(m_nLibCamID, m_MediaType);
        if( aType == null ) return;
        m_MediaType = aType;
    }

    /**
     * Does nothing until both the handle and the database ID exist. Any non-connected result
     * clears the per-connection flags. A connected result triggers the initial config request.
     */
    public void UpdateDevStatus()
    {
        if( m_nLibCamID == 0 || m_CamInfor.getID() == 0 ) return;
        m_nDevStatus = nvcP2PComm.getP2PDeviceStatus(m_nLibCamID);
        // Clearing these makes the password check, relay request and init config run again after
        // the next connection.
        if( m_nDevStatus != 4 )
        {
            m_bMngPwdChkOKed = false;
            m_bReqRelayOK = false;
            m_bInitCfgChecked = false;
        }
        else
        {
            // m_bInitCfgChecked is set only in readDevIPInfor. So the IP-info request is sent
            // again on every status update while connected until its reply has been read.
            if( !m_bInitCfgChecked )
            {
                CheckInitConfig();
            }
        }
    }

    /**
     * Becomes true once the IP-info reply is read and false again on any non-connected status.
     */
    boolean m_bInitCfgChecked = false;

    /**
     * Sends only the IP-info request; the follow-up requests happen when readDevIPInfor handles
     * the reply.
     */
    public boolean CheckInitConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return reqDevIPInfor();
    }

    /**
     * Returns "" when no handle exists; otherwise returns the library's text for the last error
     * code.
     */
    public String GetLastError()
    {
        if( m_nLibCamID == 0 ) return "";
        return P2PCommDef.getP2PDevClientErrorMsg(nvcP2PComm.getP2PDeviceLastError(m_nLibCamID));
    }

    public int GetLastErrorCode()
    {
        if( m_nLibCamID == 0 ) return 0;
        return nvcP2PComm.getP2PDeviceLastError(m_nLibCamID);
    }

    public boolean isFPSShown()
    {
        if( m_nShowLinkMode ) return true;
        return false;
    }

    /**
     * Builds the status line for the device list and also runs the connected-state setup:
     * quick-show parameter, auto upgrade check, one-time push setup and name sync. It may change
     * m_nDevStatus, m_lRebootTimer and m_bNeedsetup.
     */
    public String getCamStatusMsg()
    {
        // An unloaded instance yields "", and no library call is made.
        if( m_nLibCamID == 0 || m_CamInfor.getID() == 0 ) return "";
        int nError = nvcP2PComm.getP2PDeviceLastError(m_nLibCamID);
        // Status 0 means it has never been updated, so it is fetched once here; any other cached
        // status is used as is.
        if( m_nDevStatus == 0 ) UpdateDevStatus();
        // The reboot window only applies while not connected and when the last error is not 2.
        // Once connected, this block is skipped and the connected branch below clears the timer.
        if( m_lRebootTimer != 0 && ( m_nDevStatus != 4 && GetLastErrorCode() != 2 ) )
        {
            String strRebooting = P2PCamMng.m_Context.getResources().getString(R.string.strfun_rebootdev)+" ...";
            long lCurr = System.currentTimeMillis();
            // Not connected, so in practice the 150 s limit decides. A reboot at t=0 shows the
            // rebooting text at t=60 s; at t=151 s the timer is cleared and the real status is
            // fetched.
            if( m_lRebootTimer + 5000 > lCurr || ( m_nDevStatus != 4
                    && ( m_lRebootTimer + 150*1000 > lCurr ) )) //Rebooting
            {
                // Sets the cached status to 1. It stays at that value until something calls
                // UpdateDevStatus; the 0-check above does not refresh it.
                m_nDevStatus = 1;
                return strRebooting;
            }
            else
            {
                // Window over: the timer is cleared so this branch is not taken again, and the
                // real status is fetched.
                m_lRebootTimer = 0;
                UpdateDevStatus();
            }
        }
        // A non-connected status with a nonzero error shows the error text instead of the status
        // text and asks for push setup on the next connection.
        if( m_nDevStatus != 0 && m_nDevStatus != 4 && nError != 0 )
        {
            m_bNeedsetup = true;
            return P2PCommDef.getP2PDevClientErrorMsg(nError);
        }
        String strMsg = P2PCommDef.getP2PDevClientStatusMsg(m_nDevStatus);
        if( m_nDevStatus == 4 )
        {
            // The quick-show parameter is on only when the link mode is 3, and it is sent on each
            // call while connected.
            setupDirectQuickShow(nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID)==3);
            // Starts one automatic upgrade check when link mode is 3 and the global flag allows
            // it. UpkCheckStart sets m_bAutoChkUpk only on success, so a failed start is tried
            // again on the next refresh.
            if( nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID) == 3 && P2PCamMng.m_bAutoChkNewFw && !m_bAutoChkUpk )
            {
                UpkCheckStart(CamListActivity.getInstance());
            }
            // Push setup is sent once per connection. The flag is set again whenever the device is
            // seen as not connected.
            if( m_bNeedsetup )
            {
                setupPushMsg(m_CamInfor.isDeviceEnablePush());
                m_bNeedsetup = false;
            }

            // Any nonzero AP-mode result adds a bracketed no-internet note, for example "<status>
            // [<no-internet text>]". The note is skipped if no Context is available.
            int nApMode = getCameraAPCntMode();
            if( nApMode != 0)
            {
                Context context = P2PCamMng.m_Context;
                // Falls back to the other static Context when the manager's is null.
                if (context == null) context = P2PCommDef.m_Context;
                if (context != null)
                {
                    strMsg = String.format("%s [%s]",strMsg,context.getString(R.string.str_NoInternet) );
                }
            }
            // Adds ",<count> <users>(<link mode>)". The word "User" is used when no Context
            // exists.
            if( m_nShowLinkMode )
            {
                String strUser = "User";
                if( P2PCamMng.m_Context != null )
                {
                    strUser = P2PCamMng.m_Context.getResources().getString(R.string.str_OLUsers);
                }
                strMsg += ","+GetDevOnlineUserCount()+" "+ strUser;
                strMsg += "("+ P2PCommDef.getP2PDevClientLinkModeStr(nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID)) +")";
            }
            // Only sensor-type devices show the latched alarm.
            if( isDevTypeSensor() && isAlarmActived() )
            {
                strMsg += ", " + P2PCamMng.m_Context.getResources().getString(R.string.str_Alarm);
            }
            // A connected device clears any pending reboot window, so a later disconnect is shown
            // as its real status.
            m_lRebootTimer = 0;
            // Name sync runs only here, and only while connected with IP info available.
            CheckCameraNameSetup();
        }
        else
            m_bNeedsetup = true;
        // Returns the library status text, with any suffixes added above.
        return strMsg;
    }

    /**
     * Static probe using handle 0, so it doesn't depend on any loaded device. Any nonzero result
     * counts as AP mode.
     */
    public static boolean isInAPMode()
    {
        return 0 != nvcP2PComm.isP2PDevInAPMode(0, DEVIPADDR_APMODE_10);
    }
    /**
     * Returns the raw probe value for this handle; getCamStatusMsg treats any nonzero value as AP
     * mode.
     */
    public  int getCameraAPCntMode()
    {
        return nvcP2PComm.isP2PDevInAPMode(m_nLibCamID, DEVIPADDR_APMODE_10);
    }

    public boolean ISLiveMedia()
    {
        return m_nCurrLive != 0;
    }

    /**
     * Returns 1 when nothing needs doing: relay already requested, or the link mode is not 1. In
     * relay mode it returns the library result: positive is cached as success, zero or negative is
     * logged and returned.
     */
    public  int  CheckAndRequRelayConnect()
    {
        // This check is outside the lock, so two callers may both go on to the locked relay
        // request.
        if (m_bReqRelayOK) return 1;
        synchronized (this) {
            int nLinkMode = nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID);
            if (nLinkMode == 1)  //RELAY
            {
                // Argument 0 is passed here, while setDevLinkModeToRelay passes 120.
                int nRet = nvcP2PComm.reqP2PDeviceRelayData(m_nLibCamID, 0);
                if (nRet > 0) {
                    m_bReqRelayOK = true;
                    return nRet;
                }
                else
                    Log.d("P2PCam", String.format("CheckAndRequRelayConnect(%d) : Error %d", m_nLibCamID, nRet));
                return nRet;
            }
        }
        return 1;
    }

    /**
     * Mode bits: 1 for video, 2 for audio; 0 stops both. On success only bits 1 and 2 of
     * m_nCurrLive change, and the local audio player is attached or detached to match.
     */
    public boolean RequLiveData(boolean bVideo, boolean bAudio)
    {
        if( !ISDeviceOnline() ) return false;
        int nMode = 0;
        if( bVideo ) nMode = 1;
        synchronized (this) {
            if (bAudio) nMode |= 2;
            if (nMode == 0) Log.d("P2PCam", String.format("Stop !!!! LiveData(%d) : Mode 0x%x", m_nLibCamID, nMode));
            int nRet = nvcP2PComm.reqP2PDeviceAVMedia(m_nLibCamID, nMode);
            if (nRet != 0) {
                Log.d("P2PCam", String.format("RequLiveData(%d) : Mode 0x%x,  Error %d", m_nLibCamID, nMode, nRet));
                return false;
            } else {
                // Keeps the talk bit. For example, current 5 (video and talk) with an audio-only
                // request gives (5 & ~3) | 2 = 6.
                m_nCurrLive = (m_nCurrLive & ~3) | nMode;
                P2PCommSev aSev = P2PCommSev.GetInstance();
                // Player attach or detach is skipped when the service is missing or in its
                // four-mode sound setting.
                if (aSev != null && !aSev.isSoundPlay4Mode()) {
                    if (bAudio) aSev.CameraAttachPlayer(m_nLibCamID);
                    else aSev.CameraDetachPlayer(m_nLibCamID);
                }
            }
        }
        return true;
    }

    /**
     * Sends the talk command three times (four when closing) with short sleeps in between. Only
     * the third send's result decides failure. When opening, it then polls for the talk bit before
     * starting the local recorder.
     */
    public boolean RequLiveTalk(boolean bOpen)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.reqP2PDeviceTalk(m_nLibCamID, bOpen?1:0);
        DoSleep(20);
        nvcP2PComm.reqP2PDeviceTalk(m_nLibCamID, bOpen?1:0);

        DoSleep(50);
        // This third send's return value is the one checked below; the results of the first and
        // second sends are not used.
        nRet = nvcP2PComm.reqP2PDeviceTalk(m_nLibCamID, bOpen?1:0);

        // Closing adds a fourth send 100 ms later; its result is not checked.
        if( !bOpen )
        {
            DoSleep(100);
            nvcP2PComm.reqP2PDeviceTalk(m_nLibCamID, bOpen?1:0);
        }

        if( nRet != 0 )
        {
            return false;
        }
        if( bOpen )
        {
            // The error is cleared first, so the polling loop reacts only to errors raised by this
            // open.
            nvcP2PComm.resetP2PDeviceLastError(m_nLibCamID);
            // Up to 20 polls, 50 ms apart, or about one second. Live mode bit 4 ends the loop
            // early and takes the library's full live value. Any nonzero error returns false at
            // once.
            for(int nTry=20;nTry>0;nTry--)
            {
                nRet = nvcP2PComm.getP2PDeviceCurrLiveMode(m_nLibCamID);
                if( ( nRet & 4 ) > 0 )  //OK
                {
                    m_nCurrLive = nRet;
                    break;
                }
                int nErr = nvcP2PComm.getP2PDeviceLastError(m_nLibCamID);
                if( nErr != 0 )
                {
                    return false;
                }
                try{
                    Thread.sleep(50);
                }
                catch (Exception e)
                {
                }
            }

            // Reached either when bit 4 was found or when all 20 polls passed without an error; in
            // both cases the talk bit is set and recording starts.
            m_nCurrLive |= 4;
            P2PCommSev aSev = P2PCommSev.GetInstance();
            aSev.m_ADRecord.StartRecord();
        }
        else
        {
            // Only the talk bit is cleared; video and audio bits stay.
            m_nCurrLive &= ~4;
        }
        return true;
    }

    /**
     * Stops everything on this handle: player, live bits, local recording, AV request and talk.
     * With bAllStop it also stops a cloud download.
     */
    public void StopAllMediaData(boolean bAllStop)
    {
        if( m_nLibCamID == 0 ) return;
        P2PCommSev aSev = P2PCommSev.GetInstance();
        if( aSev != null )aSev.CameraDetachPlayer(m_nLibCamID);
        // Live bits are cleared before the library stop calls, so the local state reads as stopped
        // even if those calls fail.
        m_nCurrLive = 0;
        StopRecord();
        nvcP2PComm.reqP2PDeviceAVMedia(m_nLibCamID, 0);
        nvcP2PComm.reqP2PDeviceTalk(m_nLibCamID, 0);
        // Cloud download stop is itself gated on being online.
        if( bAllStop )
        {
            CloudDownloadStop();
        }
    }

    /**
     * Both talk and speaker checks read the cached live bits, not the library.
     */
    public boolean ISSpeakerOpened()
    {
        return ISDeviceOnline() && ( m_nCurrLive & 2 ) > 0;
    }

    public boolean ISTalkOpened()
    {
        return ISDeviceOnline() && ( m_nCurrLive & 4 ) > 0;
    }

    public int GetDevOnlineUserCount()
    {
        if( !ISDeviceOnline() ) return 0;
        return  nvcP2PComm.getP2PDeviceOnlineUserCnt(m_nLibCamID);
    }

    /**
     * Sends PCM only while talk is open, and returns true once the send call is made; its result
     * is not checked.
     */
    public boolean PlayRecordData(byte[] pBuffer,int nPCMLen)
    {
        if( !ISDeviceOnline() ) return false;
        if( !ISTalkOpened() ) return false;
        nvcP2PComm.sendP2PDeviceTalkAudioData(m_nLibCamID, pBuffer, nPCMLen);
        return true;
    }	//Play some record data to talk

    public boolean UpdatePlayFps(int nFps)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevicePlayFps(m_nLibCamID, nFps);
    }

    public boolean SetVideoMaxPlayResultion(int nMaxW, int nMaxH, int nAutoChgMode)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setVideoCodecLock(m_nLibCamID, nMaxW, nMaxH, nAutoChgMode);
    }

    public boolean SetVideoResultion(int nWidth, int nHeight, int nFps)
    {
        if( !ISDeviceOnline() ) return false;
        Log.d("P2PCam", String.format("--->SetVideoResultion %d x %d", nWidth, nHeight) );
        // Resolution is packed as width in the high 16 bits and height in the low 16 bits. For
        // example, 1280x720 becomes 1280<<16 | 720 = 83886800.
        int nRet = nvcP2PComm.setVideoEncodeInfor(m_nLibCamID, 0, 0, nFps, (nWidth<<16)|nHeight, 0);
        return 0 == nRet;
    }
    public boolean SetVideoResultion(int nWidth, int nHeight)
    {
        if( !ISDeviceOnline() ) return false;
        Log.d("P2PCam", String.format("--->SetVideoResultionS %d x %d", nWidth, nHeight) );
        // Uses the same width/height packing but sends it as media command 4, without a frame
        // rate.
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 4, (nWidth<<16)|nHeight);
        return 0 == nRet;
    }

    public boolean SetVideoFps(int nFps)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 5, nFps);
        return 0 == nRet;
    }

    public boolean SetVideoContrast(int nNum)
    {
        if( !ISDeviceOnline() ) return false;
        // Values outside 0..100 are rejected without a call. For BK7252-type media, 0 is raised to
        // 1; the same applies to brightness below.
        if( nNum < 0 || nNum > 100 ) return false;
        if( isCameraBK7252() && nNum < 1 ) nNum = 1;
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 7, nNum);
        return 0 == nRet;
    }

    public boolean SetVideoBrightness(int nNum)
    {
        if( !ISDeviceOnline() ) return false;
        if( nNum < 0 || nNum > 100 ) return false;
        if( isCameraBK7252() && nNum < 1 ) nNum = 1;
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 6, nNum);
        return 0 == nRet;
    }

    /**
     * Bit 0 is mirror and bit 1 is flip, so both together send 3.
     */
    public boolean SetVideoFlipSwitch(boolean bMirror, boolean bFlip)
    {
        int nNum = 0;
        if( bMirror ) nNum |= 1;
        if( !ISDeviceOnline() ) return false;
        if( bFlip ) nNum |= 2;
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 8, nNum);
        return 0 == nRet;
    }

    /**
     * Converts between the caller's and the device's PTZ speed scale. BK7252-type media invert it
     * as 4 - speed, then the result is clamped to 0..4. For example, 1 becomes 3 and 6 becomes -2,
     * which is clamped to 0.
     */
    public int  TransPTZSpeed(int nSpeed)
    {
        if( isCameraBK7252() ) nSpeed = 4 - nSpeed;
        if( nSpeed < 0 ) nSpeed = 0;
        else if( nSpeed > 4) nSpeed = 4;
        return nSpeed;
    }

    public int getPTZSpeed()
    {
        // Offline returns 2. Online, the stored device value is converted back, so for in-range
        // values the BK7252 inversion cancels out between setPTZSpeed and this getter.
        if( !ISDeviceOnline() ) return 2;
        return TransPTZSpeed(m_MediaType.getPTZSpeed());
    }
    /**
     * The converted value is sent as PTZ command 15 and is stored only when the send succeeds.
     */
    public boolean  setPTZSpeed(int nSpeed)
    {
        if( !ISDeviceOnline() ) return false;
        nSpeed = TransPTZSpeed(nSpeed);
        if( SetPTZCmd(15, nSpeed) )    //PTZ speed command
        {
            m_MediaType.setPTZSpeed(nSpeed);
            return true;
        }
        return false;
    }

    /**
     * Packs the command into the low 16 bits and nTmv into the high bits. For example, cmd 15 with
     * value 3 gives 15 | 3<<16 = 196623. It is sent twice 30 ms apart, and only the second result
     * counts.
     */
    public boolean SetPTZCmd(int nCmd, int nTmv)
    {
        if( !ISDeviceOnline() ) return false;
        Log.d("P2PCam", String.format("PTZCMD Cmd %d, Tmv %d", nCmd, nTmv));
        int nTmvCmd = ( nCmd & 0x0000ffff ) | ( nTmv << 16 );
        nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 9, nTmvCmd);
        DoSleep(30);
        int nRet = nvcP2PComm.sendP2PDeviceMediaCmd(m_nLibCamID, 9, nTmvCmd);
        return 0 == nRet;
    }			        //Send a PTZ Cmd
    public boolean BindYUVDataRender(int nIndex)
    {
        return nvcP2PComm.VRNDBindCamYUVTextureRender(m_nLibCamID, nIndex) == 0;
    }
    /**
     * The return value is the recording flag, which is set only on a 0 result; the file path is
     * kept for later use by callers.
     */
    public boolean StartRecord(String strFile, int nEncSet, int nVRate)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.recordP2PDeviceStartWithType(m_nLibCamID, strFile, nEncSet, nVRate);
        if( nRet == 0 )
        {
            m_bRecing = true;
            m_strCurrRecFile = strFile;
        }
        return m_bRecing;
    }
    /**
     * Needs only a handle, not an online status, so it also runs from StopAllMediaData after a
     * disconnect.
     */
    public void StopRecord()
    {
        if( m_nLibCamID == 0 ) return;
        m_bRecing = false;
        nvcP2PComm.recordP2PDeviceStop(m_nLibCamID);
    }
    public boolean isRecordRunP2PLib()
    {
        if( m_nLibCamID == 0 ) return false;
        return 1 == nvcP2PComm.getRecordStatus(m_nLibCamID);
    }
    public boolean RequNewSanpshotImage(){
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.requP2PDeviceSnapshotImg(m_nLibCamID);
    }			        //Request new snapshot capture

    /**
     * 1 or 0 is sent for open or closed; a 0 result means success.
     */
    public boolean setupPushMsg(boolean bOpenMsg)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setupP2PDevicePushMsg(m_nLibCamID, bOpenMsg?1:0);
    }
    /**
     * Has no online check and is sent as device parameter 1, with 1 or 0.
     */
    public boolean setupDirectQuickShow(boolean bNotify)
    {
        int nQFirst = bNotify?1:0;
        return 0 == nvcP2PComm.setP2PDevParam(m_nLibCamID, 1, nQFirst);
    }
    public boolean RedoConnect()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reConnectDevice(m_nLibCamID);
    }
    public int  getDeviceP2PVersion()
    {
        if( m_nLibCamID == 0 ) return 0;
        if( !ISDeviceOnline() ) return 0;
        return nvcP2PComm.getDevP2PVersion(m_nLibCamID);
    }

    //Alarm 433Me etc
    public boolean reqAlarmConfig()
    {
        // Only sends the request; the reply is copied into m_AlmCfg later by refreshAlarmConfig.
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevAlarmConfig(m_nLibCamID);
    }
    /**
     * Replaces m_AlmCfg with whatever the library returns and reports true without checking that
     * result.
     */
    public boolean refreshAlarmConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_AlmCfg = nvcP2PComm.readP2PDevAlarmConfigData(m_nLibCamID, m_AlmCfg);
        return true;
    }		//Read data from Dev event
    /**
     * Overwrites every listed field of the cached alarm config and then saves the whole config.
     * The local copy stays changed even if the save fails.
     */
    public boolean setAlarmConfig(int nMoveLevel, int nSpeed, byte PIR_LEVEL,
                                  int iOutSet, boolean bOutHlv, int nVoicelevel,
                                  boolean bVoiceOpen, boolean bEmailAlarm,
                                  boolean bFTPAlarm, int nPTZ, boolean bDCSOSD,
                                  boolean b433MOpen, boolean bEvt433MSound,
                                  boolean bSchAlarm, int nTH, int nTempTH
    )
    {
        if( !ISDeviceOnline() ) return false;
        m_AlmCfg.MoveDetLevel = nMoveLevel;
        m_AlmCfg.AlarmInterval = nSpeed;
        // The schedule field is reset here and then set again from bSchAlarm further down, so the
        // later line decides.
        m_AlmCfg.AlarmSCH = 0;
        m_AlmCfg.PIRAlmLevel = PIR_LEVEL;
        m_AlmCfg.setAlarmIOSet(iOutSet, bOutHlv);
        m_AlmCfg.SetVoicelevelValue(bVoiceOpen, nVoicelevel);
        m_AlmCfg.EmailAlarm = bEmailAlarm?1:0;
        m_AlmCfg.FTPAlarm = bFTPAlarm?1:0;
        m_AlmCfg.AlarmPTZCall = nPTZ;
        m_AlmCfg.setOSDISChecked(bDCSOSD);
        m_AlmCfg.Set433MAlmOpened(b433MOpen);
        m_AlmCfg.SetGasAlmOpened(bEvt433MSound);
        m_AlmCfg.AlarmSCH = bSchAlarm?1:0;

        // The two threshold arguments are stored as the low and high ends of the temperature
        // range.
        m_AlmCfg.TampRngLow = nTH;
        m_AlmCfg.TampRngHi = nTempTH;

        return saveCurrAlarmCfg();
    }
    /**
     * Writes the whole cached config; callers change m_AlmCfg first.
     */
    public boolean saveCurrAlarmCfg()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevAlarmConfig(m_nLibCamID, m_AlmCfg);
    }				//Write config to Device
    /**
     * Reads the latest alarm value and copies it into the typed fields. Types 10 and 16 exclude
     * each other, and type 11 is checked on its own. Other types only update m_AlmValue.
     */
    public boolean readAlarmValue()
    {
        if( !ISDeviceOnline() ) return false;
        m_AlmValue = nvcP2PComm.readP2PDevAlarmValue(m_nLibCamID, m_AlmValue);
        if( m_AlmValue.ALMTYPE == 10 )    //PM25
        {
            m_AlmPM25Value = m_AlmValue.ALMValue;
        }
        else
            if( m_AlmValue.ALMTYPE == 16 )    //Battery
        {
            m_AlmBatRate = m_AlmValue.GetBatRateVlu();
            m_AlmBatISChargeing = m_AlmValue.IsBatCharging();
            m_AlmBatVlt = m_AlmValue.Tag;
        }
        // Tag holds the temperature and ALMValue the humidity. This also sets the list screen's
        // static flag so the temperature is shown.
        if( m_AlmValue.ALMTYPE == 11 )    //Temperature and humidity
        {
            m_AlmTempValue = m_AlmValue.Tag;
            m_AlmHumValue = m_AlmValue.ALMValue;
            CamListActivity.mTempeShown = true;
        }
        return true;
    }
    /**
     * Per the trailing note, 0 is closed and 1 or more is open; a negative result also reads as
     * closed.
     */
    public boolean isCamAlarmOpened()
    {
        if( !ISDeviceOnline() ) return false;
        return nvcP2PComm.isP2PDevAlarmOpened(m_nLibCamID) >= 1;
    }		//0-close, >=1 
    public boolean setCamAlarmOpen(boolean bOpen)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevAlarmOpen(m_nLibCamID, bOpen?1:0);
    }

    public boolean reqDevice433MInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqP2PDev433MInfor(m_nLibCamID);
    }
    /**
     * Rebuilds the sensor list under its lock from the count in the info record, in index order.
     * It stops at the first null item, so the list can be shorter than RecCount.
     */
    public boolean readDevice433MInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_433MInfor = nvcP2PComm.readP2PDev433MInfor(m_nLibCamID, m_433MInfor);
        synchronized (m_lst433MSensor)
        {
            m_lst433MSensor.clear();
            for (int nIdx = 0; nIdx < m_433MInfor.RecCount; nIdx++) {
                P2PData433MSensor aSensor = new P2PData433MSensor();
                aSensor = nvcP2PComm.readP2PDev433MSensor(m_nLibCamID, nIdx, aSensor);
                if (aSensor != null) {
                    m_lst433MSensor.add(aSensor);
                } else
                    break;
            }
        }
        return true;
    }			//Read data from Dev event
    public boolean start433MSensorLearn(String strName)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.doP2PDev433MOper(m_nLibCamID, 1, strName, -1);    //1 - add
    }
    /**
     * The delete uses the sensor's name and store index. The local copy is removed only after the
     * device reports 0.
     */
    public boolean del433MSensor(P2PData433MSensor aSensor)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.doP2PDev433MOper(m_nLibCamID, 2,    //2 - delete
                aSensor.Name, aSensor.StoreIndex);
        if( nRet == 0 )
        {
            synchronized (m_lst433MSensor)
            {
                m_lst433MSensor.remove(aSensor);
            }
            return true;
        }
        return false;
    }
    /**
     * Reads the cached config first and then sends a fresh request, so the returned value comes
     * from data read before that request's reply arrives.
     */
    public boolean isCamAlarmSoundOpened()
    {
        if( !ISDeviceOnline() ) return false;
        refreshAlarmConfig();
        reqAlarmConfig();
        return m_AlmCfg.isWarnToneChecked();
    }
    public boolean set433MSensorName(String strName, int nIdx)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.doP2PDev433MOper(m_nLibCamID, 3, strName, nIdx);    //3 - rename
    }

    //WIFI
    public boolean reqDevWifiScan()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.startP2PDevWifiScan(m_nLibCamID);
    }				//Request Device scan wifi

    public boolean reqDeviceWifiInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevWifiInfor(m_nLibCamID);
    }
    /**
     * Rebuilds the AP list. Entries with a blank SSID are dropped unless they are the connected
     * AP, and reading stops at the first null.
     */
    public boolean readDeviceWifiInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_WifiInfor = nvcP2PComm.readP2PDevWifiInforData(m_nLibCamID, m_WifiInfor);
        synchronized (m_lstWifiAp)
        {
            m_lstWifiAp.clear();
            for (int nIdx = 0; nIdx < m_WifiInfor.number; nIdx++) {
                P2PDataWifiApItem aSensor = new P2PDataWifiApItem();
                aSensor = nvcP2PComm.readP2PDevWifiApItem(m_nLibCamID, nIdx, aSensor);
                if (aSensor != null) {
                    // The connected AP is kept even with an empty SSID, so GetConnectedAP can
                    // still find it.
                    if( aSensor.isConnectAp() || aSensor.ssid.trim().length() > 0 )
                    m_lstWifiAp.add(aSensor);
                } else
                    break;
            }
        }
        return true;
    }			//Read data from Dev event
    /**
     * Returns the first entry flagged as connected, or null when the list has none.
     */
    public P2PDataWifiApItem  GetConnectedAP()
    {
        synchronized (m_lstWifiAp) {
            for (P2PDataWifiApItem item : m_lstWifiAp) {
                if (item.isConnectAp()) {
                    return item;
                }
            }
        }
        return null;
    }
    public boolean setDevWifiConnect(String strSSID, String strPwd, int nEncrypt, int nKeyID)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevWifiConnect(m_nLibCamID, strSSID, strPwd, nEncrypt, nKeyID, 0);
    }
    public boolean setDevWifiDisconnect()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevWifiDisconnect(m_nLibCamID);
    }

    public boolean ReqAPModeCfg()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevAPModeInfor(m_nLibCamID);
    }
    /**
     * Returns false when the library returns null; in that case m_ApMode itself becomes null.
     */
    public boolean readAPModeCfg()
    {
        if( !ISDeviceOnline() ) return false;
        m_ApMode = nvcP2PComm.readP2PDevAPModeInfor(m_nLibCamID, m_ApMode);
        return m_ApMode != null;
    }
    /**
     * The cached AP settings are changed before the send, so they keep the new values even if the
     * send fails.
     */
    public boolean setAPModeCfg(String strSSID, String strPwd, int nKeyID, int nEnable)
    {
        if( !ISDeviceOnline() ) return false;
        m_ApMode.ssid = strSSID;
        m_ApMode.Pwd = strPwd;
        m_ApMode.AuthEnc = nKeyID;
        m_ApMode.Enabled = nEnable;
        return 0 == nvcP2PComm.setP2PDevAPModeInfor(m_nLibCamID, m_ApMode);
    }

    //SDCard
    public boolean requDevSDCardRecordCfg()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqP2PDevSDCardRecConfig(m_nLibCamID);
    }
    public boolean readDevSDCardRecConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_SDCardRecCfg = nvcP2PComm.readP2PDevSDCardRecCfg(m_nLibCamID, m_SDCardRecCfg);
        return true;
    }			//Read data from Dev Event
    /**
     * The cached record settings are changed before the write. saveSDCardRecConfigCrr can write
     * them again without any arguments.
     */
    public boolean setSDCardRecConfig(int nRecMode, int nWidth, int nHeight,
                                      int nRecLong, int nVoice, int nLoop)
    {
        if( !ISDeviceOnline() ) return false;
        m_SDCardRecCfg.nRecMode = nRecMode;
        m_SDCardRecCfg.nRecFrameW = nWidth;
        m_SDCardRecCfg.nRecFrameH = nHeight;
        m_SDCardRecCfg.nRecLong = nRecLong;
        m_SDCardRecCfg.bRecVoice = nVoice;
        m_SDCardRecCfg.bRecLoop = nLoop;

        return 0 == nvcP2PComm.setP2PDevSDCardRecCfg(m_nLibCamID, m_SDCardRecCfg);
    }
    public boolean saveSDCardRecConfigCrr(){
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevSDCardRecCfg(m_nLibCamID, m_SDCardRecCfg);
    }
    /**
     * Writes only when voice recording is on; the write's result is not checked.
     */
    public void disableVoiceRecording()
    {
        if( !ISDeviceOnline() ) return;
        if( m_SDCardRecCfg.bRecVoice > 0 )
        {
            m_SDCardRecCfg.bRecVoice = 0;
            nvcP2PComm.setP2PDevSDCardRecCfg(m_nLibCamID, m_SDCardRecCfg);
        }
    }
    public boolean SDCardDoFormat()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevSDCardFormat(m_nLibCamID);
    }				//Format the SDCard

    /**
     * BK7252-type media are excluded whatever the library reports, and the library must return
     * exactly 1.
     */
    public boolean isSupportCGI()
    {
        return ISDeviceOnline() && !isCameraBK7252() && nvcP2PComm.P2PDevISSupportCGI(m_nLibCamID) == 1;
    }
    /**
     * Returns the response only if it contains "200" anywhere; any other response becomes "".
     */
    public String getCGIRes(String strCmd) {
        if (!ISDeviceOnline()) return "";
        String strRes = nvcP2PComm.P2PDevCGIProc(m_nLibCamID, strCmd, 3);
        if (strRes.contains("200")) {
            return strRes;
        }
        return "";
    }
    /**
     * Returns the first call's code, or -1 when offline. On success it sends the change twice
     * more, stores the new password in the database record, and updates the library's credentials
     * for this handle.
     */
    public int setCameraAccpwd(String strPwdOld, String strPwdNew)
    {
        if( !ISDeviceOnline() ) return -1;
        String strAcco = m_CamInfor.getUser();
        int nRet = nvcP2PComm.setDevAccessPwd(m_nLibCamID, strPwdNew, strPwdOld, strAcco);
        if( nRet ==0 )
        {
            //2tries
            nvcP2PComm.setDevAccessPwd(m_nLibCamID, strPwdNew, strPwdOld, strAcco);
            isDevPowerSwitch();
            m_CamInfor.setPwd(strPwdNew);
            DBCamStore.getInstance(P2PCamMng.m_Context).UpdateCamInfor(m_CamInfor);

            //Again
            nvcP2PComm.setDevAccessPwd(m_nLibCamID, strPwdNew, strPwdOld, strAcco);
            isDevPowerSwitch();
            // Later connections on this handle use the new password.
            nvcP2PComm.UpdateP2PDevice(m_nLibCamID, m_CamInfor.getUID(),  strPwdNew, m_CamInfor.getUser());
        }
        return nRet;
    }

    /**
     * After a successful reboot request it waits 200 ms, closes the link and starts the reboot
     * timer, so the status line shows the rebooting text.
     */
    public boolean doDevReboot()
    {
        if( !ISDeviceOnline() ) return false;
        if( 0 == nvcP2PComm.doDevReboot(m_nLibCamID) )
        {
            DoSleep(200);
            closeDeviceConnection();
            startRebootTimer();
            return true;
        }
        else
            return false;
    }

    public boolean doDevReset()
    {
        if( !ISDeviceOnline() ) return false;
        // Any response other than "HTTP ERROR" (any case) counts as success; the reset is then
        // treated as a reboot for the status text.
        if( !nvcP2PComm.P2PDevCGIProc(m_nLibCamID, "/goform/LoadDefaultSettings", 3)
                .equalsIgnoreCase("HTTP ERROR") )
        {
            startRebootTimer();
            return true;
        }
        else
            return false;
    }

    public boolean reqSDCardFiles()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqP2PSDCardAllFiles(m_nLibCamID);
    }
    /**
     * Fills the list from index FileCnt-1 down to 0, so list position 0 holds the library's last
     * file. Reading stops at the first null.
     */
    public boolean readDevSDCardFiles()
    {
        if( !ISDeviceOnline() ) return false;
        m_sdrecFileInfo = nvcP2PComm.readP2PDevRecFileData(m_nLibCamID, m_sdrecFileInfo);
        synchronized (m_sdrecFileList)
        {
            m_sdrecFileList.clear();
            for (int nIdx = m_sdrecFileInfo.FileCnt-1; nIdx >=0 ; nIdx--) {
                P2PDataRecFileItem aItem = new P2PDataRecFileItem();
                aItem = nvcP2PComm.readP2PDevRecFileItem(m_nLibCamID, nIdx, aItem);
                if (aItem != null) {
                    m_sdrecFileList.add(aItem);
                } else
                    break;
            }
        }
         return true;
    }		//Read data from Dev event
    /**
     * Sends the delete twice 200 ms apart, and the second result decides whether to go on. It then
     * removes the first local entry with that exact path, sends a third delete, and returns that
     * third result.
     */
    public boolean delSDCardrecFile(String strNamePath)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.delDevSDCardFile(m_nLibCamID, strNamePath);
        DoSleep(200);
        nRet = nvcP2PComm.delDevSDCardFile(m_nLibCamID, strNamePath);
        if( nRet != 0 ) return false;

        synchronized (m_sdrecFileList)
        {
            Iterator<P2PDataRecFileItem> iter = m_sdrecFileList.iterator();
            P2PDataRecFileItem item;
            while (iter.hasNext())
            {
                item = iter.next();
                // The path match is exact and case-sensitive; only the first match is removed, and
                // the loop then ends.
                if( item.NamePath.compareTo(strNamePath) == 0 )
                {
                    m_sdrecFileList.remove(item);
                    break;
                }
            }
        }
        nRet = nvcP2PComm.delDevSDCardFile(m_nLibCamID, strNamePath);
        return 0 == nRet;
    }

    /**
     * Out-of-range positions, including any position on an empty list, return null.
     */
    public P2PDataRecFileItem GetSDCardRecFileAtPos(int nPos){
        synchronized (m_sdrecFileList){
            if( nPos < 0 || nPos >= m_sdrecFileList.size() ) return null;
            return m_sdrecFileList.get(nPos);
        }
    }

    public boolean isSDCardPlayerFree()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 != nvcP2PComm.isDevSDCardPlayerFree(m_nLibCamID);
    }	//0-busy, 1-freed
    /**
     * Paths shorter than 12 characters get two extra sends 50 ms apart before the final one.
     * Unlike most calls here, a nonzero result counts as success.
     */
    public boolean playSDCardRecFile(String strNamePath)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet;
        if( strNamePath.length() < 12 )
        {
            nvcP2PComm.playDevSDCardRecFile(m_nLibCamID, strNamePath, 0);
            DoSleep(50);
            nvcP2PComm.playDevSDCardRecFile(m_nLibCamID, strNamePath, 0);
            DoSleep(50);
        }
        nRet = nvcP2PComm.playDevSDCardRecFile(m_nLibCamID, strNamePath, 0);
        return 0 != nRet;
    }
    /**
     * Sends the seek twice 50 ms apart; a nonzero second result counts as success.
     */
    public boolean playSDCardRecFileGoto(int nTime)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.playDevSDCardRecFileGoto(m_nLibCamID, nTime);
        DoSleep(50);
        int nRet = nvcP2PComm.playDevSDCardRecFileGoto(m_nLibCamID, nTime);
        return 0 != nRet;
    }
    /**
     * Pausing sends 0 and resuming sends 1. Sent twice 30 ms apart; a 0 result counts as success,
     * as it does for the speed call below.
     */
    public boolean pauseSDCardRecFilePlay(boolean bPause)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.pauseDevSDCardPlay(m_nLibCamID, bPause?0:1);
        DoSleep(30);
        int nRet = nvcP2PComm.pauseDevSDCardPlay(m_nLibCamID, bPause?0:1);
        return 0 == nRet;
    }
    public boolean setSDCardRecFilePlaySpeed(int nSpeed)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.setDevSDCardPlaySpeed(m_nLibCamID, nSpeed);
        DoSleep(30);
        int nRet = nvcP2PComm.setDevSDCardPlaySpeed(m_nLibCamID, nSpeed);
        return 0 == nRet;
    }
    /**
     * Sends the stop three times, 100 ms apart; a nonzero final result counts as success.
     */
    public boolean stopSDCardRecFilePlay()
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.stopDevSDCardRecFilePlay(m_nLibCamID);
        DoSleep(100);
        nvcP2PComm.stopDevSDCardRecFilePlay(m_nLibCamID);
        DoSleep(100);
        int nRet = nvcP2PComm.stopDevSDCardRecFilePlay(m_nLibCamID);
        return 0 != nRet;
    }
    public boolean readSDCardPlayMediaInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_sdrecplayFileInfor = nvcP2PComm.readP2PDevRecPlayMediaInfor(m_nLibCamID, m_sdrecplayFileInfor);
        return true;
    }
    /**
     * Returns VideoTag from the last readSDCardPlayMediaInfor without any online check.
     */
    public int  getSDCardPlayFileTimeLong()
    {
        return m_sdrecplayFileInfor.VideoTag;
    }

    /**
     * Needs only a handle; a 0 result means closed.
     */
    public boolean closeDeviceConnection()
    {
        if( m_nLibCamID == 0 ) return false;
        return 0 == nvcP2PComm.closeDeviceConnection(m_nLibCamID);
    }

    public boolean reqIRLedConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevIRLedConfig(m_nLibCamID);
    }
    public boolean readIRLedConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_IRLedCfg = nvcP2PComm.readP2PDevIRLedConfigData(m_nLibCamID, m_IRLedCfg);
        return true;
    }			//Read data from Dev event
    /**
     * Reads the current config first so the other fields stay current. It rejects high < low
     * (equal is allowed), then writes the three new values.
     */
    public boolean setIRLedConfig(int nLow, int nHigh, int nDisable)
    {
        if( !ISDeviceOnline() ) return false;
        readIRLedConfig();
        if( nHigh < nLow ) return false;
        m_IRLedCfg.IR_DetLow = nLow;
        m_IRLedCfg.IR_DetHigh = nHigh;
        m_IRLedCfg.IR_Disabled = nDisable;
        return 0 == nvcP2PComm.setP2PDevIRLedConfig(m_nLibCamID, m_IRLedCfg);
    }
    public boolean setIRLedConfigCurrent()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevIRLedConfig(m_nLibCamID, m_IRLedCfg);
    }
    /**
     * Sent twice 50 ms apart. The cached open state changes only when the second send returns 0;
     * setIRLedcontrol stores its type value the same way.
     */
    public boolean setIRLedOn(int nOpen)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.setDevIRLedOn(m_nLibCamID, nOpen);
        DoSleep(50);
        int nRet = nvcP2PComm.setDevIRLedOn(m_nLibCamID, nOpen);
        if( nRet == 0 )
        {
            m_IRLedCfg.IRLED_Opened = nOpen;
            return true;
        }
        return false;
    }
    public boolean setIRLedcontrol(int nType,int nArg)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.setDevIRLedControl(m_nLibCamID, 0, nType, nArg);
        DoSleep(50);
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 0, nType, nArg);
        if( nRet == 0 )
        {
            m_IRLedCfg.IRLED_Opened = nType;
            return true;
        }
        return false;
    }
    /**
     * Changes only bit 0x0100 of LED_EXTCNT and keeps the rest: on sets it, off clears it with the
     * mask 0xFFFFFEFF.
     */
    public boolean setLEDAdd1OutCtl(int nOn,int nNone)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.setDevIRLedControl(m_nLibCamID, 1, nOn, nNone);
        DoSleep(50);
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 1, nOn, nNone);
        if( nRet == 0 )
        {
            if( nOn != 0 )
                m_IRLedCfg.LED_EXTCNT |= 0x0100;
            else
                m_IRLedCfg.LED_EXTCNT &= 0xFFFFFEFF;
            return true;
        }
        return false;
    }
    /**
     * Replaces LED_EXTCNT completely: bit 0 is on or off and bits 8..15 hold the level. For
     * example, on with level 0x80 gives 0x8001, and level 300 keeps only its low byte, giving
     * 0x2C00.
     */
    public boolean setIRPwm0Out(int nOn,int nLevel)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 1, nOn, nLevel);
        if( nRet == 0 )
        {
            m_IRLedCfg.LED_EXTCNT = ( nOn > 0?1:0 ) | ( ( nLevel << 8 ) & 0x0000ff00 );
            return true;
        }
        return false;
    }
    /**
     * Uses channel 0xff for the all-switch; the cached closed flag is updated only on success.
     */
    public boolean setLedAllSwitchClose(int nClose)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 0xff, nClose, 0xff);
        if( nRet == 0 )
        {
            m_IRLedCfg.LEDAllSwitchSetClosed(nClose!=0);
            return true;
        }
        return false;
    }
    /**
     * With nSet > 0, the low 24 bits of nRGB are stored; otherwise 0 is stored.
     */
    public boolean setLightRGBOut(int nSet, int nRGB)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 2, nSet, nRGB);
        if( nRet == 0 )
        {
            m_IRLedCfg.LED_EXTCNT = nSet>0? ( nRGB & 0x00ffffff ):0;
            return true;
        }
        return false;
    }

    /**
     * These relay, lamp and LED-switch calls send a single control command and don't update any
     * cached config.
     */
    public boolean setLightWLed_Lamp(int nOn)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 1, nOn, nOn);
        return 0 == nRet;
    }

    public boolean setRelayOutCtl(int nOn)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 0x0010, nOn, 0);
        return 0 == nRet;
    }

    public boolean setMeiRongLed3Sw(int nst)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 3, nst, 0);
        return 0 == nRet;
    }

    /**
     * Sent twice with no pause in between; only the second result counts.
     */
    public boolean setSMGShow(boolean bShow)
    {
        if( !ISDeviceOnline() ) return false;
        nvcP2PComm.setDevIRLedControl(m_nLibCamID, 8, bShow?1:0, 0);
        int nRet = nvcP2PComm.setDevIRLedControl(m_nLibCamID, 8, bShow?1:0, 0);
        return 0 == nRet;
    }

    /**
     * A 0 result means a manage password exists.
     */
    public boolean haveManagePwd()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.haveDevManagePwd(m_nLibCamID);
    }
    public boolean pwdManageCheckOK()
    {
        return m_bMngPwdChkOKed;
    }
    /**
     * A correct password sets the check flag. It is cleared again on load and whenever the status
     * is not connected.
     */
    public boolean validManagePwd(String strPwd)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.validDevManagePwd(m_nLibCamID, strPwd);
        if( nRet == 0 )
        {
            m_bMngPwdChkOKed = true;
            return true;
        }
        return false;
    }

    /**
     * Mode 0 is sent; success also clears the pending relay request flag.
     */
    public boolean setDevLinkModeToAuto()
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.setDevP2PLinkMode(m_nLibCamID, 0);
        if( nRet == 0 )
        {
            m_bNeedSettorelay = false;
            return true;
        }
        return false;
    }
    /**
     * Works only when the current link mode is 2. It sends a relay-data request with 120 first,
     * then sets link mode 1.
     */
    public boolean setDevLinkModeToRelay()
    {
        if( !ISDeviceOnline() ) return false;
        int nLMode = nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID);
        if( nLMode != 2 ) return false;
        nvcP2PComm.reqP2PDeviceRelayData(m_nLibCamID, 120);

        int nRet = nvcP2PComm.setDevP2PLinkMode(m_nLibCamID, 1);
        if( nRet == 0 )
        {
            m_bNeedSettorelay = false;
            return true;
        }
        return false;
    }
    /**
     * Returns 0 when offline, otherwise the library's link mode.
     */
    public int getDevP2PLinkMode()
    {
        if( !ISDeviceOnline() ) return 0;
        return nvcP2PComm.getP2PDeviceLinkMode(m_nLibCamID);
    }

    public P2PDataNTPCfg m_NTPCfg = new P2PDataNTPCfg();
    public P2PDataEMailCfg m_EMailCfg = new P2PDataEMailCfg();
    public P2PDataEMailTestRes m_EMailTest = new P2PDataEMailTestRes();
    public P2PDataFtpCfg m_FTPCfg = new P2PDataFtpCfg();
    public P2PDataFTPTestRes m_FTPTest = new P2PDataFTPTestRes();
    public P2PDataDDNSCfg m_DDNSCfg = new P2PDataDDNSCfg();
    public P2PDataUserInfor m_UserInfor = new P2PDataUserInfor();

    public boolean reqNTPConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevNTPConfig(m_nLibCamID);
    }
    /**
     * If the device time field is below the fixed value 1449905902, the device time is synced from
     * the app right after the read.
     */
    public boolean readNTPConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_NTPCfg = nvcP2PComm.readP2PDevNTPConfigData(m_nLibCamID, m_NTPCfg);
        if( m_NTPCfg.TimeV < 1449905902 )
        {
            NTPSyncTimeWithApp();
        }
        return true;
    }
    /**
     * Sleeps on the calling thread; an interrupt is only printed and ends the sleep early.
     */
    void DoSleep(int nTm)
    {
        try {
            Thread.sleep(nTm);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * For power-switch devices, a successful NTP save is followed by two schedule saves 100 ms
     * apart.
     */
    public boolean saveCurrNTPConfig()
    {
        if( !ISDeviceOnline() ) return false;
        boolean bRet = 0 == nvcP2PComm.setP2PDevNTPConfig(m_nLibCamID, m_NTPCfg);
        if( bRet && isDevPowerSwitch() ) {
            SaveCurrentSchInfor();
            DoSleep(100);
            SaveCurrentSchInfor();
            DoSleep(100);
        }
        return bRet;
    }        //Write config to Device
    public boolean NTPSyncTimeWithApp()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setDevNTPSyncTime(m_nLibCamID);
    }

    public boolean reqEMailConfig()
    { if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevEMailConfig(m_nLibCamID);
    }
    public boolean readEMailConfig()
    {
        if( !ISDeviceOnline() ) return false;
        // Reading e-mail, FTP or user replies marks extended config as present even before the
        // data is read.
        m_bHaveExtConfig = true;
        m_EMailCfg = nvcP2PComm.readP2PDevEMailConfigData(m_nLibCamID, m_EMailCfg);
        return true;
    }
    public boolean saveCurrEMailConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevEMailConfig(m_nLibCamID, m_EMailCfg);
    }        //Write config to Device
    public boolean reqEMailTestRes()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevEMailTestRes(m_nLibCamID);
    }
    public boolean readEMailTestRes()
    {
        if( !ISDeviceOnline() ) return false;
        m_EMailTest = nvcP2PComm.readP2PDevEMailTestResData(m_nLibCamID, m_EMailTest);
        return true;
    }

    public boolean reqFTPConfig()             { if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevFTPConfig(m_nLibCamID);
    }
    public boolean readFTPConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_bHaveExtConfig = true;
        m_FTPCfg = nvcP2PComm.readP2PDevFTPConfigData(m_nLibCamID, m_FTPCfg);
        return true;
    }
    public boolean saveCurrFTPConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevFTPConfig(m_nLibCamID, m_FTPCfg);
    }        //Write config to Device
    public boolean reqFTPTestRes()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevFTPTestRes(m_nLibCamID);
    }
    public boolean readFTPTestRes()
    {
        if( !ISDeviceOnline() ) return false;
        m_FTPTest = nvcP2PComm.readP2PDevFTPTestResData(m_nLibCamID, m_FTPTest);
        return true;
    }

    public boolean reqDDNSConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevDDNSConfig(m_nLibCamID);
    }
    /**
     * DDNS counts as extended config only when its port is nonzero.
     */
    public boolean readDDNSConfig()
    {
        if( !ISDeviceOnline() ) return false;
        m_DDNSCfg = nvcP2PComm.readP2PDevDDNSConfigData(m_nLibCamID, m_DDNSCfg);
        if( m_DDNSCfg.Port != 0 )
            m_bHaveExtConfig = true;
        return true;
    }
    public boolean saveCurrDDNSConfig()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevDDNSConfig(m_nLibCamID, m_DDNSCfg);
    }        //Write config to Device

    public boolean reqUserInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevUserInfor(m_nLibCamID);
    }
    /**
     * Reads the user count and then each user into a shared array, under its lock. The array only
     * grows; slots at or past the count are set to null.
     */
    public boolean readUserInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_bHaveExtConfig = true;
        int nCnt = nvcP2PComm.readP2PDevUserItemCount(m_nLibCamID);
        synchronized (m_UserInfor) {
            // UserCount is updated only when the array grows. For example, length 4 with count 2
            // nulls slots 2 and 3 and leaves UserCount as it was; a count of 6 creates a new
            // 6-slot array.
            if( nCnt > m_UserInfor.Users.length)
            {
                m_UserInfor.Users = new P2PDataUserItem[nCnt];
                m_UserInfor.UserCount = nCnt;
            }
            for (int nIdx = 0; nIdx < m_UserInfor.Users.length; nIdx++) {
                if( nIdx >= nCnt )
                    m_UserInfor.Users[nIdx] = null;
                else
                    m_UserInfor.Users[nIdx] = nvcP2PComm.readP2PDevUserItem(m_nLibCamID, nIdx, new P2PDataUserItem());
            }
        }
        return true;
    }
    /**
     * Clears the device's user list, then writes each non-null slot at its own index, then saves.
     * The first failed write returns false before the save.
     */
    public boolean saveCurrUserInfor()
    {
        if( !ISDeviceOnline() ) return false;
        int nRet;
        nvcP2PComm.resetP2PDevUserInfor(m_nLibCamID);
        synchronized (m_UserInfor) {
            for (int nIdx = 0; nIdx < m_UserInfor.Users.length; nIdx++) {
                if(m_UserInfor.Users[nIdx] != null )
                {
                    nRet = nvcP2PComm.setP2PDevUserItem(m_nLibCamID, nIdx, m_UserInfor.Users[nIdx]);
                    if( nRet != 0 )
                    {
                        return false;
                    }
                }
            }
        }
        return 0 == nvcP2PComm.saveP2PDevUserInfor(m_nLibCamID);
    }

    /**
     * Any result of 0 or more counts as an account; -1 and -2 do not, even though the role checks
     * below treat -2 as allowed.
     */
    public boolean isCameraUserAccoAuth()
    {
        if( !ISDeviceOnline() ) return false;
        return nvcP2PComm.getP2PDevAccoInfor(m_nLibCamID) >= 0;
    }
    public String GetCameraAccoName() {
        return m_CamInfor.getUser();
    }

    /**
     * -2 grants admin, as it does operator and guest below; otherwise only 1 counts as admin.
     */
    public boolean isCameraAuthAdmin()
    {
        if( !ISDeviceOnline() ) return false;
        int nAuth = nvcP2PComm.getP2PDevAccoInfor(m_nLibCamID);
        if( nAuth == -2 ) return true;
        return nAuth == 1;
    }
    /**
     * Operator means 1 or 2 and guest means 1 to 3, so a higher role also passes a lower check. -1
     * is refused.
     */
    public boolean isCameraAuthOper()
    {
        if( !ISDeviceOnline() ) return false;
        int nAuth = nvcP2PComm.getP2PDevAccoInfor(m_nLibCamID);
        if( nAuth == -2 ) return true;
        if( nAuth == -1 ) return false;
        return nAuth <= 2;
    }
    public boolean isCameraAuthGuest()
    {
        if( !ISDeviceOnline() ) return false;
        int nAuth = nvcP2PComm.getP2PDevAccoInfor(m_nLibCamID);
        if( nAuth == -2 ) return true;
        if( nAuth == -1 ) return false;
        return nAuth <= 3;
    }

    //Download tools
    public boolean AddNewDownloadItem(P2PDataRecFileItem aItem)
    {
        // The media record is built before playback stops, and stopSDCardRecFilePlay returns early
        // when offline.
        BeanMediaRec media = P2PCamDowloadItm.MakeDownloadMediaRec(this, aItem);
        stopSDCardRecFilePlay();
        synchronized (m_lstDownload) {
            P2PCamDowloadItm item = new P2PCamDowloadItm(this, media);
            // Appended and started under the list lock, so download events cannot see a half-added
            // item.
            m_lstDownload.add(item);
            item.LoadFileToDownload();
            return true;
        }
    }
    /**
     * Removes only the first item that matches the file. The loop ends right after the removal, so
     * the for-each iterator isn't advanced again.
     */
    public void RemoveDownloadFile(String strFile)
    {
        synchronized (m_lstDownload) {
            if (m_lstDownload.size() == 0) return;
            for (P2PCamDowloadItm item : m_lstDownload) {
                if (item.isDownloadFile(strFile)) {
                    item.RemoveCurrentDownloadItem();
                    m_lstDownload.remove(item);
                    break;
                }
            }
        }
    }

    void LoadAllDownloadItems()
    {
        synchronized (m_lstDownload) {
            // Loads from the database only when the list is empty, so a second LoadtoP2PDevice
            // doesn't create duplicates.
            if (m_lstDownload.size() > 0) return;
            // Each stored row for this camera becomes an item that starts loading at once; the
            // cursor is closed after the loop.
            Cursor cur = DBCamStore.getInstance(P2PCamMng.m_Context).SehCameraDownloadRecord(2, getCameraID(), 0);
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                BeanMediaRec aItem = BeanMediaRec.ReadMediaRecFromDB(cur);
                P2PCamDowloadItm itm = new P2PCamDowloadItm( this, aItem);
                m_lstDownload.add( itm );
                itm.LoadFileToDownload();
                cur.moveToNext();
            }
            cur.close();
        }
    }

    /**
     * Passes the event to the first item with that file name. Event 2 then removes it from the
     * list, and the loop ends at once.
     */
    public void OnRecvDownloadEvent(long nCtrl, int nEvt, String strFile, int nPos, int nSize)
    {
        synchronized (m_lstDownload)
        {
            if( m_lstDownload.size() > 0 ) {
                Iterator<P2PCamDowloadItm> iter = m_lstDownload.iterator();
                P2PCamDowloadItm itm;
                while (iter.hasNext()) {
                    itm = iter.next();
                    if( itm.isDownloadFile(strFile) )
                    {
                        itm.OnRecvDownloadEvent( strFile, nEvt, nPos, nSize );
                        if( nEvt == 2 ){
                            m_lstDownload.remove(itm);
                        }
                        break;
                    }
                }
            }
        }
    }

    public P2PCamDowloadItm GetDownloadItem(String strFile)
    {
        synchronized (m_lstDownload)
        {
            if( m_lstDownload.size() == 0 ) return null;
            for (P2PCamDowloadItm item : m_lstDownload) {
                if (item.isDownloadFile(strFile)) {
                    return item;
                }
            }
        }
        return null;
    }

    //User define command
    public P2PDataAlarmValue m_AlmValue = new P2PDataAlarmValue();
    /**
     * Holds the last user-data reply read by ReadUserDataBufLast.
     */
    public P2PUserDataBuff    m_UserDataBuf = new P2PUserDataBuff();

    public boolean TestUserData()
    {
        if( !ISDeviceOnline() ) return false;
        byte[] data = {0x24, 0x53, 0x50, 0x57, 0x2c, 0x30, 0x3f};
        return 0 == nvcP2PComm.sendP2PDeviceUserData(m_nLibCamID, data, data.length, 0);
    }

    /**
     * Needs only a handle. The third argument is 1 here and 0 in the local-player version below;
     * everything else is the same.
     */
    public boolean SaveCurrentP2PLibLiveSnapshot(String strFile)
    {
        if( m_nLibCamID == 0 ) return false;

        // Drops any cached image for this path first, so the new snapshot is not hidden by a
        // cached copy.
        ImageTools.RemoveCachedImage(strFile);
        boolean bRet = 0 == nvcP2PComm.saveP2PDevSnapshot(m_nLibCamID, strFile, 1);
        if( bRet )
        {
            // Converts to JPG in place only when the save returned 0.
            JPGTools.TransBMPToJPG(strFile, null);
        }
        return bRet;
    }
    public boolean SaveCurrentLocalPlayerSnapshot(String strFile){
        if( m_nLibCamID == 0 ) return false;

        ImageTools.RemoveCachedImage(strFile);
        boolean bRet = 0 == nvcP2PComm.saveP2PDevSnapshot(m_nLibCamID, strFile, 0);
        if( bRet )
        {
            JPGTools.TransBMPToJPG(strFile, null);
        }
        return bRet;
    }

    /**
     * Four schedule sets share one pattern: the general set (type 0 or any unmatched type), relay
     * (1), LED (2) and clock (3). Each has an info record and an item list.
     */
    public P2PDataSchInfor m_SchInfor = new P2PDataSchInfor();
    public List<P2PDataSchItem> m_lstSchItem = new ArrayList<P2PDataSchItem>();

    public P2PDataSchInfor m_SchLed = new P2PDataSchInfor();
    public List<P2PDataSchItem> m_lstSchLedItem = new ArrayList<P2PDataSchItem>();
    public P2PDataSchInfor m_SchRelay = new P2PDataSchInfor();
    public List<P2PDataSchItem> m_lstSchRelayItem = new ArrayList<P2PDataSchItem>();
    public P2PDataSchInfor m_SchClock = new P2PDataSchInfor();
    public List<P2PDataSchItem> m_lstSchClockItem = new ArrayList<P2PDataSchItem>();

    /**
     * Filled by readSchClockActiveInfor.
     */
    public P2PDataSchClockActive m_SchActiveClk = new P2PDataSchClockActive();

    public boolean reqDeviceSchInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevSchInfor(m_nLibCamID);
    }
    public boolean reqDeviceSchInfor(int nType)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevSchInforType(m_nLibCamID, nType);
    }

    /**
     * Rebuilds the general schedule list from SchCount, stopping at the first null item.
     */
    public boolean readDeviceSchInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_SchInfor = nvcP2PComm.readP2PDevSchInfor(m_nLibCamID, m_SchInfor);
        synchronized (m_lstSchItem)
        {
            m_lstSchItem.clear();
            for (int nIdx = 0; nIdx < m_SchInfor.SchCount; nIdx++) {
                P2PDataSchItem aItem = new P2PDataSchItem();
                aItem = nvcP2PComm.readP2PDevSchItem(m_nLibCamID, nIdx, aItem);
                if (aItem != null) {
                    m_lstSchItem.add(aItem);
                } else
                    break;
            }
        }
        return true;
    }
    /**
     * Types 2, 1 and 3 fill their own info and list under that list's lock. Any other type falls
     * back to the general read.
     */
    public boolean readDeviceSchInfor(int nType)
    {
        if( !ISDeviceOnline() ) return false;
        if( nType == 2 )
        {
            m_SchLed = nvcP2PComm.readP2PDevSchInforType(m_nLibCamID, nType, m_SchLed);
            synchronized (m_lstSchLedItem)
            {
                m_lstSchLedItem.clear();
                for (int nIdx = 0; nIdx < m_SchLed.SchCount; nIdx++) {
                    P2PDataSchItem aItem = new P2PDataSchItem();
                    aItem = nvcP2PComm.readP2PDevSchItemType(m_nLibCamID, nType, nIdx, aItem);
                    if (aItem != null) {
                        m_lstSchLedItem.add(aItem);
                    } else
                        break;
                }
            }
            return true;
        }
        else
            if( nType == 1 )
        {
            m_SchRelay = nvcP2PComm.readP2PDevSchInforType(m_nLibCamID, nType, m_SchRelay);
            synchronized (m_lstSchRelayItem)
            {
                m_lstSchRelayItem.clear();
                for (int nIdx = 0; nIdx < m_SchRelay.SchCount; nIdx++) {
                    P2PDataSchItem aItem = new P2PDataSchItem();
                    aItem = nvcP2PComm.readP2PDevSchItemType(m_nLibCamID, nType, nIdx, aItem);
                    if (aItem != null) {
                        m_lstSchRelayItem.add(aItem);
                    } else
                        break;
                }
            }
            return true;
        }
        else
            if( nType == 3 )
        {
            m_SchClock = nvcP2PComm.readP2PDevSchInforType(m_nLibCamID, nType, m_SchClock);
            synchronized (m_lstSchClockItem)
            {
                m_lstSchClockItem.clear();
                for (int nIdx = 0; nIdx < m_SchClock.SchCount; nIdx++) {
                    P2PDataSchItem aItem = new P2PDataSchItem();
                    aItem = nvcP2PComm.readP2PDevSchItemType(m_nLibCamID, nType, nIdx, aItem);
                    if (aItem != null) {
                        m_lstSchClockItem.add(aItem);
                    } else
                        break;
                }
            }
            return true;
        }
        return readDeviceSchInfor();
    }

    /**
     * Writes only the non-timer items: it counts them, resets the device to that count, writes
     * them at indexes 0, 1, …, then saves. For example, [sch, timer, sch] is written as indexes 0
     * and 1 with count 2.
     */
    public boolean SaveCurrentSchInforItems(List<P2PDataSchItem> lst, int nType)
    {
        if( !ISDeviceOnline() ) return false;
        int nCount = 0;
        synchronized (lst) {
            for (P2PDataSchItem item : lst) {
                if( item.isTimerSchItem() ) continue;
                nCount++;
            }
        }

        // A negative reset result stops the save; 0 or positive continues.
        int nRet = nvcP2PComm.resetDevSchInfor(m_nLibCamID, nCount);
        if( nRet < 0 ) return false;
        synchronized (lst) {
            int nIdx = 0;
            for (P2PDataSchItem item : lst) {
                if( item.isTimerSchItem() ) continue;
                // nIdx counts only written items, so timer items leave no gaps in the device
                // indexes.
                nRet = nvcP2PComm.setDevSchItemType(m_nLibCamID, nType, nIdx, item);
                if( nRet < 0 ) return false;
                nIdx++;
                if( nIdx >= nCount ) break;
            }
        }
        return 0 == nvcP2PComm.saveDevSchInforType(m_nLibCamID, nType, nCount);
    }

    /**
     * Same steps as SaveCurrentSchInforItems, but uses the untyped library calls on the general
     * list.
     */
    public boolean SaveCurrentSchInfor()
    {
        if( !ISDeviceOnline() ) return false;

        int nCount = 0;
        synchronized (m_lstSchItem) {
            for (P2PDataSchItem item : m_lstSchItem) {
                if( item.isTimerSchItem() ) continue;
                nCount++;
            }
        }
        int nRet = nvcP2PComm.resetDevSchInfor(m_nLibCamID, nCount);
        if( nRet < 0 ) return false;
        synchronized (m_lstSchItem) {
            int nIdx = 0;
            for (P2PDataSchItem item : m_lstSchItem) {
                if( item.isTimerSchItem() ) continue;
                nRet = nvcP2PComm.setDevSchItem(m_nLibCamID, nIdx, item);
                if( nRet < 0 ) return false;
                nIdx++;
                if( nIdx >= nCount ) break;
            }
        }
        return 0 == nvcP2PComm.saveDevSchInfor(m_nLibCamID, nCount);
    }

    /**
     * Types 2, 1 and 3 go to their typed list savers; any other type saves the general list.
     */
    public boolean SaveCurrentSchInfor(int nType)
    {
        if( nType == 2 ) //LED
        {
            return SaveCurrentCamLedSchInfor();
        }
        else
            if( nType == 1 )
        {
            return SaveCurrentCamRelaySchInfor();
        }
        else
            if( nType == 3 )
        {
            return SaveCurrentCamClockSchInfor();
        }
        return SaveCurrentSchInfor();
    }

    public boolean SaveCurrentCamLedSchInfor()
    {
        return SaveCurrentSchInforItems(m_lstSchLedItem, 2);
    }
    public boolean SaveCurrentCamRelaySchInfor()
    {
        return SaveCurrentSchInforItems(m_lstSchRelayItem, 1);
    }
    public boolean SaveCurrentCamClockSchInfor()
    {
        return SaveCurrentSchInforItems(m_lstSchClockItem, 3);
    }

    /**
     * The item is added to the general list only after the device accepts it.
     */
    public boolean addDevSchTimerItem(P2PDataSchItem aItem)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.addP2PDevSchTimerItem(m_nLibCamID, aItem);
        if( nRet == 0 )
        {
            synchronized (m_lstSchItem) {
                m_lstSchItem.add(aItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Types 1, 2 and 3 pick their list, and any other type uses the general list; the item is
     * added only after the device returns 0.
     */
    public boolean addDevSchTimerItem(P2PDataSchItem aItem, int nType)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.addP2PDevSchTimerItemType(m_nLibCamID, nType, aItem);
        if( nRet == 0 )
        {
            if( nType == 1 )
            {
                synchronized (m_lstSchRelayItem) {
                    m_lstSchRelayItem.add(aItem);
                }
            }
            else if( nType == 2 )
            {
                synchronized (m_lstSchLedItem) {
                    m_lstSchLedItem.add(aItem);
                }
            }
            else if( nType == 3 )
            {
                synchronized (m_lstSchClockItem)
                {
                    m_lstSchClockItem.add(aItem);
                }
            }
            else
            {
                synchronized (m_lstSchItem)
                {
                    m_lstSchItem.add(aItem);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Removes the item from the general list only after the device accepts the delete.
     */
    public boolean delDevSchTimerItem(P2PDataSchItem aItem)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.delP2PDevSchTimerItem(m_nLibCamID, aItem);
        if( nRet == 0 )
        {
            synchronized (m_lstSchItem) {
                m_lstSchItem.remove(aItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy; callers should lock on it as the methods here do.
     */
    public List<P2PDataSchItem> getSchItemListByType(int nType)
    {
        if( nType == 2 ) return m_lstSchLedItem;
        if( nType == 1 ) return m_lstSchRelayItem;
        if( nType == 3 ) return m_lstSchClockItem;
        return m_lstSchItem;
    }
    public boolean delDevSchTimerItem(P2PDataSchItem aItem, int nType)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.delP2PDevSchTimerItemType(m_nLibCamID, nType, aItem);
        if( nRet == 0 )
        {
            if( nType == 1 )
            {
                synchronized (m_lstSchRelayItem) {
                    m_lstSchRelayItem.remove(aItem);
                }
            }
            else
                if( nType == 2 )
            {
                synchronized (m_lstSchLedItem) {
                    m_lstSchLedItem.remove(aItem);
                }
            }
            else
                if( nType == 3 )
            {
                synchronized (m_lstSchClockItem) {
                    m_lstSchClockItem.remove(aItem);
                }
            }
            else
            {
                synchronized (m_lstSchItem) {
                    m_lstSchItem.remove(aItem);
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Local only: no device call is made, but it still requires the device to be online. The typed
     * version below picks the list by type.
     */
    public boolean delDevSchItem(P2PDataSchItem aItem)
    {
        if( !ISDeviceOnline() ) return false;
        synchronized (m_lstSchItem) {
            m_lstSchItem.remove(aItem);
            return true;
        }
    }
    public boolean delDevSchItem(P2PDataSchItem aItem, int nType)
    {
        if( !ISDeviceOnline() ) return false;

        if( nType == 1 )
        {
            synchronized (m_lstSchRelayItem) {
                m_lstSchRelayItem.remove(aItem);
            }
        }
        else
        if( nType == 2 )
        {
            synchronized (m_lstSchLedItem) {
                m_lstSchLedItem.remove(aItem);
            }
        }
        else
        if( nType == 3 )
        {
            synchronized (m_lstSchClockItem) {
                m_lstSchClockItem.remove(aItem);
            }
        }
        else
        {
            synchronized (m_lstSchItem) {
                m_lstSchItem.remove(aItem);
            }
        }
        return true;
    }

    /**
     * Removes every timer item in place and keeps the order of the others. For example, [T, S, T]
     * becomes [S]: the index stays put after a removal and moves on otherwise.
     */
    public boolean cleaCamSchItemFromList(List<P2PDataSchItem> lst)
    {
        synchronized (lst)
        {
            int nIdx = 0;
            while( nIdx<lst.size())
            {
                if( lst.get(nIdx).isTimerSchItem() )
                {
                    lst.remove(nIdx);
                }
                else
                  nIdx++;
            }
        }
        return true;
    }

    /**
     * Clears timer items on the device, and only then from the general list.
     */
    public boolean clearDevSchTimerItem()
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.clearP2PDevSchTimerItem(m_nLibCamID);
        if( nRet == 0 )
        {
            cleaCamSchItemFromList(m_lstSchItem);
            return true;
        }
        return false;
    }

    /**
     * The local list is picked by the same type mapping as the other typed methods; unknown types
     * clear the general list.
     */
    public boolean clearDevSchTimerItemType(int nType)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.clearP2PDevSchTimerItemType(m_nLibCamID, nType);
        if( nRet == 0 )
        {
            List<P2PDataSchItem> lst = m_lstSchItem;
            if( nType == 1 )
                lst = m_lstSchRelayItem;
            else if( nType == 2 )
                lst = m_lstSchLedItem;
            else if( nType == 3 )
                lst = m_lstSchClockItem;

            return cleaCamSchItemFromList(lst);
        }
        return false;
    }
    /**
     * Moves every timer item in the list one tick forward. A positive SchMask is decremented. At 0
     * the item is ended on the device and removed. The result is true if any timer item was seen.
     */
    public boolean OnSchItemTimerSec(List<P2PDataSchItem> lst, int nType)
    {
        boolean bRet = false;
        synchronized (lst)
        {
            int nIdx = 0;
            P2PDataSchItem aItem;
            while( nIdx<lst.size())
            {
                aItem = lst.get(nIdx);
                nIdx++;
                if( aItem.isTimerSchItem() )
                {
                    // SchMask is used as the remaining-tick counter; for example, 2 → 1 → 0, and
                    // the tick after that ends the item.
                    if( aItem.SchMask > 0 )
                    {
                        aItem.SchMask--;
                    }
                    else
                    {
                        // A successful end removes the item from this same list (the lock is
                        // reentrant). The index is stepped back so the next item, which shifted
                        // into this slot, is not skipped.
                        if( endDevSchTimerItem(aItem, nType) )
                        {
                            nIdx--;
                        }
                    }
                    Log.d("SCHITM", "Timer Item " +aItem.SchMask);
                    // true as soon as any timer item is present, even if nothing ended on this
                    // tick.
                    bRet = true;
                }
            }
        }
        return bRet;
    }
    /**
     * Runs all four lists with their type codes: general 0, LED 2, relay 1, clock 3.
     */
    public boolean OnSchItemTimerSec()
    {
        boolean bRet = OnSchItemTimerSec(m_lstSchItem, 0);
        // Non-short-circuit OR, so every list gets its tick even after an earlier one returned
        // true.
        bRet = OnSchItemTimerSec(m_lstSchLedItem, 2)  | bRet;
        bRet = OnSchItemTimerSec(m_lstSchRelayItem, 1)  | bRet;
        bRet = OnSchItemTimerSec(m_lstSchClockItem, 3)  | bRet;
        return bRet;
    }

    /**
     * Ends the timer on the device and then removes it from the general list; the typed version
     * removes it through delDevSchItem.
     */
    public boolean endDevSchTimerItem(P2PDataSchItem aItem)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.endP2PDevSchTimerItem(m_nLibCamID, aItem);
        if( nRet == 0 )
        {
            synchronized (m_lstSchItem)
            {
                m_lstSchItem.remove(aItem);
                return true;
            }
        }
        return false;
    }

    public boolean endDevSchTimerItem(P2PDataSchItem aItem, int nType)
    {
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.endP2PDevSchTimerItemType(m_nLibCamID, nType, aItem);
        if( nRet == 0 )
        {
            delDevSchItem(aItem, nType);
            return true;
        }
        return false;
    }

    /**
     * Full means more than 7 timer items, so the 8th item makes it full.
     */
    public boolean isDevSchTimerItemFull(List<P2PDataSchItem> lst)
    {
        int nCnt = 0;
        synchronized (lst) {
            for (P2PDataSchItem item : lst)
            {
                if( item.isTimerSchItem() )
                    nCnt++;
            }
            return nCnt > 7;
        }
    }

    public boolean isDevSchTimerItemFull()
    {
       return isDevSchTimerItemFull(m_lstSchItem);
    }
    public boolean isDevSchTimerItemFull(int nType)
    {
        if( nType == 2 )
            return isDevSchTimerItemFull(m_lstSchLedItem);
        if( nType == 1 )
            return isDevSchTimerItemFull(m_lstSchRelayItem);
        if( nType == 3 )
            return isDevSchTimerItemFull(m_lstSchClockItem);
        return isDevSchTimerItemFull(m_lstSchItem);
    }

    /**
     * A limit of 0 is replaced by 21. Full means more non-timer items than the limit, so with a
     * limit of 21, 22 items are full and 21 are not.
     */
    public boolean isDevSchItemFull(List<P2PDataSchItem> lst, int nMax)
    {
        int nCnt = 0;
        if( nMax == 0 ) nMax = 21;
        synchronized (lst) {
            for (P2PDataSchItem item : lst)
            {
                if( !item.isTimerSchItem() )
                    nCnt++;
            }
            return nCnt > nMax;
        }
    }
    /**
     * Uses the SchMax from the last info read; for typed lists, each list's own info record
     * supplies it.
     */
    public boolean isDevSchItemFull()
    {
        return isDevSchItemFull(m_lstSchItem, m_SchInfor.SchMax);
    }
    public boolean isDevSchItemFull(int nType)
    {
        if( nType == 2 )
            return isDevSchItemFull(m_lstSchLedItem, m_SchLed.SchMax);
        if( nType == 1 )
            return isDevSchItemFull(m_lstSchRelayItem, m_SchRelay.SchMax);
        if( nType == 3 )
            return isDevSchItemFull(m_lstSchClockItem, m_SchClock.SchMax);
        return isDevSchItemFull(m_lstSchItem, m_SchInfor.SchMax);
    }

    /**
     * True when the library returns a non-null clock-active record.
     */
    public boolean readSchClockActiveInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return nvcP2PComm.readP2PDevSchClockActive(m_nLibCamID, m_SchActiveClk) != null;
    }
    public boolean requSchClockActived()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.requP2PDevSchClockActive(m_nLibCamID);
    }
    public boolean resetSchClockActived()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.resetP2PDevSchClockActive(m_nLibCamID);
    }

    public boolean reqDevIPInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevIPInfor(m_nLibCamID);
    }
    /**
     * Reads IP info and marks the initial config as done, which stops UpdateDevStatus from
     * requesting it again. Devices with an alarm clock get a follow-up request.
     */
    public boolean readDevIPInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_devIPInfor = nvcP2PComm.readP2PDevIPInfor(m_nLibCamID, m_devIPInfor);
        if( m_devIPInfor.isDeviceSupportSchAlarmClock() )
        {
            // A SchMax of 0 means the clock schedule info has not been read, so it is requested
            // first; otherwise only the clock-active state is requested.
            if( m_SchClock.SchMax == 0 )
                reqDeviceSchInfor(3);
            else
                requSchClockActived();
        }
        m_bInitCfgChecked = true;
        return true;
    }
    public boolean setDevIPInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setP2PDevIPInfor(m_nLibCamID, m_devIPInfor);
    }

    /**
     * Gate for setting or syncing the camera name: both name methods return early while it is
     * false. LoadtoP2PDevice sets it to false.
     */
    public boolean m_bIPInforGet = false;
    public P2PDataDevIPInfor m_devIPInfor = new P2PDataDevIPInfor();
    /**
     * Only admins write the name to the device, with UpdateIP set to 0. For any user who gets past
     * the gates, pending name flags in the record are then cleared and saved, and the method
     * returns true.
     */
    public boolean setCameraName(String strName)
    {
        if( !ISDeviceOnline() ) return false;
        if( !m_bIPInforGet ) return false;
        if( isCameraAuthAdmin() )
        {
            m_devIPInfor.CamName = strName;
            m_devIPInfor.UpdateIP = 0;
            if (!setDevIPInfor()) return false;
        }
        if( m_CamInfor.isNeedUpdateCamName() )
        {
            m_CamInfor.setNeedUpdateCamName(false);
            m_CamInfor.setNeedSyncCamName(false);
            DBCamStore.getInstance(P2PCamMng.m_Context).UpdateCamInfor(m_CamInfor);
        }
        return true;
    }

    /**
     * Called from the connected branch of getCamStatusMsg. A pending update pushes the local name
     * to the device. Otherwise a pending sync pulls the device's name into the local record and
     * asks the list screen to refresh.
     */
    public void CheckCameraNameSetup()
    {
        if( !ISDeviceOnline() ) return;
        if( !m_bIPInforGet ) return;
        // Update takes priority over sync; both flags are cleared in either case so the name is
        // not sent back the other way.
        if( m_CamInfor.isNeedUpdateCamName() )
        {
            setCameraName(m_CamInfor.getName());
            m_CamInfor.setNeedUpdateCamName(false);
            m_CamInfor.setNeedSyncCamName(false);
            DBCamStore.getInstance().UpdateCamInfor(m_CamInfor);
        }
        else
            if( m_CamInfor.isNeedSyncCamName() )
            {
                m_CamInfor.setNeedSyncCamName(false);
                m_CamInfor.setName(m_devIPInfor.CamName);
                DBCamStore.getInstance().UpdateCamInfor(m_CamInfor);
                CamListActivity aTop = CamListActivity.getInstance();
                if( aTop != null )
                {
                    aTop.PostUpdateDevStatusMsg();
                }
            }
    }

    public P2PDataMusicInfor m_MusicInfor = new P2PDataMusicInfor();
    public List<String> m_lstMusicFiles = new ArrayList<String>();
    public boolean reqDevMusicInfor()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevMusic(m_nLibCamID);
    }
    /**
     * Rebuilds the file-name list from FileCount. Names are added as returned, with no null check
     * or early stop.
     */
    public boolean readDevMusicInfor()
    {
        if( !ISDeviceOnline() ) return false;
        m_MusicInfor = nvcP2PComm.readP2PDevMuiscInfor(m_nLibCamID, m_MusicInfor);
        synchronized (m_lstMusicFiles)
        {
            m_lstMusicFiles.clear();
            for (int nIdx = 0; nIdx < m_MusicInfor.FileCount; nIdx++) {
                String strFile = nvcP2PComm.readP2PDevMuiscFile(m_nLibCamID, nIdx);
                m_lstMusicFiles.add(strFile);
            }
        }
        Log.d("nvcP2PComm", String.format("readDevMusicInfor  %d", m_lstMusicFiles.size()));
        return true;
    }
    /**
     * Plays by index with an empty name.
     */
    public boolean playMusicIndex(int nTag, int nMode)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.playDevMusic(m_nLibCamID, nTag, "", nMode);
    }
    public boolean setMusicPlayMode(int nMode)
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setDevMusicPlayMode(m_nLibCamID, nMode);
    }
    public boolean stopMusicPlay()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.stopDevMusicPlay(m_nLibCamID);
    }

    /**
     * The model checks read the last media type, so they only become accurate after
     * UpdateLiveMediaInfor has run.
     */
    public boolean isCameraFH8610()
    {
        return m_MediaType.H264VGADevice();
    }
    public boolean isCameraBK7252()
    {
        return m_MediaType.MJPEGVGADevice();
    }

    /**
     * FH8610-type media have PTZ, e-mail, FTP, DDNS and IR LED support turned off; apart from
     * that, the cached configs decide.
     */
    public boolean isCameraSupportPTZ()
    {
        if( isCameraFH8610() ) return false;
        return true;
    }
    public boolean isCameraSupportEmail()
    {
        return !isCameraFH8610() && m_AlmCfg.isSupportEmail();
    }
    public boolean isCameraSupportFTP()
    {
        if( isCameraFH8610() ) return false;
        return m_AlmCfg.isSupportFTP();
    }
    public boolean isCameraSupportDDNS(){
        if( isCameraFH8610() ) return false;
        return m_DDNSCfg.isSupportDDNS();
    }
    public boolean isCameraSupportIRLED(){
        if( isCameraFH8610() ) return false;
        return true;
    }

    /**
     * Shared 5-byte frame buffer, reused and overwritten on each Cleaner_Cmd call.
     */
    byte clean_cmd[] = new byte[5];
    /**
     * Frames a command as 0xff, cmd, arg0, arg1, 0xff and sends it as user data. Each int is cut
     * to its low byte, so 0x134 would be sent as 0x34.
     */
    public  boolean Cleaner_Cmd(int nCmd, int nArg0, int nArg1)
    {
        if( !ISDeviceOnline() ) return false;
        clean_cmd[0] = (byte)0xff;
        clean_cmd[1] = (byte)nCmd;
        clean_cmd[2] = (byte)nArg0;
        clean_cmd[3] = (byte)nArg1;
        clean_cmd[4] = (byte)0xff;
        return 0 == nvcP2PComm.sendP2PDeviceUserData(m_nLibCamID, clean_cmd, clean_cmd.length, 0);
    }
    public boolean Cleaner_Left(){return Cleaner_Cmd(0, 0x34, 0);}
    public boolean Cleaner_Right(){return Cleaner_Cmd(0, 0x31, 0);}
    public boolean Cleaner_Run(){return Cleaner_Cmd(0, 0x32, 0);}
    public boolean Cleaner_Back(){return Cleaner_Cmd(0, 0x33, 0);}
    public boolean Cleaner_Stop(){return Cleaner_Cmd(0, 0x40, 0);}

    public boolean Cleaner_AutoClean(){return Cleaner_Cmd(0, 0x20, 0);} //自动清洁
    public boolean Cleaner_GoCharge(){return Cleaner_Cmd(0, 0x24, 0);}  //回充

    /**
     * Each cycler walks its two-entry table, wrapping to the start. For example, successive
     * Cleaner_Speed calls send 1, 2, 1. The strength and clean cyclers below work the same way
     * with their own positions.
     */
    int nSpedPos = 0;
    byte spd_vlu[] = {1, 2};
    public  boolean Cleaner_SetSpeed(int nValue) {return Cleaner_Cmd(3, nValue, 0);}
    public  boolean Cleaner_Speed()
    {
        // The position wraps before use, so it never goes out of the table.
        if( nSpedPos >= spd_vlu.length ) nSpedPos = 0;
        return Cleaner_SetSpeed(spd_vlu[nSpedPos++]);
    }

    int nSthPos = 0;
    byte sth_vlu[] = {1, 2};
    public  boolean Cleaner_SetStrength(int nValue) {return Cleaner_Cmd(4, nValue, 0);}
    public  boolean Cleaner_Strength()
    {
        if( nSthPos >= sth_vlu.length ) nSthPos = 0;
        return Cleaner_SetStrength(sth_vlu[nSthPos++]);
    }

    int nClnPos = 0;
    byte cln_vlu[] = {1, 2};
    public  boolean Cleaner_SetClean(int nValue) {return Cleaner_Cmd(5, nValue, 0);}
    public  boolean Cleaner_Clean()
    {
        if( nClnPos >= cln_vlu.length ) nClnPos = 0;
        return Cleaner_SetClean(cln_vlu[nClnPos++]);
    }

    public boolean Cleaner_requMode(){return Cleaner_Cmd(0, 0x25, 0);} //查询模式

    /**
     * Replaces the user-data buffer with whatever the library returns and reports true without
     * checking it.
     */
    public boolean ReadUserDataBufLast()
    {
        if( !ISDeviceOnline() ) return false;
        m_UserDataBuf = nvcP2PComm.readP2PDevUserData(m_nLibCamID, m_UserDataBuf);
        return true;
    }

    /**
     * Reads the current config and keeps its voice level, turns only the open flag on or off, and
     * saves the whole config.
     */
    public boolean setCamAlarmSoundOpen(boolean bOpen)
    {
        if( !ISDeviceOnline() ) return false;
        refreshAlarmConfig();
        int nVol = m_AlmCfg.GetVoiceAlarmDetLevel();
        m_AlmCfg.SetVoicelevelValue(bOpen, nVol);
        return saveCurrAlarmCfg();
    }

    public P2PDataCloudInfor m_CloudInfor = new P2PDataCloudInfor();
    public List<P2PDataCloudKeyInfor> m_lstCloudKey = new ArrayList<P2PDataCloudKeyInfor>();

    /**
     * Rebuilds the key list from KeyCount. Each result is added as returned, with no null check.
     */
    public boolean CloudReadSevInfor() {
        if( !ISDeviceOnline() ) return false;
        m_CloudInfor = nvcP2PComm.P2PCloudReadSevInfor(m_nLibCamID, m_CloudInfor);
        synchronized (m_lstCloudKey)
        {
            m_lstCloudKey.clear();
            for(int i=0;i< m_CloudInfor.KeyCount;i++){
                P2PDataCloudKeyInfor aKye = new P2PDataCloudKeyInfor();
                aKye = nvcP2PComm.P2PCloudReadKeyInfor(m_nLibCamID, i, aKye);
                m_lstCloudKey.add(aKye);
            }
        }
        return true;
    }

    /**
     * Returns null when offline; otherwise the library's registration result.
     */
    public P2PDataCloudKeyRegRes CloudSevRegKey(String strKey, int nDays, long lStart){
        if( !ISDeviceOnline() ) return null;
        P2PDataCloudKeyRegRes aRet = new P2PDataCloudKeyRegRes();
        aRet = nvcP2PComm.P2PCloudRegKey(m_nLibCamID, strKey, nDays, lStart, aRet);
        return aRet;
    }

    public P2PDataCloudDevCfg m_CloudDevCfg = new P2PDataCloudDevCfg();

    public boolean CloudRequCameraCfg()
    { if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.P2PCloudRequDeviceCfg(m_nLibCamID);
    }
    /**
     * False when the library returns null, and in that case the field is also set to null.
     */
    public boolean CloudReadCameraCfg()
    {
        if( !ISDeviceOnline() ) return false;
        m_CloudDevCfg = nvcP2PComm.P2PCloudReadDeviceCfg(m_nLibCamID, m_CloudDevCfg);
        return m_CloudDevCfg != null;
    }
    public boolean CloudSetCameraCfg()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.P2PCloudSetDeviceCfg(m_nLibCamID, m_CloudDevCfg);
    }

    /**
     * App-level settings can turn cloud support off before any device check. Result codes 0 and -4
     * count as support; -3 counts too, except for alarm recording.
     */
    public boolean CloudISSupport(boolean bAlarmRecord){
        if( !AppCustomize.getInstance().isAppSupportCloudSave() ) return false;
        if( AppCustomize.getInstance().isAppHideCloudSaveMenuWithUID(GetUID()) ) return false;
        if( !ISDeviceOnline() ) return false;
        int nRet= nvcP2PComm.P2PCloudIsSupport(m_nLibCamID);
        if( bAlarmRecord )
            return nRet == 0 || nRet == -4;
        return nRet == 0 || nRet == -4 || nRet ==-3;
    }

    /**
     * Needs no online status, so LoadtoP2PDevice can set it right after registering. The directory
     * is created first if it does not exist.
     */
    public boolean CloudSetupPlayChacheDir()
    {
        SDCardTool aTools = new SDCardTool(P2PCamMng.m_Context);
        String strCacheDir = aTools.GetCameraCloudCachePath(m_CamInfor.getUID());
        aTools.CheckDir(strCacheDir);
        return 0 == nvcP2PComm.P2PCloudSetPlayCacheDir(m_nLibCamID, strCacheDir);
    }

    /**
     * Converts milliseconds to whole seconds with truncation; for example, 12345678 ms becomes
     * 12345.
     */
    public int CloudTransSysTimeToGMTTime(long lSysTime){
        return (int)(lSysTime/1000);
    }

    public int CloudHaveThisTimeRec(long lSysTime){
        if( !ISDeviceOnline() ) return -1;
        return nvcP2PComm.P2PCloudHaveThisGMTTimeRec(m_nLibCamID, CloudTransSysTimeToGMTTime(lSysTime));
    }
    /**
     * Rejects times more than 7 days old, that is 604800000 ms (which fits in an int), before
     * asking the library.
     */
    public int CloudHaveThisTimeRec(long lSysTime, int nAll){
        if( !ISDeviceOnline() ) return -1;
        if( lSysTime < System.currentTimeMillis()-3600*24*1000*7)
        {
            return -1;
        }
        return nvcP2PComm.P2PCloudHaveThisGMTTimeRec(m_nLibCamID, CloudTransSysTimeToGMTTime(lSysTime), nAll);
    }

    /**
     * These cloud play controls return -1 when offline, otherwise the library result.
     */
    public int CloudPlayThisTime(long lSysTime){
        if( !ISDeviceOnline() ) return -1;
        return nvcP2PComm.P2PCloudPlayThisGMTTimeRec(m_nLibCamID, CloudTransSysTimeToGMTTime(lSysTime));
    }
    public int CloudPlayPause(){
        if( !ISDeviceOnline() ) return -1;
        return nvcP2PComm.P2PCloudPausePlay(m_nLibCamID);
    }
    public int CloudPlayStop(){
        if( !ISDeviceOnline() ) return -1;
        return nvcP2PComm.P2PCloudStopPlay(m_nLibCamID);
    }

    /**
     * The start time is converted to seconds first; a 0 result means the download started.
     */
    public boolean CloudStartDownload(long lSysTime, int nAll, String strDir, int nEnd){
        if( !ISDeviceOnline() ) return false;
        int nRet = nvcP2PComm.P2PCloudStartDownloadCloudSave(m_nLibCamID, CloudTransSysTimeToGMTTime(lSysTime),
                nAll, strDir, nEnd);
        return 0 == nRet;
    }
    public boolean CloudDownloadStop()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.P2PCloudStopDownload(m_nLibCamID);
    }
    public int CloudDownloadGetRemainSec()
    {
        if( !ISDeviceOnline() ) return -1;
        return nvcP2PComm.P2PCloudGetDownloadRemainSec(m_nLibCamID);
    }

    public boolean isThisCamTimeSynced(){return m_bTimeSync;}
    public void setThisCamTimeSynced(boolean bTimeSync){m_bTimeSync = bTimeSync;}

    /**
     * Sets the scale mode for render index 0: 2 for scaled, 1 otherwise.
     */
    public boolean notifyViewSurfaceScaleMode(boolean bScale)
    { if( !ISDeviceOnline() ) return false;
        if( bScale )
            return 0 == nvcP2PComm.VRNDsetVideoScaleMode(0, 2);
        else return 0 == nvcP2PComm.VRNDsetVideoScaleMode(0, 1);
    }

    public boolean reqDevSleepModeCfg(){
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.reqDevSleepModeCfg(m_nLibCamID);
    }
    public boolean readDevSleepModeCfg(){
        if( !ISDeviceOnline() ) return false;
        m_SleepModeCfg= nvcP2PComm.readDevSleepModeCfg(m_nLibCamID, m_SleepModeCfg);
        return true;
    }
    public boolean setDevSleepModeCfg(){
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.setDevSleepModeCfg(m_nLibCamID, m_SleepModeCfg);
    }

    /**
     * Created in the constructor and replaced by each readDevSleepModeCfg.
     */
    public P2PDataSleepModeCfg m_SleepModeCfg;

    /**
     * One keep-awake command; the wake thread repeats it.
     */
    public boolean keepDeviceAwake(){
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.keepP2PDeviceWakeup(m_nLibCamID);
    }
    /**
     * Drives the wake-up state. Connected while waking marks it OK. Sleeping starts a single
     * background thread that wakes the device, retries, and then keeps it awake, unless a wake-up
     * is already running or done.
     */
    public void onDeviceStatusChanged(){
        if( m_nDevStatus == 4 )
        {
            if( m_nWokenUpState == WAKING_UP ){
                m_nWokenUpState = WAKE_UP_OK;
            }
        }
        else if( m_nDevStatus == 5 ){
            // Prevents a second thread while one is waking the device or has finished. Once the
            // state is OK, later sleeping reports do nothing until something resets the state.
            if( m_nWokenUpState == WAKE_UP_OK || m_nWokenUpState == WAKING_UP )
            {
                return;
            }
            //Try to wake it up
            m_nWokenUpState = WAKING_UP;
            // The thread reads and writes this object's fields without locking.
            // setWakingFinished(true) is the only way to stop it early.
            Thread thd = new Thread( new Runnable() {
                @Override
                public void run() {
                    if( m_bThdWakeStopped ) return;
                    WakeupDevice();
                    try {
                        Thread.sleep(3000);
                        // After the first wake and a 3 s wait, either an offline result with error
                        // 4 or an OK state set by the status callback counts as woken.
                        if( !m_bThdWakeStopped && ( ISDeviceOffline() ||  m_nWokenUpState == WAKE_UP_OK ) )
                        {
                            m_nWokenUpState = WAKE_UP_OK;
                        }
                        else
                        {
                            // 18 steps of 1 s each, with an extra 1 s wait and a wake on every
                            // even step: 9 wakes over about 27 s. The loop ends early when
                            // stopped, online, OK, or when m_bMWakeup is set.
                            int nTryTime = 18;
                            do{
                                if( ( nTryTime % 2 == 0 ) && !m_bThdWakeStopped )
                                {
                                    Thread.sleep(1000);
                                    WakeupDevice();
                                }
                                Thread.sleep(1000);
                                nTryTime--;
                            }while( !m_bThdWakeStopped && nTryTime > 0
                                    && m_nWokenUpState < WAKE_UP_OK && !ISDeviceOnline() && !m_bMWakeup);

                            // If still offline and not OK, the state becomes FAILED; otherwise OK.
                            // It stays unchanged when the thread was stopped.
                            if( !m_bThdWakeStopped )
                            {
                                if( !ISDeviceOnline() && m_nWokenUpState != WAKE_UP_OK )
                                    m_nWokenUpState = WAKE_UP_FAILED;
                                else
                                    m_nWokenUpState = WAKE_UP_OK;
                            }
                        }
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // After a wake-up it keeps the device awake with up to 5 keep-awake rounds, 3
                    // s apart (about 15 s). A failed send is retried once after 200 ms.
                    if( !m_bThdWakeStopped && m_nWokenUpState == WAKE_UP_OK ){//keep wakeup state
                        int nCount = 5;
                        while(!m_bThdWakeStopped && nCount > 0 && !m_bMWakeup){
                            try {
                                if( !keepDeviceAwake() ){
                                    Thread.sleep(200);
                                    keepDeviceAwake();
                                }
                                Thread.sleep(3000);
                                nCount--;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }}
            );
            thd.start();
        }
    }

    /**
     * Pass true to stop the wake thread; nothing in this class sets it back to false.
     */
    public void setWakingFinished(boolean bFinish){
        m_bThdWakeStopped = bFinish;
    }
    public void setCurrThermType(int nCurrThermType){
        m_nCurrThermType = nCurrThermType;
    }
    public int getCurrThermType(){ return m_nCurrThermType;}

    /**
     * Stored for callers; nothing in this class reads it except the getter.
     */
    public int getCamRedirectingState(){return m_nStateRedirecting;}
    public void setCamRedirectingState(int nStateRedirecting) { m_nStateRedirecting = nStateRedirecting;}

    public P2PDataUpkPack m_upkPack;
    public P2PDataUpkStatus m_upkStatus;
    /**
     * Starts an upgrade check that downloads into the cloud cache directory and passes the app
     * language string. Success sets the flag that stops getCamStatusMsg from starting it again.
     */
    public boolean UpkCheckStart(Context aContext){
        if( !ISDeviceOnline() ) return false;
        if( aContext == null ) return false;
        SDCardTool aTools = new SDCardTool(aContext);
        String strCacheDir = aTools.GetCameraCloudCachePath(m_CamInfor.getUID());

        int nRet = nvcP2PComm.UPKCheckUpdate(m_nLibCamID, 0, 0, strCacheDir, aContext.getString(R.string.app_lang) );
        if( nRet == 0 )
        {
            m_bAutoChkUpk = true;
            return true;
        }
        return false;
    }
    /**
     * Replaces the pack and status fields with the library's results; both return true without
     * checking them.
     */
    public boolean ReadUpkPackInfor(){
        if( !ISDeviceOnline() ) return false;
        m_upkPack = nvcP2PComm.UPKGetPackInfor(m_nLibCamID, m_upkPack);
        return true;
    }
    public boolean ReadUpkStatus(){
        if( !ISDeviceOnline() ) return false;
        m_upkStatus = nvcP2PComm.UPKGetStatus(m_nLibCamID, m_upkStatus);
        return true;
    }
    /**
     * Starts the upgrade; a 0 result means it was accepted.
     */
    public boolean UpkDoUpgrade()
    {
        if( !ISDeviceOnline() ) return false;
        return 0 == nvcP2PComm.UPKDoUpgrade(m_nLibCamID);
    }
    /**
     * Set to false in the constructor; nothing else in this class uses it.
     */
    public boolean m_bTipsNewVersion;
}
