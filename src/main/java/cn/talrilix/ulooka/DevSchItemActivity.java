/*
 * Edits one device schedule entry and sends it to the device over its P2P connection. onCreate
 * reads the intent extras (schedule type, camera bean, list index, LED colour) and either copies
 * an existing item or builds a new one. InitActivityControl then binds the views, and
 * UpdateSchItemShow picks the radio mode, which decides whether the week or month grid is shown.
 * Pressing OK runs SavecurrentSchItem, which validates the input for the chosen mode and sets
 * SchType and SchMask. StartSaveLoadWaiting then sends the item and re-sends it every
 * OPER_TIMER_OUT ms through the handler until OnSaveOKEvent reports success, the user cancels or
 * the retries run out.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataSchItem;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DevSchItemActivity extends Activity implements View.OnClickListener, EsnCheckBox.OnEsnCheckBoxEvent, RadioGroup.OnCheckedChangeListener {
    /**
     * Set at the end of onCreate and cleared in onDestroy, so GetInstance returns null whenever no
     * schedule editor is open.
     */
    static DevSchItemActivity  m_inst   = null;
    public  static DevSchItemActivity GetInstance() { return m_inst; }


    private TextView m_lbTitle = null;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;

    private RadioGroup  m_rdGroup = null;

    private RadioButton m_rdTimer = null;
    private RadioButton m_rdOneTimes = null;
    private RadioButton m_rdDay = null;
    private RadioButton m_rdWeek = null;
    private RadioButton m_rdMonth = null;

    /**
     * The radio button currently styled as selected; SetRadioButtonSel compares against it to skip
     * restyling the same button.
     */
    private RadioButton m_rdLastSel = null;
    private TextView    m_lbRGBColor = null;
    private EsnCheckBox m_chkPlugON = null;
    private TextView    m_lbPlugOper = null;
    private Button      m_btnTime = null;

    /**
     * Index n of the week boxes and of the month boxes both map to bit n of SchMask; for months,
     * box n is day n+1.
     */
    private CheckBox[]  m_chkWeek = null;
    private CheckBox[]  m_chkMon = null;
    private int[]  m_chkIDWeek = null;
    private int[]  m_chkIDMonth = null;

    private LinearLayout m_layWeek = null;
    private LinearLayout m_layMonth = null;

    private LinearLayout m_layClock = null;
    private EditText     m_edRingTime = null;
    private EditText     m_edRingInterval = null;
    private EditText     m_edRingRepeat = null;

    private BeanCam m_CamData = null;
    private P2PCam  m_Cam = null;
    private P2PDataSchItem  m_SchItem = null;

    /**
     * -1 means a new item. After the first non-timer send it becomes the item's position in the
     * camera's list.
     */
    private int         m_nSchItemIdx = -1;
    /**
     * Overwritten by the "rgbclr" extra. It is shown as the swatch for new items and written into
     * the item on every send when the LED row applies.
     */
    private int         m_nRGColor = 0x00FFFFFF;

    /**
     * Set by OnSaveOKEvent; OnSaveTimeOut reads it to finish instead of resending.
     */
    private boolean     m_bSaveOK = false;
    /**
     * Retries left in the current save; StartSaveLoadWaiting sets it to 5 and ExitSaveTimeWaiting
     * resets it to 0.
     */
    private int         m_nSaveCounter = 0;
    private static final int OPER_TIMER_OUT = 3000;
    /**
     * Non-null only while a save is pending, so OnSaveTimeOut treats a null value as "wait already
     * ended".
     */
    private ProgressDialog m_procebar = null;
    /**
     * Taken from the "schType" extra and selects which of the camera's lists is edited. 3 switches
     * to the alarm-clock layout, and any value other than 0 hides the One-time and Month modes.
     */
    private int         m_nSchType = 0;

    private static final int MSG_SAVE_TIMEOUT = 1;
    private static final int MSG_SAVE_OK = 2;
    /**
     * Built during construction on the main thread, so both messages are handled on the UI thread.
     */
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_TIMEOUT: {
                    OnSaveTimeOut();
                }
                break;

                case MSG_SAVE_OK:
                    OnSaveOKMsg();
                    break;
            }
        }
    };

    /**
     * Runs when the user backs out of the progress dialog. doSaveSchItem may already have changed
     * the camera's list in memory, so the device's schedule info is requested again.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener(){
        @Override
        public void onCancel(DialogInterface arg0) {
            ExitSaveTimeWaiting();
            m_Cam.reqDeviceSchInfor();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dev_sch_item);

        // Stays 0 when the extra is absent.
        m_nSchType = getIntent().getIntExtra("schType", m_nSchType);

        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");
        // Without a camera whose ID is nonzero, m_Cam stays null and SavecurrentSchItem returns
        // false at once.
        if (m_CamData != null && m_CamData.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
            List<P2PDataSchItem> itmLst  = m_Cam.getSchItemListByType(m_nSchType);

            Integer idx = (Integer) getIntent().getSerializableExtra("idx");
            if (idx == null)
                idx = -1;
            // A missing index, or one outside the camera's list for this type, opens a new item
            // instead of editing one. A copy is edited, so Cancel leaves the camera's list as it was.
            if (idx >= 0 && idx < itmLst.size()) {
                m_SchItem = itmLst.get(idx).copy();
                m_nSchItemIdx = idx;
            }
        }
        Integer rxc = (Integer) getIntent().getSerializableExtra("rgbclr");
        if (rxc != null)
            m_nRGColor = rxc;
        // A new item starts at version 1 with its switch on; SchType keeps the default from
        // P2PDataSchItem.
        if (m_SchItem == null) {
            m_SchItem = new P2PDataSchItem();
            m_SchItem.SchVer = 1;
            m_SchItem.SchOper = 1;

            // Alarm-clock defaults in the order ring time, interval, repeat: 20, 10, 3 on devices
            // that count in seconds (the unit labels are switched to match), otherwise 3, 1, 3.
            if (m_nSchType == 3) {
                if (m_Cam.m_devIPInfor.isDeviceSupportSchAlarmClock_SecUint()) {
                    TextView dtv = (TextView) findViewById(R.id.lbRingTimeUnit);
                    dtv.setText(R.string.str_IdleSeconds);
                    dtv = (TextView) findViewById(R.id.lbIntervalTimeUnit);
                    dtv.setText(R.string.str_IdleSeconds);
                    m_SchItem.SetClockItemTimeValue(20, 10, 3);
                } else 
                    m_SchItem.SetClockItemTimeValue(3, 1, 3);
            }
        }

        // The arrays must exist before InitActivityControl fills them; their lengths match the ID
        // lists and the 7 and 31 loop bounds.
        m_chkWeek = new CheckBox[7];
        m_chkIDWeek = new int[] {R.id.chkWeek0, R.id.chkWeek1, R.id.chkWeek2
                , R.id.chkWeek3, R.id.chkWeek4, R.id.chkWeek5, R.id.chkWeek6};
        m_chkMon = new CheckBox[31];
        m_chkIDMonth = new int[] {R.id.chkMon1, R.id.chkMon2, R.id.chkMon3
                ,R.id.chkMon4, R.id.chkMon5, R.id.chkMon6, R.id.chkMon7
                ,R.id.chkMon8, R.id.chkMon9, R.id.chkMon10, R.id.chkMon11
                ,R.id.chkMon12, R.id.chkMon13, R.id.chkMon14, R.id.chkMon15
                ,R.id.chkMon16, R.id.chkMon17, R.id.chkMon18, R.id.chkMon19
                ,R.id.chkMon20, R.id.chkMon21, R.id.chkMon22, R.id.chkMon23
                ,R.id.chkMon24, R.id.chkMon25, R.id.chkMon26, R.id.chkMon27
                ,R.id.chkMon28, R.id.chkMon29, R.id.chkMon30, R.id.chkMon31};
        
        InitActivityControl();

        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        m_inst = null;
        super.onDestroy();
    }

    /**
     * Binds the views and attaches the listeners before UpdateSchItemShow. The first radio
     * selection therefore already passes through onCheckedChanged.
     */
    void InitActivityControl() {
        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        m_lbTitle = (TextView) findViewById(R.id.lbTitle);

        m_rdGroup = (RadioGroup) findViewById(R.id.rdgrpSch);
        m_rdTimer = (RadioButton) findViewById(R.id.rdTimer);
        m_rdOneTimes = (RadioButton) findViewById(R.id.rdOneTime);
        m_rdDay = (RadioButton) findViewById(R.id.rdDay);
        m_rdWeek = (RadioButton) findViewById(R.id.rdWeek);
        m_rdMonth = (RadioButton) findViewById(R.id.rdMonth);

        m_layClock = (LinearLayout) findViewById(R.id.layClockTime);
        m_edRingTime = (EditText) findViewById(R.id.edRingTime);
        m_edRingInterval = (EditText) findViewById(R.id.edRingInterval);
        m_edRingRepeat = (EditText) findViewById(R.id.edRingRepeeat);

        // Only type 0 offers all five modes.
        if (m_nSchType != 0) {
            m_rdMonth.setVisibility(View.GONE);
            m_rdOneTimes.setVisibility(View.GONE);
        }

        m_rdGroup.setOnCheckedChangeListener(this);

        m_layWeek = (LinearLayout) findViewById(R.id.layWeek);
        for (int n = 0; n < 7; n++)
            m_chkWeek[n] = (CheckBox) findViewById(m_chkIDWeek[n]);
        m_layMonth = (LinearLayout) findViewById(R.id.layMonth);
        for (int n = 0; n < 31; n++)
            m_chkMon[n] = (CheckBox) findViewById(m_chkIDMonth[n]);

        m_lbPlugOper = (TextView) findViewById(R.id.lbPlugOper);
        m_lbRGBColor = (TextView) findViewById(R.id.lbRGBColor);
        m_chkPlugON = (EsnCheckBox) findViewById(R.id.chkPlugOper);
        m_btnTime = (Button) findViewById(R.id.btnSetTime);

        // The custom check box reports clicks through OnEsnCheckBox_Click.
        m_chkPlugON.CallCheckBoxEvent = this;
        m_btnTime.setOnClickListener(this);

        if (m_nSchType == 3) {
            m_lbTitle.setText(getString(R.string.str_fun_AlarmClock));
        }else {
            m_layClock.setVisibility(View.GONE);
        }
        UpdateSchItemShow();
    }

    /**
     * If the button was not already checked, setChecked re-enters this method through
     * onCheckedChanged. That inner call does the restyling, and the outer call then returns at the
     * equality check.
     */
    void SetRadioButtonSel(RadioButton rdBtn) {
        if (rdBtn != null)
            rdBtn.setChecked(true);
        if (m_rdLastSel == rdBtn)
            return;

        if (m_rdLastSel != null) {
            m_rdLastSel.setBackgroundResource(R.color.clr_NULL);
            m_rdLastSel.setTextColor(getResources().getColor(R.color.clr_tabtxt));
        }
        m_rdLastSel = rdBtn;
        m_rdLastSel.setBackgroundResource(R.color.clr_livetool_bg);
        m_rdLastSel.setTextColor(getResources().getColor(R.color.clr_tabtxt_a));

        // Timer, One-time and Day hide both grids, Week shows the seven day boxes and Month shows
        // the 31 date boxes, each filled from SchMask.
        if (m_rdLastSel == m_rdTimer || m_rdLastSel == m_rdOneTimes
                || m_rdLastSel == m_rdDay) {
            m_layMonth.setVisibility(View.GONE);
            m_layWeek.setVisibility(View.GONE);
        }else if (m_rdLastSel == m_rdWeek) {
            m_layMonth.setVisibility(View.GONE);
            m_layWeek.setVisibility(View.VISIBLE);
            UpdateWeekSelShow();
        }else if (m_rdLastSel == m_rdMonth) {
            m_layMonth.setVisibility(View.VISIBLE);
            m_layWeek.setVisibility(View.GONE);
            UpdateMonthSelShow();
        }
        UpdateTimerShowText();

        // The switch is reset from the stored SchOper on every mode change, because SchOper is
        // only updated when saving.
        m_chkPlugON.SetBtnChecked(m_SchItem.SchOper != 0);
        UpdatePlugOperMsg();
    }

    /**
     * In One-time mode the button also shows the date kept in SchMask.
     */
    void UpdateTimerShowText() {
        if (m_rdLastSel == m_rdOneTimes)
            m_btnTime.setText(String.format("%s : %s %s", getString(R.string.str_TimeOper)
                    , m_SchItem.MakeSchOnetimeDateShow(), m_SchItem.MakeSchTimeStringShow()));
        else
            m_btnTime.setText(String.format("%s : %s", getString(R.string.str_TimeOper)
                    , m_SchItem.MakeSchTimeStringShow()));
    }

    /**
     * Type 2 always uses the LED wording and type 1 never does; any other type asks the camera.
     */
    boolean isSchLedItemShow() {
        if (m_nSchType == 2)
            return true;
        if (m_nSchType == 1)
            return false;

        return m_Cam.isDevLight();
    }

    /**
     * The clock wording comes first for type 3. For LED items the colour swatch is hidden on
     * ES90PIR devices.
     */
    void UpdatePlugOperMsg() {
        if (m_nSchType == 3) {
            m_lbRGBColor.setVisibility(View.GONE);
            if (m_chkPlugON.GetBtnChecked())
                m_lbPlugOper.setText(R.string.str_Enabled);
            else
                m_lbPlugOper.setText(R.string.str_Disabled);
        }else if (isSchLedItemShow()) {
            if (m_Cam.m_devIPInfor.isDeviceES90PIR())
                m_lbRGBColor.setVisibility(View.GONE);
            else
                m_lbRGBColor.setVisibility(View.VISIBLE);

            if (m_chkPlugON.GetBtnChecked())
                m_lbPlugOper.setText(R.string.str_LEDOn);
            else
                m_lbPlugOper.setText(R.string.str_LEDOFF);
        }
        else {
            m_lbRGBColor.setVisibility(View.GONE);
            if (m_chkPlugON.GetBtnChecked())
                m_lbPlugOper.setText(R.string.str_PlugOn);
            else
                m_lbPlugOper.setText(R.string.str_PlugOFF);
        }
    }

    /**
     * Bit n of SchMask checks week box n.
     */
    void UpdateWeekSelShow() {
        for (int n = 0; n < 7; n++)
            m_chkWeek[n].setChecked(m_SchItem.isSchmaskSelected(n));
    }

    /**
     * Reads the same SchMask as the week grid, so switching from Week to Month shows week bits 0–6
     * as days 1–7 until the item is saved.
     */
    void UpdateMonthSelShow() {
        for (int n = 0; n < 31; n++)
            m_chkMon[n].setChecked(m_SchItem.isSchmaskSelected(n));
    }
    /**
     * Maps SchType 1–5 to a radio button; any other value falls through the default case to Timer.
     */
    public void UpdateSchItemShow() {
        switch (m_SchItem.SchType) {
        default:
        case 1:
            SetRadioButtonSel(m_rdTimer);
            break;
        case 2:
            SetRadioButtonSel(m_rdOneTimes);
            break;
        case 3:
            SetRadioButtonSel(m_rdDay);
            break;
        case 4:
            SetRadioButtonSel(m_rdWeek);
            break;
        case 5:
            SetRadioButtonSel(m_rdMonth);
            break;
        }

        // An existing item hides the Timer mode and shows its own colour, while a new item shows
        // the colour passed in.
        if (m_nSchItemIdx >= 0) {
            m_lbRGBColor.setBackgroundColor(m_SchItem.GetRGBLedColor());
            m_rdTimer.setVisibility(View.GONE);
        }else {
            m_lbRGBColor.setBackgroundColor(m_nRGColor);
            m_rdTimer.setVisibility(View.VISIBLE);
        }

        // Fills the clock fields from the item, including the defaults set in onCreate.
        if (m_nSchType == 3) {
            m_edRingTime.setText(String.format("%d", m_SchItem.GetClockItemTimeAct()));
            m_edRingInterval.setText(String.format("%d", m_SchItem.GetClockItemTimeDelay()));
            m_edRingRepeat.setText(String.format("%d", m_SchItem.GetClockItemRepeat()));
        }
    }

    /**
     * The time button opens the date-and-time dialog only in One-time mode, otherwise a 24-hour
     * time picker.
     */
    @Override
    public void onClick(View view) {
        if (view == m_btnOK)
            SavecurrentSchItem();
        else if (view == m_btnCancel)
            finish();
        else if (view == m_btnTime) {
            if (m_rdOneTimes.isChecked())
                doSelectDateTime();
            else
                doSelectTime();
        }
    }

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox v) {
        UpdatePlugOperMsg();
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked ID rather than the argument; -1 (nothing checked) is ignored.
        int nID = group.getCheckedRadioButtonId();
        if (nID < 0)
            return;
        RadioButton rd = (RadioButton) findViewById(nID);
        if (rd != null)
            SetRadioButtonSel(rd);
    }

    /**
     * A SchMask of 0 means no date is stored yet, so the pickers start at the current date and
     * time. Otherwise they are seeded from the date in the mask.
     */
    void doSelectDateTime() {
        View vhDT =View.inflate(this, R.layout.dlg_datetime_sel, null);
        final DatePicker datePicker = (DatePicker) vhDT.findViewById(R.id.sel_date);
        final TimePicker timePicker = (TimePicker) vhDT.findViewById(R.id.sel_time);

        if (m_SchItem.SchMask == 0) {
            Calendar c = Calendar.getInstance();
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH), null);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }else {
            datePicker.init(m_SchItem.GetSchMaskDateYear(), m_SchItem.GetSchMaskDateMonth() - 1,
                    m_SchItem.GetSchMaskDateDay(), null);

            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(m_SchItem.SchHour);
            timePicker.setCurrentMinute(m_SchItem.SchMinute);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(vhDT);
        dialog.setTitle(R.string.str_TimeOper);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The chosen values are stored even when invalid. CheckOneTimesOpenTime only shows
                // a toast here; saving runs the checks again.
                m_SchItem.SetSchMaskDateValue(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                m_SchItem.SchHour = timePicker.getCurrentHour();
                m_SchItem.SchMinute = timePicker.getCurrentMinute();
                m_SchItem.SchSec = 0;

                UpdateTimerShowText();

                CheckOneTimesOpenTime();
            }
        });
        dialog.show();
    }

    /**
     * Seeds the dialog with the item's current hour and minute; seconds are always reset to 0.
     */
    void doSelectTime() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                m_SchItem.SchHour = hourOfDay;
                m_SchItem.SchMinute = minute;
                m_SchItem.SchSec = 0;
                UpdateTimerShowText();
            }
        }, m_SchItem.SchHour, m_SchItem.SchMinute, true).show();
    }

    
    void ShowMsg(String szMsg) {
        Toast toast = Toast.makeText(this, szMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Returns true when the time is out of range, that is outside hours 0–23 or minutes 0–59.
     */
    boolean isSchTimerInvalid(boolean bShowMsg) {
        if (m_SchItem.SchHour >= 0 && m_SchItem.SchMinute >= 0
                && m_SchItem.SchHour <= 23 && m_SchItem.SchMinute <= 59)
            return false;

        if (bShowMsg)
            ShowMsg(getString(R.string.stralm_invalid_time));
        return true;
    }

    /**
     * The one-time moment must be at least three minutes ahead. At 10:00:30 the limit is 10:03:30,
     * so 10:03 is rejected and 10:04 accepted. Any exception while building the date is also
     * treated as invalid.
     */
    boolean isSchOneTimesDatetimeInvalid(boolean showerror) {
        try {
            Date schTime = new GregorianCalendar(m_SchItem.GetSchMaskDateYear()
                    , m_SchItem.GetSchMaskDateMonth() - 1
                    , m_SchItem.GetSchMaskDateDay()
                    , m_SchItem.SchHour
                    , m_SchItem.SchMinute
                    , 0)
                    .getTime();

            Calendar inow = Calendar.getInstance();
            inow.setTime(new Date());
            inow.add(Calendar.MINUTE, 3);
            if (schTime.before(inow.getTime())) {
                if (showerror)
                    ShowMsg(getString(R.string.stralm_invalid_time));
                return true;
            }
        }
        catch (Exception ex) {
            if (showerror)
                ShowMsg(getString(R.string.stralm_invalid_time));
            return true;
        }
        return false;
    }

    /**
     * For Timer mode, 00:00 counts as no time set, just like an out-of-range value; the flag only
     * controls the toast.
     */
    boolean isSchTimerISNull(boolean binvalid) {
        if (m_SchItem.SchHour == 0 && m_SchItem.SchMinute == 0
                || isSchTimerInvalid(false)) {
            if (binvalid)
                ShowMsg(getString(R.string.stralm_invalid_time));
            return true;
        }

        return false;
    }

    /**
     * Checked boxes become bits: boxes 0 and 2 give 1 | 4 = 5.
     */
    int MakeWeekSelRepeat() {
        int sel = 0;
        for (int n = 0; n < 7; n++) {
            if (m_chkWeek[n].isChecked()) {
                sel |= 1 << n;
            }
        }

        return sel;
    }

    /**
     * Day 31 sets bit 30 (0x40000000), so the mask stays positive in an int.
     */
    int MakeMonthSelRepeat() {
        int sel = 0;
        for (int n = 0; n < 31; n++) {
            if (m_chkMon[n].isChecked()) {
                sel |= 1 << n;
            }
        }

        return sel;
    }

    /**
     * Checks the stored date, then the time range, then that the moment is not too soon, with a
     * toast at the first failure.
     */
    boolean CheckOneTimesOpenTime() {
        if (!m_SchItem.isSchMaskDateOK()) {
            ShowMsg(getString(R.string.stralm_invalid_time));
            return false;
        }

        if (isSchTimerInvalid(true)) 
            return false;

        if (isSchOneTimesDatetimeInvalid(true))
            return false;
        return true;
    }
    /**
     * Returns false at the first failed check after a toast. SchOper and the clock values are
     * written into the copy before the mode checks, so they stay changed even when a later check
     * fails.
     */
    boolean SavecurrentSchItem() {
        if (m_Cam == null)
            return false;
        if (!m_Cam.ISDeviceOnline()) {
            ShowMsg(m_Cam.getCamStatusMsg());
            return false;
        }
        // Type 0 keeps the version it was loaded with.
        if (m_nSchType != 0)
            m_SchItem.SchVer = 1;

        if (m_chkPlugON.GetBtnChecked()) 
            m_SchItem.SchOper = 1;
        else 
            m_SchItem.SchOper = 0;

        if (m_nSchType == 3) {
            // An empty field counts as 0 and is then rejected by the range check.
            String szt = m_edRingTime.getText().toString();
            int ringTime = 0;
            if (szt.length() > 0)
                ringTime = Integer.parseInt(szt);
            szt = m_edRingInterval.getText().toString();
            int ringInter = 0;
            if (szt.length() > 0)
                ringInter = Integer.parseInt(szt);
            szt = m_edRingRepeat.getText().toString();
            int ringRepeat = 0;
            if (szt.length() > 0)
                ringRepeat = Integer.parseInt(szt);

            // Each of ring time, interval and repeat must be 1 to 200.
            if (ringTime < 1 || ringTime > 200
                    || ringInter < 1 || ringInter > 200
                    || ringRepeat < 1 || ringRepeat > 200) {
                ShowMsg(getString(R.string.str_InvalidClockTimeSet));
                return false;
            }
            m_SchItem.SetClockItemTimeValue(ringTime, ringInter, ringRepeat);
        }
        // Timer is only offered for new items, so its capacity check has no index test and uses
        // the timer-specific query.
        if (m_rdTimer.isChecked()) {
            if (isSchTimerISNull(true)) 
                return false;
            if (m_Cam.isDevSchTimerItemFull(m_nSchType)) {
                ShowMsg(getString(R.string.stralm_schitem_full));
                return false;
            }
            m_SchItem.SchType = 1;
        }else if (m_rdOneTimes.isChecked()) {
            if (!CheckOneTimesOpenTime())
                return false;
            // The capacity check applies only to new items, because an edit replaces an existing
            // entry.
            if (m_nSchItemIdx == -1 && m_Cam.isDevSchItemFull(m_nSchType)) {
                ShowMsg(getString(R.string.stralm_schitem_full));
                return false;
            }
            m_SchItem.SchType = 2;
        }
        else if (m_rdDay.isChecked()) {
            if (isSchTimerInvalid(true)) 
                return false;
            if (m_nSchItemIdx == -1 && m_Cam.isDevSchItemFull(m_nSchType)) {
                ShowMsg(getString(R.string.stralm_schitem_full));
                return false;
            }
            // Day mode repeats daily, so any date or day bits are cleared.
            m_SchItem.SchMask = 0;
            m_SchItem.SchType = 3;
        }else if (m_rdWeek.isChecked()) {
            if (isSchTimerInvalid(true)) 
                return false;
            if (m_nSchItemIdx == -1 && m_Cam.isDevSchItemFull(m_nSchType)) {
                ShowMsg(getString(R.string.stralm_schitem_full));
                return false;
            }

            // Week and Month modes need at least one box checked, otherwise a toast asks for a
            // repeat date.
            m_SchItem.SchMask = MakeWeekSelRepeat();
            if (m_SchItem.SchMask == 0) {
                ShowMsg(getString(R.string.stralm_selrepeat_date));
                return false;
            }
            m_SchItem.SchType = 4;
        } else if (m_rdMonth.isChecked()) {
            if (isSchTimerInvalid(true))
                return false;
            if (m_nSchItemIdx == -1 && m_Cam.isDevSchItemFull(m_nSchType)) {
                ShowMsg(getString(R.string.stralm_schitem_full));
                return false;
            }
            m_SchItem.SchMask = MakeMonthSelRepeat();
            if (m_SchItem.SchMask == 0) {
                ShowMsg(getString(R.string.stralm_selrepeat_date));
                return false;
            }
            m_SchItem.SchType = 5;
        }

        // Only reached when every check for the selected mode passed.
        StartSaveLoadWaiting();
        Log.d("SCHITM", "SchMsk:" + m_SchItem.SchMask + ", SchOper:" + m_SchItem.SchOper);
        return true;
    }

    /**
     * Sends the item, and is called again on each retry in OnSaveTimeOut. Timer items go through
     * addDevSchTimerItem. Other items are saved as the camera's whole list for this type: a new
     * item is appended first, while an edited item replaces the list's element at its index.
     */
    public boolean doSaveSchItem() {
        // The colour written is m_nRGColor even when editing, although the swatch showed the
        // item's own colour.
        if (isSchLedItemShow()) {
            m_SchItem.SetRGBLedColor(m_nRGColor, m_nSchType);
            Log.d("SCHITM", String.format("SchItem SetRGBLedColor Color %08x:, Mask 0x%08x", m_nRGColor, m_SchItem.SchMask));
        }
        if (m_SchItem.SchType == 1) {
            if (!m_Cam.addDevSchTimerItem(m_SchItem, m_nSchType))
                return false;
        }
        else {
            // On a retry the index is no longer -1, so the same item replaces its entry instead of
            // being appended again.
            if (m_nSchItemIdx == -1) {
                List<P2PDataSchItem> itmLst  = m_Cam.getSchItemListByType(m_nSchType);
                itmLst.add(m_SchItem);
                m_nSchItemIdx = itmLst.size() - 1;
            } else
                m_Cam.getSchItemListByType(m_nSchType).set(m_nSchItemIdx, m_SchItem);
            if (!m_Cam.SaveCurrentSchInfor(m_nSchType))
                return false;
        }
        return true;
    }

    /**
     * Posts MSG_SAVE_OK so that closing the dialog and finishing happen on the handler's thread;
     * the flag also stops any pending timeout from resending.
     */
    public void OnSaveOKEvent() {
        m_bSaveOK = true;
        Message msg = Message.obtain();
        msg.what = MSG_SAVE_OK;
        m_MsgHandler.sendMessage(msg);
    }

    public void OnSaveOKMsg() {
        m_bSaveOK = true;
        ExitSaveTimeWaiting();
        // Result code 1 is set only after a confirmed save.
        setResult(1);
        finish();
    }

    /**
     * Each expiry resends the item. With the counter at 5 there are six expiries (5 down to 0), so
     * six resends about 3000 ms apart. On the last one the connection is closed and a timeout
     * toast shown.
     */
    public void OnSaveTimeOut() {
        // A stale timeout after cancel, success or failure finds no dialog and does nothing.
        if (m_procebar == null) return;

        if (m_bSaveOK) {
            ExitSaveTimeWaiting();
            setResult(1);
            finish();
            return;
        }
        // A device that went offline ends the wait with a failure toast and no resend.
        if (!m_Cam.ISDeviceOnline()) {
            ExitSaveTimeWaiting();
            ShowMsg(getString(R.string.str_oper_failed));
            return;
        }

        doSaveSchItem();
        if (m_nSaveCounter < 1) {
            m_Cam.closeDeviceConnection();
            ExitSaveTimeWaiting();
            ShowMsg(getString(R.string.stralm_oper_timeout));
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_SAVE_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(msg, OPER_TIMER_OUT);
            m_nSaveCounter--;
        }
    }

    /**
     * Clearing m_procebar turns any still-queued timeout message into a no-op.
     */
    void ExitSaveTimeWaiting() { // end the progress dialog
        if (m_procebar != null) {
            m_nSaveCounter = 0;
            m_procebar.dismiss();
            m_procebar = null;
        }
    }

    /**
     * Ends any earlier wait first, sends once, and shows the progress dialog only if that send
     * succeeded.
     */
    void StartSaveLoadWaiting() {
        ExitSaveTimeWaiting();
        if (m_procebar == null && m_Cam != null && m_Cam.ISDeviceOnline()) {
            if (!doSaveSchItem()) {
                ShowMsg(getString(R.string.str_oper_failed));
                return;
            }

            m_bSaveOK = false;
            m_nSaveCounter = 5;
            Message msg = Message.obtain();
            msg.what = MSG_SAVE_TIMEOUT;
            // Removes a queued timeout so only one retry chain runs at a time.
            m_MsgHandler.removeMessages(MSG_SAVE_TIMEOUT);
            m_MsgHandler.sendMessageDelayed(msg, OPER_TIMER_OUT);
            // The dialog is indeterminate and cancelable, and cancelling it goes to
            // cancelListener.
            m_procebar = ProgressDialog.show(DevSchItemActivity.this, "", "", true, true, cancelListener);
        }
    }

}
