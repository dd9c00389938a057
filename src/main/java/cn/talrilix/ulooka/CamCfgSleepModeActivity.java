/*
 * Shows and edits a camera's sleep-mode settings: sleep on/off, sleep when the link is idle, LAN
 * wake-up, PIR wake-up, and an idle wait time chosen from six presets. On start it requests the
 * configuration from the device and at once shows whatever m_SleepModeCfg already holds. When
 * onDevRecvDevConfigData is called for this camera, it posts MSG_REFRESH_DATA so m_MsgHandler
 * shows the settings again. The idle time is held as the index m_nIdxTmv, which is set from the
 * device value by getDevIdelWaitTmv or from the picker, and turned back into seconds by
 * setDevIdleWaitTmv on save. If sending the settings does not report success, a progress dialog
 * shows and a delayed MSG_SAVE_WAITING sends them once more and closes the screen.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamCfgSleepModeActivity extends Activity
        implements  View.OnClickListener,
        EsnCheckBox.OnEsnCheckBoxEvent {

    /**
     * Set at the end of onCreate and cleared in onDestroy only while it still points to this
     * instance.
     */
    static CamCfgSleepModeActivity m_inst = null;

    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SAVE_WAITING = 2;

    public static CamCfgSleepModeActivity GetInstance()
    {
        return m_inst;
    }

    private Spinner  m_selWorkLed=null;
    private Button m_btnOK=null;
    private Button m_btnCancel=null;
    private Button   m_btnHelp=null;
    private ImageView m_imgGoBack = null;

    private RelativeLayout m_layTitle=null;

    private BeanCam          m_CamData = null;
    private P2PCam m_Cam=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_sleep);

        Intent intent = getIntent();
        m_CamData = (BeanCam) intent.getSerializableExtra("cam");
        m_Cam=null;
        // An ID of 0 leaves m_Cam null, and every method that needs the device then returns early.
        if(m_CamData.getID()!=0)
            m_Cam= P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());

        InitActivityControl();

        m_inst =this;
    }

    @Override
    protected void onDestroy() {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    private LinearLayout m_layIdleSleep;
    private LinearLayout m_layPIRWakable;
    private LinearLayout m_layLANWakable;
    private RelativeLayout	m_layIdleTime;
    private TextView m_lbTimeLength;

    private EsnCheckBox m_chkSleepEnb=null;
    private EsnCheckBox m_chkIdleSleep=null;
    private EsnCheckBox m_chkWakeLAN=null;
    private EsnCheckBox m_chkWakePIR=null;


     void InitActivityControl() {
         m_layTitle=(RelativeLayout) findViewById(R.id.layTitle);

         m_layIdleSleep=(LinearLayout)findViewById(R.id.layIdleSleep);
         m_layPIRWakable=(LinearLayout)findViewById(R.id.layPIRWakable);
         m_layLANWakable=(LinearLayout)findViewById(R.id.layLANWakable);
         m_layIdleTime=(RelativeLayout) findViewById(R.id.layIdleTime) ;
         m_lbTimeLength=(TextView)findViewById(R.id.lbTimeLength);

        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnHelp=(Button)findViewById(R.id.btnHelp);

        m_chkSleepEnb=(EsnCheckBox)findViewById(R.id.chkEnabledSleep);
        m_chkIdleSleep=(EsnCheckBox)findViewById(R.id.chkIdleSleep);
        m_chkWakeLAN=(EsnCheckBox)findViewById(R.id.chkEnabledLanWakeup);
        m_chkWakePIR=(EsnCheckBox)findViewById(R.id.chklbPIRWakable);
         // Only the sleep-enable checkbox reports clicks to this activity; those clicks show or
         // hide the dependent rows.
         m_chkSleepEnb.CallCheckBoxEvent=this;


         m_layIdleTime.setOnClickListener(this);


        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
         m_btnHelp.setVisibility(View.GONE);

         m_imgGoBack=(ImageView)findViewById(R.id.btnGoBack);
         m_imgGoBack.setOnClickListener(this);

         if(m_Cam!=null) {
             // The request is sent and the cached configuration is shown at once; the display is
             // refreshed when the device's reply arrives through onDevRecvDevConfigData.
             m_Cam.reqDevSleepModeCfg();
             UpdateDevConfigShow();
         }
    }



    //Button.OnClickListener
    public void	onClick(View v){
        if(v==m_btnOK){
            SaveCurrentDevConfig();
        }else if(v==m_btnCancel){
            finish();
        }else if(v==m_imgGoBack){
            finish();
        } else
        if(v==m_layIdleTime) {
           showDlogIdleTimeLengthSelector();
        }
    }

    /**
     * An index from 0 to 5 into the idle-time presets, shared by the picker, getDevIdelWaitTmv and
     * setDevIdleWaitTmv.
     */
    private int m_nIdxTmv;
    private void showDlogIdleTimeLengthSelector(){
        if(m_Cam==null) return;

        // The order must match the cases in setDevIdleWaitTmv: 3, 15, 30, 60, 180 and 300 seconds
        // for indexes 0 to 5.
        String[] arrIdleTmv=new String[6];

        arrIdleTmv[0]=getString(R.string.str_IdleSec3);
        arrIdleTmv[1]=getString(R.string.str_IdleSec15);
        arrIdleTmv[2]=getString(R.string.str_IdleSec30);
        arrIdleTmv[3]=getString(R.string.str_IdleMin1);
        arrIdleTmv[4]=getString(R.string.str_IdleMin3);
        arrIdleTmv[5]=getString(R.string.str_IdleMin5);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(m_Cam.getCameraName())
                .setItems(arrIdleTmv, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        updateIdleTimeLengthText(arrIdleTmv[which], which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.str_Cancel), null);
        Dialog alertDialog = builder.create();
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if(!isFinishing()) {
            alertDialog.show();
            // The width is set after show, when the dialog window exists, at 80% of the screen
            // width.
            WindowManager.LayoutParams lay = alertDialog.getWindow().getAttributes();
            lay.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(lay);
        }
    }

    private void updateIdleTimeLengthText(String timeLine, int pos) {
       m_lbTimeLength.setText(timeLine);
       m_nIdxTmv=pos; }

    public void	UpdateDevConfigShow()
    {
        if(m_Cam==null) return;

        m_Cam.readDevSleepModeCfg();

        m_chkSleepEnb.SetBtnChecked(m_Cam.m_SleepModeCfg.ISOpenSleepMode());
        m_chkIdleSleep.SetBtnChecked(m_Cam.m_SleepModeCfg.ISSleepWhenLinkIDLE());
        m_chkWakeLAN.SetBtnChecked(m_Cam.m_SleepModeCfg.CanWakeupByLanSeh());

        // The PIR row is made visible only when the device supports PIR wake-up and sleep is on.
        // This method never hides the row or updates that checkbox otherwise, so their earlier
        // state is kept.
        if(m_Cam.m_SleepModeCfg.ISSupportPIRWakeup()&&m_Cam.m_SleepModeCfg.ISOpenSleepMode()){
            m_layPIRWakable.setVisibility(View.VISIBLE);
            m_chkWakePIR.SetBtnChecked(m_Cam.m_SleepModeCfg.ISOpenPIRWakeup());
        }

        // Visibility follows the sleep checkbox value that was just set from the device.
        m_layIdleSleep.setVisibility(m_chkSleepEnb.GetBtnChecked() ? View.VISIBLE : View.GONE);
        m_layIdleTime.setVisibility(m_chkSleepEnb.GetBtnChecked() ? View.VISIBLE : View.GONE);
        m_lbTimeLength.setText(getDevIdelWaitTmv(m_Cam.m_SleepModeCfg.IDLEWkTime));
    }

    /**
     * Rounds a device value in seconds down to the nearest preset and sets m_nIdxTmv to match.
     * Values outside 3..300 fall back to 3 s. For example, 45 gives 30 s (index 2), 299 gives 3
     * min (index 4), and 301 gives 3 s (index 0). A save without edits then writes the rounded
     * value, so 45 becomes 30.
     */
    private String getDevIdelWaitTmv(int nTmv)
    {
        String strTmv= getString(R.string.str_IdleSec3);
        m_nIdxTmv=0;
        if(nTmv<3||nTmv>300) {
            strTmv = getString(R.string.str_IdleSec3);
            m_nIdxTmv=0;
        }
        else if(nTmv>=3&&nTmv<15) {
            strTmv = getString(R.string.str_IdleSec3);
            m_nIdxTmv=0;
        }
        else if(nTmv>=15&&nTmv<30) {
            strTmv = getString(R.string.str_IdleSec15);
            m_nIdxTmv=1;
        }
        else if(nTmv>=30&&nTmv<60) {
            strTmv = getString(R.string.str_IdleSec30);
            m_nIdxTmv=2;
        }
        else if(nTmv>=60&&nTmv<180) {
            strTmv = getString(R.string.str_IdleMin1);
            m_nIdxTmv=3;
        }
        else if(nTmv>=180&&nTmv<300) {
            strTmv = getString(R.string.str_IdleMin3);
            m_nIdxTmv=4;
        }
        else if(nTmv==300){
            strTmv = getString(R.string.str_IdleMin5);
            m_nIdxTmv=5;
        }
        return  strTmv;
    }

    /**
     * The inverse of the preset list: the index becomes seconds, and any index outside 0..5 falls
     * back to 3.
     */
    private int setDevIdleWaitTmv()
    {
        int Rslt=3;

        switch(m_nIdxTmv)
        {
            case 0:
                Rslt=3;
                break;
            case 1:
                Rslt=15;
                break;
            case 2:
                Rslt=30;
                break;
            case 3:
                Rslt=60;
                break;
            case 4:
                Rslt=180;
                break;
            case 5:
                Rslt=300;
                break;
        }
        return Rslt;
    }

    /**
     * Closes CamConfigFunActivity if it is open, shows the failure with the device status, and one
     * second later posts MSG_SAVE_WAITING, which sends the settings once more and closes this
     * screen.
     */
    void	performOnDeviceNotOnline(){
        CamConfigFunActivity instance= CamConfigFunActivity.getInstance();
            if(instance!=null)
        {
            instance.finish();
        }
        ShowMsg(String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail), getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg()));
        Message msg = Message.obtain();
        msg.what = MSG_SAVE_WAITING;
        m_MsgHandler.sendMessageDelayed(msg, 1000);
    }


    void	SaveCurrentDevConfig() {
        if(m_Cam==null) return;

        // An offline device closes the screen with a failure message before any field is written.
        if(!m_Cam.ISDeviceOnline()){
            ShowMsg(String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail), getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg()));
            finish();
            return;
        }

        m_Cam.m_SleepModeCfg.SetSleepModeOpen(m_chkSleepEnb.GetBtnChecked());
        m_Cam.m_SleepModeCfg.SetSleepWhenLinkIDLE(m_chkIdleSleep.GetBtnChecked());
        m_Cam.m_SleepModeCfg.SetWakeupByLanSeh(m_chkWakeLAN.GetBtnChecked());

        // PIR wake-up is stored as 3 when checked and 0 otherwise. It is written even when the PIR
        // row is hidden, using whatever state that checkbox holds.
        m_Cam.m_SleepModeCfg.setWakeupByPIR(m_chkWakePIR.GetBtnChecked() ? (3):(0));
        m_Cam.m_SleepModeCfg.IDLEWkTime=setDevIdleWaitTmv();

        // Success closes the screen at once; otherwise it falls back to the timed wait.
        if (m_Cam.setDevSleepModeCfg()) {
            ShowMsg(getResources().getString(R.string.str_oper_ok));
            finish();
        } else {
            startSyncSavedWaiting();
        }
    }


    private android.app.ProgressDialog m_procebar=null;
    private void startSyncSavedWaiting(){
        // A non-null m_procebar means a wait is already running, so a second save does not start
        // another dialog or timer.
        if(m_procebar!=null) return;
        if(m_Cam==null) return;

        if(!m_Cam.ISDeviceOnline()){
            ShowMsg(String.format("%s\n%s:  %s", getResources().getString(R.string.str_SaveFail), getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg()));
            finish();
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_SAVE_WAITING;
        // Two seconds later the handler sends the settings again and closes the screen. The
        // progress dialog can be cancelled, but that only dismisses it; the delayed message stays
        // queued, so the screen still closes.
        m_MsgHandler.sendMessageDelayed(msg, 2000);
        m_procebar = android.app.ProgressDialog.show(this, "", getString(R.string.str_cfgalm_saving),
                true,
                true,
                cancelListener);
    }

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    };

    /**
     * The dialog is dismissed before finish so it does not outlive the activity's window.
     */
    void	exitSaveWaiting(){
        if(m_procebar!=null) {
            m_procebar.dismiss();
            m_procebar=null;
        }
        finish();
    }

    void ShowMsg(String msg)
    {
        StyleableToast st = new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(msg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if(st!=null) st.show();
    }

    private Toast mToast = null;

    public void onDevRecvDevConfigData(int nCamID){
        if(m_Cam==null) return;
        // Compares the incoming ID with this camera's P2P handle and ignores other cameras.
        if(nCamID!=m_Cam.getCameraP2PHandle()) return;
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    UpdateDevConfigShow();
                    break;
                case MSG_SAVE_WAITING:
                    // The result of this second send is not checked; the screen closes either way.
                    m_Cam.setDevSleepModeCfg();
                    exitSaveWaiting();
                    break;
            }
        }
    };

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox checkbox) {

        // Toggling sleep shows or hides the PIR row too, showing it only when PIR wake-up is
        // supported, as UpdateDevConfigShow does.
        if(checkbox==m_chkSleepEnb){
            if(checkbox.GetBtnChecked()){
                m_layIdleSleep.setVisibility(View.VISIBLE);
                m_layIdleTime.setVisibility(View.VISIBLE);
                if(m_Cam.m_SleepModeCfg.ISSupportPIRWakeup())
                    m_layPIRWakable.setVisibility(View.VISIBLE);
            }
            else
            {
                m_layIdleSleep.setVisibility(View.GONE);
                m_layIdleTime.setVisibility(View.GONE);
                m_layPIRWakable.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
