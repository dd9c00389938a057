/*
 * Shows up to four P2P camera streams in LayCamShow windows and lets the user select a window,
 * assign a camera from a list dialog, remove it, open it full screen, or open its configuration
 * behind a management password. Camera UIDs per window slot are read from and written back to
 * P2PCamMng.m_camWin4, and after every assignment change the four window handles are passed again
 * to P2PCommSev.Start4SoundPlayer. Incoming frames reach OnRecvVideoData and are offered to each
 * window in turn. Deferred work (loading saved cameras, repositioning the tool bar, refreshing
 * list status) goes through m_MsgHandler, and m_bPausePlay gates frames and status updates while
 * paused or while the full-screen view is open.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.LayCamShow;
import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

public class CamShow4Activity extends Activity implements View.OnClickListener,
		LayCamShow.OnLayCamShowEvent, CamListHelper.OnP2PCamlistSelectedIf {
	final public boolean m_bAutoPlay = false;
	/**
	 * Message codes switched on by m_MsgHandler; each must stay distinct.
	 */
	final int MSG_RELAYOUT_TOOLS = 0;
	final int MSG_TIMER = 1;
	final int MSG_LOAD_CAM = 2;
	final int MSG_CAM_STATUS = 3;
	/**
	 * Request code for the full-screen live screen; onActivityResult matches it to clear the
	 * pause.
	 */
	final int ACT_REQ_LIVE = 0;
	boolean m_bRuning = false;
	/**
	 * Also read by Win4Playthread on its own thread, so volatile keeps UI-thread writes visible
	 * there.
	 */
	volatile boolean m_bPausePlay = false;
	/**
	 * True until RelayoutToolsLayout has run once; while true the tool bar is placed at left 0
	 * because it has not been laid out yet.
	 */
	boolean m_bFirstLoadTools =true;
	P2PCam  m_openLiveCam =null;

	/**
	 * Index i is both the slot in m_camWin4 and the position of the handle passed to
	 * Start4SoundPlayer.
	 */
	private LayCamShow  m_win[];
	LayCamShow  m_curSelWin =null;
	private FrameLayout m_layTools;
	private RelativeLayout m_layTitle;
	private TextView m_lbTitle;
	private ImageView m_toolSetups;
	private ImageView m_toolDel;
	private ImageView m_toolClose;
	private ImageView m_imgWin1;
	private ImageView m_imgRefresh;
	EditText pwd;

	Thread	 m_thdPlay =null;

	/**
	 * Set in onStart and cleared in onDestroy, so getInstance returns null outside that span.
	 */
	static CamShow4Activity m_inst;
	/**
	 * When true, saved cameras load in onResume instead of onCreate; onDestroy resets it to false.
	 */
	public static boolean m_bSoundModeSwitch;
	
	private CamListHelper m_CamListHelper;

	public CamShow4Activity() {
		super();
	}

	public static CamShow4Activity getInstance()
	{
		return m_inst;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_cam_show4);

		m_win = new LayCamShow[4];
		m_CamListHelper = new CamListHelper();
		
		InitActivityControl();
		
		// Saved cameras are loaded 200 ms later through MSG_LOAD_CAM rather than inline.
		if(! m_bSoundModeSwitch)
		{
			Message msg = Message.obtain();
			msg.what = MSG_LOAD_CAM;
			m_MsgHandler.sendMessageDelayed(msg, 200);
		}
	}

	void InitActivityControl() {



		m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
		m_lbTitle = (TextView) findViewById(R.id.lbWin4Title);

		m_layTools = (FrameLayout) findViewById(R.id.layLiveTools);

		m_layTools.setVisibility(View.GONE);

		m_toolClose = (ImageView) findViewById(R.id.imgToolClose);
		m_toolSetups = (ImageView) findViewById(R.id.imgToolSetup);
		m_toolDel = (ImageView) findViewById(R.id.imgToolDel);

		m_imgWin1 = (ImageView) findViewById(R.id.imgWin1);
		m_imgRefresh = (ImageView) findViewById(R.id.imgRefresh);

		m_toolClose.setOnClickListener(this);
		m_toolDel.setOnClickListener(this);
		m_toolSetups.setOnClickListener(this);

		m_imgWin1.setOnClickListener(this);
		m_imgRefresh.setOnClickListener(this);

		m_win[0] = (LayCamShow) findViewById(R.id.camShow_Win1);
		m_win[1] = (LayCamShow) findViewById(R.id.camShow_Win2);
		m_win[2] = (LayCamShow) findViewById(R.id.camShow_Win3);
		m_win[3] = (LayCamShow) findViewById(R.id.camShow_Win4);

		// Each window reports its events to this activity and learns its slot index.
		for (int i = 0; i < m_win.length; i++) {
			m_win[i].CallCamShowEvent = this;
			m_win[i].SetupCamLayIndex(i);
		}

	}

	/**
	 * Loads the stored UID of each slot into the matching window, then restarts the sound player
	 * with the four resulting handles.
	 */
	void LoadSavedCameraWin() {

		int i;
		P2PCamMng mng = P2PCamMng.GetInstance();

		for (i = 0; i < m_win.length; i++) {
			m_win[i].LoadP2PCamera(mng.m_camWin4[i].m_strValue);
		}

		P2PCommSev sev = P2PCommSev.GetInstance();
		sev.Start4SoundPlayer(m_win[0].GetCameraHandle(),
				m_win[1].GetCameraHandle(), m_win[2].GetCameraHandle(),
				m_win[3].GetCameraHandle());
	}
	
	/**
	 * Pausing stops and refreshes every window and hides the tool bar; resuming only clears the
	 * flag and restarts nothing here.
	 */
	public void SetPauseAllPlayCam(boolean bPause )
	{
		if(bPause)
		{
			for (int i = 0; i < m_win.length; i++) {
				m_win[i].StopCurrentCamPlay();
				m_win[i].RefreshCameraStatus();
            }
			m_layTools.setVisibility(View.GONE);
		}
		m_bPausePlay = bPause;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
		     return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);

	}

	protected void onStart() {
		super.onStart();
		
		// Publishes this instance for getInstance; onStart and onResume both resend the handles
		// and the decoder mode and clear the pause.
		m_inst = this;
		
		P2PCommSev sev = P2PCommSev.GetInstance();
		if(sev!=null) 
			sev.Start4SoundPlayer(m_win[0].GetCameraHandle(),
				m_win[1].GetCameraHandle(), m_win[2].GetCameraHandle(),
				m_win[3].GetCameraHandle());
		
		nvcP2PComm.setP2PDecoderWorkMode(4, 0);
		
		m_bPausePlay = false;
		m_openLiveCam =null;
		
	}

	protected void onResume() {
		super.onResume();
		
		if(m_bSoundModeSwitch)
		{
			Message msg = Message.obtain();
			msg.what = MSG_LOAD_CAM;
			m_MsgHandler.sendMessageDelayed(msg, 200);
		}
		
		m_bPausePlay = false;
		nvcP2PComm.setP2PDecoderWorkMode(4, 0);
		
		P2PCommSev sev = P2PCommSev.GetInstance();
		if(sev!=null) 
			sev.Start4SoundPlayer(m_win[0].GetCameraHandle(),
				m_win[1].GetCameraHandle(), m_win[2].GetCameraHandle(),
				m_win[3].GetCameraHandle());
	}

	/**
	 * Stops the four-channel sound player and sets the pause, so OnRecvVideoData drops
	 * software-decoded frames and OnRecvCameraStatusChanged posts nothing.
	 */
	protected void onPause() {
		super.onPause();

		P2PCommSev.GetInstance().Exit4SoundPlayer();

		m_bPausePlay = true;
	}

	protected void onStop() {
		super.onStop();

	}

	protected void onDestroy() {
		
		// Clearing m_bRuning ends the Win4Playthread loop; the join waits at most one second
		// before the windows are stopped.
		m_bSoundModeSwitch = false;
		
		m_bRuning =false;
		if(m_thdPlay!=null)
		{
			try {
				m_thdPlay.join(1000);
			} catch (Exception e) {}
			m_thdPlay =null;
		}
		
		StopAllLiveCamera();
		
		m_inst = null;
		
		System.gc();
		super.onDestroy();
	}
	
	public void StopAllLiveCamera()
	{
		for (int i = 0; i < m_win.length; i++) {
			m_win[i].StopCurrentCamPlay();
		}
		m_openLiveCam = null;
	}
	
	/**
	 * Brings back the info button that OnCamShow_InforClick hid, only when the selected window
	 * holds a camera.
	 */
	void RestoreInforTools()
	{
		if(m_curSelWin!=null && m_curSelWin.m_Cam!=null)
			m_curSelWin.m_btnInfor.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Loading an empty UID empties the window and the slot is saved as empty; the lock matches
	 * Win4Playthread so it never reads m_camWin4 mid-change.
	 */
	void RemoveCurrentCamera()
	{
		if(m_curSelWin!=null)
		{
			synchronized (this) {
				m_curSelWin.LoadP2PCamera("");

				P2PCamMng.GetInstance().UpdateCamWin4Camera("",
						m_curSelWin.m_nCamIndex);

				P2PCommSev.GetInstance().Start4SoundPlayer(
						m_win[0].GetCameraHandle(), m_win[1].GetCameraHandle(),
						m_win[2].GetCameraHandle(), m_win[3].GetCameraHandle());
			}
		}
		
		m_layTools.setVisibility(View.GONE);		
	}

	public void onClick(View v) {
		if(v==m_toolClose)
		{
			RestoreInforTools();
			m_layTools.setVisibility(View.GONE);
		}
		else if(v==m_toolDel)
		{
			doAskDeviceRemove();
		}
		else if(v==m_imgWin1)
		{
			SwitchToFullScreen();		
		}
		else if(v==m_toolSetups)
		{
			// Configuration needs a selected window with a camera that is online; otherwise a
			// toast is shown and nothing opens.
			if(m_curSelWin==null || m_curSelWin.m_Cam==null) return;
			m_layTools.setVisibility(View.GONE);
			RestoreInforTools();
			if (!m_curSelWin.m_Cam.ISDeviceOnline()) {
				ShowMsg(getResources().getString(R.string.stralm_CameraOffLine));
				return;
			}
			ValidCurrentMngPwdAndCfg();
		}
		else if(v==m_imgRefresh)
		{

			// Refresh asks every window, empty or not, to play again.
			for (int i = 0; i < m_win.length; i++) {
				m_win[i].PlayP2PCamera(false, false);
			}

		}
	}

	/**
	 * Runs 10 ms after the first info click, once the tool bar has a width, and right-aligns it
	 * with the selected window. Example: window top 0, height 300, in slot 2 or 3 gives top
	 * 0+8+300+4 = 312.
	 */
	void RelayoutToolsLayout()
	{
		if(m_CamListHelper==null) return;
		int left,top;
		
		left = m_curSelWin.getRight()
				- m_layTools.getWidth();
		top = m_curSelWin.getTop() + 8;
		
		int h = m_curSelWin.getHeight();
		if(m_curSelWin==m_win[3] || m_curSelWin==m_win[2]){
			buttom_pos :
			{
				top+=h+4;
			}
		}
		

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(left, top, 0, 0);
		m_layTools.setLayoutParams(lp);
		m_bFirstLoadTools =false;
		
	}
	
	/**
	 * Selects the clicked window if it differs, places the tool bar at its upper right, hides the
	 * window's info button and shows the bar. Example for slot 3 with top 300, height 300: top =
	 * 300+8+300-4 = 604.
	 */
	public boolean OnCamShow_InforClick(LayCamShow curwin) {
		if (m_curSelWin != curwin)
			doCamShowWinSelect(curwin);

		int left,top;
		left = m_bFirstLoadTools ? 0 : m_curSelWin.getRight() - m_layTools.getWidth();
		top = m_curSelWin.getTop() + 8;
		
		int h = m_curSelWin.getHeight();
		if(m_curSelWin==m_win[3] || m_curSelWin==m_win[2]){
			buttom_pos :
			{
				top+=h+0;
			}
		}
		
		// Shifts the bar 4 px up and left.
		left -= 4;
		top  -= 4;
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(left, top, 0, 0);
		m_layTools.setLayoutParams(lp);
		m_curSelWin.HideCameraInforBtn();
		m_layTools.setVisibility(View.VISIBLE);
		
		// On first use a relayout is scheduled so the real width can be used for left.
		if(m_bFirstLoadTools)
		{
			Message msg = Message.obtain();
			msg.what = MSG_RELAYOUT_TOOLS;
			m_MsgHandler.sendMessageDelayed(msg, 10);
		}
		
		return false;
	}
	
	void ProcessTimerEvct()
	{
		if(m_bPausePlay) return;
		
		for (int i = 0; i < m_win.length; i++) {
        	
        }
	}

	/**
	 * If the window already holds a camera it plays; an empty window opens the camera list, whose
	 * choice arrives in OnP2PCamlistSelected. Reclicking the selected window first stops it in
	 * doCamShowWinSelect.
	 */
	public boolean OnCamShow_BtnAddClick(LayCamShow curwin) {

		doCamShowWinSelect(curwin);

		if (m_curSelWin.m_Cam != null)
			m_curSelWin.PlayP2PCamera(true, false);
		else
			DOSelectCameraFilter();

		return true;
	}
	/**
	 * Returns false without a selected camera. The grid is paused before the live screen starts,
	 * which gets the camera info and the caller tag "win4"; onActivityResult unpauses.
	 */
	boolean SwitchToFullScreen()
	{
		if(m_curSelWin!=null && m_curSelWin.m_Cam!=null) ;
		else 
			return false;
		
        m_openLiveCam = m_curSelWin.m_Cam;
		m_bPausePlay =true;
		System.gc();
    	m_curSelWin.PlayP2PCamera(false,false);
    	
		BeanCam cam = m_curSelWin.m_Cam.getCamInfor();
		Intent intlive = new Intent(CamShow4Activity.this,CamLiveSmpActivity.class);
	    intlive.putExtra("cam", cam );
	    intlive.putExtra("call_win", "win4");
	    startActivityForResult(intlive, ACT_REQ_LIVE);
		
	    m_bPausePlay = true;
		
		return true;
	}

	public boolean OnCamSelectClick(LayCamShow curwin) {

		doCamShowWinSelect(curwin);

		return true;
	}

	@Override
	public boolean OnCamLiveDoubleClick(LayCamShow curwin) {
		
		return false;
	}

	@Override
	public void OnP2PCamlistSelected(int camID, String strCamName) {

		P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamID(camID);
		if (cam == null) return;
		if (m_curSelWin == null)
			return;

		if (CheckCameraisLoaded(cam.GetUID())) {
			ShowMsg(getString(R.string.stralm_camera_started));
			return;
		}
		
		synchronized (this) {
			m_curSelWin.LoadP2PCamera(cam.GetUID());

			P2PCamMng.GetInstance().UpdateCamWin4Camera(cam.GetUID(),
					m_curSelWin.m_nCamIndex);

			P2PCommSev.GetInstance().Start4SoundPlayer(
					m_win[0].GetCameraHandle(), m_win[1].GetCameraHandle(),
					m_win[2].GetCameraHandle(), m_win[3].GetCameraHandle());
		}
		
	}

	@Override
	public void OnP2PCamlistCanceled() {

	}

	@Override
	public void OnP2PDevMngPwdOK() {

	}

	@Override
	public void OnP2PDevMngPwdError() {
	}

	/**
	 * Linear scan of all four windows by UID; empty windows are skipped, so an unassigned UID
	 * returns false.
	 */
	boolean CheckCameraisLoaded(String camuid) {
		for (int i = 0; i < m_win.length; i++) {
			if (m_win[i].m_Cam == null)
				continue;

			if (m_win[i].m_Cam.GetUID().equals(camuid))
				return true;
		}

		return false;
	}
	
	/**
	 * Places the camera in the first empty window, or does nothing if it is already shown or all
	 * four windows hold cameras.
	 */
	public void OnPlayCameraFromDevList(String camUID)
	{
		if (CheckCameraisLoaded(camUID)) 
			return;

		int index =-1;

		for (int i = 0; i < m_win.length; i++) {
			if (m_win[i].m_Cam==null) {
			   index = i;
			   break;
			}
		}

		if(index==-1) return;//no free window
		
		synchronized (this) {
			m_win[index].LoadP2PCamera(camUID);

			P2PCamMng.GetInstance().UpdateCamWin4Camera(camUID,	m_win[index].m_nCamIndex);
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==ACT_REQ_LIVE){
			
			m_bPausePlay = false;
		}
	}

	void ShowMsg(String msg) {
		Toast tastyToast;
		tastyToast = Toast
				.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG);
		tastyToast.show();
	}

	void DOSelectCameraFilter() {

		m_CamListHelper.ShowCameraSelectDlg(this.getResources().getString(R.string.str_Cam),  "", this, this, false);
	}

	/**
	 * Reselecting the current window stops its stream and hides the tool bar instead of toggling
	 * selection. Otherwise RestoreInforTools runs before m_curSelWin changes, so the old window
	 * gets its info button back.
	 */
	void doCamShowWinSelect(LayCamShow curwin) {
		if (m_curSelWin == curwin) {
			m_curSelWin.StopCurrentCamPlay();
			m_curSelWin.RefreshCameraStatus();
			m_layTools.setVisibility(View.GONE);
			return;
		}

		if (m_curSelWin != null)
			m_curSelWin.doSelected(false);
		
		RestoreInforTools();
		 
		m_layTools.setVisibility(View.GONE);
		m_curSelWin = curwin;
		m_curSelWin.doSelected(true);
	}

	void DoAdvanceConfig() {
		if (m_curSelWin != null && m_curSelWin.m_Cam != null) {
			// Cameras flagged to disable configuration open nothing.
			if(m_curSelWin.m_Cam.m_CamInfor.isDisableChdConfig())
				return ;
			
			Intent intconfig = new Intent(
					CamShow4Activity.this,
					CamConfigFunActivity.class);
			intconfig.putExtra("cam", m_curSelWin.m_Cam.getCamInfor());
			startActivity(intconfig);
		}
	}

	/**
	 * Expects a selected window with a camera, which onClick checks first. With a management
	 * password set, a password dialog is shown and its OK button goes to PwdCheckClickListener;
	 * otherwise configuration opens at once.
	 */
	public void ValidCurrentMngPwdAndCfg() {
		if (m_curSelWin.m_Cam.haveManagePwd()) {
			pwd = new EditText(this);
			pwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			AlertDialog.Builder dlgBuild = new AlertDialog.Builder(this,
					R.style.DialogStyle);
			dlgBuild.setTitle(getString(R.string.app_name));
			dlgBuild.setView(pwd);
			dlgBuild.setPositiveButton(getString(R.string.str_OK),
					new PwdCheckClickListener(this));
			dlgBuild.setNegativeButton(getString(R.string.str_Cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog dlg = dlgBuild.create();
			dlg.show();
			return;
		}
		DoAdvanceConfig();
	}

	/**
	 * Removal only runs after the user confirms with OK.
	 */
	public void doAskDeviceRemove() {
		AlertDialog.Builder dlgBuild = new AlertDialog.Builder(this,
				R.style.DialogStyle);
		dlgBuild.setMessage(getString(R.string.strask_removeCam));
		dlgBuild.setTitle(getString(R.string.app_name));

		dlgBuild.setPositiveButton(getString(R.string.str_OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RemoveCurrentCamera();
					}
				});

		dlgBuild.setNegativeButton(getString(R.string.str_Cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog dlg = dlgBuild.create();
		dlg.show();

	}
	
	/**
	 * While paused, frames are refused unless the hardware H.264 decoder is active. Otherwise each
	 * window is asked in order and the first that accepts the frame ends the search; false means
	 * no window took it.
	 */
	public boolean OnRecvVideoData(long nDevHandle, int nVideoWidth,
			int nVideoHeight, int nVideoFPS, int nVodeoKBS, int nChn,
			byte[] videoBuf, int nVideoBufLen, byte[] sps, byte[] pps) {

		
		if(m_bPausePlay)
		{
			if(!nvcP2PComm.isH264HWdecoder())
				return false;
		}

		for (int i = 0; i < m_win.length; i++) {
			if (m_win[i].OnRecvVideoData(nDevHandle, nVideoWidth, nVideoHeight,
					nVideoFPS, nVodeoKBS, nChn, videoBuf, nVideoBufLen, sps,
                    pps))
				return true;
		}

		return false;
	}


	
	/**
	 * Runs each message on the thread whose looper the handler was created on, here the thread
	 * creating the activity.
	 */
	private Handler m_MsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_RELAYOUT_TOOLS:
				RelayoutToolsLayout();
				break;
			case MSG_TIMER:
				ProcessTimerEvct();
				break;
			case MSG_LOAD_CAM:
				LoadSavedCameraWin();
				break;
			case MSG_CAM_STATUS:
				UpdateCameraListStatus();
				break;
			default:
			}
			
		}
	};
	
	void UpdateCameraListStatus()
	{
		if(m_CamListHelper!=null)
			m_CamListHelper.UpdateCamListCameraStatus();
	}
	
	public boolean OnCamSpeakerChanged(LayCamShow curwin, boolean bSpeaker) {
		return true;
	}
	
	/**
	 * Refuses while paused; otherwise the list refresh is posted to m_MsgHandler instead of
	 * running on the caller's thread.
	 */
	public boolean OnRecvCameraStatusChanged()
	{
		if(m_bPausePlay) return false;
		
		Message msg = Message.obtain();
		msg.what = MSG_CAM_STATUS;
		m_MsgHandler.sendMessage(msg);
		
		return true;
	}
	
	// Cycles through the four saved windows and requests live data for online cameras that are not streaming
	class Win4Playthread implements Runnable {
		/**
		 * Wakes every 100 ms and acts on every third wake, about every 300 ms, checking one slot
		 * per pass, so each of the four slots comes round about every 1.2 s. Exceptions are logged
		 * and the loop keeps going.
		 */
		public void run() {
			int tmcnt = 0;
			int curcam =0;
			Log.d("CamShow4Activity", "Win4Playthread Start !");
			
			while (m_bRuning) {
				
				try {
					Thread.sleep(100);
					tmcnt++;
					
					if(tmcnt < 3) continue;
					
					tmcnt =0;
					
					// While paused an extra 200 ms sleep slows polling.
					if(m_bPausePlay)
					{
						Thread.sleep(200);
						continue;
					}
					
					// Same lock as the slot updates, so a slot is never read halfway through a
					// change.
					synchronized (CamShow4Activity.this) {
						P2PCamMng pcm = P2PCamMng.GetInstance();
						
						// Wraps the round-robin index back to slot 0 after slot 3.
						if(curcam > 3) curcam =0;
						
						String strCamUID = pcm.m_camWin4[curcam].m_strValue;
						curcam++;
						// UIDs of length 0 or 1 count as an empty slot.
						if(strCamUID.length()>1){
							P2PCam CurCam = pcm.GetP2PCamByCamUID(strCamUID);
							if (CurCam != null && CurCam.ISDeviceOnline() && !CurCam.ISLiveMedia()) {
								{
									// Live data is requested only when the relay check returns a
									// positive value.
									if (CurCam.CheckAndRequRelayConnect() > 0)
										CurCam.RequLiveData(true, false);
								}
							}
						}

						
					}
					
				} catch (Exception e) {
					Log.e("CamShow4Activity", "Win4Playthread !" + e.getLocalizedMessage());
				}
				
			}
			
			
			Log.d("CamShow4Activity", "Win4Playthread Stop!");
		}
	}

}
