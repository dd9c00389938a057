/*
 * Keeps the single, lazily created list of cameras loaded from the database and routes native
 * events to them by handle, ID, UID or index. Creating it with a Context stores the static
 * context, checks whether the firmware check is due and loads the cameras. LoadAllCamToP2PComm
 * must then register them with the native layer. Camera-list access goes through m_lock; each
 * lookup holds the lock only while it searches, so the returned camera is used unlocked.
 * DestoryCamMng destroys every camera and drops the instance, so the next GetInstance builds a
 * fresh one from the database.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.database.Cursor;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanSysCfg;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ESNLog;
import cn.talrilix.ulooka.CamListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

//摄像机操作类
public class P2PCamMng {
    private static P2PCamMng m_inst = null;//页面的实例的类成员
    /**
     * Static and set only by the Context constructor. The no-arg constructor and later database
     * calls use whatever value is already here.
     */
    static public Context m_Context;//应用的上下文
    public List<P2PDataWifiApItem> m_lstAPScanWifiAp;//在WIFI接入设置页面下扫描出来的Wifi列表
    public P2PDataWifiInfor m_APScanWifiInfor;//Wifi的接入列表的结构体内容
    public List<P2PCam> m_lstCam;//设备的列表
    static public boolean m_bAutoChkNewFw = false;//是否自动更新的标识
    private boolean m_bQuickAdd = false;//是否快速添加摄像机
    /**
     * Guards m_lstCam. A ReentrantLock lets a method that holds it call the locked lookups again
     * on the same thread.
     */
    private Lock m_lock = new ReentrantLock();//异步操作锁
    /**
     * Slots 0 to 3 hold the config rows stored under keys win_1 to win_4. They are filled by
     * LoadAllCameraWin4.
     */
    public BeanSysCfg[] m_camWin4 = new BeanSysCfg[4];//摄像机的设置参数的数组


    private P2PCamMng() {
        m_APScanWifiInfor = new P2PDataWifiInfor();
        m_lstAPScanWifiAp = new ArrayList<P2PDataWifiApItem>();
        m_lstCam = new ArrayList<>();
        LoadAllCamFromDB();

    }

    private P2PCamMng(Context cmText) {
        m_Context = cmText;
        m_APScanWifiInfor = new P2PDataWifiInfor();
        m_lstAPScanWifiAp = new ArrayList<P2PDataWifiApItem>();
        ISNeedChkNewFW();
        m_lstCam = new ArrayList<>();
        LoadAllCamFromDB();
    }

    static public P2PCamMng GetInstance() {
        // Whichever GetInstance overload runs first decides the constructor. If this one runs
        // first, m_Context is not set and the firmware check is skipped.
        if (m_inst == null) m_inst = new P2PCamMng();
        return m_inst;
    }


    static public P2PCamMng GetInstance(Context cmText) {
        if (m_inst == null) m_inst = new P2PCamMng(cmText);
        return m_inst;
    }

    static public void DestoryCamMng() {
        if (m_inst != null) {
            m_inst.ClearAllCamMng();
            m_inst = null;
        }
    }

    void ISNeedChkNewFW() {
        DBCamStore db = DBCamStore.getInstance(m_Context);//首选参数数据库
        long nTY = System.currentTimeMillis() / 1000;//当前时间
        // The stored value is the next-check time in Unix seconds. A missing key reads as 0, so a
        // first run is always due. For example, now = 1000 gives a next check at 1000 + 604800.
        m_bAutoChkNewFw = (db.GetSysConfigLongByKey("upk_chk_next", 0) < nTY);//下次更新的时间，如果小于当前时间则执行自动更新
        if (m_bAutoChkNewFw) {
            ESNLog.i("P2PCam", "Auto Chk FW ....");
            db.SetSysConfigLongCfg("upk_chk_next", nTY + 60 * 60 * 24 * 7);//七天更新一次
        }
    }

    public void ClearAllCamMng()//清除所有的设备列表
    {
        m_lock.lock();//接收摄像机的锁
        try {
            // Each camera's Destory runs before the list is cleared, so no camera is dropped
            // without being torn down.
            for (P2PCam cm : m_lstCam)//设备列表
                cm.Destory();
            m_lstCam.clear();//清除列表
        } finally {
            m_lock.unlock();

        }
    }


    public boolean readAPScanWifiInfor() {
        // The native call fills the info structure, whose number field bounds the loop. Reading
        // stops at the first null item, and items with a blank SSID are left out. With number = 3
        // and a blank second SSID, the list ends with 2 entries.
        m_APScanWifiInfor = nvcP2PComm.readP2PDevWifiInforData(0, m_APScanWifiInfor);
        synchronized (m_lstAPScanWifiAp) {
            m_lstAPScanWifiAp.clear();
            for (int ii = 0; ii < m_APScanWifiInfor.number; ii++) {
                P2PDataWifiApItem apItem = new P2PDataWifiApItem();
                apItem = nvcP2PComm.readP2PDevWifiApItem(0, ii, apItem);//摄像机搜索出来的所有的网络列表
                if (apItem == null) break;
                if (apItem.ssid.trim().length() > 0)
                    m_lstAPScanWifiAp.add(apItem);

            }
            return true;
        }
    }


    //获取数据库中的相机的列表内容
    private void LoadAllCamFromDB() {
        m_lock.lock();
        try {
            P2PCam pCam;
            DBCamStore db = DBCamStore.getInstance(m_Context);//数据库存储类
            Cursor cur = db.SehAllCamera();
            BeanCam ctm;
            // Each cursor row becomes a new P2PCam appended in database order. That order is what
            // the index-based lookups use.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                ctm = BeanCam.ReadCamFromDB(cur);
                pCam = new P2PCam(ctm);
                m_lstCam.add(pCam);
            }
            cur.close();
            // This runs while m_lock is held, so the four window configs are loaded together with
            // the camera list.
            LoadAllCameraWin4();//定义四个窗口的内容。
        } finally {
            m_lock.unlock();
        }
    }

    public void LoadAllCamToP2PComm() {
        m_lock.lock();
        try {
            for (P2PCam pCam : m_lstCam) pCam.LoadtoP2PDevice();//将所有的相机列表的内容全部添加到相机的信息列表中。
        } finally {
            m_lock.unlock();
        }
    }

    public void LoadAllCameraWin4() {//获取四个窗口的摄像机参数
        DBCamStore db = DBCamStore.getInstance(m_Context);
        m_camWin4[0] = db.GetSysConfigByKey("win_1", false);
        m_camWin4[1] = db.GetSysConfigByKey("win_2", false);
        m_camWin4[2] = db.GetSysConfigByKey("win_3", false);
        m_camWin4[3] = db.GetSysConfigByKey("win_4", false);

    }

    //定义摄像机的列表的名称的参数。
    public boolean UpdateCamWin4Camera(String strCamID, int nWinID) {
        if (nWinID < 0 || nWinID > 3) return false;
        DBCamStore db = DBCamStore.getInstance(m_Context);
        // The slot must already have been loaded by LoadAllCameraWin4. Only the value is changed
        // before the row is written back.
        m_camWin4[nWinID].m_strValue = strCamID;
        db.updateSysConfigRec(m_camWin4[nWinID]);
        return true;
    }


    public P2PCam GetP2PCamByCamUID(String sUid) {
        m_lock.lock();
        try {
            for (P2PCam pCam : m_lstCam) {
                if (pCam.ISCamearUID(sUid)) return pCam;
            }
        } finally {
            m_lock.unlock();
        }
        return null;
    }

    public P2PCam GetP2PCamByCamID(int nCamID) {
        m_lock.lock();
        try {
            for (P2PCam pCam : m_lstCam) {
                if (pCam.ISCamera(nCamID))
                    return pCam;
            }
        } finally {
            m_lock.unlock();
        }
        return null;
    }

    //依据句柄获取摄像机
    public P2PCam GetP2PCamByCamHandle(long lHandle) {
        m_lock.lock();
        try {
            for (P2PCam pCam : m_lstCam) {
                if (pCam.ISCameraHandle(lHandle))
                    return pCam;
            }
        } finally {
            m_lock.unlock();
        }
        return null;
    }


    //获取刚刚添加的摄像设备
    public P2PCam getNewAddedCam() {
        // Returns the first camera flagged as newly added, or null if none is flagged.
        m_lock.lock();
        try {
            for (P2PCam pCam : m_lstCam) {
                if (pCam != null)
                    if (pCam.m_bMAddNewDev)
                        return pCam;
            }
        } finally {
            m_lock.unlock();
        }
        return null;
    }


    //获取摄像机的数量
    public int GetCameraCount() {
        m_lock.lock();
        try {
            return m_lstCam.size();
        } finally {
            m_lock.unlock();
        }
    }

    //获取上线摄像机的数量
    public int GetCameraCount_Online() {
        m_lock.lock();
        int nC = 0;
        try {
            for (P2PCam pCam : m_lstCam) {
                if (pCam.ISDeviceOnline()) nC++;
            }
            return nC;
        } finally {
            m_lock.unlock();
        }
    }

    //依据索引获取摄像机的面板
    public P2PCam GetP2PCamByIndex(int nIndex) {
        P2PCam pCam = null;
        m_lock.lock();
        try {
            if (nIndex >= 0 && nIndex < m_lstCam.size())
                pCam = m_lstCam.get(nIndex);
        } finally {
            m_lock.unlock();
        }

        return pCam;
    }

    //通过在线摄像机的索引获取在线摄像机的相机标识
    public P2PCam GetP2PCamByOnlineIndex(int nIndex) {
        // nIndex counts online cameras only. With the list [offline, online, online], index 1
        // returns the third camera. If fewer cameras are online, the result is null.
        P2PCam pCam = null;
        m_lock.lock();//同步锁
        try {

            int nF = 0;
            for (int ii = 0; ii < m_lstCam.size(); ii++) {
                pCam = m_lstCam.get(ii);
                //pCam 的在线状态
                if (pCam.ISDeviceOnline()) {
                    if (nF == nIndex)//如果在线摄像机的个数等于参数的个数
                        return pCam;
                    nF++;//循环加一
                }
            }
            return null;
        } finally {
            m_lock.unlock();
        }
    }

    //通过UID判断是否存在摄像机列表中。
    public boolean HaveCameraThisUID(String camUId, int camID) {
        m_lock.lock();
        try {

            for (P2PCam tmcam : m_lstCam) {
                // A camera with the same ID is ignored, so editing a camera does not match its own
                // UID. Only another camera with that UID returns true.
                if (tmcam.GetUID().equals(camUId) && tmcam.getCameraID() != camID) return true;
            }
            return false;
        } finally {
            m_lock.unlock();
        }
    }

    public void refreshCameraList()//刷新相机列表
    {
        m_lock.lock();
        try {
            for (P2PCam tmcam : m_lstCam) {
                // Online cameras are asked for a new snapshot, and offline ones are told to
                // reconnect.
                if (tmcam.ISDeviceOnline()) {
                    tmcam.RequNewSanpshotImage();
                } else
                    tmcam.RedoConnect();
            }
        } finally {
            m_lock.unlock();
        }
    }

    public void setQuickAddP2PCam(boolean bQuick) {
        m_bQuickAdd = bQuick;
    }

    public boolean isQuickAddP2PCam() {
        return m_bQuickAdd;
    }

    public int UpdateCurrCamInfor(BeanCam ctm) {//返回相机的唯一标识

        P2PCam pCam;
        DBCamStore db = DBCamStore.getInstance(m_Context);
        // The database call returns the camera's ID. A negative value is returned to the caller
        // unchanged, before any list change.
        int nRet = (int) db.UpdateCamInfor(ctm);

        if (nRet < 0) return nRet;
        // In quick-add mode the camera name is marked as not needing an update.
        ctm.setNeedUpdateCamName(!m_bQuickAdd);

        pCam = GetP2PCamByCamID(nRet);
        // An ID missing from the list means a new camera. It gets the ID, is added under the lock,
        // and is registered with the native layer outside it.
        if (pCam == null) {
            ctm.setID(nRet);
            pCam = new P2PCam(ctm);
            m_lock.lock();
            try {
                m_lstCam.add(pCam);
            } finally {
                m_lock.unlock();
            }
            pCam.LoadtoP2PDevice();
        } else pCam.setCamInfor(ctm);

        // For camera-type devices, an offline camera's info is written to the database again. An
        // online camera gets its name through setCameraName.
        if (pCam.isDevTypeCamera())//如果是摄像头的话
        {
            if (!pCam.ISDeviceOnline()) {
                db.UpdateCamInfor(ctm);
            } else pCam.setCameraName(ctm.getName());//相机的名称
        }


        return nRet;
    }

    public void DeleteCamera(P2PCam pCam) {
        if (pCam == null) return;
        DBCamStore db = DBCamStore.getInstance(m_Context);
        // The database row is removed first, then the native device by its handle. Destory and
        // removal from the list happen together under the lock.
        db.DeleteCamera(pCam.getCameraID());
        nvcP2PComm.DeleteP2PDevice(pCam.getCameraP2PHandle());
        m_lock.lock();
        try {
            pCam.Destory();
            m_lstCam.remove(pCam);
        } finally {
            m_lock.unlock();
        }
    }

    public void UpdateCamDevClientStatus(long lHandle, int nStatus)//更新相机的设备状态
    {
        P2PCam pCam = GetP2PCamByCamHandle(lHandle);
        if (pCam == null) return;
        // The new status is stored before onDeviceStatusChanged runs, so the handler sees it. The
        // list page is then told to refresh, if that page exists.
        pCam.m_nDevStatus = nStatus;
        pCam.onDeviceStatusChanged();

        CamListActivity pCmad = CamListActivity.getInstance();
        if (pCmad != null) pCmad.PostUpdateDevStatusMsg();
    }

    public void UpdateCamDevClientMediaParam(long lHandle) {
        P2PCam pCam = GetP2PCamByCamHandle(lHandle);
        if (pCam == null) return;
        pCam.UpdateLiveMediaInfor();
    }

    public boolean PlayRecordDataNeedCam(byte[] buf, int nBufLen) {
        m_lock.lock();
        boolean bRet = false;
        try {
            // Every camera is offered the buffer with no early exit. The result is true if at
            // least one camera accepted it.
            for (P2PCam pCam : m_lstCam)
                if (pCam.PlayRecordData(buf, nBufLen)) bRet = true;
        } finally {
            m_lock.unlock();
        }
        return bRet;
    }

    public boolean OnDeviceRecvConfigData(long lHandle, int nConfigType) {
        P2PCam pCam = GetP2PCamByCamHandle(lHandle);
        if (pCam == null) return false;
        m_lock.lock();
        try {
            // The config type picks which reader runs on the camera; the lock is held throughout.
            // Unlisted types are ignored but still return true. False means only that the handle
            // matched no camera.
            switch (nConfigType) {
                case 0: //所有警报参数
                    pCam.refreshAlarmConfig();
                    break;
                case 2:
                    pCam.readDevSDCardRecConfig();
                    break;
                case 4: //录像文件列表
                    pCam.readSDCardPlayMediaInfor();
                    break;
                case 5: //IR
                    pCam.readIRLedConfig();
                    break;
                case 6://NTP
                    pCam.readNTPConfig();
                    break;
                case 7://EMail
                    pCam.readEMailConfig();
                    break;
                case 8://FTP
                    pCam.readFTPConfig();
                    break;
                case 9:
                    pCam.readDDNSConfig();
                    break;
                case 11:
                    pCam.readDevIPInfor();
                    break;
                case 14:
                    pCam.readDevMusicInfor();
                    break;
                case 15:
                    pCam.ReadUserDataBufLast();
                    break;
                case 22:
                    pCam.readDevSleepModeCfg();
                    break;
                case 160:
                    pCam.readEMailTestRes();
                    break;
                case 161:
                    pCam.readFTPTestRes();
                    break;
                case 162:
                    pCam.readAlarmValue();
                    break;
                default:
                    break;
            }
        } finally {
            m_lock.unlock();
        }

        return true;
    }

    public boolean OnRecvDownloadEvent(long hHand, int nEvent, String strName, int nPos, int nSize) {
        P2PCam pCam = GetP2PCamByCamHandle(hHand);//获取摄像机的对象
        if (pCam == null) return false;
        // The handle is passed on together with the event, so the camera can match the file named
        // by strName.
        pCam.OnRecvDownloadEvent(hHand, nEvent, strName, nPos, nSize);
        return true;
    }
}
