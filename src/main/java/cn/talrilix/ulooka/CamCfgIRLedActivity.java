/*
 * Lets the user view and edit a camera's infrared LED setting: off, automatic with a light-level
 * threshold, or on during a daily time window. The camera comes from the "cam" intent extra, or
 * else from a camera picker followed by a management password check. UpdateLedConfigShow fills the
 * controls from the camera's cached m_IRLedCfg and snapshots it, and onDevRecvLedConfigData
 * repeats that refresh on the UI thread when the device replies. Saving writes the controls back
 * into m_IRLedCfg and sends it, while Back compares the edited cache with the snapshot and asks
 * whether to save or discard.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.EsnTimePickerDialog;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataIRLedConfig;

import java.util.Calendar;

public class CamCfgIRLedActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, CamListHelper.OnP2PCamlistSelectedIf, RadioGroup.OnCheckedChangeListener{
    /**
     * Set once onCreate has built the controls; onDestroy clears it only while it still points at
     * this instance, so an older screen's teardown cannot clear a newer one.
     */
    static CamCfgIRLedActivity m_inst = null;
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SAVE_WAITING = 3;

    private RelativeLayout m_layTitle = null;

    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private SeekBar m_sldLevel = null;
    private TextView m_lbLevel = null;
    protected Button m_btnHelp = null;

    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;
    /**
     * True when the loaded low threshold is above 100; it picks the slider scale used on load,
     * (DetLow - 100) / 3, and on save, progress * 3 + 100.
     */
    private boolean m_bIRHiLev = false;
    private CamListHelper m_CamListHelper = new CamListHelper();

    private RadioButton m_rdIRClose = null;
    private RadioButton m_rdIRAuto = null;
    private RadioButton m_rdIRSch = null;
    private Button m_btnStartTime = null;
    private Button m_btnEndTime = null;
    private LinearLayout m_layAuto = null;
    private LinearLayout m_laySch = null;

    ObjectsTool m_ObjectTool=null;
    private boolean m_bOriginalData = true;
    private ProgressDialog m_procebar = null;

    private RadioGroup m_rgIRMode;
    /**
     * Mode of the checked radio button in the device's numbering: 0 off, 1 automatic, 2 schedule;
     * checkDataChanged copies it into IRLED_Config.
     */
    private int m_nRbCheckedPos;
    /**
     * Snapshot of m_IRLedCfg taken by syncP2PCfgData after each refresh; it is the baseline for
     * change detection and the values restored on discard or on an offline save.
     */
    private P2PDataIRLedConfig m_IrLedConfig;

    public static CamCfgIRLedActivity GetInstance(){return m_inst;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_irled);
        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");
        // A missing extra or a camera ID of 0 leaves m_Cam null, and the picker below takes over.
        if (m_CamData != null && m_CamData.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }

        // With m_Cam already known this also requests the device's config and fills the controls;
        // without it the controls stay unfilled until the picker and password check finish.
        InitActivityControl();

        m_inst = this;

        // Choosing a camera continues in OnP2PCamlistSelected and the password callbacks;
        // cancelling finishes the activity.
        if (m_Cam == null) {
            String strTitle = getResources().getString(R.string.str_Cam_online);
            m_CamListHelper.ShowCameraSelectDlg(strTitle, "", this,this,true);
        }
    }

    @Override
    protected void onDestroy() {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl(){
        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);

        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_sldLevel = (SeekBar) findViewById(R.id.sekLevel);
        m_lbLevel = (TextView) findViewById(R.id.lbAlarmLevel);

        // The listener also fires on programmatic setProgress, so the label follows values loaded
        // from the device.
        m_sldLevel.setOnSeekBarChangeListener(this);

        m_layAuto = (LinearLayout) findViewById(R.id.layIRAuto);
        m_laySch = (LinearLayout) findViewById(R.id.laySch);
        m_rgIRMode = (RadioGroup) this.findViewById(R.id.radioGroup1);
        m_rgIRMode.setOnCheckedChangeListener(this);

        m_rdIRClose = (RadioButton) findViewById(R.id.rdClose);
        m_rdIRAuto = (RadioButton) findViewById(R.id.rdAuto);
        m_rdIRSch = (RadioButton) findViewById(R.id.rdSch);
        m_btnStartTime = (Button) findViewById(R.id.btnStartTime);
        m_btnEndTime = (Button) findViewById(R.id.btnEndTime);

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        // Each radio gets its own listener so the sections are re-laid out on every change,
        // alongside the group listener that tracks the mode number.
        m_rdIRAuto.setOnCheckedChangeListener(this);
        m_rdIRClose.setOnCheckedChangeListener(this);
        m_rdIRSch.setOnCheckedChangeListener(this);
        m_btnStartTime.setOnClickListener(this);
        m_btnEndTime.setOnClickListener(this);

        m_btnHelp = (Button) findViewById(R.id.btnHelp);
        m_btnHelp.setOnClickListener(this);
        m_btnHelp.setVisibility(View.GONE);

        // reqIRLedConfig asks the device for fresh values; the immediate UpdateLedConfigShow shows
        // what is cached now, and onDevRecvLedConfigData refreshes again when the reply arrives.
        if (m_Cam != null) {
            m_Cam.reqIRLedConfig();
            UpdateLedConfigShow();
        }
    }

    @Override
    public void OnP2PCamlistSelected(int nCamID, String strCamUri) {
        // Negative IDs are ignored; a valid one loads the camera and runs the management password
        // check, whose callbacks decide whether the controls are filled or the screen closes.
        if (nCamID >= 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(nCamID);
            m_CamData=m_Cam.getCamInfor();
            m_CamListHelper.ValidCurrentMngPwdAndCfg(this, m_Cam, this);
        }
    }

    @Override
    public void OnP2PCamlistCanceled() {
        finish();
    }


    @Override
    public void OnP2PDevMngPwdOK() {//密码校验通过
        // Only once the password is accepted are the controls filled from the chosen camera's
        // cache.
        UpdateLedConfigShow();
    }

    @Override
    public void OnP2PDevMngPwdError() {//管理口令错误
        Toast.makeText(getApplicationContext(), getString(R.string.stralm_PwdError), Toast.LENGTH_LONG).show();
        // Reuses the cancel path, so a wrong password closes the screen.
        OnP2PCamlistCanceled();
    }
    /**
     * Schedule window bounds in 24-hour time, filled by ReadIRSchValue from the stored mask and by
     * the time picker.
     */
    int m_nStartHour;
    int m_nStartMin;
    int m_nEndHour;
    int m_nEndMin;
    /**
     * Whether the schedule may be saved: set by the picker callback and recomputed by
     * ReadIRSchValue; SaveCurrentLEDConfig and UpdateIRLEDTimeWork refuse the schedule while it is
     * false.
     */
    boolean m_bChangeSchTime;

    /**
     * Opens a time picker preset to the chosen bound. The callback reads m_bSelTime_Start, not
     * bStart, so it writes to the bound picked last, then marks the times as set and re-encodes
     * the schedule through UpdateIRLEDTimeWork.
     */
    void doSelectTime(boolean bStart){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour, minute;
        if (bStart) {
            hour = m_nStartHour;
            minute = m_nStartMin;
        } else {
            hour = m_nEndHour;
            minute = m_nEndMin;
        }
        m_bSelTime_Start = bStart;
        TimePickerDialog tpdPlan = new EsnTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (m_bSelTime_Start) {
                    m_nStartHour = hourOfDay;
                    m_nStartMin = minute;
                } else {
                    m_nEndHour = hourOfDay;
                    m_nEndMin = minute;
                }
                m_bChangeSchTime = true;
                UpdateIRLEDTimeWork();
            }
        }, hour, minute, true);
        tpdPlan.show();
    }

    @Override
    public void onClick(View v) {
        if( v == m_btnOK ) {
            // Validates and sends; it may close the screen at once or after a timed wait.
            SaveCurrentLEDConfig();
        }
        else if( v == m_btnCancel ) {
            finish();
        }
        else if( v == m_btnStartTime ) {
            doSelectTime(true);
        }
        else if( v == m_btnEndTime ) {
            doSelectTime(false);
        }
    }

    /**
     * Shows the raw slider position, not the threshold it maps to.
     */
    void UpdateCurrentLedLevelShow(){
        int nVal = m_sldLevel.getProgress();
        String strPercent = String.format("%d", nVal);
        m_lbLevel.setText(strPercent);
    }
    boolean m_bSelTime_Start = true;

    /**
     * Decodes the 96-slot mask in IRLED_SCH_0..2 into start and end times; slot k is bit k%32 of
     * word k/32 and begins at minute k*15. Only the first run start after slot 0 and the first run
     * end are kept, so a run beginning at midnight is read as the tail of a window that wraps past
     * midnight.
     */
    void ReadIRSchValue(){
        m_nStartHour = 0;
        m_nStartMin = 0;
        m_nEndHour = 0;
        m_nEndMin = 0;
        int nLastPos = 0;
        int nMaskValue = m_Cam.m_IRLedCfg. IRLED_SCH_0;
        int[] arrVal = {m_Cam.m_IRLedCfg. IRLED_SCH_0, m_Cam.m_IRLedCfg. IRLED_SCH_1, m_Cam.m_IRLedCfg. IRLED_SCH_2};
        boolean bStart = false;
        int nNumThreshold = 0;
        boolean bFindStart = false;
        // nPtrPos is the 1-based slot number, so nPtrPos*15 - 15 is that slot's start minute.
        int nPtrPos = 0;
        boolean bFindEnd = false;

        // Each bit is one 15-minute slot of the day
        for (int j=0; j<3; j++) {
            nMaskValue = arrVal[j];
            for (int i=0; i<32; i++) {
                nPtrPos++;
                int nRet = nMaskValue & (1<<i);
                if (nRet != 0) {
                    if (!bStart) {//start pos
                        // A run at slot 0 is skipped here so a later run supplies the start.
                        // Example, slots 0-23 and 88-95 set: slot 24 is the first clear bit,
                        // giving end 24*15 = 360, 06:00, and slot 88 then gives start 1320, 22:00.
                        if (!bFindStart && nPtrPos>1) {
                            bFindStart = true;
                            // Example: slots 32-71 set; slot 32 is nPtrPos 33, so 33*15 - 15 =
                            // 480, 08:00.
                            nLastPos = nPtrPos * 15;
                            if (nLastPos > 0) nLastPos -= 15;
                            m_nStartHour = nLastPos / 60;
                            m_nStartMin = nLastPos % 60;
                        }
                        // nNumThreshold counts run starts and run ends; one plain window counts 2,
                        // the wrapped example above 3.
                        nNumThreshold++;
                    }
                    bStart = true;
                }
                else {
                    if (bStart) {//end pos
                        nNumThreshold++;

                        // For slots 32-71 set, clear slot 72 gives 72*15 = 1080, 18:00.
                        if (!bFindEnd) {
                            bFindEnd = true;
                            nLastPos = nPtrPos * 15;
                            if (nLastPos > 0) nLastPos -= 15;
                            m_nEndHour = nLastPos / 60;
                            m_nEndMin = nLastPos % 60;
                        }
                    }
                    bStart = false;
                }
            }
        }
        // A run that reaches slot 95 with no end seen, such as slots 80-95, gets end 23:59;
        // re-encoding 20:00 to 23:59 sets the same slots 80-95.
        if (m_nEndHour == 0 && m_nEndMin == 0 && bStart && !bFindEnd) {
            m_nEndHour = 24 - 1;
            m_nEndMin = 59;
        }

        // An empty mask counts 0 and two closed runs count 4 or more; both leave the schedule
        // unsaveable until the user picks times.
        m_bChangeSchTime = nNumThreshold>0 && nNumThreshold<4;
    }

    /**
     * Puts zero-padded HH:MM after the start and end labels on the two time buttons.
     */
    void UpdateIRSchTimeShow(){
        String strStart = String.format("%s %02d:%02d", getString(R.string.str_StartTime), m_nStartHour, m_nStartMin);
        String strEnd = String.format("%s %02d:%02d", getString(R.string.str_EndTime), m_nEndHour, m_nEndMin);
        m_btnStartTime.setText(strStart);
        m_btnEndTime.setText(strEnd);
    }

    /**
     * A non-zero IR_Disabled removes the automatic choice and relabels the off button; otherwise
     * each section shows only while its radio is checked.
     */
    void UpdateIRCfgLayShow(){
        if (m_Cam.m_IRLedCfg.IR_Disabled != 0) {//不支持自动调整
            m_rdIRAuto.setVisibility(View.GONE);
            m_layAuto.setVisibility(View.GONE);
            m_rdIRClose.setText(R.string.str_Manual);
        }
        else if (m_rdIRAuto.isChecked()) {
            m_layAuto.setVisibility(View.VISIBLE);
        }
        else {
            m_layAuto.setVisibility(View.GONE);
        }

        if (m_rdIRSch.isChecked()) {
            m_laySch.setVisibility(View.VISIBLE);
        }
        else {
            m_laySch.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back never closes directly: checkDataChanged either finishes or shows the save or
        // discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataChanged();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
    /**
     * Writes the current screen state into the camera's cached config, then compares it with the
     * snapshot from syncP2PCfgData. The schedule, and the level when automatic mode is supported,
     * are written whatever mode is selected, so an edit in a hidden section still counts as a change.
     */
    private void checkDataChanged() {
        if(m_IrLedConfig == null)
            m_IrLedConfig = new P2PDataIRLedConfig();
        if(m_ObjectTool == null)
            m_ObjectTool = new ObjectsTool();
        // The mode comes from the radio group, overriding any IRLED_Config set earlier by
        // UpdateIRLEDTimeWork.
        m_Cam.m_IRLedCfg.IRLED_Config = m_nRbCheckedPos;
        if (m_Cam.m_IRLedCfg.IR_Disabled == 0)
            getIrDetHighLowValue();
        getIrSchTimeValue();
        // A difference dims the window behind the dialog; the save button restores full opacity.
        if (!m_ObjectTool.isDataSame(m_IrLedConfig, m_Cam.m_IRLedCfg)) {
            showCustomMessage();
            backgroundAlphaShade(0.6f);
        }else {
            finish();
        }
    }
    /**
     * Sets the whole activity window's alpha: 0.6 dims it while the dialog is up, 1.0 restores it.
     */
    private void backgroundAlphaShade(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
    /**
     * Non-cancellable dialog, so the user must choose. Discard restores the snapshot and finishes
     * through m_inst; save runs the OK handler, which can still refuse an invalid schedule and
     * leave the screen open.
     */
    private void showCustomMessage() {
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        lDialog.setCancelable(false);
        Button btn_reject = (Button) lDialog.findViewById(R.id.btnReject);
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // Puts the snapshot back so the edits written by checkDataChanged do not remain in
                // the camera's cached config.
                m_ObjectTool.copyAttrValue2NewObj(m_IrLedConfig,m_Cam.m_IRLedCfg);
                CamCfgIRLedActivity.m_inst.finish();
            }
        });
        Button btn_save= (Button) lDialog.findViewById(R.id.btnSave);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                CamCfgIRLedActivity.this.onClick(m_btnOK);
                backgroundAlphaShade(1.0f);
            }
        });
        lDialog.show();
        // The width is set after show(): 60% of the screen in landscape, 80% in portrait.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = lDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            p.width = (int) (d.getWidth() * 0.6);    //宽度设置为60%
        }else {
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为80%
        }
        lDialog.getWindow().setAttributes(p);
    }
    /**
     * Encodes the times as a 96-bit mask, one bit per 15-minute slot. A slot is set when its start
     * minute lies in [start, end); when start is later than end the window wraps midnight and the
     * test becomes below end or from start on. Example: 08:00 to 18:00 sets slots 32-71, so word 1
     * is all ones, word 2 has bits 0-7 and word 0 is 0; 22:00 to 06:00 sets slots 0-23 and 88-95.
     */
    private void getIrSchTimeValue() {
        int nStartAt = m_nStartHour * 60 + m_nStartMin;
        int nEndAt = m_nEndHour * 60 + m_nEndMin;
        // Equal times take the non-wrap branch and set no slot.
        boolean bHighLevel = nStartAt > nEndAt;
        int nTotal = 0;
        int[] arrVal = new int[3];
        arrVal[0] = 0;
        arrVal[1] = 0;
        arrVal[2] = 0;
        for (int i=0; i<96; i++) {
            if (bHighLevel) {
                if (nTotal < nEndAt || nTotal >= nStartAt) {
                    int nIndex = i/32;
                    arrVal[nIndex] = arrVal[nIndex] | (1<<(i%32));
                }
            }
            else {
                // A bound between slots rounds up: start 08:10, minute 490, first sets slot 33 at
                // minute 495.
                if (nTotal < nEndAt && nTotal >= nStartAt) {
                    int nIndex = i/32;
                    arrVal[nIndex] = arrVal[nIndex] | (1<<(i%32));
                }
            }
            nTotal += 15;
        }

        m_Cam.m_IRLedCfg.IRLED_SCH_0 = arrVal[0];
        m_Cam.m_IRLedCfg.IRLED_SCH_1 = arrVal[1];
        m_Cam.m_IRLedCfg.IRLED_SCH_2 = arrVal[2];
    }

    /**
     * Converts the slider back to IR_DetLow on the scale chosen at load and sets IR_DetHigh to
     * keep the old gap between them. Example on the high scale: progress 20 gives low 20*3 + 100 =
     * 160, and with old values 170 and 160 the gap of 10 makes high 170.
     */
    private void getIrDetHighLowValue() {
        int nValue = m_Cam.m_IRLedCfg.IR_DetHigh - m_Cam.m_IRLedCfg.IR_DetLow;
        // A gap under 7 is widened to 7.
        if (nValue < 7) nValue = 7;
        if (m_bIRHiLev) {
            m_Cam.m_IRLedCfg.IR_DetLow = m_sldLevel.getProgress() * 3 + 100;
            // Clamped to 100-400; progress 99 gives 397.
            if (m_Cam.m_IRLedCfg.IR_DetLow < 100) {
                m_Cam.m_IRLedCfg.IR_DetLow = 100;
            } else if (m_Cam.m_IRLedCfg.IR_DetLow > 400) {
                m_Cam.m_IRLedCfg.IR_DetLow = 400;
            }
        }else {
            m_Cam.m_IRLedCfg.IR_DetLow = m_sldLevel.getProgress();
            // On the low scale the progress is the threshold itself, raised to at least 3.
            if (m_Cam.m_IRLedCfg.IR_DetLow < 3) {
                m_Cam.m_IRLedCfg.IR_DetLow = 3;
            }
        }
        m_Cam.m_IRLedCfg.IR_DetHigh = m_Cam.m_IRLedCfg.IR_DetLow + nValue;
    }
    /**
     * Fills every control from m_IRLedCfg after readIRLedConfig and ends by taking the snapshot,
     * so the baseline matches what is shown. Returns at once while no camera is chosen.
     */
    public void UpdateLedConfigShow(){
        if(m_Cam==null)
            return;
        m_Cam.readIRLedConfig();
        // Any IRLED_Config other than 0 or 2 shows as automatic. The setChecked calls fire the
        // group and radio listeners, which update m_nRbCheckedPos and the sections.
        if (m_Cam.m_IRLedCfg.IRLED_Config == 0) {
            m_rdIRClose.setChecked(true);
        }else if (m_Cam.m_IRLedCfg.IRLED_Config == 2) {
            m_rdIRSch.setChecked(true);
        }else {
            m_rdIRAuto.setChecked(true);
        }

        if (m_Cam.m_IRLedCfg.IR_Disabled == 0) {
            int nValue = m_Cam.m_IRLedCfg.IR_DetLow;
            // Example: IR_DetLow 160 is on the high scale, (160 - 100) / 3 = 20, and saving
            // progress 20 gives 160 again; 100 or less is shown directly, capped at 99.
            m_bIRHiLev = m_Cam.m_IRLedCfg.IR_DetLow > 100;
            nValue = m_bIRHiLev ? (m_Cam.m_IRLedCfg.IR_DetLow - 100) / 3 : m_Cam.m_IRLedCfg.IR_DetLow;
            if (nValue < 0) nValue = 0;
            if (nValue > 99) nValue = 99;
            m_sldLevel.setProgress(nValue);
            UpdateCurrentLedLevelShow();
        }

        ReadIRSchValue();
        UpdateIRSchTimeShow();

        UpdateIRCfgLayShow();
        syncP2PCfgData();
    }
    /**
     * Copies the current cached config into the snapshot, creating the holder and helper on first
     * use.
     */
    private void syncP2PCfgData() {
        if(m_IrLedConfig == null)
            m_IrLedConfig = new P2PDataIRLedConfig();
        if(m_ObjectTool == null)
            m_ObjectTool = new ObjectsTool();
        m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_IRLedCfg,m_IrLedConfig);
    }
    /**
     * Long toast with white text on the app theme colour.
     */
    void ShowMsg(String strMsg){
        StyleableToast st =new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(strMsg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if(st!=null)
            st.show();
    }

    /**
     * Runs after each time pick. It rejects equal start and end with a message; otherwise it marks
     * schedule mode in the cache, encodes the mask as getIrSchTimeValue does, and decodes it back
     * so the buttons show slot-aligned times, e.g. 08:10 to 18:10 becomes 08:15 to 18:15. Returns
     * whether the mask was written.
     */
    boolean UpdateIRLEDTimeWork(){
        // From the picker m_bChangeSchTime is already true, so only equal times fail here.
        if (!m_bChangeSchTime || (m_nStartHour == m_nEndHour && m_nStartMin == m_nEndMin)) {
            ShowMsg(getString(R.string.str_AlmIRSchTime));
            return false;
        }

        m_Cam.m_IRLedCfg.IRLED_Config = 2;
        int nStartAt = m_nStartHour * 60 + m_nStartMin;
        int nEndAt = m_nEndHour * 60 + m_nEndMin;
        boolean bHighLev = nStartAt > nEndAt;
        int nTotal = 0;
        int[] arrVal = new int[3];
        arrVal[0] = 0;
        arrVal[1] = 0;
        arrVal[2] = 0;

        for (int i=0; i<96; i++) {
            if (bHighLev) {
                if (nTotal < nEndAt || nTotal >= nStartAt) {
                    int nIndex = i/32;
                    arrVal[nIndex] = arrVal[nIndex] | (1<<(i%32));
                }
            }
            else {
                if (nTotal < nEndAt && nTotal >= nStartAt) {
                    int nIndex = i/32;
                    arrVal[nIndex] = arrVal[nIndex] | (1<<(i%32));
                }
            }
            nTotal += 15;
        }

        m_Cam.m_IRLedCfg.IRLED_SCH_0 = arrVal[0];
        m_Cam.m_IRLedCfg.IRLED_SCH_1 = arrVal[1];
        m_Cam.m_IRLedCfg.IRLED_SCH_2 = arrVal[2];

        // Decoding also recomputes m_bChangeSchTime from the new mask.
        ReadIRSchValue();
        UpdateIRSchTimeShow();
        return true;
    }
    /**
     * Sends the mode chosen by the radios; only automatic mode rewrites the thresholds and only
     * schedule mode rewrites the mask. An offline camera restores the snapshot and closes; an
     * invalid schedule shows a message and keeps the screen open.
     */
    void SaveCurrentLEDConfig(){
        if(m_Cam==null)
            return;
        if(!m_Cam.ISDeviceOnline()){
            String strMsg=String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail), getResources().getString(R.string.str_DevState), m_Cam.getCamStatusMsg());
            ShowMsg(strMsg);
            // Undoes any edits left in the cache by checkDataChanged before closing.
            m_ObjectTool.copyAttrValue2NewObj(m_IrLedConfig,m_Cam.m_IRLedCfg);
            this.finish();
            return;
        }

        if (m_rdIRClose.isChecked()) {
            m_Cam.m_IRLedCfg.IRLED_Config = 0;
        }else if (m_rdIRAuto.isChecked()) {
            int nHigh = m_Cam.m_IRLedCfg.IR_DetHigh;
            int nLow = m_Cam.m_IRLedCfg.IR_DetLow;
            m_Cam.m_IRLedCfg.IRLED_Config = 1;
            getIrDetHighLowValue();
        }else if (m_rdIRSch.isChecked()) {
            if (!m_bChangeSchTime || (m_nStartHour == m_nEndHour && m_nStartMin == m_nEndMin)) {
                ShowMsg(getString(R.string.str_AlmIRSchTime));
                return;
            }

            m_Cam.m_IRLedCfg.IRLED_Config = 2;
            getIrSchTimeValue();
        }
        // When setIRLedConfigCurrent returns false, the screen waits behind a progress dialog and
        // closes after two seconds.
        if(m_Cam.setIRLedConfigCurrent()){
            ShowMsg(getResources().getString(R.string.str_oper_ok));
            this.finish();
        }
        else
            startSyncSavedWaiting(getString(R.string.str_cfgalm_saving));
    }

    /**
     * Lets the user dismiss the progress dialog; the delayed close still fires.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Posts MSG_SAVE_WAITING two seconds out and shows a cancellable progress dialog. The
     * m_procebar check stops a second call from stacking another dialog and timer, and an offline
     * camera closes at once with its status.
     */
    private void startSyncSavedWaiting(String strInfo){
        if (m_procebar == null && m_Cam != null) {
            if(!m_Cam.ISDeviceOnline()){
                String strMsg=String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail), getResources().getString(R.string.str_DevState), m_Cam.getCamStatusMsg());
                ShowMsg(strMsg);
                this.finish();
                return;
            }

            Message msg = Message.obtain();
            msg.what = MSG_SAVE_WAITING;
            m_MsgHandler.sendMessageDelayed(msg, 2000);

            m_procebar = ProgressDialog.show(CamCfgIRLedActivity.this, "", strInfo, true, true, cancelListener);
        }
    }

    /**
     * Created during construction on the main thread, so both messages run on the UI thread: a
     * refresh redraws from the cache, and the save wait dismisses the progress dialog and finishes
     * the activity.
     */
    private Handler m_MsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case MSG_REFRESH_DATA:
                    UpdateLedConfigShow();
                    break;

                case MSG_SAVE_WAITING:
                    if (m_procebar != null) {
                        m_procebar.dismiss();
                        m_procebar = null;
                    }
                    finish();
                    break;


            }
        }
    };

    /**
     * Entry for the device's config reply; replies from other cameras, compared by P2P handle, are
     * ignored, and the refresh is posted to run on the UI thread, where it resets the controls and
     * the snapshot from the cache.
     */
    public void onDevRecvLedConfigData(int nCID){
        if (m_Cam == null) return;
        if(nCID != m_Cam.getCameraP2PHandle()) return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        UpdateCurrentLedLevelShow();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UpdateIRCfgLayShow();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
        // Maps radio IDs to the IRLED_Config numbering; an unknown ID leaves the previous value.
        switch (checkedID){
            case R.id.rdClose:
                m_nRbCheckedPos = 0;
                break;
            case R.id.rdAuto:
                m_nRbCheckedPos = 1;
                break;
            case R.id.rdSch:
                m_nRbCheckedPos = 2;
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
