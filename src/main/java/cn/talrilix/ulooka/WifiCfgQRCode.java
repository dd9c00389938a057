/*
 * Shows a QR code that encodes the Wi-Fi SSID and password passed in as intent extras, and runs a
 * timed "save" check behind a progress dialog. onStart either asks for storage permission or calls
 * showQrCode directly. showQrCode writes the code to a temporary cache JPEG, loads it into the
 * image view and deletes the file. Pressing save sets the saving flag and posts delayed
 * MSG_CHK_CONFIG messages to the shared handler; onStop clears that flag and dismisses the dialog.
 * selectDevice resolves or registers a camera by uid and then sends MSG_OPER_DEV to the same
 * handler.
 */
package cn.talrilix.ulooka;

import a3.CamDevice;
import a3.CamManager;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import b6.CommonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;

import o1.BitmapLoader;

import y1.PermissionResultListener;

public class WifiCfgQRCode extends Activity {

    /**
     * Set in onStart and cleared in onStop, so it is non-null only while the activity is started.
     */
    public static WifiCfgQRCode instance = null;
    public String ssid, password;

    /**
     * Reset to null in onCreate and onStart, so the first selectDevice after a start takes the
     * lookup path.
     */
    public CamDevice device;
    public String pendingText;

    public ProgressDialog progressDialog = null;


    public int saveClickCount = 0;
    /**
     * Gate for postDelayedSaveCheck: the save button sets it and onStop clears it.
     */
    public boolean saving = false;

    private static final int MSG_CHK_CONFIG = 1;
    private static final int MSG_OPER_DEV = 2;


    /**
     * Passing true writes -1.0f, which hands brightness back to the system setting; passing false
     * pins the window at 0.86 of full brightness. onResume and onStart pass false, while onPause
     * and onStop pass true.
     */
    public final void setScreenBrightness(boolean max_) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (max_) layoutParams.screenBrightness = -1.0f;
        else layoutParams.screenBrightness = 0.86f;
        window.setAttributes(layoutParams);
    }

    public final UiMessageHandler handler = new UiMessageHandler(14, this);

    /**
     * Queues one MSG_CHK_CONFIG 1000 ms out, but only while saving is true, so calls after onStop
     * post nothing.
     */
    public final void postDelayedSaveCheck() {
        if(!saving)
            return;
        Message message = Message.obtain();
        message.what = MSG_CHK_CONFIG;
        handler.sendMessageDelayed(message, 1000);
    }

    @BindView(R.id.imgWFCfgBarcode)
    ImageView m_imgWFBarcode;

    public final void showQrCode(){

        String txtCode = g2.WifiCodeBuilder.makeWifiText(ssid, password);

        SDCardTool stool = new SDCardTool(this);

        // The path stays empty when the SD card check fails, even though the file would go in the
        // app cache dir rather than on the card.
        String strBmpPath = "";
        if(stool.isSdCardReady()) {
            strBmpPath = getCacheDir().getPath() + File.separator + "WifiQR.jpg";
        }

        // If the image can't be written, the activity shows a long toast and closes without
        // setting an image.
        if(!CommonUtil.saveQrCodeImage(txtCode, strBmpPath)){
            String strMsg = "QRCode " + getString(R.string.str_oper_failed);
            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The first load passes 0,0 as size arguments; only if that returns null is it retried
        // with 600,600.
        Bitmap bitmap = BitmapLoader.loadBitmap(strBmpPath, 0,0,null);
        if(bitmap==null) bitmap = BitmapLoader.loadBitmap(strBmpPath, 600,600,null);
        // The JPEG is only a hand-off between encoding and decoding, so it is deleted as soon as
        // the bitmap is loaded.
        new File(strBmpPath).delete();

        m_imgWFBarcode.setImageBitmap(bitmap);
    }

    /**
     * Nothing is sent when a device with a different uid is already selected. For example, with
     * device uid "A" and devid "B", both flags stay false. A missing device is created as a
     * CamInfo with status 0, added unless already registered, and looked up again. Both paths set
     * flag 64 and turn off autoReconnect. The message is sent even if the lookup still returned
     * null.
     */
    public final void selectDevice(String devid) {
        boolean same = false;
        boolean reset = false;
        // The lock covers only the uid check; the device assignment below happens outside it.
        synchronized (this) {
            if (device != null) {
                if (device.camInfo.uid.equals(devid)) {
                    same = true;
                }
            } else {
                reset = true;
            }
        }
        // The message goes out for a freshly looked-up device or one that already has this uid
        if (same || reset) {
            if(reset){
                device = CamManager.getInstance().findDeviceByUid(devid);
                if(device == null){
                    m1.CamInfo camera = new m1.CamInfo();
                    camera.status = 0;
                    camera.uid = devid;
                    if(!CamManager.getInstance().hasDevice(camera.id, devid)){
                        CamManager.getInstance().addDevice(camera);
                    }
                    device = CamManager.getInstance().findDeviceByUid(devid);
                }else{
                    device.reconnect();
                    device.camInfo.setFlag(64, true);
                }
                if(device!=null) {
                    device.camInfo.setFlag(64, true);
                    device.autoReconnect = false;
                }
            }

            Message message = Message.obtain();
            message.what = MSG_OPER_DEV;
            message.obj = devid;
            handler.sendMessage(message);
        }
    }

    @OnClick({R.id.btnBack, R.id.btnSave, R.id.btnError})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnError:
                CamAddStepPowerOn.showMessageDialog(this, getString(R.string.str_WIFISetup), getString(R.string.str_QRScanChkErr));
                break;
            case R.id.btnSave:
                // On the first press, both postDelayedSaveCheck calls run, so two checks are
                // queued one second out. Later presses add nothing while saving is true and the
                // dialog field is still set.
                saveClickCount = 0;
                if (!saving) {
                    saving = true;
                    postDelayedSaveCheck();
                }
                saveClickCount = 0;
                if (progressDialog == null) {
                    String msg = getString(R.string.str_Liza_WifiCnnt4_Wait);
                    // Indeterminate and cancelable with no cancel listener, so cancelling it
                    // leaves the field non-null.
                    progressDialog = ProgressDialog.show(this, "", msg,
                            true, true, null);
                    postDelayedSaveCheck();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Keeps the screen on so the code stays visible while a camera scans it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_wifi_cfg_qrcode);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        int cfgmode = bundle.getInt("cfg_mode", 1);
        ssid = bundle.getString("wf_ssid");
        password = bundle.getString("wf_pwd");

        pendingText = "";

        // An empty SSID only raises a toast; the activity stays open and still builds a code.
        if(ssid==null || ssid.isEmpty()){
            String strMsg = getString(R.string.stralm_InputSSID);
            Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG).show();

        }

        device = null;

    }

    @Override
    public final void onPause() {
        super.onPause();
        setScreenBrightness(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setScreenBrightness(false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // When the state is 0, permission is requested and showQrCode is not called here;
        // otherwise the code is drawn at once.
        if(SDCardTool.getPermissionState(this)==0) {
            PermissionsUtil.requestPermission(WifiCfgQRCode.this,
                    new PermissionResultListener(this, 6), permissions);
        }else{
            showQrCode();
        }

        nvcP2PComm.StartSehP2PDeviceStatus();
        instance = this;
        device = null;
        pendingText = "";
        setScreenBrightness(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        setScreenBrightness(true);
        // Clearing the flag makes later save checks post nothing. Nulling the dialog lets the next
        // save press show a new one.
        saving = false;
        if(progressDialog!=null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        instance = null;
    }

}
