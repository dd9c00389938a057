/*
 * Adapter for choosing a camera from P2PCamMng. Counts and items are read from the manager on each
 * call. ReloadCameraList sets whether only online cameras are listed and whether a first null row
 * stands for all cameras; it doesn't notify the list, so the caller must. getView names each
 * camera with its status, colours it by online state and shows its logo, loading the logo from the
 * SD card on first use.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamSelAdapter extends BaseAdapter{

	boolean m_bShowNull = true;
	boolean m_bShowOnlyOnline = false; 
	Context m_context = null;
	SDCardTool m_sdCard ;
	
	public CamSelAdapter(Context context ){
		m_context = context;
		m_sdCard = new SDCardTool( context);
	}
	
	public void ReloadCameraList( boolean bOnline, boolean bNull){
		m_bShowNull = bNull;
		m_bShowOnlyOnline = bOnline;
	}
	
	@Override
	public int getCount() {

		int nCnt = 0;
		if( m_bShowOnlyOnline ){
			nCnt = P2PCamMng.GetInstance().GetCameraCount_Online();
		}
		else {
			nCnt = P2PCamMng.GetInstance().GetCameraCount();
		}

		// The null row adds one to the count.
		if ( m_bShowNull ){
			nCnt++;
		}
		
		return nCnt;
	}

	@Override
	public Object getItem( int nPos ) {
		P2PCam cam = null;
		if ( m_bShowNull ){
			
			// Row 0 is the null entry, and later positions shift down by one. With the null row
			// shown, position 3 reads manager index 2.
			if ( nPos == 0)
				return cam;
			nPos--;
		}
		
		if ( m_bShowOnlyOnline ){
			cam = P2PCamMng.GetInstance().GetP2PCamByOnlineIndex(nPos);
		}
		else {
			cam = P2PCamMng.GetInstance().GetP2PCamByIndex(nPos);
		}

		return cam;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup arg2) {
		LayoutInflater inflater = LayoutInflater.from(m_context);
		itemView = inflater.inflate(R.layout.lstitem_camsel, null);

		ImageView imgLogo = (ImageView) itemView.findViewById(R.id.imgRecLogo);
		TextView lbName = (TextView) itemView.findViewById(R.id.lbMoveDetLevel);
	
		P2PCam cam = (P2PCam)getItem( pos);
		if( cam != null ){
			lbName.setText( cam.getCamInfor().getName()+ "("+cam.getCamStatusMsg() +")");
			if( cam.ISDeviceOnline() ){
				lbName.setTextColor( m_context.getResources().getColor(R.color.clr_Blue));
			}
			else {
				lbName.setTextColor( m_context.getResources().getColor(R.color.clr_Black));
			}
			
			Bitmap bmp = cam.GetCameraLogo();
			if ( bmp == null){
			    // With no logo in memory, the file at GetCameraImageFilePath is loaded into the
			    // camera if it exists. Otherwise the layout's default image stays.
			    String szLogoPath =  m_sdCard.GetCameraImageFilePath( cam.GetUID() );
			    
			    if(SDCardTool.FileExists(szLogoPath)){
			    	
			    	cam.UpdateCameraLogo(szLogoPath);
			    	bmp = cam.GetCameraLogo();
			    }
			}
			if(bmp != null){
				imgLogo.setImageBitmap( bmp);
			}
			
		
		}
		else {
			// The null row shows the all-cameras text and the img_cam_spl image.
			lbName.setText(  R.string.str_AllCam);
			imgLogo.setImageResource( R.drawable.img_cam_spl);
		}

		return itemView;
		
	}

	
}
