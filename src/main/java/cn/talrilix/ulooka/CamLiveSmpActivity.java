/*
 * Runs the full-screen live view for one P2P camera: it resolves the camera from the intent, asks
 * it for live video and audio, renders frames into a GLESMyCamView and offers snapshot, recording,
 * speaker, push-to-talk, PTZ, brightness, contrast and LED controls. Device callbacks such as
 * OnRecvVideoData and the On...Event methods drop calls for any other P2P handle, and most view
 * work is routed through m_MsgHandler so it happens on the main thread. A one-second Timer posts
 * MSG_TIMER, and ProcessOnTimer uses each tick to compute frame and byte rates, count down the
 * tool bar, repeat held PTZ commands and escalate when no data arrives. That escalation goes
 * through re-requests, a lower resolution, relay mode and finally closing the screen. onPause
 * stops the stream unless recording or opened from the four-view screen, saves the speaker state
 * in m_nLiveMask, and onResume restarts the stream from it.
 */
package cn.talrilix.ulooka;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionListener;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.CustomPopupWindow.CustomPopupWindow;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.ESNLog;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.ScreenUtils;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CamLiveSmpActivity extends Activity
        implements GLESMyCamView.OnCamZoomEvent,
        SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener,
        View.OnTouchListener,
        GestureDetector.OnGestureListener,
        CustomPopupWindow.PopwinLiveBtnClickListener,
        PopupWindow.OnDismissListener,
        CustomPopupWindow.PopwinListItemClickListener {

    public final static int POPWIN_LIVE_BRT_CST = 1;
    private final static int POPWIN_DATEPICKER = 3;

    public final static boolean P2PUSE_CHAT_MODE = true;
    /**
     * Message codes for m_MsgHandler's switch; a code with no case there is dropped by the
     * handler.
     */
    public final static int MSG_VIDEO_DATA = 1;
    public final static int MSG_TIMER = 3;
    public final static int MSG_UPDATEMEDIA = 4;
    public final static int MSG_RECEVT = 5;
    public final static int MSG_IRLED_CFG = 6;
    public final static int MSG_TAP_EVENT = 7;
    public final static int MSG_TALK_STOP = 8;
    public final static int MSG_VIDEO_STARTLIVE = 9;
    public final static int MSG_RECORD_CHD = 10;
    public final static int MSG_SWITCH_SCREEN = 11;
    private static final int MSG_REFRESH_SNAPSHOT_INGALLERY = 12;
    private static final int MSG_REGAIN_AUDIOFOCUS = 13;
    public final static int MSG_CLOUDPLAY_STOP = 14;
    public final static int MSG_CURR_CLOUDTIME = 15;
    public final static int MSG_UPDATE_CALCOLOR = 16;
    public final static int MSG_UPDATE_TIMELINE_DATE = 17;
    public final static int MSG_AUDIO_DATA = 2;
    private static final int MSG_REFRESH_BATTERY_DISPLAY = 18;
    /**
     * Tells updateBatteryShow which source holds the battery rate: the alarm values (m_AlmBatRate)
     * or the sleep-mode config (m_SleepModeCfg.BatRate).
     */
    public static final int BATTERY_VIA_ALMVALUE = 1;
    public static final int BATTERY_VIA_SLEEPVALUE = 2;
    private static final int MSG_REFRESH_ALARMCFG_DISPLAY = 19;
    /**
     * Seconds the landscape tool bar and adjust sliders stay visible; ProcessOnTimer counts
     * m_nLayToolTickt down from this value once per tick.
     */
    public static final int LIVETOOL_SHOW_TIME = 10;

    public static boolean m_bRecAudioError;

    /**
     * Set in onStart and cleared in onStop and onDestroy, so GetInstance returns null while the
     * activity is not started.
     */
    static CamLiveSmpActivity m_inst;

    /**
     * Camera shown by this screen, looked up in onCreate by the BeanCam ID; null when that ID is
     * 0.
     */
    P2PCam m_Cam;
    @BindView(R.id.selLiveResolution)
    Spinner m_selResoultion;
    @BindView(R.id.lbLiveInfo)
    TextView m_lbLiveInfo;
    @BindView(R.id.rdRecing)
    RadioButton m_rdRecing;
    @BindView(R.id.lbLiveTime)
    TextView m_lbLiveTime;

    @BindView(R.id.seek_Brt)
    SeekBar m_sekBrt;
    @BindView(R.id.seek_Cst)
    SeekBar m_sekCst;

    @BindView(R.id.liveImgView)
    GLESMyCamView m_lbLiveImg;
    @BindView(R.id.imgLiveTalk)
    ImageView m_imgTalk;
    @BindView(R.id.imgPtz_Up)
    ImageView m_imgPtzUp;
    @BindView(R.id.imgPtz_Down)
    ImageView m_imgPtzDown;
    @BindView(R.id.imgPtz_left)
    ImageView m_imgPtzLeft;
    @BindView(R.id.imgPtz_Right)
    ImageView m_imgPtzRight;

    @BindView(R.id.lay_Tools)
    LinearLayout m_layTools;
    @BindView(R.id.imgLiveSnapshot)
    ImageView m_imgSnapshot;
    @BindView(R.id.imgLiveRec)
    ImageView m_imgRec;
    @BindView(R.id.imgLiveSpk)
    ImageView m_imgSpk;
    @BindView(R.id.img_FullScreen)
    ImageView m_imgFullScrn;

    @BindView(R.id.imgLiveBrt)
    ImageView m_imgBrt;
    @BindView(R.id.imgLiveCst)
    ImageView m_imgCst;
    @BindView(R.id.imgLed)
    ImageView m_imgLed;
    @BindView(R.id.imgLamp)
    ImageView m_imgLamp;
    @BindView(R.id.imgSetup)
    ImageView m_imgSetup;
    @BindView(R.id.imgBack)
    ImageView m_imgBack;
    @BindView(R.id.imgWifi)
    ImageView m_imgWifi;

    @BindView(R.id.imgPtz_Loop)
    ImageView m_imgPtzLoop;

    @BindView(R.id.imgBattery)
    ImageView m_imgBattery;

    private ArrayAdapter m_apdResul;
    /**
     * Resolution labels for the spinner; makeCamResolutionTitle fills it with a single entry, so
     * SelectVideoResultion accepts only index 0 unless the array is replaced.
     */
    String[] m_Resultion;
    private Timer m_Timer;
    private boolean m_bLiveRun;
    private GestureDetector m_gesdetector;
    /**
     * Frame, byte and tick counters for the current rate window; OnRecvVideoData and AddAudioBPS
     * add to them, ProcessOnTimer reads them, and ResetFpsCounter clears them, with the updates
     * and the read-and-reset done under the instance lock.
     */
    private int m_nFpsCnt;
    private int m_nBpsCnt;
    private int m_nBpsSum;
    /**
     * Seconds since audio or a video callback last reset it; ProcessOnTimer raises it each tick
     * and uses its value to choose retries, a resolution drop, a relay switch or the timeout.
     */
    private int m_nCnntTimeCnt;
    private int m_nTmvCnt;
    /**
     * Wall-clock time of the first counted frame in the window; 0 means no frame yet, which
     * GetRealFps treats as no live measurement.
     */
    private long m_nFpsStartTmv;
    /**
     * Activity-side recording flag kept beside the camera's own m_bRecing; comparing the two lets
     * DoRecStatusChangedEvt and UpdateCurrentRecTimeing notice a recording started or stopped
     * elsewhere.
     */
    private boolean m_bRecing = false;
    /**
     * Set when a recording must be restarted; the next decoded frame in OnRecvVideoData clears it
     * and posts MSG_RECORD_CHD.
     */
    boolean m_bNeedRestartRec = false;
    private String m_strRecFileName;
    private Date m_recStart;
    SimpleDateFormat m_recDataFmt = new SimpleDateFormat("hh:mm:ss");
    long m_nCurrCloudPlayTmv = 0;
    boolean m_bCldDownload = false;
    ProgressDialog m_prgCldDownload = null;

    private Date m_DateFromCalendar = null;
    /**
     * False only after the picker's close button; onDismiss uses it to choose between posting the
     * chosen date and clearing CustomPopupWindow.isPopwinShown.
     */
    boolean m_bDateSeled = true;
    private CustomPopupWindow mPopwinDatepicker = null;

    boolean m_bISCloudPlay;
    public final int TIME_ADDSEC = 3600;
    /**
     * Remaining seconds before the landscape tool bar hides; 0 means hidden, and
     * UpdateFrmLiveToolShow forces it to 0 in portrait.
     */
    private int m_nLayToolTickt = 0;
    /**
     * View ID of the visible adjust slider (seek_Brt or seek_Cst), or 0 when both are hidden.
     */
    int m_nAjdToolsShow = 0;
    /**
     * Counts slider change callbacks so onProgressChanged forwards only every sixth one to the
     * camera.
     */
    private int m_nSkbSkip = 0;
    /**
     * Hold state of a PTZ arrow: set on touch down, cleared by ResetPTZTouchDown; ProcessOnTimer
     * resends m_nPtzCmd while it is set, using m_nPtzTouchTmv to skip the first tick.
     */
    private boolean m_bPtzTouchDown = false;
    private int m_nPtzTouchTmv = 0;
    private int m_nPtzCmd = -1;
    /**
     * Raised while UpdateCurrentMediaInfor moves the sliders, so their change callbacks do not
     * send the same values back to the camera.
     */
    private boolean m_bLockToolEvent = false;
    SDCardTool m_sdCard;
    File m_fH264NewSaveFile = null;
    /**
     * Push-to-talk state, written by the permission callback and by doChatTouchUp, and read by the
     * delayed MSG_TALK_STOP handler.
     */
    volatile boolean m_bTalkActived = false;
    /**
     * Becomes true once a decoded frame has arrived; until then ProcessOnTimer drops to the lowest
     * resolution at 8 and 10 idle seconds, and afterwards every OnRecvVideoData call resets the
     * no-data counter.
     */
    private boolean m_bAutoAdjRsu = false;
    private SimpleDateFormat m_dtfmt = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
    /**
     * Cached fallback frame rate for GetRealFps, computed once while it is 0 and kept after that.
     */
    private int m_nRealFps = 0;
    int m_nFspLowCnt = 0;
    /**
     * Set by onPause when it stops the stream: value 1 means live video was running and value 2
     * that the speaker was open; onResume replays it and clears it.
     */
    private int m_nLiveMask = 0;
    boolean m_bLandScreen = false;
    boolean m_bSwitchScnPos = false;
    ProgressDialog m_procebar = null;
    /**
     * True when started with call_win "win4"; then onPause keeps the stream running and onStop
     * keeps the audio player attached.
     */
    boolean m_bFromWin4 = false;
    /**
     * Last raw frame kept for snapshots; SaveCurrentCamImage writes it directly when it is longer
     * than 32 bytes.
     */
    private byte[] m_pVideoFrame = null;
    private int m_nVideoFrameLen = 0;
    Bitmap m_pVideoBmp = null;
    int m_nBmpH = 0;
    int m_nBmpW = 0;
    /**
     * Decode type of the latest frame from OnRecvVideoData; types 1 and 2 pick different render
     * paths there, and type 2 makes ProcessVideoMsg build an ARGB bitmap.
     */
    int m_nFrameType = 0;
    /**
     * Time of the last single tap; a second tap within 400 ms counts as a double tap in
     * UpdateclickEvent.
     */
    long m_nLiveDublClickTkt = 0;
    /**
     * 更新配置时延
     */
    int m_nSetResluDelay = 0;

    public static CamLiveSmpActivity GetInstance() {
        return m_inst;
    }

    /**
     * Run time sent with each PTZ command from the arrow buttons, both on touch down and when
     * ProcessOnTimer repeats a held command.
     */
    final int PTZCLICK_TMV_DEF = 13;

    /**
     * Gate for frame handling: OnRecvVideoData and ProcessVideoMsg return at once while it is
     * false, which onPause and onStop set.
     */
    private volatile boolean m_bPlay;
    DateTimeTools m_DateTimeTools;
    boolean m_bSuppTimeLine;
    /**
     * While timeline support is set, ProcessOnTimer handles cloud download progress and timeline
     * dragging before its normal connection checks.
     */
    boolean m_bTimeLineMoveing;

    Unbinder m_unBnd;

    /**
     * The back key on the waiting dialog leaves the live view; returning false leaves the key
     * event unconsumed.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LiveviewExit();
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen flags are set before setContentView, as requestWindowFeature
        // requires.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen stays on while live video is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cam_live_smp);

        m_sdCard = new SDCardTool(this);
        m_DateTimeTools = new DateTimeTools(this);

        // Camera ID 0 means no camera; otherwise the live P2PCam object is taken from P2PCamMng by
        // that ID.
        BeanCam beanCam = (BeanCam) getIntent().getSerializableExtra("cam");
        if (0 == beanCam.getID()) {
            m_Cam = null;
        } else {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(beanCam.getID());
        }
        // makeCamResolutionTitle has to run before InitActivityControl, which builds the spinner
        // adapter from m_Resultion.
        if (null != m_Cam) {
            m_Cam.UpdateLiveMediaInfor();
            m_sdCard.CheckAllCameraUsedPath(m_Cam.GetUID());
            makeCamResolutionTitle();
        }

        m_bRecing = false;
        m_nBpsSum = 0;
        m_gesdetector = new GestureDetector(this, this);

        // ButterKnife fills the @BindView fields here; InitActivityControl and everything after it
        // depend on those views.
        m_unBnd = ButterKnife.bind(this);

        InitActivityControl();

        // Daemon timer: first tick after one second, then one each second; each tick only posts
        // MSG_TIMER so ProcessOnTimer runs on the main thread.
        m_Timer = new Timer(true);
        m_Timer.schedule(task, 1000, 1000);
        m_nCnntTimeCnt = 0;
        // The view's default-SPS setting is turned on for devices that are not HD H.264 devices.
        m_lbLiveImg.SetupUseDefSPS(!m_Cam.m_MediaType.ISHDH264Device());

        // The mount type picks the view's camera type: 1 for top, 2 for wall, 3 for desk and 0
        // otherwise.
        if (m_Cam.m_MediaType.isVRCamTopMount()) {
            m_lbLiveImg.SetupCamType(1);
        } else if (m_Cam.m_MediaType.isVRCamWallMount()) {
            m_lbLiveImg.SetupCamType(2);
        } else if (m_Cam.m_MediaType.isVRCamDeskMount()) {
            m_lbLiveImg.SetupCamType(3);
        } else {
            m_lbLiveImg.SetupCamType(0);
        }
        m_bPlay = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brightness goes back to 0.8 and the stale bitmap is dropped before the stream restarts.
        AdjustWindowsBright(false);
        System.gc();
        m_pVideoBmp = null;

        // Publishes this instance for GetInstance and resets the counters so the no-data
        // escalation in ProcessOnTimer starts from zero.
        m_inst = this;
        m_nCnntTimeCnt = 0;
        m_nLiveDublClickTkt = 0;
        m_nSetResluDelay = 0;
        m_nBpsSum = 0;
        m_bPlay = true;
        m_bLiveRun = true;

        m_bAutoAdjRsu = false;

        // Asks the device for alarm, IR LED, IP, sleep-mode and NTP config; the event callbacks
        // further down post handler messages that refresh the matching views.
        if (m_Cam != null) {
            m_Cam.reqAlarmConfig();
            m_Cam.reqIRLedConfig();
            m_Cam.reqDevIPInfor();
            m_Cam.reqDevSleepModeCfg();
            m_Cam.reqNTPConfig();

            nvcP2PComm.setP2PDecoderWorkMode(1, m_Cam.getCameraP2PHandle());
            UpdateLiveToolShowStatus();

            if (!P2PCam.m_nShowLinkMode) m_lbLiveInfo.setVisibility(View.GONE);
            else m_lbLiveInfo.setVisibility(View.VISIBLE);

            // The battery icon is shown only when the alarm voltage is above 1000; otherwise, and
            // without a camera, it is hidden.
            if (m_Cam.m_AlmBatVlt > 1000) {
                updateBatteryShow(BATTERY_VIA_ALMVALUE);
            } else
                m_imgBattery.setVisibility(View.GONE);
        } else
            m_imgBattery.setVisibility(View.GONE);

        String strFW = getIntent().getStringExtra("call_win");
        if (strFW != null && strFW.equals("win4")) m_bFromWin4 = true;

        // If the speaker was left open, this camera is attached to the shared audio player again
        // and playback resumes.
        if (m_Cam != null) {
            if (m_Cam.ISSpeakerOpened()) {
                P2PCommSev psev = P2PCommSev.GetInstance();
                psev.CameraAttachPlayer(m_Cam.getCameraP2PHandle());
                psev.PausePlayAudio(false);
            }
        }
        // The loading dialog stays up until OnRecvVideoData reports a handled frame and
        // ProcessVideoMsg dismisses it.
        StartLiveLoadWaiting();
    }

    /**
     * bLow true sets -1, which lets the window follow the system brightness; false fixes it at 0.8
     * of full brightness.
     */
    void AdjustWindowsBright(boolean bLow) {
        Window mwsd = getWindow();
        WindowManager.LayoutParams wlp = mwsd.getAttributes();

        if (bLow)
            wlp.screenBrightness = -1;
        else
            wlp.screenBrightness = (float) 0.8;
        mwsd.setAttributes(wlp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counters are reset so the first rate window after resuming does not include time spent
        // paused.
        ResetFpsCounter();
        DoRecStatusChangedEvt();
        AdjustWindowsBright(false);
        UpdateImageScale();

        m_Cam.readAlarmValue();

        m_bPlay = true;
        m_bLiveRun = true;

        // Replays what onPause stopped: a mask of 3 (video plus speaker) requests live data with
        // audio, a mask of 1 without it; with no mask, data is requested only if the camera is not
        // already streaming, using the saved audio setting.
        if (m_nLiveMask != 0) {
            m_Cam.RequLiveData(true, (m_nLiveMask & 2) > 0);
            m_nLiveMask = 0;
        } else {
            if (!m_Cam.ISLiveMedia()) {
                m_Cam.RequLiveData(true, m_Cam.m_CamInfor.isDevAudioRecEnabled());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdjustWindowsBright(true);
        // With m_bPlay false, incoming frames are ignored until onResume.
        m_bPlay = false;

        m_bLiveRun = false;
        m_nLiveMask = 0;
        // While recording, or when opened from the four-view screen, the stream keeps running;
        // otherwise it is stopped and its state saved in m_nLiveMask.
        if (!m_bRecing && !m_bFromWin4) {
            m_nLiveMask = 1;
            if (m_Cam.ISSpeakerOpened()) m_nLiveMask |= 2;
            m_Cam.StopAllMediaData(true);
        }
        // Landscape is switched back to portrait by posting MSG_SWITCH_SCREEN.
        if (m_bLandScreen) {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_SCREEN;
            m_MsgHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onStop() {
        m_bPlay = false;
        m_bLiveRun = false;
        // Recording is stopped and the view stops playing before the last frame is saved as the
        // camera's logo image.
        doStopRecord();
        AdjustWindowsBright(true);
        m_lbLiveImg.StopPlay();
        if (m_procebar != null) {
            m_procebar.dismiss();
            m_procebar = null;
        }
        m_bSwitchScnPos = false;
        // Persists the camera info, including the speaker choice made with imgLiveSpk.
        DBCamStore.getInstance(this).UpdateCamInfor(m_Cam.m_CamInfor);

        m_inst = null;

        // The current frame becomes the camera's list image; CamListActivity, if it exists, is
        // asked to refresh the camera's status after 2000 ms.
        if (m_sdCard.SDCardOK() && m_Cam != null) {
            String strSnapfle = m_sdCard.GetCameraImageFilePath(m_Cam.GetUID());
            if (SaveCurrentCamImage(strSnapfle, false)) {
                Log.d("GLESSnapshotMaker", "m_Cam.UpdateCameraLogo");
                m_Cam.UpdateCameraLogo(strSnapfle);
                CamListActivity clst = CamListActivity.getInstance();
                if (clst != null) clst.PostUpdateDevStatusMsg(2000, m_Cam);
            }
        }

        // Detach the audio player unless the live view was opened from the 4-view window
        if (m_Cam.ISSpeakerOpened()) {
            P2PCommSev psev = P2PCommSev.GetInstance();
            if (!m_bFromWin4) {
                psev.CameraDetachPlayer(m_Cam.getCameraP2PHandle());
                psev.PausePlayAudio(true);
            }
        }
        m_pVideoBmp = null;

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        m_inst = null;
        // Cancelling the timer stops further MSG_TIMER posts.
        m_Timer.cancel();
        System.gc();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LiveviewExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists labels for the bits set in the low eight bits of the mask, highest bit first; e.g.
     * mask 5 with labels {a, b, c} gives [c, a], and a set bit past the array end adds an empty
     * string.
     */
    List<String> getMaskReluString(int nReluMask, String[] slstRelu) {
        List<String> ResluList = new ArrayList<String>();
        for (int i = 7; i >= 0; i--) {
            if ((nReluMask & (1 << i)) > 0) {
                if (i < slstRelu.length)
                    ResluList.add(slstRelu[i]);
                else
                    ResluList.add("");
            }
        }
        return ResluList;
    }

    /**
     * Refreshes media and IP info from the camera and offers a single resolution label, "1080p".
     */
    void makeCamResolutionTitle() {
        m_Cam.UpdateLiveMediaInfor();
        m_Cam.readDevIPInfor();
        m_Resultion = new String[1];
        m_Resultion[0] = "1080p";
    }

    /**
     * -1 marks that no PTZ command is held.
     */
    void ResetPTZTouchDown() {
        m_bPtzTouchDown = false;
        m_nPtzTouchTmv = 0;
        m_nPtzCmd = -1;
    }

    /**
     * Initialize the interface display
     */
    void InitActivityControl() {
        // The view sends zoom, fling and double-click events back through onCamViewEventDo.
        m_lbLiveImg.setLongClickable(true);
        m_lbLiveImg.setRenderIndex(0);
        m_lbLiveImg.onCamViewEventDo = this;
        m_lbLiveImg.setBackGrdColor(0xFF000000);

        m_rdRecing.setVisibility(View.GONE);
        m_lbLiveInfo.setVisibility(View.GONE);

        m_gesdetector.setIsLongpressEnabled(true);
        m_apdResul = new ArrayAdapter(this, android.R.layout.simple_spinner_item, m_Resultion);
        m_apdResul.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_selResoultion.setAdapter(m_apdResul);
        m_selResoultion.setOnItemSelectedListener(this);

        m_lbLiveTime.setText("");

        // The talk and PTZ buttons use onTouch rather than click because they act on both press
        // and release.
        m_imgTalk.setClickable(true);
        m_imgTalk.setOnTouchListener(this);

        m_imgPtzDown.setClickable(true);
        m_imgPtzUp.setClickable(true);
        m_imgPtzLeft.setClickable(true);
        m_imgPtzRight.setClickable(true);
        m_imgPtzDown.setOnTouchListener(this);
        m_imgPtzUp.setOnTouchListener(this);
        m_imgPtzLeft.setOnTouchListener(this);
        m_imgPtzRight.setOnTouchListener(this);
        ResetPTZTouchDown();

        m_sekBrt.setOnSeekBarChangeListener(this);
        m_sekCst.setOnSeekBarChangeListener(this);

        // The Wi-Fi button appears only when the camera's AP connection mode is nonzero.
        if (m_Cam != null) {
            m_lbLiveTime.setText(m_Cam.getCameraName());
            m_Cam.reqIRLedConfig();
            m_Cam.readAlarmValue();

            m_Cam.readIRLedConfig();
            m_Cam.readNTPConfig();

            if (m_Cam.getCameraAPCntMode() == 0)
                m_imgWifi.setVisibility(View.GONE);
            else
                m_imgWifi.setVisibility(View.VISIBLE);
        } else {
            m_bSuppTimeLine = false;
            m_lbLiveTime.setText("");
        }

        // Initial fill of the clock text, sliders and tool visibility; ProcessOnTimer keeps the
        // clock current afterwards.
        UpdateCurrentTime();
        UpdateCurrentMediaInfor();
        UpdateFrmLiveToolShow();
    }

    /**
     * Landscape hides the tool bar, setup and back buttons, and the time label except on BK7252
     * cameras; portrait shows them again. The camera is told which surface scale mode to use
     * either way.
     */
    void UpdateImageScale() {
        int mConfiguration = this.getResources().getConfiguration().orientation; //Get screen direction
        if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
            m_bLandScreen = true;
            m_layTools.setVisibility(View.GONE);
            if (!m_Cam.isCameraBK7252()) m_lbLiveTime.setVisibility(View.GONE);
            m_imgSetup.setVisibility(View.GONE);
            m_imgBack.setVisibility(View.GONE);
        } else if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
            m_bLandScreen = false;
            m_layTools.setVisibility(View.VISIBLE);
            if (!m_Cam.isCameraBK7252()) m_lbLiveTime.setVisibility(View.VISIBLE);
            m_imgSetup.setVisibility(View.VISIBLE);
            m_imgBack.setVisibility(View.VISIBLE);
        }
        if (m_Cam != null) {
            m_Cam.notifyViewSurfaceScaleMode(m_bLandScreen);
        }
    }


    /**
     * Pads the date picker so it takes the middle half of the screen in landscape and three
     * quarters in portrait; at 1080 px wide that is 270 or 135 px per side.
     */
    private void updatePopwinSize(boolean bLandScreen) {
        if (mPopwinDatepicker == null) return;
        int nSWidth = ScreenUtils.getScreenWidth(this);
        int nWi = nSWidth / 4;
        int nNor = nSWidth / 8;
        if (bLandScreen) {
            mPopwinDatepicker.mRootLay.setPadding(nWi, 0, nWi, 0);
        } else {
            mPopwinDatepicker.mRootLay.setPadding(nNor, 0, nNor, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception while re-laying out is ignored.
        try {
            super.onConfigurationChanged(newConfig);
            Log.i("CheckView", "--------------onConfigurationChanged");
            UpdateImageScale();
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the orientation opposite to the current one; anything that is not landscape counts
     * as portrait and switches to landscape.
     */
    void SwitchScreenShowPos() {
        int mConfiguration = this.getResources().getConfiguration().orientation; //Get screen direction
        if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The dialog is indeterminate and not cancelable, so the back key acts only through
     * onKeyListener; the camera name is the title when a camera is known.
     */
    void StartLiveWaiting(String strInfo) {
        m_procebar = ProgressDialog.show(this,
                m_Cam != null ? m_Cam.getCameraName() : "",
                strInfo,
                true, false, null);
        m_procebar.setOnKeyListener(onKeyListener);
    }

    void StartLiveLoadWaiting() {
        StartLiveWaiting(getString(R.string.str_live_loading));
    }

    /**
     * Saves a still and returns true on success. A raw frame over 32 bytes is written straight to
     * the file; otherwise decode mode 2 asks the GL view for a snapshot that completes later, and
     * other modes use the P2P library's snapshot.
     */
    boolean SaveCurrentCamImage(String strFle, boolean ShowWarn) {
        boolean bRet = false;
        boolean bRsh = false;

        if (m_pVideoFrame != null && m_pVideoFrame.length > 32) {
            if (ShowWarn)
                bRet = m_sdCard.SaveByteArrayFile(strFle, m_pVideoFrame, m_pVideoFrame.length, null, true, m_Cam.GetUID());
            else
                bRet = m_sdCard.SaveByteArrayFile(strFle, m_pVideoFrame, m_pVideoFrame.length, null, true, m_Cam.GetUID());
        } else {
            if (nvcP2PComm.m_nDecodeMode == 2) {
                // A snapshot still running in the view makes this call fail, with a warning toast
                // when ShowWarn is set.
                if (m_lbLiveImg.GetSnaptshowRunningCnt() > 0) {
                    if (ShowWarn)
                        ShowMsg(getResources().getString(R.string.str_FastOperations));
                    return false;
                }
                bRet = m_lbLiveImg.SaveCurrentSnapeshot(strFle);
                bRsh = true;
            } else {
                if (m_Cam != null)
                    bRet = m_Cam.SaveCurrentP2PLibLiveSnapshot(strFle);
            }
        }
        // Only user snapshots (ShowWarn) are stored in the media database and shown in the
        // gallery; the GL path polls through MSG_REFRESH_SNAPSHOT_INGALLERY every 200 ms because
        // its file is written later.
        if (bRet && ShowWarn) {
            BeanMediaRec newMediaRec = new BeanMediaRec();
            newMediaRec.SetupNewImageSnapshotJPG(strFle, m_Cam.getCamInfor());
            DBCamStore dbStore = DBCamStore.getInstance(this);
            dbStore.NewCamMediaRecord(newMediaRec);
            if (!bRsh) {
                m_sdCard.saveMediaFileInGalleryShow(strFle, m_Cam.GetUID(), 1);
                ShowMsg(getResources().getString(R.string.strinfo_SnapshotSave));
            } else {
                m_fH264NewSaveFile = new File(strFle);
                Message msg = Message.obtain();
                msg.what = MSG_REFRESH_SNAPSHOT_INGALLERY;
                m_MsgHandler.sendMessageDelayed(msg, 200);
            }
        }
        return bRet;
    }

    boolean handleBgMusicWhenSpkChatTouch() {
        // Request transient audio focus while background music is playing
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {//system music turn off failure!
                ShowMsg(getString(R.string.str_FailureMusicOff));
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the local flag before asking the camera to stop, so UpdateCurrentRecTimeing and
     * DoRecStatusChangedEvt see the recording as over.
     */
    void doStopRecord() {
        m_bRecing = false;
        m_Cam.StopRecord();
    }

    /**
     * Runs once storage access is available: builds an .mp4 name, starts recording at the measured
     * frame rate and, if that succeeds, stores a media record and a .jpg image named after the
     * recording.
     */
    void SDCardRWGranted() {
        m_strRecFileName = m_sdCard.MakeCameraRecordTmvFileWithType(m_Cam.GetUID(), ".mp4");
        String strSnap = m_strRecFileName + ".jpg";
        if (m_Cam.StartRecord(m_strRecFileName, 2, GetRealFps())) {
            m_bRecing = true;
            m_recStart = new Date();

            BeanMediaRec newMediaRec = new BeanMediaRec();
            newMediaRec.SetupNewRecordAsf(m_strRecFileName, m_Cam.getCamInfor());
            DBCamStore dbStore = DBCamStore.getInstance(this);
            dbStore.NewCamMediaRecord(newMediaRec);
            SaveCurrentCamImage(strSnap, false);

            ShowMsg(getResources().getString(R.string.strinfo_RecStart));
        }
    }

    /**
     * Store type 0 needs runtime read and write storage permission before recording; other store
     * types start recording at once.
     */
    private void requestReadWriteSDCardPermissions() {
        int type = SDCardTool.GetStoreType(this);
        if (type == 0) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    SDCardRWGranted();
                }

                @Override
                public void permissionDenied(String[] permission) {
                    //If you do not get permission, the code in this block will be executed
                    Toast.makeText(CamLiveSmpActivity.this, getString(R.string.txt_Perm_CreateFolder), Toast.LENGTH_LONG).show();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            SDCardRWGranted();
        }
    }

    /**
     * Frame rate for recording: first the live measure m_nFpsCnt*1000/elapsed+1, e.g. 50 frames in
     * 4000 ms gives 13, capped at 25 and used when above 3. Otherwise the per-tick average
     * m_nFpsCnt/m_nTmvCnt+1 is used when above 1, and with neither the result is 15.
     */
    public int GetRealFps() {
        if (m_nFpsStartTmv != 0 && m_nFpsCnt > 0) {
            long nDiff = System.currentTimeMillis() - m_nFpsStartTmv;
            if (nDiff > 100) {
                long nRealFps = (m_nFpsCnt * 1000) / nDiff + 1;
                if (nRealFps > 25) nRealFps = 25;
                if (nRealFps > 3 && nRealFps < 31) return (int) nRealFps;
            }
        }
        // m_nRealFps is computed only while it is 0, so the first value stays until the field
        // changes.
        if (m_nRealFps == 0 && m_nTmvCnt > 0) {
            m_nRealFps = m_nFpsCnt / m_nTmvCnt + 1;
        }
        if (m_nRealFps > 25) m_nRealFps = 25;
        if (m_nRealFps > 1 && m_nRealFps < 31) {
            Log.i("CamLive", "Real Fps--->m_nRealFps:" + m_nRealFps);
            return (int) m_nRealFps;
        }
        Log.i("CamLive", "Real Fps--->return 15!");
        return 15;
    }

    /**
     * Only HD H.264 devices step down, picking the last resolution entry.
     */
    boolean SetVideoResluLower() {
        if (m_Cam.m_MediaType.ISHDH264Device()) {
            return SelectVideoResultion(m_Resultion.length - 1);
        }
        return false;
    }

    public boolean SelectVideoResultion(int nIndx) {
        if (nIndx < 0 || nIndx >= m_Resultion.length) {
            return false;
        }
        if (m_Cam == null) {
            return false;
        }
        int nWidth, nHeight;
        Log.d("CamLiveActivity", "SelectrVideoResultion :" + nIndx);
        // HD264
        if (m_Cam.m_MediaType.ISHDH264Device()) {
            // With three labels the index shifts by one, so the labels map to cases 1 to 3 and the
            // full-HD case is skipped.
            if (m_Resultion.length == 3) nIndx++;
            switch (nIndx) {
                // Case 0 is 1920x1080 on full-HD devices and 1280x720 otherwise; cases 1 and 2
                // share a size and differ only in the third argument.
                case 0:
                    if (m_Cam.m_MediaType.ISFullHDDevice()) {
                        return m_Cam.SetVideoResultion(1920, 1080, 2);
                    } else {
                        return m_Cam.SetVideoResultion(1280, 720, 2);
                    }
                case 1:
                    if (m_Cam.m_MediaType.isCam16X9ResluCam())
                        return m_Cam.SetVideoResultion(960, 540, 1);
                    else return m_Cam.SetVideoResultion(640, 480, 1);
                case 2:
                    if (m_Cam.m_MediaType.isCam16X9ResluCam())
                        return m_Cam.SetVideoResultion(960, 540, 3);
                    else return m_Cam.SetVideoResultion(640, 480, 3);
                case 3:
                    if (m_Cam.m_MediaType.isCam16X9ResluCam())
                        return m_Cam.SetVideoResultion(640, 360);
                    else return m_Cam.SetVideoResultion(320, 240);
            }
            return false;
        }
        // Other devices
        switch (nIndx) {
            case 0:
                nWidth = 640;
                nHeight = 480;
                break;
            case 1:
                nWidth = 320;
                nHeight = 240;
                break;
            default:
                nWidth = 160;
                nHeight = 120;
                break;
        }
        return m_Cam.SetVideoResultion(nWidth, nHeight);
    }

    public void ShowMsg(String strInfo) {
        Toast.makeText(getApplicationContext(), strInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides both adjust sliders when the tool countdown is 0. In landscape the tool bar follows
     * the countdown; in portrait the countdown is forced to 0 and the bar stays as
     * UpdateImageScale set it.
     */
    void UpdateFrmLiveToolShow() {
        if (m_nLayToolTickt == 0) {
            ShowLiveAdjTools(0);
        }
        if (m_bLandScreen) {
            if (m_nLayToolTickt <= 0)
                m_layTools.setVisibility(View.GONE);
            else
                m_layTools.setVisibility(View.VISIBLE);
        } else {
            m_nLayToolTickt = 0;
        }
        UpdateLiveToolShowStatus();
    }

    /**
     * The lamp and IR LED buttons are shown only when the LED config reports support, with icons
     * taken from the current on or off state.
     */
    void UpdateIRLedStatus() {
        if (m_Cam == null) return;
        if (m_Cam.m_IRLedCfg.SupportLedAdd1Ctl()) {
            if (m_Cam.m_IRLedCfg.isLedAdd1On())
                m_imgLamp.setImageResource(R.drawable.btn_lamp_a);
            else
                m_imgLamp.setImageResource(R.drawable.btn_lamp);
            m_imgLamp.setVisibility(View.VISIBLE);
        } else {
            m_imgLamp.setVisibility(View.GONE);
        }

        if (m_Cam.m_IRLedCfg.SupportLedCtl()) {
            if (m_Cam.m_IRLedCfg.IRLED_Opened == 0)
                m_imgLed.setImageResource(R.drawable.led_off);
            else
                m_imgLed.setImageResource(R.drawable.led_on);
            m_imgLed.setVisibility(View.VISIBLE);
        } else {
            m_imgLed.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the speaker or talk button when the device lacks that function and sets the speaker,
     * talk and record icons from the camera's current state.
     */
    void UpdateLiveToolShowStatus() {
        if (m_Cam == null) {
            m_bSuppTimeLine = false;
            return;
        }

        if (!m_Cam.m_devIPInfor.isSupportCamFunMic() && m_imgSpk != null) {
            m_imgSpk.setVisibility(View.GONE);
        }
        if (!m_Cam.m_devIPInfor.isSupportCamFunSpk()) {
            m_imgTalk.setVisibility(View.GONE);
        }

        if (m_Cam.ISSpeakerOpened())
            m_imgSpk.setImageResource(R.drawable.imini_live_voc_1);
        else
            m_imgSpk.setImageResource(R.drawable.imini_live_voc);
        if (!m_Cam.ISTalkOpened())
            m_imgTalk.setImageResource(R.drawable.imini_live_talk);
        else
            m_imgTalk.setImageResource(R.drawable.imini_live_talk_1);
        if (m_Cam.m_bRecing)
            m_imgRec.setImageResource(R.drawable.imini_live_rec_1);
        else
            m_imgRec.setImageResource(R.drawable.imini_live_rec);
        UpdateIRLedStatus();
    }

    void UpdateCurrentTime() {
        m_lbLiveTime.setText(m_dtfmt.format(new Date()));
    }


    /**
     * Restarts a recording after the stream changed: clearing both flags makes onClick(m_imgRec)
     * take its start path, which checks storage permission and opens a new file.
     */
    void OnRecordResluChanged(Message msg) {
        if (m_bRecing) {
            m_Cam.StopRecord();
            m_Cam.m_bRecing = false;
            m_bRecing = false;
            onClick(m_imgRec);
        }
        m_bNeedRestartRec = false;
    }

    /**
     * Main-thread side of the message codes above; the timer and the device callbacks post here
     * instead of touching views themselves.
     */
    private Handler m_MsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_CHD:
                    OnRecordResluChanged(msg);
                    break;
                case MSG_VIDEO_DATA:
                    ProcessVideoMsg(msg);
                    break;
                case MSG_TIMER:
                    ProcessOnTimer();
                    break;
                case MSG_UPDATEMEDIA:
                    UpdateCurrentMediaInfor();
                    break;
                case MSG_RECEVT:
                    DoRecStatusChangedEvt();
                    break;
                case MSG_IRLED_CFG:
                    UpdateIRLedStatus();
                    break;
                // A tap found by OnLiveVideFliping is replayed as a single tap with no event;
                // onSingleTapUp does not read the event.
                case MSG_TAP_EVENT:
                    onSingleTapUp(null);
                    break;
                case MSG_TALK_STOP:
                    doChartTouchUpDelay();
                    break;
                // m_bSwitchScnPos records that this screen switched the orientation; onStop clears
                // it.
                case MSG_SWITCH_SCREEN:
                    SwitchScreenShowPos();
                    m_bSwitchScnPos = true;
                    break;
                case MSG_REFRESH_SNAPSHOT_INGALLERY:
                    refreshSnapIntoGallery();
                    break;
                case MSG_REGAIN_AUDIOFOCUS:
                    handleBgMusicWhenSpkChatTouch();
                    break;
                case MSG_UPDATE_CALCOLOR:
                    int nRed = msg.arg1;
                    int nGreen = msg.arg2;
                    break;
                case MSG_UPDATE_TIMELINE_DATE:
                    Date CalDate = (Date) msg.obj;
                    break;
                case MSG_REFRESH_BATTERY_DISPLAY:
                    updateBatteryShow(msg.arg1);
                    break;
                case MSG_REFRESH_ALARMCFG_DISPLAY:
                    UpdateLiveToolShowStatus();
                    break;
            }

        }
    };

    @Override
    public boolean onCamVideoPlayTouch(int x, int y) {
        return false;
    }

    /**
     * arg1 and arg2 both 0 is the signal from OnRecvVideoData that a frame was handled: it
     * dismisses the waiting dialog and redraws. Other messages carry a frame in obj with its width
     * and height in arg1 and arg2.
     */
    public void ProcessVideoMsg(Message msg) {
        if (!m_bPlay) return;
        if (m_procebar != null) {
            m_procebar.dismiss();
            m_procebar = null;
        }

        if (msg.arg1 == 0 && msg.arg2 == 0) {
            m_lbLiveImg.invalidate();
            return;
        }

        byte[] bFrame = (byte[]) msg.obj;
        m_nVideoFrameLen = bFrame.length;
        try {
            boolean bNew = true;

            // Type 2 frames are copied into an ARGB_8888 bitmap that is rebuilt only when the size
            // changes; the buffer must hold width*height*4 bytes, e.g. 640x480 needs 1228800, and
            // a copy error is swallowed by the catch below.
            if (m_nFrameType == 2) {
                if (m_pVideoBmp == null || msg.arg1 != m_nBmpW || msg.arg2 != m_nBmpH) {
                    if (m_pVideoBmp != null) {
                        if (!m_pVideoBmp.isRecycled())
                            m_pVideoBmp.recycle();
                        m_pVideoBmp = null;
                    }
                    m_nBmpW = msg.arg1;
                    m_nBmpH = msg.arg2;
                    m_pVideoBmp = Bitmap.createBitmap(m_nBmpW, m_nBmpH, Bitmap.Config.ARGB_8888);
                    Log.d("CamLiveActivity", String.format("Create Bitmap %d x %d", m_nBmpW, m_nBmpH));
                    bNew = true;
                } else {
                    bNew = false;
                }
                ByteBuffer bufIm = ByteBuffer.wrap(bFrame);
                m_pVideoBmp.copyPixelsFromBuffer(bufIm);
            } else {
                if (m_pVideoBmp != null) {
                    if (!m_pVideoBmp.isRecycled())
                        m_pVideoBmp.recycle();
                    m_pVideoBmp = null;
                }
                m_nBmpW = msg.arg1;
                m_nBmpH = msg.arg2;
                bNew = true;
            }

            if (m_pVideoBmp != null) {
                if (bNew == false) {
                    m_lbLiveImg.invalidate();
                }
            } else {
                Log.d("CamLiveActivity", String.format("Decode Frame Error, FrmID %d, Len: %d", msg.arg1, m_nVideoFrameLen));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * P2P video data callback
     *
     * @param sDID      device P2P handle
     * @param nFrmID    frame ID, passed on to the H264 view
     * @param width     video width
     * @param height    video height
     * @param nDecType  frame data type
     * @param yuvData   frame data
     * @param nDataSize data size
     * @param bExtData1 when not empty, the frame is drawn through the bound YUV renderer
     * @return always false
     */
    public boolean OnRecvVideoData(long sDID, int nDataSeq, int nFrmID,
                                   int width, int height, int nDecType,
                                   byte[] yuvData, int nDataSize, byte[] bExtData1, byte[] bExtData2) {
        // Frames arriving while paused, without a camera or for another handle are dropped.
        if (!m_bPlay) return false;
        if (m_Cam == null) return false;
        if (m_Cam.getCameraP2PHandle() != sDID) return false;

        // These counters are shared with ProcessOnTimer, so they change only under the instance
        // lock.
        synchronized (this) {
            m_nBpsCnt += nDataSize;
            m_nBpsSum += nDataSize;
            m_nFrameType = nDecType;

            if (m_bAutoAdjRsu) m_nCnntTimeCnt = 0;
        }
        // A non-null frame proves the link works: it clears the no-data counter and turns on
        // m_bAutoAdjRsu, which skips the lower-resolution fallback from then on.
        if (null != yuvData) {
            m_bAutoAdjRsu = true;
            synchronized (this) {
                m_nCnntTimeCnt = 0;
            }
            // A pending restart becomes MSG_RECORD_CHD on the first frame, so recording restarts
            // on the main thread with the new stream.
            if (m_bRecing && m_bNeedRestartRec) {
                m_bNeedRestartRec = false;
                Message msgCh = Message.obtain();
                msgCh.what = MSG_RECORD_CHD;
                msgCh.arg1 = width;
                msgCh.arg2 = height;
                m_MsgHandler.sendMessage(msgCh);
            }
            synchronized (this) {
                // Only frames over 32 bytes count towards the frame rate; the first one starts the
                // measurement window.
                if (nDataSize > 32) m_nFpsCnt++;
                if (m_nFpsStartTmv == 0) m_nFpsStartTmv = System.currentTimeMillis();
            }

            // The view is told about a new size before the frame is drawn.
            if (width != m_nBmpW || height != m_nBmpH) {
                m_lbLiveImg.updateVideoSize(width, height);
                m_nBmpW = width;
                m_nBmpH = height;
            }
            boolean bHandled = false;
            // Type 1 frames, and frames without extension data, are drawn from yuvData and kept
            // for snapshots; in decode mode 2 a type 2 frame goes to the H.264 path instead, where
            // handled depends on isFrameDataOK. Frames with extension data are drawn by binding
            // the camera's YUV renderer to the view's render index.
            if (m_nFrameType == 1) {
                m_nVideoFrameLen = yuvData.length;
                m_pVideoFrame = yuvData;
                m_lbLiveImg.updateImageShow(yuvData);
                bHandled = true;
            } else {
                if (yuvData.length != 0
                        && (bExtData1 == null || bExtData1.length <= 0)) {
                    if (null != yuvData && yuvData.length > 0) {
                        if (nvcP2PComm.m_nDecodeMode == 2 && m_nFrameType == 2) {
                            m_lbLiveImg.updateH264ImageShow(yuvData, nFrmID, sDID);
                            bHandled = m_lbLiveImg.isFrameDataOK();
                        } else {
                            m_nVideoFrameLen = yuvData.length;
                            m_pVideoFrame = yuvData;
                            m_lbLiveImg.updateImageShow(yuvData);
                            bHandled = true;
                        }
                    } else {
                        bHandled = true;
                    }
                } else {// render through the bound YUV renderer
                    m_Cam.BindYUVDataRender(m_lbLiveImg.GetRenderIndex());
                    m_lbLiveImg.RefreshFrame();
                    bHandled = true;
                }

            }
            // Once a frame is handled while the waiting dialog is up, a 0x0 MSG_VIDEO_DATA is
            // posted so the main thread dismisses it.
            if (null != m_procebar && bHandled) {
                Message msg = Message.obtain();
                msg.what = MSG_VIDEO_DATA;
                msg.arg1 = 0;
                msg.arg2 = 0;
                msg.obj = null;
                m_MsgHandler.sendMessage(msg);
            }
        }

        return false;
    }

    /**
     * Copies brightness and contrast into the sliders, ignoring values outside 0 to 100; the lock
     * flag is cleared in finally so an exception cannot leave the sliders muted.
     */
    public void UpdateCurrentMediaInfor() {
        if (m_Cam == null) return;
        m_bLockToolEvent = true;
        try {
            if (m_Cam.m_MediaType.vdFrame_Brightness >= 0 && m_Cam.m_MediaType.vdFrame_Brightness <= 100)
                m_sekBrt.setProgress(m_Cam.m_MediaType.vdFrame_Brightness);
            if (m_Cam.m_MediaType.vdFrame_Contrast >= 0 && m_Cam.m_MediaType.vdFrame_Contrast <= 100)
                m_sekCst.setProgress(m_Cam.m_MediaType.vdFrame_Contrast);
        } finally {
            m_bLockToolEvent = false;
        }
    }


    /**
     * nID 0 hides both sliders; seek_Brt or seek_Cst shows only that slider and restarts the
     * 10-second tool countdown.
     */
    void ShowLiveAdjTools(int nID) {
        if (nID == R.id.seek_Brt)
            m_sekBrt.setVisibility(View.VISIBLE);
        else
            m_sekBrt.setVisibility(View.GONE);

        if (nID == R.id.seek_Cst)
            m_sekCst.setVisibility(View.VISIBLE);
        else
            m_sekCst.setVisibility(View.GONE);
        if (nID != 0)
            m_nLayToolTickt = LIVETOOL_SHOW_TIME;
        m_nAjdToolsShow = nID;
    }

    /**
     * Device status change event; status 4 refreshes the live media parameters
     */
    public void OnCameraStatusChanged(long dpid, int nStatus) {
        if (m_Cam == null) return;
        if (m_Cam.getCameraP2PHandle() != dpid) return;
        // The refresh is posted so the sliders change on the main thread.
        if (nStatus == 4) {
            m_Cam.UpdateLiveMediaInfor();
            Message msg = Message.obtain();
            msg.what = MSG_UPDATEMEDIA;
            m_MsgHandler.sendMessage(msg);
        }
    }

    /**
     * Starts a new rate window; m_nBpsSum is cleared too, so the no-data checks at 4 and 6 seconds
     * in ProcessOnTimer look only at bytes since the last window.
     */
    public synchronized void ResetFpsCounter() {
        m_nBpsCnt = 0;
        m_nFpsCnt = 0;
        m_nTmvCnt = 0;
        m_nFpsStartTmv = 0;
        m_nBpsSum = 0;
    }

    /**
     * Audio bytes count towards the rate and also clear the no-data counter, so audio alone keeps
     * the connection escalation from advancing.
     */
    public synchronized void AddAudioBPS(int nSize) {
        m_nBpsCnt += nSize;
        m_nBpsSum += nSize;
        m_nCnntTimeCnt = 0;
    }

    /**
     * When opened from the four-view screen, sets CamShow4Activity.m_bSoundModeSwitch before
     * closing.
     */
    void LiveviewExit() {
        if (m_procebar != null) {
            m_procebar.dismiss();
            m_procebar = null;
        }
        if (m_bFromWin4) {
            CamShow4Activity.m_bSoundModeSwitch = true;
        }
        finish();
    }

    void CheckSDCardStu() {
    }

    /**
     * Timer processing events
     */
    public void ProcessOnTimer() {
        // Does nothing while paused or stopped.
        if (!m_bLiveRun)
            return;
        CheckSDCardStu();

        long nCurrTime = System.currentTimeMillis();
        // With timeline support, a cloud download only updates its progress and skips the rest of
        // the tick, e.g. a maximum of 120 with 30 seconds left shows 90; a timeline drag also
        // skips the tick.
        if (m_bSuppTimeLine) {
            if (m_bCldDownload) {
                if (m_prgCldDownload == null) return;
                int nNeedSec = m_Cam.CloudDownloadGetRemainSec();
                if (nNeedSec > 0) {
                    int progress = m_prgCldDownload.getMax() - nNeedSec;
                    if (progress < 0) progress = 0;
                    m_prgCldDownload.setProgress(progress);
                }
                return;
            }
            if (m_bTimeLineMoveing) return;
            if (!m_bISCloudPlay) m_nCurrCloudPlayTmv = nCurrTime;
        }

        // Each tick is one idle second unless a frame or audio resets m_nCnntTimeCnt in between.
        synchronized (this) {
            m_nTmvCnt++;
            m_nCnntTimeCnt++;
        }
        // After 6 idle seconds a dialog is shown if none is visible: connecting when the device is
        // offline, loading once past 10 seconds.
        if (m_nCnntTimeCnt > 6)//cnntint timer
        {
            if (m_procebar == null || !m_procebar.isShowing()) {
                if (!m_Cam.ISDeviceOnline()) StartLiveWaiting(getString(R.string.str_Cnnting));
                else if (m_nCnntTimeCnt > 10) {
                    StartLiveLoadWaiting();
                }
            }
        }

        // With no bytes since the last window, the connection is closed at 4 idle seconds for link
        // mode 3 and at 6 for other modes.
        if (m_nCnntTimeCnt == 4) {
            if (m_nBpsSum == 0 && m_Cam.getDevP2PLinkMode() == 3) {
                m_Cam.closeDeviceConnection();
            }
        } else if (m_nCnntTimeCnt == 6) {
            if (m_nBpsSum == 0 && m_Cam.getDevP2PLinkMode() != 3) {
                m_Cam.closeDeviceConnection();
            }
        } else if (m_nCnntTimeCnt < 2) {
            if (m_bPtzTouchDown) {
                if (m_nPtzTouchTmv > 0)
                    m_Cam.SetPTZCmd(m_nPtzCmd, PTZCLICK_TMV_DEF);
                m_nPtzTouchTmv++;
            }
        }
        // From the third idle second onward live data is requested again on every tick.
        if (m_nCnntTimeCnt > 2) {
            m_Cam.RequLiveData(true, m_Cam.m_CamInfor.isDevAudioRecEnabled());

        }
        // If no frame has been decoded yet, the resolution drops to the last entry at 8 and again
        // at 10 idle seconds.
        if (m_nCnntTimeCnt == 8 || m_nCnntTimeCnt == 10) {
            if (!m_bAutoAdjRsu) {
                Log.d("CamLiveActivity", "DEVP2P Switch To Lowbaund!");
                SelectVideoResultion(m_Resultion.length - 1);
            }
        } else if (m_nCnntTimeCnt == 15) {
            m_Cam.setDevLinkModeToRelay();
            if (!m_Cam.ISDeviceOnline()) {

                if (m_procebar != null) {
                    m_procebar.dismiss();
                    m_procebar = null;
                }
                StartLiveWaiting(getString(R.string.str_Cnnting));
            }

            Log.d("CamLiveActivity", "DEVP2P Switch Link Mode To Relay!");
        } else if (m_nCnntTimeCnt == 25) {
            if (m_procebar != null) {
                m_procebar.dismiss();
                m_procebar = null;
            }
            m_Cam.closeDeviceConnection();
            StartLiveWaiting(getString(R.string.str_Cnnting));
        } else if (m_nCnntTimeCnt > 70) {
            if (m_procebar != null) {
                m_procebar.dismiss();
                m_procebar = null;
            }
            ShowMsg(getString(R.string.stralm_network_timeout));
            m_Cam.m_bNeedSettorelay = (m_Cam.getDevP2PLinkMode() == 2);
            m_Cam.closeDeviceConnection();
            m_nCnntTimeCnt = 0;
            finish();
            return;
        }

        //m_nSetResluDelay > 0: refresh the media infor when the delay runs out
        if (m_nSetResluDelay > 0) {
            m_nSetResluDelay--;
            if (m_nSetResluDelay == 0) UpdateCurrentMediaInfor();
        }
        //Display the current transmission rate
        if (m_nTmvCnt > 2) {
            int nBpsKB;
            float F, KB, nSum;
            synchronized (this) {
                nBpsKB = m_nBpsCnt / 1024;
                F = (float) m_nFpsCnt / (float) m_nTmvCnt;
                KB = (float) nBpsKB / (float) m_nTmvCnt;
                nSum = (float) m_nBpsSum / (float) (1024 * 1024);
                ResetFpsCounter();
            }
            if (m_Cam != null) {
                m_Cam.UpdatePlayFps((int) (F + 1));
                if (F < 10 && m_Cam.m_MediaType.ISHDH264Device()) {
                    m_nFspLowCnt++;
                    if (m_nFspLowCnt > 2) {
                        m_nFspLowCnt = 0;
                    }
                } else m_nFspLowCnt = 0;
            }

            // The rate line is filled only when P2PCam.m_nShowLinkMode is set.
            if (P2PCam.m_nShowLinkMode) m_lbLiveInfo.setText(String.format(getResources().getString(R.string.strinfo_PlayFpsInfor), F, KB, nSum));
            else m_lbLiveInfo.setText("");
            if (m_Cam.m_bRecing) {
                m_rdRecing.setVisibility(View.VISIBLE);
            } else {
                m_rdRecing.setVisibility(View.GONE);
            }
        }

        // Clock and recording time refresh every tick; the tool countdown hides the tools when it
        // reaches 0.
        UpdateCurrentTime();
        UpdateCurrentRecTimeing();
        if (m_nLayToolTickt > 0) {
            if (--m_nLayToolTickt == 0) UpdateFrmLiveToolShow();
        }
    }

    /**
     * Shows elapsed recording time as HH:MM:SS, e.g. 3725 s gives 01:02:05. If the camera records
     * but the local flag is clear, the start time is taken as now.
     */
    public void UpdateCurrentRecTimeing() {
        if (m_Cam == null) return;
        // If not recording
        if (!m_Cam.m_bRecing) return;

        if (!m_bRecing) {
            m_bRecing = true;
            m_recStart = new Date();
        }

        Date CurrDate = new Date();
        long nSum = (CurrDate.getTime() - m_recStart.getTime()) / 1000;
        int Hour = (int) (nSum / 3600);
        int Minite = (int) ((nSum % 3600) / 60);
        int Second = (int) ((nSum % 3600) % 60);
        m_rdRecing.setText(String.format("%02d:%02d:%02d", Hour, Minite, Second));

    }

    /**
     * Three cases: recording locally while the P2P library no longer records marks a restart for
     * the next frame; camera recording shows the timer; otherwise the timer is hidden and the
     * local flag cleared.
     */
    public void DoRecStatusChangedEvt() {
        if (m_bRecing && !m_Cam.isRecordRunP2PLib()) {
            m_bNeedRestartRec = true;
        } else if (m_Cam.m_bRecing) {
            m_rdRecing.setVisibility(View.VISIBLE);
            UpdateCurrentRecTimeing();
        } else {
            m_rdRecing.setVisibility(View.GONE);
            m_bRecing = false;
        }

    }

    /**
     * The device callbacks from here on check the handle and post a message, so their view work
     * runs on the main thread.
     */
    public void OnRecordStatusChanged(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        Message msg = Message.obtain();
        msg.what = MSG_RECEVT;
        m_MsgHandler.sendMessage(msg);
    }

    public void OnRecvIRLEDConfigEvent(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        // The config is read before posting, so the handler sees the new values.
        m_Cam.readIRLedConfig();
        Message msg = Message.obtain();
        msg.what = MSG_IRLED_CFG;
        m_MsgHandler.sendMessage(msg);
    }

    public void onRecvAlarmCfgEvent(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        m_Cam.refreshAlarmConfig();
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_ALARMCFG_DISPLAY;
        m_MsgHandler.sendMessage(msg);
    }

    public void onDevIPInforConfigData(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        m_Cam.readDevIPInfor();
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_ALARMCFG_DISPLAY;
        m_MsgHandler.sendMessage(msg);
    }

    public void OnRecvAlarmValueEvent(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_BATTERY_DISPLAY;
        msg.arg1 = BATTERY_VIA_ALMVALUE;
        m_MsgHandler.sendMessage(msg);
    }

    public void OnRecvSleepModeConfigData(long daid) {
        if (m_Cam == null) return;
        if (daid != m_Cam.getCameraP2PHandle()) return;
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_BATTERY_DISPLAY;
        msg.arg1 = BATTERY_VIA_SLEEPVALUE;
        m_MsgHandler.sendMessage(msg);
    }

    /**
     * From alarm values the icon hides when the rate is negative or the voltage is 0; from the
     * sleep config it is shown. Charging wins over the rate, then steps of 20 apply: e.g. 65 shows
     * battery_80 and 15 shows battery_20.
     */
    private void updateBatteryShow(int nFirstFrom) {
        if (nFirstFrom != BATTERY_VIA_SLEEPVALUE) {
            if (m_Cam.m_AlmBatRate < 0 || m_Cam.m_AlmBatVlt == 0) {
                m_imgBattery.setVisibility(View.GONE);
                return;
            } else
                m_imgBattery.setVisibility(View.VISIBLE);
        } else {
            m_imgBattery.setVisibility(View.VISIBLE);
        }
        int nRate;
        if (nFirstFrom == BATTERY_VIA_SLEEPVALUE)
            nRate = m_Cam.m_SleepModeCfg.BatRate;
        else
            nRate = m_Cam.m_AlmBatRate;
        if (m_Cam.m_AlmBatISChargeing)
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_charging));
        else if (nRate >= 80)
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_100));
        else if (nRate >= 60)
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_80));
        else if (nRate >= 40)
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_60));
        else if (nRate >= 20)
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_40));
        else
            m_imgBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_20));
    }

    /**
     * Waits until the view's snapshot finishes, rechecking every 200 ms, then asks the media
     * scanner to index the file and confirms with a toast.
     */
    private void refreshSnapIntoGallery() {
        if (m_lbLiveImg.GetSnaptshowRunningCnt() == 0) {
            if (m_fH264NewSaveFile != null) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(m_fH264NewSaveFile));
                sendBroadcast(intent);
                ShowMsg(getResources().getString(R.string.strinfo_SnapshotSave));
                m_fH264NewSaveFile = null;
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_SNAPSHOT_INGALLERY;
            m_MsgHandler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Runs on the timer's own thread, so it only posts MSG_TIMER to the handler.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_TIMER;
            m_MsgHandler.sendMessage(message);
        }
    };


    /**
     * ButterKnife sends clicks on the listed view IDs here; the switch picks the action by view
     * ID, and IDs without a case do nothing.
     */
    @OnClick({2131296980, 2131296684, 2131296718, 2131296690, 2131296689, 2131296688, 2131296676, 2131296665,
            2131296687, 2131296686, 2131296710, 2131296703, 2131296701, 2131296702, 2131296699, 2131296700, 2131296680,
            2131296716})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFlip:
                m_Cam.SetVideoFlipSwitch(true, true);
                break;
            // Loop sends PTZ command 11 with the camera's speed value for 3 plus one.
            case R.id.imgPtz_Loop:
                m_Cam.SetPTZCmd(11, m_Cam.TransPTZSpeed(3) + 1);
                break;
            case R.id.imgBack:
                finish();
                break;
            // Wi-Fi setup starts with request code 16; onActivityResult closes the live view if it
            // returns RESULT_FIRST_USER.
            case R.id.imgWifi:
                Intent intent = new Intent(this, CamCfgDevWifiSetupActivity.class);
                intent.putExtra("cam", m_Cam.m_CamInfor);
                startActivityForResult(intent, 16);
                break;

            case R.id.imgSetup:
                intent = new Intent(this, CamConfigFunActivity.class);
                intent.putExtra("cam", m_Cam.getCamInfor());
                intent.putExtra("is_from_liveview", true);
                startActivity(intent);
                break;
            case R.id.img_FullScreen:
                Message msg = Message.obtain();
                msg.what = MSG_SWITCH_SCREEN;
                m_MsgHandler.sendMessage(msg);
                break;
            // Tapping the video toggles the tool countdown between 10 and 0; cloud playback
            // ignores the tap.
            case R.id.liveImgView:
                if (m_bISCloudPlay) return;
                if (m_nLayToolTickt == 0)
                    m_nLayToolTickt = LIVETOOL_SHOW_TIME;
                else
                    m_nLayToolTickt = 0;
                UpdateFrmLiveToolShow();
                break;
            // Pressing the same adjust button again hides its slider.
            case R.id.imgLiveBrt:
                int shwWitch = m_nAjdToolsShow == R.id.seek_Brt ? 0 : R.id.seek_Brt;
                ShowLiveAdjTools(shwWitch);
                break;
            case R.id.imgLiveCst:
                shwWitch = m_nAjdToolsShow == R.id.seek_Cst ? 0 : R.id.seek_Cst;
                ShowLiveAdjTools(shwWitch);
                break;
            case R.id.imgLiveSnapshot:
                if (!m_sdCard.SDCardOK()) return;
                if (m_Cam == null) return;
                SaveCurrentCamImage(m_sdCard.MakeCameraSnapshotTmvFile(m_Cam.GetUID()), true);
                m_nLayToolTickt = LIVETOOL_SHOW_TIME;
                break;
            // Stops if the camera records, adding the file to the gallery once both flags are
            // clear; otherwise starts through the permission check. Either way the tool bar stays
            // for another 10 seconds.
            case R.id.imgLiveRec:
                if (m_Cam == null) return;
                m_nLayToolTickt = LIVETOOL_SHOW_TIME;
                if (m_Cam.m_bRecing)//stop video recording
                {
                    doStopRecord();
                    ShowMsg(getResources().getString(R.string.strinfo_RecStop));
                    if (!m_Cam.m_bRecing && !m_bRecing) {
                        m_sdCard.saveMediaFileInGalleryShow(m_strRecFileName, m_Cam.GetUID(), 2);
                    }
                } else {
                    requestReadWriteSDCardPermissions();
                }
                UpdateLiveToolShowStatus();
                break;
            // Toggles audio in the live request and stores the choice in the camera info, which
            // onStop saves and onResume reuses.
            case R.id.imgLiveSpk:
                if (m_Cam.ISSpeakerOpened()) {
                    m_Cam.RequLiveData(true, false);
                    m_Cam.m_CamInfor.SetDevAudioRecEnabled(false);
                } else {
                    m_Cam.RequLiveData(true, true);
                    m_Cam.m_CamInfor.SetDevAudioRecEnabled(true);
                }
                m_nLayToolTickt = LIVETOOL_SHOW_TIME;
                UpdateLiveToolShowStatus();
                break;
            // The icon changes at once, without waiting for the device's LED config event.
            case R.id.imgLamp:
                if (m_Cam.m_IRLedCfg.isLedAdd1On()) {
                    m_Cam.setLEDAdd1OutCtl(0, 0);
                    m_imgLamp.setImageResource(R.drawable.btn_lamp);
                } else {
                    m_Cam.setLEDAdd1OutCtl(1, 30);
                    m_imgLamp.setImageResource(R.drawable.btn_lamp_a);
                }
                break;
            case R.id.imgLed:
                if (m_Cam.m_IRLedCfg.IRLED_Opened == 0) {
                    m_Cam.setIRLedOn(1);
                    m_imgLed.setImageResource(R.drawable.led_on);
                } else {
                    m_Cam.setIRLedOn(0);
                    m_imgLed.setImageResource(R.drawable.led_off);
                }
                break;
            // Toggles the all-LED switch and redraws the LED icons.
            case R.id.imgIndicator:
                if (m_Cam.m_IRLedCfg.LEDAllSwitchIsClosed()) {
                    m_Cam.setLedAllSwitchClose(0);
                } else {
                    m_Cam.setLedAllSwitchClose(1);
                }
                UpdateIRLedStatus();
                break;
            default:
                break;
        }
    }

    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16) {
            if (resultCode == RESULT_FIRST_USER) {
                finish();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * PTZ run time from swipe length: one unit per 20 px, at least 2; e.g. 100 px gives 5 and 30
     * px gives 2.
     */
    int getPTZRunTmv(float nPixs) {
        int nRun = (int) (Math.abs(nPixs) / 20.0F);
        if (nRun < 2) nRun = 2;
        return nRun;
    }

    /**
     * A zoom-view fling that moves under 10 px on both axes is treated as a tap. Otherwise the
     * larger axis decides: left to right sends 4, right to left 5, top to bottom 2 and bottom to
     * top 3, the same codes the left, right, up and down arrow buttons send.
     */
    void OnLiveVideFliping(int x1, int y1, int x2, int y2, boolean bZoom) {
        int nOffX = Math.abs(x1 - x2);
        int nOffY = Math.abs(y1 - y2);

        if (nOffX < 10 && nOffY < 10 && bZoom) {
            Message msg = Message.obtain();
            msg.what = MSG_TAP_EVENT;
            m_MsgHandler.sendMessage(msg);
            return;
        }

        int nRunTmv = 0;
        if (nOffX > nOffY)
            nRunTmv = (int) (nOffY / nOffX);
        else if (nOffY > 0)
            nRunTmv = (int) (nOffX / nOffY);
        if (nOffX > nOffY)//Level
        {
            nRunTmv = getPTZRunTmv(nOffX);
            if (x1 < x2)
                m_Cam.SetPTZCmd(4, nRunTmv);
            else
                m_Cam.SetPTZCmd(5, nRunTmv);
        } else {
            nRunTmv = getPTZRunTmv(nOffY);
            if (y1 < y2)
                m_Cam.SetPTZCmd(2, nRunTmv);
            else
                m_Cam.SetPTZCmd(3, nRunTmv);
        }
    }

    @Override
    public boolean onCamZoomFling(int x1, int y1, int x2, int y2) {
        OnLiveVideFliping(x1, y1, x2, y2, true);
        return false;
    }

    @Override
    public boolean onLiveDoubleClick() {
        // A double click reported by the GL view flips the orientation.
        SwitchScreenShowPos();
        return true;
    }

    /**
     * A tap ends push-to-talk if it is open, checks for a double tap, then toggles the tools
     * unless in cloud playback.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (m_Cam.ISTalkOpened())
            doChatTouchUp();
        UpdateclickEvent();
        if (m_bISCloudPlay) return false;
        if (m_nLayToolTickt == 0)
            m_nLayToolTickt = LIVETOOL_SHOW_TIME;
        else
            m_nLayToolTickt = 0;
        UpdateFrmLiveToolShow();
        return false;
    }

    /**
     * Two taps less than 400 ms apart switch the orientation; the stored time is updated only when
     * a tap is not the second of a pair.
     */
    boolean UpdateclickEvent() {
        long nCurr = System.currentTimeMillis();
        if (nCurr - m_nLiveDublClickTkt < 400) {
            SwitchScreenShowPos();
        } else {
            m_nLiveDublClickTkt = nCurr;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        OnLiveVideFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), false);
        return false;
    }


    /**
     * Forwards only every sixth change while dragging, so 30 steps send 5 values;
     * onStopTrackingTouch then sends the final position. Changes made by UpdateCurrentMediaInfor
     * are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (m_Cam == null) return;
        if (m_bLockToolEvent) return;
        m_nLayToolTickt = LIVETOOL_SHOW_TIME;
        if (m_nSkbSkip < 5) {
            m_nSkbSkip++;
            return;
        }
        m_nSkbSkip = 0;
        if (seekBar == m_sekBrt) {
            m_Cam.SetVideoBrightness(progress);
        } else if (seekBar == m_sekCst) {
            m_Cam.SetVideoContrast(progress);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Restarting the skip count makes each drag begin with five skipped changes.
        m_nSkbSkip = 0;
        m_nLayToolTickt = LIVETOOL_SHOW_TIME;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (m_Cam == null) return;
        m_nLayToolTickt = LIVETOOL_SHOW_TIME;
        if (seekBar == m_sekBrt) {
            m_Cam.SetVideoBrightness(seekBar.getProgress());
        } else if (seekBar == m_sekCst) {
            m_Cam.SetVideoContrast(seekBar.getProgress());
        }
    }

    /**
     * Runs 800 ms after release: if a new press started talk again meanwhile it does nothing, else
     * it closes talk, resumes audio playback and resets the icon.
     */
    void doChartTouchUpDelay() {
        if (m_bTalkActived) return;
        if (m_Cam.ISTalkOpened())
            m_Cam.RequLiveTalk(false);
        P2PCommSev psev = P2PCommSev.GetInstance();
        if (null != psev) {
            psev.PausePlayAudio(false);
        }
        m_imgTalk.setImageResource(R.drawable.imini_live_talk);
    }

    /**
     * Delaying the stop lets a quick second press keep the talk channel open.
     */
    void doChatTouchUp() {
        m_bTalkActived = false;
        ESNLog.d("P2PCam", "Talk End !!");
        Message chd = Message.obtain();
        chd.what = MSG_TALK_STOP;
        m_MsgHandler.sendMessageDelayed(chd, 800);
    }

    /**
     * On permission, opens talk and pauses playback while talking; a failure shows the camera's
     * last error instead.
     */
    private void requestTalkbackPermissions() {
        PermissionsUtil.requestPermission(CamLiveSmpActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                if (!m_Cam.RequLiveTalk(true)) {
                    ShowMsg(m_Cam.GetLastError());
                } else {
                    P2PCommSev psev = P2PCommSev.GetInstance();
                    if (null != psev) {
                        psev.PausePlayAudio(true);
                    }
                    ESNLog.d("P2PCam", "Talk Start !!");
                    m_bTalkActived = true;
                    m_imgTalk.setImageResource(R.drawable.imini_live_talk_1);
                }
            }

            @Override
            public void permissionDenied(String[] permission) {
                //If you do not get permission, the code in this block will be executed
                Toast.makeText(CamLiveSmpActivity.this, getText(R.string.txt_Perm_talkback), Toast.LENGTH_LONG).show();
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    public void onChatTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestTalkbackPermissions();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            doChatTouchUp();
        }
    }

    /**
     * Press sends the arrow's command and marks it held for the timer to repeat; release sends
     * commands 0 and 1 with 0 and clears the hold.
     */
    public void onChatTouchPTZEvent(int nPTZCMD, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ResetPTZTouchDown();
            m_nPtzCmd = nPTZCMD;
            m_bPtzTouchDown = true;
            m_Cam.SetPTZCmd(nPTZCMD, PTZCLICK_TMV_DEF);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            m_Cam.SetPTZCmd(0, 0);
            m_Cam.SetPTZCmd(1, 0);
            ResetPTZTouchDown();
        }
    }

    /**
     * Talk and arrow buttons consume their touches; any other view feeds the gesture detector for
     * taps and flings.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == m_imgTalk) {
            onChatTouchEvent(event);
            return true;
        }
        int nPTZCMD = -1;
        int nID = v.getId();
        if (nID == R.id.imgPtz_left) nPTZCMD = 4;
        else if (nID == R.id.imgPtz_Right) nPTZCMD = 5;
        else if (nID == R.id.imgPtz_Up) nPTZCMD = 2;
        else if (nID == R.id.imgPtz_Down) nPTZCMD = 3;

        if (nPTZCMD != -1) {
            onChatTouchPTZEvent(nPTZCMD, event);
            return true;
        }
        m_gesdetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPopwinListItemClicked(int nID, int nMsg) {

    }


    /**
     * The close button marks no date as selected before dismissing, so onDismiss only clears the
     * popup flag.
     */
    @Override
    public void onCalendarBtnClick(View v, int nType, int nYear, int nMonth) {
        if (mPopwinDatepicker != null && mPopwinDatepicker.isShowing()) {
            if (v == mPopwinDatepicker.mImgClose) {
                m_bDateSeled = false;

                mPopwinDatepicker.dismiss();
            }
        }
    }

    /**
     * Year and month travel as arg1 and arg2 of MSG_UPDATE_CALCOLOR.
     */
    public void onCalendarMonthChanged(int nYear, int nMonth) {
        ShowMsg(getString(R.string.str_wait_calendar));
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_CALCOLOR;
        msg.arg1 = nYear;
        msg.arg2 = nMonth;
        m_MsgHandler.sendMessage(msg);
    }

    /**
     * Stores the date and dismisses the picker; onDismiss then posts it as
     * MSG_UPDATE_TIMELINE_DATE.
     */
    public void onCalendarDateSelected(Date date) {
        m_DateFromCalendar = date;
        m_bDateSeled = true;
        if (mPopwinDatepicker != null && mPopwinDatepicker.isShowing()) {
            mPopwinDatepicker.dismiss();
        }
    }


    @Override
    public void onDismiss() {
        if (m_bDateSeled) {
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE_TIMELINE_DATE;
            msg.obj = m_DateFromCalendar;
            m_MsgHandler.sendMessage(msg);
        } else {
            CustomPopupWindow.isPopwinShown = false;
        }


    }
}
