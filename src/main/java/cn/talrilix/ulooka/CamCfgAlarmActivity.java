/*
 * Shows a camera's alarm settings, lets the user edit them and sends them to the device through
 * its P2PCam. onCreate resolves the camera from the "cam" extra. InitActivityControl wires the
 * widgets, and UpdateAlarmConfigShow fills them from m_Cam.m_AlmCfg, hides rows the device does
 * not support and copies the config into m_AlmConfig as the baseline for change detection. The OK
 * button runs SaveCurrentAlarmConfig, which validates the interval and temperature inputs, calls
 * setAlarmConfig and then starts a one-second handler timer that calls saveCurrAlarmCfg on every
 * other tick. The timer stops when onDevRecvAlarmConfigData posts a refresh or when it gives up.
 * The back key compares the widgets with the baseline and offers save or discard; schedule times
 * live in a 96-slot bitmask of 15-minute slots, and temperature limits in tenths of a degree
 * Celsius shown in either unit.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.EsnTimePickerDialog;
import cn.talrilix.sdk.tools.KeyboardChangeListener;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloAction;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloInfo;
import cn.talrilix.sdk.tools.Lemonhello.LemonHelloView;
import cn.talrilix.sdk.tools.Lemonhello.adapter.LemonHelloEventDelegateAdapter;
import cn.talrilix.sdk.tools.Lemonhello.interfaces.LemonHelloActionDelegate;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataAlarmConfig;

import java.util.Calendar;

/**
 * The activity is its own listener for clicks, spinner selections, the unit radio group,
 * EsnCheckBox taps, keyboard changes and focus changes, so each callback first checks which widget
 * fired.
 */
public class CamCfgAlarmActivity extends Activity
        implements EsnCheckBox.OnEsnCheckBoxEvent, View.OnClickListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener, KeyboardChangeListener.KeyBoardListener, View.OnFocusChangeListener{
    private StyleableToast mStyleableToast;

    private static final int TYPE_CELSIUS = 0;// 显示摄氏度
    private static final int TYPE_FAHRENHEIT = 1;// 显示华氏度
    /**
     * The Celsius and Fahrenheit bounds describe the same range: 90 °C is 194 °F and -10 °C is 14
     * °F, so a value inside the limits stays inside them after a unit switch.
     */
    private static final int CELSIUS_DEGREE_ABOVE = 90;// 摄氏度上限
    private static final int CELSIUS_DEGREE_BELOW = -10;// 摄氏度下限
    private static final int FAHRENHEIT_DEGREE_ABOVE = 194;// 华氏度上限
    private static final int FAHRENHEIT_DEGREE_BELOW = 14;// 华氏度下限
    private static final String TEMPE_CEIL = "\u2103";// 摄氏度
    private static final String TEMPE_FAHR = "\u2109";// 华氏度
    /**
     * Holds the last accepted high limit as an integer string in the current unit, without the
     * unit symbol. It is "" while the temperature alarm is off, and it is restored into the field
     * when a new entry fails validation.
     */
    private String mCurrHighTempeValue = "";// 当前温度的值
    private String mCurrLowTempeValue = "";// 当前温度的值
    /**
     * Assigned only when the device supports the temperature alarm; while it is null the
     * therm_type unit choice is neither read nor saved.
     */
    private SharedPreferences preferences;
    private RadioGroup live_rgTemperatureType;
    private RadioButton live_rbCelsius, live_rbFahrenheit;


    private Button m_btnOK = null;
    private Button m_btnCancel = null;

    private RelativeLayout m_layTitle;
    private LinearLayout m_layMoveDet = null;
    private LinearLayout m_layAlmInp = null;
    private LinearLayout m_layAlmVoice = null;
    private LinearLayout m_layAlmPIR = null;
    private LinearLayout m_layAlmPIRLev3 = null;
    private LinearLayout m_layAlm433M = null;
    private LinearLayout m_layAlmGas = null;
    private LinearLayout m_layAlmOutIO = null;
    private LinearLayout m_layAlmPreset = null;
    private LinearLayout m_layOSD = null;
    private LinearLayout m_layEmail;
    private LinearLayout m_layFTP;
    private LinearLayout m_layPreset;
    private LinearLayout m_layAlmSch;
    private LinearLayout m_layTimingAlarmShow;
    private LinearLayout m_layRecvAlmMsg = null;

    private Spinner m_selMoveDetLevel = null;
    private Spinner m_selInpAlarm = null;
    private ArrayAdapter m_apdAlmInp;
    private String m_arrAlmInputLevel[];
    private Spinner m_selVoiceDet = null;
    private ArrayAdapter m_apdAlmVoice;
    private ArrayAdapter m_apdMoveDet;
    private Spinner m_selPirLev3;
    private ArrayAdapter m_apdPIRLev3;
    private String m_arrAlmPirLev3[];
    private String m_arrMoveDetLevel[];
    private String m_arrPreset[];
    private EsnCheckBox m_chkPIRDet;
    private EsnCheckBox m_chkAlmTempe;
    private EsnCheckBox m_chk433M;
    private EsnCheckBox m_chkGas;
    private EsnCheckBox m_chkAlmOutIO;
    private EsnCheckBox m_chkAlmWarnTone;
    private EsnCheckBox m_chkAlmEMail;
    private EsnCheckBox m_chkAlmFtp;
    private EsnCheckBox m_chkAlmSch;
    private EsnCheckBox m_chkOSD;
    private EsnCheckBox m_chkRecvAlmMsg;

    private Button m_btnStartTiming;
    private Button m_btnEndTiming;
    /**
     * Records which end of the schedule the open time picker edits, because both buttons share one
     * OnTimeSetListener.
     */
    private boolean m_bSelTime_Start;
    /**
     * The four schedule fields are decoded from the SchData0 bitmask by readTimingALMValue and
     * overwritten by the time picker before re-encoding.
     */
    private int m_nStartHour;
    private int m_nStartMin;
    private int m_nEndHour;
    private int m_nEndMin;
    /**
     * True when the decoded mask had one to three run edges, or after the user picked a time;
     * UpdateTimingAlmWork only encodes a mask while it is set.
     */
    protected boolean m_bChangeSchTime;

    private EditText m_edInterval = null;
    private EditText m_etTempeAbove=null;
    private EditText m_etTempeBelow=null;

    private LinearLayout m_llHighLowTempeSetting;
    private LinearLayout m_llTempeSettings;
    private FrameLayout m_layAlmTempe;
    private Spinner m_selGotoPreset;
    private ArrayAdapter m_apdPreset;

    /**
     * Camera description passed in the "cam" intent extra; only its ID is used here.
     */
    private BeanCam m_CamData = null;
    /**
     * Live camera object whose m_AlmCfg the screen reads and writes; it stays null when the
     * extra's ID is 0, and most methods then return early.
     */
    private P2PCam m_Cam = null;

    View viewTempeShade = null;

    /**
     * true表示尚未取得原始配置数据
     */
    private boolean m_bOriginalData = true;

    private ObjectsTool m_ObjectTool = null;
    /**
     * Snapshot of m_Cam.m_AlmCfg taken after each successful display or save; checkDataChanged
     * compares against it and Reject copies it back.
     */
    private P2PDataAlarmConfig m_AlmConfig = null;

    /**
     * Set once the device confirms a save, so the back key then finishes without comparing.
     */
    private boolean m_bCfgDataSaved = false;

    /**
     * Guards the one-time capture of the original schedule times in UpdateTimingALMBtnShow; later
     * refreshes do not move the baseline.
     */
    private boolean m_bIsSchTimeReadOK = false;
    private boolean originalAlmMsgRecved;

    /**
     * Non-null while a save is waiting; startSyncSavedWaiting checks it so a second save request
     * does not stack another dialog and timer.
     */
    private ProgressDialog m_procebar = null;

    /**
     * The preset spinner position is compared on its own in checkDataChanged, because that
     * comparison does not write the spinner back into m_AlmCfg.
     */
    private int originalPresetIndex;
    private int originalStartHour;
    private int originalStartMin;
    private int originalEndHour;
    private int originalEndMin;

    /**
     * Points at the live screen so GEtInstance can reach it; it is set at the end of onCreate and
     * cleared in onDestroy.
     */
    static CamCfgAlarmActivity m_inst = null;
    private boolean m_bShowToast = false;
    /**
     * Returns null when no instance of this screen is alive.
     */
    public static CamCfgAlarmActivity GEtInstance(){
        return m_inst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_alarm);

        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");

        // An ID of 0 leaves m_Cam null, and InitActivityControl then skips the request and the
        // whole display pass.
        if (m_CamData.getID()!=0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }

        // The list order matches PIRAlmLevel 0 to 3 directly: UpdateAlarmConfigShow selects
        // position nLev, and saving sends the position back as the level.
        m_arrAlmPirLev3 = new String[] {
                getString(R.string.str_level_disabled),
                getString(R.string.str_level_high),
                getString(R.string.str_level_normal),
                getString(R.string.str_level_low) };

        // Position p stands for detection level p + 1 (1 highest, 7 lowest), and the eighth entry
        // is "disabled", which GetMoveDetLevelSelValue turns into 0. The voice spinner is built on
        // this same array.
        m_arrMoveDetLevel = new String[] {
                getString(R.string.str_level_highest)+" - 1",
                "2", "3",
                getString(R.string.str_level_normal)+" - 4",
                "5", "6", getString(R.string.str_level_lowest)+" - 7",
                getString(R.string.str_level_disabled) };

        // The spinner position goes straight into setAlarmIOSet and setAlarmConfig, so 0 means
        // disabled, 1 normally open and 2 normally closed.
        m_arrAlmInputLevel = new String[] {
                getString(R.string.str_level_disabled),
                getString(R.string.str_normalopen),
                getString(R.string.str_normalclose) };

        // Position 0 disables the preset call; positions 1 to 6 are sent as the preset number.
        m_arrPreset = new String[] {
                getString(R.string.str_level_disabled),
                "1", "2", "3", "4", "5", "6" };

        // This arms the skip of the first voice-spinner selection event when the screen is
        // created.
        m_bShowToast = false;

        // Must run after the arrays above are built, because the adapters wrap them.
        InitActivityControl();

        m_inst = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //进入界面时清除输入框焦点
        m_edInterval.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Looks up and wires every widget, then, if a camera is known, requests its alarm config and
     * fills the screen from whatever m_AlmCfg currently holds. A later onDevRecvAlarmConfigData
     * for the same camera redraws the screen through MSG_REFRESH_DATA.
     */
    void InitActivityControl(){
        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        // The layout id selSSID is the motion-detection level spinner.
        m_selMoveDetLevel = (Spinner) findViewById(R.id.selSSID);
        m_layMoveDet = (LinearLayout) findViewById(R.id.layMoveDet);

        m_layAlmPIR = (LinearLayout) findViewById(R.id.layAlmPIRCfg);
        m_layAlmPIRLev3 = (LinearLayout) findViewById(R.id.layAlmPIRLev3);
        m_layAlm433M = (LinearLayout) findViewById(R.id.layAlm433M);

        m_layAlmInp = (LinearLayout) findViewById(R.id.layAlmInput);
        m_layAlmVoice = (LinearLayout) findViewById(R.id.layAlmVoice);
        m_layAlmOutIO = (LinearLayout) findViewById(R.id.layAlmOutIO);
        m_layAlmPreset = (LinearLayout) findViewById(R.id.layAlmPreset);
        m_layRecvAlmMsg = (LinearLayout) findViewById(R.id.layRecvAlmMsg);
        m_layTimingAlarmShow = (LinearLayout) findViewById(R.id.layTimingAlmShow);
        m_layOSD = (LinearLayout) findViewById(R.id.layOSD);
        m_layAlmGas = (LinearLayout) findViewById(R.id.layAlmGas);
        m_layEmail = (LinearLayout) findViewById(R.id.layAlmEmail);
        m_layFTP = (LinearLayout) findViewById(R.id.layAlmFTP);
        m_layPreset = (LinearLayout) findViewById(R.id.layAlmPreset);
        m_llHighLowTempeSetting = (LinearLayout) findViewById(R.id.llHighLowTempeSetting);
        m_llHighLowTempeSetting.setOnClickListener(this);
        m_llTempeSettings = (LinearLayout) findViewById(R.id.llTempeSettings);

        m_layAlmTempe = (FrameLayout) findViewById(R.id.layAlmTempe);
        m_layAlmTempe.setOnClickListener(this);

        m_selInpAlarm = (Spinner) findViewById(R.id.selInpAlm);
        m_apdAlmInp = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrAlmInputLevel);
        m_apdAlmInp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selInpAlarm.setAdapter(m_apdAlmInp);
        m_selInpAlarm.setOnItemSelectedListener(this);

        m_selVoiceDet = (Spinner) findViewById(R.id.selAlmVoc);
        m_apdAlmVoice = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrMoveDetLevel);
        m_apdAlmVoice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selVoiceDet.setAdapter(m_apdAlmVoice);
        m_selVoiceDet.setOnItemSelectedListener(this);

        m_selPirLev3 = (Spinner)findViewById(R.id.selPirLev3);
        m_apdPIRLev3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrAlmPirLev3);
        m_apdPIRLev3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selPirLev3.setAdapter(m_apdPIRLev3);
        m_selPirLev3.setOnItemSelectedListener(this);

        m_chkPIRDet = (EsnCheckBox) findViewById(R.id.chkAlmPIR);
        m_chk433M = (EsnCheckBox) findViewById(R.id.chkAlm433M);
        m_chkGas = (EsnCheckBox) findViewById(R.id.chkAlmGas);
        m_chkAlmOutIO = (EsnCheckBox) findViewById(R.id.chkAlmOut);
        m_chkAlmWarnTone = (EsnCheckBox) findViewById(R.id.chkAlmWarnTone);
        m_chkAlmEMail = (EsnCheckBox) findViewById(R.id.chkAlmEMail);
        m_chkAlmFtp = (EsnCheckBox) findViewById(R.id.chkAlmFTP);
        m_chkAlmSch = (EsnCheckBox) findViewById(R.id.chkAlmSch);
        m_btnStartTiming = (Button)findViewById(R.id.startTiming);
        m_btnEndTiming = (Button)findViewById(R.id.endTiming);
        m_btnStartTiming.setOnClickListener(this);
        m_btnEndTiming.setOnClickListener(this);
        m_selGotoPreset = (Spinner) findViewById(R.id.selPreset);
        m_apdPreset = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrPreset);
        m_apdPreset.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selGotoPreset.setAdapter(m_apdPreset);
        m_selGotoPreset.setOnItemSelectedListener(this);

        m_edInterval = (EditText) findViewById(R.id.edAlmInterv);
        m_chkOSD = (EsnCheckBox) findViewById(R.id.chkOSD);
        m_chkRecvAlmMsg = (EsnCheckBox) findViewById(R.id.chkRecvAlmMsg);

        m_chkAlmTempe = (EsnCheckBox) findViewById(R.id.chkAlmTempe);
        // Only the temperature and schedule checkboxes report taps to this activity; the schedule
        // one is hooked up in UpdateAlarmConfigShow.
        m_chkAlmTempe.CallCheckBoxEvent = this;

        live_rgTemperatureType = (RadioGroup) findViewById(R.id.rgTemperatureType);
        live_rbCelsius = (RadioButton) findViewById(R.id.rbCelsius);
        live_rbFahrenheit = (RadioButton) findViewById(R.id.rbFahrenheit);
        live_rgTemperatureType.setOnCheckedChangeListener(this);
        m_etTempeAbove = (EditText)findViewById(R.id.etTempeAbove);
        m_etTempeBelow = (EditText)findViewById(R.id.etTempeBelow);
        // Leaving either temperature field validates and commits its value through onFocusChange.
        m_etTempeAbove.setOnFocusChangeListener(this);
        m_etTempeBelow.setOnFocusChangeListener(this);

        // The motion adapter is built last because the ES90PIR branch below may replace it with a
        // shorter list.
        m_apdMoveDet = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrMoveDetLevel);
        m_apdMoveDet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selMoveDetLevel.setAdapter(m_apdMoveDet);
        m_selMoveDetLevel.setOnItemSelectedListener(this);

        if (m_Cam != null){
            m_Cam.reqAlarmConfig();
            m_Cam.readDevIPInfor();

            // The swap has to happen before UpdateAlarmConfigShow, because GetMoveDetShowItemIndex
            // and GetMoveDetLevelSelValue pick their mapping from the length of m_arrMoveDetLevel
            // (4 or 8).
            if (m_Cam.m_devIPInfor.isDeviceES90PIR()){
                // The move-detection adapter is rebuilt from this new array below. The voice
                // adapter keeps the array it was given.
                m_arrMoveDetLevel = new String[] {
                        getString(R.string.str_level_high),
                        getString(R.string.str_level_normal),
                        getString(R.string.str_level_low),
                        getString(R.string.str_level_disabled) };
                m_apdMoveDet = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_arrMoveDetLevel);
                m_apdMoveDet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                m_selMoveDetLevel.setAdapter(m_apdMoveDet);
            }

            UpdateAlarmConfigShow();

            if(!m_Cam.isCameraSupportEmail()){
                m_layEmail.setVisibility(View.GONE);
            }

            if(!m_Cam.isCameraSupportFTP()){
                m_layFTP.setVisibility(View.GONE);
            }

            // The alarm preset row stays visible only when the camera supports PTZ and the app
            // build enables presets.
            if(!m_Cam.isCameraSupportPTZ() || !AppCustomize.getInstance(this).isAppSupportPreset()){
                m_layAlmPreset.setVisibility(View.GONE);
            }

        } else {
            // Without a camera only the three-level PIR row is hidden; every other row keeps its
            // layout default.
            m_layAlmPIRLev3.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The boolean result of SaveCurrentAlarmConfig is ignored here; every failure path reports
        // itself through ShowMsg.
        if (v == m_btnOK){
            SaveCurrentAlarmConfig();
        }else if (v == m_btnCancel){
            finish();
        } else if (v== m_btnStartTiming){
            doSelectTime(true);
        } else if (v==m_btnEndTiming){
            doSelectTime(false);
        } else if (v==m_llHighLowTempeSetting){
            // Tapping the temperature settings area while the temperature alarm is unchecked only
            // shows a hint that it must be enabled first.
            if (!m_chkAlmTempe.GetBtnChecked()){
                ShowMsg(getString(R.string.str_TempeShade_hint));
            }
        }
    }

    /**
     * Opens a time picker for one end of the alarm schedule, starting at that end's current hour
     * and minute.
     */
    private void doSelectTime(boolean start){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        int nh = start ? m_nStartHour : m_nEndHour;
        int nm = start ? m_nStartMin : m_nEndMin;

        m_bSelTime_Start = start;
        EsnTimePickerDialog od = new EsnTimePickerDialog( this, new
                TimePickerDialog.OnTimeSetListener(){//定义一个事件侦听器
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        if (m_bSelTime_Start) {
                            m_nStartHour = hourOfDay;
                            m_nStartMin = minute;
                        } else {
                            m_nEndHour = hourOfDay;
                            m_nEndMin = minute;
                        }
                        // The new time is encoded into the mask at once, and only then is
                        // m_bChangeSchTime set, so the encode step sees the flag as it stood
                        // before this pick.
                        UpdateTimingAlmWork();
                        m_bChangeSchTime = true;
                    }
                }, nh, nm, true);
        od.show();
    }

    /**
     * Turns the start and end times into a 96-bit mask of 15-minute slots and writes it to all
     * seven SchData groups. A slot is on when its start minute is at or after the start time and
     * before the end time. For 08:00 to 17:00 the slots i = 32 to 67 are set, which is bits 0 to
     * 31 of word 1 and bits 0 to 3 of word 2.
     */
    protected boolean UpdateTimingAlmWork() {
        if (m_bChangeSchTime) {
            // Equal start and end would give an empty span in the normal case and is rejected.
            if (m_nStartHour == m_nEndHour && m_nStartMin == m_nEndMin) {
                ShowMsg(getString(R.string.str_AlmTimingSch));
                return false;
            }

            // Times are converted to minutes since midnight so they can be compared with
            // nSlotValue, which advances 15 minutes per slot.
            int nStartTimingSlot = m_nStartHour * 60 + m_nStartMin;
            int nEndTimingSlot = m_nEndHour * 60 + m_nEndMin;

            int bitValue[] = {0,0,0};
            int nSlotValue = 0;

            // 一天分为96个15分钟时段，每位表示一个时段
            for (int i = 0; i < 96; i++) {
                // A start later than the end wraps past midnight. For 22:00 to 06:00 the slots
                // with start minutes below 360 (i = 0 to 23) and at or above 1320 (i = 88 to 95)
                // are set.
                if (nStartTimingSlot > nEndTimingSlot) {

                    if ((nSlotValue < nEndTimingSlot)
                            ||
                            (nSlotValue >= nStartTimingSlot)) {
                        // Slot i lives in word i / 32 at bit i % 32; for example slot 88 is bit 24
                        // of bitValue[2].
                        int n = i / 32;
                        bitValue[n] |= (1 << (i % 32));
                    }
                } else {
                    if ((nSlotValue < nEndTimingSlot)
                            &&
                            (nSlotValue >= nStartTimingSlot)) {
                        int n = i / 32;
                        bitValue[n] |= (1 << (i % 32));
                    }
                }
                nSlotValue += 15;
            }

            // The same three words go to every group SchData0 through SchData6, so each group
            // carries an identical schedule.
            m_Cam.m_AlmCfg.SchData0_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData0_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData0_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData1_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData1_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData1_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData2_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData2_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData2_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData3_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData3_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData3_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData4_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData4_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData4_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData5_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData5_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData5_2 = bitValue[2];
            m_Cam.m_AlmCfg.SchData6_0 = bitValue[0];
            m_Cam.m_AlmCfg.SchData6_1 = bitValue[1];
            m_Cam.m_AlmCfg.SchData6_2 = bitValue[2];

            // Decoding the mask just written moves the button times onto slot boundaries: a start
            // of 08:10 first sets the slot at 495 minutes, so the button then shows 08:15.
            readTimingALMValue();
            UpdateTimingALMBtnShow();
            return true;
        }
        // When m_bChangeSchTime is false nothing is encoded, and the user only sees the schedule
        // hint.
        ShowMsg(getString(R.string.str_AlmTimingSch));
        return false;
    }

    /**
     * Writes the start and end times onto the two buttons as HH:MM. The first call also captures
     * them as the original times that checkDataChanged compares against.
     */
    private void UpdateTimingALMBtnShow(){
        m_btnStartTiming.setText(String.format("%s %02d:%02d", getString(R.string.str_StartTime), m_nStartHour, m_nStartMin));
        m_btnEndTiming.setText(String.format("%s %02d:%02d", getString(R.string.str_EndTime), m_nEndHour, m_nEndMin));

        if (!m_bIsSchTimeReadOK) {
            originalStartHour = m_nStartHour;
            originalStartMin = m_nStartMin;
            originalEndHour = m_nEndHour;
            originalEndMin = m_nEndMin;
            m_bIsSchTimeReadOK = true;
        }
    }

    /**
     * Decodes the start and end times from the SchData0 words by walking all 96 slots and noting
     * where runs of set bits begin and end. Worked example for 22:00 to 06:00: slot 1 is set but
     * gives no start, slot 25 is the first clear slot and gives an end of 06:00, and slot 89
     * starts the second run and gives a start of 22:00. That makes three edges in total.
     */
    private void readTimingALMValue(){
        m_nStartHour = 0;
        m_nStartMin = 0;
        m_nEndHour = 0;
        m_nEndMin = 0;
        int nTimingCount = 0;
        boolean bFindStart = false;
        boolean bFindEnd = false;
        m_bChangeSchTime = false;

        // Only group 0 is decoded; UpdateTimingAlmWork writes the same mask into every group, so
        // group 0 stands for all of them.
        int SchData[] = {m_Cam.m_AlmCfg.SchData0_0,
                m_Cam.m_AlmCfg.SchData0_1,
                m_Cam.m_AlmCfg.SchData0_2};
        int nValue = 0;
        int nSpan = 0;
        int n = 0;
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 32; i++) {
                // n is the 1-based slot number, so slot n begins at n * 15 - 15 minutes.
                n++;
                nValue = SchData[k];
                nValue = nValue & (1 << i);
                if (nValue != 0) {
                    if (nSpan == 0) {
                        if (!bFindStart) {
                            // A run that begins at slot 1 (midnight) sets no start here, so in a
                            // wrapped schedule the start comes from the later run. If no later run
                            // exists, the start stays at 00:00.
                            if (n>1) {
                                bFindStart = true;
                                int nMinutes = n * 15;
                                if (nMinutes > 0) {
                                    nMinutes = nMinutes - 15;
                                }
                                m_nStartHour = nMinutes / 60;
                                m_nStartMin = nMinutes % 60;
                            }
                        }
                        // Each rising edge adds one to nTimingCount.
                        nTimingCount++;
                    }
                    nSpan = 1;
                } else {
                    if (nSpan != 0) {
                        // Each falling edge also adds one, and only the first falling edge sets
                        // the end time.
                        nTimingCount++;
                        if (!bFindEnd) {
                            bFindEnd = true;
                            int nMinutes = n * 15;
                            if (nMinutes > 0) {
                                nMinutes = nMinutes - 15;
                            }
                            m_nEndHour = nMinutes / 60;
                            m_nEndMin = nMinutes % 60;
                        }
                    }
                    nSpan = 0;
                }
            }
        }
        // A run still open at the last slot, with no falling edge found, ends the day at 23:59. A
        // full mask decodes as 00:00 to 23:59 with one edge.
        if ((m_nEndHour== 0) && (m_nEndMin == 0) && (nSpan != 0)) {
            if (!bFindEnd) {
                m_nEndHour = 23;
                m_nEndMin = 59;
            }
        }

        // One to three edges cover a single run, which may wrap midnight or reach the end of the
        // day. An empty mask gives 0 edges, and two separate runs give 4; in both cases the
        // schedule is not treated as editable.
        if ((nTimingCount>0) && (nTimingCount<4)) {
            m_bChangeSchTime = true;
        }
    }


    /**
     * Maps a device motion level to a spinner position. On the four-entry list, levels 1 and 2
     * show 0 (high), 3 to 6 show 1 (normal), 7 and 8 show 2 (low), and anything outside 1 to 8
     * shows 3 (disabled). On the eight-entry list the position is level - 1, so level 8 and
     * out-of-range values both land on the disabled entry.
     */
    int GetMoveDetShowItemIndex(int nMoveDetLevel){
        if (m_arrMoveDetLevel.length==4){
            if (nMoveDetLevel<1||nMoveDetLevel>8){
                return 3;
            } else {
                if (nMoveDetLevel<3){
                    return 0;
                }else if (nMoveDetLevel<7){
                    return 1;
                } else {
                    return 2;
                }
            }
        } else {
            if (nMoveDetLevel<1||nMoveDetLevel>8){
                return 7;
            } else {
                return nMoveDetLevel - 1;
            }
        }
    }

    /**
     * The reverse mapping from spinner position to device level. On the four-entry list positions
     * 0, 1, 2 and 3 give 1, 4, 7 and 0. On the eight-entry list position p gives p + 1, except the
     * last position, which gives 0.
     */
    int GetMoveDetLevelSelValue(){
        int nValue = m_selMoveDetLevel.getSelectedItemPosition() + 1;
        if (m_arrMoveDetLevel.length == 4) {
            if (nValue > 3) {
                nValue = 0;
            } else {
                if (nValue == 3) {
                    nValue = 7;
                } else if (nValue == 2) {
                    nValue = 4;
                } else {
                    nValue = 1;
                }
            }
        } else {
            if (nValue > 7){
                nValue = 0;
            }
        }
        return nValue;
    }

    /**
     * 更新界面上显示的对应项目（对应型号支持的项目）
     */
    public void UpdateAlarmConfigShow(){
        if(m_Cam == null)
            return;

        m_selMoveDetLevel.setSelection(GetMoveDetShowItemIndex(m_Cam.m_AlmCfg.MoveDetLevel));

        // The interval is raised to at least 30 inside the camera's config itself, before the
        // snapshot below, so the clamped value becomes the baseline and does not count as a
        // change.
        if (m_Cam.m_AlmCfg.AlarmInterval < 30){
            m_Cam.m_AlmCfg.AlarmInterval = 30;
        }
        m_edInterval.setText(String.format("%d", m_Cam.m_AlmCfg.AlarmInterval));

        if (!m_Cam.m_AlmCfg.isSupportTempAlm()){
            m_layAlmTempe.setVisibility(View.GONE);
            m_llTempeSettings.setVisibility(View.GONE);
        } else{
            m_layAlmTempe.setVisibility(View.VISIBLE);
            m_llTempeSettings.setVisibility(View.VISIBLE);

            preferences = getSharedPreferences("CAM_CTRL", MODE_PRIVATE);
            updateTemperatureShow();
        }

        if (m_Cam.m_AlmCfg.isSupportPIR()){
            m_layAlmPIR.setVisibility(View.VISIBLE);
            m_chkPIRDet.SetBtnChecked(m_Cam.m_AlmCfg.PIRAlmLevel > 0);
        } else {
            m_layAlmPIR.setVisibility(View.GONE);
            m_chkPIRDet.SetBtnChecked(false);
        }

        // When the device reports three-level PIR support, the spinner row replaces the on/off PIR
        // row shown above.
        if (m_Cam.m_AlmCfg.isPIRAlmSupportLev3()) {
            m_layAlmPIR.setVisibility(View.GONE);
            m_layAlmPIRLev3.setVisibility(View.VISIBLE);
            int nLev = m_Cam.m_AlmCfg.PIRAlmLevel;
            // Levels outside 0 to 3 fall back to position 2, the normal level.
            if ((nLev < 0) || (nLev > 3)) {
                nLev = 2;
            }
            m_selPirLev3.setSelection(nLev);
        } else {
            m_layAlmPIRLev3.setVisibility(View.GONE);
        }

        if (m_Cam.m_AlmCfg.isSupport433M()) {
            m_layAlm433M.setVisibility(View.VISIBLE);
            m_chk433M.SetBtnChecked(m_Cam.m_AlmCfg.is433MAlmOpened());
        } else {
            m_layAlm433M.setVisibility(View.GONE);
            m_chk433M.SetBtnChecked(false);
        }

        if (m_Cam.m_AlmCfg.isSupportGas()) {
            m_layAlmGas.setVisibility(View.VISIBLE);
            m_chkGas.SetBtnChecked(m_Cam.m_AlmCfg.isGasAlmOpened());
        } else {
            m_layAlmGas.setVisibility(View.GONE);
            m_chkGas.SetBtnChecked(false);
        }

        if (m_Cam.m_AlmCfg.isSupportIO()){
            m_layAlmInp.setVisibility(View.VISIBLE);
            m_layAlmOutIO.setVisibility(View.VISIBLE);
            m_chkAlmOutIO.SetBtnChecked(m_Cam.m_AlmCfg.isAlarmOutChecked());
            m_selInpAlarm.setSelection(m_Cam.m_AlmCfg.GetAlarmIOInputSet());
        } else{
            m_layAlmInp.setVisibility(View.GONE);
            m_layAlmOutIO.setVisibility(View.GONE);
            m_chkAlmOutIO.SetBtnChecked(false);
            m_selInpAlarm.setSelection(0);
        }

        if(m_Cam.m_AlmCfg.isSupportVOICE()){
            m_layAlmVoice.setVisibility(View.VISIBLE);
            m_selVoiceDet.setSelection(m_Cam.m_AlmCfg.GetVoiceAlarmDetLevel());
        } else {
            m_layAlmVoice.setVisibility(View.GONE);
            // Without voice support the spinner sits on its last entry, the disabled one.
            m_selVoiceDet.setSelection(m_apdAlmVoice.getCount() - 1);
        }

        // On BK7252 cameras the OSD flag in the config is forced on until the device info records
        // the RGB LED flag.
        if (m_Cam.isCameraBK7252() && !m_Cam.m_CamInfor.isDevRGBLedClsBugEnb()){
            m_Cam.m_AlmCfg.setOSDISChecked(true);
        }
        m_chkAlmWarnTone.SetBtnChecked(m_Cam.m_AlmCfg.isWarnToneChecked());
        m_chkAlmEMail.SetBtnChecked(m_Cam.m_AlmCfg.EmailAlarm > 0);
        m_chkAlmFtp.SetBtnChecked(m_Cam.m_AlmCfg.FTPAlarm > 0);
        m_selGotoPreset.setSelection(m_Cam.m_AlmCfg.GetAlarmPTZPresetCall());
        m_chkOSD.SetBtnChecked(m_Cam.m_AlmCfg.isSupportOSD());
        m_chkRecvAlmMsg.SetBtnChecked(m_Cam.m_CamInfor.isDeviceEnablePush());
        m_chkAlmSch.CallCheckBoxEvent = this;
        m_chkAlmSch.SetBtnChecked(m_Cam.m_AlmCfg.AlarmSCH > 0);

        // Sensor-type devices hide the camera-only rows, even ones the capability checks above
        // made visible.
        if (m_Cam.isDevTypeSensor()){
            m_layMoveDet.setVisibility(View.GONE);
            m_layAlmInp.setVisibility(View.GONE);
            m_layAlmVoice.setVisibility(View.GONE);
            m_layAlmOutIO.setVisibility(View.GONE);
            m_layAlmPreset.setVisibility(View.GONE);
            m_layRecvAlmMsg.setVisibility(View.GONE);
            m_layOSD.setVisibility(View.GONE);
        }

        if (!m_Cam.m_devIPInfor.isSupportCamFunPTZ()) {
            m_layAlmPreset.setVisibility(View.GONE);
        }

        if (m_AlmConfig==null) {
            m_AlmConfig = new P2PDataAlarmConfig();
        }
        if (m_ObjectTool==null) {
            m_ObjectTool = new ObjectsTool();
        }
        // m_bOriginalData becomes false only when the copy succeeds; until then the back key
        // finishes without asking.
        if (m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_AlmCfg, m_AlmConfig)) {
            m_bOriginalData = false;
            originalPresetIndex = m_selGotoPreset.getSelectedItemPosition();
        }

        // The schedule is decoded last, from the same config that was just snapshotted.
        readTimingALMValue();
        UpdateTimingALMBtnShow();
        m_layAlmSchShow();
    }

    private void enableTempeToolCtrl(){
        enableRadioGroup(live_rgTemperatureType);
        m_etTempeAbove.setEnabled(true);
        m_etTempeBelow.setEnabled(true);
    }

    /**
     * Clearing the current values makes a later save send a range of 0 to 0, which
     * updateTemperatureShow reads as alarm off. It also makes onCheckedChanged blank the fields
     * instead of converting them.
     */
    private void disableTempeToolCtrl(){
        disableRadioGroup(live_rgTemperatureType);
        m_etTempeAbove.setEnabled(false);
        m_etTempeBelow.setEnabled(false);

        mCurrHighTempeValue = "";
        mCurrLowTempeValue = "";
    }

    /**
     * Applies the saved unit choice, then reads the temperature alarm as on unless both range ends
     * are 0, and shades and disables the controls to match.
     */
    private void updateTemperatureShow() {
        if (m_Cam == null)
            return;
        // 摄氏度和华氏度
        mThermType = preferences.getInt("therm_type", TYPE_CELSIUS);
        if (mThermType == TYPE_CELSIUS) {
            // setChecked fires onCheckedChanged, which may rewrite the fields;
            // updateLatestTempeValue at the end then sets them from the config.
            live_rbCelsius.setChecked(true);
        } else {
            live_rbFahrenheit.setChecked(true);
        }

        if ((m_Cam.m_AlmCfg.TampRngLow==0)
                && (m_Cam.m_AlmCfg.TampRngHi==0)) {
            setBgLayoutShade(m_layAlmTempe, true);
            m_chkAlmTempe.SetBtnChecked(false);
            disableTempeToolCtrl();
        } else {
            setBgLayoutShade(m_layAlmTempe, false);
            m_chkAlmTempe.SetBtnChecked(true);
            enableTempeToolCtrl();
        }

        updateLatestTempeValue();
    }

    /**
     * Lays a translucent overlay over the temperature row when shade is true and removes it
     * otherwise; the overlay view is created once and reused.
     */
    private void setBgLayoutShade(FrameLayout layout, boolean shade){
        if (shade){
            // Removing before adding keeps the overlay from being attached twice, which the
            // framework rejects for a view that already has a parent.
            layout.removeView(viewTempeShade);
            if (viewTempeShade==null){
                viewTempeShade = new View(this);
                viewTempeShade.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                viewTempeShade.setBackgroundColor(Color.parseColor("#44797979"));
            }
            layout.addView(viewTempeShade);
        } else {
            layout.removeView(viewTempeShade);
        }
    }

    /**
     * Shows the start/end time buttons only while the schedule checkbox is checked.
     */
    private void m_layAlmSchShow() {

        if (m_chkAlmSch.GetBtnChecked()) {
            m_layTimingAlarmShow.setVisibility(View.VISIBLE);
        } else {
            m_layTimingAlarmShow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a long white-on-theme-colour toast; every validation and save error on this screen
     * goes through here.
     */
    void ShowMsg(String msg){
        StyleableToast toast = new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(msg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();

        if (toast!=null)
            toast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After a confirmed save the screen simply closes; otherwise the widgets are
                // compared with the baseline first.
                if(m_bCfgDataSaved) {
                    finish();
                }else{
                    checkDataChanged();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides whether leaving needs confirmation. It writes the current widget values into
     * m_Cam.m_AlmCfg and compares that config with the m_AlmConfig snapshot. It also compares the
     * push flag, the schedule times and the preset position, and it finishes only when all of them
     * are unchanged.
     */
    private void checkDataChanged(){
        if (m_AlmConfig==null) {
            m_AlmConfig = new P2PDataAlarmConfig();
        }

        if (m_ObjectTool==null) {
            m_ObjectTool = new ObjectsTool();
        }

        if (!m_bOriginalData) {
            // These writes change the live camera config; choosing Reject in the dialog undoes
            // them by copying the snapshot back.
            m_Cam.m_AlmCfg.MoveDetLevel = GetMoveDetLevelSelValue();
            m_Cam.m_AlmCfg.VoiceAlmLevel = m_selVoiceDet.getSelectedItemPosition();
            // Three-level PIR devices store the spinner position, with -1 treated as 0; others
            // store 120 when the checkbox is on and 0 when it is off.
            m_Cam.m_AlmCfg.PIRAlmLevel = (byte) (m_Cam.m_AlmCfg.isPIRAlmSupportLev3() ? Math.max(m_selPirLev3.getSelectedItemPosition(), 0) : (m_chkPIRDet.GetBtnChecked() ? 120 : 0));
            String strInterval = m_edInterval.getText().toString();
            // Text that does not parse leaves the previous interval in place, so it cannot by
            // itself register as a change.
            if (strInterval.length() > 0) {
                try {
                    m_Cam.m_AlmCfg.AlarmInterval = Integer.parseInt(strInterval);
                } catch (NumberFormatException ex) {
                }
            }
            // Email, FTP and schedule flags are written only when their row or checkbox is
            // visible, so hidden options keep their device values.
            if(m_layEmail.getVisibility() == View.VISIBLE){
                m_Cam.m_AlmCfg.EmailAlarm = (byte)(m_chkAlmEMail.GetBtnChecked() ? 1 : 0);
            }
            if(m_layFTP.getVisibility() == View.VISIBLE){
                m_Cam.m_AlmCfg.FTPAlarm = (byte)(m_chkAlmFtp.GetBtnChecked() ? 1 : 0);
            }

            if (m_chkAlmSch.getVisibility()==View.VISIBLE) {
                m_Cam.m_AlmCfg.AlarmSCH = (byte)(m_chkAlmSch.GetBtnChecked() ? 1 : 0);
            }

            boolean bTimingChange = false;
            // Times count as changed only once the originals were captured; for example, a start
            // moved from 08:00 to 08:15 sets bTimingChange.
            if (m_bIsSchTimeReadOK){
                if (originalStartHour != m_nStartHour
                        || originalStartMin != m_nStartMin
                        || originalEndHour != m_nEndHour
                        || originalEndMin != m_nEndMin){
                    bTimingChange = true;
                }
            }

            m_Cam.m_AlmCfg.setAlarmIOSet(m_selInpAlarm.getSelectedItemPosition(), m_chkAlmOutIO.GetBtnChecked());
            m_Cam.m_AlmCfg.SetVoicelevelValue(m_chkAlmWarnTone.GetBtnChecked(),
                    m_selVoiceDet.getSelectedItemPosition());
            m_Cam.m_AlmCfg.setOSDISChecked(m_chkOSD.GetBtnChecked());
            m_Cam.m_AlmCfg.Set433MAlmOpened(m_chk433M.GetBtnChecked());
            m_Cam.m_AlmCfg.SetGasAlmOpened(m_chkGas.GetBtnChecked());

            if(m_ObjectTool.isDataSame(m_AlmConfig, m_Cam.m_AlmCfg)
                    && m_Cam.m_CamInfor.isDeviceEnablePush() == m_chkRecvAlmMsg.GetBtnChecked()
                    && !bTimingChange
                    && originalPresetIndex == m_selGotoPreset.getSelectedItemPosition()
            ) {
                finish();
            }else{
                showCustomMessage();
                // The activity window is dimmed to 60% while the dialog is up; Save restores it to
                // full.
                backgroundAlphaShade(0.6f);
            }

        } else {
            finish();
        }
    }

    private void backgroundAlphaShade(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Builds the save-or-discard dialog and sizes it to 60% of the display width in landscape and
     * 80% in portrait.
     */
    private void showCustomMessage(){
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        // Not cancelable, so only Reject or Save can close it.
        lDialog.setCancelable(false);

        Button btnReject = (Button)lDialog.findViewById(R.id.btnReject);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // Puts the baseline back into the camera's config, so the values checkDataChanged
                // wrote do not outlive the screen.
                m_ObjectTool.copyAttrValue2NewObj(m_AlmConfig, m_Cam.m_AlmCfg);
                finish();
            }
        });

        Button btnSave = (Button)lDialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // Save goes through the same path as the OK button. The alpha is restored because
                // the activity stays open when validation fails or the save is still waiting.
                CamCfgAlarmActivity.this.onClick(m_btnOK);
                backgroundAlphaShade(1f);
            }
        });

        lDialog.show();

        WindowManager.LayoutParams lp= lDialog.getWindow().getAttributes();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.6);
        }else{
            lp.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);
        }
        lDialog.getWindow().setAttributes(lp);
    }

    /**
     * Validates the form and sends it with setAlarmConfig. The checks run in order: camera
     * present, device online, temperature limits, then the 30 to 240 interval. It returns true
     * only when setAlarmConfig accepts the data and the confirmation wait has started.
     */
    boolean SaveCurrentAlarmConfig() {
        if (m_Cam == null) {
            return false;
        }

        // An offline device ends the screen with an error toast and sends nothing.
        if (!m_Cam.ISDeviceOnline()) {
            ShowMsg(String.format("%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg()));
            finish();
            return false;
        }

        // Push settings are written, stored through DBCamStore and applied with setupPushMsg
        // before any other check. BK7252 cameras always go through this step so that their RGB LED
        // flag gets recorded.
        if(m_Cam.m_CamInfor.isDeviceEnablePush() != m_chkRecvAlmMsg.GetBtnChecked() || m_Cam.isCameraBK7252()){
            m_Cam.m_CamInfor.SetDevicePushEnabled(m_chkRecvAlmMsg.GetBtnChecked());

            if (m_Cam.isCameraBK7252()){
                m_Cam.m_CamInfor.SetDevRGBLedClsBug(true);
            }

            DBCamStore.getInstance().UpdateCamInfor(m_Cam.m_CamInfor);

            m_Cam.setupPushMsg(m_Cam.m_CamInfor.isDeviceEnablePush());
        }

        // 保存当前的摄氏度和华氏度的状态
        if (preferences != null) {
            // Persists the Celsius/Fahrenheit choice so updateTemperatureShow restores it next
            // time.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("therm_type", mThermType);
            editor.commit();
        }

        int nLowTemp = 0;
        int nHiTemp = 0;

        // With the temperature alarm off both limits stay 0, the pair that means disabled.
        if (m_chkAlmTempe.GetBtnChecked()){
            // Each call validates one field and commits it into mCurrHigh/LowTempeValue; a failure
            // has already shown its message and restored the field.
            if (!UpdateTampeValue(true))
                return false;
            if (!UpdateTampeValue(false))
                return false;

            if (checkTempeValueOK(mCurrHighTempeValue, true) &&
                    checkTempeValueOK(mCurrLowTempeValue, false)) {
                // Limits are sent in tenths of a degree Celsius. For example, 35 °C becomes 350,
                // and 194 °F converts to 90 °C and becomes 900.
                if (mThermType < TYPE_FAHRENHEIT) {
                    nHiTemp = Math.round(Integer.parseInt(mCurrHighTempeValue) * 10);
                    nLowTemp = Math.round(Integer.parseInt(mCurrLowTempeValue) * 10);
                } else {
                    nHiTemp = Math.round(transTempeValue(TYPE_CELSIUS, mCurrHighTempeValue) * 10);
                    nLowTemp = Math.round(transTempeValue(TYPE_CELSIUS, mCurrLowTempeValue) * 10);
                }
            }
        }


        int nAlmDet = GetMoveDetLevelSelValue();

        int nAlmInterval = 0;
        try {
            String strInterval = m_edInterval.getText().toString();
            if (strInterval.length() == 0) {
                ShowMsg(getString(R.string.stralm_invalid_alarm_interval));
                return false;
            }
            nAlmInterval = Integer.parseInt(strInterval);
            // The interval must be 30 to 240 inclusive; empty or non-numeric text shows the same
            // message.
            if (nAlmInterval < 30 || nAlmInterval > 240) {
                ShowMsg(getString(R.string.stralm_invalid_alarm_interval));
                return false;
            }
        } catch (Exception e) {
            ShowMsg(getString(R.string.stralm_invalid_alarm_interval));
            return false;
        }

        // Same PIR rule as in checkDataChanged: the spinner position (never below 0) for
        // three-level devices, otherwise 120 or 0.
        int nPIRLev = 0;
        if (m_Cam.m_AlmCfg.isPIRAlmSupportLev3()) {
            nPIRLev = m_selPirLev3.getSelectedItemPosition();
            if (nPIRLev < 0) {
                nPIRLev = 0;
            }
        } else {
            if (m_chkPIRDet.GetBtnChecked()) {
                nPIRLev = 120;
            } else {
                nPIRLev = 0;
            }
        }

        // Spinner positions for input alarm, voice level and preset are passed as raw indexes, and
        // motion detection as the mapped device level.
        if (m_Cam.setAlarmConfig(nAlmDet, nAlmInterval,
                (byte) nPIRLev,
                m_selInpAlarm.getSelectedItemPosition(),
                m_chkAlmOutIO.GetBtnChecked(),
                m_selVoiceDet.getSelectedItemPosition(),
                m_chkAlmWarnTone.GetBtnChecked(),
                m_chkAlmEMail.GetBtnChecked(),
                m_chkAlmFtp.GetBtnChecked(),
                m_selGotoPreset.getSelectedItemPosition(),
                m_chkOSD.GetBtnChecked(),
                m_chk433M.GetBtnChecked(),
                m_chkGas.GetBtnChecked(),
                m_chkAlmSch.GetBtnChecked(),
                nLowTemp, nHiTemp
        )) {
            startSyncSavedWaiting(getString(R.string.str_cfgalm_saving));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the confirmation wait: it marks the save as pending, posts the first MSG_SAVE_WAITING
     * tick after one second and shows a cancelable progress dialog.
     */
    private void startSyncSavedWaiting(String strMsg) {
        // The m_procebar check keeps a second call from starting another timer while one is
        // running.
        if (m_procebar == null && m_Cam != null) {
            if (!m_Cam.ISDeviceOnline()) {
                ShowMsg(String.format("%s\n%s: %s",
                        getResources().getString(R.string.str_SaveFail),
                        getResources().getString(R.string.str_DevState),
                        m_Cam.getCamStatusMsg()));
                finish();
                return;
            }

            m_bSaveing = true;
            m_nSaveTimer = 0;

            Message msg = Message.obtain();
            msg.what = MSG_SAVE_WAITING;
            m_MsgHandler.sendMessageDelayed(msg, 1000);
            // Cancelling the dialog runs cancelListener, which stops the timer.
            m_procebar = ProgressDialog.show(this, "", strMsg, true, true, cancelListener);
        }
    }

    /**
     * Ends the wait. On success it re-takes the snapshot, refreshes and closes the screen; on
     * failure it shows a timeout message and keeps the form open.
     */
    void SaveWaitEnd(boolean bSuc){
        m_bSaveing = false;
        m_nSaveTimer = 0;
        if (m_procebar != null) {
            m_procebar.dismiss();
            m_procebar = null;
        }
        if (bSuc) {
            // Setting the saved flag first lets the back key finish directly if the screen stays
            // up.
            m_bCfgDataSaved = true;
            if (m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_AlmCfg, m_AlmConfig)) {
                m_bOriginalData = false;
                UpdateAlarmConfigShow();
            }
            finish();
        } else {
            // 设置失败
            ShowMsg(getString(R.string.stralm_oper_timeout));
        }
    }

    private final static int MSG_REFRESH_DATA = 1;
    private final static int MSG_SAVE_WAITING = 2;
    private final static int MSG_TEMPE_CTRL = 3;
    /**
     * Runs on the thread that created the activity, so the refresh and the save timer touch
     * widgets from there even when onDevRecvAlarmConfigData is called on another thread.
     */
    private Handler m_MsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REFRESH_DATA:
                    // Config data arriving during a save counts as confirmation; at any other time
                    // it just redraws the form.
                    if (m_bSaveing)
                        SaveWaitEnd(true);
                    else
                        UpdateAlarmConfigShow();
                    break;

                case MSG_SAVE_WAITING:
                    ProcessSaveTimer();
                    break;
            }
        }
    };


    /**
     * m_bSaveing marks a pending save; m_nSaveTimer counts one-second ticks of the wait.
     */
    boolean m_bSaveing = false;
    int m_nSaveTimer = 0;

    /**
     * Stops the save wait when the progress dialog is cancelled. A later MSG_REFRESH_DATA then
     * only redraws, because m_bSaveing is false.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            m_procebar = null;
            m_MsgHandler.removeMessages(MSG_SAVE_WAITING);
            m_bSaveing = false;
            m_nSaveTimer = 0;
        }
    };

    /**
     * Runs once per second while a save is pending. Ticks 2 and 4 call saveCurrAlarmCfg, ticks 1
     * and 3 only reschedule, and tick 5 reports failure, so the device gets about five seconds to
     * answer.
     */
    void ProcessSaveTimer() {
        // A tick still queued after SaveWaitEnd or a cancel stops here, because the pending flag
        // was already cleared.
        if (!m_bSaveing)
            return;

        m_nSaveTimer++;
        if (m_nSaveTimer % 2 == 0)
            m_Cam.saveCurrAlarmCfg();
        else if (m_nSaveTimer > 4) {
            SaveWaitEnd(false);
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_SAVE_WAITING;
        m_MsgHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Entry point for new alarm config data; it ignores events whose P2P handle is not this
     * camera's and hands the rest to m_MsgHandler.
     */
    public void onDevRecvAlarmConfigData(long nP2PHandle) {
        if (m_Cam == null)
            return;

        if (nP2PHandle != m_Cam.getCameraP2PHandle())
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent == m_selVoiceDet){
            // m_bShowToast skips the first selection event after the screen is created, which comes
            // from the initial selection rather than the user. After that, picking any voice level
            // except the last list entry shows the tip.
            if (m_bShowToast &&
                    (m_selVoiceDet.getSelectedItemPosition()>=0 && m_selVoiceDet.getSelectedItemPosition()<7)) {
                LemonHelloInfo info = new LemonHelloInfo();
                // The tip dialog is titled with the camera's name and closes on its OK button or
                // on a tap outside it.
                info.setTitle(m_Cam.getCameraName())
                        .setContent(getString(R.string.str_VoiceAlmTip));
                info.setTitleFontSize(18);
                info.setContentFontSize(16);
                info.setButtonFontSize(18);
                info.setActionLineHeight(60);

                info.addAction(new LemonHelloAction(getString(R.string.str_OK), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction)  {
                        helloView.hide();
                    }
                })).setEventDelegate(new LemonHelloEventDelegateAdapter(){
                    @Override
                    public void onMaskTouch(LemonHelloView view, LemonHelloInfo info) {
                        super.onMaskTouch(view, info);
                        view.hide();
                    }
                }).show(this);
            }
            m_bShowToast = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles taps on the schedule and temperature checkboxes, toggling the rows and controls that
     * depend on them.
     */
    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox checkBox) {
        if (m_chkAlmSch == checkBox){
            if (checkBox.GetBtnChecked()){
                // Checking the box sets AlarmSCH at once; unchecking leaves it to checkDataChanged
                // and SaveCurrentAlarmConfig, which read the checkbox.
                m_Cam.m_AlmCfg.AlarmSCH = 1;
                m_layTimingAlarmShow.setVisibility(View.VISIBLE);
            } else {
                m_layTimingAlarmShow.setVisibility(View.GONE);
            }
        } else if (m_chkAlmTempe == checkBox){
            if (m_chkAlmTempe.GetBtnChecked()){
                setBgLayoutShade(m_layAlmTempe, false);
                enableTempeToolCtrl();
                // Turning the alarm back on reloads the limits from the config; when both ends are
                // 0 the full allowed range is filled in.
                updateLatestTempeValue();
            } else {
                setBgLayoutShade(m_layAlmTempe, true);
                disableTempeToolCtrl();
            }
        }
        return false;
    }

    /**
     * 刷新最新的值
     */
    private void updateLatestTempeValue() {
        // A stored range of 0 to 0 means no limits are set, so the fields show the widest allowed
        // range in the current unit.
        if ((m_Cam.m_AlmCfg.TampRngLow==0)
                && (m_Cam.m_AlmCfg.TampRngHi==0)) {
            if (mThermType < TYPE_FAHRENHEIT) {
                mCurrHighTempeValue = "" + CELSIUS_DEGREE_ABOVE;
                mCurrLowTempeValue = "" + CELSIUS_DEGREE_BELOW;
                m_etTempeAbove.setText(mCurrHighTempeValue + TEMPE_CEIL);
                m_etTempeBelow.setText(mCurrLowTempeValue + TEMPE_CEIL);
            } else {
                mCurrHighTempeValue = "" + FAHRENHEIT_DEGREE_ABOVE;
                mCurrLowTempeValue = "" + FAHRENHEIT_DEGREE_BELOW;
                m_etTempeAbove.setText(mCurrHighTempeValue + TEMPE_FAHR);
                m_etTempeBelow.setText(mCurrLowTempeValue + TEMPE_FAHR);
            }
            return;
        }

        if (mThermType < TYPE_FAHRENHEIT) {
            // Stored values are tenths of a degree Celsius, and the int cast truncates toward
            // zero: 355 shows as 35 °C and -55 as -5 °C.
            mCurrHighTempeValue = "" + ((int)(m_Cam.m_AlmCfg.TampRngHi*0.1));
            mCurrLowTempeValue = "" + ((int)(m_Cam.m_AlmCfg.TampRngLow*0.1));
            m_etTempeAbove.setText(mCurrHighTempeValue + TEMPE_CEIL);
            m_etTempeBelow.setText(mCurrLowTempeValue + TEMPE_CEIL);
        } else {
            // Fahrenheit values are rounded after conversion: 350 is 35 °C, which becomes 95 °F.
            mCurrHighTempeValue = "" + Math.round(transC2FTempe((float)(m_Cam.m_AlmCfg.TampRngHi*0.1)));
            mCurrLowTempeValue = "" + Math.round(transC2FTempe((float)(m_Cam.m_AlmCfg.TampRngLow*0.1)));
            m_etTempeAbove.setText(mCurrHighTempeValue + TEMPE_FAHR);
            m_etTempeBelow.setText(mCurrLowTempeValue + TEMPE_FAHR);
        }

    }

    /**
     * 转化为华氏度显示
     *
     * @param celsius
     *            摄氏度
     */
    public float transC2FTempe(float celsius) {
        // For example, 90 °C gives 90 * 9 / 5 + 32 = 194 °F.
        float fahr = (celsius * 9) / 5 + 32;
        return fahr;
    }

    /**
     * 转化为摄氏度显示
     *
     * @param fahr
     *            华氏度
     */
    public float transF2CTempe(float fahr) {
        // For example, 14 °F gives (14 - 32) * 5 / 9 = -10 °C.
        float celsius = (fahr - 32) * 5 / 9;
        return celsius;
    }

    /**
     * The current display unit, TYPE_CELSIUS or TYPE_FAHRENHEIT; it is saved to preferences as
     * therm_type on save.
     */
    public int mThermType = 0;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rbCelsius == checkedId) {
            mThermType = TYPE_CELSIUS;
        } else if (R.id.rbFahrenheit == checkedId) {
            mThermType = TYPE_FAHRENHEIT;
        }

        // Accepted values are converted to the new unit and rounded: 36 °C becomes 97 °F and
        // converts back to 36 °C. Empty values, meaning the alarm is off, blank the field.
        if(!mCurrHighTempeValue.equals("")) {
            mCurrHighTempeValue = "" + transTempeValue(mThermType, mCurrHighTempeValue);
            m_etTempeAbove.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrHighTempeValue + TEMPE_CEIL) : (mCurrHighTempeValue + TEMPE_FAHR));
        } else {
            m_etTempeAbove.setText("");
        }
        if(!mCurrLowTempeValue.equals("")) {
            mCurrLowTempeValue = "" + transTempeValue(mThermType, mCurrLowTempeValue);
            m_etTempeBelow.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrLowTempeValue + TEMPE_CEIL) : (mCurrLowTempeValue + TEMPE_FAHR));
        } else {
            m_etTempeBelow.setText("");
        }
    }


    /**
     * thermType is the target unit: TYPE_CELSIUS treats currValue as Fahrenheit and converts it to
     * Celsius, and the other unit does the reverse. The result is rounded to a whole degree, and
     * text that is not an integer throws NumberFormatException.
     */
    private int transTempeValue(int thermType, String currValue) {
        int currHightTempValue = Integer.parseInt(currValue);
        int transformTempValue = currHightTempValue;
        if (thermType < TYPE_FAHRENHEIT) {
            transformTempValue = Math.round(transF2CTempe(currHightTempValue));
        } else {
            transformTempValue = Math.round(transC2FTempe(currHightTempValue));
        }
        return transformTempValue;
    }

    /**
     * RadioButton的禁用
     * @param viewGroup
     */
    public void disableRadioGroup(RadioGroup viewGroup) {
        // The group's own enabled state is not changed; only its buttons are, which is what stops
        // the user from switching units.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * RadioButton的启用
     * @param viewGroup
     */
    public void enableRadioGroup(RadioGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * 获取有效的高温值（去掉摄氏度和华氏度符号后）
     *
     * @return
     */
    private String getValidHighTempeValue() {
        String validText = m_etTempeAbove.getText().toString();// 获取文本框中当前的输入值
        if (validText.contains(TEMPE_CEIL))
            validText = validText.replace(TEMPE_CEIL, "");// 如果有摄氏度，剔除摄氏度之后才转化
        if (validText.contains(TEMPE_FAHR))
            validText = validText.replace(TEMPE_FAHR, "");// 如果有华氏度，剔除华氏度之后才转化
        return validText;
    }

    /**
     * Same as getValidHighTempeValue, for the low-limit field.
     */
    private String getValidLowTempeValue() {
        String validText = m_etTempeBelow.getText().toString();// 获取文本框中当前的输入值
        if (validText.contains(TEMPE_CEIL))
            validText = validText.replace(TEMPE_CEIL, "");// 如果有摄氏度，剔除摄氏度之后才转化
        if (validText.contains(TEMPE_FAHR))
            validText = validText.replace(TEMPE_FAHR, "");// 如果有华氏度，剔除华氏度之后才转化
        return validText;
    }

    /**
     * 判断高温值，低温值符合范围
     *
     * @param currValue
     *            待判断的字符串
     * @param isFromAbove
     *            是否是上限(大于低温值,并且小于最大范围)
     * @return
     */
    private boolean checkTempeValueOK(String currValue, boolean isFromAbove) {
        // Checks one limit in the current unit. The high limit must not exceed the upper bound and
        // must be at least the low field's value; the low limit must not fall below the lower
        // bound and must be at most the high field's value. Equality passes, and only the bound on
        // the limit's own side is checked. For example, a Celsius high of 95 fails with the 90 ℃
        // message.
        if (!currValue.equals("")) {
            try {
                int currValueInt = Integer.parseInt(currValue);
                if (isFromAbove) {// 上限
                    //保证高温值大于低温值
                    String checkValue = getValidLowTempeValue();
                    // An empty opposite field skips the ordering check, and non-numeric text in it
                    // ends in the catch below.
                    int checkIntValue = 0;
                    if(!checkValue.equals("")) {
                        checkIntValue = Integer.parseInt(checkValue);
                    }

                    if (mThermType < TYPE_FAHRENHEIT) {
                        if (currValueInt<=CELSIUS_DEGREE_ABOVE) {
                            //相等也算没有超过限制
                            if(!checkValue.equals("")) {
                                if(currValueInt<checkIntValue){
                                    ShowMsg(getString(R.string.str_TempeLimitHint));
                                    return false;
                                }else{
                                    return true;
                                }
                            }else{
                                return true;
                            }
                        } else {
                            ShowMsg(getString(R.string.str_LiveCeilpeAboveLimitHint)
                                    + CELSIUS_DEGREE_ABOVE + TEMPE_CEIL);
                            return false;
                        }
                    } else {
                        if (currValueInt<=FAHRENHEIT_DEGREE_ABOVE) {
                            //相等也算没有超过限制
                            if(!checkValue.equals("")) {
                                if(currValueInt<checkIntValue){
                                    ShowMsg(getString(R.string.str_TempeLimitHint));
                                    return false;
                                }else{
                                    return true;
                                }
                            }else{
                                return true;
                            }
                        } else {
                            ShowMsg(getString(R.string.str_LiveFahrTempeAboveLimitHint)
                                    + FAHRENHEIT_DEGREE_ABOVE + TEMPE_FAHR);
                            return false;
                        }
                    }
                } else {// 下限
                    //保证高温值大于低温值
                    String checkValue = getValidHighTempeValue();
                    int checkIntValue = 0;
                    if(!checkValue.equals("")) {
                        checkIntValue = Integer.parseInt(checkValue);
                    }

                    if (mThermType < TYPE_FAHRENHEIT) {
                        if (currValueInt>=CELSIUS_DEGREE_BELOW) {
                            //相等也算没有超过限制
                            if(!checkValue.equals("")) {
                                if(currValueInt>checkIntValue){
                                    ShowMsg(getString(R.string.str_TempeLimitHint));
                                    return false;
                                }else{
                                    return true;
                                }
                            }else{
                                return true;
                            }
                        } else {
                            ShowMsg(getString(R.string.str_LiveCeilTempeLowerLimitHint)
                                    + CELSIUS_DEGREE_BELOW + TEMPE_CEIL);
                            return false;
                        }
                    } else {
                        if (currValueInt>=FAHRENHEIT_DEGREE_BELOW) {
                            //相等也算没有超过限制
                            if(!checkValue.equals("")) {
                                if(currValueInt>checkIntValue){
                                    ShowMsg(getString(R.string.str_TempeLimitHint));
                                    return false;
                                }else{
                                    return true;
                                }
                            }else{
                                return true;
                            }
                        } else {
                            ShowMsg(getString(R.string.str_LiveFahrTempeLowerLimitHint)
                                    + FAHRENHEIT_DEGREE_BELOW
                                    + TEMPE_FAHR);
                            return false;
                        }
                    }
                }
            } catch (Exception e) {}

        }
        // Empty input and any parse failure, in this field or the opposite one, return false
        // without a message.
        return false;
    }

    /**
     * Validates the high or low field and either commits its text as the current value or restores
     * the last accepted value into the field. In both cases the field is rewritten with the unit
     * symbol.
     */
    boolean UpdateTampeValue(boolean bIsHigh){
        if (bIsHigh) {
            String validText = "" + getValidHighTempeValue();
            if (!checkTempeValueOK(validText, true)) {
                m_etTempeAbove.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrHighTempeValue + TEMPE_CEIL) : (mCurrHighTempeValue + TEMPE_FAHR));
                return false;
            }
            mCurrHighTempeValue = validText;
            m_etTempeAbove.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrHighTempeValue + TEMPE_CEIL) : (mCurrHighTempeValue + TEMPE_FAHR));
        } else {
            String validText = "" + getValidLowTempeValue();
            if (!checkTempeValueOK(validText, false)) {
                m_etTempeBelow.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrLowTempeValue + TEMPE_CEIL) : (mCurrLowTempeValue + TEMPE_FAHR));
                return false;
            }
            mCurrLowTempeValue = validText;
            m_etTempeBelow.setText(mThermType < TYPE_FAHRENHEIT ? (mCurrLowTempeValue + TEMPE_CEIL) : (mCurrLowTempeValue + TEMPE_FAHR));
        }
        return true;
    }

    /**
     * 键盘状态监听
     * @param isShow
     * @param keyboardHeight
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (!isShow){//收起键盘时，触发的事件
            // When the keyboard closes, the high field is validated if it has focus; otherwise the
            // low field is, even if neither field had focus.
            UpdateTampeValue(m_etTempeAbove.isFocused());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus validates and commits the field that was just left.
        if (!hasFocus){
            UpdateTampeValue(v == m_etTempeAbove);
        }
    }
}
