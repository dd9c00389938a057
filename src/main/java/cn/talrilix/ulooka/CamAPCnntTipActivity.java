/*
 * Walks the user through putting a camera onto a home WiFi network by way of the camera's own
 * access point. It has three instruction pages, then a timed configuration run, then registration
 * of the camera. mWifiSetupState mostly holds the page that the next switchActiveView call will
 * show, and taps on Next move it forward. A one-second java.util.Timer posts MSG_TIMER to
 * m_MsgHandler so that ProcessOnTimer runs on the UI thread. ProcessOnTimer counts down both the
 * wait for the access point and the 180-second configuration. The public callbacks bring in LAN
 * search hits and AP scan results, and the shared flags and counters decide whether each result is
 * used.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.CustomPopupWindow.CustomPopupWindow;
import cn.talrilix.sdk.tools.CustomSeekbar.CustomSeekBar;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataWifiApItem;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Button clicks go to onClick and picks in the SSID popup go to onPopwinListItemClicked.
 * OnNotifyDataChanged is left empty.
 */
public class CamAPCnntTipActivity extends Activity implements View.OnClickListener,FunListOperIntf, CustomPopupWindow.PopwinListItemClickListener {
    static final String LIZACAM_DEFAULT_PWD = "6666";
    private static final int MSG_FINISHI_ACTIVTY_WAITING=1;

    public static final int MSG_REFRESH_WIFISCAN_RESULT = 3;
    private static final int MSG_TIMER = 2;
    public static final int MSG_DO_FINISH=4;

    /**
     * Set at the end of onCreate and cleared at the end of onDestroy, so getInstance returns null
     * whenever no page is live.
     */
    static CamAPCnntTipActivity m_inst;
    private RadioButton m_BtnCancel;

    private LinearLayout m_layPre;
    private RelativeLayout m_layCnnting;
    private RelativeLayout m_layCnnted;
    private RelativeLayout m_layCnnt1Title;
    private RelativeLayout m_layCnnt2Title;
    private RelativeLayout m_layCnnt3Title;

    private ImageView m_imgCnnt1Indicator;
    private ImageView m_imgCnnt2Indicator;
    private ImageView m_imgCnnt3Indicator;

    private ImageView m_imgCnncted;
    private RelativeLayout m_layConfigInfor;
    private ImageView m_imgPlugin;
    private TextView m_lbCnntTip1;
    private TextView m_lbCnntResult;
    private TextView m_lbDevOper;
    private CharSequence m_szCnntResultOk;
    private View m_lineCnnt2;
    private View m_lineCnnt3;
    private Button m_btnAPConnect;
    private Button m_btnSSID;
    private EditText m_etPwd;
    private TextView m_lbRestTime;
    private Button m_btnNext;
    private Button m_btnOnlineCam;

    private CustomSeekBar m_progBar;

    /**
     * Length of a configuration run in timer ticks of one second each; the progress bar shows
     * WIFI_CFG_TIME minus the seconds left.
     */
    public final static int WIFI_CFG_TIME = 180;
    /**
     * Seconds left in the configuration run: 180 at start, 0 on failure, -1 once success is seen
     * so the countdown branch stops.
     */
    private int m_nWifiCfgTmv;
    /**
     * Countdown of up to 40 seconds, started on success, that waits for the camera to come online;
     * reaching 0 shows the connected page.
     */
    private int m_nWifiCnntDelay;
    /**
     * Whether the camera accepted the SSID and password through its direct connection; while
     * false, ProcessOnTimer keeps retrying early in the run.
     */
    private boolean m_bCamSetWifi;

    private String m_strCfgSSID;
    private String m_strCfgSSIDPwd;
    private boolean m_bWIFIOK;
    /**
     * Set when the camera is seen online or found in a LAN search during the check window; with
     * m_bNeedWaitWIfiCntOK false, it ends the run as a success.
     */
    private boolean m_bWifiCfgFound;
    /**
     * Guards StopP2PWIFIConfig so the native stop call is made only for a run that was started.
     */
    private boolean m_bWifiCfgStart;
    private boolean m_bNeedWaitWIfiCntOK;

    private P2PCamMng m_CamMnger;
    /**
     * These three fields pace the AP scan: the scan-start flag and the received flag are read by
     * onRecvDeviceAPScanResult, and the wait count limits rescans.
     */
    private boolean m_bStartWifiScan=false;
    private boolean m_bApResultRecvt=false;
    private int	m_nWifiScanWaitCnt=-1;
    /**
     * SSIDs from the last AP scan, read live by wifiListAdapter and indexed by m_nCurrWifiPos;
     * null until a scan result arrives.
     */
    private String m_arrWifiSSID[];
    /**
     * UID of the camera whose access point the phone is joined to, taken from the phone's SSID or
     * from the LAN search; it is passed to the native configuration call.
     */
    private String m_strCnntAPUid="";

    private int		m_nCurrWifiPos=-1;
    /**
     * Ticks left while waiting to spot the camera's UID by LAN search; -1 means no such wait is
     * running.
     */
    private int m_nApCnntCheckCount = -1;
    private Timer m_Timer;
    private ProgressDialog m_procebar=null;

    /**
     * UIDs found at the access-point address while the phone's SSID is not recognised; guarded by
     * its own monitor in AddFindUID and ClearFindUIDList.
     */
    ArrayList<String> m_lstSehedUID=null;
    private boolean m_bPhoneWifiUnknown = false;

    /**
     * Number of checks in a row that found exactly one UID; the UID is adopted once this passes 2.
     */
    int		m_nfindOneUIDTimer;
    private P2PCam m_Cam;

    /**
     * Except for SELECT_WIFI, CONNECTING and FAIL, each value names the page that the next
     * switchActiveView call will show, and that call moves the state on by one.
     */
    enum enuWifiSetupState
    {
        PLUGIN_DEVICE ,	// 插入设备
        CAMERA_WIFI,	// 连接到设备的AP热点
        SELECT_WIFI,
        CONNECTING,
        CONNECTED,
        FAIL,
        ADD_TO_P2P,
    }

    enuWifiSetupState mWifiSetupState;

    /**
     * Returns null when no setup page exists, so callers must check the result.
     */
    public static CamAPCnntTipActivity getInstance(){
        return  m_inst;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_tip);
        // The state must be set before initActivityControl, because that method ends by calling
        // switchActiveView, which reads the state.
        mWifiSetupState = enuWifiSetupState.PLUGIN_DEVICE;
        initActivityControl();

        m_lstSehedUID = new ArrayList<String>();
        m_nfindOneUIDTimer = 0;
        m_CamMnger = P2PCamMng.GetInstance();

        m_inst = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops collecting UIDs from LAN search results while the page is hidden, for example
        // while the user is in the system WiFi settings.
        m_bPhoneWifiUnknown = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the handler is cleared, so no tick can post a new
        // MSG_TIMER after removeCallbacksAndMessages. m_inst is cleared last because
        // closeDlogProgress does nothing once it is null.
        cancelTimer();
        StopP2PWIFIConfig();
        m_MsgHandler.removeCallbacksAndMessages(null);
        closeDlogProgress();
        m_inst = null;
    }

    private void initActivityControl() {
        m_BtnCancel = (RadioButton) findViewById(R.id.rdCancel);
        m_BtnCancel.setOnClickListener(this);
        m_layPre = (LinearLayout) findViewById(R.id.layPreWifiSetup);
        m_layCnnting = (RelativeLayout) findViewById(R.id.layCnncting);
        m_layCnnted = (RelativeLayout) findViewById(R.id.layCnncted);
        m_layCnnt1Title = (RelativeLayout) findViewById(R.id.layCnnt1Title);
        m_layCnnt2Title = (RelativeLayout) findViewById(R.id.layCnnt2Title);
        m_layCnnt3Title = (RelativeLayout) findViewById(R.id.layCnnt3Title);
        m_imgCnnt1Indicator = (ImageView) findViewById(R.id.imgCnnt1Indicator);
        m_imgCnnt2Indicator = (ImageView) findViewById(R.id.imgCnnt2Indicator);
        m_imgCnnt3Indicator = (ImageView) findViewById(R.id.imgCnnt3Indicator);
        m_imgCnncted = (ImageView) findViewById(R.id.imgCnnted);
        m_layConfigInfor = (RelativeLayout) findViewById(R.id.layWifiConfigInfor);
        m_imgPlugin = (ImageView) findViewById(R.id.imgPlugin);
        m_lbCnntTip1 = (TextView) findViewById(R.id.lbCnntTip1);
        m_lbCnntResult = (TextView) findViewById(R.id.lbCnntResult);
        // Keeps the layout's success text so the CONNECTED page can put it back after the FAIL
        // page has overwritten the same view.
        m_szCnntResultOk = m_lbCnntResult.getText();
        m_lbDevOper = (TextView) findViewById(R.id.lbDevOper);
        m_lineCnnt2 = (View) findViewById(R.id.lineCnnt2);
        m_lineCnnt3 = (View) findViewById(R.id.lineCnnt3);
        m_btnAPConnect = (Button) findViewById(R.id.btnAPConnect);
        m_btnSSID = (Button) findViewById(R.id.btnSSID);
        m_etPwd = (EditText) findViewById(R.id.etPwd);
        m_lbRestTime = (TextView) findViewById(R.id.lbRestTime);
        m_btnNext = (Button) findViewById(R.id.btnNext);
        m_btnOnlineCam = (Button) findViewById(R.id.btnOnlineCam);
        m_progBar = (CustomSeekBar) findViewById(R.id.prgBar);
        m_progBar.setDraggable(false);
        m_btnNext.setOnClickListener(this);
        m_btnSSID.setOnClickListener(this);
        m_btnOnlineCam.setOnClickListener(this);
        m_btnAPConnect.setOnClickListener(this);
        // With the state at PLUGIN_DEVICE this shows step one and leaves the state at CAMERA_WIFI
        // for the first Next tap.
        switchActiveView();
    }
    /**
     * Returns the phone's current WiFi SSID, or an empty string when WiFi is not connected.
     * WifiManager reports SSIDs in double quotes when they can be read as UTF-8, so a value such
     * as "Home" in quotes comes back as Home; a bare pair of quotes is left as is because of the
     * length guard.
     */
    private String getWIFI_SSID(){
        if(!myPhoneISWIFIConnected()){
            return "";
        }
        WifiManager mWiFiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = mWiFiManager.getConnectionInfo().getSSID();
        int nlen = ssid.length();
        if(nlen > 2) {
            if ((ssid.charAt(0) == '"') && (ssid.charAt(nlen - 1) == '"')) {
                ssid = ssid.substring(1, nlen - 1);
            }
        }
        return ssid;
    }
    private boolean myPhoneISWIFIConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi.isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Shows the page for the current state and, for most states, moves the state on one step.
     * SELECT_WIFI and CONNECTING run checks first and may stay put, FAIL waits for onClick to
     * reset it, and ADD_TO_P2P ends the flow.
     */
    private void switchActiveView() {
        switch (mWifiSetupState)
        {
            case PLUGIN_DEVICE:
                m_layPre.setVisibility(View.VISIBLE);
                displayActiveViewWhenPreSetup();
                m_layCnnting.setVisibility(View.GONE);
                m_layCnnted.setVisibility(View.GONE);
                m_btnNext.setVisibility(View.VISIBLE);
                m_btnNext.setText(getString(R.string.str_Liza_WifiCnnt_Next));
                m_btnOnlineCam.setVisibility(View.VISIBLE);
                // Steps one and two are shown purely by advancing the state; no device check runs
                // until the SELECT_WIFI tap.
                mWifiSetupState = enuWifiSetupState.CAMERA_WIFI;
                break;

            case CAMERA_WIFI:
                m_layPre.setVisibility(View.VISIBLE);
                displayActiveViewWhenPreSetup();
                m_layCnnting.setVisibility(View.GONE);
                m_layCnnted.setVisibility(View.GONE);
                m_btnNext.setVisibility(View.VISIBLE);
                m_btnOnlineCam.setVisibility(View.GONE);
                mWifiSetupState = enuWifiSetupState.SELECT_WIFI;
                break;

            case SELECT_WIFI:
                // The configuration page opens here only when the phone's SSID already looks like
                // a camera UID. Otherwise checkAPCnntMode starts a LAN search, and
                // getValidCnntIDWithNoKnowingWifiList opens the page later.
                if(checkAPCnntMode()){
                    displayWifiConfigurationPage();
                }
                break;

            case CONNECTING:
                // At this point the state is already CONNECTING from displayWifiConfigurationPage,
                // so this tap starts the run itself.
                if(isPhoneWiFiCnnted())
                {
                    StartWIFIConfig();
                }
                else
                {
                    showMsg(getString(R.string.str_Liza_WifiCnnt_NoWifi));
                }
                break;

            case CONNECTED:
                m_layPre.setVisibility(View.GONE);
                m_layCnnting.setVisibility(View.GONE);
                m_layCnnted.setVisibility(View.VISIBLE);
                m_imgCnncted.setVisibility(View.VISIBLE);
                // Restores the success text saved in initActivityControl, in case an earlier FAIL
                // page replaced it.
                m_lbCnntResult.setText(m_szCnntResultOk);
                m_lbDevOper.setVisibility(View.VISIBLE);
                m_btnNext.setVisibility(View.VISIBLE);
                m_btnNext.setText(getString(R.string.str_Liza_WifiCnnt_Next));
                m_btnOnlineCam.setVisibility(View.GONE);
                mWifiSetupState = enuWifiSetupState.ADD_TO_P2P;
                break;

            case FAIL:
                m_layPre.setVisibility(View.GONE);
                m_layCnnting.setVisibility(View.GONE);
                m_layCnnted.setVisibility(View.VISIBLE);
                m_imgCnncted.setVisibility(View.INVISIBLE);
                m_lbCnntResult.setText(getString(R.string.str_Liza_WifiCnnt_Failure));
                m_lbDevOper.setVisibility(View.GONE);
                m_btnNext.setText(getString(R.string.str_Liza_WifiCnntFail_Retry));
                m_btnNext.setVisibility(View.VISIBLE);
                m_btnOnlineCam.setVisibility(View.GONE);
                // The state stays FAIL, and onClick turns it back into PLUGIN_DEVICE so the retry
                // starts again from step one.
                break;

            case ADD_TO_P2P:
                // m_bWIFIOK is set only by the success branch of ProcessOnTimer, so the camera is
                // saved only after a run that succeeded.
                if(m_bWIFIOK)
                {
                    ProcessSaveCamera();
                }
                break;
        }
    }
    /**
     * With an access-point UID the camera is registered directly; without one, the camera search
     * page is opened instead. Both paths close this page through a delayed MSG_DO_FINISH.
     */
    void ProcessSaveCamera(){
        if(m_strCnntAPUid.length()>0){
            AddCurrSelCameraNew(m_strCnntAPUid);
            PostFinishMsg();
        }else{
            Intent itIntent = new Intent(this, CamSehActivity.class);
            startActivity(itIntent);
            PostFinishMsg();
        }
    }
    //
    // 加一台新摄像头
    //
    void AddCurrSelCameraNew(String strUIDInput)
    {
        // Builds a camera record of type 0 with the default name "Cam". A UID that is already
        // known still gets its reboot timer started, but it is not registered again.
        BeanCam cam = new BeanCam();
        cam.setCamType(0);
        cam.setUID(strUIDInput);
        cam.setName("Cam");

        if(P2PCamMng.GetInstance().HaveCameraThisUID(strUIDInput, cam.getID()))
        {
            Toast.makeText(this, R.string.stralm_uid_exists, Toast.LENGTH_SHORT).show();
            startRebootTimer(strUIDInput);
            return;
        }
        // Rejects UIDs that fail the app's own format check before anything is stored.
        if(!AppCustomize.getInstance().UIDCheckOK(strUIDInput))
        {
            Toast.makeText(this, R.string.stralm_UIDInvalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing both counters makes any timer tick still pending skip the countdown and
        // online-wait branches of ProcessOnTimer.
        m_nWifiCfgTmv = 0;
        m_nWifiCnntDelay = 0;

        P2PCamMng.GetInstance().UpdateCurrCamInfor(cam);

        // Wifi配置成功，重启反馈探测
        Log.i("CheckStatus", "Wifi Setup  startRebootTimer...UID:"+cam.getUID());


        startRebootTimer(strUIDInput);
        // Tells the camera list page, if it exists, to refresh device status so that the new
        // camera appears.
        CamListActivity camListActivity = CamListActivity.getInstance();
        if(camListActivity != null)
        {
            camListActivity.PostUpdateDevStatusMsg();
        }
    }
    void startRebootTimer(String strUID)
    {
        // Does nothing when the manager has no camera with this UID.
        P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(strUID);
        if(cam != null)
            cam.startRebootTimer();
    }

    void AddNewCameraToApp(){
        Intent itIntent = new Intent(this, CamSehActivity.class);
        startActivity(itIntent);
    }

    /**
     * Stops the tick source before finishing; the 100 ms delay lets the current handler message
     * finish before finish() runs.
     */
    void PostFinishMsg(){
        if(m_Timer!=null)
            m_Timer.cancel();
        Message msg = Message.obtain();
        msg.what = MSG_DO_FINISH;
        m_MsgHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Checks the chosen SSID and the password, then starts the native configuration run and the
     * one-second timer and switches to the connecting page. Any check that fails shows a toast and
     * returns with nothing started.
     */
    private void StartWIFIConfig()
    {
        // The user must have picked an entry from the scanned list; typing alone does not set
        // m_nCurrWifiPos.
        if(m_arrWifiSSID==null || m_nCurrWifiPos<0){
            showMsg(getString(R.string.str_Liza_WifiCnnt_SelectWifi));
            return;
        }
        m_strCfgSSID = m_arrWifiSSID[m_nCurrWifiPos];
        Log.i("Liza", "StartWIFIConfig...ssid:"+m_strCfgSSID);
        m_strCfgSSIDPwd = m_etPwd.getText().toString().trim();
        if(m_strCfgSSID.length() < 1)
        {
            Toast.makeText(this, R.string.stralm_InputSSID, Toast.LENGTH_SHORT).show();
            return;
        }
        // Picking the camera's own access point as the target network is refused.
        if(m_strCfgSSID.equalsIgnoreCase(m_strCnntAPUid)){
            Toast.makeText(this, R.string.stralm_invalid_ssid, Toast.LENGTH_SHORT).show();
            return;
        }

        // Empty passwords and passwords of exactly 5 characters or of 8 or more pass. For example,
        // "12345" and "12345678" pass, while "123456" is rejected.
        if( ((m_strCfgSSIDPwd.length() > 0) && (m_strCfgSSIDPwd.length() < 8)) && (m_strCfgSSIDPwd.length() != 5))
        {
            Toast.makeText(this, R.string.stralm_WIFIPwdLenError, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!isValidChars(m_strCfgSSID, false)){
            return ;
        }
        if(!isValidChars(m_strCfgSSIDPwd, true)){
            return ;
        }
        // The timer starts before m_nWifiCfgTmv is set, but its first tick comes one second later,
        // so the countdown always begins at WIFI_CFG_TIME.
        startTimer();
        m_nWifiCfgTmv = WIFI_CFG_TIME;
        m_nWifiCnntDelay = 0;
        m_bWifiCfgFound = false;
        mWifiSetupState = enuWifiSetupState.CONNECTING;

        // Starts the native broadcast of the SSID and password tied to the access-point UID;
        // StopP2PWIFIConfig ends it on success, on timeout or in onDestroy.
        nvcP2PComm.StartWIFIConfig(m_strCfgSSID, m_strCfgSSIDPwd, m_strCnntAPUid, 0, 0, 1);
        preDoWifiConfig();

        m_progBar.setProgress(0);
        m_bWifiCfgStart = true;
        m_layPre.setVisibility(View.GONE);
        m_layCnnting.setVisibility(View.VISIBLE);
        m_layCnnted.setVisibility(View.GONE);

        m_btnNext.setVisibility(View.GONE);
        m_btnOnlineCam.setVisibility(View.GONE);
        String szTime = String.format(getResources().getString(R.string.str_Liza_WifiCnnt4_RestTime), m_nWifiCfgTmv);
        m_lbRestTime.setText(szTime);
    }
    /**
     * Removes any stored camera with the access-point UID, adds it back as a new record and looks
     * it up again. If the camera is already online over P2P, it then sends the SSID and password
     * to it directly.
     */
    private void preDoWifiConfig(){
        m_Cam = m_CamMnger.GetP2PCamByCamUID(m_strCnntAPUid);
        if(m_Cam != null){
            deleteExistingSetupP2PFeeder(m_Cam);
            m_Cam = m_CamMnger.GetP2PCamByCamUID(m_strCnntAPUid);
        }
        if(m_Cam==null){
            addP2PCamByUID(m_strCnntAPUid);
            m_Cam = m_CamMnger.GetP2PCamByCamUID(m_strCnntAPUid);
        }

        m_bCamSetWifi = false;
        // A camera that is not yet online is handled by the retries in ProcessOnTimer while more
        // than 155 seconds remain.
        if(m_Cam!=null && m_Cam.ISDeviceOnline()){
            m_bCamSetWifi = m_Cam.setDevWifiConnect(m_strCfgSSID, m_strCfgSSIDPwd, 0, 0);
        }
    }
    /**
     * Stores a bare camera record with no name; an existing UID only gets a toast.
     */
    void addP2PCamByUID(String strUIDInput)
    {
        BeanCam cam = new BeanCam();
        cam.setCamType(0);
        cam.setUID(strUIDInput);

        if(P2PCamMng.GetInstance().HaveCameraThisUID(strUIDInput, cam.getID()))
        {
            Toast.makeText(this, R.string.stralm_uid_exists, Toast.LENGTH_SHORT).show();
            return;
        }

        P2PCamMng.GetInstance().UpdateCurrCamInfor(cam);
    }

    /**
     * Returns false and shows a toast on the first bad character; an empty string always passes.
     * For passwords, every character must be in the range 32 to 127. For both fields, a backslash
     * followed by 'x' and then a character above '7' is refused.
     */
    private boolean isValidChars(String szStr, boolean checkPwd){
        if(szStr.equals("")){
            return true;
        }
        for(int i=0; i < szStr.length(); i++){
            try {
                char ch = szStr.charAt(i);
                if(checkPwd){
                    if(ch < 32 || ch > 127 ){
                        showMsg(getString(R.string.str_invaliddata));
                        return false;
                    }else if(ch == '\\'  && (i+2 < szStr.length())) {
                        if (szStr.charAt(i + 1) == 'x' && szStr.charAt(i + 2) > '7') {
                            showMsg(getString(R.string.str_invaliddata));
                            return false;
                        }
                    }
                }else{
                    if(ch == '\\'  && (i+2 < szStr.length())) {
                        if(szStr.charAt(i+1)=='x' && szStr.charAt(i+2) > '7'){
                            showMsg(getString(R.string.str_invaliddata));
                            return false;
                        }
                    }
                }
            }catch (Exception e){
                showMsg(getString(R.string.str_invaliddata));
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
    /**
     * Deletes the camera from the manager and tells the camera list page, if present, that its
     * list changed.
     */
    private void deleteExistingSetupP2PFeeder(P2PCam feeder)
    {
        if(feeder == null)
            return;
        m_CamMnger.DeleteCamera(feeder);

        CamListActivity Act = CamListActivity.getInstance();
        if(Act != null)
        {
            Act.CameraListChanged();
        }

    }

    /**
     * The step indicators are drawn while the state is still SELECT_WIFI; only after that does the
     * state become CONNECTING, so the next Next tap starts configuration.
     */
    void displayWifiConfigurationPage(){
        m_layPre.setVisibility(View.VISIBLE);
        displayActiveViewWhenPreSetup();
        m_layCnnting.setVisibility(View.GONE);
        m_layCnnted.setVisibility(View.GONE);
        m_btnNext.setVisibility(View.VISIBLE);
        m_btnNext.setText(getString(R.string.str_Liza_WifiCnnt_Connect));
        m_btnOnlineCam.setVisibility(View.GONE);
        mWifiSetupState = enuWifiSetupState.CONNECTING;
        // Ends UID collection from LAN search hits, since the access-point UID is now known.
        m_bPhoneWifiUnknown = false;
    }
    /**
     * Runs when the SSID button is tapped. It opens the waiting dialog, asks the camera to scan
     * for networks and restarts the LAN device search.
     */
    private void preWifiSetupInfo(){
        StartRefreshWaiting();
        makeSSIDList();
        nvcP2PComm.StartSehP2PDeviceStatus();
    }
    /**
     * Resets the scan flags so that the next onRecvDeviceAPScanResult is taken as fresh, and
     * allows up to five rescans.
     */
    void makeSSIDList(){
        m_bStartWifiScan = true;
        m_bApResultRecvt = false;
        m_nWifiScanWaitCnt = 5;
        makeSSIDListFromCam();
    }
    /**
     * Runs once per attempt, first from makeSSIDList and then from MSG_REFRESH_WIFISCAN_RESULT,
     * either five seconds later or at once when a result arrives. With a result it copies the
     * manager's scanned SSIDs and opens the picker; without one it asks for a new scan.
     */
    private void makeSSIDListFromCam(){
        Log.i("ApGot", "------makeSSIDListFromFeeder");
        nvcP2PComm.DevAPWifiInforDoRead();
        // The delayed retry is removed so that a pending timeout message cannot run after the list
        // has been built.
        if(m_bApResultRecvt){
            m_MsgHandler.removeMessages(MSG_REFRESH_WIFISCAN_RESULT);
            List<P2PDataWifiApItem> lstAPScanWifiAp = m_CamMnger.m_lstAPScanWifiAp;
            m_arrWifiSSID = new String[lstAPScanWifiAp.size()];
            for(int i=0; i<lstAPScanWifiAp.size(); i++){
                String szSSID = lstAPScanWifiAp.get(i).ssid;
                m_arrWifiSSID[i] = szSSID;
            }
            bindValidWifiDataToListAdapter();
        }else{
            // With a wait count of 5, calls one to five each start a new scan and post a retry
            // five seconds later. The sixth call, about 25 seconds in, closes the dialog and
            // reports a timeout.
            if(m_nWifiScanWaitCnt==0){
                closeDlogProgress();
                showMsg(getString(R.string.stralm_oper_timeout));
                return ;
            }
            m_nWifiScanWaitCnt--;
            nvcP2PComm.DevAPWifiInforScan();
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_WIFISCAN_RESULT;
            m_MsgHandler.sendMessageDelayed(msg, 5000);
        }
    }
    /**
     * The waiting dialog is closed before the popup opens, so the popup is not covered.
     */
    private void bindValidWifiDataToListAdapter(){
        closeDlogProgress();
        showPopwinSSIDList(m_btnSSID);
    }

    private static final int POPWIN_WIFISETUP_LIST=2;
    private CustomPopupWindow mPopwinWifiList;
    private void showPopwinSSIDList( View view){
        // The popup is built once; its adapter reads m_arrWifiSSID on each use, so later scans
        // show new entries without a new adapter.
        if(mPopwinWifiList==null){
            mPopwinWifiList = new CustomPopupWindow(this, POPWIN_WIFISETUP_LIST);
            mPopwinWifiList.setAdapter(new wifiListAdapter());
            mPopwinWifiList.mPopwinListItemClickListener = this;
        }
        mPopwinWifiList.show(view, 3);
    }
    /**
     * Saves the chosen index for StartWIFIConfig and shows the SSID on the button.
     */
    @Override
    public void onPopwinListItemClicked(int btnId, int index) {
        m_nCurrWifiPos = index;
        m_btnSSID.setText(m_arrWifiSSID[index]);
    }
    /**
     * Feeds m_arrWifiSSID to the SSID popup, using each entry's position as its id.
     */
    public class wifiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return m_arrWifiSSID.length;
        }
        @Override
        public Object getItem(int position) {
            return m_arrWifiSSID[position];
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position and convertView is not reused.
            View view = LayoutInflater.from(CamAPCnntTipActivity.this).inflate(R.layout.lstitem_lizacam_wifisetup_wifilist,null);
            TextView lbName = (TextView) view.findViewById(R.id.lbName);
            lbName.setText(m_arrWifiSSID[position]);
            return view;
        }
    }


    /**
     * Returns true only when the phone's SSID matches isUIDMode, and then records it as the
     * access-point UID. For any other SSID it starts a one-second search loop and returns false,
     * and the loop may open the configuration page later. With WiFi off it just returns false.
     */
    private boolean checkAPCnntMode(){
        if(isPhoneWiFiCnnted()) {
            String szWifiSSID = getWiFiSSID();
            if(isUIDMode(szWifiSSID)) {
                m_strCnntAPUid = szWifiSSID;
                return true;
            }else{
                // From here on, OnRecvLanP2PDeviceSehRes_FromP2P adds UIDs to m_lstSehedUID.
                m_bPhoneWifiUnknown = true;
                ClearFindUIDList();
                StartRefreshWaiting();
                // ProcessOnTimer decrements this on each tick and gives up on the tick where it
                // reaches 0. From 10 that gives nine search checks before a timeout about ten
                // seconds in.
                m_nApCnntCheckCount = 10;
                Log.i("ApGot", "checkAPCnntMode....ssid:"+szWifiSSID+";  m_nApCnntCheckCount:"+m_nApCnntCheckCount);
                nvcP2PComm.StartSehP2PDeviceStatus();
                // The timer is started only if none exists, so an active run keeps its schedule.
                if(m_Timer==null)
                    startTimer();
                getValidCnntIDWithNoKnowingWifiList();
            }
        }
        return false;
    }
    /***********************************************************
     *
     *  The definition of Timer
     *
     */
    private void startTimer() {
        // A TimerTask that has been cancelled cannot be scheduled again, so the old timer and task
        // are dropped and fresh ones are made on every start.
        cancelTimer();
        if (m_Timer == null) {
            m_Timer = new Timer(true);
        }
        // The task only posts MSG_TIMER, so ProcessOnTimer runs on the handler's thread rather
        // than the timer's background thread.
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = MSG_TIMER;
                    m_MsgHandler.sendMessage(message);
                }
            };
        }
        m_Timer.schedule(task, 1000, 1000); // 1s later, every 1s will call back

    }

    /**
     * Also nulls both fields, which startTimer relies on to build new ones.
     */
    private void cancelTimer() {
        // 停止定时器
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
    private TimerTask task;

    void showMsg(String szMsg){
        Toast.makeText(this, szMsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * True while more than 1 and fewer than 145 seconds remain, which is the part of the run where
     * the camera is checked for being online.
     */
    boolean isDurationForCheckWifiCfgOk(){
        return (m_nWifiCfgTmv>1) && (m_nWifiCfgTmv<145);
    }
    /**
     * Runs once per second. In SELECT_WIFI it drives the search for the access-point UID. In
     * CONNECTING it retries sending the credentials directly, watches for the camera, counts down
     * the run and then counts down the wait for the camera to come online.
     */
    private  void ProcessOnTimer(){
        if(mWifiSetupState==enuWifiSetupState.SELECT_WIFI){
            // A missing dialog means the user cancelled the wait, so no further checks are made.
            if(m_procebar==null){
                return;
            }
            Log.i("ApGot", "ProcessOnTimer...m_nApCnntCheckCount:"+m_nApCnntCheckCount);
            // The counter is decremented only while it is above 0, so -1 from the cancel listener
            // leaves it idle.
            if(m_nApCnntCheckCount>0 && --m_nApCnntCheckCount==0){
                closeDlogProgress();
                cancelTimer();
                m_nApCnntCheckCount = -1;
                showMsg("Operation timeout, please make sure that your phone is connected to the cam's AP!");
            }else{
                nvcP2PComm.StartSehP2PDeviceStatus();
                getValidCnntIDWithNoKnowingWifiList();
            }
        }else if(mWifiSetupState==enuWifiSetupState.CONNECTING){
            // Restarts the LAN search every tick and marks the camera found as soon as it is
            // online over P2P, which with m_bNeedWaitWIfiCntOK false ends the run as a success
            // later in this tick.
            if(isDurationForCheckWifiCfgOk()){
                nvcP2PComm.StartSehP2PDeviceStatus();
                if(m_Cam!=null && m_Cam.ISDeviceOnline()){
                    m_bWifiCfgFound = true;
                    if(m_Cam.GetLastErrorCode() != 0 )
                        showMsg(m_Cam.getCamStatusMsg());
                }
            }else if(m_nWifiCfgTmv>155){
                // While more than 155 seconds remain, in practice the first 25 ticks, the
                // credentials are resent until the camera accepts them; after that the direct
                // connection is closed.
                if(m_Cam!=null && m_Cam.ISDeviceOnline()){
                    if(!m_bCamSetWifi)
                        m_bCamSetWifi = m_Cam.setDevWifiConnect(m_strCfgSSID, m_strCfgSSIDPwd, 0, 0);
                    else{
                        m_Cam.closeDeviceConnection();
                    }
                }
            }
            // This block runs before the success check, so the 40-second wait starts on the tick
            // after success and reaches CONNECTED about 40 ticks later.
            if(m_nWifiCnntDelay >0 )
            {
                String szMsg = String.format(getString(R.string.str_Liza_WifiCnnted_WaitOnline), m_nWifiCnntDelay);
                m_lbRestTime.setText(szMsg);
                m_nWifiCnntDelay--;
                if(m_nWifiCnntDelay == 0){
                    mWifiSetupState = enuWifiSetupState.CONNECTED;
                    switchActiveView();
                    cancelTimer();
                }
            }
            // Skipped once success sets m_nWifiCfgTmv to -1, and once failure has left it at 0.
            if(m_nWifiCfgTmv > 0)
            {
                int nState = nvcP2PComm.GetWIFIConfigStatus();
                Log.d("nvcP2PComm", "WifCfg Status:"+nState+", WaitWifiCnnt:"+m_bNeedWaitWIfiCntOK+", Found :"+ m_bWifiCfgFound);
                // Native status 3, or a sighting of the camera, ends the run as a success.
                if ((nState == 3) || (!m_bNeedWaitWIfiCntOK && m_bWifiCfgFound)){
                    StopP2PWIFIConfig();
                    m_bNeedWaitWIfiCntOK = false;

                    m_bWIFIOK = true;
                    m_nWifiCnntDelay = 40;
                    m_nWifiCfgTmv = -1;

                }else{
                    m_nWifiCfgTmv--;
                    // For example, 120 seconds left shows as 60 out of 180 on the bar.
                    m_progBar.setProgress(WIFI_CFG_TIME - m_nWifiCfgTmv);
                    // Every fifth second the LAN search is restarted, so
                    // OnRecvLanP2PDeviceSehRes_FromP2P can report the camera.
                    if (m_nWifiCfgTmv % 5 == 0) {
                        nvcP2PComm.StartSehP2PDeviceStatus();
                    }
                    // A run that reaches zero without success stops the native broadcast and shows
                    // the FAIL page. The timer keeps ticking, but both countdown branches stay
                    // idle.
                    if(m_nWifiCfgTmv == 0) {
                        StopP2PWIFIConfig();
                        mWifiSetupState = enuWifiSetupState.FAIL;
                        switchActiveView();
                    }else{
                        String szTime = String.format(getResources().getString(R.string.str_Liza_WifiCnnt4_RestTime), m_nWifiCfgTmv);
                        m_lbRestTime.setText(szTime);
                    }
                }
            }
        }
    }
    /**
     * Safe to call more than once; only the first call after a start reaches the native layer.
     */
    void StopP2PWIFIConfig()
    {
        if(m_bWifiCfgStart)
        {
            nvcP2PComm.StopWIFIConfig();
            m_bWifiCfgStart = false;
        }
    }
    // 手机所连WIFI的SSID无法识别时，若局域网内连续多次只搜到一个设备UID，则以该UID作为设备AP
    void getValidCnntIDWithNoKnowingWifiList(){
        // The same UID must be the only one found on three checks in a row. A check that finds
        // zero UIDs or several resets the streak. Once the streak reaches three, the UID is
        // adopted, the wait ends and the configuration page opens.
        Log.i("CnntId", "---------getValidCnntIDWithNoKnowingWifiList");
        if(m_lstSehedUID.size() == 1){
            m_nfindOneUIDTimer ++;
        }else{
            m_nfindOneUIDTimer = 0;
        }
        Log.i("ApGot", "m_lstSehedUID.size:"+m_lstSehedUID.size()+";  m_nfindOneUIDTimer:"+m_nfindOneUIDTimer);
        if((m_nfindOneUIDTimer > 2) && (m_lstSehedUID.size() == 1))
        {
            m_strCnntAPUid = m_lstSehedUID.get(0);
            Log.i("ApGot", "m_strCnntAPUid:"+m_strCnntAPUid);
            cancelTimer();
            closeDlogProgress();
            displayWifiConfigurationPage();
        }
    }

    void closeDlogProgress()
    {
        // Does nothing when no instance is registered, for example after m_inst has been cleared
        // at the end of onDestroy.
        if(m_inst == null)
            return;
        if(m_procebar != null)
        {
            if(m_procebar.isShowing())
                m_procebar.dismiss();
            m_procebar = null;
        }
    }
    void StartRefreshWaiting()
    {
        // Only one waiting dialog exists at a time; later calls keep the one already shown.
        if(m_procebar != null)
            return;

        // The dialog is indeterminate and is then made cancelable, so the back key ends the wait
        // through cancelListener.
        m_procebar = ProgressDialog.show(this, "", "", true, false,
                cancelListener);
        m_procebar.setCancelable(true);
    }
    /**
     * Cancelling the dialog stops the AP search: it resets the countdown to idle and stops the
     * timer, and it clears the camera list page's static AP-setup flag.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
    {
        public void onCancel(DialogInterface d)
        {

            CamListActivity.m_bSetupAPConnect = false;
            closeDlogProgress();
            m_nApCnntCheckCount = -1;
            cancelTimer();
        }
    };
    void ClearFindUIDList()
    {
        // Locks on the list because AddFindUID adds to it under the same monitor.
        synchronized (m_lstSehedUID)
        {
            m_lstSehedUID.clear();
            m_nfindOneUIDTimer = 0;
        }
    }

    /**
     * Returns true only when the WiFi network reported by ConnectivityManager is connected.
     */
    private boolean isPhoneWiFiCnnted(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi.isConnected()) {
            return true;
        }
        return false;
    }
    private String getWiFiSSID(){
        if(!isPhoneWiFiCnnted()){
            return "";
        }
        WifiManager mWiFiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = mWiFiManager.getConnectionInfo().getSSID();
        int nlen = ssid.length();
        if(nlen>2){
            if((ssid.charAt(0)=='"') && (ssid.charAt(nlen-1)=='"')){
                ssid = ssid.substring(1, nlen-1);
            }
        }
        return ssid;
    }
    /**
     * Decides whether an SSID looks like a camera UID. Strings longer than 25 characters need at
     * least three dash-separated parts with lengths of more than 3, exactly 12 and exactly 6. For
     * example, "ABCDEF-123456789012-ABCDEF" has 26 characters and matches.
     */
    private boolean isUIDMode(String szStr){
        if(szStr.length()>25){
            String szArrSub[] = szStr.split("-");
            if(szArrSub!=null && szArrSub.length>=3){
                if(szArrSub[0].length()>3 && szArrSub[1].length()==12 && szArrSub[2].length()==6){
                    return true;
                }
            }
        }else if(szStr.length()==15){
            // A 15-character SSID needs at least three underscore-separated parts with "ZGCS" as
            // the first, for example "ZGCS_1234_56789".
            String szArrSub[] = szStr.split("_");
            if(szArrSub!=null && szArrSub.length>=3){
                if(szArrSub[0].length()>3 && szArrSub[0].equals("ZGCS")){
                    return true;
                }
            }
        }
        return false;
    }
    private void displayActiveViewWhenPreSetup() {
        // During and after configuration the step indicators are left as they are.
        if(mWifiSetupState==enuWifiSetupState.CONNECTING || mWifiSetupState==enuWifiSetupState.CONNECTED){
            return ;
        }
        switch (mWifiSetupState){
            case PLUGIN_DEVICE:
                m_layCnnt1Title.setVisibility(View.VISIBLE);
                m_layCnnt2Title.setVisibility(View.GONE);
                m_layCnnt3Title.setVisibility(View.GONE);
                m_lineCnnt2.setVisibility(View.GONE);
                m_lineCnnt3.setVisibility(View.GONE);
                m_imgCnnt1Indicator.setVisibility(View.GONE);
                m_imgCnnt2Indicator.setVisibility(View.GONE);
                m_imgCnnt3Indicator.setVisibility(View.GONE);

                m_imgPlugin.setVisibility(View.VISIBLE);
                m_btnAPConnect.setVisibility(View.GONE);

                m_lbCnntTip1.setText(getString(R.string.str_Liza_WifiCnnt1_Tip));
                m_layConfigInfor.setVisibility(View.GONE);
                break;
            case CAMERA_WIFI:
                m_layCnnt1Title.setVisibility(View.VISIBLE);
                m_layCnnt2Title.setVisibility(View.VISIBLE);
                m_layCnnt3Title.setVisibility(View.GONE);
                m_lineCnnt2.setVisibility(View.VISIBLE);
                m_lineCnnt3.setVisibility(View.GONE);
                m_imgCnnt1Indicator.setVisibility(View.VISIBLE);
                m_imgCnnt2Indicator.setVisibility(View.GONE);
                m_imgCnnt3Indicator.setVisibility(View.GONE);

                m_imgPlugin.setVisibility(View.GONE);
                m_btnAPConnect.setVisibility(View.VISIBLE);
                m_lbCnntTip1.setText(getString(R.string.str_Liza_WifiCnnt2_Tip));
                m_layConfigInfor.setVisibility(View.GONE);
                break;
            case SELECT_WIFI:
                m_layCnnt1Title.setVisibility(View.VISIBLE);
                m_layCnnt2Title.setVisibility(View.VISIBLE);
                m_layCnnt3Title.setVisibility(View.VISIBLE);
                m_imgCnnt1Indicator.setVisibility(View.VISIBLE);
                m_imgCnnt2Indicator.setVisibility(View.VISIBLE);
                m_imgCnnt3Indicator.setVisibility(View.GONE);
                m_lineCnnt2.setVisibility(View.VISIBLE);
                m_lineCnnt3.setVisibility(View.VISIBLE);

                m_imgPlugin.setVisibility(View.GONE);
                m_btnAPConnect.setVisibility(View.GONE);
                m_lbCnntTip1.setText(getString(R.string.str_Liza_WifiCnnt3_Tip));
                m_layConfigInfor.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The Next button's effect depends on mWifiSetupState, and only FAIL is changed here, back to
     * the first step, before switchActiveView runs.
     */
    @Override
    public void onClick(View v) {
        if(v==m_BtnCancel){
            finish();
        }else if(v==m_btnNext){
            if(mWifiSetupState == enuWifiSetupState.FAIL)
            {
                mWifiSetupState = enuWifiSetupState.PLUGIN_DEVICE;
            }
            switchActiveView();
        }else if(v==m_btnSSID){
            preWifiSetupInfo();
        }else if(v==m_btnAPConnect){
            startSystemWifiConfig();
        }else if(v==m_btnOnlineCam){
            // For a camera that is already online, the LAN search is restarted and the page closes
            // 200 ms later.
            nvcP2PComm.StartSehP2PDeviceStatus();
            Message msg = Message.obtain();
            msg.what = MSG_FINISHI_ACTIVTY_WAITING;
            m_MsgHandler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Opens the system WiFi settings so the user can join the camera's access point by hand, and
     * raises the camera list page's static flag first.
     */
    private void startSystemWifiConfig(){
        Intent intent = null;
        // SDK levels above 10 use the settings action; older ones use an explicit Settings
        // component with ACTION_VIEW.
        if(Build.VERSION.SDK_INT>10) {
            intent = new Intent("android.settings.WIFI_SETTINGS");
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
            intent.setAction("android.intent.action.VIEW");
        }
        CamListActivity.m_bSetupAPConnect = true;
        startActivity(intent);
    }
    /**
     * Created with the default constructor, so it runs messages on the thread that builds the
     * activity. Every timer tick, scan retry and delayed finish goes through it.
     */
    Handler m_MsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case MSG_FINISHI_ACTIVTY_WAITING:
                    finish();
                    break;
                case MSG_TIMER:
                    ProcessOnTimer();
                    break;

                case MSG_REFRESH_WIFISCAN_RESULT:
                    makeSSIDListFromCam();
                    break;
                case MSG_DO_FINISH:
                    finish();
                    break;
            }
        }
    };

    public void OnRecvLanP2PDeviceSehRes_FromP2P(String strUID, int ndwDevIP){
        // UIDs are collected before the state checks below, because the UID search runs in
        // SELECT_WIFI, which those checks reject.
        if(m_bPhoneWifiUnknown){
            AddFindUID(strUID, ndwDevIP);
        }

        // After success or outside the configuration page, search results are not used for the
        // configuration run.
        if(m_bWIFIOK){
            return;
        }
        if(mWifiSetupState != enuWifiSetupState.CONNECTING){
            return;
        }

        if (m_strCnntAPUid.equals(strUID))
        {
            // A sighting counts only once fewer than 80 seconds remain, that is after 100 seconds
            // of the run have passed.
            if(!m_bNeedWaitWIfiCntOK && m_nWifiCfgTmv < 80)
            {
                m_bWifiCfgFound = true;
            }
            if(m_bWIFIOK && (m_nWifiCnntDelay > 1))
            {
                m_nWifiCnntDelay = 1;
            }
        }
    }
    private void AddFindUID(String strUID, int ndwDevIP)
    {
        synchronized (m_lstSehedUID)
        {
            String strIP = CamSehItem.DWORDtoIPAddr(ndwDevIP);
            if((m_lstSehedUID.indexOf(strUID) == -1) && strIP.equals("192.168.10.1"))
            {
                m_lstSehedUID.add(strUID);
            }
        }
    }


    @Override
    public void OnNotifyDataChanged() {

    }
    /**
     * Uses a result only while the configuration page is up, and only for the first result after
     * makeSSIDList. Later results are ignored until the SSID button starts a new scan.
     */
    public void onRecvDeviceAPScanResult(){
        if(mWifiSetupState != enuWifiSetupState.CONNECTING){
            return;
        }
        // The refresh is posted at once so makeSSIDListFromCam runs on the handler thread and
        // cancels its pending five-second retry.
        if(m_bStartWifiScan || !m_bApResultRecvt){
            m_bApResultRecvt = true;
            m_bStartWifiScan = false;
            Log.i("ApGot", "---------m_bApResultRecvt:"+m_bApResultRecvt);
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_WIFISCAN_RESULT;
            m_MsgHandler.sendMessage(msg);
        }
    }
}
