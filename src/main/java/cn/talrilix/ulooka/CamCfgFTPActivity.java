/*
 * Edits a camera's FTP upload settings and saves them to the device, then optionally waits for the
 * device's FTP connection test. On start it reads the camera from the intent, requests the current
 * config and fills the fields. It keeps a snapshot of the loaded config so unsaved edits can be
 * detected and rolled back. Device replies arrive through the public callbacks and are posted to
 * m_MsgHandler, so all UI work runs on the activity's thread. After a save with a server set, a
 * repeating 2-second timer polls the test result until it succeeds, fails, times out or is
 * cancelled.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataFtpCfg;

public class CamCfgFTPActivity extends Activity implements View.OnClickListener {

    /**
     * Lets other code reach the live activity to deliver device callbacks; it is set at the end of
     * onCreate.
     */
    static CamCfgFTPActivity m_inst = null;
    public static CamCfgFTPActivity GetInstance() { return m_inst;}

    private EditText m_edSev = null;
    private EditText m_edPort = null;
    private EditText m_edUser = null;
    private EditText m_edPwd = null;
    private EditText m_edDir = null;
    private TextView m_lbTestRes = null;


    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;

    private boolean m_bTestOK = false;
    private int m_nTestCounter = 0;
    private ProgressDialog m_procebar = null;
    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;
    private RelativeLayout m_layTitle;

    /**
     * Snapshot of the camera's FTP config as last loaded. It is compared against edits on Back and
     * copied back into m_Cam.m_FTPCfg when changes are rejected or a save fails.
     */
    private P2PDataFtpCfg m_FTPConfig;
    private ObjectsTool m_ObjectTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_ftp);

        Intent intent = this.getIntent();
        m_CamData = (BeanCam) intent.getSerializableExtra("cam");
        // An ID of 0 leaves m_Cam null, so the fields stay empty and Save does nothing.
        if(m_CamData.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }
        InitActivityControl();
        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl() {

        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
        m_edSev = (EditText)findViewById(R.id.edFTPSev);
        m_edPort = (EditText)findViewById(R.id.edFTPPort);
        m_edUser = (EditText)findViewById(R.id.edFTPUser);
        m_edPwd = (EditText)findViewById(R.id.edFTPPwd);
        m_edDir = (EditText)findViewById(R.id.edFTPDir);
        m_lbTestRes = (TextView)findViewById(R.id.lbTestRes);
        m_btnOK = (Button)findViewById(R.id.btnOK);
        m_btnCancel = (Button)findViewById(R.id.btnCancel);
        m_btnHelp = (Button)findViewById(R.id.btnHelp);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnHelp.setVisibility(View.GONE);

        m_lbTestRes.setText("");

        // The fields first show whatever config the camera object already holds; the device's
        // reply later refreshes them through MSG_REFRESH_DATA.
        if(m_Cam != null) {
            m_Cam.reqFTPConfig();
            UpdateFTPConfigShow();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == m_btnOK) {
            SaveCurrentFTPConfig();
        } else if(v == m_btnCancel) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never closes the activity directly: it either finishes when
        // nothing changed or asks whether to save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataChanged();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the current field values into the camera's config, then compares them with the
     * snapshot. An empty port counts as 25, and a port that is not a number goes straight to the
     * save prompt. Tag is 1 only when the trimmed server has more than one character, e.g. "ab"
     * gives 1 and "a" gives 0.
     */
    private void checkDataChanged()
    {
        String szInput = m_edPort.getText().toString();
        int nPort;
        try {
            nPort = szInput.length() > 0 ? Integer.parseInt(szInput) : 25;
        } catch (NumberFormatException e) {
            showCustomMessage();
            backgroundAlphaShade(0.6f);
            return;
        }
        m_Cam.m_FTPCfg.FTPServer = m_edSev.getText().toString().trim();
        m_Cam.m_FTPCfg.Port = nPort;
        m_Cam.m_FTPCfg.User = m_edUser.getText().toString();
        m_Cam.m_FTPCfg.Pwd = m_edPwd.getText().toString();
        m_Cam.m_FTPCfg.Dir = m_edDir.getText().toString();
        if(m_Cam.m_FTPCfg.FTPServer.length()>1) {
            m_Cam.m_FTPCfg.Tag = 1;
        } else {
            m_Cam.m_FTPCfg.Tag = 0;
        }

        if(!m_ObjectTool.isDataSame(m_FTPConfig, m_Cam.m_FTPCfg)) {
            showCustomMessage();
            backgroundAlphaShade(0.6f);
        } else {
            finish();
        }
    }

    /**
     * Sets the whole activity window's alpha; 0.6 dims it behind the prompt and 1.0 restores it.
     */
    private void backgroundAlphaShade(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * The prompt cannot be cancelled, so the user must pick Save or Reject. Reject restores the
     * snapshot and closes; Save runs the same path as the OK button and then undims the window.
     */
    private void showCustomMessage() {
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        lDialog.setCancelable(false);
        Button btnSave = lDialog.findViewById(R.id.btnSave);
        Button btnReject = lDialog.findViewById(R.id.btnReject);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // restore the config as it was loaded
                m_ObjectTool.copyAttrValue2NewObj(m_FTPConfig, m_Cam.m_FTPCfg);
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                CamCfgFTPActivity.this.onClick(m_btnOK);
                backgroundAlphaShade(1.0f);
            }
        });
        lDialog.show();

        WindowManager.LayoutParams lp =  lDialog.getWindow().getAttributes();
        int lWith = 0;
        // The dialog is 60% of the display width in landscape and 80% otherwise, e.g. a
        // 1920-pixel-wide landscape display gives 1152.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            lWith = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        else
            lWith = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.width = lWith;
        lDialog.getWindow().setAttributes(lp);
    }

    public void UpdateFTPConfigShow() {
        if(m_Cam == null)
            return;
        m_edSev.setText(m_Cam.m_FTPCfg.FTPServer);
        m_edPort.setText(String.format("%d", m_Cam.m_FTPCfg.Port));

        m_edUser.setText(m_Cam.m_FTPCfg.User);

        m_edPwd.setText(m_Cam.m_FTPCfg.Pwd);
        m_edDir.setText(m_Cam.m_FTPCfg.Dir);
        // Every refresh retakes the snapshot, so a device reply arriving after edits resets the
        // baseline to the device's values.
        if(m_FTPConfig == null)
            m_FTPConfig = new P2PDataFtpCfg();
        if(m_ObjectTool == null)
            m_ObjectTool = new ObjectsTool();
        m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_FTPCfg, m_FTPConfig);
    }

    /**
     * Does nothing unless the progress dialog is showing. Zeroing the counter and nulling the
     * dialog makes any pending timeout tick stop polling.
     */
    void ExitSyncTimeWaiting() {
        if(m_procebar != null) {
            m_nTestCounter = 0;
            m_procebar.dismiss();
            m_procebar = null;
        }
    }

    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SYNC_TIMEOUT = 2;
    private static final int MSG_TEST_RES = 3;

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that creates the
     * activity, where the UI updates must run.
     */
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_REFRESH_DATA:
                    UpdateFTPConfigShow();
                    break;
                case MSG_SYNC_TIMEOUT:
                    OnProcessTimeOut();
                    break;
                case MSG_TEST_RES:
                    CheckFTPTestResult();
                    break;
            }
        }
    };

    /**
     * Fired when the user cancels the progress dialog. Once the dialog is gone, the next timeout
     * tick finds m_procebar null and the polling chain ends.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            ExitSyncTimeWaiting();
        }
    };

    /**
     * Clearing any earlier dialog and pending ticks first keeps only one polling chain alive. The
     * counter of 200 with a 2-second tick gives roughly 400 seconds before the timeout message.
     */
    void StartSyncLoadWaiting() {
        ExitSyncTimeWaiting();
        m_MsgHandler.removeMessages(MSG_SYNC_TIMEOUT);

        if(m_procebar == null) {
            if(m_Cam != null) {
                if(!m_Cam.ISDeviceOnline()) {
                    String szMsgFormat = String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail),
                            getResources().getString(R.string.str_DevState), m_Cam.getCamStatusMsg());
                    ShowMsg(szMsgFormat);
                    finish();
                    return;
                }
                m_bTestOK = false;
                m_nTestCounter = 200;
                Message msg = Message.obtain();
                msg.what = MSG_SYNC_TIMEOUT;
                m_MsgHandler.sendMessageDelayed(msg, 2000);
                m_Cam.reqFTPTestRes();
                m_procebar = ProgressDialog.show(this, m_Cam.getCameraName(),
                        getString(R.string.str_ftp_test_wait), true, true, cancelListener);
            }
        }
    }

    /**
     * Runs on each 2-second tick. After a passed test the counter is 1, so the next tick finishes
     * the activity. Otherwise, while the dialog is up, it re-requests the result and reposts
     * itself. When the counter has dropped below 1, it reports a timeout instead.
     */
    public void OnProcessTimeOut() {
        if(m_bTestOK) {
            if(m_nTestCounter > 0) {
                if(--m_nTestCounter == 0) {
                    finish();
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_SYNC_TIMEOUT;
                    m_MsgHandler.sendMessageDelayed(msg, 2000);
                }
            }
            return;
        }
        if(m_procebar == null)
            return;
        if(!m_Cam.ISDeviceOnline()) {
            ExitSyncTimeWaiting();
            ShowMsg(getString(R.string.str_oper_failed));
            return;
        }
        m_Cam.reqFTPTestRes();
        if(m_nTestCounter < 1) {
            ExitSyncTimeWaiting();
            ShowMsg(getString(R.string.stralm_oper_timeout));
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_SYNC_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(msg, 2000);
            m_nTestCounter --;
        }
    }

    void ShowMsg(String szMsg) {
        StyleableToast m_Toast = new StyleableToast
                .Builder(this)
                .duration(Toast.LENGTH_LONG)
                .text(szMsg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if(m_Toast != null)
            m_Toast.show();
    }

    /**
     * Returns true once the device accepted the config. When the device is offline, it restores
     * the snapshot and closes. An empty port means 25. Values outside 1–32767, e.g. 70000, or
     * non-numbers keep the activity open with an error.
     */
    boolean SaveCurrentFTPConfig() {
        if(m_Cam == null)
            return false;
        if(!m_Cam.ISDeviceOnline()) {
            String szMsgFormat = String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState), m_Cam.getCamStatusMsg());
            ShowMsg(szMsgFormat);
            m_ObjectTool.copyAttrValue2NewObj(m_FTPConfig, m_Cam.m_FTPCfg);
            finish();
            return false;
        }
        int nPort = 25;
        try {
            String szInput = m_edPort.getText().toString();
            if(szInput.length()>0) {
                nPort = Integer.parseInt(szInput);
                if(nPort<1 || nPort>32767) {
                    ShowMsg(getString(R.string.str_port_error));
                    return false;
                }
            }
        } catch (Exception e) {
            ShowMsg(getString(R.string.str_port_error));
            return false;
        }

        m_Cam.m_FTPCfg.FTPServer = m_edSev.getText().toString().trim();
        m_Cam.m_FTPCfg.Port = nPort;
        m_Cam.m_FTPCfg.User = m_edUser.getText().toString();
        m_Cam.m_FTPCfg.Pwd = m_edPwd.getText().toString();
        m_Cam.m_FTPCfg.Dir = m_edDir.getText().toString();
        if(m_Cam.m_FTPCfg.FTPServer.length()>1) {
            m_Cam.m_FTPCfg.Tag = 1;
        } else {
            m_Cam.m_FTPCfg.Tag = 0;
        }

        if(m_Cam.saveCurrFTPConfig()) {
            // A blank server (Tag 0) needs no connection test, so the activity closes at once.
            if(m_Cam.m_FTPCfg.Tag == 0) {
                ShowMsg(getString(R.string.str_oper_ok));
                finish();
                return true;
            }
            StartSyncLoadWaiting();
        } else {
            // The camera object goes back to the snapshot when the device rejects the save, and
            // the edited fields stay on screen for another try.
            m_ObjectTool.copyAttrValue2NewObj(m_FTPConfig, m_Cam.m_FTPCfg);
            return false;
        }
        return true;
    }

    /**
     * Ignores replies for other cameras by comparing P2P handles, then hands the refresh to the UI
     * thread.
     */
    public void onDevRecvFTPConfigData(long lP2PHandle) {
        if(m_Cam == null)
            return;
        if(lP2PHandle != m_Cam.getCameraP2PHandle())
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    void CheckFTPTestResult() {
        // 0: no result yet, 1: test passed, otherwise failed
        if(m_Cam.m_FTPTest.Result == 0) {
            return;
        }
        if(m_Cam.m_FTPTest.Result == 1) {
            // Dismissing the dialog zeroes the counter, so it is set to 1 afterwards; the
            // already-pending tick then finishes the activity about 2 seconds after the success
            // toast.
            ExitSyncTimeWaiting();
            m_bTestOK = true;
            m_nTestCounter = 1;
            ShowMsg(getString(R.string.str_oper_ok));
            return;
        }
        // On failure m_bTestOK stays false and the dialog is gone, so the pending tick stops
        // polling; the device's message is shown both in the label and as a toast.
        ExitSyncTimeWaiting();
        m_lbTestRes.setText(m_Cam.m_FTPTest.Msg);
        ShowMsg(m_Cam.m_FTPTest.Msg);
    }

    /**
     * Same handle filter as the config callback, and the test result is checked on the UI thread.
     */
    public void OnDevFTPTestRecv(long lP2PHandle) {
        if(m_Cam == null)
            return;
        if(lP2PHandle != m_Cam.getCameraP2PHandle())
            return;
        Message msg = Message.obtain();
        msg.what = MSG_TEST_RES;
        m_MsgHandler.sendMessage(msg);
    }
}
