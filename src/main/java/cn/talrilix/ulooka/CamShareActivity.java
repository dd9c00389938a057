/*
 * Shows a share QR code for the camera passed in the intent extra "cam". It fills a
 * P2PDataDevShare with the camera's name, UID and password, a seven-day validity and permission
 * flags from two check boxes, then asks nvcP2PComm.DevShareCode to produce its CodeString. It
 * writes "@@" plus that string to a QR image file and displays it with the expiry time. The code
 * is rebuilt on every onStart and every check-box click. Save and Share both snapshot the share
 * layout first; Save stores the snapshot in the gallery, and Share writes it to a PNG file and
 * hands that file to a share call.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrilix.sdk.EsnCheckBox;
import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.JPGTools;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.zxing.QREncodeTools;

import com.zenvonia.p2pComm.P2PDataDevShare;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CamShareActivity extends Activity implements EsnCheckBox.OnEsnCheckBoxEvent {
    /**
     * Prefix put in front of the generated code string to form the text encoded in the QR image.
     */
    public static final String SHARE_FUN_HEAD_STR = "@@";
    public static final int SHARE_FUN_DIS_CHPWD = 1;//配置中，密码修改功能禁用
    public static final int SHARE_FUN_DIS_CHCFG = 2;//配置中，配置参数功能禁用

    @BindView(R.id.chkPwdEnb)
    EsnCheckBox m_chkPwdAllow;
    @BindView(R.id.chkCfgEnb)
    EsnCheckBox m_chkCfgAllow;
    @BindView(R.id.lbCamExp)
    TextView m_lbCamExpDate;
    @BindView(R.id.lbCamInfor)
    TextView m_lbCamInfor;
    @BindView(R.id.imgCamBarcode)
    ImageView m_imgCamBarcode;
    @BindView(R.id.lay_Share)
    LinearLayout m_layShare;
    SimpleDateFormat m_fmtDate;
    P2PDataDevShare m_devShare;
    private BeanCam m_cam;
    /**
     * QR bitmap currently shown, recycled before each reload in ShowThisCamInfor.
     */
    Bitmap m_bmpQR;
    String m_strQRFile;
    String m_strShareFile;
    /**
     * Snapshot of m_layShare made by SaveCurrentShareBmp, recycled before each new snapshot.
     */
    Bitmap m_bmpShare;
    Date m_ExpDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_share);
        // Binding must come before the listener assignments below, which dereference the bound
        // check boxes.
        ButterKnife.bind(this);

        m_fmtDate = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();

        // Either check box toggling calls OnEsnCheckBox_Click, which regenerates the QR with the
        // new flags.
        m_chkPwdAllow.CallCheckBoxEvent = this;
        m_chkCfgAllow.CallCheckBoxEvent = this;

        m_bmpQR = null;
        m_strShareFile = null;
        m_strQRFile = null;
        m_bmpShare = null;
        // May be null if the extra is absent; ShowThisCamInfor checks it and closes the activity.
        m_cam = (BeanCam) getIntent().getSerializableExtra("cam");
        m_devShare = new P2PDataDevShare();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ShowThisCamInfor();
    }

    @Override
    public boolean OnEsnCheckBox_Click(EsnCheckBox sender) {
        ShowThisCamInfor();
        return true;
    }

    void ShowThisCamInfor(){
        // A missing camera or a UID shorter than four characters shows an error and ends the
        // activity.
        if(m_cam == null || m_cam.getUID().length() < 4){
            ShowMsg( getString(R.string.stralm_UIDInvalid));
            finish();
            return;
        }

        m_devShare.Name = m_cam.getName();
        m_devShare.UID = m_cam.getUID();
        m_devShare.AccPwd = m_cam.getPwd();
        m_devShare.SetExpDateDays( 7 );
        // Each unchecked box sets its bit: both unchecked gives 1 | 2 = 3, and only the password
        // box checked gives 2.
        int nFunFlags = 0;
        if(!m_chkPwdAllow.GetBtnChecked())
            nFunFlags |= SHARE_FUN_DIS_CHPWD;
        if(!m_chkCfgAllow.GetBtnChecked())
            nFunFlags |= SHARE_FUN_DIS_CHCFG;
        m_devShare.FunTag = nFunFlags;

        // A result below 1 is treated as failure; on success the CodeString read below has been
        // filled in.
        if(nvcP2PComm.DevShareCode(1, m_devShare) < 1){
            ShowMsg( getString(R.string.str_oper_failed));
            finish();
            return;
        }
        SDCardTool sdTool = new SDCardTool(this);
        m_strQRFile = sdTool.GetCameraShareQRFilePath(m_cam.getUID());
        String strNQCodeString = SHARE_FUN_HEAD_STR + m_devShare.CodeString;
        boolean bRet = QREncodeTools.EncodeStringToFile(strNQCodeString, m_strQRFile);
        if(!bRet){
            ShowMsg("QRCode "+getString(R.string.str_oper_failed));
            finish();
            return;
        }

        // Frees the previous QR bitmap before a new one is loaded from the file just written.
        if(m_bmpQR != null && !m_bmpQR.isRecycled())
            m_bmpQR.recycle();
        // ExpDate is in seconds; multiplying by 1000L in long arithmetic avoids int overflow, e.g.
        // 86400 becomes 86,400,000 ms.
        m_ExpDate = new Date(m_devShare.ExpDate * 1000L);

        String str = getString( R.string.app_name ) + " : " + m_cam.getName();
        m_lbCamInfor.setText( str );
        m_lbCamExpDate.setText( getString(R.string.str_QRExpDate) + ": " + m_fmtDate.format(m_ExpDate));
        m_bmpQR = ImageTools.LoadSDCardImageNoCache(m_strQRFile);
        m_imgCamBarcode.setImageBitmap(m_bmpQR);

    }

    void ShowMsg(String sMsg){
        Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true once a snapshot bitmap has been created.
     */
    boolean SaveCurrentShareBmp(){
        if(m_bmpShare != null && !m_bmpShare.isRecycled()){
            m_bmpShare.recycle();
        }

        m_layShare.setDrawingCacheEnabled(true);
        m_layShare.buildDrawingCache();
        // The cache is copied into a new bitmap because destroyDrawingCache below releases the
        // cached one.
        m_bmpShare = Bitmap.createBitmap(m_layShare.getDrawingCache(), 0, 0, m_layShare.getWidth(), m_layShare.getHeight());
        m_layShare.destroyDrawingCache();

        return (m_bmpShare != null);
    }

    @OnClick({R.id.btnBack, R.id.btnSave, R.id.btnShare})
    public void onClick(View view){
        if(view.getId() == R.id.btnBack){
            finish();
        }else if(view.getId() == R.id.btnSave) {
            if(!SaveCurrentShareBmp()) return;

            SDCardTool sdTool = new SDCardTool(this);
            // The gallery image is named after the camera UID; a message appears only when saving
            // succeeds.
            boolean bRet = sdTool.saveImageToGallery(m_bmpShare, m_cam.getUID());
            if(bRet){
                ShowMsg(getString(R.string.str_SavedOK));
            }
        }else if(view.getId() == R.id.btnShare) {
            if(!SaveCurrentShareBmp()) return;

            SDCardTool sdTool = new SDCardTool(this);
            m_strShareFile = sdTool.GetCameraShareFilePath(m_cam.getUID());

            // The save result is not checked; the existence test below decides whether sharing
            // goes ahead.
            JPGTools.SaveBitmapToPNG(m_bmpShare, m_strShareFile);
            File file = new File(m_strShareFile);
            if(file.exists()) {
                SDCardTool.shareFile(this, file);
            }
        }

    }


}
