/*
 * Reads a QR code from the live camera or from a picked gallery image and acts on the decoded
 * text. If the surface already exists, onResume opens the camera at once; otherwise surfaceCreated
 * opens it. onPause stops the decode handler and closes the camera driver. Text from either source
 * goes through OnScanBaarcodeGet. When the activity was started with a "start_from" extra, it adds
 * a device from an "@@" share code or opens the device detail screen for an ESN-style UID.
 * Otherwise it returns the text to the caller as the result.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.zxing.CameraManager;
import cn.talrilix.sdk.zxing.InactivityTimer;
import cn.talrilix.sdk.zxing.QREncodeTools;

import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataDevShare;
import com.zenvonia.p2pComm.nvcP2PComm;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Created in initCamera and cleared in onPause, so getHandler returns null while the activity
     * is paused.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Records whether the preview surface exists across pause and resume, so the camera is opened
     * from exactly one of the two paths.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    boolean m_bChangeScrn = false;
    private static final long VIBRATE_DURATION = 200L;

    private TextView txtResult;
    /**
     * A single toast is reused, so a new message replaces the shown text instead of queueing
     * another toast.
     */
    public Toast toast;

    public static final String START_FROM_LIST = "DEV_LIST";

    /**
     * Only null versus non-null matters: it selects between device-adding mode and returning a
     * result.
     */
    String m_strStartFrom;

    public static final int RC_CHOOSE_PHOTO = 0;
    public static final int RC_TAKE_PHOTO = 1;

    ImageView m_imgSelFiles;

    ImageView m_imgBack;

    public void showMsg(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle icicle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);

        // CameraManager must be initialised before initCamera calls
        // CameraManager.get().openDriver.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        txtResult = (TextView) findViewById(R.id.txtResult);


        m_imgSelFiles = (ImageView) findViewById(R.id.btnSelFiles);

        m_imgSelFiles.setOnClickListener(this);


        m_imgBack = (ImageView) findViewById(R.id.btnBack);
        m_imgBack.setOnClickListener(this);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);


        m_strStartFrom = getIntent().getStringExtra("start_from");

        // Asks for camera permission at startup without waiting for the answer before continuing.
        requestTakePhotoPermissions();

    }


    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are cleared on every resume; CaptureActivityHandler receives them as they stand
        // when it is created.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep only plays in normal ringer mode, but vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {

            // The decode handler is stopped before the camera driver is closed, so no decoding
            // runs against a closed camera.
            handler.quitSynchronously();
            handler = null;

        }

        CameraManager.get().closeDriver();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (m_bChangeScrn && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {

        // Releases the inactivity timer and the beep player, which stay alive for the whole
        // activity lifetime.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening fails, a message is shown and no handler is created, so no decoding
            // starts.
            CameraManager.get().openDriver(surfaceHolder, this);

        } catch (Exception ioe) {
            showMsg(getResources().getString(R.string.str_camera_callfail));
            return;
        }
        // Only one handler is created per resume cycle, even if this method runs again.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores repeated creation callbacks so the camera is not opened twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume registers the callback and waits for the new
        // surface.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public static boolean addScanedCamToDevlist(Context context, String strUID) {
        P2PDataDevShare dataDevShare = new P2PDataDevShare();
        // Drops the first two characters (the "@@" prefix checked by the caller): "@@ABC" becomes
        // "ABC". DevShareCode then fills in the UID, name, password and flags.
        dataDevShare.CodeString = strUID.substring(2);
        int nRet = nvcP2PComm.DevShareCode(0, dataDevShare);
        // -2 is reported as a timeout and any other negative value as a failure; the method then
        // returns false.
        if (nRet == -2) {
            Toast.makeText(context, R.string.stralm_oper_timeout, Toast.LENGTH_SHORT).show();
        } else if (nRet < 0) {
            Toast.makeText(context, R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
        } else {
            if (AppCustomize.getInstance(context).UIDCheckOK(dataDevShare.UID)) {
                //添加设备是否已经存在
                P2PCamMng cammng = P2PCamMng.GetInstance();


                // A UID already in the camera manager is rejected, so scanning the same code twice
                // does not add a duplicate.
                if (cammng.HaveCameraThisUID(dataDevShare.UID, -1)) {
                    Toast.makeText(context, R.string.stralm_uid_exists, Toast.LENGTH_SHORT).show();
                } else {
                    BeanCam cam = new BeanCam();
                    cam.setUID(dataDevShare.UID);
                    // An empty shared name leaves the camera's default name and its name-update
                    // flag unchanged.
                    if (dataDevShare.Name.length() > 0) {
                        cam.setName(dataDevShare.Name);
                        cam.setNeedUpdateCamName(false);
                    }

                    cam.setPwd(dataDevShare.AccPwd);
                    // Bit value 1 calls SetDisableChdPwd and bit value 2 calls SetDisableChdCfg;
                    // FunTag 3 sets both.
                    if ((dataDevShare.FunTag & 1) != 0) {
                        cam.SetDisableChdPwd();
                    }
                    if ((dataDevShare.FunTag & 2) != 0) {
                        cam.SetDisableChdCfg();
                    }

                    cammng.setQuickAddP2PCam(false);

                    cammng.UpdateCurrCamInfor(cam);

                    // An open camera list activity, if any, is told to refresh so the new device
                    // appears.
                    CamListActivity actCamList = CamListActivity.getInstance();
                    if (actCamList != null) {
                        actCamList.CameraListChanged();
                    }

                    Toast.makeText(context, context.getString(R.string.str_NewDeviceAdded) + "\t" + dataDevShare.UID, Toast.LENGTH_SHORT).show();
                    // True is returned only on this path, where the device was actually added.
                    return true;

                }
            } else {
                Toast.makeText(context, R.string.stralm_UIDInvalid, Toast.LENGTH_SHORT).show();
            }

        }
        return false;
    }

    /**
     * Returns true once the text has been dispatched, even if adding the device then fails. It
     * returns false only for text that is not recognised in device-list mode.
     */
    boolean OnScanBaarcodeGet(String strResult) {
        if (m_strStartFrom != null) {
            {


                if (strResult.startsWith("@@")) {
                    playBeepSoundAndVibrate();
                    //从设备列表中来，解码处理
                    addScanedCamToDevlist(CaptureActivity.this,strResult);
                    return true;
                } else if (AppCustomize.isEsnUID(strResult)) {
                    playBeepSoundAndVibrate();
                    Intent intent = new Intent(this, CamDetailActivity.class);
                    intent.putExtra("cam", new BeanCam());
                    intent.putExtra("bar_code", strResult);
                    startActivity(intent);
                    return true;
                } else {
                    Toast.makeText(this, R.string.stralm_UIDInvalid, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // With no "start_from" extra, the text goes back to the caller under "bar_code" with
            // RESULT_OK. The callers of this method then finish the activity.
            playBeepSoundAndVibrate();
            Intent intent = new Intent(this, CamDetailActivity.class);
            intent.putExtra("bar_code", strResult);
            setResult(RESULT_OK, intent);
            return true;
        }
        return false;
    }


    /**
     * Called with each decoded frame: it resets the inactivity timer, shows the captured bitmap
     * and handles the text. It finishes whether or not the text was accepted.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();

        viewfinderView.drawResultBitmap(barcode);


        OnScanBaarcodeGet(obj.getText());

        finish();
    }

    private void initBeepSound() {
        // The player is created once; if loading or preparing the beep fails, it stays null and
        // later scans play no sound.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The asset descriptor can be closed once the player has its data source.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION (200 ms) on each accepted scan.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id rather than by reference.
        if (v.getId() == m_imgSelFiles.getId()) {
            requestSelPhotoPermissions();

        } else if (m_imgBack.getId() == v.getId()) {
            finish();
        }
    }

    private void requestTakePhotoPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_TAKE_PHOTO);
        }
    }

    private void requestSelPhotoPermissions() {

        // Below API level 30, the picker opens only if read-storage permission is already granted;
        // otherwise the permission is requested. From API level 30 on, the picker opens directly.
        if (Build.VERSION.SDK_INT < 30) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请读SD卡权限
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_CHOOSE_PHOTO);
            } else {
                choosePhoto();
            }
        } else {
            choosePhotoMediaStore();
        }
    }

    private void choosePhoto() {
        // 打开选择图片的界面
        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    private void choosePhotoMediaStore() {
        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE_PHOTO) {
            // A cancelled pick gives no data or no URI, and the activity stays open for a camera
            // scan.
            if (data == null) {
                return;
            }
            // 获取选中图片的路径
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // The image path is decoded as a QR code. If no path resolves or decoding returns
            // null, nothing happens and the activity stays open.
            String strFilePath = SDCardTool.getFilePathByUri(this, uri);
            if (!TextUtils.isEmpty(strFilePath)) {
                strFilePath = QREncodeTools.DecodeQRCodeFromFile(strFilePath);
                if (strFilePath != null) {
                    OnScanBaarcodeGet(strFilePath);
                    // Once decoded text has been handled, the activity closes, as it does after a
                    // camera scan.
                    finish();
                }
            }


        }
    }

}
