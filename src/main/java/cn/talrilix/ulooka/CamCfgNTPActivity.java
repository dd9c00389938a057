/*
 * Lets the user view and edit a P2P camera's time settings (time zone, NTP server, daylight saving
 * and date display order), push them to the camera, or align the camera's zone with the phone and
 * sync its clock. onCreate looks up the camera by the ID in the passed BeanCam and requests its
 * NTP config. When the reply arrives, onDevRecvNTPConfigData posts to m_MsgHandler, which fills
 * the controls and snapshots the camera's config. Saving copies the controls into the camera's
 * shared m_NTPCfg, sends it, and shows a progress dialog that the handler later closes along with
 * the activity. Back compares the controls with the snapshot and asks whether to save or discard.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataNTPCfg;

import java.util.TimeZone;

/**
 * Acts as its own click listener; onClick dispatches on which button was pressed.
 */
public class CamCfgNTPActivity extends Activity implements View.OnClickListener {

    /**
     * Message codes for m_MsgHandler: refresh the controls after config arrives, give up waiting
     * for a time sync, and close after a save.
     */
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SYNC_TIMEOUT = 2;
    private static final int MSG_SAVE_WAITING = 3;

    private RelativeLayout m_layTitle;
    private AppCustomize mEsnApp;
    private Toast   toast = null;
    private Spinner m_selTimeZone = null;
    private Spinner m_selTimeSev = null;
    private Spinner m_selTimeMode = null;

    private EditText    m_edCurrTime = null;

    private Button      m_btnOK = null;
    private Button      m_btnCancel = null;
    private Button      m_btnSync = null;
    private Button      m_btnHelp = null;
    private EsnCheckBox m_chkDST = null;
    private LinearLayout m_layDST = null;
    private LinearLayout m_layTimeSev = null;
    private LinearLayout m_layTimeMode= null;

    private ProgressDialog m_procebar = null;
    private BeanCam         m_CamData = null;
    private P2PCam          m_Cam = null;

    private boolean         m_bOriginalData = true;

    /**
     * Snapshot of the camera config as last shown; checkDataChanged compares against it and the
     * discard button copies it back.
     */
    private P2PDataNTPCfg   m_NTPConfig = null;
    private ObjectsTool      m_ObjectTool = null;
    private ArrayAdapter    m_apdTimeZone;
    private ArrayAdapter    m_apdTimeSev;
    private ArrayAdapter    m_apdTimeMode;


    private String[]        m_arrTimeMode;
    private String[]        m_arrTimeZone;

    /**
     * Date format index shown at snapshot time. Back compares it with the spinner position because
     * checkDataChanged does not write the format into m_Cam.m_NTPCfg.
     */
    private int             timeMode;

    /**
     * Zone codes sent to the camera, index-aligned with m_arrTmzIntVlu and m_arrTimeZone (41
     * entries each) and ordered by ascending offset, which getTzIndexBySecs relies on.
     */
    private final String[] m_arrTmzVlu = {"UCT_-11", "UCT_-10", "NAS_-09", "PST_-08", "MST_-07", "MST_-07", "CST_-06",
            "UCT_-06", "UCT_-05", "EST_-05", "AST_-04", "UCT_-04", "UCT_-03", "EBS_-03", "NOR_-02", "EUT_-01",
            "UCT_000", "GMT_000", "MET_001", "MEZ_001", "UCT_001", "EET_002", "SAS_002", "IST_003",
            "MSK_003", "UCT_004", "UCT_005", "UCT_5:30", "UCT_006", "UCT_007", "CST_008", "CCT_008", "SST_008",
            "AWS_008", "JST_009", "KST_009", "UCT_010", "AES_010", "UCT_011", "UCT_012", "NZS_012"};

    private int[]           m_arrTmzIntVlu;

    /**
     * The selected server string itself is what gets stored in the config.
     */
    private final String[]  m_arrTimeSev = {"time.nist.gov", "time.windows.com", "ntp0.broad.mit.edu", "time.stdtime.gov.tw"};

    /**
     * Last created instance, so outside code can route camera callbacks such as
     * onDevRecvNTPConfigData to it; null once that instance is destroyed.
     */
    static CamCfgNTPActivity  m_inst = null;

    public static CamCfgNTPActivity GetInstance() { return m_inst; }

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_cam_cfg_ntp);

        Intent  it = getIntent();
         // An ID of 0 leaves m_Cam null, and the later null checks then skip camera work.
         m_CamData = (BeanCam) it.getSerializableExtra("cam");
         if (m_CamData.getID() == 0)
         {
         }
        else
         {
             // The reply to this request arrives later through onDevRecvNTPConfigData.
             m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
             m_Cam.reqNTPConfig();
         }

         // Spinner positions 0, 1 and 2 are used directly as the date format value passed to
         // SetDateShowFmt.
         m_arrTimeMode = new String[]{
                 getString(R.string.strntp_timemode_ymd),
                 getString(R.string.strntp_timemode_dmy),
                 getString(R.string.strntp_timemode_mdy)
         };
         // UTC offsets in seconds, one per entry of m_arrTmzVlu
         m_arrTmzIntVlu = new int[] {-39600, -36000, -32400, -28800, -25200, -25200, -21600, -21600, -18000, -18000,
                 -14400, -14400, -10800, -10800, -7200, -3600, 0, 0, 3600, 3600, 3600, 7200, 7200, 10800, 10800, 14400,
                 18000, 19800, 21600, 25200, 28800, 28800, 28800, 28800, 32400, 32400, 36000, 36000, 39600, 43200, 43200};
         m_arrTimeZone = new String[] {
                 getString(R.string.strntp_mid_island),
                 getString(R.string.strntp_hawaii),
                 getString(R.string.strntp_alaska),
                 getString(R.string.strntp_pacific),
                 getString(R.string.strntp_mountain),
                 getString(R.string.strntp_arizona),
                 getString(R.string.strntp_central),
                 getString(R.string.strntp_mid_us),
                 getString(R.string.strntp_indiana_east),
                 getString(R.string.strntp_eastern),
                 getString(R.string.strntp_atlantic),
                 getString(R.string.strntp_bolivia),
                 getString(R.string.strntp_guyana),
                 getString(R.string.strntp_brazil_east),
                 getString(R.string.strntp_mid_atlantic),
                 getString(R.string.strntp_azores_islands),
                 getString(R.string.strntp_gambia),
                 getString(R.string.strntp_england),
                 getString(R.string.strntp_czech_republic),
                 getString(R.string.strntp_germany),
                 getString(R.string.strntp_tunisia),
                 getString(R.string.strntp_greece),
                 getString(R.string.strntp_south_africa),
                 getString(R.string.strntp_iraq),
                 getString(R.string.strntp_moscow_winter),
                 getString(R.string.strntp_armenia),
                 getString(R.string.strntp_pakistan),
                 getString(R.string.strntp_india),
                 getString(R.string.strntp_bangladesh),
                 getString(R.string.strntp_thailand),
                 getString(R.string.strntp_chinacoast),
                 getString(R.string.strntp_taipei),
                 getString(R.string.strntp_singapore),
                 getString(R.string.strntp_australia_wa),
                 getString(R.string.strntp_japan),
                 getString(R.string.strntp_korean),
                 getString(R.string.strntp_guam),
                 getString(R.string.strntp_australia_qld),
                 getString(R.string.strntp_solomon_islands),
                 getString(R.string.strntp_fiji),
                 getString(R.string.strntp_newzealand)
                 };

        // Adapters are built before InitActivityControl because it attaches them to the spinners.
        m_apdTimeZone = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_arrTimeZone);
        m_apdTimeSev= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_arrTimeSev);
        m_apdTimeMode = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, m_arrTimeMode);

        mEsnApp = AppCustomize.getInstance(this);
        InitActivityControl();

        // Published only after the controls exist, so a callback reaching the activity through
        // GetInstance finds initialized views.
        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while this is still the registered instance, so destroying an older
        // instance does not unhook a newer one.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl()
    {
        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        m_edCurrTime = (EditText) findViewById(R.id.edCurrentTime);
        m_btnOK = (Button) findViewById(R.id.btnOK);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnSync = (Button) findViewById(R.id.btnTimeSync);
        m_btnHelp = (Button) findViewById(R.id.btnHelp);

        m_selTimeZone = (Spinner) findViewById(R.id.selTimeZone);
        m_selTimeSev = (Spinner) findViewById(R.id.selTimeSev);
        m_selTimeMode = (Spinner) findViewById(R.id.selTimeMode);
        m_chkDST = (EsnCheckBox) findViewById(R.id.chkDST);
        m_layDST =  findViewById(R.id.llDST);
        if(mEsnApp.isAppNoDSTButton()){
            m_layDST.setVisibility(View.GONE);                   //Gone时才不占位置
        }
        m_layTimeSev = (LinearLayout) findViewById(R.id.layTimeSev);
        m_layTimeMode = (LinearLayout) findViewById(R.id.llTimeMode);
        // The date format row appears only when the camera's config reports support;
        // SaveCurrentNTPConfig checks the same flag before writing the format.
        if( m_Cam.m_NTPCfg.isSupportDateFmt()){
            m_layTimeMode.setVisibility(View.VISIBLE);
        }

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnSync.setOnClickListener(this);
        m_btnHelp.setVisibility(View.GONE);

        m_apdTimeZone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_apdTimeSev.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_apdTimeMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selTimeZone.setAdapter(m_apdTimeZone);
        m_selTimeSev.setAdapter(m_apdTimeSev);
        m_selTimeMode.setAdapter(m_apdTimeMode);

        // With a camera the server row is hidden, but the server value is still read from that
        // hidden spinner, which UpdateNTPConfigShow sets from the camera's config.
        if(m_Cam != null )
        {
            m_layTimeSev.setVisibility(View.GONE);
            m_Cam.reqNTPConfig();
            // Fills the controls from whatever m_NTPCfg already holds; they are refreshed again
            // when the requested config arrives.
            UpdateNTPConfigShow();
        }

    }


    @Override
    public void onClick(View v) {
        if (v == m_btnOK)
        {
            SaveCurrentNTPConfig();
        }
        else if (v == m_btnCancel)
        {
            finish();
        }
        else if (v == m_btnSync)
        {
            if (m_Cam == null) return;

            // Sync first saves the current selections; an offline camera or a failed save stops it
            // before any sync is sent.
            if (!SaveCurrentNTPConfig()) return;

            if(syncAppTimeToCam()) {
                m_Cam.NTPSyncTimeWithApp();
                // After a successful save its progress dialog is already open, so
                // StartSyncLoadWaiting returns at its first check.
                StartSyncLoadWaiting();
            }
        }
    }
    // If the camera's time zone is more than half an hour off the phone's, switch it to the closest listed zone
    private boolean syncAppTimeToCam(){
        int update = 0;
        // getRawOffset is in milliseconds and excludes daylight saving; e.g. India gives 19800000
        // / 1000 = 19800 seconds.
        int local = TimeZone.getDefault().getRawOffset()/1000;
        // A zone string not in the list maps to index 0 through GetTimeZoneShowIndex, i.e. -39600.
        int cam = m_arrTmzIntVlu[GetTimeZoneShowIndex(m_Cam.m_NTPCfg.TimeZone)];
        // Differences up to 1800 seconds stay unchanged; e.g. camera 28800 and phone 19800 differ
        // by 9000, so the zone is replaced.
        if(Math.abs(cam  - local) > (1800)){
            int tzi = getTzIndexBySecs(local);
            // Only a positive index is applied, so a -1 result and index 0 both leave the zone as
            // it was.
            if(tzi > 0){
                m_Cam.m_NTPCfg.TimeZone = m_arrTmzVlu[tzi];
                update = 1;
            }
        }
        // The config is resent only when the zone changed; the method returns true on every path.
        if(update > 0) {
            m_Cam.saveCurrNTPConfig();
        }
        return true;
    }
    /**
     * Returns an exact match, else the last entry below secs once a larger one appears: 20700
     * passes index 27 (19800), meets 21600 at 28 and returns 27. Exact duplicates give the first,
     * e.g. 28800 gives 30. Returns -1 when secs is below the first entry (e.g. -43200) or above
     * the last (e.g. 46800), since no larger entry ever follows a smaller one.
     */
    private int getTzIndexBySecs(long secs){
        int last = 0;
        for (int i = 0; i < (m_arrTmzIntVlu.length); i++){
            if (m_arrTmzIntVlu[i] == secs){
                return i;
            }else if((m_arrTmzIntVlu[i] < secs)){
                last = 1;
            }else if(last > 0){
                return ((i>0)?(i-1):i);
            }
        }
        return -1;
    }
    String GetTimeZoneSelectValue()
    {
        // The position is -1 when nothing is selected, which falls through to the empty string.
        int  nIndex =   m_selTimeZone.getSelectedItemPosition();
        if (nIndex >=0 && nIndex < m_arrTmzVlu.length) return m_arrTmzVlu[nIndex];
        return "";
    }

    /**
     * Case-insensitive; an unknown code gives 0 rather than failing, and the first of duplicate
     * codes wins, e.g. MST_-07 always gives 4.
     */
    int   GetTimeZoneShowIndex(String sTimeZone)
    {
        for (int i = 0; i < m_arrTmzVlu.length; i++)
        {
            if (sTimeZone.equalsIgnoreCase(m_arrTmzVlu[i])) return i;
        }
        return 0;
    }
    /**
     * An unknown server shows index 0, and a later save writes that entry's name into the config.
     */
    int   GetTimeServerShowIndex(String sTimeServer)
    {
        for (int i = 0; i < m_arrTimeSev.length; i++)
        {
            if (sTimeServer.equalsIgnoreCase(m_arrTimeSev[i])) return i;
        }
        return 0;
    }

    public  void    UpdateNTPConfigShow()
    {
        // Closes any progress dialog first, so a config reply also ends a sync wait.
        ExitSyncTimeWaiting();

        if (m_Cam == null) return;

        m_edCurrTime.setText(BeanAlamRec.TransCTimeIntToTimeStr(m_Cam.m_NTPCfg.TimeV, true));
        m_selTimeZone.setSelection(GetTimeZoneShowIndex(m_Cam.m_NTPCfg.TimeZone));
        m_selTimeSev.setSelection(GetTimeServerShowIndex(m_Cam.m_NTPCfg.TimeSev));
        m_chkDST.SetBtnChecked(m_Cam.m_NTPCfg.DSTEnabled > 0);
        // Out-of-range formats show as the first mode, e.g. 5 becomes 0.
        int mi = m_Cam.m_NTPCfg.getDateShowFmt();
        if( mi < 0 || mi > 2) mi = 0;
        m_selTimeMode.setSelection(mi);


        // Takes the snapshot used by checkDataChanged and the discard button; timeMode is updated
        // only when the copy succeeds.
        if (m_NTPConfig == null) m_NTPConfig = new P2PDataNTPCfg();
        if (m_ObjectTool == null) m_ObjectTool = new ObjectsTool();
        if (m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_NTPCfg, m_NTPConfig)){
            timeMode= mi;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the activity closes only through checkDataChanged's decision.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataChanged();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void checkDataChanged(){

        if (m_NTPConfig == null) m_NTPConfig = new P2PDataNTPCfg();
        if (m_ObjectTool == null) m_ObjectTool = new ObjectsTool();
        // Writes the visible selections into the camera's shared config before comparing; the date
        // format is compared separately through timeMode.
        m_Cam.m_NTPCfg.TimeZone = GetTimeZoneSelectValue();
        m_Cam.m_NTPCfg.TimeSev = (String)m_selTimeSev.getSelectedItem();
        m_Cam.m_NTPCfg.DSTEnabled = m_chkDST.GetBtnChecked() ? 1 : 0;
        // Unchanged settings close at once; otherwise a save-or-discard dialog opens over the
        // dimmed window.
        if (m_ObjectTool.isDataSame(m_NTPConfig,m_Cam.m_NTPCfg) && timeMode == m_selTimeMode.getSelectedItemPosition()){
            finish();
        }else{
            showCustomMessage();
            backgroundAlphaShade(0.6f);
        }
    }
    /**
     * Sets the activity window's alpha: 0.6 dims it behind the dialog, and 1 restores it.
     */
    private void backgroundAlphaShade(float f){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
    private void showCustomMessage() {
        Button btnCancel, btnExit;
        final Dialog lDialog   = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lDialog.setContentView(R.layout.lay_alertdialog_green);
        // Not cancelable, so the user must pick save or discard.
        lDialog.setCancelable(false);

        btnCancel = (Button) lDialog.findViewById(R.id.btnReject);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lDialog.dismiss();
                // Restores the snapshot into m_Cam.m_NTPCfg, undoing what checkDataChanged wrote,
                // before closing.
                m_ObjectTool.copyAttrValue2NewObj(m_NTPConfig, m_Cam.m_NTPCfg);
                finish();

            }
        });
        btnExit = (Button) lDialog.findViewById(R.id.btnSave);
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lDialog.dismiss();
                // Does not finish here; the save wait in startSyncSavedWaiting closes the activity
                // after its delay.
                SaveCurrentNTPConfig();
                backgroundAlphaShade(1f);
            }
        });
        lDialog.show();
        // Width is set after show from the display width, 60% in landscape and 80% in portrait;
        // e.g. 1080 pixels in portrait gives 864.
        WindowManager.LayoutParams lp = lDialog.getWindow().getAttributes();
        if(getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
            lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        }else{
            lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        }
        lDialog.getWindow().setAttributes(lp);
    }
    void  ExitSyncTimeWaiting()
    {
        // Does nothing when no dialog is open; clearing m_procebar lets the next wait start.
        if (m_procebar != null)
        {
            m_procebar.dismiss();
            m_procebar = null;
        }

    }

    void   StartSyncLoadWaiting()
    {
        // Only one progress dialog at a time, and none for an offline camera.
        if (m_procebar != null) return;
        if (m_Cam == null || m_Cam.ISDeviceOnline() == false) return;

        Message msg = Message.obtain();
        msg.what = MSG_SYNC_TIMEOUT;
        // Ten-second limit for the sync, handled by OnProcessTimeOut.
        m_MsgHandler.sendMessageDelayed(msg, 10000);

        // The user can cancel it; cancelListener only dismisses the dialog.
        m_procebar = ProgressDialog.show(this, m_Cam.getCameraName(),
                getString(R.string.strntp_sync_app) + " ....", true, true, cancelListener);

    }
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface arg0) {
            ExitSyncTimeWaiting();
        }
    };

    public  void OnProcessTimeOut()
    {
        // A timeout after the dialog was already closed by a config reply or a cancel is ignored.
        if (m_procebar == null) return;
        ExitSyncTimeWaiting();
        ShowMsg(getString(R.string.stralm_oper_timeout));
    }
    void ShowMsg(String sMsg)
    {
        StyleableToast styleableToast = new StyleableToast.Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(sMsg)
                .textColor(Color.WHITE)
                 .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if (styleableToast!=null){
            styleableToast.show();
        }

    }

    boolean    SaveCurrentNTPConfig()
    {
        if (m_Cam == null) return false;

        // An offline camera shows failure with its status and closes the activity without saving.
        if (m_Cam.ISDeviceOnline() == false)
        {
            String msg = String.format("%s\n%s: %s",getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg());
            ShowMsg(msg);
            finish();
            return false;
        }

        m_Cam.m_NTPCfg.TimeZone = GetTimeZoneSelectValue();
        if (m_selTimeSev.getSelectedItemPosition() >= 0) m_Cam.m_NTPCfg.TimeSev = (String)m_selTimeSev.getSelectedItem();
        // The NTP interval is always sent as 24.
        m_Cam.m_NTPCfg.NTPInterv = 24;
        if (m_chkDST.GetBtnChecked())
        {
            m_Cam.m_NTPCfg.DSTEnabled = 1;
        }
        else
            m_Cam.m_NTPCfg.DSTEnabled = 0;

        if( m_Cam.m_NTPCfg.isSupportDateFmt()) {
          m_Cam.m_NTPCfg.SetDateShowFmt(m_selTimeMode.getSelectedItemPosition());
        }

        // On a successful send a saving dialog appears, and the activity closes when the handler
        // receives MSG_SAVE_WAITING.
        if (m_Cam.saveCurrNTPConfig())
        {
            startSyncSavedWaiting(getString(R.string.str_cfgalm_saving));
        }
        else
        {
            return false;
        }


        return true;

    }

    private void    startSyncSavedWaiting(String sText)
    {
        if (m_procebar != null) return;
        if (m_Cam == null) return;
        if (m_Cam.ISDeviceOnline() == false)
        {
            String msg = String.format("%s\n%s: %s",getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),m_Cam.getCamStatusMsg());
            ShowMsg(msg);
            finish();
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_SAVE_WAITING;
        // After one second the handler dismisses the dialog and finishes, even if the user
        // cancelled the dialog in between.
        m_MsgHandler.sendMessageDelayed(msg, 1000);

        m_procebar = ProgressDialog.show(this, "", sText, true, true, cancelListener);

    }



    /**
     * Called from outside with the P2P handle of the camera that sent config. Replies from other
     * cameras are ignored, and the refresh is posted to m_MsgHandler so it runs on the handler's
     * thread, not the caller's.
     */
    public  void  onDevRecvNTPConfigData(long nP2PHandle)
    {
        if (m_Cam == null) return ;
        if (nP2PHandle != m_Cam.getCameraP2PHandle()) return ;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity, where the UI work below runs.
     */
    private Handler m_MsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_REFRESH_DATA:
                {
                    UpdateNTPConfigShow();
                }
                break;
                case MSG_SYNC_TIMEOUT:
                {
                    OnProcessTimeOut();
                }
                break;
                case MSG_SAVE_WAITING:
                {
                    ExitSyncTimeWaiting();
                    finish();
                }
                break;
                default:
                {

                }
                break;
            }

        }
    };

}
