/*
 * Shows alarm records, optionally filtered by camera, in a RecyclerView through a sectioned
 * adapter fed by a database cursor. showCurretnAlarmRecords is the refresh path: onResume, a
 * camera choice from the filter dialog, the long-press delete dialog and PostMsgDataChanged all
 * lead to it. Each refresh closes the previous cursor and queries again with the selected camera
 * ID. A static instance, set in onCreate and cleared in onDestroy, lets other classes reach the
 * live screen.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.SectionedRecyclerView.CustomSectionedAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//显示报警信息
public class CamAlarmView extends Activity implements CamListHelper.OnP2PCamlistSelectedIf,CustomSectionedAdapter.RecyclerViewItemClickedListener{

	private CamListHelper 	m_CamListHelper=new CamListHelper();
	/**
	 * Title passed to the adapter on reload; it starts as the all-cameras string.
	 */
	private String			m_strCurrCamName="";
	public	boolean			m_bShowLoading=false;
	
	@BindView(R.id.vwRecycler) RecyclerView m_vwRecycler;
	@BindView(R.id.btnFilter) ImageButton btnFilter;
	@BindView(R.id.layTitle)
	RelativeLayout m_layTitle;

	private Unbinder unbinder;
	
	private static final int MSG_REFRESH = 1;  //刷新消息
	/**
	 * Created along with the activity, so its messages run on the main thread, which lets
	 * PostMsgDataChanged be called from other threads before the list is touched.
	 */
	private Handler m_MsgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH: {
					showCurretnAlarmRecords();
					break;
				}
			}
		}
	};
    
	/**
	 * Camera filter passed to the record query; it stays 0 until a camera is picked.
	 */
	private int 		m_nSelCamID=0;
	private DBCamStore	m_db=null;
	private CustomSectionedAdapter m_AdpAlarm=null;
	private SDCardTool				m_sdcard;
	@OnClick(R.id.btnFilter)
	public void onImageButtonFilterClicked(View v){
        if(v==btnFilter){
            // The choice comes back through OnP2PCamlistSelected, because this activity is passed
            // as the listener.
            m_CamListHelper.ShowCameraSelectDlg(getResources().getString(R.string.str_Cam),getResources().getString(R.string.str_Cam),this,this, false);
        }
	}

	private static CamAlarmView m_inst;
	public static CamAlarmView GetInstance(){
		return m_inst;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cam_alarm_view);
		unbinder= ButterKnife.bind(this);
		m_sdcard=new SDCardTool(this);
		m_strCurrCamName=getString(R.string.str_Title_AllCam);
		// Published for GetInstance. CamAlarmRecApd compares it with its own context before
		// entering selection mode.
		m_inst=this;
		m_layTitle=(RelativeLayout)findViewById(R.id.layTitle);
	}
	private Cursor 		m_csrAlarm;
	private void showCurretnAlarmRecords(){
		if(m_db==null)
			m_db=DBCamStore.getInstance();
		// The old cursor is closed before the new query, so each refresh holds only one open
		// cursor.
		closeDBCursor();
		m_csrAlarm=m_db.SehAlarmRecord(-1, m_nSelCamID);
		Log.i("CheckAlarm", "showCurretnAlarmRecords...m_AdpAlarm.Null:"+Boolean.toString(m_AdpAlarm==null)+";  Cursor.count:"+m_csrAlarm.getCount());
		// The first call creates the adapter and layout manager. Later calls hand the new cursor
		// to the existing adapter and redraw.
		if(m_AdpAlarm==null){
        	m_AdpAlarm=new CustomSectionedAdapter(this, m_csrAlarm, new Date(), 3);
			m_AdpAlarm.setRecycleViewItemEventListener(this);
			m_vwRecycler.setAdapter(m_AdpAlarm);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			m_vwRecycler.setLayoutManager(layoutManager);
			m_vwRecycler.setHasFixedSize(true);
        } else {
        	//重新加载Cursor中的数据
			m_AdpAlarm.reloadDataWithDate(m_strCurrCamName, m_csrAlarm, new Date());
			m_AdpAlarm.notifyDataSetChanged();
		}
	}
	
	private void closeDBCursor(){
		if(m_csrAlarm!=null){
			m_csrAlarm.close();
			m_csrAlarm=null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showCurretnAlarmRecords();
	}
	
	@Override
	protected void onDestroy() {
		unbinder.unbind();
		closeDBCursor();
		// Cleared so GetInstance no longer returns a destroyed activity.
		m_inst=null;
		super.onDestroy();
	}
	
	public void ShowCurrentRecords(){
		
	}
	
	/***********************CamListHelper.OnP2PCamlistSelectedIf***********************/
	@Override
	public void OnP2PCamlistSelected(int nCameraID, String strCamName) {
		if(nCameraID<0)
			return;
		m_nSelCamID=nCameraID;
		m_strCurrCamName=strCamName;
		// For ID 0 with a trimmed name longer than two characters, the first and last characters
		// are cut, so a name like "<All>" becomes "All".
		if((nCameraID==0)&&(strCamName.trim().length()>2)){
			m_strCurrCamName=m_strCurrCamName.substring(1, m_strCurrCamName.length()-1);
		}
		showCurretnAlarmRecords();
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

	@Override
	public void onRecycleViewItemClicked(final View view, final int section, int position) {
		if (m_AdpAlarm == null)
			return;
		if(m_sdcard==null)
			m_sdcard=new SDCardTool(this);
		List<AlarmRecItem> viewRecs = new ArrayList<AlarmRecItem>();
		final BeanAlamRec alarmRec = (BeanAlamRec)m_AdpAlarm.getItem(section,position);
		if(alarmRec!=null){
			// Tries image indexes 0 to 2 and keeps only those that load, labelling each with the
			// alarm time followed by "-" and the index. If none load, no viewer opens.
			for(int i=0;i<3;i++){
				String filePath=m_sdcard.MakeCameraAlarmImgFile(alarmRec.getUID(), alarmRec.getAlmID(), alarmRec.getAlmTime(), i);
				Bitmap bmp=ImageTools.LoadSDCardImageToSize(filePath, 0, 0);
				if(bmp!=null){
					String alarmName=alarmRec.getAlmTime()+"-"+i;
					AlarmRecItem item=new AlarmRecItem(filePath,alarmName);
					viewRecs.add(item);
				}
			}
		} else {
			return;
		}
		if(viewRecs.size()>0){
			// The viewer receives the list, a starting index of 0 and a flag marking these as
			// alarm images.
			Intent intent = new Intent(this, CamSnapshotViewItem_HDPro.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean_recs", (Serializable) viewRecs);
			bundle.putInt("bean_rec_index", 0);
			bundle.putBoolean("is_alarm_rec", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onRecyclerViewItemEditClicked(View view, int section, int position) {

	}

	@Override
	public void onRecyclerViewItemLongClicked(View view, final int section, final int position) {
		if (m_AdpAlarm == null)
			return;
		String[] items=new String[]{getResources().getString(R.string.str_DelAlarmRec),getResources().getString(R.string.str_delAll)};
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.str_Alarm)).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 deletes the tapped record and its three images. Item 1 deletes all
				// records, but only when the tapped record's alarm ID is not 0. Either way, the
				// list is queried again.
				if(which==0){
					BeanAlamRec tagRec = (BeanAlamRec)m_AdpAlarm.getItem(section, position);
					if (tagRec != null && m_db != null) {
						m_db.DeleteAlarmRec(tagRec.getAlmID());
						for(int i=0; i<3; i++){
							m_AdpAlarm.deleteAlarmRecImage(tagRec, i);
						}
					}
				}else if(which==1){
					if(((BeanAlamRec)m_AdpAlarm.getItem(section, position)).getAlmID()!=0)
					m_AdpAlarm.deleteAllAlarmRec();					
				}
				showCurretnAlarmRecords();
			}
		}).setNegativeButton(getString(R.string.str_Cancel),null);
		Dialog dlg=builder.create();
		// The dialog is not shown once the activity is finishing.
		if(isFinishing())
			return;
		dlg.show();
	}

	public void PostMsgDataChanged(){
		// Does nothing until the first refresh has created the adapter.
		if (m_AdpAlarm == null)
			return;
		Message msg = Message.obtain();
		msg.what = MSG_REFRESH;
		m_MsgHandler.sendMessage(msg);
	}

	public void EnterSelectMode(){
		
	}

	@Override
	public void onAllFilesDeleted() {
		
	}
}
