/*
 * Adapter for the search screen's list of found cameras, kept in a LinkedList guarded by m_lock.
 * OnRecvNewSehItem wraps each search result in a CamSehItem and posts it to CamSehActivity, whose
 * handler calls AddNewSehCamera. A UID that is already listed only has its countdown reset.
 * ClearAllSehItems, called at the start of each search, counts every item down and removes the
 * ones that have run out.
 */
package cn.talrilix.ulooka;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CamSehListApd extends BaseAdapter {

	private List<CamSehItem> m_lstCam = new LinkedList<CamSehItem>();
	private Lock m_lock = new ReentrantLock();
	CamSehActivity m_Context = null;
	
	public CamSehListApd(CamSehActivity context) {
		m_Context = context;
	}

	
	/**
	 * Does nothing if no CamSehActivity instance exists, so results that arrive after the screen
	 * is destroyed are dropped.
	 */
	public void OnRecvNewSehItem(String uid, int nDvType, int nWanIP, int nWanPort, int nLanIP, int nLanPort, int nLanAppPort, int nLanSeh ) {
		CamSehActivity inst = CamSehActivity.GetInstance();
		if (inst != null)
			inst.PostRefreshMsg(new CamSehItem( uid,  nDvType,  nWanIP,  nWanPort,  nLanIP,  nLanPort,  nLanAppPort,  nLanSeh));	
	}


	private static final int MSG_SHOW_WRONGUID_TOAST = 0;   //用来显示UID目前不可用的提示框
	private Handler m_MsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_WRONGUID_TOAST:
				m_Context.showMsg(m_Context.getString(R.string.stralm_UIDInvalid));
				break;
			}
		}
	};

	/**
	 * Accepts two UID shapes. A UID over 25 chars must split on '-' into at least three parts: the
	 * first longer than 3 chars, the second 12 and the third 6. A 15-char UID must split on '_'
	 * into at least three parts with ZGCS first. Any other length fails.
	 */
	private boolean isUIDOK(String uid) {
		if (uid.length() > 25) {		// 前缀-12位-6位
			String[] arr = uid.split("-");
			if ((arr == null) || (arr.length < 3)) {
				return false;
			}

			if (arr[0].length() <= 3 || arr[1].length() != 12 || arr[2].length() != 6) {
				return false;
			}

			return true;
		}
		else if (uid.length() == 15) {  	// ZGCS_..._...
			String[] arr = uid.split("_");
			if ((arr == null) || (arr.length < 3)) {
				return false;
			}

			if (arr[0].length() <= 3 || !arr[0].equals("ZGCS")) {
				return false;
			}

			return true;
		}
		return false;		
	}

	public void AddNewSehCamera(CamSehItem cam){
		
		CamSehItem ct = GetItemByUID(cam.getUID());
		// A UID seen again keeps its existing entry and position, so the list never holds the same
		// UID twice.
		if(ct != null){
			ct.ResetSehTimes(); // 重新记数
			return;
		}
		
		m_lock.lock();
		try {
			m_lstCam.add(cam);
			
		} finally {
			m_lock.unlock();
		}
		

	}
	
	public void ClearAllSehItems() {
		m_lock.lock();
		try {
			// Items are removed through the iterator so the list can be changed while it is
			// walked.
			Iterator<CamSehItem> iter = m_lstCam.iterator();
			while (iter.hasNext()) {
				CamSehItem item = iter.next();
				if ( item.CheckAndISSehTimesOut() ) 
					iter.remove();
			}

		} finally {
			m_lock.unlock();
		}
	}
	public CamSehItem GetItemByUID(String uid) {
		m_lock.lock();
		try {
			Iterator<CamSehItem> iter = m_lstCam.iterator();
			CamSehItem item;
			while (iter.hasNext()) {
				item = iter.next();
				if (item.ISSameCamera(uid)) {
					return item;
				}
			}

		} finally {
			m_lock.unlock();
		}

		return null;
	}
	@Override
	public int getCount() {
		
		return m_lstCam.size();
	}

	@Override
	public Object getItem(int nPosIndex) {
		Object obj = null;

		m_lock.lock();
		try {
			// Out-of-range positions give null instead of an exception, and getView then leaves
			// that row's texts unset.
			if (nPosIndex < 0 || nPosIndex >= m_lstCam.size()) {
				obj = null;
			}else
				obj = m_lstCam.get(nPosIndex);

		} finally {
			m_lock.unlock();
		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup arg2) {
		LayoutInflater inflater = LayoutInflater.from(m_Context);
		itemView = inflater.inflate(R.layout.lstitem_camsehitem, null);

		TextView lbRecFile = (TextView) itemView
				.findViewById(R.id.lbMoveDetLevel);
		TextView lbItemStatus = (TextView) itemView
				.findViewById(R.id.lbItemStatus);
		TextView lbItemIPAddr = (TextView) itemView
				.findViewById(R.id.lbItemIPAddr);

		CamSehItem item = (CamSehItem) getItem(pos);
		if (item != null) {

			lbRecFile.setText(item.getUID());
			
			String sAppAddr = item.GetLanAppAdder();		
			lbItemIPAddr.setText(m_Context.getResources().getString(R.string.str_LanIPAddr)	 + " : " + sAppAddr );
			
			// The added state was fixed when the item was built. It is not read again from the
			// manager.
			if(item.ISCameraAdded()){
				lbItemStatus.setText(R.string.str_CamExists);
				lbItemStatus.setTextColor(m_Context.getResources().getColor(R.color.clr_Black));
			}else{
				
				lbItemStatus.setText(R.string.str_NewCamera);
				lbItemStatus.setTextColor(m_Context.getResources().getColor(R.color.clr_Blue));
			}
		}

		return itemView;
	}

}
