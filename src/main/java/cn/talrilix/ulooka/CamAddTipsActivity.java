/*
 * Tips screen for adding a device. It has entries for Wi-Fi setup, adding an online device, and AP
 * mode, and it shows the app and OS versions. A static reference to the live instance is set once
 * onCreate has finished setting up the views and is cleared in onDestroy. Each entry starts its
 * screen through an Intent; only the online entry closes this screen.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.nvcP2PComm;

public class CamAddTipsActivity extends Activity
        implements View.OnClickListener {

    private RelativeLayout m_layTitle;
    private LinearLayout m_layAddSetupWifiDev;
    private LinearLayout m_layAddOnlineDev;
    private LinearLayout m_layAddApMode;
    private LinearLayout m_layItemApMode;
    private TextView m_lbAppVer, m_lbOSVer;
    private TextView m_lbCfgStep1;
    private ImageButton m_btnBack;

    /**
     * Shared handle to the live screen; getInstance returns null before onCreate finishes and
     * after onDestroy.
     */
    private static CamAddTipsActivity m_inst = null;
    public static CamAddTipsActivity getInstance(){
        return m_inst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_add_tips);

        initActivityControl();

        // Assigned after initActivityControl, so getInstance never hands out an instance whose
        // views are still unset.
        m_inst = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        m_inst = null;
    }

    private void initActivityControl(){
        m_layTitle = (RelativeLayout)findViewById(R.id.layTitle);
        m_layAddSetupWifiDev = (LinearLayout)findViewById(R.id.layAddSetupWifiDev);
        m_layAddOnlineDev = (LinearLayout)findViewById(R.id.layAddOnlineDev);
        m_layAddApMode = (LinearLayout)findViewById(R.id.layAddApMode);

        m_layAddSetupWifiDev.setOnClickListener(this);
        m_layAddOnlineDev.setOnClickListener(this);
        m_layAddApMode.setOnClickListener(this);

        m_btnBack = (ImageButton)findViewById(R.id.btnBack);
        m_btnBack.setOnClickListener(this);

        m_lbAppVer = (TextView)findViewById(R.id.lbAppVer);
        m_lbOSVer = (TextView)findViewById(R.id.lbOSVer);

        m_layItemApMode = (LinearLayout)findViewById(R.id.layItemApMode);
        // The AP-mode item is hidden from the start, and nothing in this class shows it again.
        m_layItemApMode.setVisibility(View.GONE);

        updateCurrentView();
    }

    /**
     * Reads versionName of this app's own package and builds text such as "Ver 1.2". The lookup
     * throws NameNotFoundException, which leads to the SDK fallback below.
     */
    private String getCurrentAPPVersion(){
        String str;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(),0);
            str = "Ver " + pInfo.versionName;
        }catch (PackageManager.NameNotFoundException ne){
            ne.printStackTrace();
            // fall back to the P2P SDK version
            String strSdkVer = nvcP2PComm.getVersion();
            str = "Ver " + strSdkVer;
        }

        return str;
    }

    private void updateCurrentView(){
        // Example label: versionName "1.2" gives "App Version: Ver 1.2".
        m_lbAppVer.setText("App Version: " + getCurrentAPPVersion());
        // Build.VERSION.RELEASE is the device's user-visible Android release string.
        m_lbOSVer.setText("OS Version: " + Build.VERSION.RELEASE);
    }

    @Override
    public void onClick(View v) {
        // The setup-WiFi entry sends the camera its Wi-Fi network (is_add_ap false); the AP-mode
        // entry adds the camera in AP mode. Both leave this screen open, so back returns here.
        if( v == m_layAddSetupWifiDev ){
            Intent intent = new Intent(this, WIFISetupActivity.class);
            Bundle bundle = new Bundle();
            // The two WIFISetupActivity entries pass the same extras except "is_add_ap".
            bundle.putBoolean("need_check_ap", true);
            bundle.putBoolean("is_add_ap", false);
            bundle.putString("uid_cfg", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }else
        if( v == m_layAddOnlineDev ){
            // The online entry opens the detail form with a new BeanCam, the same as in
            // CamAddSelectAvtivity.
            Intent intent = new Intent(CamAddTipsActivity.this, CamDetailActivity.class);
            intent.putExtra("cam", new BeanCam());
            startActivity(intent);

            // Unlike the two Wi-Fi entries, the online entry replaces this screen, so back does
            // not return here.
            finish();
        }else
        if( v == m_layAddApMode ){
            Intent intent = new Intent(this, WIFISetupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_check_ap", true);
            bundle.putBoolean("is_add_ap", true);
            bundle.putString("uid_cfg", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }else
        if( v == m_btnBack ){
            finish();
        }
    }

}
