/*
 * Collects a WiFi SSID and password and, when the activity is started with cfg_mode 2, hands them
 * to a camera over a Bluetooth link managed by BleP2pManager. onStart chooses between connecting
 * to an already known BLE device and scanning, then starts a one-second ticker. BLE status and
 * connect callbacks post delayed messages to messageHandler. pushWifiConfig sends the credentials
 * over BLE and also, if a camera with the reported UID is connected, through CamDevice.
 * setupState, pendingSeconds and timeoutSeconds are shared between these steps and the progress
 * display; onStop clears the counters and stops the ticker, and onSetupResult ends the flow on a
 * success or failure screen.
 */
package cn.talrilix.ulooka;

import camera.CamDevice;
import camera.CamManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.TaskProgress;

import com.zenvonia.p2pComm.nvcP2PComm;

import device.CameraInfo;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.CamConfig;

import ble.BleP2pManager;
import ble.DeviceEventListener;
import ble.DeviceStatus;

import util.StringChecker;

import y1.l0_2;
import y1.m0_2;

public class WifiCfgInput extends Activity implements DeviceEventListener {
    @BindView(R.id.btnNext)
    Button m_btnNext;
    @BindView(R.id.btnSave)
    Button m_btnSave;
    @BindView(R.id.edPwd)
    EditText m_edPwd;
    @BindView(R.id.edSSID)
    EditText m_edSSID;
    @BindView(R.id.ivShowPwd)
    ImageView m_imgShowPWD;
    @BindView(R.id.layBLEConfig)
    LinearLayout m_layBLEConfig;
    @BindView(R.id.layInputNetwork)
    LinearLayout m_layInputNet;
    @BindView(R.id.lbCfgPostState)
    TextView m_lbCfgPostState;
    @BindView(R.id.lbShowProg)
    TextView m_lbStatus;
    @BindView(R.id.prgBar_hdpro)
    TaskProgress m_prgBar_HDPro;
    @BindView(R.id.tvNetAndPass)
    TextView m_tvNetAndPass;
    /**
     * UID reported by the device, reset to an empty string in onCreate and onStop; pushWifiConfig
     * treats more than three characters as usable, while tryStartConnect gives up below three when
     * no camera is loaded.
     */
    public String deviceUid;
    public String ssid;
    public String password;
    public boolean pwdVisible = false;
    public int cfgMode = 0;
    /**
     * Countdown values read by updateProgress: pendingSeconds drives the bar against
     * maxPendingSeconds while timeoutSeconds is below 1; onWifiConfigured sets timeoutSeconds to
     * 60 and pendingSeconds to -1 to switch scales.
     */
    public int pendingSeconds = 0;
    public int timeoutSeconds = 0;
    public int maxPendingSeconds = 90; // 进度条的最大时间
    public int setupState = 1; // 1 init, 2 BLE scan, 3 BLE connect, 5/6 WiFi setup, 7 ok, 8 error

    public boolean setupDone = false;
    /**
     * Set to 5 when sendWifiConfig reports success; any positive value makes tryStartConnect
     * return without sending again.
     */
    public int connectRetry = 0;
    public boolean isNetworkFailed = false;
    /**
     * Read only by onSetupResult in this class, where it selects the password-error message over
     * the other failure texts.
     */
    public boolean pwdError = false;
    public boolean isConnecting = false;
    public int retryTicks = 0;
    public CamDevice camDevice = null;
    public boolean permissionRequested = false;
    /**
     * Latched by onStatusChanged so that only the first OK or disconnect status posts the delayed
     * message; this class never clears it.
     */
    public boolean timeoutScheduled = false;
    /**
     * Single-thread ticker created by startTicker and shut down in onStop; null means no ticker is
     * running, which lets startTicker create a new one.
     */
    public ScheduledThreadPoolExecutor scheduler = null;
    public final MessageHandler messageHandler = new MessageHandler(13, this);

    /**
     * Counts the link as present when the manager is connected or already holds any discovered
     * device, which lets onStart and startBleScan skip scanning.
     */
    public final boolean hasCamConnection() {
        BleP2pManager manager = BleP2pManager.getInstance(getApplicationContext());
        return manager.isConnected() || manager.devices.size() > 0;
    }

    /**
     * While a connection attempt is active, the credentials are pushed and the state moves to 6;
     * otherwise it waits in state 5.
     */
    public final void advanceSetupState() {
        if (isConnecting) {
            pushWifiConfig();
            setupState = 6;
        } else {
            setupState = 5;
        }
    }

    /**
     * Switches the bar to a 60-second scale; pendingSeconds of -1 blocks tryStartConnect, which
     * needs at least 1, and hides the countdown text. The camera is reset and, if not connected,
     * reconnected and asked for its status.
     */
    public final void onWifiConfigured() {
        m_lbStatus.setText(getResources().getString(R.string.str_wificfged));
        showStatusText(getResources().getString(R.string.str_wificfged));

        timeoutSeconds = 60;
        pendingSeconds = -1;
        if (camDevice != null) {
            camDevice.resetState();
            camDevice.stopped = false;
            if (!camDevice.isConnected()) {
                camDevice.connect();
                camDevice.queryStatus();
            }
        }
        setupState = 6;
    }

    /**
     * With setupDone false, the input panel returns in state 3, and in BLE mode with success true
     * the half-configured camera is removed and the list notified with event 50 and no camera.
     * With setupDone true, BLE mode drops the link and passes the configured camera before the
     * activity finishes.
     */
    public final void leaveSetupStep(boolean success) {
        if (!setupDone) {
            m_layBLEConfig.setVisibility(View.GONE);
            m_layInputNet.setVisibility(View.VISIBLE);
            setupState = 3;
            isConnecting = false;
            if (success && cfgMode == 2 && camDevice != null) {
                CamManager.getInstance().removeCamera(camDevice);
                camDevice = null;
                CamListActivity act = CamListActivity.instance;
                if (act != null) {
                    act.notifyCamEvent(50, null);
                }
            }
        } else {
            if (cfgMode == 2) {
                setupState = 7;
                isConnecting = false;
                BleP2pManager.getInstance(this).disconnect(true);
                CamListActivity act = CamListActivity.instance;
                if (act != null) {
                    act.notifyCamEvent(50, camDevice);
                }
            }
            finish();
        }
    }

    /**
     * Sends only while a countdown runs, no earlier send is pending, the network has not failed
     * and a UID or camera is known; retryTicks restarts from 0 whether or not the send was
     * accepted.
     */
    public final void tryStartConnect() {
        if (pendingSeconds < 1 || connectRetry > 0) return;
        if (isNetworkFailed) return;
        if (deviceUid.length() < 3 && camDevice == null) return;
        if (BleP2pManager.getInstance(this).sendWifiConfig(ssid, password)) {
            connectRetry = 5;
        }
        retryTicks = 0;
    }

    /**
     * Does nothing if a camera is already loaded or the UID is shorter than five characters. An
     * unknown UID is registered as a type-0 CamConfig, unless CamManager already reports it, and
     * looked up again; a known camera is reconnected instead.
     */
    public final void loadCamByUid(String uid) {
        if (camDevice != null || uid == null || uid.length() < 5) return;
        CamManager manager = CamManager.getInstance();
        camDevice = manager.findByUid(uid);
        if (camDevice == null) {
            // Unknown camera: register it first
            CamConfig info = new CamConfig();
            info.type = 0;
            info.uid = uid;
            if (!manager.exists(info.id, uid)) {
                CamManager.getInstance().addCamera(info);
            }
            camDevice = manager.findByUid(uid);
        } else {
            camDevice.connect();
        }
        camDevice.resetState();
        // The label changes only while a countdown is active.
        if (pendingSeconds > 0) {
            m_lbCfgPostState.setText(getString(R.string.str_WIFISetup) + " " + uid);
        }
    }


    public final void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The listener is set before connecting so connect callbacks reach this activity, and any
     * running scan is stopped first.
     */
    public final void startConnecting() {
        BleP2pManager manager = BleP2pManager.getInstance(this);
        manager.listener = this;
        BleP2pManager.stopScan();
        manager.connect();
        m_lbCfgPostState.setText(getString(R.string.str_Cnnting));
    }


    /**
     * The listener is set before the early return so that an existing link still reports here;
     * otherwise the old link is dropped and a scan starts only if Bluetooth is enabled.
     */
    public final void startBleScan() {
        BleP2pManager manager = BleP2pManager.getInstance(getApplicationContext());
        manager.listener = this;
        if (hasCamConnection()) return;
        manager.disconnect(true);
        if (BleP2pManager.getInstance(getApplicationContext()).checkBluetoothEnabled(this)) {
            BleP2pManager.getInstance(getApplicationContext()).startScan(this, 1);
        }
        m_lbCfgPostState.setText(getString(R.string.str_BELScaning));
    }

    public final void showStatusText(String status) {
        if (camDevice != null) m_lbCfgPostState.setText(status + " " + camDevice.config.uid);
        else m_lbCfgPostState.setText(status);
    }

    /**
     * The bar counts down. With timeoutSeconds below 1, pendingSeconds 45 of 90 gives 50, shown as
     * 50; with timeoutSeconds 15 of 60 it gives 25, shown as 75. A ratio of 100 or more shows 0.
     */
    public final void updateProgress() {
        int percent;
        if (timeoutSeconds < 1) {
            percent = pendingSeconds * 100 / maxPendingSeconds;
        } else {
            percent = timeoutSeconds * 100 / 60;
        }
        if (percent < 100) percent = 100 - percent;
        else percent = 0;

        m_prgBar_HDPro.setProgress(percent);
        if (pendingSeconds > 0) {
            String text = String.format(getString(R.string.stralm_WIFICfgStart), pendingSeconds);
            m_lbStatus.setText(text);
        }
    }

    @Override
    public final void onCameraInfo(CameraInfo cameraInfo) {
    }

    @Override
    public final void onStatusChanged(DeviceStatus status) {
        // Connect-OK waits 3 s before posting message 3 and disconnect waits 10 s; every other
        // status is ignored.
        if ((status == DeviceStatus.ESN_BLE_CNNT_DISCONNECT || status == DeviceStatus.ESN_BLE_CNNT_OK)
                && !timeoutScheduled) {
            timeoutScheduled = true;
            Message msg = Message.obtain();
            msg.what = 3;
            long delayMs = status == DeviceStatus.ESN_BLE_CNNT_OK ? 3000L : 10000L;
            messageHandler.sendMessageDelayed(msg, delayMs);
        }
    }

    @Override
    public final void onP2pState(boolean connected) {
    }

    /**
     * Fills the SSID field from the current WiFi connection and blanks it when it is unknown or
     * looks like a device access point. The saved password is restored only when the saved SSID
     * matches exactly.
     */
    public final void loadCurrentSsid() {
        DBCamStore prefs = DBCamStore.getInstance(this);
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService("wifi");
        String currentSsid = wifiMgr.getConnectionInfo().getSSID();
        int len = currentSsid.length();
        boolean skipSsid = false;  // true when the SSID is unknown or belongs to a device AP

        // Remove quotes if present
        if (len > 2) {
            // Quotes are stripped only when present at both ends, and len is kept in step for the
            // suffix check; for example "Home_5G" in quotes becomes Home_5G and then Home.
            if (currentSsid.charAt(0) == '"' && currentSsid.charAt(len - 1) == '"') {
                currentSsid = currentSsid.substring(1, len - 1);
                len -= 2;
            }

            // Check for unknown SSID
            if ("<unknown ssid>".equalsIgnoreCase(currentSsid)) {
                skipSsid = true;
                currentSsid = "";
            } else if (len > 2 && currentSsid.endsWith("_5G")) {
                // Remove 5G suffix
                currentSsid = currentSsid.substring(0, len - 3);
            }
        }

        // Check if this is a device AP
        if (!skipSsid) {
            // The length chooses which pattern to test. For example, a 26-character name that
            // splits on '-' into six, twelve and six characters is treated as a device AP and
            // blanked.
            if (currentSsid.length() > 25) {
                // format NAME-<12 chars>-<6 chars>
                String[] parts = currentSsid.split("-");
                skipSsid = parts.length >= 3 && parts[0].length() > 3 &&
                        parts[1].length() == 12 && parts[2].length() == 6;
            } else if (currentSsid.length() == 15) {
                // format ZGCS_..._...
                String[] parts = currentSsid.split("_");
                skipSsid = parts.length >= 3 && parts[0].length() > 3 && parts[0].equals("ZGCS");
            } else if (currentSsid.length() == 19) {
                // Pet feeder device: format Pet feeder - XXXXXX
                String[] parts = currentSsid.split(" - ");
                skipSsid = parts.length == 2 && parts[0].equals("Pet feeder") && parts[1].length() == 6;
            }
        }

        if (skipSsid) {
            currentSsid = "";
        }

        String savedSsid = prefs.getValue("wf_ssid");
        String savedPassword = prefs.getValue("wf_pwd");

        // No usable SSID: ask for the location permission once, then ask the user to pick a WiFi
        if (currentSsid.isEmpty()) {
            // The permission request runs at most once per activity; in BLE mode below SDK 33
            // onCreate presets the flag, so only the toast appears.
            if (permissionRequested) {
                showToast(getString(R.string.str_Liza_WifiCnnt_SelectWifi));
            } else {
                permissionRequested = true;
                m0_2 grantAction = new m0_2(this, 5);
                String[] permissions = Build.VERSION.SDK_INT >= 33
                        ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                        : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                PermissionsUtil.requestPermissions(this, grantAction, permissions);
            }
        }

        m_edSSID.setText(currentSsid);
        // Reuses the stored password only for the exact stored SSID, never for a different
        // network.
        if (currentSsid.equals(savedSsid)) {
            m_edPwd.setText(savedPassword);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, RESULT_OK (-1) restarts the BLE scan; any other result marks BLE as
        // denied and tells the user.
        if (requestCode == 1) {
            if (resultCode == -1) {
                BleP2pManager.getInstance(getApplicationContext()).startScan(this, 1);
            } else {
                BleP2pManager.getInstance(getApplicationContext()).bleDenied = true;
                showToast(getString(R.string.str_Perm_BLE));
            }
        }
    }

    @OnClick({R.id.btnNext, R.id.btnRefresh, R.id.btnSave, R.id.btnBack, R.id.btnHelp, R.id.ivShowPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnHelp:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.camhelp.example/support.htm"));
                startActivity(browserIntent);
                break;
            case R.id.btnNext:
                // The length test accepts an empty password, exactly 5 characters, or 8 and more;
                // lengths 1 to 4, 6 and 7 get the length error.
                ssid = androidx.activity.b_2.b(m_edSSID);
                password = androidx.activity.b_2.b(m_edPwd);
                if (ssid.length() < 1) {
                    Toast.makeText(this, R.string.stralm_InputSSID, Toast.LENGTH_SHORT).show();
                } else if (password.length() <= 0 || password.length() >= 8 || password.length() == 5) {
                    if (!StringChecker.isValid(ssid, false) || !StringChecker.isValid(password, true)) {
                        showToast(getString(R.string.str_invaliddata));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                        String message = String.format(getString(R.string.strask_connect_wifi), ssid, password);
                        builder.setTitle(getString(R.string.app_name)).setMessage(message).setPositiveButton(R.string.str_OK, new a_2(3, this)).setNegativeButton(R.string.str_Cancel, null);
                        AlertDialog dlg = builder.create();
                        // The confirmation dialog is not shown if the activity is already
                        // finishing.
                        if (!isFinishing()) dlg.show();
                    }
                } else {
                    Toast.makeText(this, R.string.stralm_WIFIPwdLenError, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnRefresh:
                startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;
            case R.id.btnSave:
                leaveSetupStep(false);
                break;
            case R.id.ivShowPwd:
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    m_edPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    m_imgShowPWD.setImageResource(R.drawable.password_show);
                } else {
                    m_edPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    m_imgShowPWD.setImageResource(R.drawable.password_hidden);
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, since features
        // must be set before content is added.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_cfg_input);
        // getExtras() must not be null here, so the activity has to be started with extras; 2
        // selects the BLE flow, and every other value leaves only the input form.
        cfgMode = getIntent().getExtras().getInt("cfg_mode", 0);
        pendingSeconds = 0;
        timeoutSeconds = 0;
        ButterKnife.bind(this);
        m_layBLEConfig.setVisibility(View.GONE);
        m_btnSave.setVisibility(View.GONE);
        m_tvNetAndPass.setText(String.format(getString(R.string.str_Step2) + getString(R.string.str_SetPWDaNet), getString(R.string.str_Next)));
        deviceUid = "";
        isConnecting = false;
        // In BLE mode a previous denial is cleared, and below SDK 33 the location request in
        // loadCurrentSsid is marked as already done.
        if (cfgMode == 2) {
            BleP2pManager.getInstance(getApplicationContext()).bleDenied = false;
            permissionRequested = !(Build.VERSION.SDK_INT >= 33);
        } else {
            permissionRequested = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (cfgMode == 2) {
            // An unfinished setup with no timeout running returns to the input panel. Otherwise
            // setupDone is forced true so leaveSetupStep finishes the activity.
            if (!setupDone && timeoutSeconds <= 0) {
                leaveSetupStep(true);
            } else {
                setupDone = true;
                leaveSetupStep(true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadCurrentSsid();

        nvcP2PComm.StartSehP2PDeviceStatus();
        if (cfgMode == 2) {
            // Same test as onPause: an unfinished setup with no timeout running scans again;
            // otherwise the activity is finished as done.
            if (!setupDone && timeoutSeconds <= 0) {
                startBleScan();
            } else {
                setupDone = true;
                leaveSetupStep(true);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (cfgMode == 2) {
            BleP2pManager.getInstance(this);
            // An existing link goes straight to connecting in state 3, otherwise to scanning in
            // state 2; retryTicks is reset before the ticker starts.
            if (hasCamConnection()) {
                startConnecting();
                setupState = 3;
            } else {
                setupState = 2;
                startBleScan();
            }
            retryTicks = 0;
            startTicker();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (cfgMode == 2) {
            BleP2pManager manager = BleP2pManager.getInstance(this);
            // The listener is released only if it is still this activity, so one registered later
            // stays in place.
            if (manager.listener == this) {
                manager.listener = null;
            }

        }
        // Counters and UID are reset so a restart begins fresh, and the ticker is shut down and
        // nulled so startTicker can create another.
        pendingSeconds = 0;
        timeoutSeconds = 0;
        deviceUid = "";
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public final void pushWifiConfig() {
        BleP2pManager manager = BleP2pManager.getInstance(this);
        showStatusText(getString(R.string.str_WIFISetup));

        // With a usable UID the camera is reloaded from scratch and connectRetry records whether
        // the BLE send was accepted; without one, device info is requested instead.
        if (deviceUid.length() > 3) {
            camDevice = null;
            loadCamByUid(deviceUid);
            if (manager.sendWifiConfig(ssid, password)) {
                connectRetry = 5;
            } else {
                connectRetry = 0;
            }
        } else {
            manager.requestDeviceInfo();
        }

        // Independently of the BLE path, an already connected camera also receives the trimmed
        // credentials.
        if (camDevice != null && camDevice.isConnected()) {
            camDevice.setWifiConfig(ssid.trim(), password.trim());
        }
    }

    public final void startTicker() {
        // The guard keeps repeated onStart calls from stacking tickers; the first tick comes after
        // 1 s, then one every second.
        if (scheduler != null) return;
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new l0_2(8, this), 1L, 1L, TimeUnit.SECONDS);
    }

    @Override
    public final void onConnectResult(boolean result, boolean timeout, int retryCount, int maxRetries) {
        // Success posts message 2 after 40 ms. A timeout marks the network failed once retryCount
        // reaches maxRetries and resets retryTicks; a failure without timeout changes nothing.
        if (result) {
            Message msg = Message.obtain();
            msg.what = 2;
            messageHandler.sendMessageDelayed(msg, 40L);
        } else if (timeout) {
            isNetworkFailed = retryCount >= maxRetries;
            retryTicks = 0;
        }
    }

    public final void onSetupResult(boolean success) {
        // setupDone later makes onPause, onResume and the Save button finish the activity instead
        // of returning to the input panel.
        setupDone = success;
        if (setupDone) {
            // Configuration succeeded
            m_lbStatus.setText(getResources().getString(R.string.str_WIFI_SetupOK));
            showStatusText(getResources().getString(R.string.str_WIFI_SetupOK));
            m_prgBar_HDPro.setProgress(0);
            m_btnSave.setVisibility(View.VISIBLE);
            m_btnSave.setText(getString(R.string.str_OK));
            setupState = 7;
            pendingSeconds = 0;
            timeoutSeconds = 0;
        } else {
            // Configuration failed
            setupState = 8;

            // Show error message based on failure type
            if (pwdError) {  // Password error
                showStatusText("WiFi " + getResources().getString(R.string.stralm_PwdError));
                m_lbStatus.setText("WiFi " + getResources().getString(R.string.stralm_PwdError));
            } else {
                // General setup failure
                if (!isNetworkFailed) {
                    m_lbStatus.setText(getResources().getString(R.string.str_BLECannotCnnt));
                } else {
                    m_lbStatus.setText(getResources().getString(R.string.str_WIFI_SetupError));
                }
                showStatusText(getString(R.string.str_CnntTimeout));
            }

            // Both outcomes stop the countdowns and show the Save button, labelled OK on success
            // and Back on failure.
            pendingSeconds = 0;
            timeoutSeconds = 0;
            m_btnSave.setVisibility(View.VISIBLE);
            m_btnSave.setText(getString(R.string.str_Back));
        }
    }
}
