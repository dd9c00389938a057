/*
 * Edits a camera's SD-card recording settings (mode, resolution, file length, voice, loop and a
 * daily time window), shows card space and recording status, and can format the card. The camera
 * comes from P2PCamMng by the id in the "cam" extra. Device replies reach
 * onDevRecvSDCArdRecConfigData, which posts MSG_REFRESH_DATA to m_MsgHandler. The handler either
 * ends a pending save or redraws the screen through UpdateSDCardRecCfgConfigShow, which also keeps
 * a snapshot copy that the back key compares against. Saving and formatting both wait behind a
 * progress dialog that is driven by delayed handler messages and closed by StopFormatCheck.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.EsnTimePickerDialog;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataSDCardRecCfg;

import java.util.Calendar;

public class CamCfgSDCardRecActivity extends Activity implements View.OnClickListener {

    /**
     * Points at the live activity from the end of onCreate until its onDestroy; other code can
     * reach it through GetInstance, for example to deliver device callbacks.
     */
    static CamCfgSDCardRecActivity m_inst;
    public static CamCfgSDCardRecActivity GetInstance() {
        return m_inst;
    }

    /**
     * The what codes handled by m_MsgHandler.
     */
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SYNC_TIMEOUT = 2; // 同步超时
    private static final int MSG_SAVE_WAITING = 3;

    /**
     * Spinner index of the "timing" entry in m_arrRecPlan. It is not a device mode: it is stored
     * as nRecMode 2 with a schedule bitmap, while index 2 is mode 2 with every schedule word at
     * -1.
     */
    protected  static final int SPINNER_RECORD_TIMING = 3;
    private String[] m_arrRecPlan;
    private String[] m_arrRecReslu;
    private ArrayAdapter m_apdRecPlan;
    private ArrayAdapter m_apdRecReslu;
    private  RelativeLayout m_layTitle;
    private Spinner m_selRecord = null;
    private Spinner m_selReslution = null;
    private EditText m_edRecLen = null;
    private EsnCheckBox m_chkRecVoice = null;
    private EsnCheckBox m_chkRecLoop = null;
    private TextView m_lbSDCardStatus = null;
    private TextView m_lbFreeSapce = null;
    private ProgressBar m_proSpace = null;
    private TextView m_lbRecStu = null;
    private android.widget.Button m_btnFormat = null;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private LinearLayout m_layReslu = null;

    /**
     * Pixel size for the chosen resolution. getSDRecFrameWH writes these two fields, and the
     * callers read them right after that call.
     */
    private  int saveFrameW;
    private  int saveFrameH;

    private BeanCam m_CamData = null;

    private P2PCam  m_Cam = null;
    /**
     * Format-poll retries left. StartSynFormatWaiting sets it to 100, OnProcessTimeOut lowers it
     * and StopFormatCheck sets it to 0. A nonzero value tells UpdateSDCardRecCfgConfigShow that a
     * format wait is open.
     */
    private int m_nTestCounter = 0;
    private ProgressDialog      m_procebar = null;

    private LinearLayout m_layTimingRecShow = null;
    private Button m_btnStartTiming = null;
    private Button m_btnEndTiming = null;
    private LinearLayout m_layRecVoice=null;
    /**
     * Start and end of the daily recording window. They are rebuilt from the schedule bits by
     * ReadTimingRecValue, so they always sit on 15-minute slot edges.
     */
    private int m_nStartHour;
    private int m_nStartMin;
    private int m_nEndHour;
    private int m_nEndMin;
    /**
     * Tells the shared OnTimeSetListener whether the picked time belongs to the start or the end
     * field.
     */
    boolean m_bSelTime_Start = true;
    /**
     * Set when the user picks a time. ReadTimingRecValue also sets it when the stored bitmap holds
     * between one and three on/off changes.
     */
    boolean m_bChangeSchTime;

    /**
     * Copy of the config as last received from the device, with its frame size normalised.
     * checkDataChanged compares against it, and it is copied back into the camera's config when
     * edits are thrown away.
     */
    private P2PDataSDCardRecCfg m_SdRecConfig=null;
    private ObjectsTool m_ObjectTool=null;
    /**
     * Becomes true after the user taps save in the unsaved-changes dialog; from then on the back
     * key just finishes.
     */
    private boolean m_bCfgDataSaved=false;

    /**
     * The order matters here. mEsnApp must be set before InitActivityControl uses it, and
     * m_arrRecReslu must be built before its adapter wraps it. A camera id of 0 leaves m_Cam null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_sdcard_rec);

        Intent intent = getIntent();
        m_CamData = (BeanCam) intent.getSerializableExtra("cam");
        if( m_CamData.getID()!= 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
            if( m_Cam != null) {
                m_Cam.readDevIPInfor();
            }
        }

        // The index order (none, alarm, all day, timing) is the nRecMode value for 0 to 2; index 3
        // stands for timing.
        m_arrRecPlan=new String[4];
        m_arrRecPlan[0]=getString(R.string.str_rec_none);
        m_arrRecPlan[1]=getString(R.string.str_rec_alarm);
        m_arrRecPlan[2]=getString(R.string.str_rec_allday);
        m_arrRecPlan[3]=getString(R.string.str_rec_timing);

        m_apdRecPlan = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrRecPlan);
        m_apdRecPlan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mEsnApp = AppCustomize.getInstance(this);
        makeCamResolutionTitle();

        m_apdRecReslu = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrRecReslu);
        m_apdRecReslu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        InitActivityControl();

        m_inst = this;
    }

    /**
     * Always builds exactly three labels, matching the indexes 0 to 2 that
     * GetRecordResultionSelIndex returns and getSDRecFrameWH reads. Pixel-height labels are used
     * when the app wants them and the device does not report full-HD remark support; otherwise
     * quality words are used, with FullHD or HD at the top for H.264 devices.
     */
    private void makeCamResolutionTitle() {
        if( AppCustomize.getInstance().isAppUseRemarkReslu() && !m_Cam.m_devIPInfor.isDeviceSupportFullHDRemark()) {
            if(m_Cam.m_MediaType.isHD2k4kDevice()) {
                m_arrRecReslu = new String[3];
                m_arrRecReslu[0] = "4K";
                m_arrRecReslu[1] = "2K";
                m_arrRecReslu[2] ="1080p";
            } else if(m_Cam.m_MediaType.ISHDH264Device()) {
                m_arrRecReslu = new String[3];
                // The middle and low entries depend on the 16:9 flag, matching the 960x540 and
                // 640x360 sizes that getSDRecFrameWH sends for those devices.
                m_arrRecReslu[1] = m_Cam.m_MediaType.isCam16X9ResluCam()?"960p":"720p";
                m_arrRecReslu[2] = m_Cam.m_MediaType.isCam16X9ResluCam()?"640p":"480p";
                if(m_Cam.m_MediaType.isVRCam()) {
                    m_arrRecReslu[0] = "1296p";
                } else {
                    m_arrRecReslu[0] = "1080p";
                }
            } else {
                m_arrRecReslu = new String[3];
                if(AppCustomize.getInstance().isAppMiniCamType()) {
                    m_arrRecReslu[0] = "1080p";
                    m_arrRecReslu[1] = "640p";
                    m_arrRecReslu[2] = "480p";
                } else {
                    m_arrRecReslu[0] = "720p";
                    m_arrRecReslu[1] = "640p";
                    m_arrRecReslu[2] = "480p";
                }
            }
        } else {
            if( m_Cam.m_MediaType.ISHDH264Device() && !AppCustomize.getInstance().isAppOnlyMJCam()) {
                m_arrRecReslu = new String[3];
                if(m_Cam.m_MediaType.ISFullHDDevice() || m_Cam.m_devIPInfor.isDeviceSupportFullHDRemark()) {
                    m_arrRecReslu[0] = getString(R.string.str_resu_FullHD);
                } else {
                    m_arrRecReslu[0] = getString(R.string.str_resu_HD);

                }
                m_arrRecReslu[1] = getString(R.string.str_resu_High);
                m_arrRecReslu[2] = getString(R.string.str_resu_Low);
            } else {
                m_arrRecReslu = new String[3];
                m_arrRecReslu[0] = getString(R.string.str_resu_High);
                m_arrRecReslu[1] = getString(R.string.str_resu_Middle);
                m_arrRecReslu[2] = getString(R.string.str_resu_Low);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so a newer instance that has already
        // registered is not wiped out.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    /**
     * Binds the views, fills both spinners and switches the timing row with the plan spinner. Then
     * it asks the camera for fresh data and draws whatever config is cached now; the device reply
     * redraws the screen later through m_MsgHandler.
     */
    void InitActivityControl() {
        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);

        m_btnFormat = (android.widget.Button) findViewById(R.id.btnFormat);
        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnStartTiming=(Button)findViewById(R.id.startTiming);
        m_btnEndTiming=(Button)findViewById(R.id.endTiming);

        m_selReslution = (Spinner) findViewById(R.id.selReslution);
        m_selRecord = (Spinner) findViewById(R.id.selRecord);
        m_edRecLen = (EditText) findViewById(R.id.edFileLen);
        m_chkRecVoice=(EsnCheckBox)findViewById(R.id.chkRecVoice);
        m_chkRecLoop=(EsnCheckBox)findViewById(R.id.chkRecLoop);

        m_layTimingRecShow=(LinearLayout)findViewById(R.id.timingRecLayShow);
        m_layReslu = (LinearLayout) findViewById(R.id.layRecReslu);
        m_layRecVoice=(LinearLayout)findViewById(R.id.llRecVoice);//录像声音
        if(mEsnApp.isAppNoAudio()) {
            m_layRecVoice.setVisibility(View.GONE);
        }
        m_lbSDCardStatus = (TextView) findViewById(R.id.lbSCardStatus);
        m_proSpace = (ProgressBar) findViewById(R.id.prgSDCardSize);
        m_lbFreeSapce = (TextView) findViewById(R.id.lbSDCardFree);
        m_lbRecStu = (TextView) findViewById(R.id.lbSDRecStu);
        m_lbRecStu.setText("");

        m_btnFormat.setOnClickListener(this);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        m_btnStartTiming.setOnClickListener(this);
        m_btnEndTiming.setOnClickListener(this);
        m_selRecord.setAdapter(m_apdRecPlan);
        m_apdRecPlan.notifyDataSetChanged();

        m_selReslution.setAdapter(m_apdRecReslu);
        m_apdRecReslu.notifyDataSetChanged();

        m_selRecord.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
               // The start/end time buttons are shown only for the timing plan.
               if(position == SPINNER_RECORD_TIMING) {
                   m_layTimingRecShow.setVisibility(View.VISIBLE);
               } else {
                   m_layTimingRecShow.setVisibility(View.GONE);
               }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        if( m_Cam != null) {
            m_Cam.requDevSDCardRecordCfg();
            m_Cam.readDevSDCardRecConfig();
            m_Cam.readDevIPInfor();
            m_Cam.UpdateLiveMediaInfor();
            UpdateSDCardRecCfgConfigShow();

            // Only H.264 devices show the resolution row.
            if( !m_Cam.m_MediaType.ISHDH264Device()) {
                m_layReslu.setVisibility(View.GONE);
            } else {
                m_layReslu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if( v == m_btnOK) {
            SaveCurrentRecordCfg();
        } else if( v == m_btnCancel) {
            finish();
        } else if( v== m_btnFormat) {
            // Formatting needs an online device, and the wait dialog is opened only when
            // SDCardDoFormat reports that the request went out.
            if( !m_Cam.ISDeviceOnline() ) {
                ShowMsg(getString(R.string.stralm_CameraOffLine));
                return;
            }

            if( m_Cam.SDCardDoFormat()) {
                StartSynFormatWaiting();
            }
        } else if(v== m_btnStartTiming) {
            doSelectTime(true);

        } else if(v== m_btnEndTiming) {
            doSelectTime(false);
        }
    }

    /**
     * Opens the time picker on the stored start or end value. The listener writes the result back
     * and calls UpdateSDCardRecTimeWork, which rebuilds the bitmap and redraws both buttons.
     */
    private void doSelectTime(boolean bStart) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nHour= bStart ? m_nStartHour : m_nEndHour ;
        int nMin= bStart ? m_nStartMin : m_nEndMin ;
        m_bSelTime_Start = bStart;
        new EsnTimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if(m_bSelTime_Start) {
                    m_nStartHour = hourOfDay;
                    m_nStartMin = minute;
                } else {
                    m_nEndHour = hourOfDay;
                    m_nEndMin = minute;
                }
                m_bChangeSchTime = true;
                UpdateSDCardRecTimeWork();
            }
        }, nHour , nMin, true).show();
    }


    /**
     * Back is always consumed. Unless a save was already chosen, checkDataChanged decides whether
     * to leave at once or to ask first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(m_bCfgDataSaved) {
                finish();
            } else {
                checkDataChanged();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the current UI values straight into m_Cam.m_SDCardRecCfg, then compares them with the
     * snapshot. When nothing differs, the activity just closes. Edits under mode 0 or 1 are
     * dropped without asking: the snapshot is copied back and the activity closes. A changed mode,
     * or changes under timing or all-day, opens the save/discard dialog. The snapshot is created
     * here if no refresh ever ran.
     */
    private void checkDataChanged() {
        if(m_SdRecConfig==null)
            m_SdRecConfig=new P2PDataSDCardRecCfg();
        if(m_ObjectTool==null)
            m_ObjectTool=new ObjectsTool();

        if(m_selRecord.getSelectedItemPosition() == SPINNER_RECORD_TIMING) {
            m_Cam.m_SDCardRecCfg.nRecMode = 2;
        } else {
            // Non-timing plans clear all seven schedule groups to -1, just as SaveCurrentRecordCfg
            // does, so the comparison sees the same values a save would send.
            m_Cam.m_SDCardRecCfg.SchData0_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData0_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData0_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_2 = -1;

            m_Cam.m_SDCardRecCfg.nRecMode = m_selRecord.getSelectedItemPosition();
        }

        // Uses the same spinner-to-size mapping that was applied to the snapshot; otherwise a
        // device-reported size would always differ from the mapped one.
        getSDRecFrameWH();
        m_Cam.m_SDCardRecCfg.nRecFrameW = saveFrameW;
        m_Cam.m_SDCardRecCfg.nRecFrameH = saveFrameH;

        String strTmp = m_edRecLen.getText().toString();
        // Empty or unparsable length text keeps the previous nRecLong.
        if( strTmp.length() > 0) {
            try {
                m_Cam.m_SDCardRecCfg.nRecLong = Integer.parseInt(strTmp);
            } catch (NumberFormatException ex) {
            }
        }

        m_Cam.m_SDCardRecCfg.bRecVoice =  m_chkRecVoice.GetBtnChecked() ? 1 : 0;
        m_Cam.m_SDCardRecCfg.bRecLoop =  m_chkRecLoop.GetBtnChecked() ? 1 : 0;
        if(m_Cam.m_SDCardRecCfg.nRecMode==m_SdRecConfig.nRecMode) {
            if(m_ObjectTool.isDataSame(m_SdRecConfig, m_Cam.m_SDCardRecCfg)) {
                finish();
            } else {
                if((m_Cam.m_SDCardRecCfg.nRecMode==0||m_Cam.m_SDCardRecCfg.nRecMode==1)){
                    m_ObjectTool.copyAttrValue2NewObj(m_SdRecConfig, m_Cam.m_SDCardRecCfg);
                    finish();
                } else {
                    showCustomMessage();
                    backgroundAlphaShade(0.6f);
                }
            }
        } else {
            showCustomMessage();
            backgroundAlphaShade(0.6f);
        }
    }

    /**
     * Save/discard prompt. It cannot be dismissed by tapping outside, so one of the two buttons
     * must be pressed. Discard copies the snapshot back over the edited live config before
     * finishing. Save restores full opacity and marks the data saved before it starts the normal
     * save, so a later back press leaves at once.
     */
    private void showCustomMessage() {
        final Dialog lDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lDialog.setContentView(R.layout.lay_alertdialog_green);
        lDialog.setCancelable(false);//点击屏幕其余地方不让dialog消失

        Button btnReject = (Button) lDialog.findViewById(R.id.btnReject);
        Button btnSave = (Button) lDialog.findViewById(R.id.btnSave);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                m_ObjectTool.copyAttrValue2NewObj(m_SdRecConfig, m_Cam.m_SDCardRecCfg);
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                backgroundAlphaShade(1.0f);
                m_bCfgDataSaved=true;
                SaveCurrentRecordCfg();
            }
        });
        lDialog.show();
        // Width is 60% of the screen width in landscape and 80% in portrait; for example, a
        // 1080-pixel-wide portrait screen gives 864.
        WindowManager.LayoutParams p = lDialog.getWindow().getAttributes();  //获取对话框当前的参值
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        } else {
            p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度设置为屏幕的0.8
        }
        lDialog.getWindow().setAttributes(p);
    }

    /**
     * 添加、取消遮罩透明背景
     * @param bgAlpha 窗口透明度
     */
    private void backgroundAlphaShade(float bgAlpha) {

        // Changes the alpha of the whole activity window; 0.6 dims the screen behind the prompt
        // and 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    // 方案
    protected boolean UpdateSDCardRecTimeWork()
    {
        // Builds a 96-bit day bitmap, one bit per 15-minute slot, and sets bit i when minute i*15
        // lies inside [start, end). Example: 08:00 to 10:30 is 480 to 630, which sets slots 32 to
        // 41, giving nArr = {0, 0x3FF, 0}. When start is later than end, the window wraps past
        // midnight: 22:00 to 02:00 sets slots 0 to 7 and 88 to 95. Equal times build nothing and
        // only show the str_TimingRecord notice.
        if(m_bChangeSchTime)
        {
            if(m_nStartHour != m_nEndHour || m_nStartMin != m_nEndMin) {

                int nStartTime = m_nStartHour * 60 + m_nStartMin;
                int nEndTime = m_nEndHour * 60 + m_nEndMin;
                int nCur = 0;
                int[] nArr={0,0,0};
                for(int i = 0; i < 24 * 4; i++) {
                    if(nStartTime > nEndTime) {
                        if(nCur < nEndTime || nCur >= nStartTime) {
                            nArr[i/32] |= (1<< (i % 32));
                        }
                    } else {
                        if(nCur < nEndTime && nCur >= nStartTime) {
                            nArr[i/32] |= (1<< (i % 32));
                        }
                    }
                    nCur += 15;
                }
                // 共订阅了3个32位的数据，我们仅用了96个位
                m_Cam.m_SDCardRecCfg.SchData0_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData0_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData0_2 = nArr[2];

                // The same three words go into all seven SchData groups, so every group holds one
                // identical window.
                m_Cam.m_SDCardRecCfg.SchData1_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData1_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData1_2 = nArr[2];

                m_Cam.m_SDCardRecCfg.SchData2_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData2_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData2_2 = nArr[2];

                m_Cam.m_SDCardRecCfg.SchData3_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData3_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData3_2 = nArr[2];

                m_Cam.m_SDCardRecCfg.SchData4_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData4_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData4_2 = nArr[2];

                m_Cam.m_SDCardRecCfg.SchData5_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData5_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData5_2 = nArr[2];

                m_Cam.m_SDCardRecCfg.SchData6_0 = nArr[0];
                m_Cam.m_SDCardRecCfg.SchData6_1 = nArr[1];
                m_Cam.m_SDCardRecCfg.SchData6_2 = nArr[2];

                // Decoding the bitmap again moves the displayed times to slot edges. For example,
                // a start of 08:10 becomes 08:15, the first slot at or after 490 minutes.
                ReadTimingRecValue();
                //处理数据显示
                BtnShowStartEndRecTime();
                return true;
            }
        }
        ShowMsg(getString(R.string.str_TimingRecord));
        return false;
    }

    //设置按钮显示时间
    private void BtnShowStartEndRecTime()
    {
        // Formats both times as zero-padded 24-hour HH:MM after the button labels.
        String name = String.format("%s %02d:%02d",getString(R.string.str_StartTime),m_nStartHour,m_nStartMin);
        m_btnStartTiming.setText(name);

        name = String.format("%s %02d:%02d", getString(R.string.str_EndTime), m_nEndHour, m_nEndMin);
        m_btnEndTiming.setText(name);
    }

    /**
     * Reads only group 0 (SchData0_*) and scans 96 bits, with nCurT as a 1-based slot count. The
     * first off-to-on change sets the start to (nCurT-1)*15 minutes, and the first on-to-off
     * change sets the end the same way; nChange counts every change. For bits 32 to 41 the start
     * is 08:00 and the end 10:30, with 2 changes. For the wrapped case, slots 0 to 7 on record no
     * start because nCurT is 1; slot 8 gives an end of 02:00 and slot 88 a start of 22:00, with 3
     * changes. All bits set gives 00:00 to 23:59 with 1 change, and all bits clear gives 0
     * changes.
     */
    private  void ReadTimingRecValue()
    {
        boolean bStart=false;
        int nCurT=0;
        int nChange = 0;
        m_nStartHour = 0;
        m_nStartMin = 0;
        m_nEndHour = 0;
        m_nEndMin = 0;

        int i = 0,j = 0;
        int []  arr = {	m_Cam.m_SDCardRecCfg.SchData0_0,
                m_Cam.m_SDCardRecCfg.SchData0_1,
                m_Cam.m_SDCardRecCfg.SchData0_2
        };
        boolean bHaveStart = false;
        boolean bHaveEnd = false;
        for( i = 0 ; i < 3; i++)
        {
            for(j = 0; j < 32; j++)
            {
                nCurT ++;
                if((arr[i] & (1<<j)) != 0)
                {
                    if(!bStart){
                        if(!bHaveStart &&nCurT > 1) {
                            // Because nCurT is at least 1 here, the subtraction always runs, so
                            // the time is the 0-based slot index times 15.
                            int m_nCurT = nCurT*15;
                            if(m_nCurT > 0) {
                                m_nCurT-=15;
                            }
                            m_nStartHour = m_nCurT /60;
                            m_nStartMin = m_nCurT % 60;
                            bHaveStart = true;
                        }
                        nChange++;
                    }
                    bStart = true;
                } else
                {
                    if(bStart)
                    {
                        nChange++;
                        if(!bHaveEnd)
                        {

                            int m_nCurT = nCurT*15;
                            if(m_nCurT > 0) {
                                m_nCurT -= 15;
                            }
                            m_nEndHour = m_nCurT / 60;
                            m_nEndMin = m_nCurT % 60;
                            bHaveEnd = true;
                        }
                    }
                    bStart = false;
                }
            }
        }

        // A window that is still on at the last slot and never turned off ends at 23:59.
        if(m_nEndHour == 0 && m_nEndMin == 0) {
            if(bStart) {
                if(!bHaveEnd) {
                    m_nEndHour = 23;
                    m_nEndMin  = 59;
                }
            }
        }

        // A single window yields 1 to 3 changes, 3 when it wraps midnight; 0 or 4 and more means
        // no window or several windows.
        m_bChangeSchTime = nChange > 0 && nChange < 4;
    }

    /**
     * Inverse of getSDRecFrameWH. For HD-class devices, a width of 1000 or more maps to index 0,
     * and otherwise a height up to 400 maps to low (2) and anything taller to middle (1). For
     * example, 960x540 and 640x480 give 1, while 640x360 and 320x240 give 2. Other devices map by
     * width only: 640 gives 0, 320 gives 1 and anything else gives 2.
     */
    int GetRecordResultionSelIndex(int w, int h)
    {
        if(m_Cam.m_MediaType.isHD2k4kDevice() || m_Cam.m_MediaType.ISHDH264Device()
                || m_Cam.m_MediaType.ISHDDevice()) {
            if(w >= 1000) {
                return 0;
            } else {
                if(h <= 400) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } else {
            if( w == 640 ) return 0;
            else if( w == 320) return 1;
            else return 2;
        }
    }

    /**
     * Redraws every control from m_Cam.m_SDCardRecCfg, closes a finished format wait, takes a new
     * snapshot and redraws the schedule. A nRecMode of 4 or more leaves the plan spinner as it
     * was.
     */
    public void UpdateSDCardRecCfgConfigShow()
    {
        if( m_Cam == null)
            return ;

        if( m_Cam.m_SDCardRecCfg.nRecMode < 4)
        {
            if(m_Cam.m_SDCardRecCfg.nRecMode == 2)
            {
                // Mode 2 with group 0 set entirely to -1 is shown as all-day; any other bitmap is
                // shown as the timing plan.
                boolean bTmp = (m_Cam.m_SDCardRecCfg.SchData0_0 == -1 && m_Cam.m_SDCardRecCfg.SchData0_1 == -1 && m_Cam.m_SDCardRecCfg.SchData0_2 == -1);
                if(bTmp)
                {
                    m_selRecord.setSelection(m_Cam.m_SDCardRecCfg.nRecMode );
                } else
                {
                    m_selRecord.setSelection(SPINNER_RECORD_TIMING);
                }
            } else
            {
                m_selRecord.setSelection(m_Cam.m_SDCardRecCfg.nRecMode );

            }
        }

        m_selReslution.setSelection( GetRecordResultionSelIndex(m_Cam.m_SDCardRecCfg.nRecFrameW, m_Cam.m_SDCardRecCfg.nRecFrameH));

        m_edRecLen.setText(String.format("%d",m_Cam.m_SDCardRecCfg.nRecLong) );

        m_chkRecVoice.SetBtnChecked( m_Cam.m_SDCardRecCfg.bRecVoice != 0);
        m_chkRecLoop.SetBtnChecked( m_Cam.m_SDCardRecCfg.bRecLoop != 0);

        // Format is enabled when the card needs formatting (-2), or when it has a size and nothing
        // is recording; && binds tighter than ||.
        m_btnFormat.setEnabled(m_Cam.m_SDCardRecCfg.SDCardSize == -2 ||
                m_Cam.m_SDCardRecCfg.SDCardSize > 0 && m_Cam.m_SDCardRecCfg.nRecStatus == 0);
        if(!m_Cam.m_devIPInfor.isSupportCamFunMic()){
            m_layRecVoice.setVisibility(View.GONE);
        }
        // Negative sizes are status codes that only set the message and an empty bar: -1 means no
        // card, -2 means it needs formatting and -3 means it is formatting.
        if(  m_Cam.m_SDCardRecCfg.SDCardSize == -1)
        {
            m_proSpace.setProgress(0);
            m_lbSDCardStatus.setText(R.string.str_SD_not);
        }else if( m_Cam.m_SDCardRecCfg.SDCardSize == -2)
        {
            m_proSpace.setProgress(0);
            m_lbSDCardStatus.setText(R.string.str_need_formatsdcard);
        }
        else if( m_Cam.m_SDCardRecCfg.SDCardSize == -3)
        {
            m_proSpace.setProgress(0);
            m_lbSDCardStatus.setText(R.string.str_Formating);
        }
        else
        {
            int SpaceUsePercent =0;
            int SpaceFreePercent =0;
            if(m_Cam.m_SDCardRecCfg.SDCardSize == 0)
            {

            }else
            {
                // Integer percentages that round down. For example, a size of 30000 MB with 12000
                // MB free gives 60% used and 40% free. A size of 0 leaves both at 0 and avoids
                // dividing by zero.
                SpaceUsePercent = (m_Cam.m_SDCardRecCfg.SDCardSize - m_Cam.m_SDCardRecCfg.SDCardFree) * 100 / m_Cam.m_SDCardRecCfg.SDCardSize;
                SpaceFreePercent = (m_Cam.m_SDCardRecCfg.SDCardFree) * 100 / m_Cam.m_SDCardRecCfg.SDCardSize;
            }

            String strStatus ;
            String strFree;
            if(m_Cam.m_SDCardRecCfg.isSupportNoSDCardSizeShow()) {
                strStatus = String.format("%s: %d %%", getString(R.string.str_Used), SpaceUsePercent);
                strFree = "";
            } else {
                strStatus = String.format("%s:%d MBytes",getString(R.string.str_SDTotal_Space),m_Cam.m_SDCardRecCfg.SDCardSize);
                strFree = String.format("%s:%d MBytes, %d %%",getString(R.string.str_SDFree_Space),m_Cam.m_SDCardRecCfg.SDCardFree, SpaceFreePercent);
            }
            m_lbSDCardStatus.setText(strStatus);
            m_lbFreeSapce.setText(strFree);

            if(m_Cam.m_SDCardRecCfg.SDCardSize == 0)
                m_proSpace.setProgress(0);
            else
            {
                int nWorkPercent = (m_Cam.m_SDCardRecCfg.SDCardSize - m_Cam.m_SDCardRecCfg.SDCardFree) * 100 / m_Cam.m_SDCardRecCfg.SDCardSize;
                m_proSpace.setProgress(nWorkPercent);
            }

            if(m_Cam.m_SDCardRecCfg.nRecStatus != 0)
            {
                m_lbRecStu.setText(R.string.str_Recording);
            }
            else
            {
                m_lbRecStu.setText(R.string.str_Record_Stoped);
            }
        }
        // Any status other than formatting while a format poll is open means the format has
        // finished, so the wait ends.
        if( m_Cam.m_SDCardRecCfg.SDCardSize != -3)
        {
            if(m_nTestCounter != 0) {
                StopFormatCheck();
            }
        }

        if(m_SdRecConfig==null)
            m_SdRecConfig=new P2PDataSDCardRecCfg();
        if(m_ObjectTool==null)
            m_ObjectTool=new ObjectsTool();
        // The snapshot's frame size is replaced by the size mapped from the spinner that was set
        // just above, so it equals what checkDataChanged will write if the user changes nothing.
        if(m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_SDCardRecCfg, m_SdRecConfig)) {
            getSDRecFrameWH();
            m_SdRecConfig.nRecFrameW = saveFrameW;
            m_SdRecConfig.nRecFrameH = saveFrameH;
            Log.i("SDCard","m_SdRecConfig.SchData0_0:"+m_SdRecConfig.SchData0_0);
        }
        ReadTimingRecValue();
        BtnShowStartEndRecTime();
    }

    /**
     * Maps the resolution spinner index to a pixel size for the current device class. HD-class
     * devices use 960x540 or 640x360 when 16:9, and 640x480 or 320x240 otherwise. The top entry
     * becomes 1280x720 for HD devices, with ISHDDevice checked before ISFullHDDevice, or 1920x1080
     * for full-HD devices. Other devices use 640x480, 320x240 or 160x120.
     */
    private void getSDRecFrameWH() {
        if( (m_Cam.m_MediaType.isHD2k4kDevice() || m_Cam.m_MediaType.ISHDH264Device()
                || m_Cam.m_MediaType.ISHDDevice())) {
            switch (m_selReslution.getSelectedItemPosition()) {
                case 1:
                    if(m_Cam.m_MediaType.isCam16X9ResluCam()) {
                        saveFrameW = 960;
                        saveFrameH = 540;
                    } else {
                        saveFrameW = 640;
                        saveFrameH = 480;
                    }
                    break;
                case 2:
                    if(m_Cam.m_MediaType.isCam16X9ResluCam()) {
                        saveFrameW = 640;
                        saveFrameH = 360;
                    } else {
                        saveFrameW = 320;
                        saveFrameH = 240;
                    }
                    break;
                default:
                    if(m_Cam.m_MediaType.ISHDDevice()) {
                        saveFrameW = 1280;
                        saveFrameH = 720;
                    } else if(m_Cam.m_MediaType.ISFullHDDevice()) {
                        saveFrameW = 1920;
                        saveFrameH = 1080;
                    }
                    break;
            }
        } else {
            switch (m_selReslution.getSelectedItemPosition()) {
                case 1:
                    saveFrameW = 320;
                    saveFrameH = 240;

                    break;
                case 2:
                    saveFrameW = 160;
                    saveFrameH = 120;
                    break;
                default:
                    saveFrameW = 640;
                    saveFrameH = 480;
                    break;
            }
        }
    }

    /**
     * Ends either kind of wait, save or format. It closes the dialog, clears the saving flag and
     * zeroes the format counter; because later ticks check these, pending ticks then do nothing or
     * stop.
     */
    void StopFormatCheck() {
        if(m_procebar !=null) {
            m_procebar.dismiss();
            m_procebar = null;
        }
        m_bSaveing = false;
        m_nTestCounter = 0;
    }

    /**
     * Ignores calls when no camera is bound or the handle belongs to another camera. The UI work
     * is posted to m_MsgHandler so it runs on the thread that created the handler, the activity's
     * main thread.
     */
    public void onDevRecvSDCArdRecConfigData(long hCameraHandle)
    {
        if( m_Cam == null)
            return;

        if(hCameraHandle != m_Cam.getCameraP2PHandle())
            return ;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    private Handler m_MsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_DATA:
                    // While a save is pending, any config reply counts as the device's
                    // confirmation and closes the screen; it does not redraw.
                    if(m_bSaveing) {
                        SaveWaitEnd(true); //保存
                    } else {
                        UpdateSDCardRecCfgConfigShow();
                    }
                    break;
                case MSG_SYNC_TIMEOUT://同步超时
                    OnProcessTimeOut();
                    break;
                case MSG_SAVE_WAITING:
                    ProcessSavetimer();
                    break;
            }
        }
    };

    /**
     * The wait dialogs can be cancelled, and cancelling ends the wait through StopFormatCheck.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            StopFormatCheck();
        }

    };



    void ShowMsg(String msg) {
        StyleableToast toast = new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(msg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();

        if( toast != null) {
            toast.show();
        }
    }


    /**
     * Checks that the camera is online, validates the file length (1 to 60, inclusive) and maps
     * the plan to a device mode. It then sends mode, size, length, voice and loop, and starts the
     * confirmation wait if the send succeeded. The schedule is not an argument: timing relies on
     * the bitmap already stored in m_Cam.m_SDCardRecCfg, and other modes reset it to -1 first.
     * When offline, the snapshot is copied back and the screen closes.
     */
    boolean SaveCurrentRecordCfg() {
        if( m_Cam == null)
            return false;

        if( !m_Cam.ISDeviceOnline()) {
            ShowMsg(String.format("%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg()));

            m_ObjectTool.copyAttrValue2NewObj(m_SdRecConfig, m_Cam.m_SDCardRecCfg);
            finish();
            return false;
        }

        if( m_Cam == null)
            return false;

        int nFileLen;
        try
        {
            String strTmp = m_edRecLen.getText().toString();
            if( strTmp.length() <1)
            {
                ShowMsg(getString(R.string.stralm_invalid_filelen));
                return false;
            }
            nFileLen = Integer.parseInt(strTmp);
            if( nFileLen < 1 || nFileLen > 60) {
                ShowMsg(getString(R.string.stralm_invalid_filelen));
                return false;
            }
        }  catch (Exception ex)
        {
            ShowMsg(getString(R.string.stralm_invalid_filelen));
            return false;
        }


        getSDRecFrameWH();

        int nRecMode = m_selRecord.getSelectedItemPosition();
        if(nRecMode == SPINNER_RECORD_TIMING)
            nRecMode = 2;
        else {

            m_Cam.m_SDCardRecCfg.SchData0_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData0_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData0_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData1_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData2_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData3_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData4_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData5_2 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_0 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_1 = -1;
            m_Cam.m_SDCardRecCfg.SchData6_2 = -1;

        }
        int nVoice = m_chkRecVoice.GetBtnChecked() ? 1 : 0;
        int nLoop = m_chkRecLoop.GetBtnChecked() ? 1 : 0;

        if( m_Cam.setSDCardRecConfig( nRecMode, saveFrameW, saveFrameH, nFileLen, nVoice, nLoop)) {
            startSyncSavedWaiting(getString(R.string.str_cfgalm_saving));
            return true;
        } else {
            return false;
        }
    }

    /**
     * While m_bSaveing is true, config replies end the save. m_nSaveTimer counts the one-second
     * ticks of ProcessSavetimer.
     */
    boolean m_bSaveing = false;
    int m_nSaveTimer = 0;

    //启动同步等待
    void startSyncSavedWaiting(String msg) {
        // A dialog that is already showing means a wait is in progress, so a second one is not
        // started. The first tick is posted one second ahead.
        if(m_procebar!= null)
            return;

        if( m_Cam == null)
            return ;

        if( !m_Cam.ISDeviceOnline()) {
            ShowMsg(String.format("%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg()));

            finish();
            return;
        }
        m_nSaveTimer = 0;
        m_nTestCounter = 0;
        m_bSaveing = true;
        Message msgWrk = Message.obtain();
        msgWrk.what = MSG_SAVE_WAITING;
        m_MsgHandler.sendMessageDelayed(msgWrk, 1000);
        m_procebar = ProgressDialog.show( this, "", msg,  true, true, cancelListener);
    }

    //处理保存等待计时
    void ProcessSavetimer() {
        // Runs once a second. Even ticks resend the config with saveSDCardRecConfigCrr; an odd
        // tick above 4 gives up. Traced: ticks 1 and 3 only reschedule, ticks 2 and 4 resend, and
        // tick 5 times out. A save therefore waits about five seconds for a reply.
        if(!m_bSaveing){
            return;
        }
        m_nSaveTimer++;
        if(  m_nSaveTimer % 2 == 0)
        {
            //大概每2秒发一次
            m_Cam.saveSDCardRecConfigCrr();
        } else if (m_nSaveTimer > 4) {
            SaveWaitEnd(false);
            return;
        }
        Message msgWrk = Message.obtain();
        msgWrk.what = MSG_SAVE_WAITING;
        m_MsgHandler.sendMessageDelayed(msgWrk, 1000);
    }

    /**
     * A confirmed save closes the screen. A timeout only shows a notice and stays, so the user can
     * try again.
     */
    void SaveWaitEnd(boolean bSaved) {
        StopFormatCheck();
        if(bSaved) {
            finish();
        } else {
            ShowMsg(getString(R.string.stralm_oper_timeout));
        }
    }

    /**
     * Runs every two seconds while the format dialog is open; each call asks the device for its
     * config again. Starting from 100, the counter allows 100 reschedules before the
     * operation-timeout notice, which is about 200 seconds in all. An offline device ends the wait
     * at once with a failure status.
     */
    public void OnProcessTimeOut() {
        if(m_procebar == null)
            return;

        if(!m_Cam.ISDeviceOnline()) {
            StopFormatCheck();
            m_lbSDCardStatus.setText(R.string.str_oper_failed);
            return ;
        }

        m_Cam.requDevSDCardRecordCfg();
        if( m_nTestCounter < 1) {
            StopFormatCheck();
            ShowMsg(getString(R.string.stralm_oper_timeout));
        } else {
            Message msgWrk = Message.obtain();
            msgWrk.what = MSG_SYNC_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(msgWrk, 2000);
            m_nTestCounter--;
        }
    }

    /**
     * Starts the format poll only when no dialog is showing and the device is online; otherwise it
     * does nothing.
     */
    void StartSynFormatWaiting() {
        if(m_procebar!= null)
            return;

        if( m_Cam == null)
            return ;

        if( m_Cam.ISDeviceOnline()) {
            m_nTestCounter = 100;
            Message msgWrk = Message.obtain();
            msgWrk.what = MSG_SYNC_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(msgWrk, 2000);
            m_procebar = ProgressDialog.show( this, m_Cam.getCameraName(), getString(R.string.str_Formating)+" ....", true, true, cancelListener);
        }
    }
    /**
     * Set in onCreate; InitActivityControl uses it to hide the voice row when the app has no
     * audio.
     */
    private AppCustomize mEsnApp = null;
}
