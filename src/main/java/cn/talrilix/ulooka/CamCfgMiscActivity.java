/*
 * Shows and edits two device settings of a P2P camera: a work-LED mode (off, on, flash) and a
 * power-line frequency (disabled, 50 Hz, 60 Hz). onCreate takes a camera bean from the intent,
 * finds the live camera by its ID, requests its IR LED and device configuration, and fills two
 * spinners from the cached values. When configuration data later arrives, onDevRecvDevConfigData
 * posts a message so the spinners are refreshed on the handler's thread. Saving writes the spinner
 * positions straight into the camera's m_devIPInfor and pushes them with setDevIPInfor; a failed
 * push shows a progress dialog that a delayed message closes, along with the activity, one second
 * later. The back key compares the work-LED choice with the last loaded value and asks whether to
 * save or discard.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamCfgMiscActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SAVE_WAITING = 2;

    /**
     * Static handle to the current activity, assigned at the end of onCreate and cleared in
     * onDestroy only while it still points to this instance, so destroying an older instance does
     * not clear a newer one.
     */
    static CamCfgMiscActivity m_inst;

    private RelativeLayout m_layTitle;
    private Spinner m_selWorkLed = null;
    private Spinner m_selPwrFrq = null;
    private LinearLayout m_layWorkLed;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;
    private ImageView m_imgGoBack = null;
    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;
    private ProgressDialog m_procebar = null;
    private AppCustomize mEsnApp;

    public static CamCfgMiscActivity GetInstance() {
        return m_inst;
    }
    private String m_arrWorkLed[] = null;
    private ArrayAdapter m_apdWorkLed = null;
    private String m_arrPwrFrq[] = null;
    private ArrayAdapter m_apdPwrFrq = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_misc);

        m_CamData = (BeanCam) this.getIntent().getSerializableExtra("cam");
        // An ID of 0 skips the lookup, leaving m_Cam null; most methods below then return early
        // and the screen shows default selections.
        if( m_CamData.getID() != 0)
        {
            // The IR LED config is requested before InitActivityControl, which reads m_IRLedCfg to
            // decide whether the work-LED row is shown.
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
            if( m_Cam != null)
                m_Cam.readIRLedConfig();
        }
        mEsnApp= AppCustomize.getInstance(this);
        // Entry order is significant: spinner positions 0, 1 and 2 are written unchanged as the
        // WorkLed value on save.
        m_arrWorkLed = new String[]{
                getString(R.string.str_Off),
                getString(R.string.str_On),
                getString(R.string.str_Flash)};
        m_apdWorkLed = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrWorkLed);

        // Positions 0, 1 and 2 here likewise become the PwrFrq value sent to the device.
        m_arrPwrFrq = new String[]{
                getString(R.string.str_Frq_Disabled),
                getString(R.string.str_Frq_50HZ),
                getString(R.string.str_Frq_60HZ),
        };
        m_apdPwrFrq = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrPwrFrq);

        InitActivityControl();
        // Set after the views are built, so code that reaches the activity through GetInstance
        // finds initialised spinners.
        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl(){

        m_layTitle = (RelativeLayout) findViewById( R.id.layTitle );
        m_btnOK = (Button) findViewById( R.id.btnOK );
        m_btnCancel = (Button) findViewById( R.id.btnCancel);
        m_btnHelp = (Button) findViewById( R.id.btnHelp );
        m_layWorkLed = (LinearLayout) findViewById( R.id.layWorkLed );
        // The work-LED row is visible only when a camera was found and its IR LED config reports
        // support for the switch.
        if(m_Cam != null && m_Cam.m_IRLedCfg.SupportLedAllSwitch()){
            m_layWorkLed.setVisibility(View.VISIBLE);
        }else{
            m_layWorkLed.setVisibility(View.GONE);
        }
        m_selWorkLed = (Spinner) findViewById( R.id.selWorkLed );
        m_selPwrFrq = (Spinner) findViewById( R.id.selPwrFrq );

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnHelp.setVisibility( View.GONE );
        m_imgGoBack = (ImageView) findViewById(R.id.btnGoBack);
        m_imgGoBack.setOnClickListener(this);

        m_apdWorkLed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selWorkLed.setAdapter(m_apdWorkLed);
        m_selWorkLed.setOnItemSelectedListener(this);
        m_apdPwrFrq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selPwrFrq.setAdapter(m_apdPwrFrq);
        if( m_Cam != null ) {
            // Asks the device for fresh values; UpdateDevConfigShow then shows the cached ones,
            // and newer data replaces them when onDevRecvDevConfigData fires.
            m_Cam.reqDevIPInfor();
            UpdateDevConfigShow();
        }
    }

    public void onClick(View v) {
        if(v == m_btnOK){
            SaveCurrentDevConfig();
        }else if(v== m_btnCancel){
            finish();
        }else if(v== m_imgGoBack){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and checkDataChanged decides whether to prompt or simply
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            checkDataChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private int originalWorkLed= 0;
    private int m_CurrWorkLedState = 0;
    private void checkDataChanged() {
        // Only the work-LED choice is compared with the baseline; a changed power frequency alone
        // finishes without a prompt.
        if(originalWorkLed != m_selWorkLed.getSelectedItemPosition()){
            showCustomMessage();
            // Dims the activity window to 60% opacity behind the prompt.
            backgroundAlphaShade(0.6f);
        }else{
            finish();
        }
    }
    private void backgroundAlphaShade(float f) {
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
    private void showCustomMessage() {
        final Dialog mDialog = new Dialog(CamCfgMiscActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lay_alertdialog_green);
        // Not cancelable, so the user has to pick either reject or save.
        mDialog.setCancelable(false);

        Button btnReject =  (Button) mDialog.findViewById(R.id.btnReject);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                CamCfgMiscActivity.this.finish();
            }
        });

        Button btnSave =  (Button) mDialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Saving from the prompt takes the same path as tapping the OK button.
                CamCfgMiscActivity.this.onClick(m_btnOK);
            }
        });

        mDialog.show();

        WindowManager.LayoutParams attributes = mDialog.getWindow()
                .getAttributes();
        // The dialog takes 60% of the screen width in landscape and 80% in portrait; a
        // 1080-pixel-wide portrait screen gives 864 pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            attributes.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        }else{
            attributes.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        }
        mDialog.getWindow().setAttributes(attributes);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void UpdateDevConfigShow()
    {
        if( m_Cam == null )
            return;

		m_selWorkLed.setSelection(GetWorkLedShowIndex(m_Cam.m_devIPInfor.WorkLed));
        // The power frequency goes through the same 0..2 clamp, so a stored value of 5 is shown as
        // the third entry.
        m_selPwrFrq.setSelection(GetWorkLedShowIndex(m_Cam.m_devIPInfor.PwrFrq));
        // The shown work-LED position becomes the baseline for the back-key change check.
        originalWorkLed= GetWorkLedShowIndex(m_Cam.m_devIPInfor.WorkLed);
    }

    void ShowMsg(String strMsg) {

        StyleableToast mToast = new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text( strMsg )
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if( mToast != null )
            mToast.show();

    }

    void SaveCurrentDevConfig()
    {
        if( m_Cam == null ) {
            return;
        }

        // An offline device gets a failure toast that includes its status message, and the screen
        // closes without writing anything.
        if( ! m_Cam.ISDeviceOnline() ) {
            ShowMsg( String.format( "%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg() ));
            finish();
            return;
        }

        // Spinner positions are stored as raw device values, which depends on the array order set
        // up in onCreate.
        m_Cam.m_devIPInfor.WorkLed = m_selWorkLed.getSelectedItemPosition();
        m_Cam.m_devIPInfor.PwrFrq = m_selPwrFrq.getSelectedItemPosition();
        // A true result shows a success toast and closes; false starts the one-second waiting
        // dialog instead.
        if( m_Cam.setDevIPInfor()) {
            ShowMsg(getResources().getString(R.string.str_oper_ok));
            finish();
        } else {
            startSavedWaiting(getString(R.string.str_cfgalm_saving));
        }
    }

    /**
     * Created on the thread that builds the activity, so a refresh posted from
     * onDevRecvDevConfigData updates the spinners there, whichever thread posted it.
     */
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    UpdateDevConfigShow();
                    break;
                case MSG_SAVE_WAITING:
                    // Runs one second after a save starts, closing the dialog and the activity
                    // even if the user cancelled the dialog before then.
                    exitSavedWaiting();
                    finish();
                    break;
            }
        }
    };

    /**
     * Cancelling only dismisses the dialog; the delayed MSG_SAVE_WAITING message is still pending
     * and will finish the activity.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            exitSavedWaiting();
        }
    };

    private void startSavedWaiting(String waitMessage){
        // A dialog that is already open blocks a second dialog and a second delayed message.
        if(m_procebar != null)
            return;

		if( m_Cam == null )
            return;

        if( ! m_Cam.ISDeviceOnline() ) {
            ShowMsg( String.format( "%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg() ));
            finish();
            return;
        }

        Message msg=Message.obtain();
        msg.what=MSG_SAVE_WAITING;
        // The delayed close is queued before the dialog is created, so the one-second timer begins
        // before the dialog is shown.
        m_MsgHandler.sendMessageDelayed(msg,1000);
        // The dialog is indeterminate and cancelable, and cancelling it routes to cancelListener.
        m_procebar = ProgressDialog.show(this, "", waitMessage, true, true, cancelListener);
    }

    private void exitSavedWaiting(){
        if(m_procebar != null)
        {
            m_procebar.dismiss();
            m_procebar = null;
        }
    }


    // Values outside 0..2 are shown as the last entry
    int GetWorkLedShowIndex( int nValue )
    {
        // For example, -1 gives 2, 3 gives 2 and 1 stays 1.
        if( nValue < 0 )
            return 2;
        if( nValue > 2 )
            return 2;
        return nValue;
    }

    public void onDevRecvDevConfigData( long lP2PConnHandle )
    {
        if( m_Cam == null )
            return;

        // Configuration data for other P2P connections is ignored; only this camera's handle
        // triggers a refresh.
        if (lP2PConnHandle != m_Cam.getCameraP2PHandle()) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        // The refresh is handed to m_MsgHandler instead of calling UpdateDevConfigShow directly.
        m_MsgHandler.sendMessage(msg);
    }
}
