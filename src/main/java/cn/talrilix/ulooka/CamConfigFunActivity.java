/*
 * Shows the advanced settings menu for one camera and opens the matching settings screen for the
 * chosen item. InitFunListItem sends fresh state requests to the device, and refreshFuncList then
 * rebuilds the menu from the device's capability flags. onDevIPInforConfigData rebuilds the menu
 * again on the UI thread when IP information for this camera arrives. The static instance returned
 * by getInstance points at the live activity until it is destroyed. Before any item runs, the
 * device must be present and online, and it is woken when it supports sleep mode.
 */
package cn.talrilix.ulooka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamConfigFunActivity extends FunListBaseActivity {

    /**
     * Live connection found by the camera ID. When no camera was passed it is null, so the menu is
     * never filled and any selection closes the screen.
     */
    P2PCam m_CamDev = null;
    private BeanCam m_CamDat = null;
    /**
     * Set from the is_from_liveview extra; the back image is shown only when it is true.
     */
    private boolean m_bFromLiveView = false;

    /**
     * Set in OnActivityCreated, returned by getInstance and cleared in onDestroy.
     */
    private static CamConfigFunActivity m_inst;
    public static CamConfigFunActivity getInstance() {
        return m_inst;
    }

    public static final int FUNID_CAM_ALARM = 1;
    public static final int FUNID_CAM_WIFI = 2;
    public static final int FUNID_CAM_SDCARD = 3;
    public static final int FUNID_CAM_ACCPWD = 4;
    public static final int FUNID_CAM_REBOOT = 5;
    public static final int FUNID_CAM_PTZCFG = 6;
    public static final int FUNID_CAM_IRCFG = 7;
    public static final int FUNID_CAM_NTP = 8;
    public static final int FUNID_CAM_EMAIL = 9;
    public static final int FUNID_CAM_FTP = 10;
    public static final int FUNID_CAM_DDNS = 11;
    public static final int FUNID_CAM_USER = 12;
    public static final int FUNID_CAM_433M = 13;
    public static final int FUNID_CAM_MISC = 14;
    public static final int FUNID_CAM_RESET = 15;
    public static final int FUNID_CAM_SCH_ALMCLOCK = 17;
    public static final int FUNID_CAM_CLOUD = 18;
    public static final int FUNID_CAM_SLEEP_MOD = 19;
    public static final int FUNID_CAM_UPGRADE = 20;


    private RelativeLayout m_layTitle;

    @Override
    protected void OnSetupLayoutRes() {
        setContentView(R.layout.activity_cam_config_fun);

        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
        m_CamDat = (BeanCam)getIntent().getSerializableExtra("cam");
        m_bFromLiveView = getIntent().getBooleanExtra("is_from_liveview", false);
        if (m_CamDat != null) {
            m_CamDev = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamDat.getID());
        }else
            m_CamDev = null;

        m_bIsGridViewShow = false;

    }

    @Override
    protected void OnActivityCreated() {
        super.OnActivityCreated();
        if(m_CamDev != null){
            m_lbTitle.setText(getResources().getString(R.string.str_advance));
            if( m_bFromLiveView )
                m_imgBack.setVisibility(View.VISIBLE);
        }
        m_inst = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This check runs on every start, so a camera whose settings are disabled also closes the
        // menu when the user returns to it from a child screen.
        if (m_CamDat.isDisableChdConfig()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points here, so a newer instance that has
        // already registered itself keeps its entry.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    @Override
    public  void  OnSelectFunItem(final FunListItem item) {
        if( m_CamDev == null ) {
            finish();
            return;
        }

        // For an offline device, the device-state label and the camera's status text are shown in
        // a toast and the menu closes instead of opening a screen.
        if( !m_CamDev.ISDeviceOnline() ) {
            ShowMsg(String.format("%s: %s", getResources().getString(R.string.str_DevState), m_CamDev.getCamStatusMsg()));
            finish();
            return ;
        }

        // Devices with sleep mode are woken and kept awake before every item, including reboot and
        // reset.
        if(m_CamDev.m_devIPInfor.isSupportCamSleepMode()){
            m_CamDev.WakeupDevice();
            m_CamDev.keepDeviceAwake();
        }

        switch (item.m_nID) {
            case FUNID_CAM_ALARM: {
                Intent it = new Intent(this, CamCfgAlarmActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;
            case FUNID_CAM_WIFI: {
                Intent it = new Intent(this, CamCfgDevWifiSetupActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_SDCARD: {
                Intent it = new Intent(this, CamCfgSDCardRecActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_ACCPWD: {
                Intent it = new Intent(this, CAmCfgSetAccPwdActivity.class);
                it.putExtra("cam", m_CamDat);
                // The password screen also gets the stored password on its own, as curr_pwd.
                it.putExtra("curr_pwd", m_CamDat.getPwd());
                startActivity(it);
            }
            break;

            case FUNID_CAM_REBOOT: {
                // Reboot runs only after confirmation. Success shows a message and closes the
                // menu; failure shows a message and leaves the menu open.
                if (m_CamDev != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                    builder.setMessage(String.format("%s?", getString(R.string.strfun_rebootdev)));
                    builder.setTitle(m_CamDev.getCameraName());
                    builder.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( m_CamDev.doDevReboot() ) {
                                ShowMsg(getString(R.string.str_oper_ok));
                                finish();
                            }else
                                ShowMsg(getString(R.string.str_oper_failed));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.str_Cancel), null);
                    builder.create().show();
                }
            }
            break;

            case FUNID_CAM_PTZCFG: {
                Intent it = new Intent(this, CamCfgPTZActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_IRCFG: {
                Intent it = new Intent(this, CamCfgIRLedActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_NTP: {
                Intent it = new Intent(this, CamCfgNTPActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_EMAIL: {
                Intent it = new Intent(this, CamCfgEMailActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;
            case FUNID_CAM_FTP: {
                Intent it = new Intent(this, CamCfgFTPActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_DDNS: {
                Intent it = new Intent(this, CamCfgDDNSActivity.class);
                it.putExtra("cam", m_CamDat);
                startActivity(it);
            }
            break;

            case FUNID_CAM_USER: {
                Intent i = new Intent(this, CamCfgUserGrpActivity.class);
                i.putExtra("cam", m_CamDat);
                startActivity(i);
            }
            break;

            case FUNID_CAM_MISC:{
                Intent i = new Intent(this, CamCfgMiscActivity.class);
                i.putExtra("cam", m_CamDat);
                startActivity(i);
            }
            break;

            case FUNID_CAM_RESET: {
                // Reset follows the same confirm-then-run pattern as reboot; its Cancel button
                // only dismisses the dialog.
                if (m_CamDev != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                    builder.setMessage(getString(R.string.strask_ResetCamera));
                    builder.setTitle(m_CamDev.getCameraName());
                    builder.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( m_CamDev.doDevReset() ) {
                                ShowMsg(getString(R.string.str_oper_ok));
                                finish();
                            }
                            else
                                ShowMsg(getString(R.string.str_oper_failed));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            }
            break;
            case FUNID_CAM_SCH_ALMCLOCK:{
                // The alarm clock item reuses the schedule screen and passes schType 3 with the
                // camera.
                Intent intent = new Intent(this, PulgSchActivity.class);
                intent.putExtra("cam", m_CamDat);
                intent.putExtra("schType", 3);
                startActivity(intent);
            }
            break;
            case FUNID_CAM_CLOUD:{
                Intent intent = new Intent(this, CamCfgCloudActivity.class);
                intent.putExtra("cam", m_CamDat);
                startActivity(intent);
            }
            break;
            case FUNID_CAM_SLEEP_MOD:{
                Intent intent = new Intent(this, CamCfgSleepModeActivity.class);
                intent.putExtra("cam", m_CamDat);
                startActivity(intent);
            }
            break;
            case FUNID_CAM_UPGRADE:{
                Intent intent = new Intent(this, CamCfgUpkUpdate.class);
                intent.putExtra("cam", m_CamDat);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears the adapter and rebuilds it from scratch, so repeated calls from InitFunListItem and
     * the IP info callback never list an item twice. With no device, the menu is left empty.
     */
    void refreshFuncList(){
        m_FunApd.removeAllItems();

        if( m_CamDev == null )
            return;

        m_FunApd.AddFunItem(FUNID_CAM_ALARM, R.drawable.fun_alarm, getString(R.string.strfun_alarm), null);
        m_FunApd.AddFunItem(FUNID_CAM_WIFI, R.drawable.fun_wifi, getString(R.string.strfun_wifi), null);

        // Sensor-type devices skip the SD card, PTZ, IR LED and alarm clock items.
        if( !m_CamDev.isDevTypeSensor() ) {
            m_FunApd.AddFunItem(FUNID_CAM_SDCARD, R.drawable.fun_sdcrd, getString(R.string.strfun_sdcardrec), null);
            // All three conditions must hold: the camera supports PTZ, the app customization
            // allows presets, and the device IP info has the PTZ flag set.
            if (m_CamDev.isCameraSupportPTZ() && AppCustomize.getInstance(this).isAppSupportPreset() && m_CamDev.m_devIPInfor.isSupportCamFunPTZ()) {
                m_FunApd.AddFunItem(FUNID_CAM_PTZCFG, R.drawable.fun_ptz, getString(R.string.strfun_ptzcfg), null);
            }
            // The IP info and IR LED config are read before their flags are tested below; the IR
            // item appears only when LED control is supported.
            m_CamDev.readDevIPInfor();
            m_CamDev.readIRLedConfig();
            if (m_CamDev.m_IRLedCfg.SupportLedCtl()) {
                m_FunApd.AddFunItem(FUNID_CAM_IRCFG, R.drawable.fun_ircfg, getString(R.string.strfun_irledcfg), null);
            }

            if( m_CamDev.m_devIPInfor.isDeviceSupportSchAlarmClock() ){
                m_FunApd.AddFunItem(FUNID_CAM_SCH_ALMCLOCK, R.drawable.fun_almclock, getString(R.string.str_fun_AlarmClock), null);
            }
        }
        m_FunApd.AddFunItem(FUNID_CAM_NTP, R.drawable.fun_ntp, getString(R.string.strfun_time_setting), null);


        // The DDNS config is read before m_bHaveExtConfig is tested. The email, FTP and DDNS items
        // need that flag, and then each one also needs its own support check.
        m_CamDev.readDDNSConfig();
        if(m_CamDev.m_bHaveExtConfig) {
            if (m_CamDev.isCameraSupportEmail()) {
                m_FunApd.AddFunItem(FUNID_CAM_EMAIL, R.drawable.fun_email, getString(R.string.strfun_email_cfg), null);
            }
            if( m_CamDev.isCameraSupportFTP() )
                m_FunApd.AddFunItem(FUNID_CAM_FTP, R.drawable.fun_ftp, getString(R.string.strfun_ftp_cfg), null);
            if (m_CamDev.isCameraSupportDDNS())
                m_FunApd.AddFunItem(FUNID_CAM_DDNS, R.drawable.fun_ddns, getString(R.string.strfun_ddns_cfg), null);
        }
        if(m_CamDev.CloudISSupport(false)){
            m_FunApd.AddFunItem(FUNID_CAM_CLOUD, R.drawable.fun_cloud, getString(R.string.str_fun_cloud), null);
        }
        m_FunApd.AddFunItem(FUNID_CAM_MISC,R.drawable.fun_setup,getString(R.string.str_fun_Misc),null);

        if(m_CamDev.m_devIPInfor.isSupportCamSleepMode()){
            //获取设备端的最新状态更新ui
            m_CamDev.reqDevSleepModeCfg();
            m_FunApd.AddFunItem(FUNID_CAM_SLEEP_MOD, R.drawable.fun_sleep, getString(R.string.str_fun_Sleep), null);
        }

        // The password item and the user management item are hidden together when isDisableChdPwd
        // is set on the camera data.
        if( !m_CamDat.isDisableChdPwd() ) {
            m_FunApd.AddFunItem(FUNID_CAM_ACCPWD, R.drawable.fun_pwd, getString(R.string.strfun_accpwd), null);
            m_FunApd.AddFunItem(FUNID_CAM_USER, R.drawable.fun_pwd, getString(R.string.strfun_usercfg), null);
        }

        // The upgrade item appears only when the package info read leaves a non-empty current
        // version. Reboot is always listed, and reset only for devices with CGI support.
        m_CamDev.ReadUpkPackInfor();
        if( m_CamDev.m_upkPack.CurrVer.length() > 0 )
            m_FunApd.AddFunItem(FUNID_CAM_UPGRADE, R.drawable.fun_setup, getString(R.string.str_SysUpdate), null);
        m_FunApd.AddFunItem(FUNID_CAM_REBOOT, R.drawable.fun_reboot, getString(R.string.strfun_rebootdev), null);

        if(m_CamDev.isSupportCGI()) {
            m_FunApd.AddFunItem(FUNID_CAM_RESET, R.drawable.fun_reset, getString(R.string.str_ResetCamera), null);
        }
    }

    @Override
    void InitFunListItem() {
        // Without a device, the method returns before the base class setup runs.
        if( m_CamDev == null )
            return;
        // Sends refresh requests for live media, alarm, Wi-Fi and IP info, then reads the IP info
        // and builds the menu before handing over to the base class.
        m_CamDev.UpdateLiveMediaInfor();
        m_CamDev.refreshAlarmConfig();
        m_CamDev.reqDeviceWifiInfor();
        m_CamDev.reqDevIPInfor();
        m_CamDev.readDevIPInfor();
        refreshFuncList();
        super.InitFunListItem();
    }

    /**
     * Shows a long toast with white text on the app theme color.
     */
    void ShowMsg(String strMsg) {
        StyleableToast st = new StyleableToast.Builder(this).
                duration(Toast.LENGTH_LONG).
                text(strMsg).
                textColor(Color.WHITE).
                backgroundColor(getResources().getColor(R.color.clr_AppTheme)).
                build();
        if( st != null ) st.show();

    }

    /**
     * Ignores data whose P2P handle belongs to a different camera. The rebuild is posted to the UI
     * thread because it changes the menu adapter.
     */
    public void onDevIPInforConfigData(long handle) {
        if( m_CamDev == null )
            return;
        if( handle != m_CamDev.getCameraP2PHandle() )
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshFuncList();
            }
        });
    }
}
