/*
 * Shows power-on instructions and an animation chosen by devType, then moves on: mode 0 (AP) goes
 * to WIFISetupActivity and modes 1 and 2 go to WifiCfgInput. In BLE mode (2) a device must be
 * known first. onResume and the Next button call requestBlePermission, which registers this
 * activity as BleP2pManager listener. It jumps to CamAddTipsActivity if a device is already known;
 * otherwise it shows a one-time tips dialog or runs ensureBleReady and then startBleScan.
 * scanRequested, set only by Next, decides whether a scanning progress dialog appears. onPause
 * dismisses that dialog and unregisters the listener.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonia.p2pComm.nvcP2PComm;

import handler.ActivityHandler;

import core.BleP2pManager;
import core.DeviceEventListener;
import core.DeviceStatus;

import pl.droidsonroids.gif.GifImageView;

import model.CameraInfo;

import dialog.FoundDeviceClickListener;
import dialog.NoOpClickListener;
import dialog.TipsClickListener;

public class CamAddStepPowerOn extends Activity implements View.OnClickListener,
		DeviceEventListener{
	
	public Button nextButton = null;
    public ImageButton backButton;

    public TextView tipsText;
    public GifImageView gifView;

	public int devType;
    public int cfgMode = 0; //0:AP Mode; 1:QR Code; 2:BLE
    /**
     * Reset in onResume and set in ensureBleReady from the device count seen before the scan
     * restarts. It gates Next in BLE mode.
     */
    public boolean foundDevice = false;
    /**
     * True only after Next is pressed with no device; startBleScan consumes it so the progress
     * dialog appears once per press.
     */
    public boolean scanRequested = false;

    public final ActivityHandler msgHandler = new ActivityHandler(this, 6);

    @Override
    public final void onDisplayChanged(boolean isPortrait, boolean isLargeScreen, int deviceRotation, int reason) { }

	@Override
	public void onClick(View v) {
		if ( v == backButton) {
            finish();
        }
        else if ( v == nextButton ) {
		    // In BLE mode Next either hands over to the tips screen or starts a scan and stays
		    // here. Only a found device lets the code fall through to WifiCfgInput.
		    if ( cfgMode == 2 ) {
		        if ( goToTipsIfNeeded() )
		            return;

		        if ( !foundDevice ) {
                    BleP2pManager.getInstance(getApplicationContext()).permissionDenied = false;
                    scanRequested = true;
                    requestBlePermission();
		            return;
                }
            }

            // Mode 0 gets the AP extras and WIFISetupActivity. Any other mode gets WifiCfgInput
            // with only cfg_mode and cfg_dev.
            Bundle bundle = new Bundle();
            Intent intent = null;
            if (cfgMode == 0) {
                intent = new Intent(this, WIFISetupActivity.class);
                bundle.putBoolean("need_check_ap", true);
                bundle.putBoolean("is_add_ap", true);
                bundle.putString("uid_cfg", "");
            } else {
                intent = new Intent(this, WifiCfgInput.class);
            }

            bundle.putInt("cfg_mode", cfgMode);
            bundle.putInt("cfg_dev", devType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
	}

    /**
     * Returns false outside mode 2. In mode 2 it returns true when a device is connected, listed
     * or already found, after starting CamAddTipsActivity and finishing. Callers must return at
     * once when it returns true.
     */
    public final boolean goToTipsIfNeeded() {
        if ( cfgMode != 2 )
            return false;

        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        if ( bm.isDeviceConnected() || bm.devices.size() > 0 || foundDevice ) {
            CamAddTipsActivity.start(this);
            finish();
            return true;
        }

        return false;
    }

    /**
     * Non-null only while the scanning dialog is shown. Both onPause and a repeat call test it
     * before creating another.
     */
    public ProgressDialog scanDialog = null;
    public int scanCount = 0;
    /**
     * scanCount restarts at 0 on every call. The dialog path also stops any running scan and posts
     * MSG_SCANNING after 1000 ms. bm.startScan(this, 1) runs either way.
     */
    public final void startBleScan() {
        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        scanCount = 0;
        if ( scanDialog == null && scanRequested ) {
            String tips = getString(R.string.str_BELScaning);
            // Empty title, indeterminate and cancelable, with no cancel listener.
            scanDialog = ProgressDialog.show(this, "", tips, true, true, null);
            scanRequested = false;
            BleP2pManager.stopScan();

            Message msg = Message.obtain();
            msg.what = MSG_SCANNING;
            msgHandler.sendMessageDelayed(msg, 1000);
        }
        bm.startScan(this, 1);
    }

    public final void ensureBleReady() {
        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        // Passes this activity to checkBleAvailable, whereas the selection screen passes null.
        // Nothing happens when it returns false.
        if (bm.checkBleAvailable(this)) {
            foundDevice = (bm.devices.size() > 0);
            BleP2pManager.stopScan();
            startBleScan();
        }
    }

    public final void requestBlePermission() {
        BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
        // Registered before the early returns, so BLE callbacks reach this screen on every path.
        bm.listener = this;

        if ( goToTipsIfNeeded() )
            return;

        if ( bm.devices.size() > 0 ) {
            return;
        }

        bm.setActive(true);

        cn.talrilix.sdk.tools.DBCamStore db = cn.talrilix.sdk.tools.DBCamStore.getInstance(this);

        // The explanation dialog appears until the "ble_tips" flag is set. Its OK button is
        // handled by TipsClickListener; otherwise scanning starts directly.
        if ( !db.isFlagSet("ble_tips") ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setTitle(R.string.str_AddNewCamSel);
            String tips = getString(R.string.str_TipsNeedBLEPerm);
            builder.setMessage(tips);

            builder.setPositiveButton(getString(R.string.str_OK), new TipsClickListener(0, this, db));
            builder.create().show();
        }
        else {
            ensureBleReady();
        }
    }

    /**
     * Static so any activity can show it. OK goes to FoundDeviceClickListener with setupComplete,
     * and Cancel goes to NoOpClickListener.
     */
    public static void showFoundDeviceDialog( Activity activity, boolean setupComplete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        String title = activity.getString(R.string.str_AutoFoundNewDevToSetup);

        builder
                .setTitle(title).setPositiveButton(activity.getString(R.string.str_OK), new FoundDeviceClickListener(activity, setupComplete))
                .setNegativeButton(activity.getString(R.string.str_Cancel), new NoOpClickListener(0));
        builder.create().show();
    }


    public static void showMessageDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still lets the button close the dialog, since AlertDialog buttons
        // dismiss it by default.
        builder.setPositiveButton(activity.getString(R.string.str_OK), null);
        builder.create().show();
    }

    @Override
    public final void onDeviceInfo(DeviceStatus di) {

    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        if ( !connected ) {
            Message msg = Message.obtain();
            // Disconnects are delivered 400 ms late through msgHandler.
            msg.what = MSG_BLEDISCONNECTED;
            msgHandler.sendMessageDelayed(msg, 400);
        }

    }

    @Override
    public final void onCameraFound(CameraInfo ci) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATECAM;
        msg.obj = ci;
        msgHandler.sendMessage(msg);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
        {
            // Request code 1 matches startScan(this, 1). startBleScan shows the dialog only if
            // scanRequested is still set.
            if ( resultCode == Activity.RESULT_OK ) {
                startBleScan();
            }
            else {
                BleP2pManager.getInstance(getApplicationContext()).permissionDenied = true;
                Toast.makeText(this, getString(R.string.str_Perm_BLE), Toast.LENGTH_LONG).show();
            }
        }
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cam_add_select);

        // Without extras the screen falls back to devType 0 and cfgMode 0 (AP mode).
        devType = 0;
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            devType = bundle.getInt("cfg_dev", devType);
            cfgMode = bundle.getInt("cfg_mode", 0); //0:AP Mode; 1:QR Code; 2:BLE
        }

        AppCustomize.apply(this);

        // Entering BLE mode clears any earlier refusal so the permission flow can run again.
        if ( cfgMode == 2 )
            BleP2pManager.getInstance(getApplicationContext()).permissionDenied = false;

        backButton = (ImageButton)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        nextButton = (Button)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        tipsText = (TextView)findViewById(R.id.lbTips);

        gifView = (GifImageView) findViewById(R.id.gifOper);

        String ssPowerOnInfo;
        // Same device-type mapping as the selection screen. For any type other than 0 and 2 the
        // gif keeps the layout's drawable.
        if ( devType == 0 ) {
            ssPowerOnInfo = getString(R.string.str_devsetup_power_on_ptz);
            gifView.setImageResource(R.drawable.ptz_oper);
        }
        else if ( devType == 2 ) {
            ssPowerOnInfo = getString(R.string.str_devsetup_batcam_power_on);
            gifView.setImageResource(R.drawable.batcam_oper);
        }
        else {
            ssPowerOnInfo = getString(R.string.str_devsetup_power_on);
        }
        tipsText.setText(ssPowerOnInfo);

        // The cast requires the view's drawable to be a GifDrawable; any other drawable would
        // throw ClassCastException here.
        pl.droidsonroids.gif.GifDrawable gifDrawable = (pl.droidsonroids.gif.GifDrawable) gifView.getDrawable();
        gifDrawable.b(0);
	}

    /**
     * Message codes for msgHandler; they differ from the values CamAddDeviceSel uses.
     */
    private static final int MSG_UPDATECAM = 2;
    private static final int MSG_BLEDISCONNECTED = 3;
    private static final int MSG_SCANNING = 1;
    @Override
    public final void onPause() {
        super.onPause();
        // Dismissed so the dialog window does not outlive the paused activity. Nulling it lets
        // startBleScan show it again later.
        if ( scanDialog != null ) {
            scanDialog.dismiss();
            scanDialog = null;
        }
        // Only BLE mode registers the listener, and it is cleared only if no other screen has
        // taken it over.
        if ( cfgMode == 2 ) {
            BleP2pManager bm = BleP2pManager.getInstance(getApplicationContext());
            if ( bm.listener == this )
                bm.listener = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        nvcP2PComm.StartSehP2PDeviceStatus();
        // Both flags restart false so a returning user sees no dialog until Next is pressed.
        // foundDevice is recomputed by the scan flow.
        scanRequested = false;
        foundDevice = false;
        if ( cfgMode == 2 ) {
            requestBlePermission();
        }
    }

}
