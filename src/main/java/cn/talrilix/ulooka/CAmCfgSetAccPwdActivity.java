/*
 * Lets the user change the access password of a device that is already added. onCreate takes the
 * BeanCam passed as "cam" and uses its ID to fetch the live P2PCam from the shared P2PCamMng. It
 * also fills the old-password field from "curr_pwd". On OK, setCamAcccPwd checks the connection
 * and the input, then sends old and new passwords to the device. onStart closes the screen
 * whenever the device info says password change is disabled.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CAmCfgSetAccPwdActivity extends Activity implements View.OnClickListener {

    private RelativeLayout m_layTitle;
    private EditText m_edOldPwd = null;
    private EditText m_edNewPwd = null;
    private EditText m_edCfmPwd = null;
    private Button m_btnOK = null;
    private Button m_btnCancel = null;
    private String m_stroldpwd;
    private BeanCam m_CamData = null;
    /**
     * Live connection for the device; it stays null when the passed BeanCam has ID 0, and then OK
     * does nothing.
     */
    private P2PCam m_Cam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cam_cfg_set_acc_pwd);

        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");
        // Only a nonzero ID is looked up, so a device with ID 0 never gets a connection here.
        if( m_CamData.getID() != 0 ){
            P2PCamMng camMng = P2PCamMng.GetInstance();
            m_Cam = camMng.GetP2PCamByCamID(m_CamData.getID());
        }
        m_stroldpwd = (String) getIntent().getSerializableExtra("curr_pwd");
        // A missing "curr_pwd" extra leaves the old-password field empty.
        if( m_stroldpwd == null ){
            m_stroldpwd = "";
        }

        InitActivityControl();
    }

    void InitActivityControl(){
        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);

        m_edOldPwd = (EditText)findViewById(R.id.edOldPwd);
        m_edNewPwd = (EditText)findViewById(R.id.edNewPwd);
        m_edCfmPwd = (EditText)findViewById(R.id.edCfmPwd);

        m_btnOK = (Button)findViewById(R.id.btnOK);
        m_btnCancel = (Button)findViewById(R.id.btnCancel);
        m_btnOK.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);

        m_edOldPwd.setText(m_stroldpwd);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the screen becomes visible, so this check applies on first show
        // and on every return.
        if(m_Cam != null && m_Cam.m_CamInfor.isDisableChdPwd()) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        if( v == m_btnOK ){
            // The screen closes only on success; each failed check in setCamAcccPwd shows its own
            // message, except a null device or an error of -1.
            if( setCamAcccPwd() ){
                ShowMsg(getResources().getString(R.string.str_oper_ok));
                finish();
            }
        }else
        if( v == m_btnCancel ){
            finish();
        }
    }

    void ShowMsg(String strMsg){
        final StyleableToast st = new StyleableToast.Builder(this).duration(Toast.LENGTH_LONG)
                .text(strMsg)
                .textColor(Color.WHITE)
                .backgroundColor(getResources().getColor(R.color.clr_AppTheme))
                .build();
        if( st != null ){
            st.show();
        }
    }

    /**
     * Checks run in this order: connection present, device online, new length, confirm match, then
     * the device call; the first failure returns false.
     */
    boolean setCamAcccPwd(){
        if( m_Cam == null ){
            return false;
        }

        if( !m_Cam.ISDeviceOnline() ){
            ShowMsg(String.format("%s\n%s: %s",
                    getResources().getString(R.string.str_SaveFail),
                    getResources().getString(R.string.str_DevState),
                    m_Cam.getCamStatusMsg()));
            return false;
        }

        String strpwd = m_edOldPwd.getText().toString();
        String strnewpwd = m_edNewPwd.getText().toString();
        String strcfm = m_edCfmPwd.getText().toString();

        // Length is counted in chars: "abc" (3) and a 16-char password fail, "abcd" (4) through 15
        // chars pass.
        if( strnewpwd.length() < 4 || strnewpwd.length() > 15 ){
            ShowMsg(getString(R.string.str_P2PPwdLenError));
            return false;
        }

        // compareTo gives 0 only for identical text, so the match is exact and case-sensitive.
        if( strnewpwd.compareTo(strcfm) != 0 ){
            ShowMsg(getString(R.string.stralm_newpwd_err));
            return false;
        }

        // Zero means success; below -1 is reported as a wrong old password; -1 returns false with
        // no message.
        int nErr = m_Cam.setCameraAccpwd(strpwd, strnewpwd);
        if( nErr == 0 ){
            // non-camera devices need a reboot to apply the new password
            if( !m_Cam.isDevTypeCamera() ) {
                m_Cam.doDevReboot();
                ShowMsg(getString(R.string.strfun_rebootdev));
            }
            return true;
        }else
        if( nErr < -1 ){
            ShowMsg(getString(R.string.stralm_oldpwd_err));
        }

        return false;
    }

}
