/*
 * Android screen for choosing or typing a Wi-Fi network and password for a P2P camera and sending
 * them to the device. onCreate reads the BeanCam from the intent and looks up the live P2PCam by
 * its ID, then InitActivityControl asks the device for its Wi-Fi info and builds the network
 * spinner from data the camera object already holds. Device replies come in through the public
 * onDevRecvWifiInforData, reachable through the static GetInstance, which posts to the main-thread
 * handler that rebuilds the list and status text. OK validates the input, confirms it in a dialog,
 * stores it under "wf_ssid"/"wf_pwd" in DBCamStore, sends it to the camera and finishes with
 * result 1.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataWifiApItem;

public class CamCfgDevWifiSetupActivity extends Activity implements View.OnClickListener, EsnCheckBox.OnEsnCheckBoxEvent, AdapterView.OnItemSelectedListener{
    /**
     * Message codes for m_MsgHandler: a device reply arrived, or the 6-second scan wait ran out.
     */
    private final static int MSG_REFRESH_DATA = 1;
    private final static int MSG_REFRESH_TIMEOUT = 2;

    private Spinner m_edSSID = null;
    private EditText m_edInputSSID = null;
    private EditText m_edPwd = null;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private EsnCheckBox m_chkPwd = null;
    private TextView m_lbWifiStu = null;

    private LinearLayout m_layInputSSID=null;
    private ImageView m_imgRefresh=null;

    private BeanCam m_CamData = null;
    /**
     * Stays null when the bean's ID is 0 or the manager finds no camera, so most methods check it
     * before use.
     */
    private P2PCam m_Cam = null;
    private ArrayAdapter m_apdWifiSSID=null;
    /**
     * The last entry is always the "other network" item, which isSelectCustomSSIDName relies on.
     */
    private String [] m_arrWifiSSID;
    private RelativeLayout m_layTitle;
    /**
     * Non-null only while the scan wait dialog is shown; it guards against a second dialog and
     * tells the timeout whether to act.
     */
    private ProgressDialog m_procebar =null;
    /**
     * Held between askSureConnectWIFI and doSaveWifiCfg because the confirm button runs later,
     * after the dialog is shown.
     */
    private String m_strCnntSSID="",m_strCnntPWD="";

    /**
     * Set at the end of onCreate and cleared in onDestroy only if it still points to this
     * instance, so an older screen being destroyed does not clear a newer one.
     */
    static CamCfgDevWifiSetupActivity m_inst = null;
    public static CamCfgDevWifiSetupActivity GetInstance()
    {
        return m_inst;
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // requestWindowFeature has to run before setContentView or the platform throws.
        super.requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_dev_wifi_setup );

        Intent intent= getIntent();
        m_CamData = (BeanCam) intent.getSerializableExtra( "cam" );
        // An ID of 0 leaves m_Cam null, so the screen shows but sends no requests and Save does
        // nothing.
        if( m_CamData.getID() !=0 )
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID( m_CamData.getID() );

        InitActivityControl();
        m_inst = this;
    }

    @Override
    protected void onDestroy()
    {
        if (m_inst == this)
            m_inst = null;
        // Drops pending refresh and timeout messages so none run against a destroyed screen, then
        // dismisses any wait dialog so its window is not leaked.
        m_MsgHandler.removeCallbacksAndMessages( null );
        ExitRefreshWait();
        super.onDestroy();
    }

    void InitActivityControl()
    {
        m_layTitle = findViewById( R.id.layTitle );
        m_edSSID = findViewById( R.id.selSSID );
        m_edInputSSID = findViewById( R.id.edSSID );
        m_edPwd = findViewById( R.id.edPwd );
        m_chkPwd = findViewById( R.id.chkShowPwd );
        m_lbWifiStu = findViewById( R.id.lbWifiStu );

        m_btnOK =findViewById( R.id.btnOK );
        m_btnCancel =findViewById( R.id.btnCancel );

        m_edSSID.setOnItemSelectedListener( this );

        m_btnOK.setOnClickListener( this );
        m_btnCancel.setOnClickListener( this );

        m_layInputSSID = findViewById( R.id.layCustomSSID );
        // The typed-SSID row stays hidden until the last spinner entry is selected.
        m_layInputSSID.setVisibility( View.GONE );

        m_imgRefresh = findViewById( R.id.btnRefresh );
        m_imgRefresh.setOnClickListener( this );

        m_chkPwd.CallCheckBoxEvent =this;

        if( m_Cam != null ){
            // The request is only sent here; the list below is built from data already cached in
            // m_Cam, and the reply later redraws it through onDevRecvWifiInforData.
            m_Cam.reqDeviceWifiInfor();
            UpdateWifiInforShow();

            // m_apdWifiSSID was created by MakeSSIDList inside UpdateWifiInforShow, so it is
            // non-null here.
            m_edSSID.setAdapter(m_apdWifiSSID);
            m_apdWifiSSID.notifyDataSetChanged();
        }
    }

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox checkbox) {
        // Switches the password field between visible and masked text when the checkbox is
        // toggled.
        if ( checkbox.GetBtnChecked() ) {
            m_edPwd.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
        } else {
            m_edPwd.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        }
        return false;
    }

    void askSureConnectWIFI( String strSSID, String strPWD )
    {
        m_strCnntSSID = strSSID;
        m_strCnntPWD =strPWD;
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.DialogStyle );

        // The confirm text shows both the SSID and the password so the user can check them before
        // sending.
        builder.setMessage(String.format( getString(R.string.strask_connect_wifi), strSSID, strPWD ) );
        builder.setTitle( getString(R.string.app_name) );
        builder.setPositiveButton( getString(R.string.str_OK), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                doSaveWifiCfg();
            }
        } );
        builder.setNegativeButton( getString(R.string.str_Cancel), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        } );

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        if( v == m_btnOK )
            SaveWIFIConfig();
        else if( v == m_btnCancel ) {
            finish();
        }else if( v == m_imgRefresh ) {
            DoRefreshNetwork();
        }
    }

    /**
     * Asks the device to scan for networks, then shows a wait dialog until the results arrive or 6
     * seconds pass.
     */
    void DoRefreshNetwork() {
        if( m_Cam != null ) {
            m_Cam.reqDevWifiScan();
            StartRefreshWaiting();
        }
    }

    void StartRefreshWaiting() {
        if( m_procebar != null )
            return;

        // The wait dialog is shown only for an online device; for an offline one the scan request
        // is still sent but nothing waits for it.
        if( ( m_Cam != null ) && ( m_Cam.ISDeviceOnline() == true) ) {
            // The dialog is cancelable, and cancelListener clears m_procebar so a later refresh
            // can show a new one.
            m_procebar = ProgressDialog.show(this, "", "", true, true, cancelListener);

            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_TIMEOUT;
            // Any earlier timeout is removed first, so only one is pending at a time.
            m_MsgHandler.removeMessages(MSG_REFRESH_TIMEOUT);
            m_MsgHandler.sendMessageDelayed(msg, 6000);
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when no dialog is shown.
     */
    void ExitRefreshWait() {
        if( m_procebar != null ) {
            m_procebar.dismiss();
            m_procebar = null;
        }
    }

    private DialogInterface.OnCancelListener cancelListener=new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            ExitRefreshWait();
        }
    };

    private Handler m_MsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The handler is created while the activity is constructed on the main thread, so
            // these cases may touch views.
            switch ( msg.what ) {
                case MSG_REFRESH_DATA:
                    UpdateWifiInforShow();
                    break;
                case MSG_REFRESH_TIMEOUT:
                    // The timeout acts only if the wait dialog is still up: a reply that arrived
                    // first already dismissed it through UpdateWifiInforShow. Example: scan at 0
                    // ms with no reply, so at 6000 ms it asks again and redraws from cached data,
                    // which also closes the dialog.
                    if (CamCfgDevWifiSetupActivity.this != null &&
                            CamCfgDevWifiSetupActivity.this.m_procebar != null) {
                        m_Cam.reqDeviceWifiInfor();
                        UpdateWifiInforShow();
                    }
                    break;
            }
        }
    };

    boolean isSelectCustomSSIDName() {
        // With three scanned networks the array has length 4, so position 3 (the "other network"
        // entry) means the user types the SSID.
        return ( m_edSSID.getSelectedItemPosition() == m_arrWifiSSID.length -1 );
    }

    void UpdateLaySelNetworkStatus()  {
        m_layInputSSID.setVisibility( isSelectCustomSSIDName()?View.VISIBLE:View.GONE );
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
        UpdateLaySelNetworkStatus();
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent) {
        UpdateLaySelNetworkStatus();
    }

    /**
     * Example: cached "Home", scan gives "A","B", "Home" not among them and the AP count nonzero,
     * so the list is "Home","A","B", then the other-network item. If "Home" was scanned, no entry
     * is prepended and its scan index equals its spinner index.
     */
    void MakeSSIDList() {
        boolean bAddCachedSSID=false;
        DBCamStore db = DBCamStore.getInstance( this );
        String strCached_SSID = db.GetSysConfigStringByKey( "wf_ssid", "" );
        int connectedAPIdx=-1;

        int nAPcnt = m_Cam.getCameraAPCntMode();
        // The cached SSID is looked for only when getCameraAPCntMode is nonzero and an SSID has
        // been cached.
        if (!(nAPcnt == 0 || strCached_SSID.length() < 1)) {
            boolean bExist = false;
            for (int i = 0; i < m_Cam.m_lstWifiAp.size(); i++) {
                String ssid = m_Cam.m_lstWifiAp.get( i ).ssid;
                if (ssid.equals( strCached_SSID) ) {
                    bExist = true;
                    connectedAPIdx = i;
                    break;
                }
            }
            if (!bExist)
                bAddCachedSSID = true;
        }

        // scanned APs, plus the "other network" entry, plus the cached SSID when it was not scanned
        m_arrWifiSSID = new String[m_Cam.m_lstWifiAp.size() + ( bAddCachedSSID?2:1)];
        int iPos=0;
        if( bAddCachedSSID == true ) {
            m_arrWifiSSID[iPos] = strCached_SSID;
            iPos++;
        }
        for( int i=0; i<m_Cam.m_lstWifiAp.size(); i++ ){
            P2PDataWifiApItem wifitem = m_Cam.m_lstWifiAp.get( i );
            // The AP the device reports as connected overrides the cached match; with several, the
            // last one wins.
            if( wifitem.isConnectAp() )
                connectedAPIdx =iPos;
            m_arrWifiSSID[iPos] = wifitem.ssid;
            iPos++;
        }

        m_arrWifiSSID[m_arrWifiSSID.length-1]= getString( R.string.str_OtherNetwork );

        m_apdWifiSSID =new ArrayAdapter( this, android.R.layout.simple_spinner_item, m_arrWifiSSID );
        m_apdWifiSSID.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_edSSID.setAdapter(m_apdWifiSSID);
        m_apdWifiSSID.notifyDataSetChanged();

        // A prepended cached SSID that is not connected leaves the index at -1, so nothing is
        // selected and no password is filled.
        if( (connectedAPIdx >=0) && (connectedAPIdx < m_arrWifiSSID.length) ) {
            m_edSSID.setSelection(connectedAPIdx);
            if (strCached_SSID.length() > 0) {
                // The cached password is filled in only when the selected entry is the cached
                // SSID.
                if( m_arrWifiSSID[connectedAPIdx].equals( strCached_SSID ) ){
                    String strCached_PWD = db.GetSysConfigStringByKey( "wf_pwd", "" );
                    m_edPwd.setText( strCached_PWD );
                }
            }
        }
    }

    public void UpdateWifiInforShow()
    {
        if( m_Cam == null )
            return;
        // Any reply, or the timeout, ends the scan wait.
        ExitRefreshWait();

        // Reads the device data into m_Cam before the list and status text are rebuilt from it.
        m_Cam.readDeviceWifiInfor();

        MakeSSIDList();

        String strWFInfor ="";
        if( m_Cam.m_WifiInfor.isWifiApEnaled() )
            strWFInfor += ( getString( R.string.str_ap_enaled ) +"\r\n" );

        if( m_Cam.m_WifiInfor.isWifiConnect() ) {
            P2PDataWifiApItem wifiApItem=m_Cam.GetConnectedAP();
            // The status shows an empty SSID in brackets when the device reports a connection but
            // no connected AP is found.
            String strSSID = (wifiApItem != null ) ? wifiApItem.ssid : "";
            strWFInfor += ( getString( R.string.str_wifi_cnnted ) +"<"+strSSID+">" +"\r\n" );
            strWFInfor += ( getString( R.string.str_ipAddr )  +":" +m_Cam.m_WifiInfor.GetWifiIpAddr() );
        }

       m_lbWifiStu.setText( strWFInfor );
    }

    P2PDataWifiApItem GetWifiItemInfor( String ssid )
    {
        // Returns the first AP whose SSID matches exactly, or null when none does.
        for(int i=0;i<m_Cam.m_lstWifiAp.size(); i++ ) {
            P2PDataWifiApItem wifitem = m_Cam.m_lstWifiAp.get( i );
            if( wifitem.ssid.equals( ssid ) )
                return wifitem;
        }
        return null;
    }

    boolean SaveWIFIConfig()
    {
        // The selected view is the TextView from simple_spinner_item, so its text is the chosen
        // SSID.
        TextView txsel = (TextView) m_edSSID.getSelectedView();
        String strSSID = txsel.getText( ).toString();
        String strPWD = m_edPwd.getText().toString();

        if( isSelectCustomSSIDName() )
            strSSID = m_edInputSSID.getText().toString();

        if( strSSID.length() < 1 ){
            Toast.makeText( this, R.string.stralm_InputSSID, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Empty passwords are allowed, as are 5 characters or 8 and more; lengths 1 to 4 and 6 to
        // 7 are rejected. The length is checked before trimming.
        if( (strPWD.length() > 0) && (strPWD.length() < 8) ) {
            if(strPWD.length() != 5) {
                Toast.makeText( this, R.string.stralm_WIFIPwdLenError, Toast.LENGTH_SHORT ).show();
                return false;
            }
        }
        strSSID =strSSID.trim();
        strPWD =strPWD.trim();

        // isValidChars shows its own message on failure, so this method just returns false.
        if( (isValidChars( strSSID, false ) == false )
              || (isValidChars( strPWD, true ) == false) )
            return false;

        askSureConnectWIFI( strSSID, strPWD );
        return true;
    }

    private boolean isValidChars(String strVal, boolean bIsPassword )
    {
        // Empty text is always accepted.
        if( strVal.equals("") == true )
            return true;

        for(int i=0;i<strVal.length(); i++ ){
            try {
                char c = strVal.charAt( i );
                if( bIsPassword == true ){
                    // Password characters must be in the range 32 to 127.
                    if( ( c<32 ) || (c > 127) ){
                        ShowMsg( getString( R.string.str_invaliddata ) );
                        return false;
                    }

                    // A backslash followed by 'x' and a character above '7' is rejected when two
                    // characters follow it: "\x8" fails, "\x41" passes, a trailing "\x" is not
                    // checked.
                    if( c=='\\' ) {
                        if (i + 2 < strVal.length()) {
                            if( ( strVal.charAt( i+1 ) == 'x' ) && ( strVal.charAt(i+2) > '7' )  ){
                                ShowMsg( getString( R.string.str_invaliddata ) );
                                return false;
                            }
                        }
                    }
                }else {
                    if( c=='\\' ) {
                        if (i + 2 < strVal.length()) {
                            if( ( strVal.charAt( i+1 ) == 'x' ) && ( strVal.charAt(i+2) > '7' )  ){
                                ShowMsg( getString( R.string.str_invaliddata ) );
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ShowMsg( getString( R.string.str_invaliddata ) );
                e.printStackTrace();
                return false;
            }
        }
        return true;

    }

    void doSaveWifiCfg() {
        // Nothing is sent or shown when there is no camera object.
        if( m_Cam == null )
            return;

        if( m_Cam.ISDeviceOnline() == false ) {
            // For an offline device, the failure message includes the camera's status text and
            // nothing is stored.
            String strText = String.format( "%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg() );
            ShowMsg( strText );
            return;
        }

        DBCamStore dbConfig= DBCamStore.getInstance();
        // The values are cached before sending, so they are kept even if setDevWifiConnect returns
        // false.
        dbConfig.updateSysConfigRec( "wf_ssid", m_strCnntSSID.trim(), 0 );
        dbConfig.updateSysConfigRec( "wf_pwd", m_strCnntPWD.trim(), 0 );

        if( m_Cam.setDevWifiConnect( m_strCnntSSID.trim(), m_strCnntPWD.trim(), 0,0 ) ){
            // The sleeps block the calling thread, which is the UI thread, for 1200 ms before the
            // reboot notice.
            try {
                Thread.sleep(1000);
                Thread.sleep(200);
                ShowMsg( getString( R.string.strfun_rebootdev ) );
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_Cam.startRebootTimer();

            ShowMsg( getResources().getString( R.string.str_oper_ok ) );
            // Result 1 tells the caller the settings were sent; when sending fails the screen
            // stays open with no message.
            setResult( 1 );
            finish();
        }
    }

    void ShowMsg( String strMsg ){
        // Long toast in white text on the app theme color.
        StyleableToast t = new StyleableToast.Builder( this )
                .duration( Toast.LENGTH_LONG )
                .text( strMsg )
                .textColor( Color.WHITE )
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme) )
                .build();

        if( t != null )  t.show();
    }

    public void onDevRecvWifiInforData( long lCamHandle )
    {
        if( m_Cam == null )
            return;

        // Replies for other cameras are ignored by comparing P2P handles.
        if( lCamHandle != m_Cam.getCameraP2PHandle() )
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        // Hands the update to the main-thread handler, so the caller's thread never touches views.
        m_MsgHandler.sendMessage( msg );
    }

}
