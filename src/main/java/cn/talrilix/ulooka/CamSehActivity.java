/*
 * Screen that searches for cameras and lets the user pick one that was found. While the screen is
 * resumed, a daemon Timer posts MSG_TIMER every 5 seconds to m_MsgHandler, which calls
 * ResearchCamera to age the listed items and start a new device search. Found devices arrive
 * through PostRefreshMsg and are added to CamSehListApd on the handler's thread. The static
 * instance from GetInstance is how results reach this screen, and it is null after onDestroy.
 * Picking a row either registers the camera with P2PCamMng and returns its UID, or, when the
 * screen was started with a start_from extra, returns the UID and LAN address to the caller.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.Timer;
import java.util.TimerTask;

public class CamSehActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static CamSehActivity m_inst = null;
	private final int REQ_ADD_CAM = 1;

	private RelativeLayout m_layTitle;
	public Toast toast = null;

	private ImageButton m_btnSeh;
	private ImageButton m_btnBack;
	private ListView m_lstSeh;
	private int m_nStartFrmAdd = 0; // 是否是从添加摄像机界面中开始searchCam

	public static CamSehActivity GetInstance() {
		return m_inst;
	}

	private Timer m_Timer;
	public CamSehListApd m_CamListApd;

	private static final int MSG_REFRESH = 1;
	private static final int MSG_TIMER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_cam_seh);

		m_CamListApd = new CamSehListApd(this);
		Intent intent = getIntent();
		// Any non-null start_from value selects the mode where a picked camera is handed back
		// instead of registered.
		String strFrom = (String) intent.getSerializableExtra("start_from"); // 用来表明，是从ADD摄像机开始进行的搜索
		if (strFrom != null) {
			m_nStartFrmAdd = 1;
		} else {
			m_nStartFrmAdd = 0;
		}
		InitActivityControl();
		m_inst = this;
		m_Timer = new Timer(true); // 定时搜索摄像机
	}

	void InitActivityControl() {
		m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);

		m_btnSeh = (ImageButton) findViewById(R.id.btnReSeh);
		m_btnSeh.setOnClickListener(this);

		m_lstSeh = (ListView) findViewById(R.id.lstFun);
		m_lstSeh.setAdapter(m_CamListApd);
		m_lstSeh.setOnItemClickListener(this);

		m_btnBack = (ImageButton) findViewById(R.id.btnBack);
		m_btnBack.setOnClickListener(this);
	}

	// 用来响应搜索到摄像头的消息，相当于在搜索设备过程中增加摄像头
	public void PostRefreshMsg(CamSehItem item) {
		// Can be called from any thread. The item is handed to m_MsgHandler, so adding it to the
		// adapter and calling notifyDataSetChanged happen on the handler's thread.
		Message msg = Message.obtain();
		msg.what = MSG_REFRESH;
		msg.obj = item;
		m_MsgHandler.sendMessage(msg);
	}

	private Handler m_MsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH: {
				CamSehItem item = (CamSehItem) msg.obj;
				// The item has been taken into a local, so the message no longer holds it.
				msg.obj = null; // 消息处理后将绑定变量清空
				if (item != null) {
					m_CamListApd.AddNewSehCamera(item);
					m_CamListApd.notifyDataSetChanged();
				}
			}
				break;

			case MSG_TIMER:
				ResearchCamera();
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		public void run() {
			Message msg = Message.obtain();
			msg.what = MSG_TIMER;
			m_MsgHandler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		m_inst = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		showSearchTip();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// A cancelled Timer can't schedule tasks again, so it is dropped here and showSearchTip
		// makes a new one on resume.
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
		}
	}

	private void showSearchTip() {

		if (m_Timer == null) {
			m_Timer = new Timer(true);
		}
		try {
			// A TimerTask can be scheduled only once, so a new one is made on each resume. The
			// first tick comes after 5000 ms, then one every 5000 ms.
			task = new TimerTask() {
				public void run() {
					Message msg = Message.obtain();
					msg.what = MSG_TIMER;
					m_MsgHandler.sendMessage(msg);
				}
			};
			m_Timer.schedule(task, 5000, 5000);
		} catch (Exception e) {
		}

		// Searches at once instead of waiting for the first tick.
		ResearchCamera();
	}

	void ResearchCamera() {
		// ClearAllSehItems only drops items whose search countdown has run out, so devices found
		// recently stay listed while the new search runs.
		m_CamListApd.ClearAllSehItems();
		m_CamListApd.notifyDataSetChanged();

		nvcP2PComm.StartSehP2PDeviceStatus();
	}

	private int m_CamTypeSeled;
	BeanCam m_cam;
	private String m_UIDSeled ;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		CamSehItem item = (CamSehItem) m_CamListApd.getItem(pos);
		if (item == null)
			return;

		// Cameras that P2PCamMng already has can't be selected.
		if (item.ISCameraAdded())
			return;

		if (item.getUID().equals("Missing_UID.Contact_seller.")) {
			showMsg(getString(R.string.str_MissingUid));
			return;
		}
		
		
		// Started normally: the camera is registered here, and only its UID is returned.
		if(m_nStartFrmAdd == 0){
			m_cam = new BeanCam();
			m_UIDSeled = item.getUID();
			m_cam.setUID(m_UIDSeled);
			m_cam.setNeedUpdateCamName(false);
			
			// The result is set and the screen closed only when checkAndCompCamInfor accepts the
			// UID.
			if (switchToP2PDevList(item.getLanIp())) {
				Intent intent = new Intent();
				intent.putExtra("new_uid", m_UIDSeled);
				setResult(RESULT_OK, intent);
				finish();
			}
		}else{//从添加摄像机界面过来的
			// This intent is only result data. setResult does not start CamDetailActivity.
			Intent intent = new Intent(CamSehActivity.this, CamDetailActivity.class);
			intent.putExtra("bar_code", item.getUID());
			intent.putExtra("cam_lanip", CamSehItem.DWORDtoIPAddr(item.getLanIp()));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	P2PCamMng pmng = null;

	private boolean switchToP2PDevList(int nip) {

		if (!checkAndCompCamInfor())
			return false;
		if (pmng == null)
			pmng = P2PCamMng.GetInstance();

		pmng.setQuickAddP2PCam(true); // 设置是快速添加的
		pmng.UpdateCurrCamInfor(m_cam);
		// If the manager now holds the camera, it is marked as newly added and its LAN address is
		// stored in dotted form.
		P2PCam cam = pmng.GetP2PCamByCamUID(m_cam.getUID());
		if (cam != null) {
			cam.m_bMAddNewDev = true;
			cam.getP2PInfor().setMyIP(CamSehItem.DWORDtoIPAddr(nip)); // 记住IP
		}

		return true;
	}

	private boolean checkAndCompCamInfor() {

		// A UID that P2PCamMng already has is rejected with a toast. Otherwise the camera type is
		// set from the UID prefix.
		boolean bExist = P2PCamMng.GetInstance().HaveCameraThisUID(m_UIDSeled,
				m_cam.getID());// 找一找，原来是否已经有此id的设备
		if (bExist) {
			Toast.makeText(CamSehActivity.this, R.string.stralm_uid_exists,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		getCameraTypeValue();
		m_cam.setCamType(m_CamTypeSeled);
		return true;
	}

	// 根据UID前缀判断摄像机类型
	void getCameraTypeValue() {

		// The type is 0 unless the UID is longer than 10 chars and starts with PL2 (type 4) or LD2
		// (type 5). For example, a 12-char UID starting with PL2 gives 4.
		String szUID = m_UIDSeled;
		m_CamTypeSeled = 0;

		if (szUID.length() > 10)
		{
			if (szUID.charAt(0) == 'P' && szUID.charAt(1) == 'L'
					&& szUID.charAt(2) == '2') // PL2
			{
				m_CamTypeSeled = 4;
			} else if (szUID.charAt(0) == 'L' && szUID.charAt(1) == 'D'
					&& szUID.charAt(2) == '2') // LD2
			{
				m_CamTypeSeled = 5;
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v == m_btnSeh)
			ResearchCamera();
		else if (v == m_btnBack)
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQ_ADD_CAM:
			// Any result for REQ_ADD_CAM closes this screen.
			finish();
			break;
		}
	}

	public void showMsg(String msg) {

		// One Toast is reused, so a new message replaces the text already showing.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
