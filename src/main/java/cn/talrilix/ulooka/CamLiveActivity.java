/*
 * Shows one camera's live stream full screen and lets the user drive it. The user can change
 * resolution, brightness and contrast, switch LEDs, pan and tilt by swiping, use presets, take
 * snapshots, record locally, talk back, and play or download cloud records from a timeline.
 * onCreate looks up the CamDevice named by the "cam" extra and finishes at once if none is found,
 * then builds the resolution list and wires every view to this activity as its listener. onStart
 * and onResume start live video and audio; onPause, onStop and onDestroy stop live, recording and
 * cloud play and save a logo snapshot. Deferred or UI-thread work is posted to uiHandler as
 * numbered messages, and a one-second PlayTickTask drives periodic refresh. cloudPlayMode decides
 * whether live video or cloud playback is running.
 */
package cn.talrilix.ulooka;

import a3.CamDevice;
import a3.CamManager;
import a3.CamTaskRunner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.talrilix.sdk.TimeLine.EsnTimeLineView;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.EsnCheckBox;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import l1.PlaybackListener;
import l1.PlayTickTask;
import l1.TimeColorProvider;

import m1.CamRef;
import m1.PrefEntry;
import m1.SnapshotRecord;

import n1.ActivityHandler;
import n1.PlaybackCallback;
import n1.VRRenderer;

import o2.ActivityHelper;

import s1.BarCallback;
import s1.CalendarPopup;
import s1.DateSelectListener;

import y1.AudioFocusListener;
import y1.ConfirmClickListener;
import y1.DialogClickListener;
import y1.PermissionCallback;
import y1.ProgressKeyListener;
import y1.TalkTouchListener;

/**
 * One object serves as click, spinner, seek-bar, touch and gesture listener, as the GL view's
 * callback, as the cloud timeline's bar listener and colour provider, and as the calendar popup's
 * date and dismiss listener. Each handler therefore starts by checking which view or source called
 * it.
 */
public class CamLiveActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, GestureDetector.OnGestureListener, PlaybackCallback, TimeColorProvider, PlaybackListener, BarCallback, PopupWindow.OnDismissListener, DateSelectListener {

    /**
     * Spinner labels, ordered from highest to lowest resolution. selectVideoResolution and
     * syncControlsWithDevice treat the spinner position as an index into this order, so reordering
     * the array changes which resolution a position requests.
     */
    public String[] resolutionNames;
    /**
     * Receives the numbered requests this class posts (7, 8, 11, 12, 15, 16 and 17) and runs them
     * on the UI thread, some after a delay.
     */
    public final ActivityHandler uiHandler = new ActivityHandler(this, 26);
    public int liveState;
    public ArrayAdapter resolutionAdapter;
    public Spinner resolutionSpinner = null;
    public AudioManager audioManager = null;
    public ImageView brightnessIcon;
    public ImageView contrastIcon;
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public ImageView decodeIcon;
    public ImageView smgIcon;
    public ImageView speakerIcon;
    public ImageView talkIcon;
    public ImageView snapshotIcon;
    public ImageView recordIcon;
    public RadioButton recordingRadio = null;

    public int renderMode;
    public Date recordStartDate;

    public ImageView ptzVerticalIcon;
    public ImageView ptzHorizontalIcon;
    public ImageView flipVerticalIcon;
    public ImageView flipHorizontalIcon;
    public FrameLayout liveToolFrame;

    /**
     * toggleToolbar only shows the toolbar while this is above zero and only hides it once it is
     * below one. Every control action reloads it to c_nToolbarToolCountDown (10).
     */
    public int toolbarHideCountdown = 0;
    public ImageView ledIcon;
    public ImageView wrgbLedIcon;
    public ImageView backIcon;
    public ImageView chatIcon;
    public ImageView topMountIcon;
    public ImageView wallMountIcon;
    public ImageView deskMountIcon;
    public ImageView vrModeIcon;

    public LinearLayout ledControlLayout;
    public ImageView ledControlIcon;
    public SeekBar ledSeekBar;

    public LinearLayout brightnessToolLayout;
    public LinearLayout contrastToolLayout;
    public ImageView toolBrightnessIcon;
    public ImageView toolContrastIcon;
    public ImageView toolLedIcon;

    public ImageView presetSaveIcon;
    public ImageView presetGoIcon;
    public LinearLayout presetLayout;
    public TextView presetLabel;
    public Button[] presetButtons = null;
    /**
     * Set to 2 by the save-preset icon and 1 by the go-preset icon. The preset buttons then send
     * PTZ command 13 or 14 with the preset number.
     */
    public int presetMode;

    public CamTaskRunner taskRunner;
    /**
     * Becomes true on the first updateRecordTimer call while the device records and false when
     * recording is stopped. While it is true, onPause leaves the live stream running so the
     * recording continues.
     */
    public boolean recordTimerRunning = false;
    /**
     * Set true in onCreate, onStart and onResume and false in onPause, onStop and onDestroy.
     * volatile makes a change visible to threads other than the UI thread that read it.
     */
    public volatile boolean running;
    public boolean started;

    //录像回放
    public ImageView currentIcon;
    public ImageView closeIcon;
    public ImageView downloadIcon;
    public LinearLayout cloudPlayLayout;
    public ImageView layShowIcon;
    public RelativeLayout currDayLayout;
    public EsnTimeLineView cloudTimeLine;
    public TextView currDayLabel;
    public boolean hasCloudRecords;
    /**
     * Last start time handed to playCloud. seekCloudPlayback compares new times with it, and
     * downloads and calendar cancels resume from it.
     */
    public long cloudPlayTime = 0;
    public TextView cloudTimeLabel;
    public boolean cloudPaused;
    /**
     * True while cloud playback has replaced the live stream. Only switchPlayMode changes it, and
     * it stops the matching stream whenever the value flips.
     */
    public boolean cloudPlayMode;

    public boolean downloading = false;
    public ProgressDialog downloadDialog = null;
    /**
     * Throttles brightness and contrast updates during a drag. onStartTrackingTouch resets it,
     * onProgressChanged skips five changes and sends the sixth, and onStopTrackingTouch always
     * sends the final value.
     */
    public int seekCounter = 0;
    /**
     * True while syncControlsWithDevice moves the spinner and seek bars itself, so onItemSelected
     * and onProgressChanged do not echo those values back to the camera.
     */
    public boolean updatingControls = false;
    /**
     * Set to c_nResolutionSet after the user picks a resolution; while it is non-zero,
     * syncControlsWithDevice leaves the spinner alone. onStart resets it to 0.
     */
    public int resolutionSetCount = 0;

    public TextView liveTimeLabel;
    public TextView fpsLabel;
    public TextView moveDetectLevelLabel;
    public GLESMyCamView liveView;

    public final GestureDetector gestureDetector = new GestureDetector(this);

    public ImageView batteryIcon;

    public int previewState = 0;
    /**
     * Written by onPause when it stops live: bit 0x0001 marks the stop and bit 0x0002 records that
     * audio was on. onResume restores audio from bit 0x0002 and clears the flags.
     */
    public int pauseFlags = 0;
    public int realFps = 0;

    /**
     * Both counters are reset to 0 in onResume. startRecording reads frameCount when realFps is
     * still unknown.
     */
    public int frameCount;
    public int sessionFrames;
    /**
     * Locale default date-time format used for the clock text in liveTimeLabel.
     */
    public final SimpleDateFormat dateTimeFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance();
    public DateTimeTools dateTimeTools;

    public SDCardTool sdCardTool;
    public int snapshotCount = 0;
    public Bitmap lastBitmap = null;
    public String recordFilePath;
    public DBCamStore camStore;
    public PrefEntry prefEntry;
    public EsnCheckBox gpuCheckBox;
    public TextView gpuStatusLabel;

    /**
     * Time of the last single tap that did not complete a double tap. onSingleTapUp treats a
     * second tap within 400 ms of it as a rotation request.
     */
    public long lastTapTime = 0;
    public volatile boolean talking = false;
    public ProgressDialog loadingDialog = null;
    /**
     * True when the "call_win" extra equals "win4". On leaving, this raises
     * CamShow4Activity.needRefresh, and onDestroy then keeps the talk service attached to the
     * peer.
     */
    public boolean launchedFromWin4 = false;
    /**
     * Records which path took the last snapshot. The GL-view path writes asynchronously, so its
     * gallery and toast step is posted as request 12 instead of running at once.
     */
    public boolean usingGpuDecode = false;
    public File snapshotFile = null;
    public Toast toast = null;
    public AppCustomize appCustomize = null;

    /**
     * Points at the running activity from onStart until onStop or onDestroy, and is null
     * otherwise.
     */
    public static CamLiveActivity instance = null;

    public CalendarPopup calendarPopup = null;
    public Date selectedDate = null;
    /**
     * Tells onDismiss whether the calendar closed with a chosen date (true) or through its cancel
     * view (false). It starts as true.
     */
    public boolean dateSelected = true;

    public boolean landscape = false;

    /**
     * Scheduled in onCreate on a daemon Timer to run every 1000 ms after an initial 1000 ms delay.
     */
    public final PlayTickTask refreshTimerTask = new PlayTickTask(13, this);

    public final ProgressKeyListener loadingKeyListener = new ProgressKeyListener(2, this);

    /**
     * Request numbers posted to uiHandler, counted from c_nReqNo_Begin: 12 for a finished GPU
     * snapshot, 16 for a calendar range query and 17 for a calendar selection result.
     */
    private static final int c_nReqNo_Begin = 0;
    private static final int c_nReqNo_Taked_Snapshot = c_nReqNo_Begin + 12;
    private static final int c_nReqNo_Calendar_Range = c_nReqNo_Begin + 16;
    private static final int c_nReqNo_CalendarSel_Result = c_nReqNo_Begin + 17;

    /**
     * Value the toolbar countdown is reloaded to on each user action.
     */
    private static final int c_nToolbarToolCountDown = 10;
    /**
     * Value resolutionSetCount takes after a user resolution change, which blocks automatic
     * spinner syncing.
     */
    private static final int c_nResolutionSet = 10;

    public final AudioFocusListener audioFocusListener = new AudioFocusListener(0);

    /**
     * Playback position captured when the download menu opens, so the chosen download length
     * starts at the paused position.
     */
    public long cloudDownloadTime = 0;
    /**
     * Resolved in onCreate from the CamRef extra. The activity finishes when it is null, so the
     * lifecycle methods use it without checking.
     */
    public CamDevice device;

    /**
     * Decodes the whole byte array at full size (inSampleSize 1). The SoftReference is
     * dereferenced at once, so the caller receives an ordinary reference, or null if decoding
     * failed.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inInputShareable = true;
            options.inPurgeable = true;
            stream = new ByteArrayInputStream(data);
            bitmap = new SoftReference<>(BitmapFactory.decodeStream(stream, null, options)).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Reuses one Toast, so rapid messages replace the shown text instead of queuing behind each
     * other.
     */
    public final void showToast(String tip){
        if(toast==null){
            toast=Toast.makeText(getApplicationContext(),tip,Toast.LENGTH_SHORT);
        }else{
            toast.setText(tip);
        }
        toast.show();
    }

    /* 下载云录像 */
    public final void startDownload(int duration, long curr) {
        device.mediaType.H264VGADevice();
        Date date = new Date();
        date.setTime(curr);
        recordFilePath = sdCardTool.makeMediaPath(device.camRef.devId, "Record", ".avi", date);
        if (device.downloadCloudRecord(curr, duration, recordFilePath, 1) == false) {
            showToast(getString(R.string.str_oper_failed));
            return;
        }
        SnapshotRecord snapshotRecord = new SnapshotRecord();
        snapshotRecord.initRecord(recordFilePath, device.camRef);
        DBCamStore.getInstance(this).addMediaItem(snapshotRecord);
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setIcon(R.drawable.ic_launcher);
        downloadDialog.setTitle(device.camRef.name);
        downloadDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.str_Cancel),
                new DialogClickListener(CamLiveActivity.this, 2));
        // The progress bar runs from 0 to duration, the same count passed to downloadCloudRecord.
        downloadDialog.setMax((int) (duration));
        downloadDialog.setProgress(0);
        downloadDialog.setMessage(getString(R.string.str_Dowmloading));
        downloadDialog.show();
        downloading = true;
    }

    /**
     * The dialog is indeterminate and cannot be cancelled by touch. Its title is the label text,
     * which holds the camera name, and loadingKeyListener handles keys while it is shown.
     */
    public final void showLoading(String str) {
        loadingDialog = ProgressDialog.show(this, moveDetectLevelLabel.getText(), str, true, false, null);
        loadingDialog.setOnKeyListener(loadingKeyListener);
    }

    /**
     * Stops the device download and clears the flag. The success toast appears only if a progress
     * dialog was open. Playback then resumes at cloudPlayTime, the position that showDownloadMenu
     * paused.
     */
    public final void finishDownload() {
        downloading = false;
        device.stopCloudDownload();
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
            showToast(getString(R.string.str_oper_ok));
        }
        seekCloudPlayback(cloudPlayTime);
    }

    @Override
    public final void requestCalendarRange(int y, int m) {
        showToast(getString(R.string.str_wait_calendar));
        Message msg = Message.obtain();
        msg.what = c_nReqNo_Calendar_Range;
        msg.arg1 = y;
        msg.arg2 = m;
        uiHandler.sendMessage(msg);
    }

    /**
     * Requests the opposite orientation. The resulting configuration change reaches
     * onConfigurationChanged, which refreshes landscape through updateOrientation.
     */
    public final void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Acts only when the countdown agrees with the change. From hidden it refreshes the device
     * controls and shows the toolbar only if the countdown is positive. From visible it hides the
     * toolbar, tool panels and preset row only once the countdown is below one. Calling it with
     * countdown 10 while the toolbar is visible changes nothing.
     */
    public final void toggleToolbar() {
        if (liveToolFrame.getVisibility() == View.GONE) {
            if (toolbarHideCountdown > 0) {
                updateDeviceControls();
                liveToolFrame.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbarHideCountdown < 1) {
                liveToolFrame.setVisibility(View.GONE);
                showToolPanel(0);
                presetLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On a change into cloud mode, it stops recording and live video. On a change back, it stops
     * cloud play, moves the timeline to now and restores audio from the camera's sound setting.
     * Whenever the final mode is cloud, even without a change, it attaches the peer to the talk
     * service and plays from playTime. A call with false while already live does nothing.
     */
    public final void switchPlayMode(long playTime, boolean bCpMode) {
        Log.d("P2PLiveCam", "SwitchToCloudPlay " + bCpMode + " , tmv:" + playTime);
        if (cloudPlayMode != bCpMode) {
            cloudPlayMode = bCpMode;
            if (cloudPlayMode) {
                device.stopRecord();
                device.stopLive(false);
            } else {
                device.stopCloudPlay();
                cloudTimeLine.setCurrentTimeMillis(System.currentTimeMillis());
                device.setAudioOn(true, device.camRef.isSoundEnabled());
            }
        }
        if (cloudPlayMode) {
            P2PCommSev commSev = P2PCommSev.instance;
            if (commSev != null) {
                commSev.attachPeer(device.peerHandle);
            }
            device.playCloud(playTime);
            cloudPlayTime = playTime;
            Log.i("Cloud", "--------CloudPlayThisTime...m_nCurrCloudPlayTmv:" + cloudPlayTime);
        }
    }

    /* 启动云录像回放 */
    public final void seekCloudPlayback(long timeMillis) {
        long currTime = System.currentTimeMillis();
        if (!cloudPlayMode) {
            if (timeMillis == cloudPlayTime) timeMillis = currTime;
        }
        switchPlayMode(timeMillis, (timeMillis < currTime - 25 * 1000));
        cloudPaused = false;
    }

    public final void refreshRecordTimer() {
        // Runs when the timer is not yet running or the device reports its recording as alive. If
        // the timer runs but recording is no longer alive, the badge is left as it is.
        if (!recordTimerRunning || device.isRecordingAlive()) {
            if (device.recording) {
                recordingRadio.setVisibility(View.VISIBLE);
                updateRecordTimer();
            } else {
                recordingRadio.setVisibility(View.GONE);
                recordTimerRunning = false;
            }
        }
    }

    /**
     * The day number is always updated; the clock text is only written in portrait.
     */
    public final void updateCloudTimeLabel(long millis) {
        currDayLabel.setText("" + DateTimeTools.getDayOfMonth(millis));
        if (!landscape) {
            cloudTimeLabel.setText(DateTimeTools.formatTime(millis));
        }
    }

    @Override
    public final int getTimeItemColor(int index, long timeMillis) {
        int color = -1;
        if (device != null && device.isCloudSupported(true)) {
            int recInfo = device.getCloudRecInfo(index, timeMillis);
            if (recInfo >= 0) {
                // 高 16 位为录像类型标志
                int recType = recInfo >> 16;
                color = (recType & 1) > 0 ? -211258 : (recType & 2) > 0 ? -5984 : -1644826;
            }
        }
        return color;
    }

    /**
     * Redraws light controls from device.ctlStatus. The SMG icon appears only when supported and
     * shows its closed or open state. The WRGB icon is always hidden here. The IR icon reflects
     * IRLED_Opened. The tool LED icon prefers PWM0 control, and also moves ledSeekBar to the
     * stored level, before falling back to the all-switch.
     */
    public final void updateLedControls() {
        if (device == null) return;
        if (!device.ctlStatus.ISSupportSMGSw()) {
            smgIcon.setVisibility(View.GONE);
        } else {
            smgIcon.setVisibility(View.VISIBLE);
            smgIcon.setImageResource(device.ctlStatus.ISSMGClosed() ? R.drawable.btn_smg : R.drawable.btn_smg_a);
        }

        //灯光
        wrgbLedIcon.setVisibility(View.GONE);
        if (device.ctlStatus.SupportLedCtl()) {
            if (device.ctlStatus.IRLED_Opened == 0)
                ledIcon.setImageResource(R.drawable.led_off);
            else
                ledIcon.setImageResource(R.drawable.led_on);
            ledIcon.setVisibility(View.VISIBLE);
        } else {
            ledIcon.setVisibility(View.GONE);
        }
        if (device.ctlStatus.SupportLedPwm0()) {
            toolLedIcon.setVisibility(View.VISIBLE);
            ledSeekBar.setProgress(device.ctlStatus.getLedPwm0Value());
            ledControlIcon.setImageResource(device.ctlStatus.isLedPwm0Opened() ? R.drawable.btn_led_o : R.drawable.btn_led_c);
            toolLedIcon.setImageResource(device.ctlStatus.isLedPwm0Opened() ? R.drawable.btn_led_o : R.drawable.btn_led_c);
        } else if (device.ctlStatus.SupportLedAllSwitch()) {
            toolLedIcon.setVisibility(View.VISIBLE);
            toolLedIcon.setImageResource(device.ctlStatus.LEDAllSwitchIsClosed() ? R.drawable.btn_led_c : R.drawable.btn_led_o);
        } else {
            toolLedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes toolbar icons from the device's capability and function flags, then LEDs through
     * updateLedControls. Preset icons stay visible only when both devCaps and funcStatus report
     * PTZ. This method only hides the speaker, talk and PTZ-rotate icons; it never shows them
     * again.
     */
    public final void updateDeviceControls() {
        if (device == null) return;
        if (device.funcStatus.isSupportCamFunMic() == false) {
            if (speakerIcon != null)
                speakerIcon.setVisibility(View.GONE);
        }
        AppCustomize.getInstance(this);
        if (device.devCaps.isSupportPTZ()) {
            presetGoIcon.setVisibility(View.VISIBLE);
            presetSaveIcon.setVisibility(View.VISIBLE);
        } else {
            presetGoIcon.setVisibility(View.GONE);
            presetSaveIcon.setVisibility(View.GONE);
        }
        if (device.funcStatus.isSupportCamFunPTZ() == false) {
            presetGoIcon.setVisibility(View.GONE);
            presetSaveIcon.setVisibility(View.GONE);
        }

        if (device.funcStatus.isSupportCamFunSpk() == false) {
            talkIcon.setVisibility(View.GONE);
        }
        if (device.isAudioOn()) {
            speakerIcon.setImageResource(R.drawable.voc_1);
        } else {
            speakerIcon.setImageResource(R.drawable.voc_0);
        }

        // The talk icon shows its active image while the hold-to-talk chat button is on screen.
        if (chatIcon != null) {
            if (chatIcon.getVisibility() == View.GONE) {
                talkIcon.setImageResource(R.drawable.mic_0);
            } else {
                talkIcon.setImageResource(R.drawable.mic_1);
            }
        }
        if (device.recording) {
            recordIcon.setImageResource(R.drawable.live_recing);
        } else {
            recordIcon.setImageResource(R.drawable.live_rec);
        }
        if (device.funcStatus.isSupportCamFunPTZ()) {
            AppCustomize.getInstance(this);
        } else {
            ptzHorizontalIcon.setVisibility(View.GONE);
            ptzVerticalIcon.setVisibility(View.GONE);
        }

        updateLedControls();
    }

    /**
     * Mode 2 reads the sleep-camera battery rate; any other mode reads batteryLevel, and a
     * negative level hides the icon. Thresholds: 80 and up is full, then 60, 40 and 20, and below
     * 20 is the lowest icon. Example: BatRate 65 selects battery_80.
     */
    public final void updateBatteryIcon(int i) {
        int nShowVlt = i;
        //有效电池不能电压很低，超过1000,认为有误
        if (nShowVlt == 2 && device.batteryInfo.BatVlt < 1000 && device.batteryVoltage > 1000) {
            nShowVlt = 1;
        }
        int nBatVlt;
        if (nShowVlt == 2) {
            batteryIcon.setVisibility(View.VISIBLE);
            nBatVlt = device.batteryInfo.BatRate;
        } else {
            if (device.batteryLevel < 0) {
                batteryIcon.setVisibility(View.GONE);
                return;
            }
            batteryIcon.setVisibility(View.VISIBLE);
            nBatVlt = device.batteryLevel;
        }
        if (nBatVlt >= 80) {
            batteryIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.battery_100));
        } else if (nBatVlt >= 60) {
            batteryIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.battery_80));
        } else if (nBatVlt >= 40) {
            batteryIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.battery_60));
        } else if (nBatVlt >= 20) {
            batteryIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.battery_40));
        } else {
            batteryIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.battery_20));
        }
    }

    /**
     * Transient focus is requested only while music is playing, and failure is reported only in
     * that case. With no music active, it returns true without requesting focus.
     */
    public final boolean requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isMusicActive() && audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            showToast(getString(R.string.str_FailureMusicOff));
            return false;
        }
        return true;
    }

    /**
     * Clears talking at once, but request 8 is posted 800 ms later, so the talk controls stay on
     * screen briefly after release.
     */
    public final void scheduleTalkStop() {
        //关闭喊话控件
        talking = false;
        Message msg = Message.obtain();
        msg.what = 8;
        uiHandler.sendMessageDelayed(msg, 800);
    }

    /**
     * Chooses the recording frame rate: realFps is capped at 25, and any value of 10 or below, or
     * 31 and above, becomes 20. Example: realFps 15 records at 15; realFps 0 or 8 records at 20.
     * When realFps is 0 and frames were counted, it is first set to 1, which the check then turns
     * into 20.
     */
    public final void startRecording() {
        device.mediaType.H264VGADevice();
        recordFilePath = sdCardTool.makeMediaPath(device.camRef.devId, "Record", ".avi", new Date());
        String snapshotFile = recordFilePath + ".jpg";
        if (realFps == 0) {
            int nFrames = frameCount;
            if (nFrames > 0) {
                realFps = 0 / nFrames + 1;
            }
        }
        if (realFps > 25) {
            realFps = 25;
        }
        int nFps = realFps;
        int nRecFps;
        if (nFps <= 10 || nFps >= 31) {
            Log.i("CamLive", "Real Fps--->return 20!");
            nRecFps = 20;
        } else {
            Log.i("CamLive", "Real Fps--->m_nRealFps:" + realFps);
            nRecFps = realFps;
        }
        // On success the record is stored in the media list. A silent snapshot is then saved
        // beside it as path + ".jpg". If startRecord fails, nothing is shown.
        if (device.startRecord(1, nRecFps, recordFilePath)) {
            SnapshotRecord item = new SnapshotRecord();
            item.initRecord(recordFilePath, device.camRef);
            DBCamStore.getInstance(this).addMediaItem(item);
            takeSnapshot(snapshotFile, false);
            showToast(getResources().getString(R.string.strinfo_RecStart));
        }
    }

    /**
     * With decode mode 2, the GL view takes the picture, and the call is refused while a previous
     * one is pending. Otherwise the device takes it, and with no device the result is false. Only
     * prompted calls add a media entry and notify the user. Device snapshots go to the gallery at
     * once; GL snapshots are finished by request 12 after 200 ms. Unprompted calls (record
     * thumbnail, camera logo) only write the file.
     */
    public final boolean takeSnapshot(String str, boolean prompt) {
        boolean result = false;
        if (nvcP2PComm.m_nDecodeMode == 2) {
            if (liveView.getPendingSnapshotCount() > 0) {
                result = false;
                if (prompt) {
                    showToast(getResources().getString(R.string.str_FastOperations));
                }
            } else {
                result = liveView.takeSnapshot(str);
                usingGpuDecode = true;
            }
        } else if (device != null) {
            result = device.snapshot(str);
            usingGpuDecode = false;
        }
        if (result) {
            if (prompt) {
                SnapshotRecord item = new SnapshotRecord();
                item.initSnapshot(str, device.camRef);
                DBCamStore.getInstance(this).addMediaItem(item);
                if (usingGpuDecode == false) {
                    sdCardTool.addToGallery(1, str);
                    showToast(getResources().getString(R.string.strinfo_SnapshotSave));
                } else {
                    snapshotFile = new File(str);
                    Message msg = Message.obtain();
                    msg.what = c_nReqNo_Taked_Snapshot;
                    uiHandler.sendMessageDelayed(msg, 200);
                }
            }
            result = true;
        }
        return result;
    }


    /**
     * Mirrors the device's current video state into the controls unless the user set a resolution
     * recently. For HD devices, width over 1000 gives index 0, height under 400 gives the last
     * index, and otherwise index 1 or 2 depends on the list length and encode mode. For non-HD
     * devices the thresholds are width 400 and 200. Example: 1280x720 selects 0. Brightness and
     * contrast are copied only when within 0..100.
     */
    public final void syncControlsWithDevice() {
        if (device == null) return;
        updatingControls = true;
        try {
            if (resolutionSetCount == 0) {
                if (device.mediaType.ISHDH264Device()) {
                    if (device.mediaType.vdFrame_Width > 1000) {
                        resolutionSpinner.setSelection(0);
                    } else if (device.mediaType.vdFrame_Height < 400) {
                        resolutionSpinner.setSelection(resolutionNames.length - 1);
                    } else if (resolutionNames.length == 3) {
                        resolutionSpinner.setSelection(1);
                    } else if (device.mediaType.vdFrame_EncodeModeIdx < 2) {
                        resolutionSpinner.setSelection(1);
                    } else {
                        resolutionSpinner.setSelection(2);
                    }
                } else {
                    if (device.mediaType.vdFrame_Width >= 400) {
                        resolutionSpinner.setSelection(0);
                    } else if (device.mediaType.vdFrame_Width >= 200) {
                        resolutionSpinner.setSelection(1);
                    } else {
                        resolutionSpinner.setSelection(2);
                    }
                }
            }
            int brightness = device.mediaType.vdFrame_Brightness;
            if (brightness >= 0 && brightness <= 100) {
                brightnessSeekBar.setProgress(brightness);
            }
            int contrast = device.mediaType.vdFrame_Contrast;
            if (contrast >= 0 && contrast <= 100) {
                contrastSeekBar.setProgress(contrast);
            }
        } finally {
            updatingControls = false;
        }
    }

    /**
     * The start time is taken on the first call while recording, so the elapsed time counts from
     * when this activity first saw the recording. Example: 3725 s elapsed shows 01:02:05.
     */
    public final void updateRecordTimer() {
        if (device == null) return;
        if (!device.recording) return;
        if (recordTimerRunning == false) {
            recordTimerRunning = true;
            recordStartDate = new Date();
        }
        Date localdate = new Date();
        long elapsedSec = (localdate.getTime() - recordStartDate.getTime()) / 1000;
        int h = (int) (elapsedSec / 3600);
        int m = (int) ((elapsedSec % 3600) / 60);
        int s = (int) ((elapsedSec % 3600) % 60);
        recordingRadio.setText(String.format("%02d:%02d:%02d", h, m, s));
    }

    /**
     * Movement under 10 px on both axes, when bClick allows it, counts as a tap and posts request
     * 7. Otherwise any active talk is stopped, and the larger axis decides pan or tilt. Equal
     * deltas count as vertical.
     */
    public final void handleSwipeGesture(int x1, int y1, int x2, int y2, boolean bClick) {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        if (dx < 10 && dy < 10 && bClick) {
            Message msg = Message.obtain();
            msg.what = 7;
            uiHandler.sendMessage(msg);
            return;
        }
        if (chatIcon.getVisibility() == View.VISIBLE && device.isTalking()) {
            scheduleTalkStop();
        }

        int speed = 1;
        if (dx > dy) {
            speed = dy / dx;
        } else if (dy > 0) {
            speed = dx / dy;
        }
        // The speed sent is 2 unless the dominant delta divided by 20 is at least 2. Example: dx
        // 150, dy 30, finger moving left (x1 > x2) gives speed 7 and command 4; dx 30 gives speed
        // 2.
        speed = 2;

        if (dx > dy) { //左右滑动
            int s = (int) (Math.abs((float) dx) / 20);
            if (s >= 2) {
                speed = s;
            }
            if (x1 > x2) {
                device.sendPtzCmd(4, speed);
            } else {
                device.sendPtzCmd(5, speed);
            }
        } else {
            int s = (int) (Math.abs((float) dy) / 20);
            if (s >= 2) {
                speed = s;
            }
            if (y1 > y2) { //上下滑动
                device.sendPtzCmd(2, speed);
            } else {
                device.sendPtzCmd(3, speed);
            }
        }
    }

    /**
     * Maps a spinner position to a device resolution request and returns false for out-of-range
     * positions or a missing device. For HD devices, index 0 is 1080p or 720p mode 2 and 1 and 2
     * are 960x540 or 640x480 in modes 1 and 3. Index 3 uses setResolution at 640x360 or 320x240.
     * Non-HD devices get 640x480, 320x240 or 160x120.
     */
    public final boolean selectVideoResolution(int resolutionIndex) {
        if (resolutionIndex < 0 || resolutionIndex >= resolutionNames.length) return false;
        if (device == null) return false;
        boolean result = false;
        Log.d("CamLiveActivity", "SelectrVideoResultion :" + resolutionIndex);
        if (device.mediaType.ISHDH264Device()) {
            // With a three-entry list, position 0 maps to case 1, so position 2 reaches case 3.
            if (resolutionNames.length == 3) { //这一种分辨率列表和索引对应不一致
                resolutionIndex++;
            }
            switch (resolutionIndex) {
                case 0:
                    if (device.mediaType.ISFullHDDevice()) {
                        result = device.setResolutionMode(1920, 1080, 2);
                    } else {
                        result = device.setResolutionMode(1280, 720, 2);
                    }
                    break;
                case 1:
                    if (device.mediaType.isCam16X9ResluCam()) {
                        result = device.setResolutionMode(960, 540, 1);
                    } else {
                        result = device.setResolutionMode(640, 480, 1);
                    }
                    break;
                case 2:
                    if (device.mediaType.isCam16X9ResluCam()) {
                        result = device.setResolutionMode(960, 540, 3);
                    } else {
                        result = device.setResolutionMode(640, 480, 3);
                    }
                    break;
                case 3:
                    if (device.mediaType.isCam16X9ResluCam()) {
                        result = device.setResolution(640, 360);
                    } else {
                        result = device.setResolution(320, 240);
                    }
                    break;
            }
        } else {
            int widthCmd = 320, heightCmd = 240;
            switch (resolutionIndex) {
                case 0:
                    widthCmd = 640;
                    heightCmd = 480;
                    break;
                case 1:
                    widthCmd = 320;
                    heightCmd = 240;
                    break;
                default:
                    widthCmd = 160;
                    heightCmd = 120;
                    break;
            }
            result = device.setResolution(widthCmd, heightCmd);
        }
        return result;
    }

    /**
     * Each panel becomes visible only if it is the requested one and was not already shown, so
     * repeating a mode closes that panel and mode 0 closes all three.
     */
    public final void showToolPanel(int mode) {
        brightnessToolLayout.setVisibility((mode != 1 || brightnessToolLayout.isShown()) ? View.GONE : View.VISIBLE);
        contrastToolLayout.setVisibility((mode != 2 || contrastToolLayout.isShown()) ? View.GONE : View.VISIBLE);
        ledControlLayout.setVisibility((mode != 3 || ledControlLayout.isShown()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends the zoom factor when zoomed in. Example: scale 1.5 shows "name   X 1.50".
     */
    public final void updateTimeLabels() {
        Date now = new Date();
        liveTimeLabel.setText(dateTimeFormat.format(now));
        if (device != null) {
            float scale = liveView.getCurrScaleRate();
            if (scale > 1.0f) {
                moveDetectLevelLabel.setText(String.format("%s   X %.2f", device.camRef.name, scale));
            } else {
                moveDetectLevelLabel.setText(device.camRef.name);
            }
        }
    }

    /**
     * Works only during cloud playback. It remembers the current position, pauses playback and
     * offers 10, 5, 3 or 1 as download lengths. Item clicks go to DialogClickListener code 0 and
     * Cancel to code 1.
     */
    private void showDownloadMenu() {
        if (cloudPlayMode == false) {
            showToast(this.getString(R.string.str_SelDownloadStartTime));
            return;
        }
        cloudDownloadTime = cloudPlayTime;
        device.pauseCloudPlay();
        String[] downloadMenu = new String[]{
                String.format(getString(R.string.str_Dowmload_CloudMnu), 10),
                String.format(getString(R.string.str_Dowmload_CloudMnu), 5),
                String.format(getString(R.string.str_Dowmload_CloudMnu), 3),
                String.format(getString(R.string.str_Dowmload_CloudMnu), 1)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(device.camRef.name);
        builder.setItems(downloadMenu, new DialogClickListener(CamLiveActivity.this, 0));
        builder.setNegativeButton(getResources().getString(R.string.str_Cancel), new DialogClickListener(CamLiveActivity.this, 1));
        builder.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * On press, audio focus is requested and talk started. On failure, the device's last error is
     * toasted; on success, the talk service is paused and the pressed image shown. On release,
     * talk stops through scheduleTalkStop. Other actions such as move or cancel are ignored.
     */
    public final void handleTalkTouch(MotionEvent motion) {
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            requestAudioFocus();
            if (device.setTalk(true, false) == false) {
                showToast(device.getLastErrorText());
            } else {
                P2PCommSev commSev = P2PCommSev.instance;
                if (commSev != null) {
                    commSev.setPaused(true);
                }
                talking = true;
                chatIcon.setImageResource(R.drawable.btn_talk1);
            }
        } else if (motion.getAction() == MotionEvent.ACTION_UP) {
            scheduleTalkStop();
        }
    }

    /**
     * landscape changes only for landscape or portrait configurations; any other value keeps the
     * previous flag. The flag is also pushed to the device.
     */
    public final void updateOrientation() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        if (device != null) {
            device.setLandscape(landscape);
        }
        WindowManager winManager = this.getWindowManager();
        winManager.getDefaultDisplay().getWidth();
        winManager.getDefaultDisplay().getHeight();
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            Log.i("CheckView", "--------------onConfigurationChanged");
            updateOrientation();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);      //全屏

        appCustomize = AppCustomize.getInstance(this);

        setContentView(R.layout.activity_cam_live);

        sdCardTool = new SDCardTool(this);
        dateTimeTools = new DateTimeTools(this);
        CamRef ref = (CamRef) getIntent().getSerializableExtra("cam");
        if (ref.camId == 0) {
            device = null;
        } else {
            device = CamManager.getInstance().getCamera(ref.camId);
        }
        if (device == null) {
            finish();
            return;
        }

        if (device != null) {
            device.resetLiveStats();
            device.requestDevStatus();
            device.initLive();
            SDCardTool.ensureCamDir(device.camRef.devId);
            AppCustomize.getDefault();
            // Without the full-HD remark, labels are literal sizes chosen by device class. With
            // it, HD devices get localized quality names, four entries each, and others get three.
            if (device.funcStatus.isDeviceSupportFullHDRemark() == false) {
                if (device.mediaType.isHD2k4kDevice() == true) {
                    resolutionNames = new String[]{"4K", "2K", "1080p", "720p"};
                } else if (device.mediaType.ISHDH264Device() == true) {
                    if (device.mediaType.isCam16X9ResluCam()) {
                        resolutionNames = new String[]{"1080p", "960p", "720p", "640p"};
                    } else if (device.mediaType.isVRCam()) {
                        resolutionNames = new String[]{"1296p", "720p", "640p", "480p"};
                    } else {
                        resolutionNames = new String[]{"1080p", "720p", "640p", "480p"};
                    }
                } else {
                    AppCustomize.getDefault();
                    resolutionNames = new String[]{"720p", "640p", "480p"};
                }
            } else if (device.mediaType.ISHDH264Device() == true) {
                AppCustomize.getDefault();
                if (device.mediaType.ISFullHDDevice() || device.funcStatus.isDeviceSupportFullHDRemark()) {
                    resolutionNames = new String[]{getString(R.string.str_resu_FullHD),
                            getString(R.string.str_resu_HD),
                            getString(R.string.str_resu_Middle),
                            getString(R.string.str_resu_Low)};
                } else {
                    resolutionNames = new String[]{getString(R.string.str_resu_HD),
                            getString(R.string.str_resu_High),
                            getString(R.string.str_resu_Middle),
                            getString(R.string.str_resu_Low)};
                }
            } else {
                resolutionNames = new String[]{
                        getString(R.string.str_resu_High),
                        getString(R.string.str_resu_Middle),
                        getString(R.string.str_resu_Low)};
            }
        }
        recordTimerRunning = false;

        liveState = 0;

        moveDetectLevelLabel = (TextView) findViewById(R.id.lbMoveDetLevel);
        liveTimeLabel = (TextView) findViewById(R.id.lbLiveTime);
        fpsLabel = (TextView) findViewById(R.id.lbLiveFps);
        fpsLabel.setText("");
        fpsLabel.setGravity(Gravity.LEFT);
        batteryIcon = (ImageView) findViewById(R.id.imgBattery);
        liveView = (GLESMyCamView) findViewById(R.id.liveImgView);
        liveView.setOnClickListener(this);
        liveView.setLongClickable(true);
        liveView.setRenderIndex(0);
        liveView.callback = this;
        liveView.setBackGrdColor(0xFF000000);

        recordingRadio = (RadioButton) findViewById(R.id.rdRecing);
        recordingRadio.setVisibility(View.GONE);

        WindowManager windowManager = this.getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        gestureDetector.setIsLongpressEnabled(true);
        resolutionSpinner = (Spinner) findViewById(R.id.selLiveResolution);
        brightnessIcon = (ImageView) findViewById(R.id.imgLiveBrt);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sekLiveBrt);
        contrastIcon = (ImageView) findViewById(R.id.imgLiveCst);
        contrastSeekBar = (SeekBar) findViewById(R.id.sekLiveCst);
        decodeIcon = (ImageView) findViewById(R.id.imgDecode);
        smgIcon = (ImageView) findViewById(R.id.imgSMG);
        speakerIcon = (ImageView) findViewById(R.id.imgLiveSpk);
        snapshotIcon = (ImageView) findViewById(R.id.imgLiveSnapshot);
        recordIcon = (ImageView) findViewById(R.id.imgLiveRec);
        talkIcon = (ImageView) findViewById(R.id.imgLiveTalk);
        ledIcon = (ImageView) findViewById(R.id.imgLed);
        wrgbLedIcon = (ImageView) findViewById(R.id.imgWRGBLed);
        ledControlLayout = (LinearLayout) findViewById(R.id.layLedCtl);
        ledControlIcon = (ImageView) findViewById(R.id.imgLedCtl);
        ledControlIcon.setOnClickListener(this);
        ledSeekBar = (SeekBar) findViewById(R.id.sekLed);
        ledSeekBar.setOnSeekBarChangeListener(this);
        ledControlLayout.setVisibility(View.GONE);
        brightnessToolLayout = (LinearLayout) findViewById(R.id.layToolBrt);
        contrastToolLayout = (LinearLayout) findViewById(R.id.layToolCst);
        brightnessToolLayout.setVisibility(View.GONE);
        contrastToolLayout.setVisibility(View.GONE);

        wrgbLedIcon.setVisibility(View.GONE);

        resolutionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, resolutionNames);
        resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resolutionSpinner.setAdapter(resolutionAdapter);
        resolutionSpinner.setOnItemSelectedListener(this);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);

        toolBrightnessIcon = (ImageView) findViewById(R.id.imgLiveToolBrt);
        toolContrastIcon = (ImageView) findViewById(R.id.imgLiveToolCst);
        toolLedIcon = (ImageView) findViewById(R.id.imgLedToolCtl);
        toolLedIcon.setVisibility(View.GONE);
        toolBrightnessIcon.setOnClickListener(this);
        toolContrastIcon.setOnClickListener(this);
        toolLedIcon.setOnClickListener(this);
        moveDetectLevelLabel.setVisibility(View.GONE);
        liveTimeLabel.setVisibility(View.GONE);
        presetGoIcon = (ImageView) findViewById(R.id.imgPresetGo);
        presetSaveIcon = (ImageView) findViewById(R.id.imgPresetSave);
        presetGoIcon.setOnClickListener(this);
        presetSaveIcon.setOnClickListener(this);
        presetLayout = (LinearLayout) findViewById(R.id.layPreset);
        presetLabel = (TextView) findViewById(R.id.lbPreset);
        presetButtons = new Button[6];
        presetButtons[0] = (Button) findViewById(R.id.btnPreset1);
        presetButtons[1] = (Button) findViewById(R.id.btnPreset2);
        presetButtons[2] = (Button) findViewById(R.id.btnPreset3);
        presetButtons[3] = (Button) findViewById(R.id.btnPreset4);
        presetButtons[4] = (Button) findViewById(R.id.btnPreset5);
        presetButtons[5] = (Button) findViewById(R.id.btnPreset6);
        presetButtons[0].setOnClickListener(this);
        presetButtons[1].setOnClickListener(this);
        presetButtons[2].setOnClickListener(this);
        presetButtons[3].setOnClickListener(this);
        presetButtons[4].setOnClickListener(this);
        presetButtons[5].setOnClickListener(this);
        presetLayout.setVisibility(View.GONE);

        brightnessIcon.setOnClickListener(this);
        contrastIcon.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
        decodeIcon.setOnClickListener(this);
        smgIcon.setOnClickListener(this);
        snapshotIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        ledIcon.setOnClickListener(this);
        wrgbLedIcon.setOnClickListener(this);

        cloudPlayLayout = (LinearLayout) findViewById(R.id.layCloudPlay);
        RelativeLayout cloudTmlLayout = (RelativeLayout) findViewById(R.id.layCloudTimeLine);
        currDayLayout = (RelativeLayout) findViewById(R.id.layCurrDay);
        closeIcon = (ImageView) findViewById(R.id.imgClose);
        currentIcon = (ImageView) findViewById(R.id.imgCurrent);
        downloadIcon = (ImageView) findViewById(R.id.imgCldDowmload);
        closeIcon.setOnClickListener(this);
        currentIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        cloudTimeLabel = (TextView) findViewById(R.id.lbCurrCloudTime);

        currDayLayout.setOnClickListener(this);
        cloudTimeLine = (EsnTimeLineView) findViewById(R.id.tml_CloudPlay);
        layShowIcon = (ImageView) findViewById(R.id.imgLayShow);
        layShowIcon.setOnClickListener(this);
        flipVerticalIcon = (ImageView) findViewById(R.id.imgLiveFlipV);
        flipHorizontalIcon = (ImageView) findViewById(R.id.imgLiveFlipH);
        flipVerticalIcon.setOnClickListener(this);
        flipHorizontalIcon.setOnClickListener(this);

        chatIcon = (ImageView) findViewById(R.id.btnChat);
        talkIcon.setOnClickListener(this);
        chatIcon.setOnTouchListener(new TalkTouchListener(this));
        chatIcon.setVisibility(View.GONE);

        currDayLabel = (TextView) findViewById(R.id.lbCurrDay);
        currDayLabel.setText("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        liveToolFrame = (FrameLayout) findViewById(R.id.frmLiveTool);
        ptzHorizontalIcon = (ImageView) findViewById(R.id.imgLivePTZRH);
        ptzVerticalIcon = (ImageView) findViewById(R.id.imgLivePTZRV);
        topMountIcon = (ImageView) findViewById(R.id.imgLiveTopMount);
        wallMountIcon = (ImageView) findViewById(R.id.imgLiveWallMount);
        deskMountIcon = (ImageView) findViewById(R.id.imgLiveDeskMount);
        vrModeIcon = (ImageView) findViewById(R.id.imgSwitchVRMode);
        backIcon = (ImageView) findViewById(R.id.imgLiveBack);
        ptzHorizontalIcon.setOnClickListener(this);
        ptzVerticalIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        topMountIcon.setOnClickListener(this);
        wallMountIcon.setOnClickListener(this);
        deskMountIcon.setOnClickListener(this);
        vrModeIcon.setOnClickListener(this);

        // VR cameras hide the pan, tilt and flip buttons; other cameras hide the mount and VR-mode
        // buttons.
        if (device.mediaType.isVRCam()) {
            ptzHorizontalIcon.setVisibility(View.GONE);
            ptzVerticalIcon.setVisibility(View.GONE);
            flipHorizontalIcon.setVisibility(View.GONE);
            flipVerticalIcon.setVisibility(View.GONE);
        } else { //非VR设备不需要显示这几个按钮
            topMountIcon.setVisibility(View.GONE);
            wallMountIcon.setVisibility(View.GONE);
            deskMountIcon.setVisibility(View.GONE);
            vrModeIcon.setVisibility(View.GONE);
        }

        if (device != null) {
            moveDetectLevelLabel.setText(device.camRef.name);
            device.requestMediaParams();
            device.requestVideoParams();
            device.requestLedStatus();
            device.requestSMGStatus();
            // Without cloud support, the cloud panel and its reopen icon are hidden. With it, this
            // activity listens to the timeline and colours its items through getTimeItemColor,
            // starting at the current time.
            if (!device.isCloudSupported(true)) {
                cloudPlayLayout.setVisibility(View.GONE);
                layShowIcon.setVisibility(View.GONE);
                hasCloudRecords = false;
            } else {
                layShowIcon.setVisibility(View.GONE);
                hasCloudRecords = true;
                cloudTimeLine.setOnBarMoveListener(this);
                cloudTimeLine.setOnBarTimeItemDraw(this);
                cloudTimeLine.setCurrentTimeMillis(System.currentTimeMillis());
            }
        } else {
            hasCloudRecords = false;
            moveDetectLevelLabel.setText("");
            cloudTimeLine.setVisibility(View.GONE);
        }
        updateTimeLabels();
        // With the countdown still 0, toggleToolbar hides the toolbar if the layout shows it and
        // otherwise leaves it hidden.
        syncControlsWithDevice();
        toggleToolbar();
        if (device.funcStatus.isSupportCamSleepMode()) {
            updateBatteryIcon(2);
        }

        // Daemon Timer, so the tick thread does not keep the process alive.
        new Timer(true).schedule(refreshTimerTask, 1000, 1000);

        renderMode = 0;
        liveView.vgaMode = !device.mediaType.ISHDH264Device();
        // Mount modes 1, 2 and 3 match the top, wall and desk buttons handled in onClick; 0 is
        // used for non-VR cameras.
        if (device.mediaType.isVRCamTopMount()) {
            liveView.setVRMountMode(1);
        } else if (device.mediaType.isVRCamWallMount()) {
            liveView.setVRMountMode(2);
        } else if (device.mediaType.isVRCamDeskMount()) {
            liveView.setVRMountMode(3);
        } else {
            liveView.setVRMountMode(0);
        }
        taskRunner = new CamTaskRunner();

        running = true;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Runtime.getRuntime().gc();
        lastBitmap = null;
        instance = this;

        renderMode = 0;
        lastTapTime = 0;
        device.prepareLive();
        resolutionSetCount = 0;
        running = true;
        started = true;
        if (device != null) {
            device.liveStatus.setActive(true);
            device.startLive();
            device.requestMediaParams();
            device.requestBatteryInfo();
            device.requestDevStatus();
            device.requestFuncInfo();
            nvcP2PComm.setP2PDecoderWorkMode(1, device.peerHandle);
        }
        String strFrom = getIntent().getStringExtra("call_win");
        if (strFrom != null) {
            if (strFrom.equals("win4")) {
                launchedFromWin4 = true;
            }
        }
        if (device != null && device.isAudioOn()) {
            P2PCommSev commSev = P2PCommSev.instance;
            commSev.attachPeer(device.peerHandle);
            commSev.setPaused(false);
        }
        showLoading(getString(R.string.str_live_loading));
    }

    @Override
    public final void onResume() {
        super.onResume();

        sessionFrames = 0;
        frameCount = 0;
        refreshRecordTimer();
        updateOrientation();
        device.requestVideoParams();

        running = true;
        started = true;

        if (device.isAudioOn()) {
            requestAudioFocus();
        }

        if (pauseFlags != 0) {
            device.setAudioOn(true, (pauseFlags & 0x0002) > 0);
            pauseFlags = 0;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);

        if (v != talkIcon && v != null) {
            return true;
        }
        handleTalkTouch(event);
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * A tap while talking only stops the talk. A second tap within 400 ms rotates the screen;
     * because lastTapTime is not updated on that tap, a third tap is still timed from the first.
     * In cloud mode the toolbar is never toggled; in live mode the countdown flips between 0 and
     * 10.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (chatIcon.getVisibility() == View.VISIBLE && device.isTalking()) {
            scheduleTalkStop();
            return false;
        }

        long cmTmv = System.currentTimeMillis();
        if (cmTmv - lastTapTime < 400) {
            toggleOrientation();
        } else {
            lastTapTime = cmTmv;
        }

        if (cloudPlayMode) {
            return false;//云播放界面,不显示其他用功能工具栏
        }

        if (toolbarHideCountdown == 0) {
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else {
            toolbarHideCountdown = 0;
        }
        toggleToolbar();

        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        handleSwipeGesture((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), false);
        return false;
    }

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (arg0 != resolutionSpinner) return;
        if (updatingControls) return;
        selectVideoResolution(arg2);
        resolutionSetCount = c_nResolutionSet;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (launchedFromWin4) {
                CamShow4Activity.needRefresh = true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        seekCounter = 0;
        toolbarHideCountdown = c_nToolbarToolCountDown;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (device == null) return;
        toolbarHideCountdown = c_nToolbarToolCountDown;
        if (seekBar == brightnessSeekBar) {
            device.setBrightness(seekBar.getProgress());
        } else if (seekBar == contrastSeekBar) {
            device.setContrast(seekBar.getProgress());
        } else if (seekBar == ledSeekBar) {
            boolean rs = device.setLedPwm0(1, seekBar.getProgress());
            if (rs) ledControlIcon.setImageResource(R.drawable.btn_led_o);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (device == null) return;
        if (updatingControls) return;

        toolbarHideCountdown = c_nToolbarToolCountDown;
        if (seekCounter < 5) {
            seekCounter++;
            return;
        }
        seekCounter = 0;

        if (seekBar == brightnessSeekBar) {
            device.setBrightness(progress);
        } else if (seekBar == contrastSeekBar) {
            device.setContrast(progress);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == liveView) {
            if (cloudPlayMode) return;
            if (toolbarHideCountdown == 0) {
                toolbarHideCountdown = c_nToolbarToolCountDown;
            } else {
                toolbarHideCountdown = 0;
            }
            toggleToolbar();
        } else if (v == null) {
            this.finish();
        } else if (v == null) {
            Intent intent = new Intent(this, CamConfigFunActivity.class);
            intent.putExtra("cam", device.camRef);
            intent.putExtra("is_from_liveview", true);
            startActivity(intent);
        } else if (v == null) {
            Message msg = Message.obtain();
            msg.what = 11;
            uiHandler.sendMessage(msg);
        } else if (v == null) {
            Intent intent = new Intent(this, CamCfgDevWifiSetupActivity.class);
            intent.putExtra("cam", device.camRef);
            startActivity(intent);
        } else if (v == backIcon) {
            if (!landscape) {
                Message msg = Message.obtain();
                msg.what = 11;
                uiHandler.sendMessage(msg);
            } else {
                if (launchedFromWin4) {
                    CamShow4Activity.needRefresh = true;
                }
                this.finish();
            }
        } else if (v == presetSaveIcon) {
            toolbarHideCountdown = c_nToolbarToolCountDown;
            presetMode = 2;
            presetLabel.setText(R.string.str_preset_save);
            if (presetLayout.getVisibility() == View.VISIBLE) {
                presetLayout.setVisibility(View.GONE);
            } else {
                presetLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == presetGoIcon) {
            toolbarHideCountdown = c_nToolbarToolCountDown;
            presetMode = 1;
            presetLabel.setText(R.string.str_preset_go);
            if (presetLayout.getVisibility() == View.VISIBLE) {
                presetLayout.setVisibility(View.GONE);
            } else {
                presetLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == ptzVerticalIcon) {
            if (device == null) return;
            device.sendPtzCmd(10, 0);
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else if (v == ptzHorizontalIcon) {
            if (device == null) return;
            device.sendPtzCmd(11, 0);
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else if (v == toolBrightnessIcon) {
            showToolPanel(1);
        } else if (v == toolContrastIcon) {
            showToolPanel(2);
        } else if (v == toolLedIcon) {
            // With an all-switch, sends 1 while the switch reads open and 0 while it reads closed,
            // then redraws the LED controls. Otherwise it toggles the PWM0 slider panel.
            if (device.ctlStatus.SupportLedAllSwitch()) {
                device.setLedAllSwitch(!device.ctlStatus.LEDAllSwitchIsClosed() ? 1 : 0);
                updateLedControls();
            } else {
                showToolPanel(3);
            }
        } else if (v == smgIcon) {
            if (device.ctlStatus.ISSupportSMGSw()) {
                if (device.ctlStatus.ISSMGClosed()) {
                    device.setSMGOpen(true);
                    smgIcon.setImageResource(R.drawable.btn_smg_a);
                } else {
                    device.setSMGOpen(false);
                    smgIcon.setImageResource(R.drawable.btn_smg);
                }
            }
        } else if (v == ledIcon) {
            if (device.ctlStatus.IRLED_Opened == 0) {
                device.setIRLed(1);
                ledIcon.setImageResource(R.drawable.led_on);
            } else {
                device.setIRLed(0);
                ledIcon.setImageResource(R.drawable.led_off);
            }
        } else if (v == ledControlIcon) {
            if (device.ctlStatus.isLedPwm0Opened()) {
                device.setLedPwm0(0, device.ctlStatus.getLedPwm0Value());
                ledControlIcon.setImageResource(R.drawable.btn_led_c);
                toolLedIcon.setImageResource(R.drawable.btn_led_c);
            } else {
                ledControlIcon.setImageResource(R.drawable.btn_led_o);
                toolLedIcon.setImageResource(R.drawable.btn_led_o);
                byte nLedPwmValue = device.ctlStatus.getLedPwm0Value();
                if (nLedPwmValue < 1) nLedPwmValue = (byte) 90;
                device.setLedPwm0(1, nLedPwmValue);
                ledSeekBar.setProgress(nLedPwmValue);
            }
        } else if (v == wrgbLedIcon) {
            Intent dialogIntent = new Intent(this, LightMainActivity.class);
            dialogIntent.putExtra("cam", device.camRef);
            startActivity(dialogIntent);
        } else if (v == flipVerticalIcon) {
            if (device == null) return;
            device.flip(true, false);
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else if (v == flipHorizontalIcon) {
            if (device == null) return;
            device.flip(false, true);
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else if (v == vrModeIcon) {
            VRRenderer renderer = liveView.vrRenderer;
            if (renderer.ready) {
                nvcP2PComm.VRNDSwitchVRMode(renderer.handle);
            }
        } else if (v == topMountIcon) {
            liveView.setVRMountMode(1);
            VRRenderer renderer = liveView.vrRenderer;
            if (renderer.ready) {
                nvcP2PComm.VRNDsetScaleFactor(renderer.handle, 1.5f);
                renderer.view.requestRender();
            }
        } else if (v == wallMountIcon) {
            liveView.setVRMountMode(2);
            VRRenderer renderer = liveView.vrRenderer;
            if (renderer.ready) {
                nvcP2PComm.VRNDsetScaleFactor(renderer.handle, 1.5f);
                renderer.view.requestRender();
            }
        } else if (v == deskMountIcon) {
            liveView.setVRMountMode(3);
            VRRenderer renderer = liveView.vrRenderer;
            if (renderer.ready) {
                nvcP2PComm.VRNDsetScaleFactor(renderer.handle, 1.5f);
                renderer.view.requestRender();
            }
        } else if (v == decodeIcon) {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
            dialog.setContentView(R.layout.lay_dialog_decoding);
            dialog.setCancelable(false);

            gpuCheckBox = (EsnCheckBox) dialog.findViewById(R.id.chkGPU);
            gpuCheckBox.listener = this;
            gpuStatusLabel = (TextView) dialog.findViewById(R.id.tvGPU);
            camStore = DBCamStore.instance;
            prefEntry = camStore.getPref("h264dec_type", false);
            if (prefEntry.value.endsWith("S") == true) {
                gpuCheckBox.setCheckState(false);
                gpuStatusLabel.setText(getResources().getString(R.string.strfun_gpu_off));
            } else {
                gpuCheckBox.setCheckState(true);
                gpuStatusLabel.setText(getResources().getString(R.string.strfun_gpu_on));

            }
            Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
            btnOk.setOnClickListener(new ConfirmClickListener(this, dialog, 1));
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new ConfirmClickListener(this, dialog, 0));
            dialog.show();


            // The width is applied after show(), taking the screen width of the moment.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if (this.landscape == true) {
                lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.6); //宽度为屏幕的百分比高度自适应
            } else {
                lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9); //宽度为屏幕的百分比
            }
            dialog.getWindow().setAttributes(lp);
        } else if (v == snapshotIcon) {
            if (SDCardTool.isMounted() == false) return;
            if (device == null) return;
            String str = sdCardTool.makeSnapshotPath(device.camRef.devId);
            takeSnapshot(str, true);
            toolbarHideCountdown = c_nToolbarToolCountDown;
        } else if (v == talkIcon) {
            if (chatIcon.getVisibility() == View.VISIBLE) {
                if (device.isTalking()) {
                    device.setTalk(false, false);
                }
                P2PCommSev commSev = P2PCommSev.instance;
                if (commSev != null) {
                    commSev.setPaused(false);
                }
                chatIcon.setImageResource(R.drawable.btn_talk0);
                chatIcon.setVisibility(View.GONE);
                toolbarHideCountdown = c_nToolbarToolCountDown;
                updateDeviceControls();
            } else {
                PermissionsUtil.request(this, new PermissionCallback(this, 1), Manifest.permission.RECORD_AUDIO);
            }
        } else if (v == closeIcon) {
            layShowIcon.setVisibility(View.VISIBLE);
            cloudPlayLayout.setVisibility(View.GONE);
        } else if (v == currentIcon) {
            switchPlayMode(System.currentTimeMillis(), false);
            long nPlayTime = System.currentTimeMillis();
            Message msg = Message.obtain();
            msg.what = 15;
            msg.obj = nPlayTime;
            uiHandler.sendMessage(msg);
            if (!cloudPlayMode) {
                toolbarHideCountdown = c_nToolbarToolCountDown;
                toggleToolbar();
            }
        } else if (v == downloadIcon) {
            showDownloadMenu();
        } else if (v == speakerIcon) {
            if (device.isAudioOn()) {
                device.setAudioOn(true, false);
                device.camRef.setFlag(2, false);
                audioManager.abandonAudioFocus(audioFocusListener);
            } else {
                requestAudioFocus();
                device.setAudioOn(true, true);
                device.camRef.setFlag(2, true);
            }
            toolbarHideCountdown = c_nToolbarToolCountDown;
            updateDeviceControls();
        } else if (v == currDayLayout) {
            if (calendarPopup != null && calendarPopup.isShowing()) {
                return;
            }
            if (calendarPopup == null) {
                calendarPopup = new CalendarPopup(this, 3);
                calendarPopup.listener = this;
                calendarPopup.setOnDismissListener(this);
            }
            if (landscape) {
                updatePresetPadding(true);
            } else {
                updatePresetPadding(false);
            }

            showToast(getString(R.string.str_wait_calendar));
            Message msg = Message.obtain();
            msg.what = CamLiveActivity.c_nReqNo_Calendar_Range;
            msg.arg1 = -1;
            msg.arg2 = -1;
            uiHandler.sendMessage(msg);
        } else if (v == layShowIcon) {
            layShowIcon.setVisibility(View.GONE);
            cloudPlayLayout.setVisibility(View.VISIBLE);
        } else if (v == recordIcon) {
            if (device == null) return;
            toolbarHideCountdown = c_nToolbarToolCountDown;

            if (device.recording) {
                recordTimerRunning = false;
                device.stopRecord();
                showToast(getResources().getString(R.string.strinfo_RecStop));
                // After a stop, the last record file goes to the gallery.
                if (device.recording == false && recordTimerRunning == false) {
                    sdCardTool.addToGallery(2, recordFilePath);
                }
            } else if (device.recording == false && recordTimerRunning == false) {
                if (SDCardTool.checkPermission(this) == 0) {
                    PermissionsUtil.request(this, new PermissionCallback(this, 0), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    startRecording();
                }
            }
            updateDeviceControls();
        } else {
            // Button i sends preset number i + 1, with command 13 in save mode and 14 in go mode.
            // Example: the third button in go mode sends sendPtzCmd(14, 3).
            for (int i = 0; i < presetButtons.length; i++) {
                if (v == presetButtons[i]) {
                    int nPresetNo = i + 1;
                    if (presetMode == 2) {
                        device.sendPtzCmd(13, nPresetNo);
                    } else if (presetMode == 1) {
                        device.sendPtzCmd(14, nPresetNo);
                    }
                    presetLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pads the calendar popup's content on both sides by a quarter of the screen width in
     * landscape and an eighth in portrait. Example: a 1080 px wide portrait screen gets 135 px on
     * each side.
     */
    public final void updatePresetPadding(boolean landscape) {
        if (calendarPopup == null) return;
        int nWidth = ActivityHelper.getScreenWidth(this);
        int padding;
        if (landscape) {
            padding = nWidth / 4;
            calendarPopup.contentLayout.setPadding(padding, 0, padding, 0);
        } else {
            padding = nWidth / 8;
            calendarPopup.contentLayout.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public final void onBarPause(long timeMillis) {
        liveToolFrame.setVisibility(View.GONE);
        cloudPaused = true;
        device.pauseCloudPlay();
        Log.i("Cloud", "PauseCloudPlay");
        Message msg = Message.obtain();
        msg.what = 15;
        msg.obj = timeMillis;
        uiHandler.sendMessage(msg);
    }

    @Override
    public final void onBarPressed(long timeMillis) {
    }

    @Override
    public final void onBarMove(long timeMillis) {
        seekCloudPlayback(timeMillis);
    }

    @Override
    public final void onBarReleased() {
    }

    @Override
    public final void onBarSelect(int timeMillis) {
    }

    @Override
    public final void onCamZoomFling(int x1, int y1, int x2, int y2) {
        Log.i("Touch", "------>onCamZoomFling()");
        handleSwipeGesture(x1, y1, x2, y2, true);
    }

    @Override
    public final void onDismiss() {
        if (dateSelected) {
            Message msg = Message.obtain();
            msg.what = c_nReqNo_CalendarSel_Result;
            msg.obj = selectedDate;
            uiHandler.sendMessage(msg);
        } else {
            CalendarPopup.loading = false;
            seekCloudPlayback(cloudPlayTime);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        running = false;
        started = false;
        pauseFlags = 0;
        if (recordTimerRunning == false) {
            pauseFlags = 1;
            if (device.isAudioOn()) {
                pauseFlags |= 0x0002;
            }
            device.stopLive(true);
        }
        if (landscape) {
            Message msg = Message.obtain();
            msg.what = 11;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onStop() {
        running = false;
        started = false;
        recordTimerRunning = false;
        device.stopRecord();

        liveView.stopRender();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (audioManager != null) {
            if (audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
        pauseFlags = 0;
        DBCamStore.getInstance(this).updateCamera(device.camRef);
        if (cloudPlayMode) {
            switchPlayMode(System.currentTimeMillis(), false);
        }

        instance = null;
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        running = false;
        started = false;
        if (taskRunner != null) taskRunner.stop();

        if (SDCardTool.isMounted()) {
            if (device != null) {
                String fileName = SDCardTool.getCamLogoPath(device.camRef.devId);
                if (takeSnapshot(fileName, false)) {
                    Log.d("GLESSnapshotMaker", "m_Cam.UpdateCameraLogo");
                    device.updateCameraLogo(fileName);
                    CamListActivity camListActivity = CamListActivity.instance;
                    if (camListActivity != null) {
                        camListActivity.sendCamUpdate(2000, device);
                    }
                }
            }
        }
        lastBitmap = null;
        if (device != null && device.isAudioOn()) {
            P2PCommSev talkSvr = P2PCommSev.instance;
            if (!launchedFromWin4) {
                talkSvr.detachPeer(device.peerHandle);
                talkSvr.setPaused(true);
            }
        }
        instance = null;
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    @Override
    public final void onCheckViewClick(int checkViewID, int nCurrIdx) {
        if (checkViewID == 1) {
            if (nCurrIdx == 0) {
                Log.i("CheckView", "-----------Click:" + nCurrIdx);
                showToolPanel(1);
            } else if (nCurrIdx == 1) {
                Log.i("CheckView", "-----------Click:" + nCurrIdx);
                showToolPanel(2);
            }
        }
    }

    @Override
    public final void onCalendarCancel(View view) {
        if (calendarPopup != null && calendarPopup.isShowing() && view == calendarPopup.cancelView) {
            dateSelected = false;
            this.calendarPopup.dismiss();
        }
    }

    @Override
    public final void onDateSelected(Date date) {
        selectedDate = date;
        dateSelected = true;
        currDayLabel.setText("" + DateTimeTools.getDateDayOfMonth(date));
        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }
    }

    @Override
    public final void onRequestRotate() {
        this.toggleOrientation();
    }

    @Override
    public final void onIdle() {
    }


}
