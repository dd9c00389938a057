/*
 * Lets the user choose how to add a camera (AP mode, BLE or QR code) and sends them to the next
 * screen with the extras "cfg_mode" and "cfg_dev". onResume makes this activity the BleP2pManager
 * listener and calls checkDeviceState, which sets hasCameras; the BLE choice then goes either
 * straight to WifiCfgInput or to the power-on step. releaseOnDestroy decides whether onDestroy
 * stops the BLE scan. The BLE branch clears it so the scan keeps running for the next screen. BLE
 * callbacks only post messages to msgHandler.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonia.p2pComm.nvcP2PComm;

import handler.ActivityHandler;

import core.BleP2pManager;
import core.DeviceEventListener;
import core.DeviceStatus;

import model.CameraInfo;

public class CamAddDeviceSel extends Activity implements View.OnClickListener,
        DeviceEventListener {

    /**
     * The three rows act as the choices; onClick tells them apart by comparing the clicked view's
     * identity.
     */
    public LinearLayout apModeLayout, bleLayout, qrCodeLayout;
    public ImageButton backButton;

    public TextView appVerText, osVerText;

    public ImageView apModeImage, bleImage, qrImage;
    public TextView apModeLabel, bleLabel, qrLabel;

    /**
     * Holds the "cfg_dev" extra. It selects the label text and image and is passed on unchanged as
     * "cfg_dev".
     */
    public int devType = 0;
    /**
     * Any nonzero value hides the AP-mode row in onCreate.
     */
    public int cfgDevFlag = 0;

    /**
     * Set by checkDeviceState: true only when BLE is available, a device is known or connected,
     * and a device index is selected.
     */
    public boolean hasCameras = false;

    /**
     * onResume sets this to true and a BLE click sets it to false, so a scan started here survives
     * this activity finishing.
     */
    public boolean releaseOnDestroy = true;

    @Override
    public void onClick(View v) {
        // AP mode goes straight to WIFISetupActivity with cfg_mode 0. finish() removes this screen
        // from the back stack.
        if ( v == apModeLayout ) {
            Intent intent = new Intent(this, WIFISetupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_check_ap", true);
            bundle.putBoolean("is_add_ap", true);
            bundle.putString("uid_cfg", "");
            bundle.putInt("cfg_mode", 0);
            bundle.putInt("cfg_dev", devType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if ( v == bleLayout ) {
            // Cleared before finish() so onDestroy leaves the running scan alone for the next
            // screen.
            releaseOnDestroy = false;
            // A selected BLE device skips the power-on instructions; without one the power-on step
            // runs in mode 2.
            if ( hasCameras ) {
                int dev = devType;
                Intent intent = new Intent(this, WifiCfgInput.class);
                Bundle bundle = new Bundle();
                bundle.putInt("cfg_mode", 2);
                bundle.putInt("cfg_dev", dev);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else {
                startPowerOnStep( 2);
            }
            finish();
        } else if ( v == qrCodeLayout ) {
            // The QR-code path always shows the power-on step first, in mode 1.
            startPowerOnStep( 1);
            finish();
        } else  if ( v == backButton ) {
            finish();
        }
    }

    /**
     * Builds the extras for CamAddStepPowerOn. is_add_ap is false here, unlike the AP branch. The
     * caller finishes this activity afterwards.
     */
    public final void startPowerOnStep( int mode ) {
        Intent intent = new Intent(this, CamAddStepPowerOn.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_check_ap", true);
        bundle.putBoolean("is_add_ap", false);
        bundle.putString("uid_cfg", "");
        bundle.putInt("cfg_dev", devType);
        bundle.putInt("cfg_mode", mode);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_add_device_sel);

        devType = getIntent().getIntExtra("cfg_dev", 0);
        // Reads the same key as devType but with default 1. With no extra, devType is 0 while
        // cfgDevFlag is 1, so the AP row is hidden. With the extra present, both hold the same
        // value.
        cfgDevFlag = getIntent().getIntExtra("cfg_dev", 1);

        RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.layTitle);

        apModeLayout = (LinearLayout)findViewById(R.id.layAddDevDoorbellAPMode);
        if ( cfgDevFlag != 0 )
            apModeLayout.setVisibility(View.GONE);

        bleLayout = (LinearLayout)findViewById(R.id.layAddDevDoorbellBLE);
        qrCodeLayout = (LinearLayout)findViewById(R.id.layAddDevDoorbellQRCode);

        backButton = (ImageButton)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        appVerText = (TextView)findViewById(R.id.lbAppVer);
        osVerText= (TextView)findViewById(R.id.lbOSVer);

        apModeLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        bleLayout.setOnClickListener(this);

        apModeImage = (ImageView)findViewById(R.id.imgAddDevAPMode);
        bleImage = (ImageView)findViewById(R.id.imgAddDevBLE);
        qrImage = (ImageView)findViewById(R.id.imgAddDevQRSCan);

        apModeLabel = (TextView)findViewById(R.id.lbAddDevAPMode);
        bleLabel = (TextView)findViewById(R.id.lbAddDevBLE);
        qrLabel = (TextView)findViewById(R.id.lbAddDevQRSCan);

        String sDevType;
        int nImgResId = -1;
        // 0 gives the PTZ name and the dev_null image, 2 gives the WFCard name and the dev_batcam
        // image, and any other value gives the doorbell name. In that last case nImgResId stays -1
        // and the layout's images are kept.
        if ( devType == 0 ) {
            sDevType = getString(R.string.str_dev_ptz);
            nImgResId = R.drawable.dev_null;
        }
        else if ( devType == 2 ) {
            sDevType = getString(R.string.str_dev_WFCard);
            nImgResId = R.drawable.dev_batcam;
        }
        else {
            sDevType = getString(R.string.str_dev_doorbell);
        }

        if ( nImgResId != -1 ) {
            apModeImage.setImageResource(nImgResId);
            bleImage.setImageResource(nImgResId);
            qrImage.setImageResource(nImgResId);
        }

        // Each label is the type name, a space, then the method phrase, e.g. the doorbell name
        // followed by the BLE phrase.
        apModeLabel.setText(new StringBuilder(sDevType+" ").append(getString(R.string.str_devcfg_with_apmode)).toString());
        bleLabel.setText(new StringBuilder(sDevType+" ").append(getString(R.string.str_devcfg_with_ble)).toString());
        qrLabel.setText(new StringBuilder(sDevType+" ").append(getString(R.string.str_devcfg_with_qrcode)).toString());

        {
            StringBuilder sbVer = new StringBuilder("App Version: ");
            String sVerName;
            // Uses this package's versionName. If the package manager cannot find it, falls back
            // to nvcP2PComm.getVersion().
            try {
                sVerName = "Ver " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                sVerName = "Ver " + nvcP2PComm.getVersion();
            }
            appVerText.setText(sbVer.append(sVerName).toString());

            sbVer = new StringBuilder("OS Version: ");
            sbVer.append(android.os.Build.VERSION.RELEASE);
            osVerText.setText(sbVer.toString());
        }

        // Only a starting value; onResume runs checkDeviceState before the user can click.
        hasCameras=false;

    }

    public final ActivityHandler msgHandler = new ActivityHandler(this, 5);
    @Override
    public final void onStart() {
        super.onStart();
    }
    @Override
    public final void onDisplayChanged(boolean isPortrait, boolean isLargeScreen, int deviceRotation, int reason) {

    }

    private static final int MSG_UPDATECAM = 1;
    private static final int MSG_BLEDISCONNECTED = 2;

    /**
     * Does nothing unless checkBleAvailable(null) is true. Example: two devices found but
     * getSelectedIndex() returns -1 gives hasCameras false. Each available case ends by calling
     * startScan(this, 1).
     */
    public final void checkDeviceState() {
        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        if (bm.checkBleAvailable(null) ) {
            hasCameras = (bm.devices.size() > 0) || bm.isDeviceConnected();
            if ( hasCameras ) {
                if ( BleP2pManager.getInstance(getApplicationContext()).getSelectedIndex() < 0 )
                    hasCameras = false;
            }
            // With no usable device the current scan is stopped before restarting. With one, the
            // scan is restarted without stopping it first.
            if ( !hasCameras ) {
                BleP2pManager.stopScan();
            }
            BleP2pManager.getInstance(getApplicationContext()).startScan(this, 1);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the same value passed to startScan. On success the scan is retried;
        // otherwise permissionDenied is recorded and a toast explains the BLE permission.
        if (requestCode == 1)
        {
            if ( resultCode == Activity.RESULT_OK ) {
                BleP2pManager.getInstance(getApplicationContext()).startScan(this, 1);
            }
            else {
                BleP2pManager.getInstance(getApplicationContext()).permissionDenied = true;
                Toast.makeText(this, getString(R.string.str_Perm_BLE), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onDeviceInfo(DeviceStatus di) {

    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        if ( !connected ) {
            // A disconnect is reported 400 ms later through the handler, not immediately on the
            // callback's thread.
            Message msg = Message.obtain();
            msg.what = MSG_BLEDISCONNECTED;
            msgHandler.sendMessageDelayed(msg, 400);
        }

    }

    @Override
    public final void onCameraFound(CameraInfo ci) {
        // The found CameraInfo travels as msg.obj to msgHandler.
        Message msg = Message.obtain();
        msg.what = MSG_UPDATECAM;
        msg.obj = ci;
        msgHandler.sendMessage(msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if ( releaseOnDestroy ) {
            BleP2pManager.getInstance(getApplicationContext()).stopScan();
        }
        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        // Clears the listener only if it is still this activity, so a screen that has since
        // registered itself stays hooked up.
        if ( bm.listener == this ) {
            bm.listener = null;
        }
        // Drops pending messages, such as the delayed disconnect, so none reach this finished
        // activity.
        msgHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public final void onResume() {
        super.onResume();
        releaseOnDestroy = true;
        // Re-registers on every resume, because onDestroy or another screen may have replaced the
        // listener.
        BleP2pManager.getInstance(getApplicationContext()).listener = this;
        cn.talrilix.sdk.tools.DBCamStore.getInstance(this);
        checkDeviceState();
    }
}
