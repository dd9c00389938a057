/*
 * Lists the recording files of one P2PCam. The adapter keeps no list of its own: getCount and
 * getItem read the camera's m_sdrecFileList each time. SetupP2PCam must be called first. Until
 * then the list is empty, the handle is 0, and refresh and delete do nothing. RefreshSDCardFiles
 * and DeleteRecFile pass requests on to the camera. Delete then calls notifyDataSetChanged so the
 * view reads the camera's list again.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PDataRecFileItem;

public class CamSDCardRecFilesApd extends BaseAdapter {

	public P2PCam m_Cam = null;
	private Context m_Context = null;

	public CamSDCardRecFilesApd(Context context) {
		m_Context = context;
	}

	public void SetupP2PCam(P2PCam cam) {
		m_Cam = cam;
	}

	public void RefreshSDCardFiles(boolean bFromCam) {
		if (m_Cam == null)
			return;

		// Only when bFromCam is true are the recording config and the file list requested from the
		// device before reading. With false, only the camera's current file data is read again.
		if (bFromCam) {
			m_Cam.requDevSDCardRecordCfg();
			m_Cam.readDevSDCardRecConfig();
			m_Cam.reqSDCardFiles();
		}
		m_Cam.readDevSDCardFiles();
	}

	public long GetCameaP2PHandle() {
		if (m_Cam == null)
			return 0;
		return m_Cam.getCameraP2PHandle();
	}

	public void DeleteRecFile(String filePath) {
		if (m_Cam == null)
			return;

		m_Cam.delSDCardrecFile(filePath);
		notifyDataSetChanged();
	}

	/**
	 * Looks up the row's item and deletes it by its NamePath. A position with no item does
	 * nothing.
	 */
	public void DeleteRecFile(int pos) {
		P2PDataRecFileItem item = (P2PDataRecFileItem) getItem(pos);
		if (item == null)
			return;
		DeleteRecFile(item.NamePath);
	}

	@Override
	public int getCount() {

		if (m_Cam == null)
			return 0;
		return m_Cam.m_sdrecFileList.size();
	}

	@Override
	public Object getItem(int pos) {

		if (m_Cam == null)
			return null;
		return m_Cam.GetSDCardRecFileAtPos(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup arg2) {
		LayoutInflater inflater = LayoutInflater.from(m_Context);
		// A new row is inflated on every call, so the itemView passed in is never reused.
		itemView = inflater.inflate(R.layout.lstitem_rec, null);

		ImageView imgLogo = (ImageView) itemView.findViewById(R.id.imgRecLogo);
		TextView lbRecFile = (TextView) itemView
				.findViewById(R.id.lbMoveDetLevel);
		TextView lbFile = (TextView) itemView.findViewById(R.id.lbRecFile);
		TextView lbItemStatus = (TextView) itemView
				.findViewById(R.id.lbItemStatus);

		ProgressBar prgBar = (ProgressBar)itemView.findViewById(R.id.prgDownload);
		prgBar.setVisibility(View.GONE);
		
		P2PDataRecFileItem item = (P2PDataRecFileItem) getItem(pos);
		if (item != null) {		
			String szStatus = "";
			// 文件大小，文件名
			szStatus = String.format(", %.2fMB", item.Size / 1024.0f);
		
			lbRecFile.setText(m_Cam.getCameraName());
			lbFile.setText(item.NamePath);
			lbItemStatus.setText(szStatus);
		}

		return itemView;
	}
}
