/*
 * Guides the user through joining a device's Wi-Fi hotspot, then sends a home-network SSID and
 * password to that device and waits for it to show up online. A hotspot connection is detected
 * either from the phone's current SSID or from LAN search callbacks that collect exactly one UID;
 * switchPageAfterAPConnected then adds the device directly in hotspot-only mode or opens the
 * step-two page. That page's SSID spinner is filled from the phone's scan, the device's AP-scan
 * reply or a background CGI poller, and StartWIFIConfig begins a countdown. A one-second Timer
 * posts MSG_TIMER so ProcessOnTimer runs on the main thread, where it retries direct setting,
 * watches for the device and moves the progress bar. Other components reach the live instance
 * through GetInstance to deliver callbacks, and the "ap_oper" config flag carries the hotspot
 * check across a trip to the system Wi-Fi settings.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionListener;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ESNLog;
import cn.talrilix.sdk.tools.TaskProgress;
import cn.talrilix.sdk.tools.WifiSetupExceptionItemLayout;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataWifiApItem;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WIFISetupActivity extends ActivityGroup implements View.OnClickListener, ViewPager.OnPageChangeListener {

	
	final boolean b_Debug_SSID = false;
	
	public final static int WIFI_CFG_TIME = 180;
	/**
	 * Starting value, in one-second timer ticks, of the configuration countdown m_nWifiCfgTmv, and
	 * the denominator updateProgressValue uses to turn it into a percentage.
	 */
	public final static int WIFI_CFG_TIME_HDPRO = 220;
	/**
	 * Live instance for GetInstance; set in onCreate and onResume and cleared in onStop and
	 * onDestroy, so callers get null once the activity has stopped.
	 */
	static WIFISetupActivity m_inst;
	/**
	 * When true, a hotspot device is only added to the device list and the activity finishes with
	 * no home-network step; read from the "is_add_ap" extra and, on resume, from the "ap_cnnt_oly"
	 * config value.
	 */
	private boolean m_bCnntAPOnly;
	private int m_nCfgType=0;
	private Button m_btnCnntAPCheck=null;
	private Button m_btnCnntDo=null;
	private ProgressDialog m_procebar=null;
	/**
	 * Set while the phone's SSID does not look like a device hotspot and the activity waits for
	 * LAN search results instead; AddFindUID only collects UIDs while it is set.
	 */
	private boolean m_bPhoneWifiUnknown = false;
	public boolean m_bISP2PCfgActiveShow = false;
	/**
	 * Remaining timer ticks of that search: 15 when started, -1 when idle.
	 */
	private int m_nApCnntCheckCount = -1;
	private boolean m_bWIFIOK = false;
	/**
	 * Ticks left to wait for the device to come online after configuration reports success; -1
	 * when unused, and forced to 1 by the search callback so the next tick checks at once.
	 */
	private int m_nWifiCnntDelay = -1;
	
	
	RelativeLayout m_layWifiSetup2_HDPro = null;
	TextView m_lbCfgStart_HDPro = null;
    TaskProgress m_prgBar_HDPro = null;
    TextView m_lbCfgPostState = null;
    ImageView m_imgShowPWD = null;
    Button m_btnSave_HDPro = null;
    
	



	/**
	 * Message codes for m_MsgHandler; the timer, worker threads and device callbacks post these so
	 * that all view changes happen on the main thread.
	 */
	private final static int MSG_TIMER = 0;
	private final static int MSG_NOTIFY_AUTOPLAY = 1;
	public  final static int MSG_REFRESH_WIFISCAN_RESULT = 2;
	public  final static int MSG_DO_FINISH=3;
	public  final static int MSG_RECV_UID=4;
	private final static int MSG_AP_CONNECTED=5;
	
	private P2PCamMng m_CamMnger;
	private WifiManager mWifiManager;
	private List<ScanResult> mWifiList;
	private AppCustomize mEsnApp;
	private DBCamStore m_db;
	
	/**
	 * UID seen on the LAN that the camera manager does not know yet; ProcessSaveCamera falls back
	 * to it when no hotspot UID is held.
	 */
	private String m_strNewUID="";
	
private RelativeLayout m_layTitle;
// 切换视图,连接接热点的png
	private RelativeLayout m_llSwitchView;
	private RelativeLayout m_layStep2;// 步骤2
	
	
private LinearLayout m_layWifiSetupPage1;
private RelativeLayout m_layDoWifiCfg;

	private ImageButton m_btnBack;

	private Spinner m_edSSID;

	//提示连接热点的图像，和热点异常提示
	private LinearLayout m_layApException;
	private TextView m_lbTitle;
	
	private TextView m_lbCfgStep1;
	private int[] m_arrImageResID;
	private int previousPos;
	private ArrayList<ImageView> m_lstImage;
	private ViewPager m_vpAPImageTip;
	/**
	 * UID of the device whose hotspot the phone joined: from the "uid_cfg" extra, from the hotspot
	 * SSID, or from the single UID found by the LAN search.
	 */
	private String m_strCnntAPUid="";
	private WifiSetupExceptionItemLayout m_layNoApFound;
	private WifiSetupExceptionItemLayout m_layNoApChecked;
	private ProgressBar m_progBar;




	
	
	/**
	 * Filled by getConnectSSIDPwd from the form; trimmed again wherever they are sent or saved.
	 */
	private String m_strCfgSSID;
	private String m_strCfgSSIDPwd;
	/**
	 * Items behind the SSID spinner; replaced by whichever source last produced a list (phone
	 * scan, device AP scan, CGI poll or the saved SSID).
	 */
	private String[] m_arrWifiSSID;
	private int m_nWifiScanWaitCnt;
	
	/**
	 * Stop flag for the CGI poller thread; written both by that thread and by the main thread in
	 * makeSSIDListFromCam and onStop.
	 */
	private boolean m_bCGIWifiOK;
	private boolean m_bThdRunnding;
	
	/**
	 * SSIDs parsed from the device's CGI reply on the poller thread and read by
	 * makeSSIDListFromCam; stays null until a reply holds at least one SSID.
	 */
	private String[] 	m_arrWifiSSIDFromCGI;
	/**
	 * Keeps the tip autoplay thread looping; cleared in onPause.
	 */
	private boolean m_bRunning;
	private boolean m_bAndroidMakeSSIDListOK = false;
	private ArrayAdapter m_apdWifiSSID = null;


	
	private boolean m_bStartWifiScan;
	private String m_strSelSSID;
	
	/**
	 * Configuration countdown in ticks: WIFI_CFG_TIME_HDPRO when started, -1 when idle;
	 * ProcessOnTimer picks its phase from this value.
	 */
	private int m_nWifiCfgTmv = -1;
	private Timer m_Timer;
	private TimerTask task;
	private TextView m_tvNetAndPass;


	
	/**
	 * Set by onRecvDeviceAPScanResult once the device's AP scan reply has arrived, so the next
	 * makeSSIDListFromCam uses the manager's list.
	 */
	private boolean m_bApResultRecvt;
	/**
	 * When set, onResume shows the hotspot-exception page instead of checking the connection
	 * again.
	 */
	private boolean m_bApException;
	/**
	 * False from onCreate on; while false the search callback may mark the device as found.
	 */
	private boolean m_bNeedWaitWIfiCntOK;
	/**
	 * Result of the last setDevWifiConnect call on m_Cam; reset to false in preDoWifiConfig so
	 * ProcessOnTimer tries again.
	 */
	private boolean m_bCamSetWifi;
	private boolean m_bNeedCheckAp;
	private P2PCam m_Cam = null;
	/**
	 * Once set, the next tick ends the countdown as a success even if the library status is not 3.
	 */
	private boolean m_bWifiCfgFound;
	
	
	private View m_ContainerStep2;
	private TextView m_lbStatus;
	private ImageButton m_btnReseh;
	private EditText m_edPwd;
	private Button m_btnSave;
	private Button m_btnSetup;
	private TextView m_lbStep3;
	private LinearLayout m_layCfgInfor;
	private boolean m_bShowPwd=false;
	/**
	 * Lets the single-UID search result open the confirm dialog when the step-two page is already
	 * visible.
	 */
	private boolean m_bWifiCfgBtnClicked;
	
	/**
	 * UIDs collected by the LAN search callback, which can run off the main thread, so access goes
	 * through synchronized blocks on the list; m_nfindOneUIDTimer counts consecutive checks that
	 * found exactly one UID.
	 */
	ArrayList<String> m_lstSehedUID;
	int m_nfindOneUIDTimer;

	
	/**
	 * True between StartWIFIConfig and the first StopP2PWIFIConfig, so the library stop is sent
	 * only once from there.
	 */
	private boolean m_bWifiCfgStart;
	
	
	private Handler m_MsgHandler = new Handler(){

		public void handleMessage(Message msg){
		switch(msg.what){
		case MSG_TIMER:
			ProcessOnTimer();
			break;
		case MSG_NOTIFY_AUTOPLAY:
			autoPlayView();
			break;
		case MSG_REFRESH_WIFISCAN_RESULT:
			makeSSIDListFromCam();
			break;
			// Stops the broadcast, closes the list's reminder dialog and the add-device tips
			// screen, and clears "ap_oper" so a later resume does not repeat the hotspot check.
			case MSG_DO_FINISH:
				nvcP2PComm.StopWIFIConfig();
					CamListActivity instance = CamListActivity.getInstance();
					if(instance != null){instance.CloseRemindSetWiFiDialog();}// 结束提示界面
					CamAddTipsActivity camAddTipsActivity = CamAddTipsActivity.getInstance();
					if(camAddTipsActivity != null){ camAddTipsActivity.finish();}// 结束添加摄像头界面
				m_db.updateSysConfigBooleanCfg("ap_oper", false);
				finish();
				break;// finish会进入页面的onStop()方法
				
			// Posted by OnRecvLanP2PDeviceSehRes_FromP2P so the UID is recorded on the main
			// thread.
			case MSG_RECV_UID:
				String strCamUID =(String)msg.obj;
				OnRecvNewUID(strCamUID);
				break;
				
							
			case MSG_AP_CONNECTED:
				String camStrUID = (String) msg.obj;
				switchPageAfterAPConnected(camStrUID);
				break;
			}
		
		}
	};
	
	
	
    public WIFISetupActivity(){
	    	
	    }

	public static WIFISetupActivity GetInstance(){
		return m_inst;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_wifisetup);
		
		// A non-zero type lets OnRecvNewUID record newly seen UIDs.
		m_nCfgType=1;
		m_bNeedWaitWIfiCntOK=!true;
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			m_bCnntAPOnly = extras.getBoolean("is_add_ap",false);
			m_bNeedCheckAp = extras.getBoolean("need_check_ap",false);
			// The UID is only taken from the extras when no hotspot check is requested; onResume
			// then treats it as already connected.
			if(!m_bNeedCheckAp)
				m_strCnntAPUid = extras.getString("uid_cfg");
		}
		
		m_CamMnger=P2PCamMng.GetInstance();
		 mWifiManager =  (WifiManager) this.getApplicationContext()
				    .getSystemService(Context.WIFI_SERVICE);
		
		m_db = DBCamStore.getInstance();
		
		mEsnApp=AppCustomize.getInstance(this);
		
		// Must run before InitActivityControl, which computes the pager start item modulo the
		// number of tip images.
		initViewPagerData();
		InitActivityControl();
		// Runs after InitActivityControl so the spinner exists; no adapter exists yet, so the list
		// becomes the saved SSID alone.
		UpdateLastWifiInfor();
		m_lstSehedUID = new ArrayList<String>();
		m_nfindOneUIDTimer = 0;
		
		m_inst=this;
		m_bISP2PCfgActiveShow = m_bCnntAPOnly?false:true;

	}
	
	
	/**
	 * Starts a background thread that, every 2 s, posts to the UI thread a move of the tip pager
	 * one page forward; the loop ends at its next check after onPause clears m_bRunning.
	 */
	private void autoPlayView() {
		new Thread(){
			public void run() {
				m_bRunning = true;
				while(m_bRunning){
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							int currentItem = m_vpAPImageTip.getCurrentItem();
							m_vpAPImageTip.setCurrentItem(++currentItem);
						}
					});
					SystemClock.sleep(2000);
				}
				
			}
		}.start();
		
	}




	/**
	 * Creates one ImageView per tip drawable; MyPagerAdapter reuses these five views for every
	 * page position.
	 */
	private void initViewPagerData() {	
		if(m_lstImage == null){
			m_lstImage = new ArrayList<ImageView>();
		}
		m_arrImageResID = new int[]{R.drawable.ap_tip_1,R.drawable.ap_tip_2,R.drawable.ap_tip_3,R.drawable.ap_tip_4,R.drawable.ap_tip_5};
		for(int i = 0 ; i< m_arrImageResID.length;i++){
			ImageView img = new ImageView(this);
			img.setBackgroundResource(m_arrImageResID[i]);
			m_lstImage.add(img);
		}
		
	}
	
	
	


	@Override
	protected void onResume(){
		super.onResume();
		m_bISP2PCfgActiveShow = m_bCnntAPOnly?false:true;
		m_inst=this;
		// Restarts the device LAN search so search callbacks arrive while the page is shown.
		nvcP2PComm.StartSehP2PDeviceStatus();
		ESNLog.d("P2PCam","onResume...m_bNeedCheckAp:"+m_bNeedCheckAp+";  Ap oper:"+ m_db.GetSysConfigBooleanByKey("ap_oper", false));
		
		// The short delay lets the waiting dialog appear before switchPageAfterAPConnected closes
		// it and changes page.
		if(!m_bNeedCheckAp){// 接收到 已连上 AP 的消息，自动处理，直接跳转到CGI wifi配置页
			StartRefreshWaiting(getString(R.string.str_WiFiSetup_CheckAP));
			Message msg = Message.obtain();
			msg.what = MSG_AP_CONNECTED;
			msg.obj = m_strCnntAPUid;
			m_MsgHandler.sendMessageDelayed(msg, 600);
		}else{
			// "ap_oper" is stored as true when the user was sent to the system Wi-Fi settings, so
			// returning checks whether the phone has joined the hotspot.
			if(m_db.GetSysConfigBooleanByKey("ap_oper", false)){//查询系统配置，是否需要连接 AP
				m_bCnntAPOnly = m_db.GetSysConfigBooleanByKey("ap_cnnt_oly", false);
				if(!m_bApException){
					m_llSwitchView.setVisibility(View.VISIBLE);// 切换到连接热点视图，指导用户手机连接热点操作
					m_layApException.setVisibility(View.GONE);
					checkWifiConnectStatus();// 检查手机wifi连接状态
				}else{
					m_layWifiSetupPage1.setVisibility(View.VISIBLE);
					m_layApException.setVisibility(View.VISIBLE);//热点异常，提供可供选择解决方案
					m_lbTitle.setText(getString(R.string.str_WiFiSetup_ApCnnt_Exception));
					m_llSwitchView.setVisibility(View.GONE);
					m_ContainerStep2.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onPause(){
		m_bPhoneWifiUnknown = false;
		m_bRunning = false;
		m_bISP2PCfgActiveShow = false;
		// Forces the next onResume onto the hotspot check path.
		m_bNeedCheckAp = true;//进入后台才改变 本地 关于 AP连接热点 的配置
		
		super.onPause();
	}
	
	/**
	 * Begins with cancleTimer because a cancelled Timer cannot be scheduled again; the daemon
	 * Timer ticks first after 1 s, then every 1 s, and each tick only posts MSG_TIMER to the
	 * handler.
	 */
	private void startTimer() {
		cancleTimer();
		if(m_Timer ==null){
			m_Timer = new Timer(true);
		}
		if(task == null){
			task = new TimerTask() {
				public void run() {
					Message timerMsg = Message.obtain();
					timerMsg.what = MSG_TIMER;
					m_MsgHandler.sendMessage(timerMsg);
				}
			};
		}
		m_Timer.schedule(task, 1000,1000);
	}
	private void cancleTimer() {
		if(m_Timer != null){
			m_Timer.cancel();
			m_Timer=null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
	}

	/**
	 * Handles one tick in a fixed order: the unknown-SSID search countdown, which returns early
	 * while it runs; then the countdown phase; then the post-success wait; then the countdown step
	 * and the progress bar.
	 */
	private void ProcessOnTimer() {
		
		if(m_bPhoneWifiUnknown ){
			// Example: started at 15, the fifteenth tick reaches 0, closes the dialog, stops the
			// timer and shows the hotspot-exception page with a timeout toast.
			if(m_nApCnntCheckCount > 0){
				--m_nApCnntCheckCount;
				if(m_nApCnntCheckCount == 0 ){
					closeDlogProgress();
					cancleTimer();
					m_nApCnntCheckCount = -1;
					m_bPhoneWifiUnknown = false;
					m_bApException = true;
					// If the step-two page is visible it is hidden first, so the exception page
					// shows on page one either way.
					if(m_ContainerStep2.getVisibility() == View.GONE){
						m_llSwitchView.setVisibility(View.GONE);//切换前一视图,指导用户手机连接热点操作
						m_lbTitle.setText(getString(R.string.str_WiFiSetup_ApCnnt_Exception));
						m_layApException.setVisibility(View.VISIBLE);//热点异常，提供可供选择解决方案
					}else{
						m_ContainerStep2.setVisibility(View.GONE);
						m_layWifiSetupPage1.setVisibility(View.VISIBLE);
						m_llSwitchView.setVisibility(View.GONE);
						m_lbTitle.setText(getString(R.string.str_WiFiSetup_ApCnnt_Exception));
						m_layApException.setVisibility(View.VISIBLE);//热点异常，提供可供选择解决方案
					}
					showMsg(getString(R.string.stralm_oper_timeout));
				}
				// Reached on every tick while the search runs: refreshes the LAN search and checks
				// whether a single UID has been collected.
				nvcP2PComm.StartSehP2PDeviceStatus();
				getValidCnntIDWithNoKnowingWifiList();
				return;
			}
		}
		// Ticks 144 down to 4: the device appearing online counts as found and the countdown ends
		// at the tick's decrement step.
		if(isDurationForCheckWifiCfgOk()){
			nvcP2PComm.StartSehP2PDeviceStatus();
			if(m_Cam != null && m_Cam.ISDeviceOnline()){
				m_bWifiCfgFound = true;

				if(m_Cam.GetLastErrorCode() != 0){
					showMsg(m_Cam.getCamStatusMsg());
				}
			}
		}else if(m_nWifiCfgTmv > 155){
			
				if(m_Cam != null ){
					if(m_Cam.ISDeviceOnline())
					if(!m_bCamSetWifi){
						m_bCamSetWifi = m_Cam.setDevWifiConnect(m_strCfgSSID.trim(), m_strCfgSSIDPwd.trim(), 0, 0);
					}else{
						m_Cam.closeDeviceConnection();
					}
				}else{
					preDoWifiConfig();
				}
			
		}
		// Example: the search callback sets 1, this tick lowers it to 0, and the success view
		// shows if the device is online.
		if(m_nWifiCnntDelay > 0 ){
			--m_nWifiCnntDelay;
			if(m_Cam != null && m_nWifiCnntDelay >= 0){
				if(m_Cam.ISDeviceOnline())
					switchPostWifiCfgView(true);
			}
			
		}

		if(m_Cam != null)
			ESNLog.d("P2PCam","Cam UID "+m_Cam.GetUID()+" Status:"+m_Cam.getCamStatusMsg());
		if(m_nWifiCfgTmv > 0){
			// Library status 3 or a found device ends the countdown as a success; otherwise one
			// tick is counted.
			if(!(nvcP2PComm.GetWIFIConfigStatus() == 3) && !m_bWifiCfgFound){
				--m_nWifiCfgTmv;
				// The LAN search is refreshed every fifth tick, for example at 215, 210 and 205.
				if(m_nWifiCfgTmv%5 == 0){
					nvcP2PComm.StartSehP2PDeviceStatus();
				}
				if(m_nWifiCfgTmv== 0){
					StopP2PWIFIConfig();
					m_bWIFIOK=false;
					m_nWifiCfgTmv=-1;
					switchPostWifiCfgView(false);
				}else{
					String strCfgTmv = String.format(getString(R.string.stralm_WIFICfgStart), m_nWifiCfgTmv);
					m_lbStatus.setText(strCfgTmv);
				}
				
			}else{
				StopP2PWIFIConfig();
				m_bNeedWaitWIfiCntOK=false;
				m_bWIFIOK = true;
				m_lbStatus.setText(getResources().getString(R.string.str_wificfged));
				
				// 等待设备连接后自动重启完成,设置一个时间
					m_nWifiCnntDelay = m_nWifiCfgTmv;
					m_nWifiCfgTmv = -1;
			}
		}

		updateProgressValue();
	
}

	/**
	 * Shows the outcome and reveals m_btnSave: as OK it saves the device through
	 * ProcessSaveCamera, as Back it only finishes, since onClick checks m_bWIFIOK.
	 */
	private void switchPostWifiCfgView(boolean bOK){
		if(bOK){
			m_lbStatus.setText(getResources().getString(R.string.str_WIFI_SetupOK));
			m_prgBar_HDPro.setProgress(0);
			m_lbCfgPostState.setText(getResources().getString(R.string.str_WIFI_SetupOK));
			m_btnSave.setVisibility(View.VISIBLE);
			m_btnSave.setText(getString(R.string.str_OK));
		}else{
			m_lbStatus.setText(getResources().getString(R.string.str_WIFI_SetupError));
			m_lbCfgPostState.setText(getResources().getString(R.string.str_WIFI_SetupError));
			m_lbTitle.setText(getString(R.string.str_CnntTimeout));
			m_btnSave.setVisibility(View.VISIBLE);
			m_btnSave.setText(getString(R.string.str_Back));
		}
	}

	void StopP2PWIFIConfig(){
		if(m_bWifiCfgStart){
			nvcP2PComm.StopWIFIConfig();
			m_bWifiCfgStart = false;
		}
	}
	
	
	/**
	 * True for ticks 144 down to 4 inclusive, after the 145 to 155 gap that follows the direct-set
	 * phase.
	 */
	boolean isDurationForCheckWifiCfgOk(){
		return m_nWifiCfgTmv > 3 && m_nWifiCfgTmv < 145;
		
	}

	/**
	 * Example with 220 total ticks: at 165 left, 165*100/220 is 75 in integer division, so the bar
	 * shows 25; at 220 it shows 0.
	 */
	private void updateProgressValue(){
		if(m_nWifiCfgTmv <0) {
			return;
		}
		
		int nPos = (m_bWIFIOK ? m_nWifiCnntDelay : m_nWifiCfgTmv)*100/WIFI_CFG_TIME_HDPRO;
		int pos = nPos;
		if(pos<100)
			pos = 100 - pos;
		else{
			pos = 0;
		}
	    m_prgBar_HDPro.setProgress(pos);	
	}
	
	/**
	 * Closes the waiting dialog before anything else, so even an ignored UID leaves no dialog on
	 * screen.
	 */
	void switchPageAfterAPConnected(String strUid) {
		closeDlogProgress();
		m_strCnntAPUid = strUid;
		// UIDs shorter than 10 characters are ignored and the page stays as it is.
		if(m_strCnntAPUid.length() < 10){
			return;
		}
		
		if(m_bCnntAPOnly){
			addAPCamToDevlist(m_strCnntAPUid);
		}else{
			m_layWifiSetupPage1.setVisibility(View.GONE);
			m_ContainerStep2.setVisibility(View.VISIBLE);
			// The timer must be running for makeSSIDListFromCam's retries and for the later
			// configuration countdown.
			startTimer();
			preWifiSetupInfo();
		}
	}
	/**
	 * Shows the waiting dialog, starts the CGI poller unless one is counted as running, then tries
	 * the phone's own scan list, whose failure path falls back to the device scan.
	 */
	private void preWifiSetupInfo(){
		StartRefreshWaiting(getString(R.string.str_WiFiSetup_RefreshWifiList));
		if(!m_bThdRunnding){
			m_bCGIWifiOK = false;
			m_arrWifiSSIDFromCGI = null;
			makeSSIDListFromCGI();
		}
		makeSSIDList();
		nvcP2PComm.StartSehP2PDeviceStatus();
	}
	/**
	 * Background poll of the camera's scan CGI. m_bCGIWifiOK is the only stop signal; onStop and
	 * makeSSIDListFromCam set it from the main thread. The poll gives up after 10 replies without SSIDs,
	 * or after 10 s if the camera has no CGI support. A parse exception also ends it.
	 */
	private void makeSSIDListFromCGI(){
		Thread thd = new Thread(new Runnable(){
			public void run() {
				// Registers the UID with the manager when it is unknown, so a device object and
				// its P2P handle exist for the CGI call.
				P2PCam p2pCam = P2PCamMng.GetInstance().GetP2PCamByCamUID(m_strCnntAPUid);
				if (p2pCam == null) {
					addP2PCamByUID(m_strCnntAPUid);
					p2pCam = P2PCamMng.GetInstance().GetP2PCamByCamUID(m_strCnntAPUid);
				}
				long nDevId = 0L;
				if(p2pCam != null){
					nDevId = p2pCam.getCameraP2PHandle();
				}
				if(p2pCam != null){
					int nTmr = 10;
					int nDelay = 10;
					while (!m_bCGIWifiOK) {
						if(p2pCam.isSupportCGI()){
							String cmd = "/get_wifi_scan_result.cgi";
							String strResult = nvcP2PComm.P2PDevCGIProc(nDevId,cmd,3);
							// A reply only counts when it contains "200" and "ap_ssid"; any other
							// reply falls through to the one-second retry.
							if(strResult != null && strResult.contains("200")){
								if(strResult.length() > 1 && strResult.contains("ap_ssid")){
									try {
										makeValidCGIWifiList(strResult);
										if(m_arrWifiSSIDFromCGI != null && m_arrWifiSSIDFromCGI.length >=1){
											m_bCGIWifiOK = true;
										}
									} catch (Exception e1) {
										e1.printStackTrace();
										m_bCGIWifiOK = true;
									}
								}
							}
							if(!m_bCGIWifiOK){
								try {
									Thread.sleep(1000);
									if(--nDelay == 0){
										m_bCGIWifiOK = true;
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}else{
							try {
								Thread.sleep(1000);
								if(--nTmr == 0){
									m_bCGIWifiOK = true;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// Also reached after a null device lookup skips the loop body, so the flag is
					// always true when the thread ends.
					m_bCGIWifiOK = true;
				}
				m_bThdRunnding = false;
			}

			
		});
		// Set before start so preWifiSetupInfo does not launch a second poller while this one is
		// counted as running, and the poller's own reset at its end is not overwritten.
		m_bThdRunnding = true;
		thd.start();
		
	}
	
/**
 * Collects the quoted value after the first '=' of each segment holding "ap_ssid": the segment
 * ap_ssid='Home' gives Home, and ap_ssid='' gives an empty entry.
 */
private void makeValidCGIWifiList(String strResult) {
// 每条记录以分号分隔，形如 ap_ssid='...',ap_bssid=...,ap_type=...

		ArrayList<String> lstWifiList = new ArrayList<String>();
		String[] arr = strResult.split(";");
		// Needs more than five segments and skips the first four; a value shorter than two
		// characters throws, which the poller catches and treats as done.
		if(arr.length > 5){
			for(int i=4;i<arr.length;i++){
				if(arr[i].contains("ap_ssid")){
					int nPos = arr[i].indexOf("=");
					String ssid_ok = arr[i].substring(nPos+1);
					
					if(ssid_ok.equals("''")){
						lstWifiList.add("");
					}else{
						ssid_ok = ssid_ok.substring(1, ssid_ok.length()-1);
						lstWifiList.add(ssid_ok);
					}
				}
			}
		}
		// With no SSID found the previous array is kept, so preWifiSetupInfo's null reset is what
		// marks a fresh poll.
		if(lstWifiList.size() > 0){
			m_arrWifiSSIDFromCGI = new String[lstWifiList.size()];
			for(int i =0;i<lstWifiList.size();i++){
				m_arrWifiSSIDFromCGI[i] = lstWifiList.get(i);
			}
		}
	
	
	}
	/**
	 * Puts the saved SSID into the spinner list and binds it; an empty saved value changes
	 * nothing.
	 */
	public void UpdateLastWifiInfor(){
		String strWifiLast = m_db.GetSysConfigStringByKey("wf_ssid", "");
		if(strWifiLast.length() < 1)
			return;
		m_strSelSSID = strWifiLast;
		boolean bExists = false;
		if(m_apdWifiSSID != null && m_arrWifiSSID != null){

				for(int i=0;i<m_arrWifiSSID.length;i++){
					if(m_strSelSSID.equals(m_arrWifiSSID[i])){
						bExists = true;
						break;
					}
				}
				
				// Example: list {A, B} with saved C becomes {C, A, B}; a saved SSID already
				// present keeps its position.
				if(!bExists){
					String[] arrNew = new String[m_arrWifiSSID.length +1];
					arrNew[0] = strWifiLast;
					for(int i=1;i<arrNew.length;i++){
						arrNew[i] = m_arrWifiSSID[i-1];
					}
					m_arrWifiSSID = arrNew;
				}
			
		}else{
			m_arrWifiSSID = new String[1];
			m_arrWifiSSID[0] = strWifiLast;
		}
		
		bindValidWifiDataToListAdapter();// 把wifi的SSID填充到下拉列表
		
		
	}

	/**
	 * Rebuilds the adapter from m_arrWifiSSID on every call, then selects m_strSelSSID and fills
	 * the saved password only when the selection equals the saved SSID.
	 */
	private void bindValidWifiDataToListAdapter(){
		
		if(m_apdWifiSSID != null)
			m_apdWifiSSID = null;
		if(m_edSSID == null)
			return;
		String strLast = m_db.GetSysConfigStringByKey("wf_ssid", "");
		String strPwd = m_db.GetSysConfigStringByKey("wf_pwd", "");
		m_edSSID.setAdapter(null);
		m_apdWifiSSID = new ArrayAdapter(WIFISetupActivity.this,android.R.layout.simple_spinner_item,m_arrWifiSSID);
		m_apdWifiSSID.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_apdWifiSSID.notifyDataSetChanged();
		m_edSSID.setAdapter(m_apdWifiSSID);
		if(m_strSelSSID != null && m_strSelSSID.length()> 0){
			if(m_arrWifiSSID != null){
				for(int i=0;i<m_arrWifiSSID.length;i++){
					if(m_strSelSSID.equals(m_arrWifiSSID[i])){
						m_edSSID.setSelection(i);
						if(strLast.length() > 0){
							if(m_strSelSSID.equals(strLast)){
								m_edPwd.setText(strPwd);
							}
						}
						break;
					}
				}
			}
		}
		
	}
	/**
	 * Copies the phone's scan results into the spinner array and marks them usable only when there
	 * are more than two networks and the first does not contain "unknown" in any case.
	 */
	void makeSSIDListFronmAndroid(){
		if(mWifiList != null)
			mWifiList.clear();
		m_bAndroidMakeSSIDListOK = false;
		boolean bSSIDListOK = true;
		try {
			mWifiList =mWifiManager.getScanResults();
			m_arrWifiSSID = new String[mWifiList.size()];
			for (int i = 0; i < mWifiList.size(); i++) {
				String str = mWifiList.get(i).SSID;
				int nLen = str.length();
				// Strips surrounding double quotes: "Home" in quotes becomes Home; a two-character
				// value is kept as it is.
				if(nLen > 2){
					if(str.charAt(0) == '"' && str.charAt(nLen-1) == '"'){
						str = str.substring(1, --nLen);
					}
				}
				
				m_arrWifiSSID[i] = str;
			}
			// Two or fewer results, or a first entry containing "unknown", count as unusable and
			// send makeSSIDList to the device scan.
			if(m_arrWifiSSID.length <= 2){
				bSSIDListOK = false;
			}else if(m_arrWifiSSID[0].toLowerCase().contains("unknown")){
				bSSIDListOK = false;
			}
		} catch (Exception e) {
			bSSIDListOK=false;
		}
		
		m_bAndroidMakeSSIDListOK = bSSIDListOK;
	}
	
	boolean isValidSSIDListFromAndroid(){
		makeSSIDListFronmAndroid();
		return m_bAndroidMakeSSIDListOK;
	}

	/**
	 * Uses the phone's scan list when it passes the checks; otherwise shows the waiting dialog,
	 * starts the timer and polls the device for its own scan.
	 */
	void makeSSIDList(){
		if(isValidSSIDListFromAndroid()){
			closeDlogProgress();
			bindValidWifiDataToListAdapter();
			
			if(!b_Debug_SSID)
				return;
		}else{
			closeDlogProgress();
			StartRefreshWaiting(getString(R.string.str_WiFiSetup_RefreshWifiList));
			m_bStartWifiScan = true;
			m_bApResultRecvt = false;
			// Five polls about 2 s apart, after which makeSSIDListFromCam reports a timeout.
			m_nWifiScanWaitCnt = 5;
			startTimer();		
			makeSSIDListFromCam();
		}
		
		
	}
	/**
	 * Each call asks the device for its AP info and then takes the first result available: a
	 * received AP scan, a timeout, or the CGI list; with none it scans again and schedules itself
	 * 2 s later.
	 */
	void makeSSIDListFromCam(){

		nvcP2PComm.DevAPWifiInforDoRead() ;//让摄像头把 AP信息发送过来
		
		if(m_bApResultRecvt ){
			closeDlogProgress();
			cancleTimer();
			m_bStartWifiScan = false;
			List<P2PDataWifiApItem> lstAP = m_CamMnger.m_lstAPScanWifiAp;
			m_arrWifiSSID = new String[lstAP.size()];
			for (int i = 0; i < lstAP.size(); i++) {
				String strSSID = lstAP.get(i).ssid;
				m_arrWifiSSID[i] = strSSID;
			}
			m_bCGIWifiOK = true;// 配好wifi后，避免热点CGI去刷新，造成干扰
			bindValidWifiDataToListAdapter();
			if(!b_Debug_SSID)
				return;
		}
		// Example: a count of 5 is lowered by the calls at 0, 2, 4, 6 and 8 s, so the call at
		// about 10 s shows the timeout.
		if(m_nWifiScanWaitCnt == 0){
			closeDlogProgress();
			cancleTimer();
			showMsg(getString(R.string.stralm_oper_timeout));

			return;
		}
		// The CGI list also counts as received, so later AP scan replies are dropped by
		// onRecvDeviceAPScanResult.
		if(m_arrWifiSSIDFromCGI !=null && m_arrWifiSSIDFromCGI.length >= 1){
			m_arrWifiSSID = m_arrWifiSSIDFromCGI;
			bindValidWifiDataToListAdapter();
			closeDlogProgress();
			m_bApResultRecvt = true;
			m_bStartWifiScan = false;
			return;
		}
		
		--m_nWifiScanWaitCnt;
		nvcP2PComm.DevAPWifiInforScan();// 试图让摄像头自动扫码WIFI
		Message mscScanWifiResult = Message.obtain();
		mscScanWifiResult.what = MSG_REFRESH_WIFISCAN_RESULT;
		m_MsgHandler.sendMessageDelayed(mscScanWifiResult, 2000);
	}
	
	/**
	 * Device callback: ignored unless the step-two page is visible and a scan is pending or no
	 * result has arrived yet; otherwise it sets the flag and hands the refresh to the main thread.
	 */
	public void onRecvDeviceAPScanResult(){
		if(m_ContainerStep2.getVisibility() !=  View.VISIBLE)
			return ;
		if(!m_bStartWifiScan && m_bApResultRecvt )
			return;
		m_bApResultRecvt = true;
		Message msg = Message.obtain();
		msg.what=MSG_REFRESH_WIFISCAN_RESULT;
		m_MsgHandler.sendMessage(msg);
	}
	public void onRecvDeviceCGIWifiListResult(){

	}
	
	/**
	 * If the phone's SSID has a device hotspot shape, that SSID is used as the UID after 1.5 s;
	 * otherwise a 15-tick LAN search for a single device starts.
	 */
	private void checkWifiConnectStatus(){
		String strSSID = GetWIFI_SSID();
		
		nvcP2PComm.StartSehP2PDeviceStatus();
		
		if(IsUIDMode(strSSID)){
			StartRefreshWaiting(getString(R.string.str_WiFiSetup_CheckAP));
			Message msg = Message.obtain();
			msg.what = MSG_AP_CONNECTED;
			msg.obj = strSSID;
			m_MsgHandler.sendMessageDelayed(msg, 1500);
		}else{
			m_bPhoneWifiUnknown = true;
			ClearFindUIDList();
			StartRefreshWaiting(getString(R.string.str_WiFiSetup_CheckAP));
			m_nApCnntCheckCount = 15;
			if(m_Timer == null)
				startTimer();
			getValidCnntIDWithNoKnowingWifiList();
		}
	}
	

	/**
	 * Clears both AP config flags before adding; a UID already present only gets its new-device
	 * mark, and either way the tips screen and this activity finish.
	 */
	private void addAPCamToDevlist(String strCamUid) {
		
		m_db.updateSysConfigBooleanCfg("ap_oper", false);
		m_db.updateSysConfigBooleanCfg("ap_cnnt_oly", false);
		BeanCam dev = new BeanCam();
		dev.setUID(strCamUid);
		dev.setNeedUpdateCamName(false);
		
		if(P2PCamMng.GetInstance().HaveCameraThisUID(strCamUid,dev.getID())) {
			Toast.makeText(this, R.string.stralm_uid_exists, Toast.LENGTH_SHORT).show();
			P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(strCamUid);
			if(cam!=null)
				cam.m_bMAddNewDev = true;
			CamAddTipsActivity camAddTipsActivity = CamAddTipsActivity.getInstance();
			if(camAddTipsActivity != null){
				camAddTipsActivity.finish();
			}
			nvcP2PComm.StopWIFIConfig();
			finish();
			return;
		}else {
			P2PCamMng mCamMng = P2PCamMng.GetInstance();
			mCamMng.setQuickAddP2PCam(true);
			mCamMng.UpdateCurrCamInfor(dev);
		}
		
		P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(strCamUid);
		if(cam!=null)
			cam.m_bMAddNewDev = true;
		CamListActivity camListActivity = CamListActivity.getInstance();
		if(camListActivity != null){
			camListActivity.CameraListChanged();
		}
		CamAddTipsActivity camAddTipsActivity = CamAddTipsActivity.getInstance();
		if(camAddTipsActivity != null){
			camAddTipsActivity.finish();// 结束添加摄像头界面
		}
		nvcP2PComm.StopWIFIConfig();
		finish();
	}
	
	/**
	 * Accepts the only UID found after three consecutive checks see exactly one UID: the count
	 * goes 1, 2, 3 and proceeds at 3; zero or several UIDs reset it.
	 */
	void getValidCnntIDWithNoKnowingWifiList(){
		if(m_lstSehedUID.size() == 1){
			++m_nfindOneUIDTimer;
		}else{
			m_nfindOneUIDTimer = 0;
		}
		if(m_nfindOneUIDTimer > 2 && m_lstSehedUID.size() == 1){
			m_strCnntAPUid= m_lstSehedUID.get(0);
			closeDlogProgress();
			cancleTimer();
			m_bPhoneWifiUnknown = false;
			m_bApException=false;
			m_nApCnntCheckCount = -1;
			// With step two hidden this opens it; with step two shown, it only continues when the
			// setup button started the search.
			if(m_ContainerStep2.getVisibility() == View.GONE){
				switchPageAfterAPConnected(m_strCnntAPUid);
			}else{
				if(m_bWifiCfgBtnClicked){
					showDlogConfirmWifiInfor();
				}
			}
		}
	}
	
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
		public void onCancel(DialogInterface dialog) {
			closeDlogProgress();
		}
	};

	/**
	 * Does nothing once m_inst has been cleared in onStop or onDestroy; dismissal exceptions are
	 * caught and printed.
	 */
	void closeDlogProgress(){
		if(m_inst == null)
			return;
		try {
			if(m_procebar != null){
				if(m_procebar.isShowing())
					m_procebar.dismiss();
				m_procebar = null;
			}				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only one dialog at a time: while one is shown, later texts are dropped; the cancel listener
	 * clears the field so the next call can show again.
	 */
	void StartRefreshWaiting(String strShow){
		if(m_procebar != null)
			return;
		m_procebar=ProgressDialog.show(this, "", strShow, true,false,cancelListener);
		m_procebar.setCancelable(true);
	}
	
	/**
	 * Accepts three shapes: over 25 characters split by '-' into parts of more than 3, exactly 12
	 * and exactly 6 characters; exactly 15 characters split by '_' into three or more parts
	 * starting with a fixed prefix; or exactly 19 characters split by " - " into a fixed label and
	 * a 6-character part.
	 */
	boolean IsUIDMode(String str){// 判断SSID是否为设备热点名
		if(str.length() > 25){
		String[] arrStr  = str.split("-");
		if(arrStr == null || arrStr.length < 3 )
			return false;
		if(arrStr[0].length()> 3 && arrStr[1].length() == 12 && arrStr[2].length()==6)
			return true;
		}else if(str.length() == 15){
			String[] arrStr  = str.split("_");
			if(arrStr == null || arrStr.length < 3 )
				return false;
			if(arrStr[0].length()> 3 && arrStr[0].equals("ZGCS"))
				return true;
		}else if(str.length() == 19){
            String[] arrStr  = str.split(" - ");
            if (arrStr == null)
                return false;
            if (arrStr.length == 2 && arrStr[0].equals("Pet feeder") && arrStr[1].length() == 6)
                return true;
        }
		return false;
	}
	
	
	

/**
 * Returns an empty string when Wi-Fi is not connected, which IsUIDMode then rejects.
 */
public String GetWIFI_SSID(){
	
	if(MyPhoneISWIFIConnected() == false)
		return "";
	
	 WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
     WifiInfo winfo = wifiManager.getConnectionInfo();

     String strSSID = winfo.getSSID();
     int nLen = strSSID.length();
     if(nLen > 2 && strSSID.charAt(0) == '\"' && strSSID.charAt(nLen-1) == '\"'){
    	 --nLen;
    	strSSID = strSSID.substring(1, nLen); 
     }
     return strSSID;
}
/**
 * Asks the ConnectivityManager for the Wi-Fi network's state only, so mobile data does not count.
 */
boolean MyPhoneISWIFIConnected(){
      ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
      NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
      if(ni.isConnected())
      {
     	 return true;
      }else
      {
     	 return false;
      }
 }

	void showMsg(String strMsg){
		Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * Stops the timer and the library broadcast so no tick or broadcast outlives the activity.
	 */
	@Override
	protected void onDestroy(){
		if(m_procebar != null && m_procebar.isShowing())
			m_procebar.dismiss();
		closeDlogProgress();
		cancleTimer();
		nvcP2PComm.StopWIFIConfig();
		m_inst=null;
		super.onDestroy();
	}

	@Override
	protected void onStop(){
		m_bNeedCheckAp = true;
		nvcP2PComm.StopWIFIConfig();
		// Stops the CGI poller at its next loop check and marks it as not running.
		m_bCGIWifiOK=true;
		m_bThdRunnding = false;
		m_inst=null;
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event) {
		// During the countdown or the post-success wait, back asks for confirmation first;
		// otherwise it clears "ap_oper" and leaves normally.
		if(nKeyCode == KeyEvent.KEYCODE_BACK){
			//给用户提示，到底确定要退出，还是连接热点
			if(m_nWifiCfgTmv > 0 || m_nWifiCnntDelay > 0 ){
				showDlogAskExitWifiCfg();
				return true;
			}else{
				m_db.updateSysConfigBooleanCfg("ap_oper", false);
			}
		}
		return super.onKeyDown(nKeyCode, event);
	}
							
	/**
	 * On confirmation stops the broadcast, clears "ap_oper" and finishes; the dialog is skipped
	 * once the activity is finishing.
	 */
	private void showDlogAskExitWifiCfg() {
		AlertDialog.Builder confirm = new AlertDialog.Builder(this,R.style.DialogStyle);
		confirm.setTitle(getString(R.string.app_name)).setMessage(getString(R.string.str_AskExitCfg))
		.setPositiveButton(R.string.str_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_db.updateSysConfigBooleanCfg("ap_oper", false);
				nvcP2PComm.StopWIFIConfig();
				finish();
			}
		}).setNegativeButton(R.string.str_Cancel, null);
		Dialog alert = confirm.create();
		if(!WIFISetupActivity.this.isFinishing())
			alert.show();
	}                   
	
	
	void InitActivityControl(){
		
		m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
		m_llSwitchView = (RelativeLayout) findViewById(R.id.layCnntAP);// 切换视图,连接接热点的png
		m_layStep2 = (RelativeLayout)findViewById(R.id.layStep2);// 步骤2
		m_layApException = (LinearLayout)findViewById(R.id.layApException);//热点异常，提供可供选择解决方案
		m_layNoApFound = (WifiSetupExceptionItemLayout)findViewById(R.id.layNoAPFound);
		m_layNoApChecked = (WifiSetupExceptionItemLayout)findViewById(R.id.layNoApChecked);
		m_layNoApFound.setOnClickListener(this);
		m_layNoApChecked.setOnClickListener(this);
		
		m_lbTitle = (TextView)findViewById(R.id.lbTitle);
		if(m_bCnntAPOnly)
			m_lbTitle.setText(getText(R.string.str_AddDev_APMode));
		else 
			m_lbTitle.setText(getText(R.string.str_WIFISetup));
		m_lbCfgStep1 = (TextView)findViewById(R.id.m_lbCfgStp1);
		m_lbCfgStep1.setText(String.format("%s %s%s%s.", getString(R.string.str_Step1), getString(R.string.str_CamWifiSetup1),getString(R.string.str_getCameraAP),getString(R.string.str_SetupNote)));
		
		m_vpAPImageTip = (ViewPager)findViewById(R.id.vpAPTipImage);//显示提示连接热点的图片
		m_vpAPImageTip.setAdapter(new MyPagerAdapter());
		m_vpAPImageTip.setOnPageChangeListener(this);
		// Starts near the middle of the endless pager at a multiple of the image count: 1073741823
		// minus its remainder 3 modulo 5 gives 1073741820, which shows the first tip and leaves
		// room to swipe both ways.
		m_vpAPImageTip.setCurrentItem((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2 % m_lstImage.size()));
		
		m_btnCnntAPCheck = (Button)findViewById(R.id.btnCnntAPOK);// 切换视图,连接接热点的检查完成按钮
		m_btnCnntAPCheck.setOnClickListener(this);
		m_btnCnntAPCheck.setVisibility(View.GONE);// 不需要点击检查是否连接上热点按钮，直接自动扫描是否有摄像头连接上热点
		m_btnCnntDo = (Button)findViewById(R.id.btnCnntAPDo);
		m_btnCnntDo.setOnClickListener(this);
		notifyAutoPlayView();
		
		m_layWifiSetupPage1 = (LinearLayout)findViewById(R.id.layWifiSetup1);
		m_layWifiSetupPage1.setVisibility(View.VISIBLE);
		
		m_btnBack = (ImageButton)findViewById(R.id.btnBack);
		m_btnBack.setOnClickListener(this);
		// 会显示摄像头wifi设置的view
		Context context = this;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The step-two view is inflated once, hidden, and added to m_layStep2; its buttons and
		// fields are all looked up inside it.
		m_ContainerStep2 = inflater.inflate(R.layout.lay_wifisetup_step2_hdpro, null);
		m_ContainerStep2.setVisibility(View.GONE);
		m_layStep2.addView(m_ContainerStep2);
		
		m_lbStatus=(TextView)m_ContainerStep2.findViewById(R.id.lbShowProg);
		m_btnSetup=(Button)m_ContainerStep2.findViewById(R.id.btnSetupCamWIFI);
		m_btnSetup.setText(getResources().getString(R.string.str_StartsetupWIFI));
		m_btnSetup.setOnClickListener(this);
		m_btnSave=(Button)m_ContainerStep2.findViewById(R.id.btnSave);
		m_btnSave.setOnClickListener(this);
		m_btnSave.setVisibility(View.GONE);
		
		// 下拉列表框
		m_edSSID=(Spinner)m_ContainerStep2.findViewById(R.id.edSSID);
		
		m_btnReseh=(ImageButton)m_ContainerStep2.findViewById(R.id.btnRefresh);
		m_edPwd= (EditText)m_ContainerStep2.findViewById(R.id.edPwd);
		m_btnReseh.setOnClickListener(this);
		m_layCfgInfor = (LinearLayout)m_ContainerStep2.findViewById(R.id.layWifiConfigInfor);
		m_layDoWifiCfg = (RelativeLayout)m_ContainerStep2.findViewById(R.id.layDoWifiCfg);
		m_layDoWifiCfg.setVisibility(View.GONE);
		//HDPro页面
		m_imgShowPWD = (ImageView)m_ContainerStep2.findViewById(R.id.ivShowPwd);
        m_imgShowPWD.  setOnClickListener(this);
        m_lbCfgPostState =  (TextView)m_ContainerStep2.findViewById(R.id.lbCfgPostState);
        m_prgBar_HDPro = (TaskProgress)m_ContainerStep2.findViewById(R.id.prgBar_hdpro);
        m_prgBar_HDPro.showProgressText(false);
		m_prgBar_HDPro.setProgress(0);
		
		m_tvNetAndPass = (TextView)m_ContainerStep2.findViewById(R.id.tvNetAndPass);
		m_tvNetAndPass.setText(String.format(getString(R.string.str_Step2)+ getString(R.string.str_SetPWDaNet),getString(R.string.str_StartsetupWIFI)));

	}



	private void notifyAutoPlayView() {
		Message nofify = Message.obtain();
		nofify.what = MSG_NOTIFY_AUTOPLAY;
		m_MsgHandler.sendMessageDelayed(nofify, 2000);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v==m_btnCnntAPCheck){
			m_llSwitchView.setVisibility(View.VISIBLE);// 切换到连接热点视图，指导用户手机连接热点操作
			m_layApException.setVisibility(View.GONE);
			m_bApException = false;
			checkWifiConnectStatus();
		}else if(v==m_btnCnntDo){
			// Stores "ap_oper" before leaving for the system Wi-Fi settings so the next onResume
			// checks the hotspot.
			m_db.updateSysConfigBooleanCfg("ap_oper", true);
			m_db.updateSysConfigBooleanCfg("ap_cnnt_oly", m_bCnntAPOnly);
			m_bApException = false;
			startSystemWifiConfig();
		}else if(v == m_layNoApFound){
			startHelp("wifisetup_ap_notfound.html");
		}else if(v == m_layNoApChecked){
			startHelp("wifisetup_ap_notchecked.html");
		}else if(v==m_btnReseh){
			// Remembers the current selection first so rebinding after a refresh keeps it
			// selected.
			if(MyPhoneISWIFIConnected()){
				UpdateCurrSelSSID();
				requestRefreshNetworkPermissions();
				}
		}else if(v==m_btnSetup){
			// After success this button goes to the search activity instead of configuring again.
			if(m_bWIFIOK){
				Intent itent = new Intent(this,CamSehActivity.class);
				startActivity(itent);
				PostFinishMsg();
			}else{
				m_bWifiCfgBtnClicked = true;
				getConnectSSIDPwd();
				String strSSID = GetWIFI_SSID();
				if(IsUIDMode(strSSID)){
					showDlogConfirmWifiInfor();
				}else{

					// Phone not on a recognizable hotspot: run the single-UID search; since the
					// button flag is set, a found UID opens the confirm dialog.
					m_bPhoneWifiUnknown = true;
					ClearFindUIDList();
					StartRefreshWaiting(getString(R.string.str_WiFiSetup_CheckAP));
					m_nApCnntCheckCount = 15;
					nvcP2PComm.StartSehP2PDeviceStatus();
					if(m_Timer == null)
						startTimer();
					getValidCnntIDWithNoKnowingWifiList();
				}
			}
		}else if(v==m_btnSave){
			
			if(m_bWIFIOK){					
				ProcessSaveCamera();
			}else{
				finish();
			}
		}else if(v==m_imgShowPWD){
			m_bShowPwd = !m_bShowPwd;
			if(m_bShowPwd){
				m_edPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				m_imgShowPWD.setImageResource(R.drawable.password_show);
			}else{
				m_edPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				m_imgShowPWD.setImageResource(R.drawable.password_hidden);
			}
		}else if(v==m_btnBack){
			showDlogAskExitWifiCfg();
		}
	}
	
	
	


	/**
	 * Shows the SSID and password for confirmation; StartWIFIConfig runs only on OK.
	 */
	private void showDlogConfirmWifiInfor(){
		AlertDialog.Builder confirm = new AlertDialog.Builder(this,R.style.DialogStyle);
		String strPrompt = String.format(getString(R.string.strask_connect_wifi), m_strCfgSSID.trim(),m_strCfgSSIDPwd.trim());
		confirm.setTitle(getString(R.string.app_name)).setMessage(strPrompt)
		.setPositiveButton(R.string.str_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				StartWIFIConfig();
			}
		}).setNegativeButton(R.string.str_Cancel, null);
		Dialog alert = confirm.create();
		if(!WIFISetupActivity.this.isFinishing())
			alert.show();
	
	}
	

	
	/**
	 * An index outside the array, such as -1 with no selection, leaves the SSID empty for
	 * StartWIFIConfig to reject.
	 */
	private void getConnectSSIDPwd() {
		m_strCfgSSID = "";
		m_strCfgSSIDPwd = m_edPwd.getText().toString().trim();
		int nIndex = m_edSSID.getSelectedItemPosition();
		if(nIndex < 0 || nIndex >= m_arrWifiSSID.length)
			m_strCfgSSID = "";
		else
			m_strCfgSSID = m_arrWifiSSID[nIndex];
		
	}

	/**
	 * Checks the SSID and password, switches to the progress layout, stores the credentials as
	 * "wf_ssid" and "wf_pwd", resets the countdown state, starts the timer and the library
	 * broadcast, then tries a direct set.
	 */
	void StartWIFIConfig(){
		// Rejects choosing the hotspot itself as the target network, comparing without regard to
		// case.
		if(m_strCfgSSID.equalsIgnoreCase(m_strCnntAPUid)){
			Toast.makeText(WIFISetupActivity.this, R.string.stralm_invalid_ssid, Toast.LENGTH_SHORT).show();
			return;
		}
		if(m_strCfgSSID.length() < 1){
			Toast.makeText(WIFISetupActivity.this, R.string.stralm_InputSSID, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Example: empty passes, 5 characters pass, 6 fails, 8 or more pass; lengths 1 to 4 and 6
		// to 7 fail.
		if(m_strCfgSSIDPwd.length() > 0 && m_strCfgSSIDPwd.length() < 8 && m_strCfgSSIDPwd.length() != 5){//WPA密码长度8~63 WEP密码长度是5或13位数字
			Toast.makeText(WIFISetupActivity.this, R.string.stralm_WIFIPwdLenError, Toast.LENGTH_SHORT).show();
			return;
		}
		if(!isValidChars(m_strCfgSSID, false))
			return;
		if(!isValidChars(m_strCfgSSIDPwd, true))
			return;
		
		m_layDoWifiCfg.setVisibility(View.VISIBLE);
		m_lbTitle.setText(getString(R.string.str_SetupCamWIFI));
		m_layCfgInfor.setVisibility(View.GONE);
		
		m_nWifiCfgTmv = WIFI_CFG_TIME_HDPRO;
		m_db.updateSysConfigRec("wf_ssid", m_strCfgSSID.trim(), 0);
		m_db.updateSysConfigRec("wf_pwd", m_strCfgSSIDPwd.trim(), 0);
		m_nWifiCnntDelay = -1;
		m_bWifiCfgStart = true;
		m_bWifiCfgFound = false;
		startTimer();
		nvcP2PComm.StartWIFIConfig(m_strCfgSSID.trim(), m_strCfgSSIDPwd.trim(),m_strCnntAPUid.trim(), 0,0,1);
		
		preDoWifiConfig();
	
		String strMsg = String.format(getResources().getString(R.string.stralm_WIFICfgStart), m_nWifiCfgTmv);
		m_lbStatus.setText(strMsg);
	}
	
	/**
	 * An empty string passes; a password must also use only characters 0x20 to 0x7F. In both cases
	 * a backslash, 'x' and a third character above '7' fail: \x9 is rejected, \x41 passes.
	 */
	private boolean isValidChars(String strPwd,boolean bPwd) {
		boolean bRet = true;
		if(strPwd.equals(""))
			return bRet;
		for(int i=0;i<strPwd.length();i++){
			try {
				
				char ch = strPwd.charAt(i);
				if(bPwd){
					if ((ch < 0x20 || ch > 0x7F ) ) {
						ShowMsg(getString(R.string.str_invaliddata));
						bRet = false;
						break;
					}
					if (ch == '\\') {
						if ((i + 2) < strPwd.length() && strPwd.charAt(i + 1) == 'x') {
							if (strPwd.charAt(i + 2) > 0x37) {
								ShowMsg( getString(R.string.str_invaliddata));
								bRet = false;
								break;
							}
						}
					}
				}else{
					if (ch == '\\') {
						if ((i + 2) < strPwd.length() && strPwd.charAt(i + 1) == 'x') {
							if (strPwd.charAt(i + 2) > 0x37) {
								ShowMsg( getString(R.string.str_invaliddata));
								bRet = false;
								break;
							}
						}
					}
				}
				
			} catch (Exception e) {
				bRet = false;
				ShowMsg(getString(R.string.str_invaliddata));
				e.printStackTrace();
				break;
			}
		}
		return bRet;
	}

	void ShowMsg(String strMsg) {
		Toast toast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG);
		toast.show();
	}


	/**
	 * Gets or registers the device object for the hotspot UID and sends the credentials directly
	 * only if it is online; otherwise ProcessOnTimer keeps retrying.
	 */
	private void preDoWifiConfig() {
		
		m_Cam = m_CamMnger.GetP2PCamByCamUID(m_strCnntAPUid);
		if (m_Cam == null) {
			addP2PCamByUID(m_strCnntAPUid);
			m_Cam = m_CamMnger.GetP2PCamByCamUID(m_strCnntAPUid);
		}
		m_bCamSetWifi=false;
		if(m_Cam != null){
			if(m_Cam.ISDeviceOnline())
				m_bCamSetWifi = m_Cam.setDevWifiConnect(m_strCfgSSID.trim(), m_strCfgSSIDPwd.trim(), 0, 0);
		}
	}

	

	/**
	 * Ignores null; after deleting, the camera list screen is told to refresh.
	 */
	private void deleteExistingSetupP2PFeeder(P2PCam camNeedSetup) {
		if(camNeedSetup == null)
			return;
		m_CamMnger.DeleteCamera(camNeedSetup);
		CamListActivity activity = CamListActivity.getInstance();
		if(activity != null){
			activity.CameraListChanged();
		}
	}

	/**
	 * Registers the UID as a type-0 device unless the manager already has it.
	 */
	void addP2PCamByUID(String strCamUid) {
		BeanCam dev = new BeanCam();
		dev.setCamType(0);
		dev.setUID(strCamUid);
		
		if(P2PCamMng.GetInstance().HaveCameraThisUID(strCamUid,dev.getID())) return;
		P2PCamMng.GetInstance().UpdateCurrCamInfor(dev);
	}
	
	
	/**
	 * A hotspot UID longer than five characters takes priority over one found by search; with
	 * neither, the user is sent to the search activity. The finish message is posted in both
	 * cases.
	 */
	void ProcessSaveCamera(){
		
		// 保存摄像头
		if (m_strCnntAPUid.length() > 5) {// 有UID, 判断新加的摄像头是否存在
			m_strNewUID = m_strCnntAPUid;
		}
		
		
		if(m_strNewUID.length() > 0 ){
			AddCurrSelCameraNew(m_strNewUID);
			PostFinishMsg();
		}else{
			Intent itent = new Intent(this,CamSehActivity.class);
			startActivity(itent);
			PostFinishMsg();
		}
	}


	
	/**
	 * The short delay lets the current click handling finish before MSG_DO_FINISH tears down.
	 */
	void PostFinishMsg(){
		

		if(m_Timer != null)
			m_Timer.cancel();
		
		Message msg = Message.obtain();
		msg.what=MSG_DO_FINISH;
		m_MsgHandler.sendMessageDelayed(msg, 100);
	}
	void AddCurrSelCameraNew(String strUID){
		
		//创建保存对象
		BeanCam dev = new BeanCam();
		dev.setCamType(0);//摄像头类型
		dev.setUID(strUID);
		dev.setName("Cam");
		
		// An existing device only gets its reboot timer started.
		if(P2PCamMng.GetInstance().HaveCameraThisUID(strUID,dev.getID())) {
			startRebootTimer(strUID);
			return;
		}
		if(!AppCustomize.getInstance().UIDCheckOK(strUID)){
			Toast.makeText(WIFISetupActivity.this, R.string.stralm_UIDInvalid, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Clearing both counters ends the countdown and post-success work in later ticks.
		m_nWifiCfgTmv= -1;
		m_nWifiCnntDelay = -1;
		P2PCamMng CamMng = P2PCamMng.GetInstance();
		if(!CamMng.HaveCameraThisUID(strUID, 0)) {
			CamMng.UpdateCurrCamInfor(dev);
		}
		startRebootTimer(strUID);
		
		CamListActivity camListActivity = CamListActivity.getInstance();
		if(camListActivity != null)
			camListActivity.PostUpdateDevStatusMsg();
		
	}
	
	/**
	 * Does nothing when the manager has no device for the UID.
	 */
	void startRebootTimer(String strUID) {
		P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(strUID);
		if(cam != null)
			cam.startRebootTimer();
	}
	
	
	/**
	 * Reloads the SSID sources only after the network and Wi-Fi permissions are granted; a denial
	 * only shows a toast.
	 */
	private void requestRefreshNetworkPermissions(){
		PermissionsUtil.requestPermission(this, new PermissionListener() {
					@Override
					public void permissionGranted(String[] permissions) {
						preWifiSetupInfo();
					}

					@Override
					public void permissionDenied(String[] permissions) {
						Toast.makeText(WIFISetupActivity.this,
								WIFISetupActivity.this.getText(R.string.txt_wifisetup_PermissonTip),
								Toast.LENGTH_LONG).show();
					}
				}, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE);
	}
	

	
	
	
	/**
	 * Falls back to the saved SSID when nothing valid is selected.
	 */
	void UpdateCurrSelSSID(){
		int nIndex = m_edSSID.getSelectedItemPosition();
		if(nIndex < 0 || nIndex >= m_arrWifiSSID.length)
			m_strSelSSID = m_db.GetSysConfigStringByKey("wf_ssid", "");
		else
			m_strSelSSID = m_arrWifiSSID[nIndex];
	}
	protected void startHelp(String strTitle){
		Intent itent = new Intent(this,HelpActivity.class);
		itent.putExtra("title_help", strTitle);
		startActivity(itent);
	}
	/**
	 * 根据系统版本号跳到系统WI-FI配置界面
	 */
	private void startSystemWifiConfig() {
		Intent intent = null;
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Also resets the one-UID counter, so a new search needs three fresh consecutive matches.
	 */
	void ClearFindUIDList(){
		synchronized(m_lstSehedUID){
			m_lstSehedUID.clear();
			m_nfindOneUIDTimer=0;
		}
	}
	void AddFindUID(String strUIDShow,int nDevIP){
		synchronized(m_lstSehedUID){
		if(m_lstSehedUID.indexOf(strUIDShow) == -1){
			// A UID is kept once, and only when CamSehItem.DWORDtoIPAddr turns the device IP into
			// one fixed address.
			String strDevIP = CamSehItem.DWORDtoIPAddr(nDevIP);
			if(strDevIP.equals("192.168.10.1"))
				m_lstSehedUID.add(strUIDShow);
		}
		}
	}

	

/**
 * LAN search callback: collects UIDs while the SSID is unknown and, for the hotspot UID, marks it
 * found once the countdown is below 80 and forces the post-success check; each UID is then posted
 * to the main thread.
 */
public void OnRecvLanP2PDeviceSehRes_FromP2P(String strUIDShow,int nDevIP){
		if(m_bPhoneWifiUnknown){
			AddFindUID(strUIDShow,nDevIP);
		}
		if(m_bWIFIOK)
			return;
		if(m_strCnntAPUid.equals(strUIDShow)){
			if(!m_bNeedWaitWIfiCntOK){
				if(m_nWifiCfgTmv < 80)
				m_bWifiCfgFound = true;
			}
			if(m_bWifiCfgFound || (m_bWIFIOK && m_nWifiCnntDelay > 1)){
				m_nWifiCnntDelay = 1;
			}
		}
		Message msg = Message.obtain();
		msg.what = MSG_RECV_UID;
		msg.obj= strUIDShow;
		m_MsgHandler.sendMessage(msg);
		
	}


/**
 * Records only UIDs that the manager does not already hold, for ProcessSaveCamera.
 */
public void OnRecvNewUID(String strUID){
	if(m_nCfgType==0)
		return;
	if(!P2PCamMng.GetInstance().HaveCameraThisUID(strUID, 0)){
		m_strNewUID=strUID;
	}
}

@Override
public void onPageScrollStateChanged(int arg0) {
	
}

@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {
	
}

@Override
public void onPageSelected(int position) {
	previousPos = position%m_lstImage.size();
}


/**
 * Endless pager: Integer.MAX_VALUE pages that map onto the five tip images by position modulo the
 * list size.
 */
class MyPagerAdapter extends PagerAdapter{
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = m_lstImage.get(position%m_lstImage.size());
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	
}

	
	
}
