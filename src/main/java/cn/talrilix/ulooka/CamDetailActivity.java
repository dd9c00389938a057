/*
 * Add/edit screen for one camera: it reads a BeanCam, an optional scanned code and a LAN IP from
 * the launching Intent, then fills the name, UID and password fields. The UID can come from
 * typing, a QR scan (CaptureActivity) or a LAN search (CamSehActivity); both results return
 * through onActivityResult. On OK, checkAndCompCamInfor validates the fields and writes them back
 * into m_cam before P2PCamMng receives the camera. The LAN IP kept in m_strCamLanIp is then stored
 * on the manager's P2PCam for that UID.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionListener;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

//此程序用于设备添加管理界面(增加，修改)
public class CamDetailActivity extends Activity implements View.OnClickListener
{
    private static final int REQU_CALL_SCANBAR = 1;
    private static final int REQU_CALL_SEH = 2;

    /**
     * Display names for the type spinner; m_arrDevValue holds the type code at the same index.
     */
    private String[] m_arrDevType;
    private int[] m_arrDevValue;

	private RelativeLayout m_layTitle;
	private TextView m_lbTitle;
	private ImageButton m_btnOK, m_btnBack;
	private Button   m_btnScan, m_btnOKK, m_btnCancel,m_btnSeh;
	private EditText m_edName, m_edUID, m_edPwd;
	private BeanCam  m_cam;
	private Spinner m_selCamType;
	private ArrayAdapter m_apdDevType;
	/**
	 * Read in onCreate to pick the spinner entries. With these initial values only the
	 * camera/switch/light branch runs.
	 */
	public boolean HAVE_SENSOR_DEV = false;
	public boolean HAVE_WFIFSMT_DEV = true;
	private LinearLayout m_layDevType = null ;
	/**
	 * Set to 1 when the Intent carries a "start_from" extra; only tested for > 0.
	 */
	private int		m_bFromList = 0;					//是否是从设备列表进入

	/**
	 * LAN IP from the launching Intent or the latest scan/search result; copied onto the manager's
	 * P2PCam on OK.
	 */
	private String	m_strCamLanIp = "";

	private AppCustomize		mEsnApp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
		setContentView(R.layout.activity_cam_detail);

		if( HAVE_SENSOR_DEV && HAVE_WFIFSMT_DEV ) {
			m_arrDevType = new String[]{
					getString(R.string.str_DevCamera),getString(R.string.str_DevPIR),
					getString(R.string.str_DevGas),
					getString(R.string.str_DevSwitch) , getString(R.string.str_DevLight)
			};
			// Type codes aligned with the names above, e.g. index 3 "Switch" maps to 4.
			m_arrDevValue = new int[]{ 0,2,3, 4, 5 };
		} else if( HAVE_SENSOR_DEV ) {
			m_arrDevType = new String[]{
					getString(R.string.str_DevCamera),getString(R.string.str_DevPIR),
					getString(R.string.str_DevGas)
			};
			m_arrDevValue = new int[]{ 0,2,3 };
		} else if( HAVE_WFIFSMT_DEV ) {
			m_arrDevType = new String[]{
					getString(R.string.str_DevCamera),getString(R.string.str_DevSwitch) , getString(R.string.str_DevLight)
			};
			m_arrDevValue = new int[]{ 0,4,5 };
		}

		// A "bar_code" extra overrides the UID of the passed camera, so the field shows the
		// scanned value.
		m_cam = (BeanCam)getIntent().getSerializableExtra("cam");
		String strScan = (String)getIntent().getSerializableExtra("bar_code");
		if( strScan != null )
			m_cam.setUID(strScan);

		m_strCamLanIp = (String)getIntent().getSerializableExtra("cam_lanip");

		Log.i("KEEKOON", "Detail.onCreate..m_strCamLanIp:" + m_strCamLanIp);
		String strFrom = getIntent().getStringExtra("start_from");
		if( strFrom != null )
			m_bFromList = 1;

		mEsnApp  = AppCustomize.getInstance(this);

		// Runs after m_cam, the type arrays and m_bFromList are set, because it reads all of them.
		InitActivityControl();

	}

	void InitActivityControl()
	{
		m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
		m_lbTitle  = (TextView)findViewById(R.id.lbSehCamera);
		m_btnOK    = (ImageButton)findViewById(R.id.btnReSeh);
		m_btnBack  = (ImageButton)findViewById(R.id.btnBack);
		m_btnSeh = (Button)findViewById(R.id.btnCamDetSeh);
		m_btnScan = (Button)findViewById(R.id.btnScan);
		m_btnOKK = (Button)findViewById(R.id.btnOK);
		m_btnCancel = (Button)findViewById(R.id.btnCancel);
		m_btnOK.setOnClickListener(this);
		m_btnCancel.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
		m_btnSeh.setOnClickListener(this);
		m_btnScan.setOnClickListener(this);
		m_btnOKK.setOnClickListener(this);
		m_edName = (EditText)findViewById(R.id.selSSID);
		m_edUID = (EditText)findViewById(R.id.edPwd);
		m_edPwd = (EditText)findViewById(R.id.edCamPwd);

		// From the device list, the name comes from the manager's live device info unless the bean
		// says its name needs updating; otherwise the bean's own name is shown.
		if( m_bFromList > 0 ) {
			if (!m_cam.isNeedUpdateCamName()) {
				m_edName.setText( P2PCamMng.GetInstance().GetP2PCamByCamUID(m_cam.getUID()).m_devIPInfor.CamName );
			} else
				m_edName.setText(m_cam.getName());
		} else m_edName.setText(m_cam.getName());
		m_edUID.setText(m_cam.getUID());
		m_edPwd.setText(m_cam.getPwd());

		m_layDevType = (LinearLayout)findViewById(R.id.layDevType);
		m_selCamType = (Spinner)findViewById(R.id.selDevType);
		// The spinner is filled and preselected, but its layout is hidden just below.
		m_apdDevType = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrDevType);
		m_apdDevType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_selCamType.setAdapter(m_apdDevType);

		m_layDevType.setVisibility(View.GONE);

		// A nonzero ID means an existing camera: UID and password are locked and the title says
		// edit. Zero means a new one.
		if(m_cam.getID() != 0 )
		{
			m_edPwd.setEnabled(false);
			m_edUID.setEnabled(false);
			m_lbTitle.setText(getResources().getString(R.string.str_EditCamera));
		}
		else
		{
			m_edPwd.setEnabled(true);
			m_edUID.setEnabled(true);
			m_lbTitle.setText(R.string.str_NewCamera);
		}

		int nType = m_cam.getCamType();
		m_selCamType.setSelection( getCameraTypeSel(nType) );
	}

	/**
	 * Maps a type code to its spinner index by linear search. With values {0,4,5}, code 4 gives 1;
	 * a code not in the table gives 0 (camera).
	 */
	int getCameraTypeSel(int nType)
	{
		int nSel = 0;
		for( int i = 0; i < m_arrDevValue.length;i++) {
			if( m_arrDevValue[i] == nType ) {
				nSel = i;
				break;
			}
		}
		return nSel;
	}

    /**
     * Derives the type from the UID prefix, not the spinner. When CHECK_UID_TYPE is on and the
     * trimmed UID is longer than 10 chars, "PL2…" gives 4 and "LD2…" gives 5. Everything else, or
     * the flag off, gives 0.
     */
    int getCameraTypeValue()
    {
        int nRet = 0;
        if( AppCustomize.CHECK_UID_TYPE ) {
            String strUID = m_edUID.getText().toString().trim();
            int nLen = strUID.length();
            if( nLen > 10 ) {
                if( strUID.charAt(0)=='P'&&strUID.charAt(1)=='L'&&strUID.charAt(2)=='2')
                    nRet = 4;
                else if( strUID.charAt(0)=='L'&&strUID.charAt(1)=='D'&&strUID.charAt(2)=='2')
                    nRet = 5;
            }
        }

        return nRet;
    }

	@Override
	public void onClick(View v)
	{
		// Both OK buttons take the same path. Nothing happens unless validation passes, and
		// validation is what copies the fields into m_cam.
		if( v == m_btnOK || v == m_btnOKK)
		{
			if(checkAndCompCamInfor())
			{
				P2PCamMng mng = P2PCamMng.GetInstance();
				mng.setQuickAddP2PCam(false);
				mng.UpdateCurrCamInfor(m_cam);

				// Closes a CamAddTipsActivity instance if one is still open, so it does not stay
				// behind this screen.
				CamAddTipsActivity EmptyAct = CamAddTipsActivity.getInstance();
				if ( EmptyAct != null )
				{
					EmptyAct.finish();
				}

                // Looks the camera up by UID after UpdateCurrCamInfor, flags it as newly added and
                // gives it the LAN IP found by scan or search.
                P2PCam pOut = mng.GetP2PCamByCamUID(m_cam.getUID());
                if( pOut != null ) {
                    pOut.m_bMAddNewDev = true;
                    pOut.getP2PInfor().setMyIP(m_strCamLanIp);
                }

                finish();
			}
		}
		else if( v == m_btnBack )
		{
			// Back reports result code 0 (RESULT_CANCELED); Cancel just finishes without setting a
			// result.
			setResult(0);
			finish();
		}
		else if( v == m_btnScan )
		{
			requestScanQRCodePermissions();
		}
		else if( v == m_btnSeh )
		{
			StartSearchDev();
		}
		else if( v == m_btnCancel )
		{
			finish();
		}

	}

	/**
	 * 申请相机权限后扫码
	 */
	private void requestScanQRCodePermissions(){
		// The camera permission must be granted before CaptureActivity starts; denial only shows a
		// long toast.
		PermissionsUtil.requestPermission(CamDetailActivity.this, new PermissionListener() {

			@Override
			public void permissionGranted(String[] permission) {

				StartScanBarcode();
			}

			@Override
			public void permissionDenied(String[] permission) {

				Toast.makeText(CamDetailActivity.this,getString(R.string.txt_Perm_scancode),Toast.LENGTH_LONG).show();
			}
		},Manifest.permission.CAMERA);
	}

	/**
	 * Checks in order: non-empty name, trimmed UID of at least 3 chars, UIDCheckOK, and no other
	 * camera with this UID. This camera's ID is passed with the UID. The first failure shows its
	 * toast and returns false with m_cam untouched.
	 */
	private boolean checkAndCompCamInfor()
	{
		if(m_edName.getText().toString().length()<1 )
		{
			Toast.makeText(this, R.string.stralm_InputCamName, Toast.LENGTH_SHORT).show();
			return false;
		}

		String strUID = m_edUID.getText().toString().trim();
		
		if(strUID.length()<3 )
		{
			Toast.makeText(this, R.string.stralm_InputCamUID, Toast.LENGTH_SHORT).show();
			return false;
		}
		if( !mEsnApp.UIDCheckOK(strUID) )
		{
			Toast.makeText(this, R.string.stralm_UIDInvalid, Toast.LENGTH_SHORT).show();
			return false;
		}

		if( P2PCamMng.GetInstance().HaveCameraThisUID(strUID, m_cam.getID()) )
		{
			Toast.makeText(this, R.string.stralm_uid_exists, Toast.LENGTH_SHORT).show();
			return false;
		}

		// Only reached when all checks pass. The name and password are stored as typed; the UID is
		// stored trimmed.
		m_cam.setName(m_edName.getText().toString());
		m_cam.setUID(strUID);
		m_cam.setPwd(m_edPwd.getText().toString());
		m_cam.setCamType(getCameraTypeValue());

		return true;
	}

	void StartScanBarcode()
	{
	    Intent itCap = new Intent(this,CaptureActivity.class);
        startActivityForResult(itCap,REQU_CALL_SCANBAR);
	}

	void StartSearchDev()
	{
		Intent intent;
		intent = new Intent(CamDetailActivity.this, CamSehActivity.class);
		// Tags the search request with this class name as "start_from".
		intent.putExtra("start_from", CamDetailActivity.class.getName());
		startActivityForResult(intent, REQU_CALL_SEH);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);

		// Scan and search results are handled alike, and only on RESULT_OK. Both read "bar_code"
		// and "cam_lanip".
		if( (requestCode == REQU_CALL_SCANBAR || requestCode == REQU_CALL_SEH) && resultCode == RESULT_OK )
        {
			String strScan = (String)data.getSerializableExtra("bar_code");

            if( strScan != null )
			{
				// A code starting with "@@" goes to CaptureActivity.addScanedCamToDevlist. If that
				// returns true this screen closes. If it returns false the UID field is left
				// unchanged and only the LAN IP is updated.
				if( strScan.startsWith("@@")  ) {
					if( CaptureActivity.addScanedCamToDevlist(this, strScan) ) {
						finish();
						return;
					}
                }else
					m_edUID.setText(strScan);
			}

			m_strCamLanIp = (String)data.getSerializableExtra("cam_lanip");
			// Keeps the field non-null, since it is later passed to setMyIP.
			if( m_strCamLanIp == null )
				m_strCamLanIp = "";
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

}
