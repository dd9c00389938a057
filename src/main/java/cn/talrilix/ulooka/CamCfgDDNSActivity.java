/*
 * Shows and edits a camera's DDNS settings: the built-in DDNS switch and port, plus a third-party
 * provider, account, password and domain. The camera comes from the "cam" intent extra and is
 * looked up through P2PCamMng. UpdateDDNSConfigShow fills the controls from m_Cam.m_DDNSCfg and
 * keeps a snapshot in m_DDNSConfig. Saving and the back key both write the controls straight into
 * the live m_Cam.m_DDNSCfg. If a save fails or the user discards the changes, the live config is
 * restored from the snapshot. Config replies for this camera arrive through
 * onDevRecvDDNSConfigData and are redrawn on the handler's thread.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ObjectsTool;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataDDNSCfg;

public class CamCfgDDNSActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the live screen so other code can reach it through GetInstance; it is null until
     * onCreate finishes and again after that instance is destroyed.
     */
    static CamCfgDDNSActivity m_inst;

    /**
     * Message codes for m_MsgHandler; MSG_REFRESH_DATA redraws the form from the camera config.
     */
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_SYNC_TIMEOUT = 2;

    public static CamCfgDDNSActivity GetInstance()
    {
        return m_inst;
    }

    private RelativeLayout m_layTitle;

    private EsnCheckBox m_chkEnbDDNS = null;	//是否启用DDNS
    private EditText m_edCamPort = null;
    private TextView m_lbURLDDNS = null;
    private TextView m_lbURLIP = null;
    private TextView m_lbEnbStatus = null;	//内置DDNS状态

    private Spinner m_selDDNSPrd = null;
    private EditText m_edAcco = null;
    private EditText m_edPwd = null;
    private EditText m_edDomain = null;
    private TextView m_lbStatus = null;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;

    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;

    private ArrayAdapter m_apdPrd;

    /**
     * Provider names in spinner order. A spinner position maps straight to an OthDDNSType string,
     * and index 0 "none" is the fallback for an unmatched or missing selection.
     */
    private final String []m_arrPrd = new String[] {
            "none",
            "dyndns.org",
            "freedns.afraid.org",
            "zoneedit.com",
            "no-ip.com",
            "ddns.oray.com",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_ddns);

        Intent intent = getIntent();
        // A camera ID of 0 leaves m_Cam null. The form then keeps its layout defaults, and
        // SaveCurrentDDNSConfig returns false.
        m_CamData = (BeanCam) intent.getSerializableExtra("cam");
        if(m_CamData.getID() != 0)
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID( m_CamData.getID());

        m_apdPrd =
                new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,m_arrPrd);

        InitActivityControl();
        // Set only after the controls exist, so anything that gets the instance through
        // GetInstance finds the views already bound.
        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that already registered is not
        // wiped.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    void InitActivityControl()
    {
        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
        m_chkEnbDDNS = (EsnCheckBox)findViewById(R.id.chkEnableDDNS);
        m_edCamPort = (EditText)findViewById(R.id.edDDNSPort);
        m_lbURLDDNS = (TextView)findViewById(R.id.lbURLDDNS);
        m_lbURLIP = (TextView)findViewById(R.id.lbURLIP);
        m_lbEnbStatus = (TextView)findViewById(R.id.lbEnbDDNSStatus);
        m_selDDNSPrd = (Spinner)findViewById(R.id.selDDNSPrd);
        m_edAcco = (EditText)findViewById(R.id.edDDNSAccount);
        m_edPwd = (EditText)findViewById(R.id.edDDNSPwd);
        m_edDomain = (EditText)findViewById(R.id.edDomain);
        m_lbStatus = (TextView)findViewById(R.id.lbThdDDNSStatus);

        m_btnOK = (Button)findViewById(R.id.btnOK);
        m_btnCancel = (Button)findViewById(R.id.btnCancel);
        m_btnHelp = (Button)findViewById(R.id.btnHelp);

        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        // The help button gets no listener and is hidden.
        m_btnHelp.setVisibility(View.GONE);
        m_apdPrd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selDDNSPrd.setAdapter(m_apdPrd);

        m_lbStatus.setText("");
        m_lbEnbStatus.setText("");

        if(m_Cam != null)
        {
            // The request is sent first, and the form is then filled at once from whatever
            // m_DDNSCfg holds. A later reply redraws it through onDevRecvDDNSConfigData.
            m_Cam.reqDDNSConfig();
            UpdateDDNSConfigShow();
        }
    }

    public void onClick(View v) {
        if(v == m_btnOK)
        {
            SaveCurrentDDNSConfig();
        }
        else if(v == m_btnCancel)
        {
            finish();
        }
    }

//////////////////////////////////////////////////////////

    private ObjectsTool m_ObjectTool;
    /**
     * The snapshot is taken at the end of UpdateDDNSConfigShow. It is the baseline for change
     * detection and the source used to roll back m_Cam.m_DDNSCfg.
     */
    private P2PDataDDNSCfg m_DDNSConfig = null;	//DDNS配置的原始副本

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键时先检查配置是否被修改
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void checkDataChanged() {
        if(!m_Cam.m_DDNSCfg.isSupportDDNS())
        {
            finish();
            return;
        }

        if(m_DDNSConfig==null)
        m_DDNSConfig = new P2PDataDDNSCfg();

        if(m_ObjectTool==null)
        m_ObjectTool = new ObjectsTool();

        // An unparsable port leaves the live port unchanged, so text like "abc" does not by itself
        // count as a change.
        try {
            m_Cam.m_DDNSCfg.Port = Integer.parseInt(m_edCamPort.getText().toString());
        } catch (NumberFormatException e) {
            // keep the current port when the field is not a number
        }

        // Only bit value 2 carries the built-in DDNS switch. For example, 5 becomes 7 when
        // checked, and 7 becomes 5 when unchecked, while other bits are kept.
        if(m_chkEnbDDNS.GetBtnChecked())
            m_Cam.m_DDNSCfg.DDNSStatus |= 2;
        else
            m_Cam.m_DDNSCfg.DDNSStatus &= ~2;

        int nSel = m_selDDNSPrd.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, which is mapped to "none".
        if(nSel < 0)
            nSel = 0;
        m_Cam.m_DDNSCfg.OthDDNSType = m_arrPrd[nSel];
        m_Cam.m_DDNSCfg.OthDDNSUser = m_edAcco.getText().toString().trim();
        m_Cam.m_DDNSCfg.OthDDNSPwd = m_edPwd.getText().toString().trim();
        m_Cam.m_DDNSCfg.OthDDNSDomain =  m_edDomain.getText().toString().trim();

        // The snapshot had an empty OthDDNSType turned into "none". So a camera reporting no
        // provider, with the spinner left at 0, is not counted as changed.
        if(!m_ObjectTool.isDataSame(this.m_DDNSConfig, this.m_Cam.m_DDNSCfg)) {
            showCustomMessage();
            // The window is dimmed while the dialog is up; the save button sets it back to 1.0.
            backgroundAlphaShade(0.6f);
        }else {
            finish();
        }
    }

    /**
     *设置添加屏幕的背景透明度
     */
    private void backgroundAlphaShade(float bgAlpha){
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        lp.alpha=bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     *自定义询问是否需要修改的对话框
     */
    private void showCustomMessage(){
        final Dialog lDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lay_alertdialog_green);
        // Neither the back key nor an outside tap closes it, so only the two buttons can end it.
        lDialog.setCancelable(false);  //点击对话框范围外时不销毁对话框

        ((Button)lDialog.findViewById(R.id.btnReject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // Discard writes the snapshot back into the live config, undoing the edits
                // checkDataChanged already made to it.
                m_ObjectTool.copyAttrValue2NewObj(m_DDNSConfig, m_Cam.m_DDNSCfg);
                finish();
            }
        });
        ((Button)lDialog.findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                // Goes through the normal OK path. That path finishes the activity on success, or
                // leaves it open with a toast on failure.
                CamCfgDDNSActivity.this.onClick(m_btnOK);           //点击保存按钮
                backgroundAlphaShade(1.0f);
            }
        });

        //调整对话框的宽度
        lDialog.show();
        // The width is read after show() and written back: 60% of the display in landscape and 80%
        // in portrait. For example, 1080 px portrait gives 864.
        WindowManager.LayoutParams params = lDialog.getWindow().getAttributes();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        }else{
            params.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        }
        lDialog.getWindow().setAttributes(params);
    }

    ////////////////////////////////////////////////////////////////////////

    public void UpdateDDNSConfigShow()
    {
        if(m_Cam == null)
            return;

        // Without DDNS support every input and OK are disabled. The snapshot below is still taken.
        if(m_Cam.m_DDNSCfg.isSupportDDNS())
        {
            m_chkEnbDDNS.setEnabled(true);
            m_edCamPort.setEnabled(true);
            m_selDDNSPrd.setEnabled(true);
            m_edAcco.setEnabled(true);
            m_edPwd.setEnabled(true);
            m_edDomain.setEnabled(true);
            m_btnOK.setEnabled(true);

            m_chkEnbDDNS.SetBtnChecked( m_Cam.m_DDNSCfg.isEmbDDNSEnabled());

            m_edCamPort.setText(String.format("%d", m_Cam.m_DDNSCfg.Port));


            // A URL of one character or less is treated as absent, and the three built-in labels
            // are blanked.
            if(m_Cam.m_DDNSCfg.EmbDDNSURL.length() > 1)
            {
                m_lbURLDDNS.setText(m_Cam.m_DDNSCfg.EmbDDNSURL);
                // A WAN address of 0 means none is known, so no direct IP URL is shown.
                if(m_Cam.m_DDNSCfg.WAN_IPADDR != 0) {
                    m_lbURLIP.setText(String.format("http://%s:%d",
                            CamSehItem.DWORDtoIPAddr(m_Cam.m_DDNSCfg.WAN_IPADDR), m_Cam.m_DDNSCfg.Port));
                }else
                {
                    m_lbURLIP.setText("");
                }
                m_lbEnbStatus.setText(m_Cam.m_DDNSCfg.EmbDDNSStatus);
            }else
            {
                m_lbURLDDNS.setText("");
                m_lbURLIP.setText("");
                m_lbEnbStatus.setText("");
            }

            int nSel = 0;
            // The match ignores case. A type not in m_arrPrd, such as an empty string, leaves nSel
            // at 0 ("none").
            for(int i=0; i < m_arrPrd.length; i++)
            {
                if(m_arrPrd[i].compareToIgnoreCase(m_Cam.m_DDNSCfg.OthDDNSType) == 0)
                {
                    nSel = i;
                    break;
                }
            }

            m_selDDNSPrd.setSelection(nSel);
            m_edAcco.setText(m_Cam.m_DDNSCfg.OthDDNSUser);
            m_edPwd.setText(m_Cam.m_DDNSCfg.OthDDNSPwd);
            m_edDomain.setText(m_Cam.m_DDNSCfg.OthDDNSDomain);
            m_lbStatus.setText(m_Cam.m_DDNSCfg.OthDDNSStatus);
        }else
        {
            m_chkEnbDDNS.setEnabled(false);
            m_edCamPort.setEnabled(false);
            m_selDDNSPrd.setEnabled(false);
            m_edAcco.setEnabled(false);
            m_edPwd.setEnabled(false);
            m_edDomain.setEnabled(false);
            m_btnOK.setEnabled(false);
        }

        if(m_DDNSConfig==null)
        m_DDNSConfig = new P2PDataDDNSCfg();

        if(m_ObjectTool==null)
        m_ObjectTool = new ObjectsTool();

        // Copied from the camera config, not from the controls, so the snapshot matches what the
        // device last reported.
        m_ObjectTool.copyAttrValue2NewObj(m_Cam.m_DDNSCfg, m_DDNSConfig);

        //当无其他DDNS时显示none
        if(m_DDNSConfig.OthDDNSType.equals(""))
            m_DDNSConfig.OthDDNSType = "none";
    }

    void ShowMsg(String sMsg)
    {
        StyleableToast toast = new StyleableToast.Builder(this).duration(Toast.LENGTH_LONG).text(sMsg)
                .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.clr_AppTheme)).build();

        // Checked before show() in case the builder returns null.
        if (toast != null)
            toast.show();
    }

    boolean SaveCurrentDDNSConfig()
    {
        if(m_Cam == null)
            return false;

        // When offline, edits are rolled back and the screen closes without sending anything.
        if(!m_Cam.ISDeviceOnline())
        {
            ShowMsg(String.format("%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg()));
            m_ObjectTool.copyAttrValue2NewObj(m_DDNSConfig, m_Cam.m_DDNSCfg);
            finish();
            return false;
        }

        // Returns true without saving or closing, since the inputs are disabled for this case.
        if(!m_Cam.m_DDNSCfg.isSupportDDNS())
            return true;

        // The port from the snapshot; if the saved port differs, the device is rebooted below.
        int nOldPort = m_DDNSConfig.Port;

        if(m_chkEnbDDNS.GetBtnChecked())
            m_Cam.m_DDNSCfg.DDNSStatus |= 2;
        else
            m_Cam.m_DDNSCfg.DDNSStatus &= ~2;

        try {
            int nPort = Integer.parseInt(m_edCamPort.getText().toString());
            // Accepted range is 1 to 32767. "80" passes, while "0" or "40000" shows the port error
            // and keeps the screen open. Non-numeric text is caught below.
            if( nPort < 1 || nPort > 32767) {
                ShowMsg(getString(R.string.str_port_error));
                return false;
            }

            m_Cam.m_DDNSCfg.Port = nPort;
        }catch (Exception e)
        {
            ShowMsg(getString(R.string.str_port_error));
            return false;
        }

        int nSel = m_selDDNSPrd.getSelectedItemPosition();
        if(nSel < 0)
            nSel = 0;

        m_Cam.m_DDNSCfg.OthDDNSType = m_arrPrd[nSel];
        m_Cam.m_DDNSCfg.OthDDNSUser = m_edAcco.getText().toString().trim();
        m_Cam.m_DDNSCfg.OthDDNSPwd = m_edPwd.getText().toString().trim();
        m_Cam.m_DDNSCfg.OthDDNSDomain = m_edDomain.getText().toString().trim();

        if( m_Cam.saveCurrDDNSConfig() )
        {
            // These sleeps run on the calling thread, which is the UI thread for a button press,
            // so the screen is blocked for about 1.4 s around the reboot request.
            if(nOldPort != m_Cam.m_DDNSCfg.Port )	//如果修改了端口，就重新启动设备。
            {
                try {
                    Thread.sleep(400);

                    m_Cam.doDevReboot();

                    Thread.sleep(1000);

                    ShowMsg(getString(R.string.strfun_rebootdev));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // On interrupt the save already went through, but the screen stays open and
                    // false is returned.
                    return  false;
                }
            }

            ShowMsg(getResources().getString(R.string.str_oper_ok));

            finish();
            return true;
        }

        // Save failed: the live config goes back to the snapshot, and the form keeps the user's
        // text for another try.
        m_ObjectTool.copyAttrValue2NewObj(m_DDNSConfig, m_Cam.m_DDNSCfg);
        return false;
    }

    public void OnProcessTimeOut()
    {

    }

    /**
     * Created during construction on the UI thread. Messages sent from any thread are therefore
     * handled on that thread, where views may be touched.
     */
    private Handler m_MsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REFRESH_DATA:
                    UpdateDDNSConfigShow();
                    break;
                case MSG_SYNC_TIMEOUT:
                    OnProcessTimeOut();
                    break;
            }
        }
    };

    public void onDevRecvDDNSConfigData(long nHandle)
    {
        if(m_Cam == null )
            return;

        // Ignores replies meant for another camera's P2P handle.
        if(nHandle != m_Cam.getCameraP2PHandle())
            return;

        // Only queues a refresh instead of updating views here, so callers on any thread can use
        // this method.
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }
}
