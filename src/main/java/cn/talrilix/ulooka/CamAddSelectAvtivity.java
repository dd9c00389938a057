/*
 * Offers up to three ways to add a device: online, manual entry, or Wi-Fi setup. Flags from
 * AppCustomize decide which buttons appear and where the online button leads. Each choice opens
 * the matching screen, and most choices also close this one.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.talrilix.sdk.bean.BeanCam;

public class CamAddSelectAvtivity extends Activity implements View.OnClickListener {


    private Button m_btnAddOnline = null;
    private Button m_btnAddMnu = null;
    private Button m_btnSetWIFI = null;
    private AppCustomize mEsnApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_add_select);

        mEsnApp = AppCustomize.getInstance(this);

        InitActivityControl();
    }

    void InitActivityControl() {
        m_btnAddOnline = (Button) findViewById(R.id.btnAddOnlineCam);
        m_btnAddMnu = (Button) findViewById(R.id.btnAddCamMnu);
        m_btnSetWIFI = (Button) findViewById(R.id.btnSetupCamWIFI);

        // In online-only mode, only the online button is left on screen.
        if (mEsnApp.canAppAddOnlineDeviceOnly()) {
            m_btnAddMnu.setVisibility(View.GONE);
            m_btnSetWIFI.setVisibility(View.GONE);
        }

        m_btnAddOnline.setOnClickListener(this);
        m_btnAddMnu.setOnClickListener(this);
        m_btnSetWIFI.setOnClickListener(this);

        // Outside online-only mode, the manual button is shown whatever its layout default is.
        if (!mEsnApp.canAppAddOnlineDeviceOnly()) m_btnAddMnu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == m_btnAddOnline) {
            // Mini-cam apps open the search screen and keep this menu open for back navigation.
            // Other apps open the detail form with a new BeanCam and close the menu.
            if (mEsnApp.isAppMiniCamType()) {
                startActivity(new Intent(CamAddSelectAvtivity.this, CamSehActivity.class));
            } else {
                Intent intent = new Intent(CamAddSelectAvtivity.this, CamDetailActivity.class);
                intent.putExtra("cam", new BeanCam());
                startActivity(intent);

                finish();
            }
        } else
        if (v == m_btnAddMnu) {
            // Manual entry opens the same detail form with a new BeanCam and replaces this menu.
            Intent intent = new Intent(CamAddSelectAvtivity.this, CamDetailActivity.class);
            intent.putExtra("cam", new BeanCam());
            startActivity(intent);

            finish();
        } else
        if (v == m_btnSetWIFI) {
            // Wi-Fi setup gets no extras here, unlike the entries in CamAddTipsActivity.
            startActivity(new Intent(CamAddSelectAvtivity.this, WIFISetupActivity.class));

            finish();
        }

    }

}
