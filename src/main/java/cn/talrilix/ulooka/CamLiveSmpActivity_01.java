/*
 * Drives a full-screen live view of one camera device, with talk, PTZ, lights, recording,
 * snapshots, resolution and picture tuning, plus a cloud-recording timeline with a calendar picker
 * and clip download. onCreate finds the CamDevice by the id in the "cam" extra and picks a tool
 * set by device kind (PTZ, talkback, bird detection, door, custom code). onStart refreshes device
 * state and shows a loading dialog, and onResume starts live streaming and a one-second Timer.
 * onTimerTick does the periodic bookkeeping: it moves the timeline, retries and escalates the
 * connection, tracks frame rate and download progress, and enforces the 4G live limit. Deferred UI
 * work goes through the ActivityHandler as numbered messages. The calendar scan runs on a
 * BackgroundWorker thread and stops when the volatile queryActive flag is cleared.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import birdcheck.BirdCheckRunnable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import calendar.CalendarPopup;
import calendar.DateSelectListener;
import calendar.PopupClickListener;

import calendartask.CalendarQueryRunnable;

import camera.CamDevice;
import camera.CamManager;
import camera.CardInfo;

import cn.talrilix.sdk.TimeLine.EsnTimeLineView;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PDataRecFileItem;
import com.zenvonia.p2pComm.P2PDevMediaType;
import com.zenvonia.p2pComm.nvcP2PComm;
import com.google.gson.a0_2;
import com.google.gson.b0_2;
import com.google.gson.c0_2;
import com.google.gson.j_2;
import com.google.gson.o_2;
import com.google.gson.y_2;

import display.ActivityHelper;

import i4.i_2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import liveui.CalendarCancelListener;
import liveui.ControlClickListener;
import liveui.DeviceEventListener;
import liveui.DialogClickListener;
import liveui.DialogKeyListener;
import liveui.LiveOption;
import liveui.PermissionAction;
import liveui.TalkPermissionAction;

import liveview.ActivityHandler;
import liveview.PlaybackCallback;

import logutil.LogUtil;

import model.CamInfo;
import model.RecFileNames;
import model.SnapshotRecord;

import netcallback.CardInfoCallback;

import netreq.CardQuery;
import netreq.HttpPostRequest;
import netreq.SnapshotConfig;

import org.json.JSONObject;

import timeline.PlayTickTask;
import timeline.PlaybackListener;
import timeline.TimeColorProvider;

import worker.BackgroundWorker;

public class CamLiveSmpActivity_01 extends Activity implements PlaybackCallback, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener, GestureDetector.OnGestureListener, TimeColorProvider,
        DeviceEventListener, PlaybackListener, DateSelectListener, PopupWindow.OnDismissListener, PopupClickListener {

    /**
     * Static pointer to the screen that is currently started. onStart sets it and onStop and
     * onDestroy clear it. showPendingFrame and onCalendarLoaded test it, so late retries and
     * background results do nothing once the screen has stopped.
     */
    public static CamLiveSmpActivity_01 instance;

    public SeekBar zoomSeekBar;
    public ImageView zoomImage;
    /**
     * Set from the boolean "cloud_play" extra. When true, the info label shows the offline-cloud
     * text and onResume does not start live video. Leaving cloud playback clears the view instead
     * of restarting live when there is no link, and onTimerTick holds tickCount at 0 while
     * disconnected.
     */
    public boolean cloudOnly;
    public LinearLayout indicatorLayout;
    /**
     * Bytes of the cached last snapshot, read in onResume for talkback devices opened without
     * video. showPendingFrame keeps them until the render view accepts them, then drops them.
     */
    public byte[] pendingFrame;
    public LinearLayout ringToolLayout;
    public LinearLayout detectToolLayout;
    public ImageView ringImage;
    public ImageView detectImage;
    public LinearLayout doorOpenLayout;
    public ImageView doorOpenImage;
    public LinearLayout doorCloseLayout;
    public ImageView doorCloseImage;
    public LinearLayout micToolLayout;
    public ImageView talkButton;
    public CamDevice camSession;
    public SDCardTool sdCardTool;
    public DateTimeTools dateTimeTools;
    public GestureDetector gestureDetector;
    public ArrayAdapter resolutionAdapter;
    /**
     * Tick counter that drives the connection ladder in onTimerTick: restart live, reconnect,
     * lower resolution, relay, then give up above 70. It is reset in onStart and after the
     * timeout.
     */
    public int tickCount;
    public String recordFileName;
    public Date recordStartDate;
    /**
     * Incremented once per tick and reset when it passes 2, so the frame-rate block in onTimerTick
     * runs about every third tick. onResume also resets it.
     */
    public int frameCounter;
    public Unbinder unbinder;
    public ImageView ptzLeftImage;
    public ImageView ptzRightImage;
    public ImageView ptzUpImage;
    public ImageView ptzDownImage;
    public ImageView ptzLoopImage;
    public boolean visible;
    /**
     * True between start/resume and pause/stop, and volatile so other threads see each write.
     * onFrameInfo ignores frame notices and onCalendarDateChanged ignores dates while it is false.
     */
    public volatile boolean active;
    public String[] resolutionItems;
    public TextView lb4GISP;
    /**
     * True while the timeline bar is being dragged or the calendar is open. onTimerTick then stops
     * moving the timeline, and startCloudPlayAt clears it when playback resumes at a chosen time.
     */
    public boolean cloudPaused;
    /**
     * True while cloud recordings play instead of live video. Only switchToCloudPlay changes it,
     * and the speaker, talk and tap-to-toggle-tools actions are ignored while it is set.
     */
    public boolean cloudPlay;
    /**
     * Whether the device supports cloud playback. When false, onTimerTick just keeps the timeline
     * on the wall clock and skips download and pause handling.
     */
    public boolean timeLineEnabled;

    @BindView(cn.talrilix.ulooka.R.id.imgBack)
    ImageView m_imgBack;
    @BindView(cn.talrilix.ulooka.R.id.m_imgBattery)
    ImageView m_imgBattery;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveBrt)
    ImageView m_imgBrt;
    @BindView(cn.talrilix.ulooka.R.id.imgCldDowmload)
    ImageView m_imgCldDownload;
    @BindView(cn.talrilix.ulooka.R.id.imgClose)
    ImageView m_imgClose;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveCst)
    ImageView m_imgCst;
    @BindView(cn.talrilix.ulooka.R.id.imgCurrent)
    ImageView m_imgCurr;
    @BindView(cn.talrilix.ulooka.R.id.imgDevSgl)
    ImageView m_imgDevSgl;
    @BindView(cn.talrilix.ulooka.R.id.imgDevWifi)
    ImageView m_imgDevWifi;
    @BindView(cn.talrilix.ulooka.R.id.imgDoorTalk)
    ImageView m_imgDoorTalk;
    @BindView(cn.talrilix.ulooka.R.id.img_FullScreen)
    ImageView m_imgFullScrn;
    @BindView(cn.talrilix.ulooka.R.id.imgLamp)
    ImageView m_imgLamp;
    @BindView(cn.talrilix.ulooka.R.id.imgLed)
    ImageView m_imgLed;
    @BindView(cn.talrilix.ulooka.R.id.imgLivePlayVD)
    ImageView m_imgLivePlayVD;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveRec)
    ImageView m_imgRec;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveSMG)
    ImageView m_imgSMG;
    @BindView(cn.talrilix.ulooka.R.id.imgLayShow)
    ImageView m_imgShow;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveSnapshot)
    ImageView m_imgSnapshot;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveSpk)
    ImageView m_imgSpk;
    @BindView(cn.talrilix.ulooka.R.id.imgLiveTalk)
    ImageView m_imgTalk;
    @BindView(cn.talrilix.ulooka.R.id.imgIndicator)
    ImageView m_imgimgIndicator;
    @BindView(cn.talrilix.ulooka.R.id.m_layCloudPlay)
    LinearLayout m_layCloudPlay;
    @BindView(cn.talrilix.ulooka.R.id.layCurrDay)
    RelativeLayout m_layCurrDay;
    @BindView(cn.talrilix.ulooka.R.id.layLiveToolsBig)
    LinearLayout m_layMediaToolsBig;
    @BindView(cn.talrilix.ulooka.R.id.layMultiFun)
    RelativeLayout m_layMultiFun;
    @BindView(cn.talrilix.ulooka.R.id.m_layTools)
    LinearLayout m_layTools;
    @BindView(cn.talrilix.ulooka.R.id.m_lbBatRate)
    TextView m_lbBatRate;
    @BindView(cn.talrilix.ulooka.R.id.lbCurrCloudTime)
    TextView m_lbCurrCloudTime;
    @BindView(cn.talrilix.ulooka.R.id.lbCurrDay)
    TextView m_lbCurrDay;
    @BindView(cn.talrilix.ulooka.R.id.liveImgView)
    GLESMyCamView m_lbLiveImg;
    @BindView(cn.talrilix.ulooka.R.id.m_lbLiveInfo)
    TextView m_lbLiveInfo;
    @BindView(cn.talrilix.ulooka.R.id.m_lbLiveTime)
    TextView m_lbLiveTime;
    @BindView(cn.talrilix.ulooka.R.id.rdRecing)
    RadioButton m_rdRecing;
    @BindView(cn.talrilix.ulooka.R.id.seek_Brt)
    SeekBar m_sekBrt;
    @BindView(cn.talrilix.ulooka.R.id.seek_Cst)
    SeekBar m_sekCst;
    @BindView(cn.talrilix.ulooka.R.id.spnLiveResul)
    Spinner m_selResoultion;
    @BindView(cn.talrilix.ulooka.R.id.tmlCloud)
    EsnTimeLineView m_tmlCloud;

    public boolean hasTalk;
    public boolean deviceFlag;
    public ImageView fullScreenImage;
    public Button sdFilesButton;
    /**
     * The screen's own record state, kept apart from camSession.recording, which is the device
     * side. updateRecordStatus and updateRecordTime reconcile the two, and onPause keeps live
     * running while it is true.
     */
    public boolean recording = false;
    /**
     * Cloud playback position in epoch milliseconds. During live view onTimerTick sets it to the
     * current time on each tick, which startCloudPlayAt relies on to recognise that no new
     * position was chosen.
     */
    public long cloudPlayTime = 0L;
    public boolean downloading = false;
    public ProgressDialog downloadDialog = null;
    public Date calendarDate = null;
    /**
     * Set when the user picks a date and cleared by the popup's close view or when the date is
     * applied. onDismiss uses it to choose between applying calendarDate and resuming at
     * cloudPlayTime.
     */
    public boolean calendarPending = true;
    public CalendarPopup calendarPopup = null;
    /**
     * Ticks left before the landscape tool bar hides: 10 means about ten more ticks visible and 0
     * means hidden. Using a tool resets it to 10. In portrait, updateToolsVisibility forces it to
     * 0 because the tools always show there.
     */
    public int hideToolsCountdown = 0;
    /**
     * Id of the seek bar that showSeekBar currently shows, or 0 for none. The brightness, contrast
     * and zoom buttons compare against it, so a second press on the same button hides the bar.
     */
    public int zoomMode = 0;
    /**
     * Throttle for seek-bar drags. onProgressChanged sends only every sixth change to the device,
     * and onStopTrackingTouch always sends the final value.
     */
    public int seekCounter = 0;
    public int liveSeconds = 0;
    /**
     * Countdown in ticks during which spinner picks and seek-bar changes are not sent to the
     * device. onStart sets it to 2 and updateVideoSettings sets it to 1 before moving the widgets
     * itself, so those programmatic changes are not sent back. onTimerTick counts it down to 0.
     */
    public int resolutionLock = 2;
    public ImageView micImage = null;
    public File snapshotFile = null;
    public volatile boolean talkActive = false;
    public final SimpleDateFormat dateTimeFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance();
    /**
     * Frame-rate estimate, clamped to 0..30 by onTimerTick. Zero means no frames, which changes
     * the signal icon estimate and the timeline colour window.
     */
    public int currentFps = 0;
    public int lowFpsCount = 0;
    /**
     * Bit value 1 asks for video and bit value 2 for audio. It is read from the "liveMask" extra,
     * and onResume and onTimerTick use it to restart live with the same choices. changeLiveMask
     * edits it only while it is non-zero.
     */
    public int liveMask = 0;
    public boolean landscape = false;
    public ProgressDialog loadingDialog = null;
    /**
     * True when the "call_win" extra equals "win4". Such a launch keeps live running on pause,
     * keeps the P2PCommSev registration on stop, and marks CamShow4Activity for refresh when Back
     * is pressed.
     */
    public boolean launchedFromWin4 = false;
    public boolean ptzMode = false;
    /**
     * Size of the last frame notice's byte array, plus the width and height from it, all recorded
     * by onFrameInfo. takeSnapshot uses frameWidth to decide on 4K output.
     */
    public int lastFrameLength = 0;
    public int frameHeight = 0;
    public int frameWidth = 0;
    /**
     * Time of the last single tap. A second tap within 400 ms toggles the orientation.
     */
    public long lastTapTime = 0L;
    /**
     * PTZ hold state. It is set when an arrow is pressed and cleared on release, so onTimerTick
     * can repeat the held direction.
     */
    public boolean ptzHeld = false;
    public int ptzTicks = 0;
    public int ptzDirection = -1;
    /**
     * Ticks after a brightness or contrast change during which updateVideoSettings leaves the bars
     * alone, so an older device value does not snap them back.
     */
    public int settingsCountdown = 0;
    /**
     * Ticks to wait after the user picks a resolution. While it is non-zero, updateVideoSettings
     * leaves the spinner alone. When it reaches 0, onTimerTick calls updateVideoSettings to show
     * what the device settled on.
     */
    public int resolutionSettleTicks = 0;
    public boolean talkOn = false;
    public boolean birdDetSupported = false;
    public boolean doorDevice = false;
    public boolean customCodeDevice = false;
    public boolean moveDetMode = false;
    public boolean simChecked = false;
    public boolean simQueried = false;
    /**
     * 0 is normal, 1 means low battery found but not yet announced, 2 means announced.
     * updateBattery enters 1 below 20 % and returns to 0 above 35 % or above 88 %, and onTimerTick
     * turns 1 into 2 with one long toast. While it is non-zero the camera is not woken and a lost
     * link closes the screen.
     */
    public int lowPowerState = 0;
    public final DialogKeyListener loadingKeyListener = new DialogKeyListener(this, 1);
    public final LiveOption tickHelper = new LiveOption(2);
    public Timer timer = null;
    /**
     * Handler for the numbered messages this class posts, often with a delay: codes 7, 8, 11, 12,
     * 15, 17, 21, 24 and 25.
     */
    public final ActivityHandler handler = new ActivityHandler(this, 28);
    public final ControlClickListener controlClickListener = new ControlClickListener(this, 0);
    public final CalendarCancelListener calendarCancelListener = new CalendarCancelListener(this, 12);
    /**
     * Flags shared with background calendar work. When calendarBusy is set, the calendar click
     * returns before starting a query. queryCalendar keeps looping only while queryActive is true,
     * so clearing it ends the scan early.
     */
    public volatile boolean calendarBusy = false;
    public volatile boolean queryActive = false;
    /**
     * Cloud position captured when the download menu opens.
     */
    public long savedCloudTime = 0L;
    public ProgressDialog snapshotDialog = null;
    public final DialogKeyListener snapshotKeyListener = new DialogKeyListener(this, 0);
    /**
     * True once onStart has added the camera handle to P2PCommSev because audio was on. onStop
     * removes the handle only when this flag is set.
     */
    private boolean audioRegistered = false;

    public CamLiveSmpActivity_01() {
        new SimpleDateFormat("hh:mm:ss");
    }

    /**
     * Applies a date picked in the calendar. It first clears calendarPending, so a later dismiss
     * does not apply it again. If the screen is active and date is non-null, it starts playback at
     * that date through startCloudPlayAt (cloud or live, depending on age) and shows calendarDate
     * in the day label.
     */
    public static void onCalendarDateChanged(CamLiveSmpActivity_01 activity, Date date) {
        activity.calendarPending = false;
        if (activity.active && date != null) {
            activity.startCloudPlayAt(DateTimeTools.toMillis(date));
            activity.m_lbCurrDay.setText(activity.dateTimeTools.formatDate(activity.calendarDate));
        }
    }

    /**
     * Finishes a render-surface snapshot. While the view still reports snapshots in progress, it
     * re-posts message 12 after 200 ms. Once none remain, it asks the media scanner to index
     * snapshotFile, shows the saved toast and clears the file, so the toast appears once per
     * snapshot.
     */
    public static void onSnapshotReady(CamLiveSmpActivity_01 activity) {
        if (activity.m_lbLiveImg.getPendingSnapshots() == 0) {
            if (activity.snapshotFile != null) {
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(activity.snapshotFile));
                activity.sendBroadcast(mediaScanIntent);
                activity.showToast(activity.getResources().getString(cn.talrilix.ulooka.R.string.strinfo_SnapshotSave));
                activity.snapshotFile = null;
            }
        } else {
            Message msd = Message.obtain();
            msd.what = 12;
            activity.handler.sendMessageDelayed(msd, 200L);
        }
    }

    /**
     * Brings timeline visibility and tool icons in line with the device. Without a session it
     * hides the cloud timeline and returns. For PTZ cameras it reconciles stored option mask 2
     * with the device: when function 3 checks true, a microphone-capable device clears the option
     * and other devices set it, saving only when the value flips. The speaker icon is hidden when
     * the option ends up set.
     */
    public final void updateTimelineEnable() {
        boolean talkFlag = false;
        if (this.camSession == null) {
            this.timeLineEnabled = false;
            this.m_layCloudPlay.setVisibility(View.GONE);
            this.m_tmlCloud.setVisibility(View.GONE);
            return;
        }
        if (!this.camSession.isCloudSupported(true)) {
            this.m_layCloudPlay.setVisibility(View.GONE);
            this.m_tmlCloud.setVisibility(View.GONE);
            this.timeLineEnabled = false;
        } else {
            this.m_imgShow.setVisibility(View.GONE);
            this.timeLineEnabled = true;
            this.m_tmlCloud.setOnBarMoveListener(this);
            this.m_tmlCloud.setOnBarTimeItemDraw(this);
            // A paused timeline keeps the position the user chose instead of jumping to now.
            if (!this.cloudPaused) {
                this.m_tmlCloud.setCurrentTimeMillis(System.currentTimeMillis());
            }
        }
        if (this.ptzMode) {
            CamDevice cam = this.camSession;
            boolean spkFlag = cam.info.hasOption(CamInfo.optionMask(2));
            if (cam.checkFunction(3)) {
                if (cam.ipInfo.isSupportCamFunMic()) {
                    if (spkFlag) {
                        cam.info.setOption(CamInfo.optionMask(2), false);
                        cam.saveInfo();
                    }
                } else {
                    if (!spkFlag) {
                        cam.info.setOption(CamInfo.optionMask(2), true);
                        cam.saveInfo();
                    }
                    talkFlag = true;
                }
            } else {
                talkFlag = spkFlag;
            }
            if (talkFlag && this.m_imgSpk != null) {
                this.m_imgSpk.setVisibility(View.GONE);
            }
        }
        if (this.hasTalk) {
            this.m_imgTalk.setImageResource(this.talkOn ? cn.talrilix.ulooka.R.drawable.talk_chd_a : cn.talrilix.ulooka.R.drawable.talk_chd_c);
        }
        // The talk button has three roles. In moveDetMode it is a motion-detection toggle: its
        // config is requested and the icon refreshed. PTZ cameras without talk support hide it.
        // Otherwise it shows a talk icon that reflects whether talk is running.
        if (this.moveDetMode) {
            this.camSession.refreshDevState();
            this.camSession.requestMoveDetConfig();
            updateMoveDetIcon();
        } else if (this.ptzMode && !this.camSession.isTalkSupported()) {
            this.talkButton.setVisibility(View.GONE);
        } else {
            this.talkButton.setImageResource(getTalkIcon(this.camSession.isTalking()));
        }
        // When the device cannot talk and the button is not serving as the detection toggle, the
        // label under it shows the talk error text.
        if (!this.moveDetMode && !this.camSession.isTalkSupported()) {
            TextView lbTalkErr = (TextView) findViewById(cn.talrilix.ulooka.R.id.lbLiveTalk);
            if (lbTalkErr != null) {
                lbTalkErr.setText(cn.talrilix.ulooka.R.string.stralm_TalkError);
            }
        }
        updateSpeakerIcon();
        if (this.camSession.recording) {
            this.m_imgRec.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_rec_1);
        } else {
            this.m_imgRec.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_rec);
        }
        updateSwitchButtons();
    }

    /**
     * Applies a resolution picked in the spinner only when resolutionLock is 0, so selections made
     * by updateVideoSettings are not sent back to the device. After a user pick,
     * resolutionSettleTicks = 8 stops the spinner from being overwritten for eight ticks.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
        if (parent.getId() == this.m_selResoultion.getId()) {
            if (this.resolutionLock == 0) {
                Log.d("P2PCam", "Resul Set Pos " + position);
                selectResolution(position);
                this.resolutionSettleTicks = 8;
                return;
            }
            Log.d("P2PCam", "Resul Is Locked " + this.resolutionLock);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * The zoom bar sets the view scale to progress divided by 20, so 40 gives 2.0x and 100 gives
     * 5.0x. Brightness and contrast changes are sent only when resolutionLock is 0, and then only
     * every sixth change: seekCounter counts 0..5, and the change that finds it at 5 is sent and
     * resets it.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
        if (this.camSession == null) {
            return;
        }
        if (seekBar == this.zoomSeekBar) {
            this.m_lbLiveImg.setCurrScaleRateX(((float) progress) / 20.0f);
            return;
        }
        if (this.resolutionLock <= 0) {
            this.hideToolsCountdown = 10;
            if (this.seekCounter < 5) {
                this.seekCounter++;
                return;
            }
            this.seekCounter = 0;
            if (seekBar == this.m_sekBrt) {
                // settingsCountdown = 5 stops updateVideoSettings from writing the device's older
                // value into the bar for five ticks.
                this.settingsCountdown = 5;
                this.camSession.setBrightness(progress);
            } else if (seekBar == this.m_sekCst) {
                this.settingsCountdown = 5;
                this.camSession.setContrast(progress);
            }
        }
    }

    /**
     * Starting a drag resets the throttle, so the first value sent is the sixth change of this
     * drag.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.seekCounter = 0;
        this.hideToolsCountdown = 10;
    }

    /**
     * Sends the final bar value at the end of a drag, which the throttle in onProgressChanged may
     * have skipped.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.camSession != null) {
            this.hideToolsCountdown = 10;
            if (seekBar == this.m_sekBrt) {
                this.settingsCountdown = 5;
                this.camSession.setBrightness(seekBar.getProgress());
            } else if (seekBar == this.m_sekCst) {
                this.settingsCountdown = 5;
                this.camSession.setContrast(seekBar.getProgress());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the static pointer makes pending retries that test it stop after destruction.
        instance = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Exceptions from the configuration update are swallowed. updateOrientation re-reads the new
     * orientation and adapts the layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            Log.i("CheckView", "--------------onConfigurationChanged");
            updateOrientation();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the info-label text. A cloud-only screen shows the offline text, and with the debug
     * overlay on the label is left to onTimerTick. A non-zero lowPowerState shows the low-power
     * tips in a warning colour. Talkback lite devices (hasTalk with deviceFlag) get no update.
     * Otherwise it either polls the SD status or, when resetPending is set, resets the device
     * once, then describes the SD card.
     */
    public final void refreshVideoInfo() {
        if (this.cloudOnly) {
            this.m_lbLiveInfo.setText(cn.talrilix.ulooka.R.string.str_show_offline_cloud);
        } else if (!CamDevice.showDebugInfo) {
            boolean lowPower = false;
            if (this.lowPowerState != 0) {
                this.m_lbLiveInfo.setTextColor(-65536);
                this.m_lbLiveInfo.setText(cn.talrilix.ulooka.R.string.str_low_power_tips);
                lowPower = true;
            }
            if (!lowPower) {
                if (!this.hasTalk || !this.deviceFlag) {
                    if (!this.camSession.resetPending) {
                        this.camSession.requestSdCardStatus();
                    } else {
                        this.camSession.resetDevice();
                        this.camSession.resetPending = false;
                    }
                    // SDCardSize codes: 0 means not yet known and requests the status again,
                    // leaving an empty label. -1 and -3 show no card. -2 shows that formatting is
                    // needed and posts message 25 only once, guarded by formatPrompted. Any other
                    // value shows whether the device is recording; nRecStatus 0 means stopped.
                    String strRunInfor = "";
                    if (this.camSession.sdRecCfg.SDCardSize == 0) {
                        this.camSession.requestSdCardStatus();
                    } else if (this.camSession.sdRecCfg.SDCardSize == -1) {
                        strRunInfor = strRunInfor + getString(cn.talrilix.ulooka.R.string.str_SD_not);
                    } else if (this.camSession.sdRecCfg.SDCardSize == -2) {
                        strRunInfor = strRunInfor + getString(cn.talrilix.ulooka.R.string.str_need_formatsdcard);
                        if (!this.camSession.formatPrompted) {
                            this.camSession.formatPrompted = true;
                            Message msg = Message.obtain();
                            msg.what = 25;
                            this.handler.sendMessage(msg);
                        }
                    } else if (this.camSession.sdRecCfg.SDCardSize == -3) {
                        strRunInfor = strRunInfor + getString(cn.talrilix.ulooka.R.string.str_SD_not);
                    } else {
                        String recordState = this.camSession.sdRecCfg.nRecStatus == 0 ? this.getString(cn.talrilix.ulooka.R.string.str_Record_Stoped) : this.getString(cn.talrilix.ulooka.R.string.str_Recording);
                        strRunInfor = strRunInfor + recordState;
                    }
                    this.m_lbLiveInfo.setText(strRunInfor);
                }
            }
        }
    }

    /**
     * Edits liveMask only when it is already non-zero. A zero mask stays zero, and onResume and
     * onTimerTick then fall back to video plus the stored audio setting. videoMode picks bit value
     * 1, otherwise bit value 2, and talkMode sets or clears that bit. For example, mask 3 with
     * (false, false) gives 3 & 253 = 1.
     */
    public final void changeLiveMask(boolean videoMode, boolean talkMode) {
        if (this.liveMask != 0) {
            if (videoMode) {
                if (talkMode) {
                    this.liveMask |= 1;
                } else {
                    this.liveMask &= 254;
                }
            } else if (talkMode) {
                this.liveMask |= 2;
            } else {
                this.liveMask &= 253;
            }
        }
    }

    /**
     * Mirrors the device audio state on the speaker icon and, on door devices, on the small mic
     * icon, which exists only there.
     */
    public final void updateSpeakerIcon() {
        if (this.camSession.isAudioOn()) {
            this.m_imgSpk.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_voc_1);
        } else {
            this.m_imgSpk.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_voc);
        }
        if (this.micImage != null) {
            this.micImage.setImageResource(this.camSession.isAudioOn() ? cn.talrilix.ulooka.R.drawable.mic_sml_o : cn.talrilix.ulooka.R.drawable.mic_sml_c);
        }
    }

    /**
     * Click dispatcher keyed on view id. Each case handles its own view and returns.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.talrilix.ulooka.R.id.btnSDFiles: {
                // A negative SDCardSize is an error code, so the card error text is shown instead
                // of opening the file list. Live is stopped and a file-list refresh is started
                // before the SD browser opens.
                CamDevice cam = this.camSession;
                if (cam.sdRecCfg.SDCardSize < 0) {
                    showToast(cam.getSdCardErrorText(this));
                    return;
                }
                cam.stopLive(true);
                this.camSession.startRefreshFileList();
                Intent sdViewIntent = new Intent(this, AsfPlayerSDCardActivity.class);
                // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so a browser already on top is
                // reused.
                sdViewIntent.setFlags(536870912);
                sdViewIntent.putExtra("camid", this.camSession.info.id);
                // Passes item 0 of recFileItems as the remote file, along with its slice name,
                // which is "" when there is none. An empty or null list sends empty strings for
                // both.
                LinkedList recFiles = this.camSession.recFileItems;
                if (recFiles != null && recFiles.size() >= 1) {
                    P2PDataRecFileItem remoteRecFileItem = (P2PDataRecFileItem) this.camSession.recFileItems.get(0);
                    sdViewIntent.putExtra("rmt_file", remoteRecFileItem.NamePath);
                    String strTmp = this.camSession.recSliceHelper.getSliceFileName(remoteRecFileItem);
                    sdViewIntent.putExtra("file_spl", strTmp != null ? strTmp : "");
                    // The formatted start time is added only when RecStart is negative or above
                    // 31536000. Other values leave "strRecStartTmv" unset.
                    int recStart = remoteRecFileItem.RecStart;
                    if (recStart > 31536000 || recStart < 0) {
                        sdViewIntent.putExtra("strRecStartTmv", RecFileNames.formatRecStart(recStart, remoteRecFileItem.NamePath));
                    }
                } else {
                    sdViewIntent.putExtra("rmt_file", "");
                    sdViewIntent.putExtra("file_spl", "");
                }
                startActivity(sdViewIntent);
                return;
            }
            case cn.talrilix.ulooka.R.id.imgBack:
                finish();
                return;
            // A download needs an active cloud position. During live view the user is told to pick
            // a start time first.
            case cn.talrilix.ulooka.R.id.imgCldDowmload:
                if (this.cloudPlay) {
                    showCloudDownloadMenu();
                    return;
                } else {
                    showToast(getString(cn.talrilix.ulooka.R.string.str_SelDownloadStartTime));
                    return;
                }
            case cn.talrilix.ulooka.R.id.imgClose:
                this.m_imgShow.setVisibility(View.VISIBLE);
                this.m_layCloudPlay.setVisibility(View.GONE);
                return;
            // Returns to live by calling switchToCloudPlay with false, then posts message 15 with
            // the current time, the same code onBarMoveStart posts with the bar time.
            case cn.talrilix.ulooka.R.id.imgCurrent: {
                switchToCloudPlay(System.currentTimeMillis(), false);
                long cloudTime = System.currentTimeMillis();
                Message msg3 = Message.obtain();
                msg3.what = 15;
                msg3.obj = cloudTime;
                this.handler.sendMessage(msg3);
                return;
            }
            // Setup mode 0 opens the device config screen. Any other mode opens Wi-Fi setup with
            // request code 16, and onActivityResult closes this screen when that request returns
            // result code 1.
            case cn.talrilix.ulooka.R.id.imgDevWifi: {
                if (this.camSession.getSetupMode() == 0) {
                    Intent configIntent = new Intent(this, CamConfigFunActivity.class);
                    configIntent.setFlags(536870912);
                    configIntent.putExtra("cam", this.camSession.info);
                    startActivity(configIntent);
                    return;
                }
                Intent wifiIntent = new Intent(this, CamCfgDevWifiSetupActivity.class);
                wifiIntent.putExtra("cam", this.camSession.info);
                startActivityForResult(wifiIntent, 16);
                return;
            }
            case cn.talrilix.ulooka.R.id.imgDoorClose:
                this.camSession.setDoorState(false);
                return;
            case cn.talrilix.ulooka.R.id.imgDoorOpen:
                this.camSession.setDoorState(true);
                return;
            case cn.talrilix.ulooka.R.id.imgFlip:
                this.camSession.flipImage(true, true);
                return;
            // Flips the all-LED switch: a closed switch is opened with 0 and an open one closed
            // with 1. The switch buttons are then redrawn from the config.
            case cn.talrilix.ulooka.R.id.imgIndicator:
                if (this.camSession.ledConfig.LEDAllSwitchIsClosed()) {
                    this.camSession.setLedAllSwitch(0);
                    showToast(getString(cn.talrilix.ulooka.R.string.str_work_led_open));
                } else {
                    this.camSession.setLedAllSwitch(1);
                    showToast(getString(cn.talrilix.ulooka.R.string.str_work_led_close));
                }
                updateSwitchButtons();
                return;
            // A lit lamp is turned off with (0, 0); otherwise it is turned on with (1, 30). The
            // icon is set here directly rather than from refreshed LED config.
            case cn.talrilix.ulooka.R.id.imgLamp:
                if (this.camSession.ledConfig.isLedAdd1On()) {
                    this.camSession.setLampState(0, 0);
                    this.m_imgLamp.setImageResource(cn.talrilix.ulooka.R.drawable.btn_lamp);
                    return;
                }
                this.camSession.setLampState(1, 30);
                this.m_imgLamp.setImageResource(cn.talrilix.ulooka.R.drawable.btn_lamp_a);
                return;
            case cn.talrilix.ulooka.R.id.imgLayShow:
                this.m_imgShow.setVisibility(View.GONE);
                this.m_layCloudPlay.setVisibility(View.VISIBLE);
                return;
            case cn.talrilix.ulooka.R.id.imgLed:
                if (this.camSession.ledConfig.IRLED_Opened == 0) {
                    this.camSession.setIrLed(1);
                    this.m_imgLed.setImageResource(cn.talrilix.ulooka.R.drawable.led_on);
                    showToast(getString(cn.talrilix.ulooka.R.string.str_ir_led_open));
                } else {
                    this.camSession.setIrLed(0);
                    this.m_imgLed.setImageResource(cn.talrilix.ulooka.R.drawable.led_off);
                    showToast(getString(cn.talrilix.ulooka.R.string.str_ir_led_close));
                }
                return;
            // Pressing the button of the bar already shown passes 0, which hides all bars.
            case cn.talrilix.ulooka.R.id.imgLiveBrt:
                showSeekBar(this.zoomMode != cn.talrilix.ulooka.R.id.seek_Brt ? cn.talrilix.ulooka.R.id.seek_Brt : 0);
                return;
            case cn.talrilix.ulooka.R.id.imgLiveCst:
                showSeekBar(this.zoomMode != cn.talrilix.ulooka.R.id.seek_Cst ? cn.talrilix.ulooka.R.id.seek_Cst : 0);
                return;
            // Used only by talkback devices. It turns video on and keeps audio when the stored
            // audio setting is on or liveMask bit value 2 is set, and setLiveFlags then hides this
            // button.
            case cn.talrilix.ulooka.R.id.imgLivePlayVD:
                if (!this.hasTalk) {
                    return;
                }
                setLiveFlags(true, this.camSession.info.isAudioEnabled() || (this.liveMask & 2) != 0);
                return;
            // Stopping clears the screen's record flag and passes recordFileName to
            // sdCardTool.addMediaFile as type 2, but only once the device no longer reports
            // recording. Starting goes through the storage permission check with function 2, which
            // records, or offers a download during cloud play.
            case cn.talrilix.ulooka.R.id.imgLiveRec:
                if (this.camSession != null) {
                    this.hideToolsCountdown = 10;
                    if (this.camSession.recording) {
                        this.recording = false;
                        if (this.camSession != null) {
                            this.camSession.stopRecord();
                        }
                        showToast(getResources().getString(cn.talrilix.ulooka.R.string.strinfo_RecStop));
                        if (!this.camSession.recording && !this.recording) {
                            this.sdCardTool.addMediaFile(2, this.recordFileName);
                        }
                    } else {
                        runWithStoragePermission(2);
                    }
                    updateTimelineEnable();
                    return;
                }
                return;
            case cn.talrilix.ulooka.R.id.imgLiveSMG:
                if (this.camSession.ledConfig.ISSupportSMGSw()) {
                    if (this.camSession.ledConfig.ISSMGClosed()) {
                        this.camSession.setSmgState(true);
                        this.m_imgSMG.setImageResource(cn.talrilix.ulooka.R.drawable.btn_smg_a);
                        return;
                    }
                    this.camSession.setSmgState(false);
                    this.m_imgSMG.setImageResource(cn.talrilix.ulooka.R.drawable.btn_smg);
                    return;
                }
                return;
            // Snapshots need a ready SD card. Function 1 then saves one and shows a toast.
            case cn.talrilix.ulooka.R.id.imgLiveSnapshot:
                if (SDCardTool.isSdCardReady()) {
                    runWithStoragePermission(1);
                    return;
                }
                return;
            // Ignored during cloud play. Toggles audio by restarting live with video and the
            // opposite audio state, and stores the choice as info flag 2.
            case cn.talrilix.ulooka.R.id.imgLiveSpk:
            case cn.talrilix.ulooka.R.id.imgMicSml:
                if (!this.cloudPlay) {
                    if (this.camSession.isAudioOn()) {
                        setLiveFlags(true, false);
                        this.camSession.info.setFlag(2, false);
                    } else {
                        setLiveFlags(true, true);
                        this.camSession.info.setFlag(2, true);
                    }
                    this.hideToolsCountdown = 10;
                    updateTimelineEnable();
                    return;
                }
                return;
            // Acts only in moveDetMode; otherwise this view works through touch. strTip is built
            // from the state before the toggle, so it names the new state. Without PIR-wakeup
            // sleep support, MoveDetLevel flips between 4 and 0; with it, the PIR wakeup flips
            // instead.
            case cn.talrilix.ulooka.R.id.imgLiveTalk:
                if (this.moveDetMode) {
                    boolean toggleSuccess = false;
                    this.camSession.requestMoveDetConfig();
                    this.camSession.requestPirLevel();
                    String strTip = isMoveDetOn() ? getString(this.camSession.isPirMode() ? cn.talrilix.ulooka.R.string.str_WakePIR_closed : cn.talrilix.ulooka.R.string.str_move_det_off) : getString(this.camSession.isPirMode() ? cn.talrilix.ulooka.R.string.str_WakePIR_opened : cn.talrilix.ulooka.R.string.str_move_det_on);
                    CamDevice cam = this.camSession;
                    if (cam.isConnected()) {
                        Log.d("P2PCam", "switchMoveDetAlarmCfg " + cam.info.uid);
                        if (!cam.ipInfo.isSupportCamSleepMode() || !cam.sleepModeCfg.ISSupportPIRWakeup()) {
                            if (cam.devCfg.GetMoveDetLevel() < 1) {
                                cam.devCfg.MoveDetLevel = 4;
                            } else {
                                cam.devCfg.MoveDetLevel = 0;
                            }
                            boolean sent = true;
                            int i = 0;
                            // Sends the config three times with growing pauses (20, 40, then 60 ms
                            // after each send). The first failed send ends the loop and the toggle
                            // counts as failed. The toast and icon update follow only a success.
                            while (i < 3) {
                                if (!cam.sendMoveDetConfig()) {
                                    sent = false;
                                    break;
                                }
                                i++;
                                CamDevice.sleep(i * 20);
                            }
                            toggleSuccess = sent;
                        } else if (cam.sleepModeCfg.PirLevel < 1) {
                            toggleSuccess = cam.setPirWakeup(true);
                        } else {
                            toggleSuccess = cam.setPirWakeup(false);
                        }
                    }
                    if (toggleSuccess) {
                        showToast(strTip);
                        updateMoveDetIcon();
                        return;
                    }
                    return;
                }
                return;
            // Toggles device music playback. The local bPlaying flag flips even while
            // disconnected, and the icon is redrawn from it.
            case cn.talrilix.ulooka.R.id.imgRing:
                if (this.camSession.musicStatus.bPlaying != 0) {
                    if (this.camSession.isConnected()) {
                        nvcP2PComm.stopDevMusicPlay(this.camSession.handle);
                    }
                    this.camSession.musicStatus.bPlaying = 0;
                } else {
                    if (this.camSession.isConnected()) {
                        nvcP2PComm.playDevMusic(this.camSession.handle, 0, "", 0);
                    }
                    this.camSession.musicStatus.bPlaying = 1;
                }
                updateRingIcon();
                return;
            // Both full-screen views post message 11, the same code onPause posts while in
            // landscape.
            case cn.talrilix.ulooka.R.id.img_FullScn:
            case cn.talrilix.ulooka.R.id.img_FullScreen: {
                Message msg = Message.obtain();
                msg.what = 11;
                this.handler.sendMessage(msg);
                return;
            }
            case cn.talrilix.ulooka.R.id.img_zoom:
                showSeekBar(this.zoomMode != cn.talrilix.ulooka.R.id.seek_zoom ? cn.talrilix.ulooka.R.id.seek_zoom : 0);
                return;
            // Bird detection needs the SD card. Function 3 takes a snapshot and starts a bird
            // check on it.
            case cn.talrilix.ulooka.R.id.imgdetect:
                if (SDCardTool.isSdCardReady()) {
                    runWithStoragePermission(3);
                    return;
                }
                return;
            // Opening the calendar pauses cloud playback. The popup is built once and reused, with
            // side padding from updateCalendarPadding. If calendarBusy is set nothing more
            // happens. Otherwise a cancelable wait dialog appears when the calendar is not loaded
            // yet, and CalendarQueryRunnable runs on the background executor.
            case cn.talrilix.ulooka.R.id.layCurrDay:
                if (!this.cloudPlay) {
                    this.hideToolsCountdown = 10;
                    updateToolsVisibility();
                }
                if (this.calendarPopup == null || !this.calendarPopup.isShowing()) {
                    if (this.calendarPopup == null) {
                        this.calendarPopup = new CalendarPopup(this, 3);
                        this.calendarPopup.listener = this;
                        this.calendarPopup.setOnDismissListener(this);
                    }
                    if (this.landscape) {
                        updateCalendarPadding(true);
                    } else {
                        updateCalendarPadding(false);
                    }
                    this.cloudPaused = true;
                    this.camSession.pauseCloudPlay();
                    Log.i("Cloud", "PauseCloudPlay");
                    if (this.calendarBusy) {
                        return;
                    }
                    if (!this.camSession.calendarState.loaded) {
                        dismissLoadingDialog();
                        this.loadingDialog = ProgressDialog.show(this, this.camSession.info.name, getString(cn.talrilix.ulooka.R.string.str_wait_calendar), true, true, this.calendarCancelListener);
                    }
                    BackgroundWorker.executor().execute(new CalendarQueryRunnable(this, 2));
                    return;
                }
                return;
            // Tapping the video toggles the tool bar between visible for 10 ticks and hidden,
            // except during cloud play.
            case cn.talrilix.ulooka.R.id.liveImgView:
                if (!this.cloudPlay) {
                    if (this.hideToolsCountdown == 0) {
                        this.hideToolsCountdown = 10;
                    } else {
                        this.hideToolsCountdown = 0;
                    }
                    updateToolsVisibility();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Touch handler for the talk button, the PTZ arrows and the talkback toggle. The gesture
     * detector sees every event first. Returning true consumes each touch, so the view's own click
     * handling does not run.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean bConsumed = true;
        int ptzCmd = 2;
        this.gestureDetector.onTouchEvent(event);
        // Press-to-talk. ACTION_DOWN (0) asks for RECORD_AUDIO and TalkPermissionAction continues
        // from there; ACTION_UP (1) ends talk. Both are ignored in moveDetMode and during cloud
        // play.
        if (v == this.talkButton) {
            if (!(this.moveDetMode || this.cloudPlay)) {
                if (event.getAction() == 0) {
                    if (!this.camSession.isTalkSupported()) {
                        showToast(getString(cn.talrilix.ulooka.R.string.stralm_TalkError));
                    } else {
                        PermissionsUtil.requestPermissions(this, new TalkPermissionAction(this, 2), "android.permission.RECORD_AUDIO");
                    }
                } else if (event.getAction() == 1) {
                    stopTalk();
                }
            }
            return bConsumed;
        }
        // Touching any other handled view first ends a running talk.
        stopTalk();
        int id = v.getId();
        if (id != cn.talrilix.ulooka.R.id.imgLiveTalk) {
            // PTZ codes by view: up keeps the default 2, down is 3, left 4, right 5. The loop view
            // sends command 11 on press and then gets no hold handling (-1), and so do unknown
            // views.
            switch (id) {
                case cn.talrilix.ulooka.R.id.imgPtzRunDown:
                    ptzCmd = 3;
                    break;
                case cn.talrilix.ulooka.R.id.imgPtzRunLeft:
                    ptzCmd = 4;
                    break;
                case cn.talrilix.ulooka.R.id.imgPtzRunLoop:
                    if (event.getAction() == 0) {
                        this.camSession.ptzCommand(11, 0);
                    }
                    ptzCmd = -1;
                    break;
                case cn.talrilix.ulooka.R.id.imgPtzRunRight:
                    ptzCmd = 5;
                    break;
                case cn.talrilix.ulooka.R.id.imgPtzRunUp:
                    break;
                default:
                    ptzCmd = -1;
                    break;
            }
        } else {
            // On press, the talkback toggle flips talkOn and stores it as info flag 128, which
            // onStart reads back. If talk is running, it requests talk again with 1600 when talkOn
            // is set; otherwise with 1000 for talkback cameras and 1 for other cameras.
            if (this.hasTalk && event.getAction() == 0) {
                this.talkOn = !this.talkOn;
                if (this.talkActive) {
                    CamDevice dev = this.camSession;
                    boolean talk_on = this.talkActive;
                    boolean uimode = this.talkOn;
                    if (talk_on) {
                        int ndSampleRate;
                        if (uimode) {
                            ndSampleRate = 1600;
                        } else if (dev.isTalkbackCam()) {
                            ndSampleRate = 1000;
                        } else {
                            ndSampleRate = 1;
                        }
                        nvcP2PComm.reqP2PDeviceTalk(dev.handle, ndSampleRate);
                    }
                }
                this.camSession.info.setFlag(128, this.talkOn);
                if (this.hasTalk) {
                    this.m_imgTalk.setImageResource(this.talkOn ? cn.talrilix.ulooka.R.drawable.talk_chd_a : cn.talrilix.ulooka.R.drawable.talk_chd_c);
                }
            }
            ptzCmd = -1;
        }
        // A press sends the direction with 14 and records it so onTimerTick can repeat it. A
        // release sends 0 and then 1 and clears the hold.
        if (ptzCmd != -1) {
            if (event.getAction() == 0) {
                this.ptzTicks = 0;
                this.ptzDirection = ptzCmd;
                this.ptzHeld = true;
                this.camSession.ptzCommand(ptzCmd, 14);
            } else if (event.getAction() == 1) {
                this.camSession.ptzCommand(0, 0);
                this.camSession.ptzCommand(1, 0);
                this.ptzHeld = false;
                this.ptzTicks = 0;
                this.ptzDirection = -1;
            }
        }
        return bConsumed;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Back closes the screen after dismissing the wait dialog and,
        // for win4 launches, marks CamShow4Activity for refresh.
        if (keyCode == 4) {
            dismissLoadingDialog();
            if (this.launchedFromWin4) {
                CamShow4Activity.needRefresh = true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    /**
     * Ends a running talk and toggles orientation on two taps within 400 ms. Outside cloud play it
     * then toggles the tool bar, like a tap on the video.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (this.camSession.isTalking()) {
            stopTalk();
        }
        long clickTime = System.currentTimeMillis();
        if (clickTime - this.lastTapTime < 400) {
            toggleOrientation();
        } else {
            this.lastTapTime = clickTime;
        }
        if (this.cloudPlay) {
            return false;
        }
        if (this.hideToolsCountdown == 0) {
            this.hideToolsCountdown = 10;
        } else {
            this.hideToolsCountdown = 0;
        }
        updateToolsVisibility();
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    /**
     * A fling always counts as a move (isClick false), so even a short fling steers PTZ.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        handleMove((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), false);
        return false;
    }

    /**
     * Runs when the calendar popup closes. If a picked date is still pending, it posts message 17
     * carrying calendarDate. Otherwise it clears CalendarPopup.shown and resumes at cloudPlayTime,
     * which startCloudPlayAt turns into live when that time is recent or unchanged.
     */
    @Override
    public final void onDismiss() {
        if (this.calendarPending) {
            Message msg = Message.obtain();
            msg.what = 17;
            msg.obj = this.calendarDate;
            this.handler.sendMessage(msg);
            return;
        }
        CalendarPopup.shown = false;
        startCloudPlayAt(this.cloudPlayTime);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and flags 128 and 1024 are FLAG_KEEP_SCREEN_ON and
        // FLAG_FULLSCREEN.
        super.requestWindowFeature(1);
        getWindow().setFlags(128, 128);
        getWindow().setFlags(1024, 1024);
        CamInfo cam = (CamInfo) getIntent().getSerializableExtra("cam");
        // Id 0 means no device. camSession stays null, the UI falls back to defaults, and onStart
        // and onResume then finish the screen.
        if (cam.id == 0) {
            this.camSession = null;
        } else {
            this.camSession = CamManager.getInstance().getCam(cam.id);
        }
        this.liveMask = getIntent().getIntExtra("liveMask", 0);
        this.cloudOnly = getIntent().getBooleanExtra("cloud_play", false);
        this.currentFps = 0;
        this.hasTalk = false;
        this.deviceFlag = false;
        if (this.camSession != null) {
            // Capabilities are read once here: talkback, lite, PTZ, bird detection and
            // isDeviceYMCKDoor. The bird-detection check also requests the device's music state
            // when connected, and any exception during the check counts as unsupported.
            this.camSession.liveTimeExceeded = false;
            this.hasTalk = this.camSession.isTalkbackCam();
            this.deviceFlag = this.camSession.isLiteCam();
            this.camSession.refreshMediaType();
            this.ptzMode = this.camSession.isPtzCam();
            CamDevice dev = this.camSession;
            boolean birdDet;
            if (dev != null) {
                try {
                    dev.checkFunction(2);
                    if (dev.ipInfo.isSupportBirdDet()) {
                        if (dev.isConnected()) {
                            nvcP2PComm.reqDevMusic(dev.handle);
                        }
                        birdDet = true;
                    } else {
                        birdDet = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    birdDet = false;
                }
            } else {
                birdDet = false;
            }
            this.birdDetSupported = birdDet;
            this.doorDevice = this.camSession.ipInfo.isDeviceYMCKDoor();
        }
        this.moveDetMode = false;
        setContentView(cn.talrilix.ulooka.R.layout.activity_cam_live_smp);
        // Precedence: PTZ and talkback devices never get bird-detection tools. Otherwise a
        // custom-code (BZ) device without talk support turns the talk button into a detection
        // toggle (moveDetMode) and requests the alarm config. The assignment inside the condition
        // records customCodeDevice.
        if (this.ptzMode) {
            this.birdDetSupported = false;
        } else if (this.hasTalk) {
            this.birdDetSupported = false;
        } else if (this.camSession != null && (this.customCodeDevice = this.camSession.ipInfo.isDeviceCustomCode_BZ())) {
            this.moveDetMode = !this.camSession.isTalkSupported();
            if (this.moveDetMode) {
                this.camSession.requestAlarmConfig();
            }
        }
        this.dateTimeTools = new DateTimeTools(this);
        this.sdCardTool = new SDCardTool(this);
        if (this.camSession != null) {
            initResolutionItems();
            SDCardTool.createCamFolder(this.camSession.info.uid);
        } else {
            // Without a device the spinner still gets three labels.
            this.resolutionItems = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_SHD), getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_Middle)};
        }
        this.recording = false;
        this.gestureDetector = new GestureDetector(this, this);
        unbinder = ButterKnife.bind(this);
        this.m_lbLiveImg.setLongClickable(true);
        this.m_lbLiveImg.setRenderIndex(0);
        this.m_lbLiveImg.listener = this;
        this.m_lbLiveImg.setBackGrdColor(-16777216);
        this.m_rdRecing.setVisibility(View.GONE);
        this.gestureDetector.setIsLongpressEnabled(true);
        // 17367048 and 17367049 are android.R.layout.simple_spinner_item and
        // simple_spinner_dropdown_item.
        this.resolutionAdapter = new ArrayAdapter(this, 17367048, this.resolutionItems);
        this.resolutionAdapter.setDropDownViewResource(17367049);
        this.m_selResoultion.setAdapter(this.resolutionAdapter);
        this.m_selResoultion.setOnItemSelectedListener(this);
        this.m_lbLiveTime.setText("");
        // Calendar field 5 is DAY_OF_MONTH, so the day label starts at today's day number.
        this.m_lbCurrDay.setText("" + Calendar.getInstance().get(5));
        this.m_sekBrt.setOnSeekBarChangeListener(this);
        this.m_sekCst.setOnSeekBarChangeListener(this);
        this.detectToolLayout = null;
        this.talkButton = this.m_imgTalk;
        // Only one tool set is looked up per device kind. PTZ devices get the arrows. Talkback
        // devices get a pair: the door talk view becomes talkButton and m_imgTalk becomes the
        // talkback toggle. Other devices get the ring, detect, mic, door and ISP views. Views not
        // looked up stay null, which the checks below rely on.
        if (this.ptzMode) {
            this.ptzLeftImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgPtzRunLeft);
            this.ptzRightImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgPtzRunRight);
            this.ptzUpImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgPtzRunUp);
            this.ptzDownImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgPtzRunDown);
            this.ptzLoopImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgPtzRunLoop);
            this.ptzLeftImage.setOnTouchListener(this);
            this.ptzRightImage.setOnTouchListener(this);
            this.ptzUpImage.setOnTouchListener(this);
            this.ptzDownImage.setOnTouchListener(this);
            this.ptzLoopImage.setOnTouchListener(this);
        } else if (this.hasTalk) {
            this.m_imgTalk.setClickable(true);
            this.m_imgTalk.setOnTouchListener(this);
            this.m_imgTalk.setImageResource(cn.talrilix.ulooka.R.drawable.talk_chd_c);
            this.m_imgDoorTalk.setClickable(true);
            this.talkButton = this.m_imgDoorTalk;
        } else {
            this.ringToolLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layToolRing);
            this.ringImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgRing);
            this.detectToolLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layToolDetect);
            this.detectImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgdetect);
            this.micToolLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layToolMic);
            LinearLayout m_layToolTalkBack = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layToolTalkBack);
            this.doorOpenLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layDoorOpen);
            this.doorCloseLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layToolDoorClose);
            this.doorOpenImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgDoorOpen);
            this.doorCloseImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgDoorClose);
            this.lb4GISP = (TextView) findViewById(cn.talrilix.ulooka.R.id.lb4GISP);
        }
        // Bird devices show ring and detect and hide the door controls. Door devices, where
        // doorCloseImage was found, show mic, ring and door controls and hide the IR LED button.
        // All other devices hide the ring, detect and door controls.
        if (this.birdDetSupported && this.detectImage != null) {
            this.m_layMediaToolsBig.setPadding(15, 30, 15, 30);
            this.ringImage.setClickable(true);
            this.ringImage.setOnClickListener(this.controlClickListener);
            this.detectImage.setClickable(true);
            this.detectImage.setOnClickListener(this.controlClickListener);
            if (this.doorOpenLayout != null) {
                this.doorOpenLayout.setVisibility(View.GONE);
                this.doorCloseLayout.setVisibility(View.GONE);
            }
        } else if (!this.doorDevice || this.doorCloseImage == null) {
            if (this.detectToolLayout != null) {
                this.detectToolLayout.setVisibility(View.GONE);
                this.ringToolLayout.setVisibility(View.GONE);
            }
            if (this.doorOpenLayout != null) {
                this.doorOpenLayout.setVisibility(View.GONE);
                this.doorCloseLayout.setVisibility(View.GONE);
            }
        } else {
            this.micImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.imgMicSml);
            if (this.micImage != null) {
                this.micImage.setVisibility(View.VISIBLE);
                this.micImage.setClickable(true);
                this.micImage.setOnClickListener(this.controlClickListener);
            }
            this.m_imgLed.setVisibility(View.GONE);
            this.m_layMediaToolsBig.setPadding(15, 30, 15, 30);
            this.ringImage.setClickable(true);
            this.ringImage.setOnClickListener(this.controlClickListener);
            this.doorCloseImage.setClickable(true);
            this.doorCloseImage.setOnClickListener(this.controlClickListener);
            this.doorOpenImage.setClickable(true);
            this.doorOpenImage.setOnClickListener(this.controlClickListener);
            if (this.detectToolLayout != null) {
                this.detectToolLayout.setVisibility(View.GONE);
            }
            if (this.micToolLayout != null) {
                this.micToolLayout.setVisibility(View.GONE);
            }
            if (this.doorOpenLayout != null) {
                this.doorOpenLayout.setVisibility(View.VISIBLE);
                this.doorCloseLayout.setVisibility(View.VISIBLE);
            }
        }
        // Custom-code devices add full-screen, SD file list and zoom controls.
        if (this.customCodeDevice) {
            this.indicatorLayout = (LinearLayout) findViewById(cn.talrilix.ulooka.R.id.layIndicator);
            this.fullScreenImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.img_FullScn);
            this.fullScreenImage.setClickable(true);
            this.fullScreenImage.setOnClickListener(this.controlClickListener);
            this.sdFilesButton = (Button) findViewById(cn.talrilix.ulooka.R.id.btnSDFiles);
            this.sdFilesButton.setClickable(true);
            this.sdFilesButton.setOnClickListener(this.controlClickListener);
            this.zoomImage = (ImageView) findViewById(cn.talrilix.ulooka.R.id.img_zoom);
            this.zoomImage.setClickable(true);
            this.zoomImage.setOnClickListener(this.controlClickListener);
            this.zoomSeekBar = (SeekBar) findViewById(cn.talrilix.ulooka.R.id.seek_zoom);
            this.zoomSeekBar.setOnSeekBarChangeListener(this);
        }
        // The talk button always gets the touch handler, whichever view it is.
        this.talkButton.setClickable(true);
        this.talkButton.setOnTouchListener(this);
        if (this.lb4GISP != null) {
            this.lb4GISP.setText("");
        }
        if (this.camSession != null) {
            this.m_lbLiveTime.setText(this.camSession.info.name);
            this.camSession.refreshOsdNames();
            this.camSession.refreshStatus();
            this.camSession.requestLedConfig();
            this.camSession.requestVideoConfig();
            // setVisibility(8) is View.GONE and 0 is View.VISIBLE. Cloud-capable devices start the
            // timeline at now.
            if (!this.camSession.isCloudSupported(true)) {
                this.m_imgShow.setVisibility(8);
                this.timeLineEnabled = false;
            } else {
                this.m_imgShow.setVisibility(8);
                this.timeLineEnabled = true;
                this.m_tmlCloud.setOnBarMoveListener(this);
                this.m_tmlCloud.setOnBarTimeItemDraw(this);
                this.m_tmlCloud.setCurrentTimeMillis(System.currentTimeMillis());
            }
            // Shared devices hide the setup button. Other devices show a camera-setup or
            // Wi-Fi-setup icon, depending on the setup mode.
            if (this.camSession.info.isShareDevice()) {
                this.m_imgDevWifi.setVisibility(8);
            } else if (this.camSession.getSetupMode() == 0) {
                this.m_imgDevWifi.setImageResource(cn.talrilix.ulooka.R.drawable.cam_setup_w);
                this.m_imgDevWifi.setVisibility(0);
            } else {
                this.m_imgDevWifi.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_setup_w);
                this.m_imgDevWifi.setVisibility(0);
            }
        } else {
            this.timeLineEnabled = false;
            this.m_lbLiveTime.setText("");
            this.m_tmlCloud.setVisibility(8);
            this.m_imgDevWifi.setVisibility(8);
        }
        updateLiveTime();
        updateVideoSettings();
        updateToolsVisibility();
        this.tickCount = 0;
        // The play-video button shows only for talkback devices opened without the video bit.
        int i = (this.hasTalk && (this.liveMask & 1) == 0) ? 1 : 0;
        this.m_imgLivePlayVD.setVisibility(i != 0 ? 0 : 8);
        if (this.camSession == null) {
            this.active = true;
            return;
        }
        // Software decoding is used for devices that are not HD H.264. The render mount mode
        // follows the VR mount type: 1 top, 2 wall, 3 desk, 0 none.
        this.m_lbLiveImg.softDecode = !this.camSession.mediaType.ISHDH264Device();
        if (this.camSession.mediaType.isVRCamTopMount()) {
            this.m_lbLiveImg.setMountMode(1);
        } else if (this.camSession.mediaType.isVRCamWallMount()) {
            this.m_lbLiveImg.setMountMode(2);
        } else if (this.camSession.mediaType.isVRCamDeskMount()) {
            this.m_lbLiveImg.setMountMode(3);
        } else {
            this.m_lbLiveImg.setMountMode(0);
        }
        this.active = true;
    }

    /**
     * Reports whether detection is on, and only in moveDetMode. PIR devices check
     * sleepModeCfg.PirLevel and others check the move-detection level; any value above 0 counts as
     * on.
     */
    public final boolean isMoveDetOn() {
        if (!this.moveDetMode) {
            return false;
        }
        boolean isMoveDet;
        if (this.camSession.isPirMode()) {
            if (this.camSession.sleepModeCfg.PirLevel > 0) {
                isMoveDet = true;
            } else {
                isMoveDet = false;
            }
        } else if (this.camSession.devCfg.GetMoveDetLevel() > 0) {
            isMoveDet = true;
        } else {
            isMoveDet = false;
        }
        return isMoveDet;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the Wi-Fi setup request (16) closes this screen.
        if (requestCode == 16 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Picks the talk icon: a disabled icon without talk support, otherwise an active or idle icon
     * in the talkback or standard style.
     */
    public final int getTalkIcon(boolean templk) {
        if (this.camSession.isTalkSupported()) {
            return templk ? this.hasTalk ? cn.talrilix.ulooka.R.drawable.btn_talk1 : cn.talrilix.ulooka.R.drawable.imini_live_talk_1 : this.hasTalk ? cn.talrilix.ulooka.R.drawable.btn_talk0 : cn.talrilix.ulooka.R.drawable.imini_live_talk;
        } else {
            return cn.talrilix.ulooka.R.drawable.live_talk_dis;
        }
    }

    /**
     * Clears talkActive at once, so the talkback toggle in onTouch stops requesting talk again,
     * and posts message 8 after 400 ms.
     */
    public final void stopTalk() {
        this.talkActive = false;
        Message msg = Message.obtain();
        msg.what = 8;
        this.handler.sendMessageDelayed(msg, 400);
    }

    /**
     * Two icon styles: one for bird devices and one for all others.
     */
    public final void updateRingIcon() {
        if (this.birdDetSupported) {
            this.ringImage.setImageResource(this.camSession.musicStatus.bPlaying != 0 ? cn.talrilix.ulooka.R.drawable.live_beep_ss_a : cn.talrilix.ulooka.R.drawable.live_beep_ss);
        } else {
            this.ringImage.setImageResource(this.camSession.musicStatus.bPlaying != 0 ? cn.talrilix.ulooka.R.drawable.alm_ply_a : cn.talrilix.ulooka.R.drawable.alm_ply_c);
        }
    }

    @Override
    public final void onResume() {
        // The daemon Timer runs PlayTickTask after 1 s and then every second until onPause cancels
        // it. A missing device closes the screen, and a cloud-only screen just shows the offline
        // label. A sleeping camera is woken only when the battery is not low.
        super.onResume();
        this.frameCounter = 0;
        updateRecordStatus();
        this.timer = new Timer(true);
        this.timer.schedule(new PlayTickTask(15, this), 1000, 1000);
        if (this.camSession == null) {
            finish();
            return;
        }
        if (this.cloudOnly) {
            this.m_lbLiveInfo.setText(cn.talrilix.ulooka.R.string.str_show_offline_cloud);
            return;
        }
        if (this.camSession.isSleeping()) {
            if (this.lowPowerState == 0) {
                this.camSession.wakeUp();
            } else {
                showToast(getString(cn.talrilix.ulooka.R.string.str_low_power_tips));
            }
        }
        if (this.birdDetSupported && this.ringImage != null) {
            if (this.camSession.isConnected()) {
                nvcP2PComm.reqDevMusic(this.camSession.handle);
            }
            this.camSession.requestMusicStatus();
            updateRingIcon();
        }
        updateOrientation();
        this.camSession.refreshStatus();
        this.active = true;
        this.visible = true;
        // Talkback devices opened without video show the cached snapshot while live starts.
        boolean needOpenFrist = this.hasTalk && (this.liveMask & 1) == 0;
        if (needOpenFrist) {
            String str = SDCardTool.getCacheSnapshotName(this.camSession.info.uid);
            this.pendingFrame = SDCardTool.readFileBytes(str);
            showPendingFrame();
        }
        // A mask from the caller decides video and audio. With no mask, live starts with video and
        // the stored audio setting, unless it is already running.
        int mask = this.liveMask;
        if (mask != 0) {
            this.camSession.startLive((mask & 1) != 0, (mask & 2) > 0);
        } else if (!this.camSession.isLiveRunning()) {
            CamDevice cam2 = this.camSession;
            cam2.startLive(true, cam2.info.isAudioEnabled());
        }
        updateSpeakerIcon();
    }

    /**
     * Retries every 300 ms through message 21 until the view accepts the bytes. It stops once the
     * bytes are gone or the screen has stopped.
     */
    public final void showPendingFrame() {
        if (this.pendingFrame != null && instance != null) {
            if (this.m_lbLiveImg.showImage(this.pendingFrame)) {
                this.pendingFrame = null;
            } else {
                Message msg = Message.obtain();
                msg.what = 21;
                this.handler.sendMessageDelayed(msg, 300);
            }
        }
    }

    /**
     * Lite cams show the current date and time in the title, unless info flag 4 is set on a device
     * without OSD support. Other devices keep the name set in onCreate.
     */
    public final void updateLiveTime() {
        if (this.camSession != null && this.camSession.isLiteCam()) {
            boolean playMode = (this.camSession.info.flags & 4) != 0;
            if (!playMode || this.camSession.devCfg.isSupportOSD()) {
                this.m_lbLiveTime.setText(this.dateTimeFormat.format(new Date()));
            } else {
                this.m_lbLiveTime.setText("");
            }
        }
    }

    /**
     * 4G devices show an ISP label. Without valid SIM data it requests the data. A NetService
     * shorter than 2 characters gives an empty label, known operator codes or names map to
     * localized labels, and anything else is shown as is. Other devices get a 0..100 signal level
     * turned into a five-step icon.
     */
    public final void updateSignalInfo() {
        long rssi;
        if (this.camSession.ipInfo.isDevice4G()) {
            if (!this.camSession.simInfo.isValidData()) {
                camSession.requestSimInfo();
            } else {
                String netService = camSession.simInfo.NetService;
                String strISP;
                if (netService.length() < 2) {
                    strISP = "";
                } else if (netService.contains("46011") || netService.contains("TELCOM") || netService.contains("CHN-CT")) {
                    strISP = this.getString(cn.talrilix.ulooka.R.string.str_4GISP_CNCT);
                } else if (netService.contains("46000") || netService.contains("MOBILE") || netService.contains("CMCC")) {
                    strISP = this.getString(cn.talrilix.ulooka.R.string.str_4GISP_CMCC);
                } else if (netService.contains("46001") || netService.contains("UNICOM") || netService.contains("CHN-UNI")) {
                    strISP = this.getString(cn.talrilix.ulooka.R.string.str_4GISP_CNUNI);
                } else {
                    strISP = netService;
                }
                if (strISP != null) {
                    TextView textView = this.lb4GISP;
                    if (textView != null) {
                        textView.setText(strISP);
                    }
                }
            }
            return;
        }
        // Non-MJPEG devices report the level as device parameter 11, or 0 when disconnected. MJPEG
        // devices estimate it as fps*100 / limit, where the limit is 4 with the IR LED on and 15
        // otherwise, capped at 100. For example, 12 fps with the LED off gives 80 and wifi_3. No
        // frames yet gives 70, which is wifi_2.
        if (!this.camSession.mediaType.ISMJPEG_Device()) {
            if (!this.camSession.isConnected()) {
                rssi = 0;
            } else {
                rssi = nvcP2PComm.setP2PDevParam(this.camSession.handle, 11, 0);
            }
        } else if (this.currentFps > 0) {
            int fps = this.currentFps;
            int fpsLimit = this.camSession.ledConfig.IRLED_Opened != 0 ? 4 : 15;
            rssi = (long) ((fps * 100) / fpsLimit);
            if (rssi > 100) {
                rssi = 100;
            }
        } else {
            rssi = 70;
        }
        // Bands: above 90, above 75, 50 and up, above 30, and everything else.
        if (rssi > 90) {
            this.m_imgDevSgl.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_4);
        } else if (rssi > 75) {
            this.m_imgDevSgl.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_3);
        } else if (rssi >= 50) {
            this.m_imgDevSgl.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_2);
        } else if (rssi > 30) {
            this.m_imgDevSgl.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_1);
        } else {
            this.m_imgDevSgl.setImageResource(cn.talrilix.ulooka.R.drawable.wifi_0);
        }
    }

    /**
     * A zero countdown also hides every seek bar. In landscape the tool bar shows only while the
     * countdown is positive. Portrait forces the countdown to 0, since updateOrientation shows the
     * tools there permanently.
     */
    public final void updateToolsVisibility() {
        if (this.hideToolsCountdown == 0) {
            showSeekBar(0);
        }
        if (this.landscape) {
            if (this.hideToolsCountdown <= 0) {
                this.m_layTools.setVisibility(8);
            } else {
                this.m_layTools.setVisibility(0);
            }
        } else {
            this.hideToolsCountdown = 0;
        }
        updateTimelineEnable();
    }

    /**
     * Shows each LED-related button only when ledConfig reports support, with its icon taken from
     * the current state. The IR LED button is not made visible on door devices, which onCreate
     * hides it for.
     */
    public final void updateSwitchButtons() {
        if (this.camSession == null) {
            return;
        }
        if (this.camSession.ledConfig.SupportLedAllSwitch()) {
            this.m_imgimgIndicator.setVisibility(View.VISIBLE);
            this.m_imgimgIndicator.setImageResource(this.camSession.ledConfig.LEDAllSwitchIsClosed() ? cn.talrilix.ulooka.R.drawable.btn_indi : cn.talrilix.ulooka.R.drawable.btn_indi_1);
            if (this.customCodeDevice) {
                View layout = this.indicatorLayout;
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.m_imgimgIndicator.setVisibility(View.GONE);
            if (this.customCodeDevice) {
                View layout = this.indicatorLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
        if (this.camSession.ledConfig.ISSupportSMGSw()) {
            if (this.camSession.ledConfig.ISSMGClosed()) {
                this.m_imgSMG.setImageResource(cn.talrilix.ulooka.R.drawable.btn_smg);
            } else {
                this.m_imgSMG.setImageResource(cn.talrilix.ulooka.R.drawable.btn_smg_a);
            }
            this.m_imgSMG.setVisibility(View.VISIBLE);
        } else {
            this.m_imgSMG.setVisibility(View.GONE);
        }
        if (this.camSession.ledConfig.SupportLedAdd1Ctl()) {
            if (this.camSession.ledConfig.isLedAdd1On()) {
                this.m_imgLamp.setImageResource(cn.talrilix.ulooka.R.drawable.btn_lamp_a);
            } else {
                this.m_imgLamp.setImageResource(cn.talrilix.ulooka.R.drawable.btn_lamp);
            }
            this.m_imgLamp.setVisibility(View.VISIBLE);
        } else {
            this.m_imgLamp.setVisibility(View.GONE);
        }
        if (this.camSession.ledConfig.SupportLedCtl()) {
            if (this.camSession.ledConfig.IRLED_Opened == 0) {
                this.m_imgLed.setImageResource(cn.talrilix.ulooka.R.drawable.led_off);
            } else {
                this.m_imgLed.setImageResource(cn.talrilix.ulooka.R.drawable.led_on);
            }
            if (!this.doorDevice) {
                this.m_imgLed.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onStop() {
        // Stops rendering and recording, saves the camera info, and returns from cloud play to
        // live. Then, with an SD card, it saves a live snapshot as the device thumbnail and
        // notifies CamListActivity if present. Unless launched from win4, the audio registration
        // is dropped and P2PCommSev is set idle. Clearing instance and birdCheckActivity first
        // makes late callbacks see the screen as gone.
        this.active = false;
        this.visible = false;
        instance = null;
        if (this == BackgroundWorker.birdCheckActivity) {
            BackgroundWorker.birdCheckActivity = null;
        }
        this.m_lbLiveImg.stopRender();
        dismissLoadingDialog();
        if (this.camSession != null) {
            this.camSession.recSliceHelper.setActive(false);
            this.recording = false;
            if (this.camSession != null) {
                this.camSession.stopRecord();
            }
            DBCamStore.getInstance(this).updateCam(this.camSession.info);
            if (this.cloudPlay) {
                switchToCloudPlay(System.currentTimeMillis(), false);
            }
            if (SDCardTool.isSdCardReady()) {
                if (this.camSession != null && !this.cloudPlay) {
                    String strCachePicName = SDCardTool.getCacheSnapshotName(this.camSession.info.uid);
                    // showToast false skips the database record and the toast, so the thumbnail is
                    // not listed as a user snapshot.
                    if (takeSnapshot(strCachePicName, false, false)) {
                        Log.d("GLESSnapshotMaker", "m_Cam.UpdateCameraLogo");
                        this.camSession.updateLogo(strCachePicName);
                        CamListActivity listKs = CamListActivity.instance;
                        if (listKs != null) {
                            listKs.postCamUpdate(2000, this.camSession);
                        }
                    }
                }
            }
            if (this.audioRegistered) {
                this.audioRegistered = false;
                P2PCommSev sev = P2PCommSev.instance;
                if (!this.launchedFromWin4) {
                    sev.removeCam(this.camSession.handle);
                    sev.setIdle(true);
                }
            }
            this.hasTalk = false;
        }
        super.onStop();
    }

    public final void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    public final void onPause() {
        // Cancels the tick timer and resets the snapshot size. Live stops unless recording is
        // running, so the recording continues, or the screen was launched from win4. In landscape,
        // message 11 is posted, the same code the full-screen buttons use.
        super.onPause();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        SnapshotConfig.width = 0;
        SnapshotConfig.height = 0;
        this.active = false;
        this.visible = false;
        if (!(this.recording || this.launchedFromWin4 || this.camSession == null)) {
            this.liveMask = 1;
            if (this.camSession.isAudioOn()) {
                this.liveMask |= 2;
            }
            this.camSession.stopLive(true);
        }
        this.liveMask = 0;
        if (this.landscape) {
            Message msg = Message.obtain();
            msg.what = 11;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onStart() {
        // Resets counters and locks and sets instance. runWithStoragePermission with function 0
        // only asks for storage permission and does no SD work. With a device, it refreshes state,
        // restores talkOn from info flag 128, redoes the moveDetMode wiring for custom-code
        // devices, and shows the battery only when the voltage exceeds 1000.
        super.onStart();
        System.gc();
        this.resolutionLock = 2;
        this.lowPowerState = 0;
        runWithStoragePermission(0);
        this.ptzHeld = false;
        this.ptzTicks = 0;
        this.ptzDirection = -1;
        instance = this;
        this.tickCount = 0;
        this.lastTapTime = 0;
        this.resolutionSettleTicks = 0;
        this.settingsCountdown = 0;
        this.active = true;
        this.visible = true;
        this.simChecked = false;
        this.simQueried = false;
        boolean i = false;
        if (this.camSession != null) {
            this.hasTalk = this.camSession.isTalkbackCam();
            if (this.customCodeDevice) {
                // In moveDetMode the talk view becomes a click toggle (the imgLiveTalk case in
                // onClick) with touch handling removed, and its label names PIR or motion
                // detection.
                this.moveDetMode = !this.camSession.isTalkSupported();
                if (this.moveDetMode) {
                    this.camSession.requestAlarmConfig();
                    this.camSession.refreshDevState();
                    this.m_imgTalk.setClickable(true);
                    this.m_imgTalk.setOnClickListener(this.controlClickListener);
                    this.m_imgTalk.setOnTouchListener(null);
                    TextView lbTalkErr = (TextView) findViewById(cn.talrilix.ulooka.R.id.lbLiveTalk);
                    if (lbTalkErr != null) {
                        lbTalkErr.setText(this.camSession.isPirMode() ? cn.talrilix.ulooka.R.string.str_DevPIR : cn.talrilix.ulooka.R.string.str_move_det);
                    }
                }
            }
            this.camSession.recSliceHelper.setActive(true);
            this.camSession.checkFunction(3);
            this.camSession.requestAlarmConfig();
            this.camSession.refreshOsdNames();
            this.camSession.refreshDevState();
            this.camSession.requestBattery();
            this.camSession.resetPending = false;
            this.camSession.requestSdCardStatus();
            if ((this.camSession.info.flags & 128) != 0) {
                i = true;
            }
            this.talkOn = i;
            nvcP2PComm.setP2PDecoderWorkMode(1, this.camSession.handle);
            updateTimelineEnable();
            this.m_lbLiveInfo.setVisibility(View.VISIBLE);
            this.m_lbLiveInfo.setText("");
            refreshVideoInfo();
            updateSignalInfo();
            if (this.ptzMode && this.ptzUpImage != null) {
                if (this.camSession.ipInfo.isCamFunPTZNoVPos()) {
                    this.ptzUpImage.setVisibility(View.GONE);
                    this.ptzDownImage.setVisibility(View.GONE);
                } else {
                    this.ptzUpImage.setVisibility(View.VISIBLE);
                    this.ptzDownImage.setVisibility(View.VISIBLE);
                }
            }
            this.camSession.setAlarmFlags(false, false);
            if (this.camSession.batteryVoltage > 1000) {
                updateBattery();
            } else {
                this.m_lbBatRate.setVisibility(View.GONE);
                this.m_imgBattery.setVisibility(View.GONE);
            }
            // 4G devices hide the signal icon; updateSignalInfo shows an ISP label for them
            // instead.
            if (this.camSession.ipInfo.isDevice4G()) {
                this.m_imgDevSgl.setVisibility(View.GONE);
            } else {
                this.m_imgDevSgl.setVisibility(View.VISIBLE);
            }
            // simChecked gates the SIM query and the 4G live limit in onTimerTick.
            JSONObject cardInfo = this.camSession.getCardInfo();
            if (cardInfo != null && new CardInfo(cardInfo).valid) {
                this.simChecked = true;
            }
        } else {
            this.m_imgBattery.setVisibility(View.GONE);
            this.m_lbBatRate.setVisibility(View.GONE);
        }
        String call_win = getIntent().getStringExtra("call_win");
        if (call_win != null && call_win.equals("win4")) {
            this.launchedFromWin4 = true;
        }
        // Registers the camera with P2PCommSev when audio is on; onStop undoes this through
        // audioRegistered.
        if (this.camSession != null && this.camSession.isAudioOn()) {
            P2PCommSev sev = P2PCommSev.instance;
            sev.addCam(this.camSession.handle);
            sev.setIdle(false);
            this.audioRegistered = true;
        }
        this.liveSeconds = 0;
        if (!this.cloudOnly) {
            showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_live_loading));
        }
        if (this.camSession == null) {
            finish();
        }
    }

    /**
     * Battery values come from sleepModeCfg when its voltage is above 1000 while the live voltage
     * is below 1000. Otherwise the live values are used, and a negative rate or zero voltage hides
     * the battery. The percent label is shown only for bird and door devices, and it is empty
     * while charging or at a rate of 0 or less.
     */
    public final void updateBattery() {
        int batRate;
        int batVlt;
        if (this.camSession == null) {
            return;
        }
        int battGrd = 1;
        if (this.camSession.sleepModeCfg != null && this.camSession.sleepModeCfg.BatVlt > 1000 && this.camSession.batteryVoltage < 1000) {
            battGrd = 2;
        }
        if (battGrd == 2) {
            this.m_imgBattery.setVisibility(View.VISIBLE);
            batRate = this.camSession.sleepModeCfg.BatRate;
            batVlt = this.camSession.sleepModeCfg.BatVlt;
        } else if (this.camSession.batteryRate < 0 || this.camSession.batteryVoltage == 0) {
            this.m_imgBattery.setVisibility(View.GONE);
            this.m_lbBatRate.setVisibility(View.GONE);
            return;
        } else {
            this.m_imgBattery.setVisibility(View.VISIBLE);
            batRate = this.camSession.batteryRate;
            batVlt = this.camSession.batteryVoltage;
        }
        String text = "";
        if (this.camSession.ipInfo.isSupportBirdDet() || this.camSession.ipInfo.isDeviceYMCKDoor()) {
            this.m_lbBatRate.setVisibility(View.VISIBLE);
        } else {
            this.m_lbBatRate.setVisibility(View.GONE);
        }
        if (this.camSession.charging) {
            this.m_lbBatRate.setText(text);
        } else if (batRate > 99) {
            this.m_lbBatRate.setText("100 %");
        } else if (batRate > 0) {
            this.m_lbBatRate.setText(batRate + " %");
        } else {
            this.m_lbBatRate.setText(text);
        }
        // Low-power hysteresis: enter below 20 % and leave above 35 %. For example, 15 % sets 1
        // and a later 30 % keeps it. A rate above 88 also clears it in the icon step below.
        if (this.lowPowerState != 0) {
            if (batRate > 35) {
                this.lowPowerState = 0;
            }
        } else if (batRate < 20) {
            this.lowPowerState = 1;
        }
        Log.d("P2PCam", "Update battery RATE " + batRate + ", Vlt:" + batVlt + " Tips:" + this.lowPowerState);
        // Icon bands: charging at 20 % or more, then above 88, 70 and up, 50 and up, 20 and up,
        // and the lowest icon for everything else.
        if (this.camSession.charging && batRate >= 20) {
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_charging));
        } else if (batRate > 88) {
            this.lowPowerState = 0;
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_100));
        } else if (batRate >= 70) {
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_80));
        } else if (batRate >= 50) {
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_60));
        } else if (batRate >= 20) {
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_40));
        } else {
            this.m_imgBattery.setImageDrawable(getResources().getDrawable(cn.talrilix.ulooka.R.drawable.battery_20));
        }
    }

    /**
     * Side padding is a quarter of the screen width in landscape and an eighth in portrait. For
     * example, a width of 1080 px gives 270 px or 135 px on each side.
     */
    public final void updateCalendarPadding(boolean isLand) {
        if (this.calendarPopup != null) {
            int lsize = ActivityHelper.getScreenWidth(this);
            int stpxD4 = lsize / 4;
            int stpxD8 = lsize / 8;
            if (isLand) {
                this.calendarPopup.contentView.setPadding(stpxD4, 0, stpxD4, 0);
            } else {
                this.calendarPopup.contentView.setPadding(stpxD8, 0, stpxD8, 0);
            }
        }
    }

    public final void showCloudDownloadMenu() {
        // Saves and pauses the cloud position, then lists four durations built from one format
        // string with 10, 5, 3 and 1. DialogClickListener kinds 0 and 1 handle an item pick and
        // the cancel button.
        this.savedCloudTime = this.cloudPlayTime;
        this.camSession.pauseCloudPlay();
        String menuFormat = getString(cn.talrilix.ulooka.R.string.str_Dowmload_CloudMnu);
        String[] mnuStr = new String[]{String.format(menuFormat, Integer.valueOf(10)), String.format(menuFormat, Integer.valueOf(5)), String.format(menuFormat, Integer.valueOf(3)), String.format(menuFormat, Integer.valueOf(1))};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.camSession.info.name);
        builder.setItems(mnuStr, new DialogClickListener(this, 0));
        builder.setNegativeButton(getResources().getString(cn.talrilix.ulooka.R.string.str_Cancel), new DialogClickListener(this, 1));
        builder.show();
    }

    /**
     * size goes to prepareCloudDownload and becomes the progress maximum; onTimerTick shows max
     * minus remaining. The file is named after the remote time, and the video record is added
     * before the dialog opens. A failed prepare only shows an error. Style 1 is the horizontal
     * bar, and -1 is BUTTON_POSITIVE, the dialog's only way out.
     */
    public final void startCloudDownload(int size, long rmtTmv) {
        Date rmtDate = new Date();
        rmtDate.setTime(rmtTmv);
        this.recordFileName = this.sdCardTool.getRecordFileName(this.camSession.info.uid, "Record", ".mp4", rmtDate);
        if (!this.camSession.prepareCloudDownload(rmtTmv, size, this.recordFileName, 2)) {
            showToast(getString(cn.talrilix.ulooka.R.string.str_oper_failed));
            return;
        }
        SnapshotRecord vdRec = new SnapshotRecord();
        vdRec.setVideo(this.recordFileName, this.camSession.info);
        DBCamStore.getInstance(this).addRecord(vdRec);
        this.downloadDialog = new ProgressDialog(this);
        this.downloadDialog.setProgressStyle(1);
        this.downloadDialog.setCancelable(false);
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.downloadDialog.setIcon(cn.talrilix.ulooka.R.drawable.ic_launcher);
        this.downloadDialog.setTitle(this.camSession.info.name);
        this.downloadDialog.setButton(-1, getString(cn.talrilix.ulooka.R.string.str_Cancel), new DialogClickListener(this, 2));
        this.downloadDialog.setMax(size);
        this.downloadDialog.setProgress(0);
        this.downloadDialog.setMessage(getString(cn.talrilix.ulooka.R.string.str_Dowmloading));
        this.downloadDialog.show();
        this.downloading = true;
    }

    /**
     * Stops the transfer and closes the dialog, with a success toast only if a dialog was open,
     * then resumes cloud play at cloudPlayTime.
     */
    public final void finishCloudDownload() {
        this.downloading = false;
        this.camSession.stopDownload();
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
            this.downloadDialog = null;
            showToast(getString(cn.talrilix.ulooka.R.string.str_oper_ok));
        }
        startCloudPlayAt(this.cloudPlayTime);
    }

    /**
     * Returns whether the image was saved. Output is 3840x2160 only when the frame is wider than
     * 1000 and the first resolution label is "4K"; otherwise size 0 is set. Decode mode 2 saves
     * from the render view and refuses while an earlier save is pending. Other modes ask the
     * session for a cloud or live snapshot. User snapshots (showToast) get a database record and a
     * toast, either at once or after message 12.
     */
    public final boolean takeSnapshot(String strCachePicName, boolean showToast, boolean checkBird) {
        boolean result;
        boolean snapUsedSurface;
        boolean birdCheckStarted = true;
        if (this.frameWidth <= 1000 || this.resolutionItems.length <= 0 || this.resolutionItems[0].compareToIgnoreCase("4K") != 0) {
            SnapshotConfig.width = 0;
            SnapshotConfig.height = 0;
        } else {
            SnapshotConfig.width = 3840;
            SnapshotConfig.height = 2160;
        }
        if (nvcP2PComm.m_nDecodeMode == 2) {
            if (this.m_lbLiveImg.getPendingSnapshots() > 0) {
                if (showToast) {
                    showToast(getResources().getString(cn.talrilix.ulooka.R.string.str_FastOperations));
                }
                return false;
            }
            result = this.m_lbLiveImg.saveSnapshot(strCachePicName);
            snapUsedSurface = true;
        } else {
            if (this.camSession != null) {
                if (this.cloudPlay) {
                    result = this.camSession.snapshotCloud(strCachePicName);
                } else {
                    result = this.camSession.snapshotLive(strCachePicName);
                }
            } else {
                result = false;
            }
            snapUsedSurface = false;
        }
        if (result && showToast) {
            SnapshotRecord record = new SnapshotRecord();
            record.setImage(strCachePicName, this.camSession.info);
            DBCamStore.getInstance(this).addRecord(record);
            if (!snapUsedSurface) {
                this.sdCardTool.addMediaFile(1, strCachePicName);
                showToast(getResources().getString(cn.talrilix.ulooka.R.string.strinfo_SnapshotSave));
            } else {
                this.snapshotFile = new File(strCachePicName);
                Message msd = Message.obtain();
                msd.what = 12;
                this.handler.sendMessageDelayed(msd, 200);
            }
            // Only one bird check runs at a time across screens: BackgroundWorker.birdCheckRunning
            // blocks a second one, which shows the fast-operation toast instead. A modal wait
            // dialog with snapshotKeyListener replaces any earlier one.
            if (checkBird) {
                String device_uid = this.camSession.info.uid;
                if (BackgroundWorker.birdCheckRunning) {
                    birdCheckStarted = false;
                } else {
                    Log.d("P2PCam", "birdCheck StartBirdCheckInThread !");
                    BackgroundWorker.birdCheckRunning = true;
                    BackgroundWorker.birdCheckActivity = this;
                    try {
                        BackgroundWorker.executor().execute(new BirdCheckRunnable(this, device_uid, strCachePicName, 4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!birdCheckStarted) {
                    showToast(getString(cn.talrilix.ulooka.R.string.str_FastOperations));
                }
                if (this.snapshotDialog != null) {
                    this.snapshotDialog.dismiss();
                    this.snapshotDialog = null;
                }
                this.snapshotDialog = ProgressDialog.show(this, "", "", true, false, null);
                this.snapshotDialog.setOnKeyListener(snapshotKeyListener);
            }
        }
        return result;
    }

    /**
     * Maps a spinner position to a device video mode; an out-of-range position or no device
     * returns false. On HD H.264 devices, position 0 is 1920x1080 for Full HD, else 1280x720.
     * Positions 1 and 2 are 960x540 on 16:9 cameras, else 640x480, with mode 1 or 3. Position 3
     * only sets a size of 640x360 or 320x240. Other devices get 640x480, 320x240, then 160x120 for
     * any later position.
     */
    public final boolean selectResolution(int selResuPos) {
        int h, w;
        if (selResuPos < 0 || selResuPos >= this.resolutionItems.length) {
            return false;
        }
        if (this.camSession == null) {
            return false;
        }
        Log.d("P2PCam", "SelectrVideoResultion :" + selResuPos);
        if (this.camSession.mediaType.ISHDH264Device()) {
            switch (selResuPos) {
                case 0:
                    if (this.camSession.mediaType.ISFullHDDevice()) {
                        return this.camSession.setVideoMode(1920, 1080, 2);
                    }
                    return this.camSession.setVideoMode(1280, 720, 2);
                case 1:
                    if (this.camSession.mediaType.isCam16X9ResluCam()) {
                        return this.camSession.setVideoMode(960, 540, 1);
                    }
                    return this.camSession.setVideoMode(640, 480, 1);
                case 2:
                    if (this.camSession.mediaType.isCam16X9ResluCam()) {
                        return this.camSession.setVideoMode(960, 540, 3);
                    }
                    return this.camSession.setVideoMode(640, 480, 3);
                case 3:
                    if (this.camSession.mediaType.isCam16X9ResluCam()) {
                        return this.camSession.setVideoSize(640, 360);
                    }
                    return this.camSession.setVideoSize(320, 240);
                default:
                    return false;
            }
        }
        switch (selResuPos) {
            case 0:
                w = 640;
                h = 480;
                break;
            case 1:
                w = 320;
                h = 240;
                break;
            default:
                w = 160;
                h = 120;
                break;
        }
        return this.camSession.setVideoSize(w, h);
    }

    /**
     * Builds the resolution labels. Lite cams get three localized labels when the Full HD remark
     * is present, a three-slot self-defined list, or fixed labels. Other devices use the
     * self-defined menu when supported, else fixed lists by device type. selectResolution reads
     * only the index, so positions must keep this order.
     */
    public final void initResolutionItems() {
        this.camSession.refreshMediaType();
        this.camSession.refreshDevInfo();
        if (this.camSession.isLiteCam()) {
            Log.i("P2PCam", String.format("DevIPInfor Resv[0] Value : %x", Byte.valueOf(this.camSession.ipInfo.Recv[0])));
            if (this.camSession.ipInfo.isDeviceSupportFullHDRemark()) {
                this.resolutionItems = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_SHD), getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_Middle)};
            } else if (this.camSession.ipInfo.isSupportSelfDefineResulMenu()) {
                // Lite self-defined menu: menu value 1 picks localized names and menu value 0
                // picks resolution labels, both through maskToList, and slot i joins both when
                // present. For example, value 0 = 0x14 and value 1 = 0 give ["1080P", "720P",
                // "480p"].
                String[] defResulStr = new String[]{"320P", "640P", "720P", "960P", "1080P", "2K", "4K", "8K"};
                String[] selfDefResulStr = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_Low), getString(cn.talrilix.ulooka.R.string.str_resu_Middle), getString(cn.talrilix.ulooka.R.string.str_resu_High), getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_FullHD), getString(cn.talrilix.ulooka.R.string.str_resu_SHD)};
                this.resolutionItems = new String[]{"1080p", "640p", "480p"};
                int defResulVal = this.camSession.ipInfo.getSelfDefineResulMenuDat(0);
                ArrayList<String> baseResuList = maskToList(selfDefResulStr, this.camSession.ipInfo.getSelfDefineResulMenuDat(1));
                ArrayList<String> advResuList = maskToList(defResulStr, defResulVal);
                for (int i = 0; i < this.resolutionItems.length; i++) {
                    String resuStr;
                    if (i < baseResuList.size()) {
                        resuStr = baseResuList.get(i);
                    } else {
                        resuStr = null;
                    }
                    if (i < advResuList.size()) {
                        if (resuStr == null) {
                            resuStr = advResuList.get(i);
                        } else {
                            resuStr = resuStr + advResuList.get(i);
                        }
                    }
                    if (resuStr != null) {
                        this.resolutionItems[i] = resuStr;
                    }
                }
            } else {
                this.resolutionItems = new String[]{"1080p", "640p", "480p"};
            }
            return;
        }
        if (this.camSession.ipInfo.isSupportSelfDefineResulMenu()) {
            String[] defResulStr = new String[]{"320P", "640P", "720P", "960P", "1080P", "2K", "4K", "8K"};
            String[] selfDefResulStr = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_Low), getString(cn.talrilix.ulooka.R.string.str_resu_Middle), getString(cn.talrilix.ulooka.R.string.str_resu_High), getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_FullHD), getString(cn.talrilix.ulooka.R.string.str_resu_SHD)};
            // Only menu value 0 is used. With the Full HD remark it picks localized names;
            // otherwise it picks resolution labels. The longer list decides 4, 3 or 2 default
            // slots, which are then filled as above. For example, 0x1C without the remark gives
            // ["1080P", "960P", "720P"].
            int baseResulVal = this.camSession.ipInfo.getSelfDefineResulMenuDat(0);
            int advResulVal;
            if (this.camSession.ipInfo.isDeviceSupportFullHDRemark()) {
                advResulVal = 0;
            } else {
                advResulVal = baseResulVal;
                baseResulVal = 0;
            }
            ArrayList<String> baseResuList = maskToList(selfDefResulStr, baseResulVal);
            ArrayList<String> advResuList = maskToList(defResulStr, advResulVal);
            int size;
            if (baseResuList.size() > advResuList.size()) {
                size = baseResuList.size();
            } else {
                size = advResuList.size();
            }
            if (size > 3) {
                this.resolutionItems = new String[]{"1080p", "720p", "640p", "480p"};
            } else if (size > 2) {
                this.resolutionItems = new String[]{"1080p", "720p", "640P"};
            } else {
                this.resolutionItems = new String[]{"1080p", "640P"};
            }
            for (int i = 0; i < this.resolutionItems.length; i++) {
                String resuStr;
                if (i < baseResuList.size()) {
                    resuStr = baseResuList.get(i);
                } else {
                    resuStr = null;
                }
                if (i < advResuList.size()) {
                    if (resuStr == null) {
                        resuStr = advResuList.get(i);
                    } else {
                        resuStr = resuStr + advResuList.get(i);
                    }
                }
                if (resuStr != null) {
                    this.resolutionItems[i] = resuStr;
                }
            }
        } else if (!this.camSession.ipInfo.isDeviceSupportFullHDRemark()) {
            // Without a self-defined menu or the remark, the list follows the device type, and the
            // VR list starts at "1296p".
            if (this.camSession.mediaType.isHD2k4kDevice()) {
                this.resolutionItems = new String[]{"4K", "2K", "1080p", "720p"};
            } else if (this.camSession.mediaType.ISHDH264Device()) {
                if (this.camSession.mediaType.isCam16X9ResluCam()) {
                    this.resolutionItems = new String[]{"1080p", "960p", "720p", "640p"};
                } else if (this.camSession.mediaType.isVRCam()) {
                    this.resolutionItems = new String[]{"1296p", "720p", "640p", "480p"};
                } else {
                    this.resolutionItems = new String[]{"1080p", "720p", "640p", "480p"};
                }
            } else {
                AppCustomize.getInstance(this);
                this.resolutionItems = new String[]{"720p", "640p", "480p"};
            }
        } else if (this.camSession.mediaType.ISHDH264Device()) {
            AppCustomize.getInstance(this);
            if (this.camSession.mediaType.ISFullHDDevice()) {
                this.resolutionItems = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_FullHD), getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_Middle), getString(cn.talrilix.ulooka.R.string.str_resu_Low)};
            } else {
                this.resolutionItems = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_HD), getString(cn.talrilix.ulooka.R.string.str_resu_High), getString(cn.talrilix.ulooka.R.string.str_resu_Middle), getString(cn.talrilix.ulooka.R.string.str_resu_Low)};
            }
        } else {
            this.resolutionItems = new String[]{getString(cn.talrilix.ulooka.R.string.str_resu_High), getString(cn.talrilix.ulooka.R.string.str_resu_Middle), getString(cn.talrilix.ulooka.R.string.str_resu_Low)};
        }
    }

    /**
     * Rebuilds the spinner from freshly built labels and reselects the device's current
     * resolution.
     */
    public final void refreshResolutionList() {
        initResolutionItems();
        this.resolutionAdapter = new ArrayAdapter(this, 17367048, this.resolutionItems);
        this.resolutionAdapter.setDropDownViewResource(17367049);
        this.m_selResoultion.setAdapter(this.resolutionAdapter);
        updateVideoSettings();
    }

    /**
     * Moves the spinner and bars to the device's reported state. resolutionLock = 1 stops
     * onItemSelected and onProgressChanged from sending these changes back. The finally posts
     * message 24 after 400 ms whenever the try block ran. The spinner is skipped while
     * resolutionSettleTicks is non-zero, and the bars while settingsCountdown is non-zero or a
     * value is outside 0..100.
     */
    public final void updateVideoSettings() {
        Handler msgHandler = this.handler;
        if (this.camSession == null) {
            return;
        }
        this.resolutionLock = 1;
        try {
            if (this.resolutionSettleTicks == 0) {
                Log.d("P2PCam", "Update video resul " + this.camSession.mediaType.vdFrame_Width + " x " + this.camSession.mediaType.vdFrame_Height + ", encLev:" + this.camSession.mediaType.vdFrame_EncodeModeIdx);
                if (this.camSession.mediaType.ISHDH264Device()) {
                    P2PDevMediaType media = this.camSession.mediaType;
                    // On HD H.264 devices, a width above 1000, an MJPEG-HD frame wider than 700,
                    // or fewer than two labels selects position 0. Low heights (below 400 on 16:9
                    // cameras, below 350 otherwise) select the last label, as 640x360 on a 16:9
                    // camera does. Encode index 2 or more with a height up to 500 selects 2 when
                    // four labels exist and the index is at most 3, else the last label with three
                    // labels, else 1. Everything else selects 1.
                    if (media.vdFrame_Width <= 1000 && (!media.MJPEGHDDevice() || this.camSession.mediaType.vdFrame_Width <= 700) && this.resolutionItems.length >= 2) {
                        if (this.camSession.mediaType.isCam16X9ResluCam() && this.camSession.mediaType.vdFrame_Height < 400 || !this.camSession.mediaType.isCam16X9ResluCam() && this.camSession.mediaType.vdFrame_Height < 350) {
                            this.m_selResoultion.setSelection(this.resolutionItems.length - 1);
                        } else {
                            P2PDevMediaType media2 = this.camSession.mediaType;
                            int encodeModeIdx = media2.vdFrame_EncodeModeIdx;
                            if (encodeModeIdx >= 2 && media2.vdFrame_Height <= 500) {
                                String[] items = this.resolutionItems;
                                if (items.length >= 3) {
                                    if (encodeModeIdx <= 3 && items.length >= 4) {
                                        this.m_selResoultion.setSelection(2);
                                    } else {
                                        this.m_selResoultion.setSelection(items.length - 1);
                                    }
                                } else {
                                    this.m_selResoultion.setSelection(1);
                                }
                            } else {
                                this.m_selResoultion.setSelection(1);
                            }
                        }
                    } else {
                        this.m_selResoultion.setSelection(0);
                    }
                } else {
                    // On other devices, a width of 400 or more selects 0. Below 200 with three
                    // labels selects 2. Otherwise a width below 400 selects 1, or 0 when there is
                    // a single label.
                    int frameW = this.camSession.mediaType.vdFrame_Width;
                    if (frameW < 400) {
                        String[] items = this.resolutionItems;
                        if (items.length >= 2) {
                            if (frameW < 200 && items.length >= 3) {
                                this.m_selResoultion.setSelection(2);
                            } else {
                                this.m_selResoultion.setSelection(1);
                            }
                        } else {
                            this.m_selResoultion.setSelection(0);
                        }
                    } else {
                        this.m_selResoultion.setSelection(0);
                    }
                }
            }
            if (this.settingsCountdown == 0) {
                int brightness = this.camSession.mediaType.vdFrame_Brightness;
                if (brightness >= 0 && brightness <= 100) {
                    this.m_sekBrt.setProgress(brightness);
                }
                int contrast = this.camSession.mediaType.vdFrame_Contrast;
                if (contrast >= 0 && contrast <= 100) {
                    this.m_sekCst.setProgress(contrast);
                }
            }
        } finally {
            Message message = Message.obtain();
            message.what = 24;
            msgHandler.sendMessageDelayed(message, 400L);
        }
    }

    @Override
    public final void onDateSelected(Date date) {
        // Records the date and marks it pending before dismissing, so onDismiss applies it through
        // message 17. The day label shows the day value from DateTimeTools.
        this.calendarDate = date;
        this.calendarPending = true;
        this.m_lbCurrDay.setText("" + DateTimeTools.getDayOfDate(date));
        if (this.calendarPopup != null && this.calendarPopup.isShowing()) {
            this.calendarPopup.dismiss();
        }
    }

    /**
     * Function codes: 0 only checks permission, 1 takes a snapshot, 3 takes a snapshot with a bird
     * check, and any other code records or offers a cloud download. When checkStoragePermission
     * returns 0, both storage permissions are requested and PermissionAction holds the code;
     * otherwise the function runs now.
     */
    public final void runWithStoragePermission(int sdFuc) {
        if (SDCardTool.checkStoragePermission(this) == 0) {
            PermissionsUtil.requestPermissions(this, new PermissionAction(this, sdFuc, 2), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            runSdFunction(sdFuc);
        }
    }

    public final void runSdFunction(int sdFunc) {
        if (sdFunc != 0) {
            String snapshotFileName;
            if (sdFunc == 1) {
                snapshotFileName = this.sdCardTool.getSnapshotFileName(this.camSession.info.uid);
                takeSnapshot(snapshotFileName, true, false);
                this.hideToolsCountdown = 10;
                return;
            } else if (sdFunc == 3) {
                snapshotFileName = this.sdCardTool.getSnapshotFileName(this.camSession.info.uid);
                takeSnapshot(snapshotFileName, true, true);
                return;
            } else if (this.cloudPlay) {
                showCloudDownloadMenu();
                return;
            } else {
                // Recording names an .mp4 by the current time and saves a thumbnail with the same
                // name plus ".jpg". The record flag, database entry and toast follow only a
                // successful start.
                this.recordFileName = this.sdCardTool.getRecordFileName(this.camSession.info.uid, "Record", ".mp4", new Date());
                snapshotFileName = this.recordFileName + ".jpg";
                if (this.camSession.startRecord(2, 0, this.recordFileName)) {
                    this.recording = true;
                    this.recordStartDate = new Date();
                    SnapshotRecord vdRec = new SnapshotRecord();
                    vdRec.setVideo(this.recordFileName, this.camSession.info);
                    DBCamStore.getInstance(this).addRecord(vdRec);
                    takeSnapshot(snapshotFileName, false, false);
                    showToast(getResources().getString(cn.talrilix.ulooka.R.string.strinfo_RecStart));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onBarMoveEnd(long cloudTmv) {
        // Dropping the timeline bar plays from that time, as cloud or live depending on its age.
        startCloudPlayAt(cloudTmv);
    }

    @Override
    public final void onBarMoving(long barTmv) {
    }

    @Override
    public final void onBarMoveStart(long barTmv) {
        // Starting a drag while not paused stops recording and live. Cloud play is paused in every
        // case, and message 15 carries the bar time.
        if (!this.cloudPaused) {
            if (this.recording) {
                this.recording = false;
                if (this.camSession != null) {
                    this.camSession.stopRecord();
                }
            }
            this.camSession.stopLive(false);
        }
        this.cloudPaused = true;
        this.camSession.pauseCloudPlay();
        Log.i("Cloud", "PauseCloudPlay");
        Message msg = Message.obtain();
        msg.what = 15;
        msg.obj = barTmv;
        this.handler.sendMessage(msg);
    }

    /**
     * Plays cloud only for times more than 25 s in the past; otherwise it plays live. Outside
     * cloud play, a time equal to cloudPlayTime, which follows the clock during live, means now.
     * For example, with now at T, T - 60000 plays cloud and T - 10000 returns to live. It always
     * clears cloudPaused.
     */
    public final void startCloudPlayAt(long ctmv) {
        long nowTmv = System.currentTimeMillis();
        if (!this.cloudPlay && ctmv == this.cloudPlayTime) {
            ctmv = nowTmv;
        }
        switchToCloudPlay(ctmv, ctmv < nowTmv - 25000);
        this.cloudPaused = false;
    }

    /**
     * Stops and starts streams only when the mode changes. Entering cloud stops recording and
     * live. Leaving cloud stops it and restarts live, unless a cloud-only screen has no link. In
     * cloud mode every call registers the handle with P2PCommSev and seeks to ctmv. A cloud-only
     * screen that leaves cloud clears the video view.
     */
    public final void switchToCloudPlay(long ctmv, boolean playCloud) {
        Log.d("P2PCam", "SwitchToCloudPlay " + playCloud + " , tmv:" + ctmv);
        if (this.cloudPlay != playCloud) {
            this.cloudPlay = playCloud;
            if (playCloud) {
                this.camSession.stopRecord();
                this.camSession.stopLive(false);
            } else {
                this.camSession.stopCloudPlay();
                if (!this.cloudOnly || this.camSession.isConnected()) {
                    this.m_tmlCloud.setCurrentTimeMillis(System.currentTimeMillis());
                    this.camSession.startLive(true, this.camSession.info.isAudioEnabled());
                }
            }
        }
        if (this.cloudPlay) {
            P2PCommSev sev = P2PCommSev.instance;
            if (sev != null) {
                sev.addCam(this.camSession.handle);
            }
            this.camSession.playCloudAt(ctmv);
            this.cloudPlayTime = ctmv;
            Log.i("Cloud", "--------CloudPlayThisTime...m_nCurrCloudPlayTmv:" + this.cloudPlayTime);
        } else if (this.cloudOnly) {
            this.m_lbLiveImg.clearVideo();
            this.m_lbLiveImg.resetVideo();
            Log.i("Cloud", "--------CloudPlay End ---> ResetVideo");
        }
    }

    @Override
    public final void onRenderStopped() {
    }

    public final void showLoadingDialog(String strTxt) {
        // Talkback devices opened without the video bit get no dialog, since they show the cached
        // frame instead. The dialog cannot be cancelled by the user, and loadingKeyListener
        // receives its key events.
        if (this.hasTalk) {
            boolean videoInput;
            if ((this.liveMask & 1) == 0) {
                videoInput = true;
            } else {
                videoInput = false;
            }
            if (videoInput) {
                return;
            }
        }
        CamDevice cam = this.camSession;
        String strTitle = cam != null ? cam.info.name : "";
        this.loadingDialog = ProgressDialog.show(this, strTitle, strTxt, true, false, null);
        this.loadingDialog.setOnKeyListener(this.loadingKeyListener);
    }

    public final void onCalendarLoaded(Map map) {
        // Drops results when the screen has stopped (instance is null), is paused (timer is null),
        // or the query gave no map. Otherwise it ends the query, closes the wait dialog and shows
        // the popup with per-day results under the day label.
        CamLiveSmpActivity_01 activity = instance;
        if (activity == null) {
            return;
        }
        if (activity.timer == null) {
            return;
        }
        if (map == null) {
            return;
        }
        this.queryActive = false;
        dismissLoadingDialog();
        Log.i("Cloud", "ExitCalendarRefresh ---> !!!");
        this.calendarPopup.setData(map);
        this.calendarPopup.showAt(this.m_layCurrDay, 3);
        CalendarPopup.shown = true;
    }

    // Walks back day by day from today and records the cloud index result for each day
    public final Map queryCalendar() {
        // Checks today plus getCalendarDays() earlier days. Times are seconds since the epoch, and
        // the whole scan must finish within 3000 ms of starting.
        Map<Date, Integer> rsMap = new HashMap<>();
        int dayNum = this.camSession.getCalendarDays() + 1;
        Date portDay = DateTimeTools.startOfDay(new Date());
        long reqTmClear = System.currentTimeMillis() + 3000L;
        long chkEndTm = DateTimeTools.toSeconds(new Date()) - 60L;
        // A first pass covers the same span in 65536-second blocks, with the start rounded down to
        // a multiple of 65536 (the mask applies after the subtraction), and only logs results. For
        // example, 8 days span 691200 s, which takes 11 or 12 queries.
        for (long chkTm = chkEndTm - dayNum * 86400L & ~0xffffL; chkTm < chkEndTm && this.queryActive; chkTm += 65536L) {
            int nw = this.camSession.queryCloudIndex(65535, chkTm);
            Object[] objArr = new Object[3];
            objArr[0] = chkTm;
            objArr[1] = nw;
            Date tDate = new Date();
            tDate.setTime(1000L * chkTm);
            objArr[2] = tDate.toLocaleString();
            Log.i("Cloud", String.format("Cloud Query Large : %x  Res: %d ChkTime %s", objArr));
        }
        boolean bTmeOut = false;
        int errNum = 0;
        // Each day, starting at DateTimeTools.startOfDay of today and moving back, is scanned in
        // 4096-second chunks (21 full chunks and one of 384) until a query returns 0 or more.
        // After the deadline or a cancel, the remaining days are stored as 0 without querying.
        for (int i = 0; i < dayNum; i++) {
            long dayTm = DateTimeTools.toSeconds(portDay);
            int j = 86400;
            int rs = -1;
            while (j > 0 && rs < 0) {
                if (bTmeOut || !this.queryActive) {
                    Log.i("Cloud", "i:" + i + "; Date:" + portDay.toLocaleString() + ", ChkTimeout:" + bTmeOut);
                    rs = 0;
                    errNum = 0;
                    break;
                }
                int reqLen = 4096;
                if (j <= 4096) {
                    reqLen = j;
                }
                j -= reqLen;
                rs = this.camSession.queryCloudIndex(reqLen, dayTm);
                dayTm += (long) reqLen;
                if (System.currentTimeMillis() > reqTmClear) {
                    bTmeOut = true;
                } else {
                    bTmeOut = false;
                }
                Log.i("Cloud", "i:" + i + "; Date:" + portDay.toLocaleString() + ", rs:" + rs);
            }
            // Every fifth day the loop pauses for 20 ms.
            if (errNum > 3) {
                CamDevice.sleep(20);
                errNum = 0;
            } else {
                errNum++;
            }
            rsMap.put(portDay, rs);
            portDay = DateTimeTools.previousDay(portDay);
        }
        // The calendar counts as loaded only when the scan finished without a timeout or cancel;
        // otherwise the next open shows the wait dialog again.
        if (!bTmeOut && this.queryActive) {
            this.camSession.calendarState.loaded = true;
        }
        return rsMap;
    }

    public final void updateOrientation() {
        // Orientation 2 is landscape and 1 is portrait. Landscape hides the tools, the back button
        // and, except on lite cams, the title, and shows the full-screen button on custom-code
        // devices; portrait reverses this. The render scale mode follows (2 in landscape, 1 in
        // portrait), and the session is told the orientation.
        if (getResources().getConfiguration().orientation == 2) {
            this.landscape = true;
            this.m_layTools.setVisibility(View.GONE);
            if (!this.camSession.isLiteCam()) {
                this.m_lbLiveTime.setVisibility(View.GONE);
            }
            this.m_imgBack.setVisibility(View.GONE);
            nvcP2PComm.VRNDsetVideoScaleMode(0, 2);
            if (this.customCodeDevice) {
                this.fullScreenImage.setVisibility(View.VISIBLE);
            }
        } else if (getResources().getConfiguration().orientation == 1) {
            this.landscape = false;
            if (this.customCodeDevice) {
                this.fullScreenImage.setVisibility(View.GONE);
            }
            this.m_layTools.setVisibility(View.VISIBLE);
            if (!this.camSession.isLiteCam()) {
                this.m_lbLiveTime.setVisibility(View.VISIBLE);
            }
            this.m_imgBack.setVisibility(View.VISIBLE);
            nvcP2PComm.VRNDsetVideoScaleMode(0, 1);
        }
        if (this.camSession != null) {
            this.camSession.setLandscape(this.landscape);
        }
    }

    public final void toggleOrientation() {
        // Requests portrait (1) when in landscape and landscape (0) otherwise.
        if (getResources().getConfiguration().orientation == 2) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(0);
        }
    }

    @Override
    public final void onPopupClick(View v) {
        // The close view clears calendarPending before dismissing, so onDismiss resumes the
        // previous position instead of applying the picked date.
        if (this.calendarPopup != null && this.calendarPopup.isShowing() && v == this.calendarPopup.closeView) {
            this.calendarPending = false;
            this.calendarPopup.dismiss();
        }
    }

    @Override
    public final void onDeviceEvent(int devPos) {
        // Talkback devices react to a device event by switching to audio without video.
        if (this.hasTalk) {
            setLiveFlags(false, true);
        }
    }

    @Override
    public final void onVideoSizeChanged(int videoPos, int videoSize) {
    }

    @Override
    public final void onViewTouched(int x, int y) {
    }

    @Override
    public final void onRenderReady() {
    }

    @Override
    public final void onViewMove(int x1, int y1, int x2, int y2) {
        // The render view reports moves as possible clicks. A movement under 10 px on both axes
        // posts message 7, and larger ones steer PTZ.
        handleMove(x1, y1, x2, y2, true);
    }

    @Override
    public final void onViewDoubleTap() {
        toggleOrientation();
    }

    /**
     * Updates liveMask (bit value 2 from openTalk, bit value 1 from playTalk, only when non-zero).
     * On talkback devices it shows play-video only while video is off. It sets the speaker and mic
     * icons from openTalk, then restarts live.
     */
    public final void setLiveFlags(boolean playTalk, boolean openTalk) {
        changeLiveMask(false, openTalk);
        changeLiveMask(true, playTalk);
        if (this.hasTalk) {
            this.m_imgLivePlayVD.setVisibility(playTalk ? View.GONE : View.VISIBLE);
        }
        if (openTalk) {
            this.m_imgSpk.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_voc_1);
        } else {
            this.m_imgSpk.setImageResource(cn.talrilix.ulooka.R.drawable.imini_live_voc);
        }
        if (this.micImage != null) {
            this.micImage.setImageResource(openTalk ? cn.talrilix.ulooka.R.drawable.mic_sml_o : cn.talrilix.ulooka.R.drawable.mic_sml_c);
        }
        this.camSession.startLive(playTalk, openTalk);
    }

    /**
     * Adopts a device-side recording the screen did not start by timing it from now. For example,
     * 3725 s elapsed shows 01:02:05.
     */
    public final void updateRecordTime() {
        if (this.camSession != null && this.camSession.recording) {
            if (!this.recording) {
                this.recording = true;
                this.recordStartDate = new Date();
            }
            long tnow = new Date().getTime();
            long timeTotal = (tnow - this.recordStartDate.getTime()) / 1000;
            int hours = (int) (timeTotal / 3600);
            int minutes = (int) ((timeTotal % 3600) / 60);
            int seconds = (int) ((timeTotal % 3600) % 60);
            this.m_rdRecing.setText(String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)));
        }
    }

    /**
     * Leaves everything unchanged while the screen thinks it is recording but P2P recording is not
     * running. Otherwise it shows or hides the indicator according to the device state.
     */
    public final void updateRecordStatus() {
        if (this.camSession != null) {
            boolean isP2PVideoRec = this.camSession.isP2PRecording();
            if (this.recording && !isP2PVideoRec) {
                return;
            }
            Log.d("P2PCam", "Record Status Chd bRec:" + this.recording + " isP2PRecRun" + isP2PVideoRec);
            if (this.camSession.recording) {
                this.m_rdRecing.setVisibility(View.VISIBLE);
                updateRecordTime();
                return;
            }
            this.m_rdRecing.setVisibility(View.GONE);
            this.recording = false;
        }
    }

    /**
     * Restarts a running recording. Both flags are cleared first, so the simulated record click
     * takes the start path.
     */
    public final void restartRecording() {
        if (this.recording) {
            this.camSession.stopRecord();
            this.camSession.recording = false;
            this.recording = false;
            onClick(this.m_imgRec);
        }
    }

    public final void showToast(String strMessgae) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getApplicationContext(), strMessgae, 0).show();
    }

    /**
     * Shows only the bar whose id matches (0 hides all) and records it in zoomMode. The zoom bar
     * starts at scale x 20 clamped to 1..100, the inverse of onProgressChanged; for example, scale
     * 2.5 gives 50. Showing any bar keeps the tool bar up for 10 ticks.
     */
    public final void showSeekBar(int seekId) {
        if (seekId == cn.talrilix.ulooka.R.id.seek_Brt) {
            this.m_sekBrt.setVisibility(View.VISIBLE);
        } else {
            this.m_sekBrt.setVisibility(View.GONE);
        }
        if (seekId == cn.talrilix.ulooka.R.id.seek_Cst) {
            this.m_sekCst.setVisibility(View.VISIBLE);
        } else {
            this.m_sekCst.setVisibility(View.GONE);
        }
        SeekBar zoomBar = this.zoomSeekBar;
        if (zoomBar != null) {
            if (seekId == cn.talrilix.ulooka.R.id.seek_zoom) {
                int rate = (int) (this.m_lbLiveImg.getCurrScaleRateX() * 20.0F);
                if (rate > 100) {
                    rate = 100;
                } else if (rate < 1) {
                    rate = 1;
                }
                this.zoomSeekBar.setProgress(rate);
                this.zoomSeekBar.setVisibility(View.VISIBLE);
            } else {
                zoomBar.setVisibility(View.GONE);
            }
        }
        if (seekId != 0) {
            this.hideToolsCountdown = 10;
        }
        this.zoomMode = seekId;
    }

    /**
     * Turns a bit mask into labels, highest bit first, checking bits 7 down to 0. Bit i picks
     * source[i], and bits past the end of the array give "". For example, 0x05 gives [source[2],
     * source[0]].
     */
    public final ArrayList<String> maskToList(String[] source, int defResulVal) {
        ArrayList<String> resList = new ArrayList<>();
        for (int i = 7; i >= 0; i--) {
            int mask = 1 << i;
            if ((defResulVal & mask) > 0) {
                if (i < source.length) {
                    resList.add(source[i]);
                } else {
                    resList.add("");
                }
            }
        }
        return resList;
    }

    /**
     * Steers PTZ along the larger axis with a step of distance / 20, at least 2. For example, x
     * moving from 300 to 200 with a y change of 30 gives left (4) with step 5. Moving the finger
     * up gives 2, down 3 and right 5, the same codes the arrows use in onTouch.
     */
    public final void handleMove(int x1, int y1, int x2, int y2, boolean isClick) {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        if (dx >= 10 || dy >= 10 || !isClick) {
            if (dx > dy) {
                int ratio = dy / dx;
            } else if (dy > 0) {
                int ratio = dx / dy;
            }
            int movePacketLen;
            if (dx > dy) {
                movePacketLen = (int) (Math.abs((float) dx) / 20.0f);
                if (movePacketLen < 2) {
                    movePacketLen = 2;
                }
                if (x1 > x2) {
                    this.camSession.ptzCommand(4, movePacketLen);
                } else {
                    this.camSession.ptzCommand(5, movePacketLen);
                }
            } else {
                movePacketLen = (int) (Math.abs((float) dy) / 20.0f);
                if (movePacketLen < 2) {
                    movePacketLen = 2;
                }
                if (y1 > y2) {
                    this.camSession.ptzCommand(2, movePacketLen);
                } else {
                    this.camSession.ptzCommand(3, movePacketLen);
                }
            }
            return;
        }
        Message msg = Message.obtain();
        msg.what = 7;
        this.handler.sendMessage(msg);
    }

    /**
     * Colours a timeline item from the alarm flags at that time, or returns -1 for none. Cloud
     * play or pause uses a window of 2 hours either side of the bar. Live uses the last hour,
     * excluding the newest 30 s. With no frames on a session flagged shortTimeRange, both bounds
     * become now - 30 s, so nothing is coloured.
     */
    @Override
    public final int getTimeItemColor(int videoPos, long time) {
        if (this.camSession == null || !this.camSession.isCloudSupported(true)) {
            return -1;
        }
        int cla;
        int nColor;
        long tmNow;
        long tmMax;
        long tmMin;
        if (this.cloudPlay || this.cloudPaused) {
            tmNow = this.m_tmlCloud.getCurrentTimeMillis();
            tmMax = 7200000;
            tmMin = 7200000;
        } else {
            tmNow = System.currentTimeMillis();
            tmMax = 3600000;
            tmMin = -30000;
            if (this.currentFps <= 0 && !this.cloudOnly && this.camSession.shortTimeRange) {
                tmMax = 30000;
            }
        }
        if (time >= tmNow + tmMin || time <= tmNow - tmMax) {
            cla = -1;
        } else {
            cla = this.camSession.getAlarmFlags(videoPos, time);
        }
        if (cla < 0) {
            return -1;
        }
        // The upper 16 bits hold the event kind. Bit 0 and bit 1 each get their own colour, and
        // any other flag gets a third colour.
        cla = cla >> 16;
        if ((cla & 1) > 0) {
            nColor = -211258;
        } else if ((cla & 2) > 0) {
            nColor = -5984;
        } else {
            nColor = -1644826;
        }
        return nColor;
    }

    public final void updateMoveDetIcon() {
        // In moveDetMode the talk view shows whether detection is on.
        if (this.moveDetMode) {
            this.m_imgTalk.setImageResource(isMoveDetOn() ? cn.talrilix.ulooka.R.drawable.live_movedet_a : cn.talrilix.ulooka.R.drawable.live_movedet);
        }
    }

    public final void updateCloudTimeLabels(long timeMillis) {
        // The day label and clock label both follow the given position, whether it is the cloud
        // position or now.
        this.m_lbCurrDay.setText("" + DateTimeTools.getDayFromMillis(timeMillis));
        this.m_lbCurrCloudTime.setText(DateTimeTools.formatClock(timeMillis));
    }

    public final void onTimerTick() {
        // resolutionLock counts down on every tick, even while hidden, so the lock always expires.
        int lock = this.resolutionLock;
        if (lock > 0) {
            this.resolutionLock = lock - 1;
        }
        if (this.visible && this.camSession != null) {
            // Announces a low battery once with a long toast (1 is Toast.LENGTH_LONG).
            if (this.lowPowerState == 1) {
                this.lowPowerState = 2;
                Toast.makeText(getApplicationContext(), getString(cn.talrilix.ulooka.R.string.str_low_power_tips), 1).show();
            }
            int settingsTicks = this.settingsCountdown;
            if (settingsTicks > 0) {
                this.settingsCountdown = settingsTicks - 1;
            }
            // During a download the tick only updates the progress (never below 0) and finishes
            // when nothing remains, then skips the rest of the tick. A paused timeline also ends
            // the tick. In live view cloudPlayTime follows the clock.
            if (this.timeLineEnabled) {
                if (this.downloading) {
                    if (this.downloadDialog == null) {
                        return;
                    }
                    int remaining = this.camSession.getDownloadRemaining();
                    if (remaining > 0) {
                        int progress = this.downloadDialog.getMax() - remaining;
                        this.downloadDialog.setProgress(progress >= 0 ? progress : 0);
                    } else {
                        finishCloudDownload();
                    }
                    return;
                }
                if (this.cloudPaused) {
                    return;
                }
                this.camSession.shortTimeRange = false;
                if (!this.cloudPlay) {
                    this.cloudPlayTime = System.currentTimeMillis();
                }
                this.m_tmlCloud.setCurrentTimeMillis(this.cloudPlayTime);
                updateCloudTimeLabels(this.cloudPlayTime);
            } else {
                long now = System.currentTimeMillis();
                this.m_tmlCloud.setCurrentTimeMillis(now);
                updateCloudTimeLabels(now);
            }
            this.frameCounter++;
            // tickCount grows on each tick, except for cloud-only screens without a link, where it
            // stays at 0.
            if (this.cloudOnly && !this.camSession.isConnected()) {
                this.tickCount = 0;
            } else {
                this.tickCount++;
            }
            // After 6 ticks without a link, a low battery closes the screen, a sleeping camera is
            // woken with a waking dialog, and otherwise a connecting dialog shows. With a link but
            // more than 10 ticks, a loading dialog shows. Each dialog opens only when none is
            // showing.
            if (this.tickCount > 6) {
                if (!this.camSession.isConnected()) {
                    if (this.lowPowerState != 0) {
                        showToast(getString(cn.talrilix.ulooka.R.string.str_low_power_tips));
                        finish();
                    }
                    if (this.camSession.isSleeping()) {
                        this.camSession.wakeUp();
                        Dialog dlg = this.loadingDialog;
                        if (dlg == null || !dlg.isShowing()) {
                            showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_CamWaking));
                        }
                    } else {
                        Dialog dlg = this.loadingDialog;
                        if (dlg == null || !dlg.isShowing()) {
                            showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_Cnnting));
                        }
                    }
                } else if (this.tickCount > 10) {
                    Dialog dlg = this.loadingDialog;
                    if (dlg == null || !dlg.isShowing()) {
                        showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_live_loading));
                    }
                }
            }
            // Retry ladder: tick 7 reconnects on link mode 3, tick 10 reconnects on other modes,
            // and every other tick above 2 restarts live with the mask or the defaults. At ticks
            // up to 2, a held PTZ arrow repeats its command from the second tick of the hold.
            int ticks = this.tickCount;
            if (ticks == 7) {
                if (this.camSession.getLinkMode() == 3) {
                    this.camSession.reconnect();
                }
            } else if (ticks == 10) {
                if (this.camSession.getLinkMode() != 3) {
                    this.camSession.reconnect();
                }
            } else if (ticks > 2) {
                int mask = this.liveMask;
                if (mask != 0) {
                    this.camSession.startLive((mask & 1) != 0, (mask & 2) > 0);
                } else {
                    CamDevice liveCam = this.camSession;
                    liveCam.startLive(true, liveCam.info.isAudioEnabled());
                }
            } else if (this.ptzHeld) {
                if (this.ptzTicks > 0) {
                    this.camSession.ptzCommand(this.ptzDirection, 14);
                }
                this.ptzTicks++;
            }
            // Ticks 8 and 10 drop to the lowest resolution, 15 switches to relay, 25 reconnects
            // with a dialog, and above 70 the screen gives up with a timeout toast.
            int linkTicks = this.tickCount;
            if (linkTicks != 8 && linkTicks != 10) {
                if (linkTicks == 15) {
                    this.camSession.switchToRelay();
                    if (!this.camSession.isConnected()) {
                        dismissLoadingDialog();
                        showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_Cnnting));
                    }
                    Log.d("CamLiveActivity", "DEVP2P Switch Link Mode To Relay!");
                } else if (linkTicks == 25) {
                    dismissLoadingDialog();
                    this.camSession.reconnect();
                    showLoadingDialog(getString(cn.talrilix.ulooka.R.string.str_Cnnting));
                } else if (linkTicks > 70) {
                    dismissLoadingDialog();
                    showToast(getString(cn.talrilix.ulooka.R.string.stralm_network_timeout));
                    this.camSession.getLinkMode();
                    this.camSession.reconnect();
                    this.tickCount = 0;
                    finish();
                    return;
                }
            } else {
                Log.d("CamLiveActivity", "DEVP2P Switch To Lowbaund!");
                selectResolution(this.resolutionItems.length - 1);
            }
            // When the settle countdown reaches 0, the spinner shows the resolution the device
            // settled on.
            int settleTicks = this.resolutionSettleTicks;
            if (settleTicks > 0 && (this.resolutionSettleTicks = settleTicks - 1) == 0) {
                updateVideoSettings();
            }
            // Runs about every third tick. currentFps is clamped to 0..30, and 1 + fps goes to the
            // device. Three low-rate checks in a row on an HD device resend the lowest resolution
            // when it is already selected. Connected devices refresh the info label (with debug
            // on: rate, parameter 4 divided by 1024, parameter 5 divided by 1048576) and the
            // signal icon.
            int frames = this.frameCounter;
            if (frames > 2) {
                float fps = (float) 0 / frames;
                this.frameCounter = 0;
                int fpsValue = (int) fps;
                this.currentFps = fpsValue;
                if (fpsValue < 0) {
                    this.currentFps = 0;
                } else if (fpsValue > 30) {
                    this.currentFps = 30;
                }
                CamDevice frameCam = this.camSession;
                if (frameCam != null) {
                    frameCam.setFrameRate((int) (1.0F + fps));
                    if (fps < 10.0F && this.camSession.mediaType.ISHDH264Device()) {
                        if (++this.lowFpsCount > 2) {
                            this.lowFpsCount = 0;
                            if (this.m_selResoultion.getSelectedItemPosition() == this.resolutionItems.length - 1 && this.camSession.mediaType.ISHDH264Device()) {
                                selectResolution(this.resolutionItems.length - 1);
                            }
                        }
                    } else {
                        this.lowFpsCount = 0;
                    }
                }
                if (this.camSession.isConnected()) {
                    if (CamDevice.showDebugInfo) {
                        CamDevice statCam = this.camSession;
                        boolean connected = statCam.isConnected();
                        long zero = 0L;
                        long bitRate;
                        if (!connected) {
                            bitRate = 0L;
                        } else {
                            bitRate = nvcP2PComm.setP2PDevParam(statCam.handle, 4L, 0L);
                        }
                        float kbps = bitRate != 0L ? bitRate / 1024.0F : fps;
                        CamDevice infoCam = this.camSession;
                        float mbytes = (infoCam.isConnected() ? nvcP2PComm.setP2PDevParam(infoCam.handle, 5L, 0L) : zero) / 1.048576E06F;
                        String info = String.format(getResources().getString(cn.talrilix.ulooka.R.string.strinfo_PlayFpsInfor), Float.valueOf(fps), Float.valueOf(kbps), Float.valueOf(mbytes));
                        this.m_lbLiveInfo.setText(info);
                    } else {
                        refreshVideoInfo();
                    }
                    updateSignalInfo();
                }
                if (this.camSession.recording) {
                    this.m_rdRecing.setVisibility(View.VISIBLE);
                } else {
                    this.m_rdRecing.setVisibility(View.GONE);
                }
            }
            // When the live time limit is hit, the notice shows, live stops and the timer is
            // cancelled, so no more ticks run until onResume creates a new timer.
            CamDevice cam = this.camSession;
            if (cam != null && cam.liveTimeExceeded) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, cn.talrilix.ulooka.R.style.DialogStyle);
                builder.setTitle(getString(cn.talrilix.ulooka.R.string.app_name));
                builder.setMessage(getString(cn.talrilix.ulooka.R.string.str_live_too_long));
                builder.setPositiveButton(getString(cn.talrilix.ulooka.R.string.str_OK), new DialogClickListener(this, 5));
                builder.create().show();
                this.camSession.stopLive(true);
                Timer tickTimer = this.timer;
                if (tickTimer != null) {
                    tickTimer.cancel();
                    this.timer = null;
                }
                return;
            }
            // Runs while frames flow and the card info was valid at start. On 4G devices the SIM
            // card data is queried once per start, after SIMCCID has at least 6 characters, and
            // only for card servers containing a fixed marker. The JSON body is the string
            // e(query) returns. liveSeconds counts these ticks, and above 600 it sets the 4G live
            // limit, which the next tick handles.
            if (this.currentFps > 0 && this.simChecked) {
                Log.d("P2PCam", "4G Live Time:" + this.liveSeconds);
                if (!this.simQueried && this.camSession.ipInfo.isDevice4G()) {
                    JSONObject cardJson = this.camSession.getCardInfo();
                    this.camSession.requestCardInfo(3);
                    if (this.camSession.simInfo.SIMCCID.length() >= 6) {
                        this.simQueried = true;
                        if (cardJson != null) {
                            CardInfo cardInfo = new CardInfo(cardJson);
                            if (cardInfo.valid) {
                                String iccid = this.camSession.simInfo.SIMCCID;
                                if (iccid != null) {
                                    String server = cardInfo.server;
                                    if (server != null && iccid.length() >= 4 && server.length() >= 4 && server.contains("88iot.")) {
                                        try {
                                            CardQuery query = new CardQuery();
                                            query.iccid = iccid;
                                            if (TextUtils.isEmpty(iccid)) {
                                                LogUtil.error("P2PCam", "card informations -- ERR-" + query.iccid);
                                            } else {
                                                CardInfoCallback callback = new CardInfoCallback(25);
                                                Object defaultStyle = o_2.k;
                                                i_2 excluder = i_2.f;
                                                com.google.gson.a_2 namingPolicy = o_2.l;
                                                Map instanceCreators = Collections.emptyMap();
                                                j_2 formattingStyle = o_2.k;
                                                y_2 longPolicy = a0_2.DEFAULT;
                                                Collections.emptyList();
                                                Collections.emptyList();
                                                List adapterFactories = Collections.emptyList();
                                                b0_2 objectToNumber = o_2.m;
                                                c0_2 numberToNumber = o_2.n;
                                                List reflectionFilters = Collections.emptyList();
                                                String json = new o_2(excluder, namingPolicy, instanceCreators, true, formattingStyle, true, longPolicy, adapterFactories, objectToNumber, numberToNumber, reflectionFilters)
                                                        .e(query);
                                                Log.d("P2PCam", "Post getFlowInformations Json:" + json);
                                                HttpPostRequest request = new HttpPostRequest();
                                                request.url = "http://wx.88iot.net/iot/card//fas/queryCardInfo";
                                                if (request.headers == null) {
                                                    request.headers = new LinkedHashMap<>(16);
                                                }
                                                request.headers.put("Content-Type", "application/json; charset=utf-8");
                                                request.setBody(json);
                                                request.send(callback, this);
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            Log.d("P2PCam", "Query 4G SimCard Data ERR " + e2.getLocalizedMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (++this.liveSeconds > 600 && this.camSession.ipInfo.isDevice4G()) {
                    this.camSession.liveTimeExceeded = true;
                }
            }
            updateLiveTime();
            updateRecordTime();
            // When the tool-bar countdown reaches 0, the tools are hidden.
            int hideTicks = this.hideToolsCountdown;
            if (hideTicks > 0 && (this.hideToolsCountdown = hideTicks - 1) == 0) {
                updateToolsVisibility();
            }
        }
    }

    /**
     * Handles a frame notice while active, and closes the wait dialog unless a calendar query is
     * running. When the session's width differs from the last stored width, the stored size is
     * written back into the media type and the settings are refreshed. arg1 and arg2 of 0 only
     * redraw; otherwise they become the stored width and height, and the length of the obj byte
     * array is kept.
     */
    public final void onFrameInfo(Message message) {
        if (!this.active) {
            return;
        }
        if (!this.queryActive) {
            dismissLoadingDialog();
        }
        P2PDevMediaType media = this.camSession.mediaType;
        int width = media.vdFrame_Width;
        int lastWidth = this.frameWidth;
        if (width != lastWidth) {
            media.vdFrame_Width = lastWidth;
            media.vdFrame_Height = this.frameHeight;
            updateVideoSettings();
        }
        int arg1 = message.arg1;
        if (arg1 == 0 && message.arg2 == 0) {
            this.m_lbLiveImg.invalidate();
            return;
        }
        this.lastFrameLength = ((byte[]) message.obj).length;
        try {
            this.frameWidth = arg1;
            this.frameHeight = message.arg2;
            Log.d("CamLiveActivity", String.format("Decode Frame Error, FrmID %d, Len: %d", Integer.valueOf(arg1), Integer.valueOf(this.lastFrameLength)));
        } catch (Exception e) {
        }
    }
}
