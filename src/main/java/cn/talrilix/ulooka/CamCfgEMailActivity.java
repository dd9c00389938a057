/*
 * Edits one camera's SMTP alert settings and asks the camera to send a test mail. onCreate reads
 * the camera bean from the intent, looks up the live P2PCam by ID, requests its mail config and
 * fills the fields. P2P callbacks post messages to m_MsgHandler, which refreshes the fields or
 * checks the test result. UpdateEMailConfigShow keeps a snapshot in m_EmailConfig, so Back can
 * detect edits and a reject can restore the camera's config object. Saving writes the fields into
 * m_Cam.m_EMailCfg and sends them; when mail is enabled, it polls for the test result behind a
 * progress dialog.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataEMailCfg;

public class CamCfgEMailActivity extends Activity implements View.OnClickListener{
    /**
     * Set at the end of onCreate and returned by GetInstance; onDestroy clears it only if it still
     * points at this instance, so a newer screen's reference survives an older one being
     * destroyed.
     */
    static CamCfgEMailActivity m_inst;

    /**
     * Message codes handled by m_MsgHandler: refresh fields from m_Cam, poll tick every 2000 ms,
     * and check a received test result.
     */
    private final static int MSG_REFRESH_DATA = 1;
    private final static int MSG_SYNC_TIMEOUT = 2;
    private final static int MSG_TEST_RES = 3;

    private RelativeLayout m_layTitle;
    private Spinner m_selTLS = null;
    private EditText m_edSender = null;
    private EditText m_edRecv1 = null;
    private EditText m_edRecv2 = null;
    private EditText m_edRecv3 = null;
    private EditText m_edRecv4 = null;

    private EditText m_edSmtp = null;
    private EditText m_edPort = null;
    private EditText m_edUser = null;
    private EditText m_edPwd = null;
    private TextView m_lbTestRes = null;

    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;

    /**
     * While waiting, m_nTestCounter is the number of polls left (200 at start); after a successful
     * test it is set to 1 so the next poll tick finishes the activity.
     */
    private boolean m_bTestOK = false;
    private int m_nTestCounter = 0;
    private ProgressDialog m_procebar = null;

    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;

    private boolean m_bSenderChanged = false;
    private ArrayAdapter<CharSequence> m_apdTLS = null;

    /**
     * Spinner positions map to these values: m_arrTLS holds what is stored in the config's TLS
     * field, and m_arrUseTLS holds the labels shown, in the same order.
     */
    private final String[] m_arrTLS = {"", "UseSTARTTLS", "UseTLS"};
    private final String[] m_arrUseTLS = {"None", "Use START TLS", "Use TLS"};
    /**
     * The four tables are parallel, with 13 entries each: mail suffix, SMTP server, port, and
     * spinner position (1 = START TLS). UpdateMailSenderInfor reads all four with the same index.
     */
    private final String [] m_arrMailName = {"@gmail.com", "@sina.com", "@sina.cn", "@qq.com", "@sohu.com", "@126.com",
            "@163.com", "@tom.com", "@263.net", "@21cn.com", "@yeah.net", "@eyou.com", "@yahoo.com"};

    private final String [] m_arrMailSev = {"smtp.gmail.com", "smtp.sina.com", "smtp.sina.com", "smtp.qq.com", "smtp.sohu.com", "smtp.126.com",
            "smtp.163.com", "smtp.tom.com", "smtp.263.net", "smtp.21cn.com", "smtp.yeah.net", "mx.eyou.com", "smtp.mail.yahoo.com"};

    private final int [] m_arrMailSevPort = {587, 25, 25, 25, 25,25,25,25,25,25,25,25,25};
    private final int [] m_arrMailTLS = {1, 0, 0,0,0,0,0,0,0,0,0,0,1};

    private boolean m_bOriginalData=true;
    private ObjectsTool m_ObjectTool = null;
    /**
     * Copy of the camera config as last loaded; it is compared against on Back and copied back
     * into m_Cam.m_EMailCfg when edits are abandoned or a save fails.
     */
    private P2PDataEMailCfg m_EmailConfig = null;

    //Handler 用于消息处理
    private Handler m_MsgHandler = new Handler()
    {
        // The Handler is created with the no-argument constructor during activity construction, so
        // it binds to the main looper, and the field and dialog updates below run on the UI
        // thread.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_REFRESH_DATA:
                {
                    UpdateEMailConfigShow();
                }break;
                case MSG_SYNC_TIMEOUT:
                {
                    OnProcessTimeOut();
                }break;
                case MSG_TEST_RES:
                {
                    CheckEMailTestResult();
                }break;
                default:break;
            }
        }
    };

    public static CamCfgEMailActivity GetInstance()
    {
        return m_inst;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_email);
        Intent intent = getIntent();
        // A camera ID of 0 skips the lookup; m_Cam stays null, so no config is requested and the
        // fields stay empty.
        m_CamData = (BeanCam)intent.getSerializableExtra("cam");
        if(m_CamData.getID() != 0)
        {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }
        // The adapter must exist before InitActivityControl, which attaches it to the TLS spinner.
        m_apdTLS = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, m_arrUseTLS);
        InitActivityControl();

        m_inst = this;
    }

    @Override
    protected void onDestroy()
    {
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl()
    {
        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
        m_edSender = (EditText)findViewById(R.id.edSender);
        m_edRecv1 = (EditText)findViewById(R.id.edRecv1);
        m_edRecv2 = (EditText)findViewById(R.id.edRecv2);
        m_edRecv3 = (EditText)findViewById(R.id.edRecv3);
        m_edRecv4 = (EditText)findViewById(R.id.edRecv4);
        m_edSmtp = (EditText)findViewById(R.id.edSmtpSev);
        m_edPort = (EditText)findViewById(R.id.edSmtpPort);
        m_edUser = (EditText)findViewById(R.id.edSmtpUser);
        m_edPwd = (EditText)findViewById(R.id.edSmtpPwd);
        m_selTLS = (Spinner)findViewById(R.id.selTSL);
        m_lbTestRes = (TextView)findViewById(R.id.lbTestRes);

        m_btnOK = (Button)findViewById(R.id.btnOK);
        m_btnCancel = (Button)findViewById(R.id.btnCancel);
        m_btnHelp = (Button)findViewById(R.id.btnHelp);

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        // Leaving the sender field fills server, port and TLS from the sender's mail suffix.
        m_edSender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!m_edSender.hasFocus())
                {
                    UpdateMailSenderInfor();
                }
            }
        });

        m_btnHelp.setVisibility(View.GONE);
        m_apdTLS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selTLS.setAdapter(m_apdTLS);

        m_lbTestRes.setText("");

        if(m_Cam != null)
        {
            // The request is asynchronous: the immediate UpdateEMailConfigShow shows whatever the
            // camera object already holds, and onDevRecvEMailConfigData refreshes again when the
            // reply arrives.
            m_Cam.reqEMailConfig();
            UpdateEMailConfigShow();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v == m_btnOK)
        {
            SaveCurrentEMailConfig();
        }
        else if(v == m_btnCancel)
        {
            finish();
        }
    }

    //----------------------------------------------------------------------------------------------
    //按下按键时触发事件
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed here; checkDataChanged decides between finishing and showing the
        // save/reject dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            checkDataChanged();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the current field values straight into m_Cam.m_EMailCfg, then compares that object
     * with the m_EmailConfig snapshot. Receivers are joined with ';' as in SaveCurrentEMailConfig.
     * A non-numeric port such as "25a" skips the comparison and shows the dialog at once.
     */
    private void checkDataChanged()
    {
        if (m_ObjectTool == null)
        {
            m_ObjectTool = new ObjectsTool();
        }

        String senderStr = m_edSender.getText().toString();
        m_Cam.m_EMailCfg.Sender = senderStr;

        String NewRecv = m_edRecv1.getText().toString().trim();
        NewRecv = AppendEMailRecv(NewRecv, m_edRecv2.getText().toString().trim());
        NewRecv = AppendEMailRecv(NewRecv, m_edRecv3.getText().toString().trim());
        NewRecv = AppendEMailRecv(NewRecv, m_edRecv4.getText().toString().trim());

        m_Cam.m_EMailCfg.Recv = NewRecv;
        if((senderStr.length()  > 1) && (NewRecv.length() > 1))
        {
            m_Cam.m_EMailCfg.Tag = 1;
        }
        else
        {
            m_Cam.m_EMailCfg.Tag = 0;
        }

        String port = m_edPort.getText().toString();
        // An empty port field falls back to 25, matching SaveCurrentEMailConfig.
        int nPort = 25;
        if(port.length() > 0)
        {
            try
            {
                nPort = Integer.parseInt(port);
            }
            catch (NumberFormatException e)
            {
                showCustomMessage();
                backgroundAlphaShade(0.6f);
                return;
            }
        }
        m_Cam.m_EMailCfg.Port = nPort;
        m_Cam.m_EMailCfg.Smtp = m_edSmtp.getText().toString().trim();

        // getSelectedItemPosition returns -1 when nothing is selected; clamping to 0 stores the
        // empty TLS value.
        int iTLS = m_selTLS.getSelectedItemPosition();
        if(iTLS < 0)iTLS = 0;
        m_Cam.m_EMailCfg.TLS = m_arrTLS[iTLS];

        m_Cam.m_EMailCfg.User = m_edUser.getText().toString();
        m_Cam.m_EMailCfg.Pwd = m_edPwd.getText().toString();

        // Any difference opens the save/reject dialog over a window dimmed to 60% alpha; an
        // unchanged config just closes the screen.
        if (!m_ObjectTool.isDataSame(m_EmailConfig,m_Cam.m_EMailCfg))
        {
            showCustomMessage();
            backgroundAlphaShade(0.6f);
        }
        else
        {
            finish();
        }
    }

    //----------------------------------------------------------------------------
    //窗口背景变暗
    //----------------------------------------------------------------------------
    private void backgroundAlphaShade(float f) {
        // Changes the whole activity window's alpha; the save path sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    private void showCustomMessage()
    {
        // The dialog is not cancelable, so the user must choose. Reject copies the snapshot back
        // over the config that checkDataChanged modified, then finishes. Save runs the normal OK
        // path.
        final Dialog lDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        lDialog.setCancelable(false);

        Button lbtnReject = (Button)lDialog.findViewById(R.id.btnReject);
        lbtnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消编辑，不保存返回
                lDialog.dismiss();
                //还原未做任何修改的时候的对象信息
                m_ObjectTool.copyAttrValue2NewObj(m_EmailConfig,m_Cam.m_EMailCfg);
                finish();
            }
        });
        Button lbtnSave = (Button)lDialog.findViewById(R.id.btnSave);
        lbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                //调用保存函数
                CamCfgEMailActivity.this.onClick(m_btnOK);
                backgroundAlphaShade(1f);
            }
        });
        lDialog.show();
        // The width is set after show(), relative to the display: 60% in landscape and 80% in
        // portrait, for example 864 px on a 1080 px wide portrait screen.
        WindowManager m = getWindowManager();
        Configuration configuration = this.getResources().getConfiguration();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = lDialog.getWindow().getAttributes();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            lp.width = (int) (d.getWidth() * 0.6); // 宽度为屏幕的60%
        }
        else
        {
            lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        }
        lDialog.getWindow().setAttributes(lp);
    }

    /**
     * The first focus loss after a load, while the sender still equals the loaded value ignoring
     * case, only arms m_bSenderChanged, so a camera's saved server settings are not overwritten.
     * Later losses search the lowercased sender for each suffix in table order; the first
     * contained suffix wins. For example, a sender ending in the index-0 suffix gets
     * m_arrMailSev[0], port 587 and spinner position 1.
     */
    void UpdateMailSenderInfor()
    {
        String oldsender = m_edSender.getText().toString().toLowerCase();
        if(oldsender.compareToIgnoreCase(m_Cam.m_EMailCfg.Sender) == 0
                && m_bSenderChanged == false)
        {
            m_bSenderChanged = true;
            return;
        }
        int iselIdx = -1;
        for(int i=0; i<m_arrMailName.length; i++)
        {
            if(oldsender.indexOf(m_arrMailName[i]) != -1)
            {
                iselIdx = i;
                break;
            }
        }
        // 未匹配到已知邮箱后缀时保持当前设置
        if(iselIdx < 0)
            return;
        m_edSmtp.setText(m_arrMailSev[iselIdx]);
        m_edPort.setText(String.format("%d", m_arrMailSevPort[iselIdx]));
        m_selTLS.setSelection(m_arrMailTLS[iselIdx]);
    }

    /**
     * Resetting m_bSenderChanged makes the next sender focus loss count as the first one again.
     */
    public void UpdateEMailConfigShow()
    {
        if(m_Cam == null)
            return;

        m_bSenderChanged = false;

        // The stored receivers are split into at most four fields; entries past the fourth are not
        // shown.
        String [] arrRecv = m_Cam.m_EMailCfg.GetRecevier();

        m_edSender.setText(m_Cam.m_EMailCfg.Sender);
        m_edRecv1.setText((arrRecv != null && arrRecv.length > 0) ? arrRecv[0] : "");
        m_edRecv2.setText((arrRecv != null && arrRecv.length > 1) ? arrRecv[1] : "");
        m_edRecv3.setText((arrRecv != null && arrRecv.length > 2) ? arrRecv[2] : "");
        m_edRecv4.setText((arrRecv != null && arrRecv.length > 3) ? arrRecv[3] : "");

        m_edSmtp.setText(m_Cam.m_EMailCfg.Smtp);
        m_edPort.setText(String.format("%d", m_Cam.m_EMailCfg.Port));

        m_edUser.setText(m_Cam.m_EMailCfg.User);
        m_edPwd.setText(m_Cam.m_EMailCfg.Pwd);

        int iSlt = 0;
        // The TLS match ignores case; a value that is not in m_arrTLS leaves iSlt at the array
        // length and falls back to position 0.
        for(iSlt=0; iSlt<m_arrTLS.length; iSlt++)
        {
            if(m_Cam.m_EMailCfg.TLS.compareToIgnoreCase(m_arrTLS[iSlt]) == 0)
            {
                break;
            }
        }

        if(iSlt >= m_arrTLS.length)
        {
            iSlt = 0;
        }
        m_selTLS.setSelection(iSlt);

        if (m_EmailConfig == null)
        {
            m_EmailConfig = new P2PDataEMailCfg();
        }

        if (m_ObjectTool == null)
        {
            m_ObjectTool = new ObjectsTool();
        }

        // The snapshot is refreshed on every load, so Back compares against the latest config
        // received from the camera.
        m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_EMailCfg, m_EmailConfig);
    }

    /**
     * Does nothing when no progress dialog is showing; otherwise it zeroes the poll counter. A
     * queued poll tick then stops, because OnProcessTimeOut returns when m_procebar is null.
     */
    void ExitSyncTimeWaiting()
    {
        if(m_procebar != null)
        {
            m_nTestCounter = 0;
            m_procebar.dismiss();
            m_procebar = null;
        }
    }

    /**
     * Cancelling the progress dialog with Back ends the wait through the same path as a result or
     * a timeout.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
    {
        @Override
        public void onCancel(DialogInterface dialog) {
            ExitSyncTimeWaiting();
        }
    };

    /**
     * Clears any earlier dialog and pending tick first, so only one poll chain runs. Nothing
     * starts while the camera is offline. At 200 polls 2000 ms apart, the wait gives up after
     * about 400 seconds.
     */
    void StartSyncLoadWaiting()
    {
        ExitSyncTimeWaiting();
        m_MsgHandler.removeMessages(MSG_SYNC_TIMEOUT);
        if(m_procebar == null)
        {
            if(m_Cam != null && m_Cam.ISDeviceOnline())
            {
                m_bTestOK = false;

                m_nTestCounter = 200;
                Message msg = Message.obtain();
                msg.what = MSG_SYNC_TIMEOUT;
                m_MsgHandler.sendMessageDelayed(msg, 2000);

                m_Cam.reqEMailTestRes();

                m_procebar = ProgressDialog.show(this,
                        m_Cam.getCameraName(),
                        getString(R.string.str_email_test_wait),
                        true, true, cancelListener);
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    //超时没有收到邮件测试结果，重新请求
    //----------------------------------------------------------------------------------------------
    public void OnProcessTimeOut()
    {
        // There are two modes. After a successful test, the counter that CheckEMailTestResult set
        // to 1 reaches 0 on the next tick and the activity finishes. While waiting, each tick
        // requests the result again and schedules the next one until the counter runs out or the
        // camera goes offline.
        if(m_bTestOK)
        {
            if(m_nTestCounter > 0)
            {
                m_nTestCounter--;
                if(m_nTestCounter == 0)
                {
                    finish();
                }
                else
                {
                    Message msg = Message.obtain();
                    msg.what = MSG_SYNC_TIMEOUT;
                    m_MsgHandler.sendMessageDelayed(msg, 2000);
                }
            }
            return;
        }

        if(m_procebar == null)
            return;

        if(!m_Cam.ISDeviceOnline())
        {
            ExitSyncTimeWaiting();
            ShowMsg(getString(R.string.str_oper_failed));
            return;
        }

        m_Cam.reqEMailTestRes();
        if(m_nTestCounter < 1)
        {
            ExitSyncTimeWaiting();
            ShowMsg(getString(R.string.stralm_oper_timeout));
        }
        else
        {
            Message msg = Message.obtain();
            msg.what = MSG_SYNC_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(msg, 2000);
            m_nTestCounter--;
        }
    }

    /**
     * Long-duration styled toast in the app theme colour, used for every status message on this
     * screen.
     */
    void ShowMsg(String msg)
    {
        final StyleableToast toast = new StyleableToast.Builder(this).duration(Toast.LENGTH_LONG)
                .text(msg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme)).build();
        if (toast != null)
            toast.show();
    }

    /**
     * Joins a receiver onto a ';'-separated list, skipping blank fields so no empty entries or
     * doubled separators appear. For example, "a@x" and "" gives "a@x"; "" and "b@y" gives "b@y";
     * "a@x" and "b@y" gives "a@x;b@y".
     */
    String AppendEMailRecv(String szTxt, String szNewMail)
    {
        if(szNewMail.length() < 1)
            return szTxt;

        if(szTxt.length() > 0)
            return szTxt + ";" + szNewMail;
        return szNewMail;
    }

    /**
     * Returns true when the camera accepted the config. When the camera is offline, it reports the
     * camera status, restores the snapshot and closes the screen. An invalid port returns early,
     * before the camera config is touched.
     */
    boolean SaveCurrentEMailConfig()
    {
        if(m_Cam == null)
            return false;
        if(!m_Cam.ISDeviceOnline())
        {
            ShowMsg(String.format("%s\n%s: %s", 
                getResources().getString(R.string.str_SaveFail),
                getResources().getString(R.string.str_DevState),
                m_Cam.getCamStatusMsg()));
            m_ObjectTool.copyAttrValue2NewObj(m_EmailConfig, m_Cam.m_EMailCfg);
            finish();
            return false;
        }

        String szSender = m_edSender.getText().toString();
        String szRecv = m_edRecv1.getText().toString().trim();
        szRecv = AppendEMailRecv(szRecv, m_edRecv2.getText().toString().trim());
        szRecv = AppendEMailRecv(szRecv, m_edRecv3.getText().toString().trim());
        szRecv = AppendEMailRecv(szRecv, m_edRecv4.getText().toString().trim());
        String szServer = m_edSmtp.getText().toString().trim();
        int nPort;
        try
        {
            String port = m_edPort.getText().toString();
            nPort = 25;
            if(port.length() > 0)
            {
                nPort = Integer.parseInt(port);
                // The port must be between 1 and 0x7fff (32767): "8080" passes, while "0" or
                // "70000" shows the port error.
                if(nPort < 1 || nPort > 0x7fff)
                {
                    ShowMsg(getString(R.string.str_port_error));
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            ShowMsg(getString(R.string.str_port_error));
            return false;
        }

        m_Cam.m_EMailCfg.Sender = szSender;
        m_Cam.m_EMailCfg.Recv = szRecv;
        m_Cam.m_EMailCfg.Smtp = szServer;
        m_Cam.m_EMailCfg.Port = nPort;
        int iTLS = m_selTLS.getSelectedItemPosition();
        if(iTLS < 0)
            iTLS = 0;
        m_Cam.m_EMailCfg.TLS = m_arrTLS[iTLS];
        m_Cam.m_EMailCfg.User = m_edUser.getText().toString();
        m_Cam.m_EMailCfg.Pwd = m_edPwd.getText().toString();

        // Mail is enabled (Tag 1) only when the sender and the joined receiver list are each
        // longer than one character; otherwise Tag 0 saves it disabled.
        if(szSender.length() > 1 && szRecv.length() > 1)
            m_Cam.m_EMailCfg.Tag = 1;
        else
            m_Cam.m_EMailCfg.Tag = 0;

        if(m_Cam.saveCurrEMailConfig())
        {
            // A disabled config needs no test mail, so the screen closes; an enabled one waits for
            // the camera's test result.
            if(m_Cam.m_EMailCfg.Tag == 0)
            {
                ShowMsg(getString(R.string.str_oper_ok));
                finish();
                return true;
            }
            StartSyncLoadWaiting();
            return true;
        }
        // On a failed send the camera config goes back to the snapshot and the screen stays open
        // for another attempt.
        m_ObjectTool.copyAttrValue2NewObj(m_EmailConfig, m_Cam.m_EMailCfg);
        return false;
    }

    //----------------------------------------------------------------------------------------------
    //接收到邮件信息数据包
    //Parameter:设备P2P句柄
    //----------------------------------------------------------------------------------------------
    public void onDevRecvEMailConfigData(long hCam)
    {
        // Replies for other cameras are ignored by comparing P2P handles; the refresh is posted,
        // so field updates run on the handler's thread.
        if(m_Cam == null)
            return;
        if(hCam != m_Cam.getCameraP2PHandle())
        {
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    void CheckEMailTestResult()
    {
        // A Result of 0 means no answer yet, and the poll loop keeps running. A Result of 1 takes
        // the success path, and the next tick finishes the screen. Any other value stops the wait
        // and shows m_EMailTest.Msg both in the label and as a toast.
        if(m_Cam.m_EMailTest.Result == 0)
            return;

        if(m_Cam.m_EMailTest.Result == 1)
        {
            ExitSyncTimeWaiting();
            m_bTestOK = true;
            m_nTestCounter = 1;
            ShowMsg(getString(R.string.str_oper_ok));
        }
        else
        {
            ExitSyncTimeWaiting();
            m_lbTestRes.setText(m_Cam.m_EMailTest.Msg);
            ShowMsg(m_Cam.m_EMailTest.Msg);
        }
    }

    public void OnDevEMailTestRecv(long hCam)
    {
        // Same handle filter as onDevRecvEMailConfigData; the result is checked on the handler's
        // thread through MSG_TEST_RES.
        if(m_Cam == null)
            return;
        if(hCam != m_Cam.getCameraP2PHandle())
        {
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_TEST_RES;
        m_MsgHandler.sendMessage(msg);
    }
}
