/*
 * Shows the app version, a panel for an available update, a privacy link and a toggle between
 * hardware and software H.264 decoding. onResume refreshes the toggle from the stored
 * "h264dec_type" setting and the update panel from AppUpdate, and starts a version check if none
 * has succeeded yet. The toggle writes back to the same setting. A static instance is published
 * only between onStart and onStop, so getInstance returns null whenever the screen is not started.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrilix.sdk.AppUpdate;
import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanSysCfg;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.nvcP2PComm;

public class AboutActivity extends Activity implements EsnCheckBox.OnEsnCheckBoxEvent {
    static AboutActivity m_inst = null;

    @BindView(R.id.chkGPU) EsnCheckBox m_chkGPU;
    @BindView(R.id.tvGPU) TextView m_lbtvGPU;
    @BindView(R.id.lbVer) TextView m_lbVer;
    @BindView(R.id.layNewVer) LinearLayout m_layNewver;
    @BindView(R.id.lbNewVer) TextView m_lbNewVer;
    @BindView(R.id.lbDate) TextView m_lbDate;
    @BindView(R.id.lbMemo) TextView m_lbMemo;
    @BindView(R.id.btnDoUpdate) Button m_btnUpd;

    public static AboutActivity getInstance() {
        return m_inst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding after setContentView fills the @BindView fields; before that the views do not
        // exist.
        ButterKnife.bind(this);
        String strVer="Ver 1.1.1";
        try {
            MainActivity act = MainActivity.getInstance();
            if( act != null ) {
                // With MainActivity alive the label becomes "Ver " + versionName + "-" + store
                // type; without it the fixed fallback text stays.
                strVer = "Ver " +
                        act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName +
                        "-" + SDCardTool.GetStoreType(this);
            }
            // Decode mode 2 appends " H" and any other mode " S"; a failed package lookup skips
            // this suffix, since it shares the try block.
            if( nvcP2PComm.m_nDecodeMode == 2 ){
                strVer += " H";
            }else{
                strVer += " S";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        m_lbVer.setText(strVer);
        // Routes the checkbox's clicks to OnEsnCheckBox_Click.
        m_chkGPU.CallCheckBoxEvent = this;
    }

    public void UpdateUpkInfor(){
        AppUpdate au = AppUpdate.getInstance(this);
        // A Vercode of 0 hides the panel; any other value enables the button and fills in the
        // date, title and memo before showing it.
        if( au.m_pack.Vercode == 0 ){
            m_layNewver.setVisibility(View.GONE);
        }else{
            m_btnUpd.setEnabled(true);
            m_btnUpd.setBackground(AboutActivity.this.getDrawable(R.drawable.shape_btnok_bg_0));
            m_lbDate.setText( getString(R.string.str_Date) + " : " + au.m_pack.Date );
            m_lbNewVer.setText( getString(R.string.str_NewVer) );
            m_lbMemo.setText( au.m_pack.Memo );
            m_layNewver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on start and cleared on stop, so getInstance is non-null only while the screen is
        // started.
        m_inst = this;
    }

    @Override
    protected void onStop() {
        m_inst = null;
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity act = MainActivity.getInstance();
            if( act != null ) {
                // Back is consumed and handed to MainActivity's exit prompt; without MainActivity
                // the key falls to the default handling.
                act.DoAppExitAsk();
                return true;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowGPUStatus();
        UpdateUpkInfor();
        AppUpdate au = AppUpdate.getInstance(this);
        // A check starts only until one has succeeded, so later resumes do not start another.
        if( !au.m_bChkOKed ){
            au.StartCheckAppNewVer();
        }
    }


    @OnClick({R.id.btnDoUpdate, R.id.lbPrivacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDoUpdate:
                AppUpdate au = AppUpdate.getInstance(this);
                // Clears m_bUpgrade before starting the download; the button is disabled only when
                // the download actually started, so a failed start can be tried again.
                au.m_bUpgrade = false;
                if( au.StartAppDownload() ){
                    m_btnUpd.setEnabled(false);
                }
                return;
            case R.id.lbPrivacy:
                String url = AppCustomize.app_privc_url;
                // An empty URL makes the link do nothing; otherwise HelpActivity receives the URL
                // in the "title_help" extra.
                if (url.length() > 0) {
                    Intent intent = new Intent(this, HelpActivity.class);
                    intent.putExtra("title_help", url);
                    startActivity(intent);
                }
                return;
        }
    }

    void ShowGPUStatus(){
        DBCamStore dbStore = DBCamStore.getInstance();
        BeanSysCfg sysCfg = dbStore.GetSysConfigByKey("h264dec_type", false);

        // Only a stored value ending in "S" means software decoding; any other value, including
        // "H", shows the GPU option as on.
        if( sysCfg.m_strValue.endsWith("S") ){
            m_chkGPU.SetBtnChecked(false);
            m_lbtvGPU.setText( getResources().getString(R.string.strfun_gpu_off) );
        }else{
            m_chkGPU.SetBtnChecked(true);
            m_lbtvGPU.setText( getResources().getString(R.string.strfun_gpu_on));
        }
    }

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox cb) {
        DBCamStore dbStore = DBCamStore.getInstance();
        BeanSysCfg sysCfg = dbStore.GetSysConfigByKey("h264dec_type", false);
        // Checked stores "H" and unchecked stores "S", matching what ShowGPUStatus reads back.
        sysCfg.m_strValue = cb.GetBtnChecked() ? "H" : "S";
        dbStore.updateSysConfigRec(sysCfg);
        ShowMsg( cb.GetBtnChecked() ? getString(R.string.str_tip_harddecode_on) :
                getString(R.string.str_tip_harddecode_off) );
        return true;
    }

    public void ShowMsg( String strText ){
        Toast toast1 = Toast.makeText(getApplicationContext(), strText, Toast.LENGTH_SHORT);
        toast1.show();
    }
}
