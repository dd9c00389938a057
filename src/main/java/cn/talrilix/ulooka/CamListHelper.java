/*
 * Camera-picking helpers for other screens. ShowCameraSelectDlg shows the P2PCamMng cameras in a
 * dialog backed by CamSelAdapter and reports the choice or cancel through OnP2PCamlistSelectedIf.
 * m_bShowCamList is true only while that list is open, so UpdateCamListCameraStatus redraws only
 * then. ValidCurrentMngPwdAndCfg asks for a camera's management password when needed and reports
 * success or failure through the same interface. The two BulidCamearList methods fill parallel
 * name/ID arrays from the manager.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamListHelper
{
	/**
	 * Callback and camera are stored in fields because the dialog listeners read them at click
	 * time, so they use the latest values stored.
	 */
	OnP2PCamlistSelectedIf m_CamSelCbk = null;
	String[] m_strItems = null;
	int[] m_nIndexs = null;
	CamSelAdapter	m_CamSelApd = null;
	boolean	m_bShowCamList = false;
	Activity m_Context = null;
	EditText pwd;
	P2PCam	m_cam;

	/**
	 * Fills m_strItems/m_nIndexs in parallel. A title longer than one char adds a leading "all"
	 * entry with ID 0. Example: 3 cameras and title "All" give 4 entries, and entries 1–3 take
	 * manager indexes 0–2. A null camera yields "" and ID 0.
	 */
	void BulidCamearList(String strAllCamName)
	{
		P2PCamMng mng = P2PCamMng.GetInstance();

		int nCamCount = mng.GetCameraCount();
		int nItemAllCam = strAllCamName.length()>1?1:0;
		int nItemCount = nItemAllCam + nCamCount;

		m_strItems = new String[nItemCount];
		m_nIndexs = new int[nItemCount];

		for( int i=0;i < nItemCount;i++ )
		{
				if( nItemAllCam > 0 && i == 0 ) {
					m_strItems[i] = strAllCamName;
					m_nIndexs[i] = 0;
				}
				else
				{
					P2PCam pOut = mng.GetP2PCamByIndex(i-nItemAllCam);
					if( pOut != null ) {
						m_strItems[i] = pOut.getCameraName();
						m_nIndexs[i] = pOut.getCameraID();
					} else {
						m_strItems[i] = "";
						m_nIndexs[i] = 0;
					}
				}
		}
	}

	/**
	 * Same layout as BulidCamearList, but counting and indexing only the manager's online cameras.
	 */
	void BulidCamearList_Online(String strAllCamName)
    {
        P2PCamMng mng = P2PCamMng.GetInstance();

        int nCamCount = mng.GetCameraCount_Online();
        int nItemAllCam = strAllCamName.length()>1?1:0;
        int nItemCount = nItemAllCam + nCamCount;

        m_strItems = new String[nItemCount];
        m_nIndexs = new int[nItemCount];

        for( int i=0;i < nItemCount;i++ )
        {
            if( nItemAllCam > 0 && i == 0 ) {
                m_strItems[i] = strAllCamName;
                m_nIndexs[i] = 0;
            }
            else
            {
                P2PCam pOut = mng.GetP2PCamByOnlineIndex(i-nItemAllCam);
                if( pOut != null ) {
                    m_strItems[i] = pOut.getCameraName();
                    m_nIndexs[i] = pOut.getCameraID();
                } else {
                    m_strItems[i] = "";
                    m_nIndexs[i] = 0;
                }
            }
        }

    }

	public void UpdateCamListCameraStatus()
	{
		// Only redraws while the select dialog is open, so status updates are ignored otherwise.
		if( m_CamSelApd != null && m_bShowCamList )
		{
			m_CamSelApd.notifyDataSetChanged();
		}
	}
	
	public void ShowCameraSelectDlg(String strAllCamName, String strPrev, Activity context, OnP2PCamlistSelectedIf CamSelCbk, boolean bCameraOnly)
	{
        m_CamSelCbk = CamSelCbk;
        m_Context = context;

		if( m_CamSelApd == null )
		{
			m_CamSelApd = new CamSelAdapter(context);
		}
		// The adapter is created once and reused; each call reloads it. The second flag is true
		// when strPrev is non-empty.
		m_CamSelApd.ReloadCameraList(bCameraOnly, strPrev.length()>0 );

		// With no entries, an info dialog with one do-nothing OK button is shown; neither callback
		// is called.
		if( m_CamSelApd.getCount() == 0 )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
			builder.setMessage( context.getString(R.string.stralm_nocamera_online) );
			builder.setTitle(  context.getString(R.string.app_name) );
	    	builder.setPositiveButton(context.getString(R.string.str_OK), new DialogInterface.OnClickListener()
	    	{
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            }
	        });
			builder.create().show();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
			builder.setTitle(strAllCamName);
			builder.setAdapter(m_CamSelApd, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if( m_CamSelCbk != null )
					{
						m_bShowCamList = false;
						
						// A null item stands for the "all" entry and is reported as ID 0 with the
						// localized all-cameras name.
						P2PCam cam = (P2PCam)m_CamSelApd.getItem(which);
						if(cam == null )
							m_CamSelCbk.OnP2PCamlistSelected(0, m_Context.getString(R.string.str_AllCam) );
						else
							m_CamSelCbk.OnP2PCamlistSelected(cam.getCameraID(), cam.getCameraName());
					}
				}
	         });
			
			builder.setNegativeButton(context.getResources().getString(R.string.str_Cancel),new DialogInterface.OnClickListener()
	   		{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					m_bShowCamList = false;
					m_CamSelCbk.OnP2PCamlistCanceled();
				}
	   		});
			// Set before show() so status updates can reach the list while it is open.
			m_bShowCamList = true;
			builder.show();
		}
	}

    public void ValidCurrentMngPwdAndCfg(Activity context, P2PCam cam, OnP2PCamlistSelectedIf CamSelCbk)
    {
        // The prompt appears only when the camera has a management password not yet checked OK.
        // Otherwise OK is reported at once, without a dialog.
        if( cam.haveManagePwd() && !cam.pwdManageCheckOK() ) {

            m_cam = cam;
            m_CamSelCbk = CamSelCbk;

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            builder.setTitle(context.getResources().getString(R.string.str_fill_admin_pwd));
            pwd = new EditText(context);
            // Text input with password masking.
            pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setView(pwd);
            builder.setNegativeButton(context.getResources().getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    m_CamSelCbk.OnP2PDevMngPwdError();
                }
            });

            builder.setPositiveButton(context.getResources().getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The entered text goes to validManagePwd; its result picks between the OK and
                    // error callbacks. Cancel also reports an error.
                    boolean bRet = m_cam.validManagePwd(pwd.getText().toString());
                    if( bRet ) m_CamSelCbk.OnP2PDevMngPwdOK();
                    else m_CamSelCbk.OnP2PDevMngPwdError();
                }
            });
            builder.show();
        } else CamSelCbk.OnP2PDevMngPwdOK();
    }

	/**
	 * Implemented by the caller. The first pair answers ShowCameraSelectDlg, the second pair
	 * answers ValidCurrentMngPwdAndCfg.
	 */
	public interface OnP2PCamlistSelectedIf
	{
		public void OnP2PCamlistSelected(int nID, String strName);
		public void OnP2PCamlistCanceled();
        public void OnP2PDevMngPwdOK();
        public void OnP2PDevMngPwdError();
	}
}
