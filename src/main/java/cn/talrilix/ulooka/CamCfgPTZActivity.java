/*
 * Edits a camera's PTZ speed with a five-step slider and writes the chosen step back to the
 * device. onCreate looks up the camera from the "cam" intent extra through P2PCamMng. If no camera
 * is found, CamListHelper shows a camera picker and then a management password check, and only a
 * successful check loads the current speed. UpdatePTZConfigShow sets the slider and records
 * originalPTZSpeed, which the Back key compares against to decide whether to ask before leaving.
 * Code outside this class can reach the live instance through GetInstance and call
 * onDevRecvPTZConfigData, which posts to m_MsgHandler so the refresh runs on the handler's thread.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamCfgPTZActivity extends Activity
        implements  View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener,
        CamListHelper.OnP2PCamlistSelectedIf {

    /**
     * Set at the end of onCreate and cleared in onDestroy only while it still points to this
     * instance, so an older instance finishing cannot erase a newer one.
     */
    static CamCfgPTZActivity m_inst = null;

    static private final int MSG_REFRESH_DATA = 1;

    public static CamCfgPTZActivity GetInstance()
    {
        return m_inst;
    }


    protected Button m_btnHelp=null;

    private Button m_btnOK=null;
    private Button m_btnCancel=null;

    private SeekBar  m_sldLevel=null;
    private TextView m_lbSpedLevel=null;

    private String[] m_arrSpedLevel=null;

    private RelativeLayout m_layTitle=null;

    private BeanCam m_CamData = null;
    private P2PCam m_Cam=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this order must stay.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_ptz);

        Intent intent = getIntent();
        m_CamData = (BeanCam) intent.getSerializableExtra("cam");

        m_Cam=null;
        // An ID of 0 counts as no camera: m_Cam stays null and the picker is shown below.
        if(m_CamData!=null&&m_CamData.getID()!=0)
            m_Cam= P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());

        // The array index equals the slider progress, so progress 0 shows the highest speed and 4
        // the lowest. A slider max above 4 would index past the array in
        // UpdateCurrentPTZLevelShow.
        m_arrSpedLevel=new String[5];
        m_arrSpedLevel[0]=getString(R.string.str_level_highest);
        m_arrSpedLevel[1]=getString(R.string.str_level_high);
        m_arrSpedLevel[2]=getString(R.string.str_level_normal);
        m_arrSpedLevel[3]=getString(R.string.str_level_low);
        m_arrSpedLevel[4]=getString(R.string.str_level_lowest);

        // Must run after the level array is filled, because InitActivityControl may call
        // UpdatePTZConfigShow, which reads it.
        InitActivityControl();

        m_inst =this;

        if(m_Cam==null)
        {
            m_CamListHelper.ShowCameraSelectDlg(getResources().getString(R.string.str_Cam_online), "", this, this,true);
        }
    }

    @Override
    protected void onDestroy() {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl() {

        m_layTitle=(RelativeLayout) findViewById(R.id.layTitle);


        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);

        m_sldLevel = (SeekBar) findViewById(R.id.sekLevel);
        m_lbSpedLevel = (TextView) findViewById(R.id.lbAlarmLevel);

        m_sldLevel.setOnSeekBarChangeListener(this);

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        m_btnHelp=(Button)findViewById(R.id.btnHelp);
        m_btnHelp.setOnClickListener(this);
        m_btnHelp.setVisibility(View.GONE);

        if(m_Cam!=null)
            UpdatePTZConfigShow();
    }

    /**
     * A negative ID means nothing was chosen and is ignored. Otherwise the chosen camera becomes
     * current and its management password is checked, with OnP2PDevMngPwdOK or OnP2PDevMngPwdError
     * reporting the result.
     */
    public void OnP2PCamlistSelected(int nCamID, String strCamName) {
        if (nCamID>=0) {
            m_Cam= P2PCamMng.GetInstance().GetP2PCamByCamID(nCamID);
            m_CamData=m_Cam.getCamInfor();
            m_CamListHelper.ValidCurrentMngPwdAndCfg(this, m_Cam, this);
        }
    }
    public void OnP2PCamlistCanceled() {
        finish();
    }
    public void OnP2PDevMngPwdOK(){UpdatePTZConfigShow();}
    /**
     * A wrong password shows a toast and then closes the screen the same way a cancelled picker
     * does.
     */
    public void OnP2PDevMngPwdError() {
        Toast.makeText(getApplicationContext(), getString(R.string.stralm_PwdError), Toast.LENGTH_LONG).show();
        OnP2PCamlistCanceled();
    }

    @Override
    public void	onClick(View v){
        if(v==m_btnOK){
            // The screen closes only when the save reports success; a false result leaves it open
            // with the edited value. An offline device is handled inside SaveCurrentPTZConfig,
            // which finishes the activity itself.
            if(SaveCurrentPTZConfig())
            {
                ShowMsg(getResources().getString(R.string.str_oper_ok));
                finish();
            }
        }
        else if(v==m_btnCancel){
            finish();
        }
    }

    //SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser){
        // Runs for user drags and also for programmatic setProgress calls, so the label follows
        // both.
        UpdateCurrentPTZLevelShow();
    }
    public void onStartTrackingTouch(SeekBar seekBar){}
    public void onStopTrackingTouch(SeekBar seekBar){}
    //AdapterView.OnItemSelectedListener

    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
    }
    public void onNothingSelected(AdapterView<?> parent) {
    }

    void	UpdateCurrentPTZLevelShow(){
        int progress=m_sldLevel.getProgress();
        String	strLevel=m_arrSpedLevel[progress];
        m_lbSpedLevel.setText(strLevel);
    }

    /**
     * Refreshes the camera's media info before reading the speed, then keeps that speed as the
     * baseline for the unsaved-change check. For example, a device speed of 2 puts the slider at
     * 2, shows the "normal" label and sets originalPTZSpeed to 2.
     */
    public void	UpdatePTZConfigShow(){
        if(m_Cam==null) return;

        m_Cam.UpdateLiveMediaInfor();

        m_sldLevel.setProgress(m_Cam.getPTZSpeed());
        originalPTZSpeed = m_Cam.getPTZSpeed();
        UpdateCurrentPTZLevelShow();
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

    boolean	SaveCurrentPTZConfig(){
        if(m_Cam==null) return false;

        // An offline device gets a failure message with its status, and the screen closes without
        // sending anything.
        if(!m_Cam.ISDeviceOnline()){
            ShowMsg(String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg()));
            finish();
            return false;
        }

        // The raw progress 0..4 is sent, on the same scale that getPTZSpeed is read onto the
        // slider with.
        return m_Cam.setPTZSpeed(m_sldLevel.getProgress());
    }

    /**
     * Stays 0 until UpdatePTZConfigShow runs, so with no camera loaded any nonzero slider position
     * counts as a change.
     */
    private int    originalPTZSpeed;
    public void onDevRecvPTZConfigData(int nCamID){
        if(m_Cam==null) return;
        // Drops notifications for other cameras by comparing the incoming ID with this camera's
        // P2P handle.
        if(nCamID!=m_Cam.getCameraP2PHandle()) return;
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity, the main thread.
     */
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    UpdatePTZConfigShow();
                    break;
            }
        }
    };

    private CamListHelper m_CamListHelper=new CamListHelper();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean Rslt = false;
        // Back is always consumed here so the default finish does not run; checkDataChanged
        // decides whether to close at once or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataChanged();
            return true;
        } else {
            Rslt = super.onKeyDown(keyCode, event);
        }
        return Rslt;
    }

    private void checkDataChanged(){
        if(m_sldLevel.getProgress()!=originalPTZSpeed){
            showCustomMessage();
            // Dims the activity window to 0.6 while the dialog is up; Save restores it to 1.0,
            // while Reject finishes without restoring it.
            backgroundAlphaShade(0.6f);
        }else{
            finish();
        }
    }

    private void backgroundAlphaShade(float fAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = fAlpha;
        getWindow().setAttributes(params);
    }

    private void showCustomMessage() {
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        // Not cancelable, so the user must pick Save or Reject.
        lDialog.setCancelable(false);

        final Button btnReject = (Button)lDialog.findViewById(R.id.btnReject);
        final Button btnSave = (Button)lDialog.findViewById(R.id.btnSave);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lDialog.dismiss();
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lDialog.dismiss();
                // Reuses the OK path. If the save fails, the activity stays open and the dim is
                // lifted on the next line.
                CamCfgPTZActivity.this.onClick(m_btnOK);
                backgroundAlphaShade(1.0f);
            }
        });

        lDialog.show();

        WindowManager.LayoutParams attr = lDialog.getWindow().getAttributes();
        // The dialog is 60% of the screen width in landscape and 80% in portrait; for example, a
        // 1080 px wide portrait screen gives 864 px.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attr.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        } else attr.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lDialog.getWindow().setAttributes(attr);
    }


}
