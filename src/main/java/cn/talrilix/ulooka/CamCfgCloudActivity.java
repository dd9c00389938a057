/*
 * Shows and manages a camera's cloud recording service: the service end time, the cloud-save and
 * audio-record toggles, and a list of keys. A key can come from a barcode scan, from typed input
 * that is normalized first, or from tapping an unused list entry. Each path runs through
 * StartRegNewKey, which validates the key and asks for confirmation, and then through
 * DoRegCloudServiceKey, which registers it and reloads the data. Camera data events reach the
 * screen through onDevRecvCloudCfgData on the static instance and are posted to a Handler that
 * redraws the views.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.TimeLine.EsnTimeLineTools;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataCloudKeyInfor;
import com.zenvonia.p2pComm.P2PDataCloudKeyRegRes;

public class CamCfgCloudActivity extends Activity implements View.OnClickListener, EsnCheckBox.OnEsnCheckBoxEvent {

    /**
     * Set at the end of onCreate and cleared in onDestroy, so GetInstance returns the live screen
     * or null.
     */
    static CamCfgCloudActivity m_inst = null;

    private static final int REQU_CALL_SCANBAR = 1;
    private Button m_btnScan = null;
    private Button m_btnInput = null;
    private Button m_btnCancel = null;
    private Button m_btnHelp = null;
    private ProgressDialog m_procebar = null;
    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;
    public static CamCfgCloudActivity GetInstance()
    {
        return m_inst;
    }
    EditText m_edEndTime;
    ListView m_lstKey;
    private LinearLayout m_layCloudServTime;
    private RelativeLayout m_layTitle;
    private LinearLayout m_layCloudServKeys;
    EsnCheckBox m_chkCloudEnb;
    EsnCheckBox m_chkRecAudio;
    private P2PCloudKeyListApd m_apdKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_cloud);

        // The "cam" extra must be a BeanCam. The P2P camera is looked up only for a nonzero ID, so
        // otherwise m_Cam stays null.
        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");
        if (m_CamData.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        }
        m_apdKey =  new P2PCloudKeyListApd(CamCfgCloudActivity.this, m_Cam);
        InitActivityControl();

        // Assigned last, so GetInstance never returns a screen whose controls are not yet set up.
        m_inst = this;
    }
    /**
     * Sends three cloud requests to the camera, then redraws at once from the values the camera
     * object already holds. onDevRecvCloudCfgData triggers another redraw when it is called.
     */
    void RefreshCurrData()
    {
        m_Cam.CloudRequCameraCfg();
        m_Cam.CloudReadSevInfor();
        m_Cam.CloudReadCameraCfg();
        UpdateCloudInfor();
    }
    @Override
    protected void onDestroy() {
        // Clears the slot only if it still points here, so a newer instance already registered is
        // kept.
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }
    /* Handler */
    private static final int MSG_REFRESH_DATA = 1;
    /**
     * The Handler is created while the activity is constructed, so it uses that thread's looper
     * and UpdateCloudInfor runs there.
     */
    private Handler m_MsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case MSG_REFRESH_DATA:
                    UpdateCloudInfor();
                    break;
            }
        }
    };

    void InitActivityControl()
    {
        m_layTitle = (RelativeLayout) findViewById(R.id.layTitle);
        m_layCloudServTime = (LinearLayout) findViewById(R.id.layCloudServTime);
        m_layCloudServKeys = (LinearLayout) findViewById(R.id.layCloudServKeys);
        m_edEndTime = (EditText) findViewById(R.id.edEndTime);
        m_chkCloudEnb =(EsnCheckBox)  findViewById(R.id.chkCloudEnb);
        m_chkRecAudio =(EsnCheckBox)  findViewById(R.id.chkRecVoice);
        m_lstKey = (ListView) findViewById(R.id.lstKey);

        // Clicks on either check box go to OnEsnCheckBox_Click, which saves both states.
        m_chkRecAudio.CallCheckBoxEvent = this;
        m_chkCloudEnb.CallCheckBoxEvent = this;

        m_btnScan = (Button) findViewById(R.id.btnScan);
        m_btnInput = (Button) findViewById(R.id.btnInput);
        m_btnCancel = (Button) findViewById(R.id.btnCancel);
        m_btnHelp= (Button) findViewById(R.id.btnHelp);
        m_btnScan.setOnClickListener(this);
        m_btnInput.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnHelp.setOnClickListener(this);
        // The help button is hidden, and onClick has no branch for it.
        m_btnHelp.setVisibility(View.GONE);
        m_lstKey.setAdapter(m_apdKey);
        m_lstKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnSelectregKeyItem(position);
            }
        });

        if(AppCustomize.getInstance(this).shouldCloudServicesTimeHidden()) {
            m_layCloudServTime.setVisibility(View.GONE);
        }
        // Loads the first data while the activity is being set up, so every view above must
        // already be found.
        RefreshCurrData();
    }
    void UpdateCloudInfor()
    {
        // An EndTmv of zero means no active service: both toggles are unchecked and made
        // unclickable. Otherwise EndTmv is in seconds and is scaled to milliseconds for display.
        if(m_Cam.m_CloudInfor.EndTmv != 0)
        {
            m_edEndTime.setText(EsnTimeLineTools.getDateTime(m_Cam.m_CloudInfor.EndTmv * 1000L));
            m_chkCloudEnb.SetBtnChecked(m_Cam.m_CloudDevCfg.isEnabledCloudSave());
            m_chkCloudEnb.setClickable(true);
            m_chkRecAudio.SetBtnChecked(m_Cam.m_CloudDevCfg.isEnabledAudioRec());
            m_chkRecAudio.setClickable(true);
        }
        else
        {
            m_edEndTime.setText(getText(R.string.str_use_cloud_keyunused));
            m_chkCloudEnb.SetBtnChecked(false);
            m_chkCloudEnb.setClickable(false);
            m_chkRecAudio.SetBtnChecked(false);
            m_chkRecAudio.setClickable(false);
        }

        m_apdKey.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == m_btnScan) {
            StartScanBarcode();
        }
        else if (v == m_btnInput) {
            InputCloudKey();
        }
        else if (v == m_btnCancel) {
            finish();
        }
    }
    /* 扫描二维码 */
    void StartScanBarcode()
    {
        Intent intent = new Intent(CamCfgCloudActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQU_CALL_SCANBAR);
    }

    /* 输入密钥 */
    void InputCloudKey()
    {
        final EditText input = new EditText(this);
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(getString(R.string.str_use_cloud_keyinput));
        dlg.setView(input);
        dlg.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The trimmed text is normalized in StartRegInputKey before it is validated.
                String szKey = input.getText().toString().trim();
                StartRegInputKey(szKey);
            }
        });
        dlg.setNegativeButton(getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQU_CALL_SCANBAR) {
            if (resultCode == RESULT_OK) {
                // The scanned code skips the character normalization that typed keys get.
                // StartRegNewKey still uppercases and trims it.
                String szBarCode = (String) data.getSerializableExtra("bar_code");
                if (szBarCode != null) {
                    StartRegNewKey(szBarCode);
                }
            }
        }
    }
    /* 选择授权信息 */
    public void OnSelectregKeyItem(int ItemID)
    {
        P2PDataCloudKeyInfor Infor = (P2PDataCloudKeyInfor)m_apdKey.getItem(ItemID);
        if(Infor == null)
            return;
        // Only entries with status 1 start a registration. A tap on any other entry does nothing.
        if(Infor.Status ==1 ) // 未使用
        {
            StartRegNewKey(Infor.Key);
        }
    }
    /**
     * Replaces every occurrence in place and changes no length.
     */
    void ReplaceStrginBld(StringBuilder srcStr, char src, char dst)
    {
        int rlen = srcStr.length();
        for(int i=0; i<rlen; i++)
        {
            char chx = srcStr.charAt(i);
            if(chx == src)
            {
                srcStr.setCharAt(i, dst);
            }
        }
    }
    void StartRegInputKey(String Key)
    {
        // Uppercasing first means lowercase o and i are caught too. For example "ab_io" becomes
        // "AB_IO", then "AB_I0", then "AB-I0", then "AB-10".
        String sskKey = Key.toUpperCase();
        StringBuilder bdKey = new StringBuilder(sskKey);
        ReplaceStrginBld(bdKey, 'O', '0');
        ReplaceStrginBld(bdKey, '_', '-');
        ReplaceStrginBld(bdKey, 'I', '1');
        StartRegNewKey(bdKey.toString().trim());
    }
    /* 使用新密钥 */
    void StartRegNewKey(String strKey)
    {
        int keyType;

        // Uppercases and trims again because scanned and list keys enter here directly.
        String sskKey = strKey.toUpperCase();
        String strKey1 = sskKey;
        strKey1 = strKey1.trim();
        sskKey = strKey1;
        // A negative key type means the key format is rejected.
        keyType = P2PDataCloudKeyInfor.getKeyType(sskKey);
        if(keyType < 0)
        {
            ShowMsg(getString(R.string.str_use_cloud_invalid_key));
            return;
        }
        int iDays = P2PDataCloudKeyInfor.getKeyActiveDays(sskKey);
        // A key is accepted only if it grants between 1 and 999 active days.
        if(iDays < 1 || iDays > 999)
        {
            ShowMsg(getString(R.string.str_use_cloud_invalid_key));
            return;
        }
        String strKeyInfo = m_apdKey.GetKeyTypeInfor(sskKey);

        // The new period starts at the current end time if that is still in the future, otherwise
        // at now, in seconds. An existing service is therefore extended, not overlapped.
        m_lStartCfmTmv = m_Cam.m_CloudInfor.EndTmv;
        long lCurrTmv = System.currentTimeMillis();
        lCurrTmv /= 1000;
        if(m_lStartCfmTmv < lCurrTmv)
        {
            m_lStartCfmTmv = lCurrTmv;
        }
        // The day count is converted to seconds in int arithmetic. 999 days gives 86,313,600,
        // which fits. For example, a start of now+86400 with 30 days ends at the start plus
        // 2,592,000.
        long lEndEvt = m_lStartCfmTmv + iDays * 24 * 60 * 60;
        String strCfm = String.format(getString(R.string.str_cfm_cloud_reg_key), sskKey, strKeyInfo,
                EsnTimeLineTools.getDateTime(m_lStartCfmTmv * 1000L), EsnTimeLineTools.getDateTime(lEndEvt * 1000L));

        // The key is stored so the confirm button registers exactly the key shown. The start time
        // is kept in m_lStartCfmTmv for the same reason.
        m_strCfmKey = sskKey;
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(strCfm);
        dlg.setTitle(m_Cam.getCameraName());
        dlg.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	DoRegCloudServiceKey(m_strCfmKey);
            }
        });
        dlg.setNegativeButton(getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.create().show();
        return;

    }

    void DoRegCloudServiceKey(String strKey)
    {
        // The confirmed start time is sent along with the key. A null result is reported only as a
        // short toast.
        P2PDataCloudKeyRegRes RegRes =  m_Cam.CloudSevRegKey(strKey, 0, m_lStartCfmTmv);
        if(RegRes == null)
        {
            ShowMsg(getString(R.string.str_oper_failed));
            return ;
        }
        // Every outcome except a null result shows a modal message and reloads the data. Codes 1
        // and 5 also report RegRes.EvtTime, and code 4 appends Tag1.
        switch(RegRes.RegRes )
        {
            case 0: //成功
                ShowMsg(getString(R.string.str_oper_ok), true);
                // After a successful registration, cloud saving is switched on and pushed to the
                // device if it was off.
                if(!m_Cam.m_CloudDevCfg.isEnabledCloudSave())
                {
                    m_Cam.m_CloudDevCfg.setCloudSaveEnabled(true);
                    m_Cam.CloudSetCameraCfg();
                }
                RefreshCurrData();
                break;
            case 1:
            case 5:
                ShowMsg(String.format(getString(R.string.str_cfm_cloud_keybeenused),
                        EsnTimeLineTools.getDateTime(RegRes.EvtTime * 1000L)), true);
                RefreshCurrData();
                break;
            case 2:
                ShowMsg(getString(R.string.stralm_UIDInvalid), true);
                RefreshCurrData();
                break;
            case 3:
                ShowMsg(getString(R.string.str_use_cloud_invalid_key), true);
                RefreshCurrData();
                break;
            case 4:
                ShowMsg(getString(R.string.str_oper_failed) + " : " + RegRes.Tag1, true);
                RefreshCurrData();
                break;
            default:
                ShowMsg(getString(R.string.stralm_UnknowErr) + " : " + RegRes.RegRes, true);
                RefreshCurrData();
                break;
        }
    }
    long m_lStartCfmTmv;
    String m_strCfmKey;

    // 显示信息
    void ShowMsg(String strMsg)
    {
        ShowMsg(strMsg, false);
    }
    /**
     * When bAlert is true, shows a modal dialog titled with the camera name. Otherwise shows a
     * long toast in the app theme color.
     */
    void ShowMsg(String strMsg, boolean bAlert)
    {
        if(bAlert)
        {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage(strMsg);
            dlg.setTitle(m_Cam.getCameraName());
            dlg.setPositiveButton(getString(R.string.str_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dlg.create().show();
        }
        else
        {
            StyleableToast MsgToast = new StyleableToast
                    .Builder(this)
                    .duration(Toast.LENGTH_LONG)
                    .text(strMsg)
                    .textColor(Color.WHITE)
                    .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                    .build();
            if (MsgToast != null)
            {
                MsgToast.show();
            }
        }

    }

    /**
     * Events for other cameras are ignored by comparing P2P handles. The redraw is posted to
     * m_MsgHandler rather than run on the calling thread.
     */
    public void onDevRecvCloudCfgData(int iCamHandle)
    {
        if(m_Cam == null)
            return;
        if(iCamHandle != m_Cam.getCameraP2PHandle())
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

    /* 保存云录像配置 */
    void UpdateCloudSaveCfg()
    {
        if(m_Cam == null)
            return;
        // When the device is offline, shows the failure with the device status and closes the
        // screen without sending anything.
        if(!m_Cam.ISDeviceOnline())
        {

            String strMsg = String.format("%s\n%s: %s", getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),  m_Cam.getCamStatusMsg());
            ShowMsg(strMsg);
            finish();
            return;
        }
        // Copies both check box states into the config and sends the whole config, so one toggle
        // always resends the other as well.
        m_Cam.m_CloudDevCfg.setAudioRecordEnb(m_chkRecAudio.GetBtnChecked());
        m_Cam.m_CloudDevCfg.setCloudSaveEnabled(m_chkCloudEnb.GetBtnChecked());


        m_Cam.CloudSetCameraCfg();
    }

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox chkBox) {
        UpdateCloudSaveCfg();
        return true;
    }
}
