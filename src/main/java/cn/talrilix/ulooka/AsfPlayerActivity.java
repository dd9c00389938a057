/*
 * Full-screen Android activity that plays one recorded video, either a local file through the
 * native ASF player calls in nvcP2PComm (keyed by m_nPlayerIndex) or a file on a camera's SD card
 * through a P2PCam. onCreate picks the mode from the intent extras "file", or "rmt_file" plus
 * "camid", and starts playback through PlayRecordFile. Frame, audio and status callbacks check the
 * player index or camera handle, then post messages to m_MsgHandler, so the seek bar, labels and
 * remote start run on the main thread. A one-second Timer posts MSG_TIMER to drive the toolbar
 * countdown, delayed closing and the remote start and stall watchdog. StopPlay clears both mode
 * flags, after which incoming callbacks are dropped.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.sdk.tools.ScreenUtils;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, seek bar and GLESMyCamView zoom/touch listener, so all user input for the
 * player view arrives in this class.
 */
public class AsfPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GLESMyCamView.OnCamZoomEvent{

    private GLESMyCamView m_imgLive;

    private SeekBar m_sldPlayPos = null;
    /**
     * Countdown in timer ticks (one per second) for the tool layout; set to LIVETOOL_SHOW_TIME on
     * a tap outside the picture and decremented in onTimerFunc.
     */
    int m_nLayToolTickt;
    public static final int LIVETOOL_SHOW_TIME = 10;

    private ImageButton m_btnPlay = null;
    private ImageButton m_btnPlaySpeed = null;
    private ImageView m_btnBack = null;
    private FrameLayout m_layPlayTool = null;

    /**
     * Set by DoLiveVideoPauseClick; ResumePlayerToPlay does nothing unless this is true.
     */
    boolean m_bPause = false;

    private TextView m_lbFileInfor;
    private TextView m_lbTimeInfor;
    private LinearLayout m_layPlay;


    /**
     * Native player slot; callbacks that carry a different index are ignored.
     */
    public int m_nPlayerIndex = 0;

    public String m_strPlayFile = null;

    private Timer m_Timer;

    /**
     * Also used as the seek bar maximum, so seek bar progress, frame timestamps and seek targets
     * are all in milliseconds.
     */
    int m_nPlayFileTimeLong;    //ms
    /**
     * -1 disables delayed closing; a positive value is the number of timer ticks before finish(),
     * e.g. 2 closes about two seconds later.
     */
    int m_nClosePlayer;

    String m_strRecStartTmv;    //文件录像开始时间

    Bitmap m_pVideoBmp = null;
    /**
     * A width of 0 means no frame size is known yet, which the remote start watchdog in
     * onTimerFunc relies on.
     */
    int m_nBmpH = 0, m_nBmpW = 0;
    /**
     * Frame flag 1 means the frame bytes go straight to updateImageShow and are saved as-is for
     * the splash image.
     */
    int m_nFrameType = 0;

    public static final int MSG_VIDEO_DATA = 1;
    public static final int MSG_AUDIO_DATA = 2;
    public static final int MSG_TIMER = 3;
    public static final int MSG_PLAYER_STU = 4;
    public static final int MSG_REMOEPLAYSTART = 5;
    /**
     * Last accepted timestamp in ms; used to drop stale timestamps and to detect the end of the
     * file.
     */
    int m_nLastPlayFrameTmv = 0;
    int m_nPlayTimerCnt = 0;
    int m_nScreenW = 0 ,m_nScreenH = 0;
    /**
     * Watchdog counter incremented per timer tick and reset to 0 by every incoming frame, audio
     * sample or status change.
     */
    int m_nPlayStartChkTimer = 0;

    /**
     * Speed last passed to ResumePlayerToPlay; reused when a remote seek resumes playback.
     */
    int m_nLastPlaySpeed;

    boolean m_bLocalPlay = true;
    boolean m_bRemotePlay = false;

    P2PCam m_cam = null;

    /**
     * For local files a thumbnail path of file + ".jpg" is needed only when that file does not
     * exist yet; the first updated frame writes it once.
     */
    boolean m_bNeedSplashImg = false;
    String m_strSplashImg = "";


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resetting the last timestamp lets the first timestamp after a backward seek pass the
        // stale-timestamp filter in UpdateCurrentPlayTimeing. ResumePlayerToPlay acts only when
        // paused; local play passes the current native speed so it is kept.
        if( seekBar == m_sldPlayPos ) {
            m_nLastPlayFrameTmv = 0;
            if( m_bLocalPlay ) {
                nvcP2PComm.ASFGotoTimeV(m_nPlayerIndex, seekBar.getProgress());
                ResumePlayerToPlay(nvcP2PComm.ASFGetPlaySpeed(m_nPlayerIndex));
            }
            else if( m_bRemotePlay ){
                m_cam.playSDCardRecFileGoto(seekBar.getProgress());
                ResumePlayerToPlay(m_nLastPlaySpeed);
            }
        }
    }

    private Handler m_MsgHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case MSG_VIDEO_DATA:
                    ProcessVideoMsg(msg);
                    break;

                case MSG_TIMER:
                    onTimerFunc();
                    break;
                case MSG_PLAYER_STU:
                    onASFPlayerStatusChanged(msg.arg1);
                    break;

                // A start notice that arrives after StopPlay has cleared m_bRemotePlay is ignored.
                case MSG_REMOEPLAYSTART :
                    if( m_bRemotePlay ){
                        doStartPlay();
                    }
                    break;
            }


        }
    };


    /**
     * Set in onCreate and cleared in onDestroy, so GetInstance returns null while no player
     * activity exists.
     */
    static AsfPlayerActivity m_inst = null;
    public static AsfPlayerActivity GetInstance(){
        return m_inst;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String str;

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_asf_player);

        Log.d("AsfPlayerActivity","AsfPlayerActivity.onCreate");

        InitActivityControl();

        // Daemon timer; the first tick comes after one second, then one per second. The task field
        // is already built, since field initializers run at construction.
        m_Timer = new Timer(true);
        m_Timer.schedule(task, 1000, 1000);

        m_inst = this;

        System.gc();

        m_strRecStartTmv = (String)getIntent().getSerializableExtra("strRecStartTmv");
        str = (String)getIntent().getSerializableExtra("file");
        if( str != null ) {
            m_bLocalPlay = true;
            // finish() only schedules closing; the rest of onCreate still runs.
            if( !PlayRecordFile(str,true) ){
                finish();
            }
            m_strSplashImg = str + ".jpg";
            m_bNeedSplashImg = (!(new SDCardTool(this)).FileExists(m_strSplashImg));
        }else {
            // Remote play needs both extras; with an unknown camid m_cam stays null and neither
            // mode flag is set, so nothing plays.
            str = (String)getIntent().getSerializableExtra("rmt_file");
            Integer camid = (Integer)getIntent().getSerializableExtra("camid");
            if( (str != null) && (camid != null)){
                m_bLocalPlay = false;
                m_cam = P2PCamMng.GetInstance().GetP2PCamByCamID(camid);
                if( m_cam != null ) {
                    // Stops any earlier SD card playback on the camera first. The result of
                    // PlayRecordFile is not checked here; the watchdog in onTimerFunc repeats the
                    // request.
                    m_cam.stopSDCardRecFilePlay();
                    m_bRemotePlay = true;
                    PlayRecordFile(str, false);
                    m_cam.BindYUVDataRender(m_imgLive.GetRenderIndex());

                }
            }
        }


        UpdateImageScale();
        m_nScreenW = ScreenUtils.getScreenWidth(this);
        m_nScreenH = ScreenUtils.getScreenHeight(this);

        m_nLastPlaySpeed = 0;
        m_nLastPlayFrameTmv = 0;

        if( m_cam != null ){
            // Non-HD devices use the default SPS
            m_imgLive.SetupUseDefSPS((!m_cam.m_MediaType.ISHDH264Device()));
        }

    }

    /**
     * StopPlay also runs in onDestroy; by then both mode flags are cleared, so the second call
     * only detaches the player, frees the bitmap and stops the view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        StopPlay();
    }

    @Override
    protected void onDestroy() {
        m_inst = null;
        StopPlay();
        cancelTimer();

        System.gc();

        super.onDestroy();
    }

    /**
     * Cancels both the timer and its task and nulls them, so no new MSG_TIMER is posted
     * afterwards.
     */
    private void cancelTimer( ){
        if( m_Timer != null ){
            m_Timer.cancel();
            m_Timer = null;
        }
        if( task != null ){
            task.cancel();
            task = null;
        }
    }

    /**
     * Passes 0,0 to the native renderer scale mode on create and on each configuration change,
     * whatever the orientation.
     */
    void UpdateImageScale()
    {
        int nsw, nsh;
        boolean bLand = false;
        bLand = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if(!bLand){
            bLand = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }

        nsw = 0; nsh = 0;
        nvcP2PComm.VRNDsetVideoScaleMode(nsw,nsh);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("AsfPlayerActivity","AsfPlayerActivity.onConfigurationChanged");
        // Exceptions from the configuration change are swallowed so a rotation never closes the
        // player.
        try
        {
            super.onConfigurationChanged(newConfig);


            UpdateImageScale();
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Must run after setContentView because it looks up views from the layout. The seek bar
     * maximum of 100 is a placeholder until doStartPlay sets the file duration.
     */
    void InitActivityControl(){

        m_lbFileInfor = (TextView)findViewById(R.id.lbPlayFile);
        m_lbTimeInfor = (TextView)findViewById(R.id.lbPlayTime);

        m_layPlay = (LinearLayout)findViewById(R.id.layPlay);
        m_layPlay.setVisibility(View.GONE);

        m_btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        m_btnPlay.setOnClickListener(this);

        m_btnPlaySpeed = (ImageButton) findViewById(R.id.btnPlaySpeed);
        m_btnPlaySpeed.setOnClickListener(this);

        m_btnBack = (ImageView) findViewById(R.id.imgBack);
        m_btnBack.setOnClickListener(this);

        //帧图片控件的点击事件
        m_imgLive = (GLESMyCamView) findViewById(R.id.liveImgView);
        m_imgLive.setOnClickListener(this);
        // Routes the view's zoom, fling and touch events to onCamZoomFling and onCamVideoPlayTouch
        // below.
        m_imgLive.onCamViewEventDo = this;
        m_imgLive.setBackGrdColor(Color.BLACK);
        m_imgLive.setRenderIndex(0);

        m_layPlayTool = (FrameLayout)findViewById(R.id.layPlayerTool);

        m_sldPlayPos = (SeekBar)findViewById(R.id.sekPlayerPos);
        m_sldPlayPos.setOnSeekBarChangeListener(this);

        m_lbFileInfor.setText("");
        m_lbTimeInfor.setText("");

        UpdateFrmLiveToolShow();

        m_nPlayFileTimeLong = 0;

        m_nClosePlayer = -1;

        m_sldPlayPos.setMax(100);
        m_sldPlayPos.setProgress(0);

        m_imgLive.ResetVideo();
    }

    @Override
    public void onClick(View v) {

        // m_bPauseBtnShow holds what the last onCamVideoPlayTouch decided: a tap outside the
        // picture band toggles the toolbar countdown, and a tap inside it pauses through
        // DoLiveVideoPauseClick.
        if(v == m_imgLive)
        {
            if( !m_bPauseBtnShow )
            {
                if (m_nLayToolTickt == 0 || !m_bLayShow) {

                    m_nLayToolTickt = LIVETOOL_SHOW_TIME;
                } else {
                    m_nLayToolTickt = 0;
                }
                UpdateFrmLiveToolShow();
            }
            if( !m_bPause )
            {
                if( m_bLocalPlay ){
                    DoLiveVideoPauseClick();
                }
                else if( m_bRemotePlay ){
                    // Remote pause is attempted only when the camera's SD file info reports
                    // support for the extended play operations.
                    if( m_cam.m_sdrecFileInfo.isSupportSDPlayOperExt() ){
                        DoLiveVideoPauseClick();
                    }
                }
            }
        }
        else if(v == m_btnPlay)
        {
            // The play button resumes with speed 0 and the speed button with speed 4; both values
            // are passed unchanged to the native player or the camera.
            ResumePlayerToPlay(0);
        }
        else if(v == m_btnPlaySpeed)
        {
            ResumePlayerToPlay(4);
        }
        else if(v == m_btnBack)
        {
            finish();
        }

    }

    void ResumePlayerToPlay(int nSpeed){

        if( !m_bPause ) return;

        if( m_bLocalPlay ){
            // Passes 1 here to resume; DoLiveVideoPauseClick passes 0 to pause.
            nvcP2PComm.ASFPausePlay(m_nPlayerIndex,1);
            nvcP2PComm.ASFSetPlaySpeed(m_nPlayerIndex, nSpeed);
        }
        else if( m_bRemotePlay ){
            m_cam.pauseSDCardRecFilePlay(false);
            m_cam.setSDCardRecFilePlaySpeed(nSpeed);
        }

        m_nLastPlaySpeed = nSpeed;

        m_layPlay.setVisibility(View.GONE);
        m_bPause = false;
    }

    private boolean m_bPauseBtnShow = false;
    private boolean m_bLayShow = false;

    /**
     * Only updates m_bLayShow from the tool layout's visibility and the countdown: hidden with
     * ticks > 0 sets it true, visible with ticks < 1 sets it false, other cases leave it
     * unchanged. The layout's visibility is not changed here.
     */
    void UpdateFrmLiveToolShow()
    {
        if(m_layPlayTool.getVisibility() == View.GONE)
        {
            if(m_nLayToolTickt > 0)
            {
                m_bLayShow = true;
            }
        }
        else
        {
            if(m_nLayToolTickt < 1)
            {
                m_bLayShow = false;
            }
        }
    }

    void DoLiveVideoPauseClick(){
        // Pauses and shows the play overlay only for a tap inside the picture; otherwise it just
        // hides the overlay.
        if(m_bPauseBtnShow)
        {
            if( m_bLocalPlay ){
                nvcP2PComm.ASFPausePlay(m_nPlayerIndex,0);
            }
            else {
                m_cam.pauseSDCardRecFilePlay(true);
            }

            m_layPlay.setVisibility(View.VISIBLE);
            m_bPause = true;
        }
        else
        {
            m_layPlay.setVisibility(View.GONE);
        }
    }



    /**
     * Runs on the Timer thread, so it only posts MSG_TIMER and lets onTimerFunc run on the
     * handler's thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = Message.obtain();
            message.what = MSG_TIMER;
            m_MsgHandler.sendMessage(message);
        }
    };

    void onTimerFunc(){

        if( m_nLayToolTickt > 0)
        {
            m_nLayToolTickt--;
            if( m_nLayToolTickt == 0 )
            {
                UpdateFrmLiveToolShow();
            }
        }

        // The close countdown runs only for values of 1 or more, so -1 never closes; 4 closes on
        // the fourth tick.
        if( m_nClosePlayer >= 1 ){
            m_nClosePlayer--;
            if( m_nClosePlayer == 0 ){
                finish();
            }
        }


        if( m_bRemotePlay ) {

            // Until a frame size is known the remote request is repeated on ticks 3 and 6, and on
            // tick 8 the player shows a timeout and closes. The return skips the stall check
            // below.
            if( (m_nBmpW == 0) && !m_bPause && (m_strPlayFile != null) ) {
                m_nPlayStartChkTimer++;
                if( (m_nPlayStartChkTimer % 3) == 0 ){
                    m_cam.playSDCardRecFile(m_strPlayFile);
                }
                if( m_nPlayStartChkTimer > 7 ){
                    ShowMsg(  getString(R.string.stralm_oper_timeout));
                    finish();
                }
                return;
            }

            // Once playing, 16 ticks in a row with no data while not paused close the player;
            // pausing resets the counter each tick.
            if( m_bPause ){
                m_nPlayStartChkTimer = 0;
            }else{
                m_nPlayStartChkTimer++;
                if( m_nPlayStartChkTimer > 15 ){
                    ShowMsg(  getString(R.string.stralm_oper_timeout));
                    finish();
                }
            }
        }
    }

    boolean isPlaying(){

        boolean bPlaying = true;
        if( m_bLocalPlay ) {
            if( nvcP2PComm.ASFisPlaying(m_nPlayerIndex)<= 0 ){
                bPlaying = false;
            }
        }else if( m_bRemotePlay ){
            // Remote play always reports playing; local play asks the native player, where a value
            // of 0 or less means stopped.
            bPlaying = true;
        }else{
            bPlaying = false;
        }

        return bPlaying;
    }

    public boolean PlayRecordFile(String strRecfile, boolean bLocalFile)
    {

        // StopPlay clears both mode flags, so they are set again from bLocalFile right after.
        StopPlay();

        m_bRemotePlay = ! bLocalFile;
        m_bLocalPlay = bLocalFile;
        m_nBmpW = 0;
        m_nBmpH = 0;

        if( bLocalFile ) {

            // The native call returns 0 on success; duration and resolution are then read at once
            // by doStartPlay.
            if (nvcP2PComm.ASFPlayFile(m_nPlayerIndex, strRecfile) != 0) {
                return false;
            }

            m_strPlayFile = strRecfile;
            doStartPlay();
            m_bPause = false;

        }else if( m_bRemotePlay ){
            // For remote files, doStartPlay waits for OnRemotePlayStart. The file name and
            // unpaused state are set before the request so that the watchdog can retry a failed
            // request.
            m_strPlayFile = strRecfile;
            m_bPause = false;
            if( !m_cam.playSDCardRecFile(strRecfile) ){
                return false;
            }
        }

        return true;
    }

    public void StopPlay() {

        // The native player is stopped only while it reports running; remote playback is stopped
        // on the camera.
        if( m_bLocalPlay ) {
            if (nvcP2PComm.ASFisRuning(m_nPlayerIndex) > 0) {
                nvcP2PComm.ASFStopPlay(m_nPlayerIndex);
            }
        }else if( m_bRemotePlay ){
            m_cam.stopSDCardRecFilePlay();
        }

        P2PCommSev p2pSev = P2PCommSev.GetInstance();
        if (p2pSev != null) {
            p2pSev.CameraDetachPlayer(m_nPlayerIndex);
        }

        m_nPlayStartChkTimer = 0;

        if (m_pVideoBmp != null) {
            if (!m_pVideoBmp.isRecycled()) {
                m_pVideoBmp.recycle();
            }
            m_pVideoBmp = null;
        }

        m_imgLive.StopPlay();

        System.gc();

        // Clearing both flags makes the frame and audio callbacks drop any data that still
        // arrives.
        m_bRemotePlay = false;
        m_bLocalPlay = false;
    }


    public void ShowMsg(String strMsg){

        Toast toast = Toast.makeText(getApplicationContext(),strMsg,Toast.LENGTH_SHORT);
        toast.show();

    }


    void SetupVRCamType(int nType){
        // Maps native types 1, 2 and 3 to the same view camera type; every other value, including
        // 0 and negatives, maps to 0.
        switch (nType + 1) {
            case 2:
                m_imgLive.SetupCamType(1);
                break;
            case 3:
                m_imgLive.SetupCamType(2);
                break;
            case 4: {
                m_imgLive.SetupCamType(3);
                break;
            }
            default:
                m_imgLive.SetupCamType(0);
        }
    }


    void doStartPlay(){

        int rs;
        String szName;

        m_nPlayFileTimeLong = 0;

        m_nClosePlayer = -1;
        if( m_bLocalPlay ) {
            m_nPlayFileTimeLong = nvcP2PComm.ASFGetPlayFileTimeLong(m_nPlayerIndex);

            rs = nvcP2PComm.ASFGetPlayFileResultion(m_nPlayerIndex);
            // Resolution is packed with width in the high 16 bits and height in the low 16, e.g.
            // 0x050002D0 gives 1280 by 720.
            m_nBmpW = rs >> 16;
            m_nBmpH = rs & 0xFFFF;
            SetupVRCamType( nvcP2PComm.ASFGetPlayFileVRCamType(m_nPlayerIndex));
        }
        else if( m_bRemotePlay ){
            m_nPlayFileTimeLong = m_cam.getSDCardPlayFileTimeLong();

            m_nBmpW = m_cam.m_sdrecplayFileInfor.FrmW;
            m_nBmpH = m_cam.m_sdrecplayFileInfor.FrmH;
            m_nBmpW = m_cam.m_sdrecplayFileInfor.FrmW;
            // The remote path passes the file info's AudioTag field to the same native VR type
            // call.
            SetupVRCamType( nvcP2PComm.ASFGetPlayFileVRCamType(m_cam.m_sdrecplayFileInfor.AudioTag));
        }


        // lastIndexOf returns -1 without a slash, so the whole path becomes the name.
        int nIndex = m_strPlayFile.lastIndexOf("/");
        szName = m_strPlayFile.substring(nIndex + 1);
        // A name longer than 12 characters is shown alone; a shorter one gets the record start
        // time prefixed when that is longer than one character.
        if( szName.length() > 12 ){
            m_lbFileInfor.setText(szName);
        }else if( (m_strRecStartTmv == null) || (m_strRecStartTmv.length()<= 1)) {
            m_lbFileInfor.setText(szName);
        }else{
            m_lbFileInfor.setText(m_strRecStartTmv + " " + szName);
        }

        m_sldPlayPos.setMax(m_nPlayFileTimeLong);
        m_sldPlayPos.setProgress(0);

        m_imgLive.updateVideoSize(m_nBmpW, m_nBmpH);

        UpdateCurrentPlayTimeing(0);
    }

    void UpdateCurrentPlayTimeing(int nTmv){

        int ntmv, nhh, nmi, nss;
        String szTmv;

        if( (nTmv == 0) ){
            // A zero timestamp after the last frame was within 4 s of the end closes the player in
            // 4 ticks, only for files over 30 s; e.g. 57000 ms into a 60000 ms file is past 56000.
            if((m_nLastPlayFrameTmv > m_nPlayFileTimeLong - 4000 ) && (m_nPlayFileTimeLong > 30000)) {
                //表示播放完毕啦
                m_nClosePlayer = 4;
            }
        }

        // Example: with a last timestamp of 10000, 8000 is dropped, while 7000 is accepted as a
        // jump such as a seek.
        if( (nTmv < m_nLastPlayFrameTmv) && (nTmv > m_nLastPlayFrameTmv - 2500)){
            //认为是返回的上一帧的时间戳信息，该信息有可能是G711或其它视频帧
            return;
        }

        m_nLastPlayFrameTmv = nTmv;

        m_sldPlayPos.setProgress(nTmv);

        // Example: 3725000 ms is 3725 s, shown as 01:02:05, followed by the file length formatted
        // the same way.
        ntmv = nTmv /1000;

        nhh = ntmv / 3600;
        nmi = (ntmv % 3600) / 60;
        nss = ntmv % 60;

        ntmv = m_nPlayFileTimeLong / 1000;
        int nlhh, nlmi, nlss;
        nlhh = ntmv / 3600;
        nlmi = (ntmv % 3600) / 60;
        nlss = ntmv % 60;

        szTmv = String.format( "%02d:%02d:%02d/%02d:%02d:%02d",nhh,nmi,nss,  nlhh,nlmi,nlss);
        m_lbTimeInfor.setText(szTmv);

    }

    void onASFPlayerStatusChanged(int nStu){

        // Any status change resets the timestamp filter and the watchdog. Status 0 closes in 2
        // ticks, status 2 detaches the player from the service, and other values do nothing more.
        m_nLastPlayFrameTmv = 0;
        m_nPlayStartChkTimer = 0;

        switch ( nStu ){
            case 0: {
                Log.d("AsfPlayerActivity", "Play File Stop ");
                m_nClosePlayer = 2;
            }
                break;

            case 2 : {
                P2PCommSev p2pSev = P2PCommSev.GetInstance();
                if (p2pSev != null)
                    p2pSev.CameraDetachPlayer(m_nPlayerIndex);

            }
                break;
        }

    }

    /**
     * May be called off the main thread, so the status is posted in arg1 and handled by
     * onASFPlayerStatusChanged.
     */
    public void OnPlayerStatusChanged(int nAsfPlayerIndex, int nStu){
        if( m_nPlayerIndex != nAsfPlayerIndex ) return;
        Message msg = Message.obtain();
        msg.what = MSG_PLAYER_STU;
        msg.arg1 = nStu;
        m_MsgHandler.sendMessage(msg);
    }

    /*
     功能描述:将解码为字节数据，转换为位图
     ************************************************************/
    Bitmap decodeBitmapImg(byte[] byFrmImg){
        // Decodes encoded image bytes with BitmapFactory at full size; it returns null if decoding
        // fails, and the stream is always closed.
        Bitmap bmp = null;
        InputStream is = null;

            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;
                opt.inInputShareable = true;
                opt.inPurgeable = true;

                is = new ByteArrayInputStream(byFrmImg);
                bmp = new SoftReference<>(BitmapFactory.decodeStream(is, null, opt)).get();
            }catch (Exception e){
                e.printStackTrace();
            }
            finally{
            if(is != null)
            {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    public void ProcessVideoMsg(Message msg){

        // Only the timestamp in arg2 is used; the frame size in arg1 is not read.
        UpdateCurrentPlayTimeing(msg.arg2);
    }

    public void OnRecvVideoData(int nAsfPlayerIndex, int timestamp, byte[] frame, int framesize , int frameflag,
                                byte[] naluInfo, byte[] yuvInfo, int nW, int nH) {


        if( m_nPlayerIndex != nAsfPlayerIndex ) return;

        // Drops frames after StopPlay has cleared both modes.
        if( !m_bRemotePlay && !m_bLocalPlay ) return;

        m_nFrameType = frameflag;
        m_nPlayStartChkTimer = 0;

        // On a size change, remote play drops this frame and restarts through OnRemotePlayStart,
        // or waits if the file info height is still 0; local play resizes the view and keeps the
        // frame.
        if( (nW != m_nBmpW) || (nH != m_nBmpH)){
            m_nBmpH = nH;
            m_nBmpW = nW;

            if( m_bRemotePlay ){
                if( m_cam.m_sdrecplayFileInfor.FrmH == 0 ) return;
                OnRemotePlayStart(m_cam.getCameraP2PHandle());
                return;
            }else {
                m_imgLive.updateVideoSize(nW, nH);
            }
        }

        if (frame == null) return;

        boolean bUpdate = true;
        if( m_nFrameType == 1 ) {
            m_imgLive.updateImageShow(frame);
        }else {
            //解码成YUV420显示
            if( (frame.length == 0) || ((naluInfo != null) && (naluInfo.length > 0)))
            {
                //表示输出YUV数据
                if( m_cam != null ){
                    m_cam.BindYUVDataRender(m_imgLive.GetRenderIndex());
                }

                m_imgLive.RefreshFrame();
                bUpdate = true;

            }else if( frame != null ) {
                if( frame.length > 0 ) {
                    // In decode mode 2, H.264 NAL data is decoded in software with the camera
                    // handle, or 0 for local files. bUpdate then follows isFrameDataOK, so time
                    // and splash advance only after a decoded frame.
                    if ((nvcP2PComm.m_nDecodeMode == 2) && m_imgLive.isH264NAL( frame )) {
                        P2PCam camera = null;
                        if( m_cam != null ){
                            camera = m_cam;
                        }
                        //软解码
                        if( camera == null ) {
                            m_imgLive.updateH264ImageShow(frame, timestamp, 0);
                        }else{
                            m_imgLive.updateH264ImageShow(frame, timestamp, camera.getCameraP2PHandle());
                        }

                        bUpdate = m_imgLive.isFrameDataOK();
                    } else {
                        m_imgLive.updateImageShow(frame);
                    }
                }
            }
        }

        // Posts the timestamp so UpdateCurrentPlayTimeing runs on the main thread.
        if( bUpdate ) {
           Message msg = Message.obtain();
           msg.what = MSG_VIDEO_DATA;
           msg.arg1 = framesize;
           msg.arg2 = timestamp;
           msg.obj = null;
           m_MsgHandler.sendMessage(msg);

            if( m_bNeedSplashImg ){

                if( m_nFrameType == 1 ) {
                    // Raw frames of 128 bytes or less are not saved, so the next frame tries
                    // again; the other branch clears the flag after a single attempt.
                    if( (frame != null) && ( frame.length > 128) ) {
                        new SDCardTool(this).SaveByteArrayFile(m_strSplashImg, frame, frame.length, null, true, null);
                        m_bNeedSplashImg = false;
                    }
                }
                else {
                    if( nvcP2PComm.m_nDecodeMode == 2) {
                        m_imgLive.SaveCurrentSnapeshot(m_strSplashImg);
                    } else{
                        nvcP2PComm.saveP2PDevSnapshot(1L, m_strSplashImg, 0);
                    }
                    m_bNeedSplashImg = false;
            }

            }
        }

    }

    public void OnRecvVideoDataremote(long nHandleIndex, int timestamp, byte[] frame, int framesize , int frameflag,
                                      byte[] naluInfo, byte[] yuvInfo, int nW, int nH) {
        // Requires remote mode and a matching camera handle; a frame size of 1 or less is taken as
        // the end of the file and closes in 2 ticks.
        if( !m_bRemotePlay ) return;

        P2PCam camera = m_cam;

        if( camera.getCameraP2PHandle() != nHandleIndex ) return;

        m_nPlayStartChkTimer = 0;
        if( framesize > 1 ) {
            // Forwards with m_nPlayerIndex so the index check in OnRecvVideoData passes.
            OnRecvVideoData(m_nPlayerIndex, timestamp, frame, framesize, frameflag, naluInfo, yuvInfo, nW, nH);
        }else{
            Log.d("AsfPlayerActivity", "Play File Stop ");
            m_nClosePlayer = 2;
        }
    }


    public void OnRecvAudioData(int nAsfPlayerIndex,int timestamp, byte[] inAudio,int nAudiomodem){
        // No index check here; every sample is passed to the service player at m_nPlayerIndex.
        m_nPlayStartChkTimer = 0;

        P2PCommSev p2pSev = P2PCommSev.GetInstance();
        if( p2pSev != null ){
            p2pSev.PlayAudioSample(m_nPlayerIndex,inAudio);
        }

    }

    public void OnRecvAudioDataREmote(long nHandleIndex, int timestamp, byte[] inAudio,int nAudiomodem){

        if( !m_bRemotePlay ) return;

        P2PCam camera = m_cam;

        if( camera.getCameraP2PHandle() != nHandleIndex ) return;

        m_nPlayStartChkTimer = 0;

        // An empty audio buffer is taken as the end of the remote file.
        if( inAudio.length > 0 ) {
            OnRecvAudioData(m_nPlayerIndex, timestamp,inAudio, nAudiomodem);
        }else{
            Log.d("AsfPlayerActivity", "Play File Stop ");
            m_nClosePlayer = 2;
        }

    }
    /**
     * Called for the matching camera handle and from OnRecvVideoData on a frame size change; it
     * resets the timestamp filter and posts MSG_REMOEPLAYSTART so doStartPlay runs on the main
     * thread.
     */
    public void OnRemotePlayStart(long nHandleIndex){
        Log.d("AsfPlayerActivity", "OnRemotePlayStart ");
        if( !m_bRemotePlay ) return;
        P2PCam camera = m_cam;
        if( camera.getCameraP2PHandle() != nHandleIndex ) return;

        m_nLastPlayFrameTmv = 0;

        Message msg = Message.obtain();
        msg.what = MSG_REMOEPLAYSTART;
        m_MsgHandler.sendMessage(msg);
    }

    @Override
    public boolean onCamZoomFling(int nOffsX, int nOffsY, int velX, int velY){
        // A fling is handled like a tap on the video.
        onClick(m_imgLive);
      return false;
    }

    /**
     * Decides whether a touch hit the picture, assuming it is scaled to screen width and centred
     * vertically. Example: a 1080x1920 screen with 1280x720 video gives a height of 607 and a band
     * from 656.5 to 1263.5. With width 0 the band shrinks to the middle line.
     */
    @Override
    public  boolean onCamVideoPlayTouch(int x, int y){

        int yh = 0;
        double dmyh;

        double dsf = (double)0.5;

        dmyh = (m_nScreenH) * dsf;

        if( m_nBmpW  > 0 ) {
            yh = m_nBmpH * m_nScreenW / m_nBmpW;
        }
        double dyh = ((double)yh) * dsf;

        double y1 = dmyh - dyh;
        double y2 = dmyh + dyh;
        if( y < 0 ) y = 0;
        if( y > m_nScreenH ) y = m_nScreenH;
        if( (y < y1 ) || (y > y2 ) ) {
            m_bPauseBtnShow = false;
        }else{
            m_bPauseBtnShow = true;
        }


        return false;
    }

    @Override
    public boolean onLiveDoubleClick() {
        // Returns true without any other action.
        return true;
    }

}
