/*
 * Shows the saved camera list and turns taps, long presses and list-item buttons into actions on
 * one current camera. Those actions are starting live view, waking a sleeping device, toggling
 * alarm, relay or light, and opening the edit, share and settings pages. Callbacks from the device
 * layer only look the camera up and post a Message. The single Handler built in onCreate then
 * redraws the list, saves snapshots, repeats wake-up and alarm checks and opens dialogs on the
 * main thread. In AP mode a background thread watches the phone's SSID and the search results to
 * find a just-added device and remind the user to set up its WiFi; m_CurrCam and the progress
 * dialog are shared by these flows, and onDestroy drops every pending message.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.talrilix.sdk.AppUpdate;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanSysCfg;
import cn.talrilix.sdk.tools.CrashHandler;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;
import cn.talrilix.sdk.tools.listViewPullDownRefresh;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as click listener for its own buttons, as the item-event sink of the list adapter
 * (InitActivityControl also sets it as CallP2PListItemEvent) and as the pull-down refresh
 * listener.
 */
public class CamListActivity extends Activity implements View.OnClickListener,
                               P2PCamListAdapter.P2PCam_ListItemEvent,
                               listViewPullDownRefresh.OnRefreshListener{

    // Request class code
    public static final int m_nReq_CamDet = 0;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returning pages
     * apart by them, so each value must stay distinct.
     */
    public static final int m_nReq_CamLive = 1;
    public static final int m_nReq_CamSeh = 2;
    public static final int m_nReq_Win4 = 3;

    // static config information
    public static final boolean VALID_CAMERA_MNG_PWD = false; // 是否验证管理密码


    /**
     * Adapter over the managed cameras; nearly every state change here ends in
     * notifyDataSetChanged on it so the rows are redrawn.
     */
    public P2PCamListAdapter m_camapd;
    /**
     * One progress dialog shared by the wake-up wait and the quick alarm wait; it is set to null
     * on every dismiss so showQuickAlarmWaiting can tell whether one is open.
     */
    private ProgressDialog m_procebar = null;
    private P2PCamMng m_camMnger;
    Toast toast = null;

    private ImageButton m_btnAdd = null;
    private ImageButton m_btnSeh = null;
    private ImageButton m_btnScan = null;
    private ImageButton m_btnWin4 = null;
    private SDCardTool m_sdcard;

    private ImageView m_imgLogo = null;
    private listViewPullDownRefresh m_lstCam = null;
    private ImageButton m_btnDevlist; // 显示效果切换按钮
    private DBCamStore m_db;
    BeanSysCfg m_beanCfg;
    /**
     * Password field of the last dialog built by ValidCurrentMngPwdAndCfg; PwdCheckClickListener
     * reads its text when OK is pressed.
     */
    EditText pwd;

    private Handler m_MsgHandler;
    /**
     * Camera that the menus, dialogs, live-view start and password check act on. It is set by item
     * click, long press, the more button, the lamp button and wake success, and cleared when the
     * camera is deleted.
     */
    P2PCam m_CurrCam = null;
    /**
     * Counts taps on the logo; the third tap toggles link-mode display and resets it.
     */
    private int m_nShowLnkModeCnt = 0;
    private int m_nSwitchDecoder = 0;
    private long m_nSwDecTimer = 0;
    private AppCustomize mEsnApp = null;
    /**
     * True for large preview rows; the choice is saved under the config key devlist_type.
     */
    private boolean m_bDevlistLargeStyle = true;
    /**
     * True between onResume and onPause; processAdd2CamList starts the AP check thread only while
     * this is set.
     */
    private boolean m_bTopShow = false;
    private AlertDialog mDlogRemindSetWiFi = null;
    private int m_nWakeTimer = 0;   // Wake up device timer, for check device wake up OK ?
    private boolean[] m_bCamTimeSynced;


    /**
     * Set once the quick-added camera has been renamed, so OnRecvCameraStatusChanged does it only
     * once.
     */
    private boolean m_bCamNameModified = false;
    /**
     * Only raised by modifyCamIPInforName: below 1 it sends a request, and from then on it reads
     * the answer.
     */
    private int m_ModifyNameCount = 0;
    /**
     * Camera whose status change matched the UID returned by the search page.
     */
    private P2PCam m_newQuickAddCam = null;
    public static boolean m_bSetupAPConnect = false;
    public static boolean mTempeShown = false;
    private String m_newQuickAddUID = null;

    private int m_nAlarmCurrAbled = 0; // 当前报警状态
    int m_nAlmSWitchCount = 0; // 快速报警未生效计数，超过后重新发送配置
    int m_nAlmWaitingLimitCount = 0; // 快速报警超时计数器
    private boolean m_bReqFromQuickAlarm = false;
    ArrayList<String> m_lstSehedUID; // 自动配置，收到的UID列表
    int m_nfindOneUIDTimer = -1; // 自动配置，收到UID后，等待其他UID报告超时
    int m_nApCnntCheckCount = -1; // 自动配置，连接到AP后检查时间
    String m_strCnntApUID = ""; // 本次自动配置，发现并连接到的新设备
    String m_strAPAddUID = ""; // app use.AP mode, record add CamInfor UID.
    /**
     * True when the remind dialog was opened from the live-view start, so Cancel goes on to live
     * view.
     */
    boolean bSetupWFNeedToLive = false;

    // AP 状态下，检查设置 WiFi 对话框的线程
    private Thread mThdCheckSetupWifi;
    /**
     * Set while the AP check thread runs and read by its loop on each tick; clearing it in onPause
     * stops the loop and suppresses the reminder.
     */
    private boolean m_bThdCheckApRunning;

    private String ssid;

    /**
     * Message codes for m_MsgHandler; each value must be unique within its switch.
     */
    private static final int MSG_REFRESH_CAMLIST = 1;
    private static final int MSG_REFRESH_SNAPSHOT = 2;
    private static final int MSG_MODIFY_CAM_NAME = 3;
    private static final int MSG_ALARMCTRL_TIP = 4;
    private static final int MSG_ADD_NEW2LIST = 5;
    private static final int MSG_SCHCLOCK_ACTIVED = 6;
    private static final int MSG_STOP_ALL_MEDIA_DATA = 7;
    private static final int MSG_SYNC_TIME = 8;
    private static final int MSG_REMIND_SETUP_NEWDEV = 9;
    private static final int MSG_REFRESH_WAKEUP_DEV = 10;
    private static final int MSG_REFRESH_COMPLETE = 11;
    private static final int MSG_REFRESH_UPKINFOR = 12;
    private static final int MSG_CHECK_NEWAPP = 13;
    private static final int MSG_RECV_SDCARDCFG = 14;
    private static final int MSG_NETWORK_CHANGED = 15;

    /**
     * Set at the end of onCreate and cleared in onDestroy, so getInstance returns null outside
     * that span.
     */
    private  static CamListActivity m_inst = null;
    /**
     * Camera whose scheduled clock dialog is showing; the OK button of that dialog resets this
     * camera.
     */
    P2PCam m_ActClock = null;

    public static CamListActivity getInstance() {
        return m_inst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_list);

        m_sdcard  = new SDCardTool(this);
        m_db = DBCamStore.getInstance(this);
        m_lstSehedUID = new ArrayList<String>();

        // Only warns here; without a usable card, ProceCamSnapshotMsg later drops incoming
        // snapshots.
        if (!m_sdcard.SDCardOK())
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stralm_NoSDCard), Toast.LENGTH_LONG).show();

        // Built before InitActivityControl, which attaches it to the list view.
        m_camapd = new P2PCamListAdapter(getApplicationContext(), this);


        Log.i("DebugServ", "CamList.onCreate....P2PCamMng GetInstance()");
        m_camMnger = P2PCamMng.GetInstance();

        mEsnApp = AppCustomize.getInstance(this);

        // Needs mEsnApp, set just above, because it reads the list-style option from it.
        InitActivityControl();
        // All deferred and cross-thread work lands here on the main thread; senders set msg.what
        // to one of the MSG_ codes and fill obj, arg1 and arg2 as each case below expects.
        m_MsgHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                switch (msg.what) {
                    // Polls the quick alarm toggle. m_nAlarmCurrAbled holds the state before the
                    // toggle, so a read-back level equal to it means the change is not applied
                    // yet. The first check runs at once and then every 2 s, and every fifth
                    // unchanged check resends the config. After 15 unchanged checks, about 30 s,
                    // it reports failure and closes the progress dialog.
                    case MSG_ALARMCTRL_TIP:
                        P2PCam cam = m_CurrCam;

                        // 先回读报警配置再显示，这样可以校正可能出错的情况

                        cam.readAlarmValue();
                        int currlevel = cam.m_AlmCfg.MoveDetLevel;
                        if (currlevel == m_nAlarmCurrAbled) {
                            // 设置还没生效，继续等待，超过次数后提示失败
                            if (m_nAlmWaitingLimitCount < 15) {
                                // 没变化几次，重新设置报警。
                                if (m_nAlmSWitchCount > 3)
                                {
                                    cam.reqAlarmConfig();
                                    cam.readAlarmValue();
                                    m_bReqFromQuickAlarm = true;
                                    m_nAlmSWitchCount = 0;
                                }
                                else m_nAlmSWitchCount++;
                                m_nAlmWaitingLimitCount++;
                                sendMsgRefreshAlmStatus(1);
                            }
                            else {
                                m_nAlmWaitingLimitCount = 0;
                                // currlevel still equals the old state here, so 0 means the
                                // attempt to turn the alarm on failed.
                                String strErr = getString(R.string.str_Retry);
                                // 多次未生效，显示出错。
                                if (currlevel == 0)
                                    ShowMsg(getString(R.string.str_TurnOnAlarm) + getString(R.string.str_Fail) + "," + strErr);
                                else
                                    ShowMsg(getString(R.string.str_TurnOffAlarm) + getString(R.string.str_Fail) + "," + strErr);
                                if (m_procebar != null) {
                                    m_procebar.dismiss();
                                    m_procebar = null;
                                }
                            }
                        }
                        else{
                            String strOK = getString(R.string.str_Succeed);
                            // The level changed, so currlevel is now the new state: 0 means the
                            // alarm was turned off.
                            if (currlevel == 0)
                                ShowMsg(getString(R.string.str_TurnOffAlarm) + strOK);
                            else
                                ShowMsg(getString(R.string.str_TurnOnAlarm) + strOK);

                            if (m_procebar != null) {
                                m_procebar.dismiss();
                                m_procebar = null;
                            }
                        }
                        break;

                    case MSG_REFRESH_CAMLIST:
                        // obj is a camera only when PostUpdateDevStatusMsg was given one; alarm
                        // and IR LED events post null and only redraw.
                        CheckLostCamera();
                        if (msg.obj != null)
                            ((P2PCam) msg.obj).RefreshCameraLogo();

                        m_camapd.notifyDataSetChanged(); // 触发ListView重绘
                        break;

                    case MSG_REFRESH_SNAPSHOT:
                        ProceCamSnapshotMsg(msg);
                        break;

                    case MSG_REFRESH_UPKINFOR:
                        // arg1 is a camera ID, or 0 for the app's own package info.
                        ProcCamUpkInfor(msg.arg1);
                        break;

                    case MSG_MODIFY_CAM_NAME:
                        modifyCamIPInforName();
                        break;

                    case MSG_SCHCLOCK_ACTIVED:
                        OnSchClockActived(msg.arg1);
                        break;

                    case MSG_ADD_NEW2LIST:
                        // obj carries the UID string from OnRecvNewSehItem.
                        String sUID = (String) msg.obj;
                        processAdd2CamList(sUID);
                        break;

                    case MSG_STOP_ALL_MEDIA_DATA:
                        if (m_CurrCam != null)
                            m_CurrCam.StopAllMediaData(false);
                        break;

                    case MSG_SYNC_TIME:
                        P2PCam newaddCam = (P2PCam) msg.obj;
                        syncCamTimeWithApp(newaddCam);
                        break;

                    // 提示为新设备设置 WiFi
                    case MSG_REMIND_SETUP_NEWDEV:
                        P2PCam rcam = (P2PCam) msg.obj;
                        showDlogRemindSetupNewDevice(rcam, false);
                        break;

                    // 等待唤醒设备
                    case MSG_REFRESH_WAKEUP_DEV:
                        // arg1 is the camera ID, and arg2 alternates between 0 and 1 from one
                        // check to the next.
                        CheckWakeupcamera(msg);
                        break;

                    // Posted 3 s after onRefresh to close the pull-down header.
                    case MSG_REFRESH_COMPLETE:
                        m_lstCam.onRefreshComplete();
                        break;

                    case MSG_CHECK_NEWAPP:
                        CheckNewApp();
                        break;

                    case MSG_RECV_SDCARDCFG:
                        ProcessRecvSDCardCfg((P2PCam)msg.obj);
                        break;

                    case MSG_NETWORK_CHANGED:
                        OnNetworkChangedMsg();
                        break;

                    default:
                        break;
                }
            }
        };
        m_bCamTimeSynced = new boolean[m_camMnger.GetCameraCount()];

        m_inst = this;
        m_nShowLnkModeCnt = 0;

        CrashHandler.getInstance().init(this, m_sdcard);

        // When automatic checking is on, the app update check starts 5 s after creation, on the
        // main thread.
        if (P2PCamMng.m_bAutoChkNewFw) {
            Message message = Message.obtain();
            message.what = MSG_CHECK_NEWAPP;
            m_MsgHandler.sendMessageDelayed(message, 5*1000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNeedSwitchWifiSetupPage();
        // Restarts the device search each time the list comes to the front; results come back
        // through OnRecvNewSehItem.
        nvcP2PComm.StartSehP2PDeviceStatus();
        // Outside AP mode, any open WiFi setup reminder is closed.
        if (P2PCam.isInAPMode()){
            if (mEsnApp != null && mEsnApp.isAppNeedRemindSetWifiWithAPMode()){
                // Only one check thread runs at a time; the flag is cleared by the thread when it
                // ends and by onPause.
                if (!m_bThdCheckApRunning)
                    checkNeedSetupNewDeviceInAPMode();
            }
        }
        else CloseRemindSetWiFiDialog();

        m_bTopShow = true;
    }

    /**
     * Resets the found-UID list and the single-UID timer together under the list lock, which
     * AddFindUID also takes.
     */
    void ClearFindUIDList(){
        synchronized (m_lstSehedUID){
            m_lstSehedUID.clear();
            m_nfindOneUIDTimer = 0;
        }

    }

    //**************ES90 AutoConfig Device ****************//
    // AP 模式下，后台检查当前连接的新设备 AP（SSID 为设备 UID，或只搜索到一个 UID），
    // 找到后提示为该新设备设置 WiFi。
    private void checkNeedSetupNewDeviceInAPMode(){
        // Set before the thread starts, so a second caller during start-up already sees it
        // running.
        m_bThdCheckApRunning = true;

        final Runnable runSetupDev = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so during this run processAdd2CamList can tell that no connected
                // device has been found yet.
                m_strCnntApUID = "";
                String newSSID = GetWIFI_SSID();
                // Ten ticks of 500 ms each, so the search gives up after about 5 s.
                m_nApCnntCheckCount = 10;
                boolean bcomplete = false;
                ClearFindUIDList(); // 清除计时器、列表。开始发现模块

                // Ends as soon as the SSID itself passes isEsnUID, when exactly one UID has been
                // found on three ticks in a row, or after ten ticks. For example, a list size of 1
                // on ticks 4, 5 and 6 raises the timer to 1, 2 and 3, and at 3 that UID is taken.
                // Clearing m_bThdCheckApRunning also stops the loop.
                while (!bcomplete && m_bThdCheckApRunning){

                    nvcP2PComm.StartSehP2PDeviceStatus();
                    // No sleep on this path: the loop ends on its next test.
                    if (AppCustomize.isEsnUID(newSSID)){ // 当前连接的 SSID 就是设备 UID
                        m_strCnntApUID = newSSID;
                        bcomplete = true;
                        continue;
                    }

                    try {
                        Thread.currentThread();
                        Thread.sleep(500);
                        m_nApCnntCheckCount--;

                        // Read without the lock as a quick test; the size is checked again under
                        // the lock before the UID is taken.
                        if (m_lstSehedUID.size() == 1)
                            m_nfindOneUIDTimer++;
                        else m_nfindOneUIDTimer = 0;
                        if (m_nfindOneUIDTimer > 2){
                            synchronized (m_lstSehedUID) {
                                if (m_lstSehedUID.size() == 1){
                                    m_strCnntApUID = m_lstSehedUID.get(0); // 只找到一台
                                    bcomplete = true;
                                }
                            }
                        }

                        if (m_nApCnntCheckCount == 0){ // 检查次数用完
                            bcomplete = true;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A run stopped by onPause skips this part, so the new-device flags stay set for a
                // later run.
                if (bcomplete && m_bThdCheckApRunning) {
                    if (m_camMnger == null) {
                        m_camMnger = P2PCamMng.GetInstance();
                    }
                    // Only the flagged camera whose UID matches gets the reminder; the other
                    // flagged cameras are unflagged so they are not reminded again. If nothing was
                    // found, m_strCnntApUID is empty and every flag is cleared.
                    for (int ix = 0; ix < m_camMnger.GetCameraCount(); ix++)
                    {
                        final P2PCam cam = m_camMnger.GetP2PCamByIndex(ix);
                        if (cam != null && cam.m_bMAddNewDev){
                            if (cam.GetUID().equals(m_strCnntApUID)){
                                Message message = Message.obtain(); // 打开对话框到主线程上工作
                                message.what = MSG_REMIND_SETUP_NEWDEV;
                                message.obj = cam;
                                m_MsgHandler.sendMessage(message);
                            }
                            else {
                                cam.m_bMAddNewDev = false;
                            }
                        }
                    }
                }
                // Cleared on every exit, so onResume or processAdd2CamList may start a new run.
                m_bThdCheckApRunning = false;

            }
        };
        new Thread(runSetupDev).start();
    }


    /**
     * Show setup new camera dialog
     */
    private void showDlogRemindSetupNewDevice(P2PCam cam, boolean strong){
        // Returns once the activity is destroyed, because a dialog needs a live window.
        if (CamListActivity.m_inst == null)
            return;
        // A plain reminder is skipped while the WiFi setup page is showing its P2P config view;
        // the strong one, asked from the live-view start, is not skipped.
        if (!strong) {
            WIFISetupActivity wfSetupActivity = WIFISetupActivity.GetInstance();
            if (wfSetupActivity != null && wfSetupActivity.m_bISP2PCfgActiveShow) {
                Log.d("P2PCam", "APMode camera is in Wifi setup page");
                return;
            }
        }

        // Cameras with AP connect mode 0 need no WiFi setup.
        if (cam.getCameraAPCntMode() == 0)
            return;

        bSetupWFNeedToLive = strong;
        m_CurrCam = cam;
        // An open dialog is left as it is, but bSetupWFNeedToLive and m_CurrCam have already been
        // updated above.
        if (mDlogRemindSetWiFi != null && mDlogRemindSetWiFi.isShowing())
            return;

        if (mDlogRemindSetWiFi == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(CamListActivity.this);
            // The strong form asks to set up WiFi; the plain form puts the camera UID into the
            // format string.
            String strMsg = bSetupWFNeedToLive
                    ? getString(R.string.str_ask_SetupDevWifi)
                    : String.format(getString(R.string.str_Remind_SetupNewDevice), cam.m_CamInfor.getUID());
            builder.setTitle(getString(R.string.str_NewCamera))
                    .setMessage(strMsg)
                    .setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Uses m_CurrCam as it is at click time.
                            Intent intent = new Intent(CamListActivity.this, CamCfgDevWifiSetupActivity.class);
                            intent.putExtra("cam", m_CurrCam.m_CamInfor);
                            startActivity(intent);
                            mDlogRemindSetWiFi = null;
                        }
                    })
                    .setNegativeButton(getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            m_strCnntApUID = "";
                            dialog.dismiss();
                            ShowMsg(getString(R.string.str_CnntInternetTips));
                            // When asked from the live-view start, Cancel goes on there with the
                            // setup check off, so this dialog does not come back.
                            if (bSetupWFNeedToLive)
                                DoCamDeviceClickStart(false);
                            mDlogRemindSetWiFi = null;
                        }
                    });
            mDlogRemindSetWiFi  = builder.create();
            mDlogRemindSetWiFi.setCancelable(false); // can't close it by Back key
        }
        // Nothing is shown on a finishing activity; the new-device flag is cleared only after the
        // dialog is shown, so a skipped reminder can still appear later.
        if (!this.isFinishing()){
            mDlogRemindSetWiFi.show();
            Log.i("CamList", "Dialog.show!!!");
            m_CurrCam.m_bMAddNewDev = false;
        }
    }

    /**
     * Also drops the reference, so the next reminder builds a fresh dialog.
     */
    public void CloseRemindSetWiFiDialog(){
        if (mDlogRemindSetWiFi != null) {
            mDlogRemindSetWiFi.dismiss();
            mDlogRemindSetWiFi = null;
        }
    }

    /**
     * Looks only at the WiFi network type; a mobile data connection does not count.
     */
    boolean MyPhoneISWIFIConnected(){

        // 判断 WiFi 是否已连接
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }


    /**
     * Returns an empty string when WiFi is not connected. Android reports a UTF-8 SSID wrapped in
     * double quotes, and the quotes are stripped here; for example "CAM1", 6 characters, becomes
     * CAM1. A value of two characters or fewer is returned as it is.
     */
    public String GetWIFI_SSID() {
        boolean bwifi = MyPhoneISWIFIConnected();
        if (!bwifi) {
            return "";
        }
        // Connect OK , GetSSID
        WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        int len = ssid.length();
        if (len > 2) {
            if (ssid.charAt(0) == '"' && ssid.charAt(len - 1) == '"') {
                ssid = ssid.substring(1, len - 1);
            }
        }

        return ssid;
    }

    /**
     * True when the adapter has no rows.
     */
    private boolean checkLibP2PCamNull() {
        if (1 > m_camapd.getCount()) {
            return true;
        }
        return false;
    }

    private void switchToWifiConnectPage() {
        Intent intent = new Intent(CamListActivity.this, CamAPCnntTipActivity.class);
        startActivity(intent);
    }

    /**
     * Offers to open the device search page.
     */
    private void askAddAPNewUID() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(CamListActivity.this);
        normalDialog.setTitle(R.string.str_NewDevice);
        String txt = getString(R.string.str_NewFindNewDev);
        normalDialog.setMessage(txt);
        normalDialog.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CamListActivity.this, CamSehActivity.class);

                startActivity(intent);
            }
        });
        normalDialog.setNegativeButton(getString(R.string.str_Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.create().show();
    }

    /**
     * check string need for UID
     */
    private boolean isUIDMode(String UID){
        // Two forms are accepted. Longer than 25 characters: split on '-' into at least three
        // parts, with a first part over 3 characters, a second of exactly 12 and a third of
        // exactly 6; for example 7+1+12+1+6 = 27 characters passes. Exactly 15 characters: split
        // on '_' into at least three parts whose first part equals the fixed prefix. Any other
        // length fails.
        if (UID.length() > 25){
            String[] UIDSec = UID.split("-");
            if (UIDSec == null || UIDSec.length < 3) {
                return false;
            }
            if (UIDSec[0].length() > 3 && UIDSec[1].length() == 12 && UIDSec[2].length() == 6)
                return true;
            else return false;
        }
        else if (UID.length() == 15) { // esn mode
            String[] UIDSec = UID.split("_");
            if (UIDSec == null || UIDSec.length < 3)
                return false;
            if (UIDSec[0].length() > 3 && UIDSec[0].equals("ZGCS"))
                return true;
            else return false;
        }
        else return false;
    }


    @Override
    protected void onPause() {

        // Stops the AP check loop at its next tick and marks the list as no longer in front.
        m_bThdCheckApRunning = false;
        m_bTopShow = false;

        super.onPause();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Cleared first, so callers of getInstance stop reaching this activity.
        m_inst =  null;
        // Passing false clears the AP search state without posting a message to a handler that is
        // being torn down.
        OnNetworkChanged(false);
        // Drops pending wake, alarm, refresh and update messages so none of them runs against the
        // destroyed activity.
        m_MsgHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDonw", "Cam list");
        // Back is handed to MainActivity's exit prompt when that activity exists; otherwise
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity mact = MainActivity.getInstance();
            Log.i("onKeyDonw", "Cam list....mact.Null:" + Boolean.toString(mact == null));
            if (mact != null) {
                mact.DoAppExitAsk();
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Forgets every UID found during AP setup, so the same device can be found and added again.
     * With true it also posts MSG_NETWORK_CHANGED, so the remind dialog is closed on the main
     * thread.
     */
    public void OnNetworkChanged(boolean bRequOnlineStatus){
        m_strCnntApUID = "";
        m_strAPAddUID = "";
        if (m_lstSehedUID != null){
            synchronized (m_lstSehedUID){
                m_lstSehedUID.clear();
            }
        }

        if (bRequOnlineStatus) {
            Message message = Message.obtain();
            message.what = MSG_NETWORK_CHANGED;
            m_MsgHandler.sendMessage(message);
        }

        Log.d("P2PCam", "OnNetworkChanged ...");
    }

    public void OnNetworkChangedMsg(){
        CloseRemindSetWiFiDialog(); // 当网络切换后，先关闭当前新增设备对话框
    }


    /**
     * Runs on the main thread for each search result. A UID equal to m_strAPAddUID was handled
     * last time and is skipped, so repeated reports of one device add it only once.
     */
    public void processAdd2CamList(String sUID){

        if (m_camMnger == null) {
            m_camMnger = P2PCamMng.GetInstance();
        }
        if (mEsnApp == null) {
            mEsnApp = AppCustomize.getInstance(this);
        }

        if (sUID.equals(m_strAPAddUID))
            return;

        final BeanCam bean = new BeanCam();
        // Found devices are added only in AP mode; checkCamInforOK refuses malformed UIDs and UIDs
        // already in the list.
        if (P2PCam.isInAPMode()){
            if (checkCamInforOK(sUID, bean) && !sUID.equals(m_strAPAddUID)){
                m_strAPAddUID = sUID;
                m_camMnger.UpdateCurrCamInfor(bean);
                m_camapd.notifyDataSetChanged();
                String strMsg = getString(R.string.str_NewDeviceAdded) + "\t" + sUID;
                ShowMsg(strMsg);
                if (mEsnApp != null && mEsnApp.isAppNeedRemindSetWifiWithAPMode()){
                    P2PCam cam = m_camMnger.GetP2PCamByCamUID(sUID);
                    if (cam != null){// 配置 AP 模式摄像机
                        cam.m_bMAddNewDev = true;
                        // Starts a check only when no device has been found yet, none is running
                        // and the list is in front.
                        if (m_strCnntApUID != null && m_strCnntApUID.length() < 1
                                && !m_bThdCheckApRunning && m_bTopShow){
                            checkNeedSetupNewDeviceInAPMode();
                        }
                    }
                }
            }
        }

        // Recorded even when the UID was refused above, so its repeated reports are skipped.
        if (P2PCam.isInAPMode())
            m_strAPAddUID = sUID;

        // When the running check has already matched this UID, the reminder is posted at once.
        if (mEsnApp != null && mEsnApp.isAppNeedRemindSetWifiWithAPMode()){
            if (m_strCnntApUID != null && m_strCnntApUID.equals(sUID)){
                P2PCam cam = m_camMnger.GetP2PCamByCamUID(sUID);
                if (cam != null && cam != null && cam.m_bMAddNewDev){
                    Message message = Message.obtain();
                    message.what = MSG_REMIND_SETUP_NEWDEV;
                    message.obj = cam;
                    m_MsgHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * On success the UID is written into bean, which the caller then passes to UpdateCurrCamInfor.
     * A null manager, a bad UID format or an existing camera gives false.
     */
    private boolean checkCamInforOK(String esnUID, BeanCam bean){
        if (m_camMnger == null)
            return  false;

        // 有效 uid and is not exist in camera list
        if (isUIDMode(esnUID)){
            if (!m_camMnger.HaveCameraThisUID(esnUID, bean.getID())){
                bean.setUID(esnUID);
                return true;
            }
        }

        return false;
    }

    /**
     * Redraws at once without refreshing any camera logo.
     */
    public void PostUpdateDevStatusMsg()
    {
        PostUpdateDevStatusMsg(0, null);
    }
    
    /**
     * A delay of 0 sends the message at once, and any other value delays it by that many ms; a
     * non-null cam also has its logo refreshed.
     */
    public void PostUpdateDevStatusMsg(int nDelayMs, P2PCam cam)
    {
		Message message = Message.obtain();
		message.what = MSG_REFRESH_CAMLIST;
		message.obj = (Object)cam;
		if (nDelayMs == 0)
			m_MsgHandler.sendMessage(message);
		else m_MsgHandler.sendMessageDelayed(message, nDelayMs);
    }

    /**
     * Passes the camera info and its current password to the password page.
     */
    void doChangeP2PPassword(){
        Intent intent = new Intent(CamListActivity.this, CAmCfgSetAccPwdActivity.class);
        intent.putExtra("cam", m_CurrCam.m_CamInfor);
        intent.putExtra("curr_pwd", m_CurrCam.m_CamInfor.getPwd());
        startActivity(intent);
    }

    /**
     * Works in two steps. The first call sends an IP info request and comes back 1 s later through
     * MSG_MODIFY_CAM_NAME; later calls read the answer and redraw. A missing or offline camera
     * stops it.
     */
    private void modifyCamIPInforName(){

        if (m_newQuickAddCam == null)
            return;
        if (!m_newQuickAddCam.ISDeviceOnline())
            return;

        if (m_ModifyNameCount < 1){
            m_newQuickAddCam.reqDevIPInfor(); // 异步，过1秒，读到新信息。
            m_ModifyNameCount++;

            Message message = Message.obtain();
            message.what = MSG_MODIFY_CAM_NAME;
            m_MsgHandler.sendMessageDelayed(message, 1000);
        }
        else{
            m_newQuickAddCam.readDevIPInfor();
            m_camapd.notifyDataSetChanged();
        }
    }

    /**
     * Change is always offered. Skip, which goes to DoCamDeviceClick, is added only when the
     * customization does not force a change or the camera is in an AP connect mode.
     */
    void ASkChangeP2PPassword()
    {
        if (m_CurrCam == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        String strResp = getString(R.string.str_ChangedPwdTips);
        builder.setMessage(strResp);
        builder.setTitle(m_CurrCam.getCameraName());

        builder.setPositiveButton(getString(R.string.str_Change), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doChangeP2PPassword();
            }
        });

        if (!mEsnApp.isAppNeedChangePWD() || m_CurrCam.getCameraAPCntMode() != 0){
            builder.setNegativeButton(getString(R.string.str_Skip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DoCamDeviceClick();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks in order. With no online users it reports a timeout and closes the connection. With
     * bLiveWithSetup, an AP-mode camera gets the strong setup dialog first. Otherwise live view
     * starts.
     */
    void DoCamDeviceClickStart(boolean bLiveWithSetup)
    {
        if (m_CurrCam.GetDevOnlineUserCount() < 1) {
            ShowMsg(getResources().getString(R.string.stralm_network_timeout));
            m_CurrCam.closeDeviceConnection();
            return;
        }

        if (bLiveWithSetup && m_CurrCam.getCameraAPCntMode() != 0){
            showDlogRemindSetupNewDevice(m_CurrCam, true);
            return;
        }

        DoCamDeviceClick();
    }

    /**
     * Sensors and any device that is not a camera get the more menu instead of live view.
     */
    void DoCamDeviceClick()
    {
        if (this.m_CurrCam.isDevTypeSensor()){
            // 特殊设备，处理 menu 设置后，直接返回
            ShowCameraMoreMenu();
        }
        else {
            this.m_CurrCam.isDevPowerSwitch();
            this.m_CurrCam.isDevLight();
            if (!this.m_CurrCam.isDevTypeCamera()) {
                ShowCameraMoreMenu();
            }
            else {
                // A relay connection is tried twice; a result below 1 both times counts as a
                // timeout.
                int nLinkRet = m_CurrCam.CheckAndRequRelayConnect();
                if (nLinkRet < 1) {
                    nLinkRet = m_CurrCam.CheckAndRequRelayConnect();
                }
                if (nLinkRet < 1)
                {
                    ShowMsg(getResources().getString(R.string.stralm_network_timeout));
                    m_CurrCam.closeDeviceConnection();
                    return;
                }

                m_CurrCam.readDevIPInfor();
                m_CurrCam.CheckCameraLinkModeNeed();
                // Audio is requested only when the camera info has audio recording enabled; a
                // failed request closes the connection.
                if (!m_CurrCam.RequLiveData(true, m_CurrCam.m_CamInfor.isDevAudioRecEnabled()))
                {
                    ShowMsg(getResources().getString(R.string.stralm_RequMediaErr));
                    m_CurrCam.closeDeviceConnection();
                    return;
                }
                m_CurrCam.UpdateLiveMediaInfor();
                // Wake state 2 marks the camera as woken, then reWakeUpDevice keeps a device that
                // supports sleep awake during live view.
                if (m_CurrCam.m_nWokenUpState == 2)
                    m_CurrCam.m_bMWakeup = true;
                reWakeUpDevice();

                Intent intent = new Intent(CamListActivity.this, CamLiveSmpActivity.class);

                intent.putExtra("cam", m_CurrCam.getCamInfor());
                // Returning under m_nReq_CamLive makes onActivityResult stop the media stream.
                startActivityForResult(intent,  m_nReq_CamLive);
            }
        }
    }


    /**
     * Only devices whose IP info reports sleep-mode support are woken and kept awake.
     */
    void reWakeUpDevice(){
        if (m_CurrCam != null && m_CurrCam.m_devIPInfor.isSupportCamSleepMode()) {
            Log.i("CheckSleeping", "List.onItemClick...reWakeUpDevice. Cam.UID:" + m_CurrCam.GetUID());
            m_CurrCam.WakeupDevice();
            m_CurrCam.keepDeviceAwake();
        }
    }

    /**
     * Finds the views, sets the click listeners, applies the saved list style and installs the
     * item click and long-press handlers.
     */
    void InitActivityControl() {
        m_btnDevlist = (ImageButton) this.findViewById(R.id.btnDevlistStyle);

        m_btnAdd = (ImageButton) this.findViewById(R.id.btnAdd);
        m_btnSeh = (ImageButton) this.findViewById(R.id.btnSeh);
        m_btnScan = (ImageButton) this.findViewById(R.id.btnScan);
        m_btnWin4 = (ImageButton) this.findViewById(R.id.btnWin4);
        m_lstCam = (listViewPullDownRefresh) findViewById(R.id.lstFun);
        m_lstCam.setonRefreshListener(this);
        m_imgLogo = (ImageView) this.findViewById(R.id.imgLogo);

        m_btnDevlist.setOnClickListener(this);
        m_btnAdd.setOnClickListener(this);
        m_btnSeh.setOnClickListener(this);
        m_btnScan.setOnClickListener(this);
        m_btnWin4.setOnClickListener(this);
        m_imgLogo.setOnClickListener(this);

        // Without style switching, the list always uses normal rows.
        if (mEsnApp.isAppSupportDevlistSwitchStyle()){
            m_btnDevlist.setVisibility(View.VISIBLE);
            // 读取保存的列表显示方式
            if (m_db == null)
            	m_db  = new DBCamStore(this);
            m_beanCfg = m_db.GetSysConfigByKey("devlist_type", false);
            // A saved value ending in Normal selects normal rows; any other value selects large
            // ones.
            if (m_beanCfg.m_strValue.endsWith("Normal"))
                m_bDevlistLargeStyle = false;
            else  m_bDevlistLargeStyle = true;
            m_btnDevlist.setImageDrawable(m_bDevlistLargeStyle
                    ? getResources().getDrawable(R.drawable.btn_dev_list)
                    : getResources().getDrawable(R.drawable.btn_dev_icon));
        }
        else m_bDevlistLargeStyle = false;

        m_lstCam.setAdapter(m_camapd);
        m_camapd.setListLargePreviewStyle(m_bDevlistLargeStyle);

        m_camapd.CallP2PListItemEvent = this;

        // ListView Item 点击事件响应
        m_lstCam.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The pull-down list puts a header at position 0, so item positions are shifted
                // down by one; for example position 3 is adapter item 2. Positions 0 and 1 both
                // map to item 0.
                int nIndex = arg2;
                if (nIndex > 0)
                    nIndex -= 1;
                m_CurrCam = (P2PCam) m_camapd.getItem(nIndex);
                // A null item opens the WiFi setup page in add-AP mode with an empty UID.
                if (m_CurrCam == null) {
                    {
                        Intent intent = new Intent(CamListActivity.this, WIFISetupActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("need_check_ap", true);
                        bundle.putBoolean("is_add_ap", true);
                        bundle.putString("uid_cfg", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    return;
                }

                if (!m_CurrCam.ISDeviceOnline()) {
                    // Error code 2 brings up a password dialog, and the password entered is saved
                    // through UpdateCurrCamInfor.
                    if (m_CurrCam.GetLastErrorCode() == 2)
                    {
                        // 对话框修改密码
                        final View viewDlog = LayoutInflater.from(m_inst).inflate(R.layout.dialog_pwd_correct, null);
                        viewDlog.findFocus();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(CamListActivity.m_inst, R.style.DialogStyle);
                        builder.setCancelable(true);
                        builder.setTitle(getString(R.string.str_pwd_correct));
                        builder.setView(viewDlog);
                        final EditText etPwd = (EditText) viewDlog.findViewById(R.id.etPwd);

                        builder.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                m_CurrCam.m_CamInfor.setPwd(etPwd.getText().toString());
                                P2PCamMng.GetInstance().UpdateCurrCamInfor(m_CurrCam.m_CamInfor);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.str_Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        if (!CamListActivity.this.isFinishing())
                            alert.show();
                    }
                    else{
                        // A sleeping device is woken by hand: a progress dialog opens, the wake
                        // command is sent, and the first check follows after 3 s. m_nWakeTimer is
                        // reset after StartWakeWaiting, so the loop starts from zero.
                        if (m_CurrCam.ISDeviceSleeping()){
                            m_CurrCam.setWakingFinished(true); // 手动唤醒
                            m_CurrCam.m_nWokenUpState = 1;
                            m_CurrCam.WakeupDevice();
                            StartWakeWaiting(CamListActivity.this.m_CurrCam);
                            m_nWakeTimer = 0;
                            Message message = Message.obtain();
                            message.what = MSG_REFRESH_WAKEUP_DEV;
                            message.obj = null;
                            message.arg1 = m_CurrCam.getCameraID();
                            message.arg2 = 0;
                            m_MsgHandler.sendMessageDelayed(message, 3000);
                        } else
                            ShowMsg(m_CurrCam.getCamStatusMsg());
                    }

                    return;
                }
                DoCamDeviceClickStart(true);
            }
        });
        BuildCamItemLongClick();
    }


    /**
     * The dialog cannot be cancelled by touch; Back is caught by onKeyListener, which ends the
     * wait.
     */
    void StartWakeWaiting(P2PCam LiveCam){

        if (LiveCam == null)
            return;
        m_procebar = ProgressDialog
            .show(this, LiveCam.getCameraName(), getResources().getString(R.string.str_CamWaking), true, false, null);
        // true表示显示一个不明确的进度条
        // false表示进度条是不可以取消的
        m_procebar.setOnKeyListener(onKeyListener);

    }
    /**
     * Setting the timer to 20, above the limit of 15, makes the next pending wake check end the
     * loop.
     */
    void WakeupWaitingExit(){
        if (m_procebar != null) {
            m_procebar.dismiss();
            m_procebar = null;
        }
        m_nWakeTimer = 20;
    }

    // 等待设备唤醒，超时后放弃
    void CheckWakeupcamera(Message msg){

        // Every second check resends the wake command and raises m_nWakeTimer, so the timeout
        // needs 16 raises. That is 32 checks 1 s apart after the first one at 3 s, so about 35 s.
        // After Back the timer is 20, and the next check shows the timeout text and stops.
        if (m_nWakeTimer > 15){
            ShowMsg(getResources().getString(R.string.str_WakeTimeout));
            WakeupWaitingExit();
            return;
        }

        P2PCamMng camMng = P2PCamMng.GetInstance();
        P2PCam cam = camMng.GetP2PCamByCamID(msg.arg1);
        if (cam == null)
            return;

        // Wake state 2 counts as awake even when the device is not yet reported online.
        if (!cam.ISDeviceOnline() && cam.m_nWokenUpState != 2){ // 设备不在线，延时 1 秒后再次判断。
            Message message = Message.obtain();
            message.what = MSG_REFRESH_WAKEUP_DEV;
            message.obj = null;
            message.arg1 = cam.getCameraID();
            Log.w("P2PJNI", "Wakup Msg " + msg.arg2);
            if (msg.arg2 == 0) {
                message.arg2 = 1;
            }
            else { // 每隔一次重新发送唤醒
                Log.w("P2PJNI", "CAll WakeupDevice");
                cam.WakeupDevice();
                message.arg2 = 0;
                m_nWakeTimer++;
            }
            m_MsgHandler.sendMessageDelayed(message, 1000);
        }
        else{// 设备在线，继续直播命令
            Log.i("CheckSleeping", "CheckWakeupcamera.....Manually wake up ok!!!");
            m_nWakeTimer = 0;
            // On success the wait is cleared and live view starts for this camera.
            m_CurrCam = cam;
            WakeupWaitingExit();
            DoCamDeviceClick();
        }
    }

    /**
     * Returns false, so the Back key still reaches the dialog's own handling.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                WakeupWaitingExit();
            }
            return false;

        }
    };


    /**
     * Used by the quick alarm progress dialog, which is the cancelable one.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();

        }
    };

	/**
	 * Shows a long toast, white text on the theme color; used for all user messages here and by
	 * PwdCheckClickListener.
	 */
	void ShowMsg(String msg) {
		StyleableToast toast = new StyleableToast.Builder(this)
				.duration(Toast.LENGTH_LONG).text(msg).textColor(Color.WHITE)
				.backgroundColor(getResources().getColor(R.color.clr_AppTheme))
				.build();
		if (toast != null) {
			toast.show();
		}
	}


    /**
     * Each entry carries a fixed ID, so the click handler does not depend on which optional
     * entries were added. For example, with alarm and share hidden, position 0 is ID 1 (edit). The
     * IDs are alarm toggle 0, edit 1, delete 2, reconnect 3, advanced 4, light 5, relay off 6,
     * relay on 7 and share 8.
     */
    void ShowCameraMoreMenu(){
        if (m_CurrCam == null)
            return;

        final P2PCam cam = m_CurrCam;
        String stralarm = "";
        // The alarm label comes from the current config: it offers turning the alarm off only when
        // the camera is online and the alarm is open, and offers turning it on otherwise.
        boolean bshowAlarm = mEsnApp.isAppDevListMenuAlarmCtrlAdded();
        // 先读取当前报警状态，再显示
        if (bshowAlarm){
            stralarm = getString(R.string.str_TurnOnAlarm);
            if (cam.ISDeviceOnline()){
                cam.refreshAlarmConfig();
                cam.reqAlarmConfig();
                m_bReqFromQuickAlarm = false;
                if (cam.isCamAlarmOpened())
                    stralarm = getString(R.string.str_TurnOffAlarm);
            }
        }

        final  List<FunListItem> mnuFun = new ArrayList<>();
        if (mEsnApp.isAppDevListMenuAlarmCtrlAdded())
            mnuFun.add(new FunListItem(0, 0, stralarm, null));
        mnuFun.add(new FunListItem(1, 0, getResources().getString(R.string.str_EditCamera), null));
        mnuFun.add(new FunListItem(2, 0, getResources().getString(R.string.str_DelCamera), null));
        mnuFun.add(new FunListItem(3, 0, getResources().getString(R.string.str_ReCnnt), null));
        if (!cam.m_CamInfor.isDisableChdConfig() && !cam.m_CamInfor.isDisableChdPwd()){
            mnuFun.add(new FunListItem(8, 0, getString(R.string.str_Share), null));
        }
        if (cam.m_IRLedCfg.SupportLEDRGBW() || cam.m_devIPInfor.isDeviceES90PIR()){
            mnuFun.add(new FunListItem(5, 0, getString(R.string.str_LightCtrl), null));
        }
        if (cam.m_IRLedCfg.SupportRelay()){
            if (cam.m_IRLedCfg.isRelayON())
                mnuFun.add(new FunListItem(6, 0, getString(R.string.str_RelayOff), null));
            else
                mnuFun.add(new FunListItem(7, 0, getString(R.string.str_RelayOn), null));
        }
        // Advanced settings need device P2P version 2 or higher and child config not disabled.
        if (cam.getDeviceP2PVersion() >= 2 && !cam.m_CamInfor.isDisableChdConfig())
            mnuFun.add(new FunListItem(4, 0, getString(R.string.str_advance), null));

        String[] orgs = new String[mnuFun.size()];
        for (int ix = 0; ix < mnuFun.size(); ix++) {
            orgs[ix] = mnuFun.get(ix).m_strFunName;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(cam.getCameraName());
        builder.setItems(orgs, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The camera may have been cleared while the dialog was open.
                if (m_CurrCam == null)
                    return;
                int id = mnuFun.get(which).m_nID; // id match up. key is position
                switch (id){
                    case 0:
                        if (!m_CurrCam.ISDeviceOnline()) {
                            ShowMsg(m_CurrCam.getCamStatusMsg());
                            break;
                        }
                        String strCfg = "";
                        if (m_CurrCam.isCamAlarmOpened()){
                            // m_nAlarmCurrAbled keeps the state before the toggle; the
                            // MSG_ALARMCTRL_TIP check compares the read-back level against it.
                            m_nAlarmCurrAbled = 1;
                            strCfg = getString(R.string.str_TurnOffAlarm);
                        }
                        else{
                            m_nAlarmCurrAbled = 0;
                            strCfg = getString(R.string.str_TurnOnAlarm);
                        }
                        strCfg += "......";
                        m_CurrCam.setCamAlarmOpen(!m_CurrCam.isCamAlarmOpened());
                        // The progress dialog and the polling start only when the request was
                        // sent.
                        if (m_CurrCam.reqAlarmConfig()) {
                            m_bReqFromQuickAlarm = true;
                            showQuickAlarmWaiting(strCfg); // 进度条显示，等待设置生效
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(CamListActivity.this, CamDetailActivity.class);
                        intent.putExtra("cam", m_CurrCam.getCamInfor());
                        intent.putExtra("start_from", "start_from_list");
                        startActivityForResult(intent,  m_nReq_CamDet);
                        break;
                    case 2:
                        // After the delete, m_CurrCam is null, so later menu clicks return early.
                        P2PCamMng.GetInstance().DeleteCamera(m_CurrCam);
                        m_CurrCam = null;
                        m_camapd.notifyDataSetChanged();
                        break;
                    case 3:
                        m_CurrCam.closeDeviceConnection();
                        break;
                    case 4:
                        if (!m_CurrCam.ISDeviceOnline()) {
                            ShowMsg(m_CurrCam.getCamStatusMsg());
                            break;
                        }
                        ValidCurrentMngPwdAndCfg();
                        break;
                    case 5:
                        if (m_CurrCam.m_IRLedCfg.SupportLEDRGBW())
                            startActivity(new Intent(CamListActivity.this, LightMainActivity.class));
                        break;
                    // Both relay entries flip the current state: a relay that is on gets 0, one
                    // that is off gets 1.
                    case 6:
                    case 7:
                        m_CurrCam.setRelayOutCtl(m_CurrCam.m_IRLedCfg.isRelayON() ? 0 : 1);
                        break;

                    case 8:
                        Intent intent2 = new Intent(CamListActivity.this, CamShareActivity.class);
                        intent2.putExtra("cam", m_CurrCam.getCamInfor());
                        intent2.putExtra("start_from", "start_from_list");
                        startActivity(intent2);

                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1)
            {
            }
        });
        builder.show();
    }

    /**
     * Uses the same header shift as a click; returning true consumes the press, so no click
     * follows.
     */
    void BuildCamItemLongClick(){
        // ListView Item 长按事件响应
        m_lstCam.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                int nIndex = position;
                if (nIndex > 0)
                    nIndex -= 1;
                m_CurrCam = (P2PCam) m_camapd.getItem(nIndex);
                ShowCameraMoreMenu();
                return true;
            }

        });
    }

    /**
     * 进度条提示
     */
    void showQuickAlarmWaiting(String strMsg){
        // Returns while a progress dialog is open, so only one polling loop runs at a time.
        if (m_procebar != null)
            return;
        m_procebar = ProgressDialog
                .show(this, "", strMsg, false, true, cancelListener);
        // The first check runs immediately.
        sendMsgRefreshAlmStatus(0);
    }

    /**
     * 采用 Message 消息机制，循环读取对比当前报警状态，强制关闭进度条
     */
    void sendMsgRefreshAlmStatus(int nDelay){
        // Any non-zero nDelay means a fixed 2 s delay; the value itself is not used.
        Message message = Message.obtain();
        message.what = MSG_ALARMCTRL_TIP;
        if (nDelay == 0)
            m_MsgHandler.sendMessage(message);
        else m_MsgHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean P2PCam_OnMoreBtnClick(P2PCam cam) {
        if (cam == null)
            return false;
        m_CurrCam = cam;
        ShowCameraMoreMenu();
        return false;
    }

    /**
     * Refused when child config is disabled on this camera.
     */
    void DoAdvanceConfig(){
        if (m_CurrCam.m_CamInfor.isDisableChdConfig())
            return;
        Intent intent_cfg = new Intent(CamListActivity.this, CamConfigFunActivity.class);
        intent_cfg.putExtra("cam", m_CurrCam.getCamInfor());
        startActivity(intent_cfg);
    }

    /**
     * Goes straight to the settings when the camera has no manage password or has already passed
     * the check.
     */
    public void ValidCurrentMngPwdAndCfg(){
        if (m_CurrCam.haveManagePwd()){
            if (!m_CurrCam.pwdManageCheckOK()) {
                // Asks for the manage password; PwdCheckClickListener reads pwd on OK and opens
                // the settings when the device accepts it.
                pwd = new EditText(this);
                pwd.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                AlertDialog.Builder dlgBuild = new AlertDialog.Builder(this, R.style.DialogStyle);
                dlgBuild.setTitle(getString(R.string.str_fill_admin_pwd));
                dlgBuild.setView(pwd);
                dlgBuild.setPositiveButton(getString(R.string.str_OK), new PwdCheckClickListener(this));
                dlgBuild.setNegativeButton(getString(R.string.str_Cancel), null);
                dlgBuild.show();
                return;
            }
        }
        DoAdvanceConfig();
    }

    @Override
    public void onClick(View v) {
        if (v == m_btnSeh) {
            Intent intent = new Intent(CamListActivity.this, CamSehActivity.class);
            startActivityForResult(intent,  m_nReq_CamSeh);
        }
        else if (v == m_btnScan){
            Intent intent = new Intent(CamListActivity.this, CaptureActivity.class);
            intent.putExtra("start_from", "DEV_LIST");
            startActivity(intent);
        }
        else if (v == m_btnDevlist){
            // Flips the row style, swaps the icon and saves Large or Normal into the m_beanCfg
            // record read in InitActivityControl.
            if (m_camapd != null){
                m_bDevlistLargeStyle = !m_bDevlistLargeStyle;
                m_btnDevlist.setImageDrawable(m_bDevlistLargeStyle
                        ? getResources().getDrawable(R.drawable.btn_dev_list)
                        : getResources().getDrawable(R.drawable.btn_dev_icon));
                m_camapd.setListLargePreviewStyle(m_bDevlistLargeStyle);
                m_beanCfg.m_strValue = m_bDevlistLargeStyle ? "Large" : "Normal";
                m_db.updateSysConfigRec(m_beanCfg);
            }
        }
        else if (v == m_btnWin4){
            Intent intent = new Intent(CamListActivity.this, CamShow4Activity.class);
            // The four-window view is given an empty BeanCam.
            BeanCam cam = new BeanCam();
            intent.putExtra("cam", cam);
            startActivityForResult(intent,  m_nReq_Win4);
        }
        else if (v == this.m_btnAdd) {

            Intent intent = new Intent(this, CamAddTipsActivity.class);
            startActivity(intent);
        }
        else if (v == this.m_imgLogo){
            // The third tap toggles the global link-mode display and resets the count: it goes 1,
            // 2, 3, then back to 0.
            m_nShowLnkModeCnt++;
            if (m_nShowLnkModeCnt > 2){
                P2PCam.m_nShowLinkMode = !P2PCam.m_nShowLinkMode;
                m_camapd.notifyDataSetChanged();
                m_nShowLnkModeCnt = 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Redraws only when the detail page returned OK together with a camera.
        if (m_nReq_CamDet ==  requestCode && RESULT_OK == resultCode) {
            BeanCam bean = (BeanCam) data.getSerializableExtra("cam");
            if (bean != null) {
                m_camapd.notifyDataSetChanged();
            }
        }
        else if(m_nReq_CamLive ==  requestCode) {
            // Stopping is posted rather than done here; the handler then stops m_CurrCam's media.
            Message message = Message.obtain();
            message.what = MSG_STOP_ALL_MEDIA_DATA;
            m_MsgHandler.sendMessage(message);
        }
        else if(m_nReq_CamSeh ==  requestCode && RESULT_OK == resultCode) {
            // Keeps the new UID so OnRecvCameraStatusChanged can rename that camera once it comes
            // online.
            m_newQuickAddUID = data.getStringExtra("new_uid");
            // 搜索界面返回新增设备
            if (m_newQuickAddUID != null){
                m_camapd.notifyDataSetChanged();
            }
        }
        else if (m_nReq_Win4 ==  requestCode) {
            m_camapd.notifyDataSetChanged();
        }
    }

    public void CameraListChanged(){
        m_camapd.notifyDataSetChanged();
    }

    /**
     * arg1 is the camera ID and obj the image bytes. Without a usable card the image is dropped;
     * otherwise the bytes are saved to the camera's image path, that path becomes the logo, and
     * the list redraws.
     */
    public void ProceCamSnapshotMsg(android.os.Message msg) {
        if (!m_sdcard.SDCardOK())
            return;
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamID(msg.arg1);
        if (cam != null) {
            String imgPath = m_sdcard.GetCameraImageFilePath(cam.GetUID());
            byte[] imgData = (byte[])msg.obj;
            m_sdcard.SaveByteArrayFile(imgPath, imgData, imgData.length, null, true, cam.GetUID());
            cam.UpdateCameraLogo(imgPath);
            m_camapd.notifyDataSetChanged();
        }
    }

    /**
     * Only looks up the camera and posts; writing the image and redrawing happen in
     * ProceCamSnapshotMsg. arg2 carries the size, but the handler uses the array length instead.
     */
    public void RecvCamSnapshotImage(long nCamHandle, int nImgSize, byte[] bImagData)
    {
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamHandle(nCamHandle);
        if (cam == null)
            return;

        android.os.Message msg = android.os.Message.obtain();
        msg.what = MSG_REFRESH_SNAPSHOT;
        msg.obj = bImagData;
        msg.arg1 = cam.getCameraID();
        msg.arg2 = nImgSize;
        m_MsgHandler.sendMessage(msg); // 触发重新绘制
    }

    /**
     * Toggles the alarm on online devices and redraws only when the switch call reports success;
     * always returns false.
     */
    @Override
    public boolean P2PDev_OnSwitchClick(P2PCam item) {
        if (item == null)
            return false;

        if (!item.ISDeviceOnline())
            return false;

        boolean bresV = item.SetAlarmEnabled(!item.isAlarmEnabled());
        if (bresV) {
            m_camapd.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean P2PDev_OnLogoBtnClick(P2PCam item) {
        if (item == null)
            return false;

        // Device type 2 resets its alarm, and type 4 flips its IR LED open state between 0 and 1;
        // other types do nothing.
        switch (item.GetDevType()) {
            case 2:
                item.ResetAlarm();
                m_camapd.notifyDataSetChanged();
                break;
            case 4:
                item.setIRLedOn(item.m_IRLedCfg.IRLED_Opened == 0 ? 1 : 0);
                m_camapd.notifyDataSetChanged();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Posts a redraw; the alarm type in arg2 is not read by the MSG_REFRESH_CAMLIST case.
     */
    public void RecvCamAlarmEvnet(long nCamHandle, int nAlarmType)
    {
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamHandle(nCamHandle);
        if (cam == null)
            return;

        android.os.Message msg = android.os.Message.obtain();
        msg.what = MSG_REFRESH_CAMLIST;
        msg.obj = null;
        msg.arg1 = cam.getCameraID();
        msg.arg2 = nAlarmType;
        m_MsgHandler.sendMessage(msg); // 触发重新绘制
    }

    // Alarm config arrived (P2PCamMng has already re-read m_AlmCfg): redraw the list, whose alarm
    // switch shows it.
    public void onDevRecvAlarmConfigData(long nCamHandle)
    {
        if (P2PCamMng.GetInstance().GetP2PCamByCamHandle(nCamHandle) != null)
            PostUpdateDevStatusMsg();
    }

    /**
     * Only power-switch devices cause a redraw.
     */
    public void RecvDevIRLedEvnet(long nCamHandle)
    {
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamHandle(nCamHandle);
        if (cam == null || !cam.isDevPowerSwitch())
            return;

        android.os.Message msg = android.os.Message.obtain();
        msg.what = MSG_REFRESH_CAMLIST;
        msg.obj = null;
        msg.arg1 = cam.getCameraID();
        msg.arg2 = 0;
        m_MsgHandler.sendMessage(msg); // 触发重新绘制
    }

    /**
     * Only status 4 is handled. For the camera the search page returned, the name is fetched once
     * (see m_bCamNameModified); time sync and the setup reminder are then checked for any camera.
     */
    public void OnRecvCameraStatusChanged(long nCamHandle, int sID){
        if (sID == 4){
            P2PCamMng camMngr = P2PCamMng.GetInstance();
            m_newQuickAddCam = camMngr.GetP2PCamByCamHandle(nCamHandle);
            if (m_newQuickAddCam != null && m_newQuickAddCam.ISDeviceOnline() && !m_bCamNameModified
                    && !m_newQuickAddCam.getCamInfor().isNeedUpdateCamName()
                    && m_newQuickAddCam.GetUID().equals(m_newQuickAddUID)){
                modifyCamIPInforName();
                m_camapd.notifyDataSetChanged();
                m_bCamNameModified = true;
            }

            handleSyncCamTimeEvent(nCamHandle);

        }
    }

    /**
     * Reads the NTP config requested 100 ms earlier. If the camera's year is before 2010, it gets
     * the phone's zone: the raw offset in ms divided by 1000, for example 28800 s for UTC+8,
     * mapped to a zone string; an empty result keeps the camera's own zone. The camera is then
     * synced to the phone's time. Either way it is marked synced, so this runs once per camera.
     */
    private void syncCamTimeWithApp(P2PCam cam){
        cam.readNTPConfig();

        Date curDt = DateTimeTools.TransCTimeIntToDate(false, cam.m_NTPCfg.TimeV);
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDt);
        int nY = cal.get(Calendar.YEAR);

        DateTimeTools dtTools = new DateTimeTools(this);
        if (nY < 2010){
            String strTz = dtTools.getValidCurrAppTzValue(TimeZone.getDefault().getRawOffset() / 1000);
            if (strTz.length() > 0){
                cam.m_NTPCfg.TimeZone = strTz;
                cam.saveCurrNTPConfig();
            }
            cam.NTPSyncTimeWithApp();
        }
        cam.setThisCamTimeSynced(true); // 标记已同步，避免重复同步
    }

    /**
     * Runs for online cameras only. The NTP request goes out first and the read happens 100 ms
     * later in MSG_SYNC_TIME; a new AP-mode device also gets the setup reminder after 500 ms.
     */
    private void handleSyncCamTimeEvent(long nCamHandle){
        if (m_camMnger == null)
            m_camMnger = P2PCamMng.GetInstance();

        P2PCamMng uaCamMng = m_camMnger;
        final P2PCam rcam = uaCamMng.GetP2PCamByCamHandle(nCamHandle);
        if (rcam == null || !rcam.ISDeviceOnline())
            return;

        if (!rcam.isThisCamTimeSynced()) {
            rcam.reqNTPConfig();

            Message message = Message.obtain();
            message.what = MSG_SYNC_TIME;
            message.obj = rcam;
            m_MsgHandler.sendMessageDelayed(message, 100);
        }

        if (rcam.m_bMAddNewDev && rcam.getCameraAPCntMode() != 0){
            Message message = Message.obtain(); // 打开对话框到主线程上工作
            message.what = MSG_REMIND_SETUP_NEWDEV;
            message.obj = rcam;
            m_MsgHandler.sendMessageDelayed(message, 500);
        }

    }

    private void checkNeedSwitchWifiSetupPage(){
    }

    void CheckLostCamera(){
    }

    public void onDevSDCardConfigData(long nCamHandle){
    }

    void ProcessRecvSDCardCfg(final P2PCam rcam){
    }

    /**
     * Opens the light page only for RGBW lights; always returns false.
     */
    @Override
    public boolean P2PDev_OnLampBtnClick(P2PCam item) {
        m_CurrCam = item;
        if(m_CurrCam.m_IRLedCfg.SupportLEDRGBW()){
            startActivity(new Intent(CamListActivity.this, LightMainActivity.class));
        }
        else if (m_CurrCam.m_devIPInfor.isDeviceES90PIR()){
        	
        }
        return false;
    }

    // 设备告知 APP 定时唤醒激活。
    public void RecvCamSchClockActived(long nCamHandle){
        // Posts the camera ID, so the clock dialog opens on the main thread.
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamHandle(nCamHandle);
        if (cam == null)
            return;


        Message msg = Message.obtain();
        msg.what = MSG_SCHCLOCK_ACTIVED;
        msg.arg1 = cam.getCameraID();
        m_MsgHandler.sendMessage(msg);
    }

    /**
     * An active time of 0 means there is nothing to show; OK resets the clock on m_ActClock, the
     * camera stored here.
     */
    public void OnSchClockActived(int nCamID){
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        m_ActClock = camMngr.GetP2PCamByCamID(nCamID);
        if (m_ActClock == null)
            return;

        m_ActClock.readSchClockActiveInfor();

        if (m_ActClock.m_SchActiveClk.ActiveTime == 0)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(m_ActClock.getCameraName());
        builder.setMessage(this.getString(R.string.str_ClockISRinging));

        builder.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_ActClock.resetSchClockActived();
            }
        });

        Dialog dlog = builder.create();
        if (!this.isFinishing())
            dlog.show();
    }

    // 下拉刷新：在线设备请求新截图，离线设备断开连接，3 秒后结束刷新
    @Override
    public void onRefresh() {

        for( P2PCam cam : P2PCamMng.GetInstance().m_lstCam) {
            if (cam.ISDeviceOnline())
                cam.RequNewSanpshotImage();
            else
                cam.closeDeviceConnection();
        }
        // Passing true also closes any setup reminder through MSG_NETWORK_CHANGED.
        OnNetworkChanged(true);
        nvcP2PComm.StartSehP2PDeviceStatus();

        Message message = Message.obtain();
        message.what = MSG_REFRESH_COMPLETE;
        m_MsgHandler.sendMessageDelayed(message, 3000);

    }

    /**
     * ID 0 stands for the app's own package info. For a camera, the new-firmware toast shows only
     * once, guarded by m_bTipsNewVersion, and only when Vercode is non-zero.
     */
    public void ProcCamUpkInfor(int nCamID) {
        if (nCamID == 0) {
            ProcessAppUpkInfor();
            return;
        }
        P2PCamMng camMngr = P2PCamMng.GetInstance();
        P2PCam cam = camMngr.GetP2PCamByCamID(nCamID);
        if (cam == null)
            return;
        cam.ReadUpkPackInfor();
        if (cam.m_upkPack.Vercode != 0 && !cam.m_bTipsNewVersion){
            cam.m_bTipsNewVersion = true;
            String strFind = cam.getCameraName() + " " + getString(R.string.str_FindNewFW);
            ShowMsg(strFind);
        }
    }

    /**
     * Handle 0 maps to ID 0, the app's own package; an unknown camera handle is dropped.
     */
    public void OnRecvCamUpkInfor(long nCamHandle) {
        int nCamID = 0;
        if (nCamHandle != 0) {
            P2PCamMng camMngr = P2PCamMng.GetInstance();
            P2PCam cam = camMngr.GetP2PCamByCamHandle(nCamHandle);
            if (cam == null)
                return;
            nCamID = cam.getCameraID();
        }

        android.os.Message msg = android.os.Message.obtain();
        msg.what = MSG_REFRESH_UPKINFOR;
        msg.arg1 = nCamID;
        m_MsgHandler.sendMessage(msg);
    }

    public void CheckNewApp() {
        AppUpdate updMng =  AppUpdate.getInstance(CamListActivity.this);
        updMng.StartCheckAppNewVer();
    }

    /**
     * Lets AppUpdate process the package event and refreshes the About page if it is open.
     */
    void ProcessAppUpkInfor() {
        AppUpdate upgmng = AppUpdate.getInstance(CamListActivity.this);
        upgmng.OnRecvAppUpkEvent();
        AboutActivity act = AboutActivity.getInstance();
        if (act != null)
            act.UpdateUpkInfor();
    }

    /**
     * Levels 1 to 8 map to indexes 0 to 7; any other level, for example 0 or 9, gives 7.
     */
    int GetMoveDetShowItemIndex(int nLevel){
        if (nLevel < 1 || nLevel > 8)
            return 7;
        return nLevel - 1;
    }

    /**
     * Takes the same lock as the AP check thread; a UID is added only once, and only when it was
     * reported from one fixed device IP.
     */
    void AddFindUID(String strUID, int nIP){
        if (m_lstSehedUID == null)
            return;

        synchronized (m_lstSehedUID) {
            int nPos = m_lstSehedUID.indexOf(strUID);
            if (nPos == -1 && CamSehItem.DWORDtoIPAddr(nIP).equals("192.168.10.1")){
                m_lstSehedUID.add(strUID);
            }
        }
    }
    /**
     * Records the UID for the AP check, then hands it to processAdd2CamList on the main thread.
     */
    public void OnRecvNewSehItem(String strUID, int nIP, int nPort ) {
        AddFindUID(strUID, nIP);

		Message msg = Message.obtain();
		msg.what = MSG_ADD_NEW2LIST;
		msg.obj = strUID;
		m_MsgHandler.sendMessage(msg);
    }
}
