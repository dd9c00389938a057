/*
 * Plays a camera's cloud-stored recordings in a full-screen activity, with a day list, a timeline,
 * snapshots and clip downloads. onCreate looks up the device from the intent's "camid", switches
 * it to cloud mode, fills a RecordAdapter for the requested day and binds the GL view's renderer.
 * onStart binds the renderer again and sets the static instance, and onStop releases playback.
 * Every jump in playback goes through seekToTime, which updates playTime, clears the pause and can
 * sync the list selection. The shared flags paused, playTime and selectedFile link the tap,
 * resume, calendar and download paths. buildDateMap probes which days hold records, and the
 * calendar popup lets the user pick a day.
 */
package cn.talrilix.ulooka;

import camera.CamDevice;
import camera.CamManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.TimeLine.EsnTimeLineView;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.DateTimeTools;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PDataCldFileItem;
import com.zenvonia.p2pComm.nvcP2PComm;

import concurrent.TaskExecutor;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import timeline.PlayTickTask;
import timeline.TimeColorProvider;
import timeline.PlaybackListener;

import media.SnapshotRecord;

import render.PlaybackCallback;
import render.PlayerState;
import render.ThumbCache;

import util.ActivityHelper;

import calendar.TimeSelectListener;
import calendar.CalendarPopup;

import task.CalendarTask;

import ui.ButtonClickListener;
import ui.DialogCancelListener;
import ui.PermissionAction;
import ui.RecordAdapter;

public class CloudSavePlayerActivity extends Activity
        implements View.OnClickListener, TimeColorProvider, PlaybackListener,
        SeekBar.OnSeekBarChangeListener, PlaybackCallback,
        AdapterView.OnItemClickListener, TimeSelectListener, PopupWindow.OnDismissListener {

    /**
     * Stored in controlState whenever the video surface is tapped.
     */
    private static final int CONTROL_FULL = 10;
    /**
     * resumePlay restarts this far before the paused time, so a pause at 100,000 ms resumes at
     * 97,000 ms.
     */
    private static final long CLOUD_RELOAD_OFFSET_MS = 3000;
    /**
     * A pause time newer than now minus this window is not resumed directly; resumePlay jumps to
     * the latest record instead.
     */
    private static final long CLOUD_RELOAD_WINDOW_MS = 90_000L;
    /**
     * Time budget for the whole per-day scan in buildDateMap, measured from its start.
     */
    private static final long QUERY_TIMEOUT_MS = 5000;

    public GLESMyCamView camView;
    public LinearLayout playControlLayout;
    public TextView fileNameLabel;
    public TextView timeLabel;
    public ImageButton playButton = null;
    public ImageButton speedButton = null;
    public ImageView backButton = null;
    public ImageView shareButton = null;
    public RelativeLayout dayLayout;
    public ListView fileList;
    public RelativeLayout toolsLayout;
    public ImageButton snapshotButton = null;
    public ImageButton downloadButton = null;
    public SeekBar progressBar = null;
    public TextView dayLabel;
    public EsnTimeLineView timeLineView;
    public CalendarPopup datePopup = null;
    /**
     * Current cloud playback position in milliseconds; seekToTime sets it, and pause/resume and
     * finishDownload read it.
     */
    public long playTime;

    /**
     * Read by onDismiss: true means the popup closed after a date pick, false means it was closed
     * through its close view.
     */
    public boolean dateSelected = true;
    public Date selectedDate = null;

    public int controlState;
    public File snapshotFile = null;
    /**
     * Set by a video tap, by opening the calendar and by onPlayStarted; cleared by seekToTime,
     * resumePlay and onResume.
     */
    public boolean paused = false;
    public int playSpeed = 0;
    public Timer refreshTimer;
    public int retryCount = 0;
    public CamDevice player = null;

    /**
     * Set to -1 by checkRecordThumb, and to 12 when the selected record's thumbnail file is
     * missing or was just deleted.
     */
    public int thumbState = 0;
    /**
     * Consumed and cleared by saveLocalSnapshot; nothing happens while it is null.
     */
    public String pendingSnapshotPath = null;
    public String recordFilePath = "";
    public RecordAdapter fileAdapter;
    public ProgressDialog downloadDialog = null;
    public P2PDataCldFileItem selectedFile;
    public int selectedIndex;
    public final Date tempDate = new Date();
    public ProgressDialog calendarDialog = null;
    public byte[] snapshotData = null;
    /**
     * Set in onStart and cleared in both onStop and onDestroy, so it is non-null only while the
     * activity is started.
     */
    public static CloudSavePlayerActivity instance = null;
    public final PlayHandler handler = new PlayHandler(4, this);
    public long downloadTime = 0;

    public final DialogCancelListener cancelListener = new DialogCancelListener(this, 13);
    public boolean calendarLoading = false;
    /**
     * Volatile so that a change made on one thread is visible to buildDateMap's loops, which check
     * it on every pass; onStop clears it to stop a running scan.
     */
    public volatile boolean queryRunning = false;

    @Override
    public final void onPlayReady(int speed) {}

    @Override
    public final void onPlayIdle() {}

    public final void showToast(String text){
        Toast toast = Toast.makeText(getApplicationContext(),text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only acts while paused; speed is only logged. With now at 1,000,000 ms, a playTime of
     * 950,000 is newer than 910,000, so playback jumps to the latest record; a playTime of 500,000
     * resumes at 497,000.
     */
    public final void resumePlay(int speed){
        if(!paused){
            return;
        }
        Log.d("P2PCam","Play Resume Speed "+speed);
        if(playTime == 0|| playTime> System.currentTimeMillis()-CLOUD_RELOAD_WINDOW_MS){
            playLatestRecord();
        }else{
            player.playCloudAt(playTime- CLOUD_RELOAD_OFFSET_MS);
        }
        playControlLayout.setVisibility(View.GONE);
        paused = false;
    }

    /**
     * Without a selection, the last adapter item is taken as the newest record. RecStart is in
     * seconds, so it is multiplied by 1000 before seeking, and the list selection is synced.
     */
    public final void playLatestRecord(){
        if(selectedFile == null && fileAdapter.getCount() > 0){
            selectedFile = (P2PDataCldFileItem)fileAdapter.getItem(fileAdapter.getCount() - 1);
        }
        if(selectedFile == null){
            return;
        }
        seekToTime(selectedFile.RecStart*1000L, true);
    }

    /**
     * Called from both onStop and onDestroy, so it can run twice in one teardown; the device and
     * the comm service are each checked for null first.
     */
    public final void releasePlayer ()
    {
        if(player!=null)
        {
            player.releaseCloud();
        }
        if(P2PCommSev.instance != null)P2PCommSev.instance.resetActiveCam(0);
        camView.release();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // A tap on the video pauses cloud playback and shows the play controls. A tap while
        // already paused does nothing here; resuming goes through the play button.
        if(v == camView){
            controlState = CONTROL_FULL;
            if(!paused)
            {
                if(!paused) {
                    player.pauseCloudPlay();
                    Log.i("Cloud","--------CloudPlayPause.!!..m_nCurrCloudPlayTmv:"+ playTime);
                    playControlLayout.setVisibility(View.VISIBLE);
                    paused = true;
                }else {
                    playControlLayout.setVisibility(View.GONE);
                }
            }
        }else if(v == playButton){
            resumePlay(0);
        }else if(v == speedButton){
            Log.d("P2PCam","Play Fast Button Click ");
            // The speed button is hidden in onCreate, and resumePlay uses the speed only in its
            // log line.
            resumePlay(4);
        }else if(v == backButton){
            finish();
        }else if(v == shareButton){
            // do nothing
        }else if(v == snapshotButton){

            // A result of 0 from the storage check triggers a permission request; otherwise the
            // frame is saved at once to a generated path with user feedback.
            if(SDCardTool.checkStoragePermission(this) == 0){
                PermissionsUtil.requestPermissions(this,
                        new PermissionAction(this,0,3),
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                saveSnapshot(null, true, false);
            }
        }else if(v == downloadButton){
            // Keeps the position from before the pause. The menu offers lengths 10, 5, 3 and 1 in
            // that order, each formatted into the same string resource, and index 0 of
            // ButtonClickListener receives the choice.
            downloadTime = playTime;
            player.pauseCloudPlay();
            String []items = new String[4];
            String menuFormat = getString(R.string.str_Dowmload_CloudMnu);
            items[0] = String.format(menuFormat, 10);
            items[1] = String.format(menuFormat, 5);
            items[2] = String.format(menuFormat, 3);
            items[3] = String.format(menuFormat, 1);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(player.info.name);
            builder.setItems(items, new ButtonClickListener(this,0));
            builder.setNegativeButton(getResources().getString(R.string.str_Cancel),new ButtonClickListener(this,1));
            builder.show();

        }else if(v == dayLayout){
            // The popup is built once and then reused; a second tap while it is showing is
            // ignored.
            if(datePopup != null){
                if( datePopup.isShowing())return;
            }else{
                datePopup = new CalendarPopup(this, 3);
                datePopup.listener = this;
                datePopup.setOnDismissListener(this);

            }

            boolean bHLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if(bHLandScape){
                applyToolPadding(true);
            }else{
                applyToolPadding(false);
            }
            // Playback is paused before the calendar opens; onDismiss resumes it or moves to
            // another day.
            paused = true;
            player.pauseCloudPlay();
            Log.i("Cloud","PauseCloudPlay");

            // The wait dialog appears only while the device's calendar is not ready, but a
            // CalendarTask is queued either way unless one is already loading.
            if(!calendarLoading) {
                if (!player.cloudState.calendarReady) {
                    if (calendarDialog != null) {
                        calendarDialog.dismiss();
                        calendarDialog = null;
                    }
                    calendarDialog = ProgressDialog.show(this, player.info.name, getString(R.string.str_wait_calendar), true, true, cancelListener);
                }
                TaskExecutor.getInstance().execute(new CalendarTask(this,3));
            }
        }
    }

    @Override
    public final int getTimeColor(int col,long startTimeMS) {
        int ret = Color.WHITE;
        if(player!=null && fileList!=null)
        {
            int n = player.getCloudTimeFlags(col, startTimeMS);
            if(n>=0)
            {
                // the upper 16 bits carry the record type flags
                if( (n>>16 & 1) >0 )ret = 0xFFFCC6C6;
                else if( (n>>16 & 2) >0 )ret = 0xFFFFE8A0;
                else ret =  0xFFE6E6E6;
            }
        }
        return ret;
    }

    @Override
    public final void onTimeLineChanged() {

    }

    @Override
    public final void onConfigurationChanged (Configuration newConfig)
    {
        Log.d("P2PCam", "AsfPlayerSDCardActivity.onConfigurationChanged");
        // Any exception from the base call or from updateOrientation is swallowed, so a failed
        // layout update does not close the activity.
        try{
            super.onConfigurationChanged (newConfig);
            updateOrientation();
        }catch (Exception ex)
        {}
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, so this runs ahead of
        // inflation.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow ().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_cloud_save_player);

        fileNameLabel = (TextView)findViewById(R.id.lbPlayFile);
        timeLabel = (TextView)findViewById(R.id.lbPlayTime);
        playControlLayout = (LinearLayout)findViewById(R.id.layPlay);
        playControlLayout.setVisibility(View.GONE);

        playButton = (ImageButton)findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        speedButton = (ImageButton)findViewById(R.id.btnPlaySpeed);
        speedButton.setOnClickListener(this);
        speedButton.setVisibility(View.GONE);
        backButton = (ImageView)findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        shareButton = (ImageView)findViewById(R.id.imgShare);
        shareButton.setOnClickListener(this);
        toolsLayout = (RelativeLayout)findViewById(R.id.lay_Tools);
        snapshotButton = findViewById(R.id.btnSnapshot);
        snapshotButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.btnDownload);
        downloadButton.setOnClickListener(this);

        timeLineView =  (EsnTimeLineView) findViewById(R.id.tmlPlay);
        timeLineView.setOnBarMoveListener(this);
        timeLineView.setOnBarTimeItemDraw(this);
        timeLineView.setCurrentTimeMillis(System.currentTimeMillis());

        fileList = (ListView) findViewById(R.id.lstFiles);
        // fileAdapter is still null here; it is set on the list again once the device is found
        // below.
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(this);

        camView = (GLESMyCamView) findViewById(R.id.liveImgView);
        camView.setOnClickListener(this);
        camView.callback = this;
        camView.setBackGrdColor(Color.BLACK);
        camView.setRenderIndex(0);

        FrameLayout layControl = (FrameLayout) findViewById(R.id.layPlayerTool);
        layControl.setVisibility(View.GONE);
        dayLayout = (RelativeLayout) findViewById(R.id.layCurrDay);
        dayLabel = (TextView) findViewById(R.id.lbCurrDay);
        dayLayout.setClickable(true);
        dayLayout.setOnClickListener(this);
        progressBar = (SeekBar)findViewById(R.id.sekPlayerPos);
        progressBar.setOnSeekBarChangeListener(this);


        fileNameLabel.setText(R.string.str_fun_cloud);
        timeLabel.setText("");
        selectedIndex = -1;
        shareButton.setVisibility(View.GONE);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        camView.initView();
        System.gc();

        Integer ncamId = (Integer)getIntent().getSerializableExtra("camid");
        Date date =  (Date) getIntent().getSerializableExtra("loadDay");
        // With no "loadDay" extra, the list loads today.
        if(date == null){
            date = new Date();
        }
        // If the id is 0 or the manager has no such device, player stays null and onStart finishes
        // the activity.
        if(ncamId.intValue() != 0){
            player = CamManager.getInstance().getCam(ncamId);
            if(player != null){
                Log.d("P2PCam", "Cloud Save Player:"+player.info.devId);
                player.setCloudMode(true);
                fileAdapter = new RecordAdapter(player, this, date);
                fileList.setAdapter(fileAdapter);
                player.bindRender(camView.playerState.renderHandle);
            }
        }

        ActivityHelper.getScreenWidth(this);
        ActivityHelper.applyFullScreen(this);
        if(player!=null)
            camView.sdDevice = player.params.ISHDH264Device()?false:true;
    }

    /**
     * Passing bSelFile as false leaves selectedFile alone, which onItemClick relies on because it
     * has already set the file. With true, a time outside every record (findIndex < 0) clears
     * selectedFile, and a match scrolls the list to it and checks its thumbnail.
     */
    public final void seekToTime(long time, boolean bSelFile){
        player.playCloudAt(time);
        playTime = time;
        Log.i("Cloud","--------CloudPlayThisTime...m_nCurrCloudPlayTmv: "+ playTime +", bSelFile :"+ bSelFile);
        if(paused){
            paused = false;
            playControlLayout.setVisibility(View.GONE);
        }
        if(bSelFile){
            int index =  fileAdapter.findIndex(time);
            Log.i("Cloud","CloudPlayThisTime Select File : "+ index);
            if(index>=0)
            {
                fileList.setSelection(index);
                selectedFile = (P2PDataCldFileItem)fileAdapter.getItem(index);
                checkRecordThumb();
            }else{
                selectedFile = null;
            }
        }
    }

    /**
     * thumbState ends as -1 when there is no selection or the thumbnail exists, and as 12 when the
     * thumbnail file is missing.
     */
    public final void checkRecordThumb ()
    {
        thumbState = -1;
        P2PDataCldFileItem sdfs = selectedFile;
        if(sdfs == null)return;
        if(!SDCardTool.fileExists( sdfs.getThisRecFileThumb() ))
        {
            thumbState = 12;
            Log.i("Cloud","Cld---> NeedSplashImg: "+ thumbState);
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("P2PCam", "CloudSavePlayerActivity.onDestroy");
        instance = null;
        releasePlayer ();
        System.gc();
        super.onDestroy();
    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("P2PCam", "SDPlayer onStopTrackingTouch ");
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // A tap on the record that is already playing (same RecStart) is ignored. Otherwise the
        // renderer's thumbnail cache is cleared under its own lock, playback seeks without
        // re-syncing the list, and the old thumbnail file is deleted so that thumbState 12 has it
        // made again.
        P2PDataCldFileItem dfs = (P2PDataCldFileItem)fileAdapter.getItem(pos);

        if(dfs!=null)
        {
            if(selectedFile!=null && dfs.RecStart== selectedFile.RecStart)return;
            PlayerState pc = camView.playerState;
            if(pc!=null && pc.playerInfo!=null && pc.playerInfo.thumbCache!=null)
            {
                ThumbCache cache = pc.playerInfo.thumbCache;
                synchronized (cache.items) {
                    cache.items.clear();
                }
            }
            selectedFile = dfs;
            Log.e("TAG", "onItemClick: -----1");
            seekToTime(dfs.RecStart*1000L, false);
            Log.e("TAG", "onItemClick: -----2");
            SDCardTool.deleteFile(selectedFile.getThisRecFileThumb());
            thumbState = 12;
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        if(refreshTimer == null){
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new PlayTickTask(17,this), 1000, 1000);
        }
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 40);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(player!=null)
        {
            player.stopCloudPlay();
            player.stopCloudDownload();
        }
        if(refreshTimer!=null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onStart ()
    {
        super.onStart();
        if(player == null)
        {
            finish();
            return;
        }
        instance = this;
        player.bindRender(camView.playerState.renderHandle);
        if(P2PCommSev.instance != null)
        {
            P2PCommSev.instance.setActiveCam(player.p2pHandle);
        }
    }

    @Override
    public final void onStop ()
    {
        super.onStop();
        instance = null;
        releasePlayer();
        queryRunning = false;
        if(calendarDialog != null){
            calendarDialog.dismiss();
            calendarDialog = null;
        }
        snapshotFile = null;
        snapshotData = null;
    }

    @Override
    public final void showTime(long time) {
        tempDate.setTime(time);
        timeLabel.setText(tempDate.toLocaleString());
    }

    @Override
    public final void onTimeLineSeek(long position) {
        Log.d("P2PCam", " SDPlayer onBarMoveFinish PlayToThisTime "+position);
        seekToTime(position, true);
    }

    @Override
    public final void onPlayStarted(long duration) {
        if(!paused){
            paused = true;
            player.pauseCloudPlay();
            Log.i("Cloud","PauseCloudPlay");
            playControlLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlayProgress(int pos, int duration) {

    }

    @Override
    public final void onPlaybackEnd() {

    }

    @Override
    public final void onSurfaceTouched(int x, int y, int screenWidth, int drawType) {
        onClick(camView);
    }

    @Override
    public final void onDismiss() {

        if(dateSelected){
            if(selectedDate == null){
                return;
            }
            Message msg = Message.obtain();
            msg.what = 6;
            msg.obj = selectedDate;
            handler.sendMessage(msg);
            Date day = DateTimeTools.getDay(selectedDate);
            if(fileAdapter.currentDay == null || fileAdapter.currentDay != day){
                fileAdapter.loadDay(day);
            }
        }else{
            CalendarPopup.selecting = false;
            seekToTime(playTime, true);
        }
    }

    @Override
    public final void onPopupTouch(View view) {
        if(datePopup != null && datePopup.isShowing()){
            if(view == datePopup.closeView) {
                dateSelected = false;
                datePopup.dismiss();
            }
        }
    }

    @Override
    public final void onDateSelected(Date date) {
        selectedDate = date;
        dateSelected = true;
        dayLabel.setText(""+DateTimeTools.formatDay(date));
        if( datePopup != null && datePopup.isShowing()){
            datePopup.dismiss();
        }
    }

    /**
     * Landscape hides the tools and uses scale mode 2, portrait shows them and uses mode 1; any
     * other orientation leaves both unchanged.
     */
    public final void updateOrientation()
    {
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            toolsLayout.setVisibility(View.GONE);
            nvcP2PComm.VRNDsetVideoScaleMode(0,2);
            Log.d("P2PCam","VRNDsetVideoScaleMode 0 -2");
        }else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
        {
            toolsLayout.setVisibility(View.VISIBLE);
            nvcP2PComm.VRNDsetVideoScaleMode(0,1);
            Log.d("P2PCam","VRNDsetVideoScaleMode 0 -1");
        }
    }

    /**
     * Maps each day start, from today back over 1 + getCloudDays() days, to the first non-negative
     * query result for that day, or to 0 once the scan times out or is cancelled. Days whose
     * chunks are all negative keep their negative value. calendarReady is set only when every day
     * was scanned in time and the scan was not stopped.
     */
    public final Map buildDateMap(){
        Map dateMap = new HashMap();
        int len = 1 + player.getCloudDays();
        Date dateStart = DateTimeTools.getDayStart(new Date());
        long ntm = System.currentTimeMillis()+QUERY_TIMEOUT_MS;
        // The coarse pass starts len days before now minus 60 s; with len 8 that is 691,200 s
        // earlier.
        long tmDateStart = DateTimeTools.toUnixSeconds(new Date())-60;
        long tm0 = tmDateStart - len*(long)86400;
        // Clearing the low 16 bits aligns the start to a 65,536-second block, so each coarse query
        // covers one whole block.
        tm0 &= 0xffffFFFFffff0000l;
        while(tm0<tmDateStart && queryRunning)
        {
            int rs = player.queryCloudRecords(0xffff, tm0);
            Log.i("Cloud",String.format("Cloud Query Large : %x  Res: %d ChkTime %s" ,tm0, rs,(new Date(tm0*1000L)).toLocaleString() ));
            tm0 += 0x10000;
        }
        boolean bTimeout = false;
        int totalCount = 0;
        // totalCount reaches 4 on the fifth day, so a 20 ms sleep happens before days 5, 10 and so
        // on, unless a timeout resets the count.
        for(int i=0; i<len; i++){
            // throttle the queries a little every few days
            if(totalCount>3)
            {
                CamDevice.sleepMs(20);
                totalCount = 0;
            }else{
                totalCount++;
            }

            long tmStart = DateTimeTools.toUnixSeconds(dateStart);
            int rs = -1;

            // scan the day in chunks until one reports a result
            for(int n=86400; n>0 && rs<0;)
            {
                // The deadline is shared by all days, so after it passes every remaining day is
                // recorded as 0 without a query.
                if(bTimeout || !queryRunning)
                {
                    Log.i("Cloud","i:"+i +"; Date:"+dateStart.toLocaleString()+", ChkTimeout:"+ bTimeout);
                    totalCount = 0;
                    rs = 0;
                    break;
                }
                int nChk = 4096;
                if(n<=4096)nChk = n;
                n -= nChk;
                rs = player.queryCloudRecords(nChk, tmStart);
                tmStart += nChk;
                bTimeout = System.currentTimeMillis()>ntm;
                Log.i("Cloud","i:"+i +"; Date:"+dateStart.toLocaleString()+", rs:"+ rs);
            }

            dateMap.put(dateStart, rs);
            dateStart = DateTimeTools.previousDay(dateStart);
        }
        if(!bTimeout && queryRunning)
        {
            player.cloudState.calendarReady = true;
        }
        return dateMap;
    }


    /**
     * Saves quietly to the pending path without database or gallery updates, then clears the path
     * so that the next call does nothing.
     */
    public final void saveLocalSnapshot(byte[] data){
        if(pendingSnapshotPath == null){
            return;
        }
        saveSnapshot(pendingSnapshotPath, false, false);
        pendingSnapshotPath = null;
        Log.d("P2PCam", "SaveSnapshot Local Player "+pendingSnapshotPath);
    }
    /**
     * Sources are tried in order: the cached frame buffer when it holds more than 32 bytes, then
     * the GL view when the decode mode is 2 (refused with a toast while it is busy), then the
     * device. A success with bToShow adds a database record, then either adds the file to the
     * gallery with a toast (buffer or device) or keeps the file and posts message 4 after 200 ms
     * (GL view). Returns whether the save succeeded.
     */
    public final boolean saveSnapshot(String filePath, boolean bToShow, boolean bRefreshName){
        SDCardTool sdCardTool = new SDCardTool(this);
        int saveMode = 0;
        if(filePath == null){
            if(bRefreshName)filePath = sdCardTool.getSnapshotPath(player.info.devId);
            else filePath = sdCardTool.getSnapshotPath(player.info.devId);
        }

        boolean bSnapshot = false;

        if(snapshotData != null && snapshotData.length>32){
            if(bToShow){
                if(sdCardTool.saveImage(filePath, snapshotData,snapshotData.length, null, true, player.info.devId))
                    bSnapshot = true;
            }else{
                bSnapshot = sdCardTool.saveImage(filePath, snapshotData,snapshotData.length, null, true, player.info.devId);
            }
        }else if(nvcP2PComm.m_nDecodeMode ==2){
            saveMode = 1;
            if(camView.getBusyCount() >0)
            {
                if(bToShow)showToast(getResources().getString(R.string.str_FastOperations));
                return false;
            }
            bSnapshot = camView.saveSnapshot(filePath);
        }else if(player!=null){
            bSnapshot = player.saveSnapshot(filePath);
        }
        Log.d("P2PCam", "SaveCurrentCloud_Image: "+bSnapshot+", File:"+filePath);
        if(bSnapshot){
            if(bToShow){
                SnapshotRecord snapshotRecord = new SnapshotRecord();
                snapshotRecord.setSnapshot(filePath, player.info);
                DBCamStore.getInstance(this).addRecord(snapshotRecord);
                if(saveMode == 0){
                    String path = player.info.devId;
                    sdCardTool.addToGallery(1, filePath);
                    showToast(getResources().getString(R.string.strinfo_SnapshotSave));
                }else{
                    snapshotFile = new File(filePath);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    handler.sendMessageDelayed(msg, 200);
                }
            }
        }
        return bSnapshot;
    }

    /**
     * The .mp4 path is derived from the start time tm; nLen is passed to downloadCloud and is also
     * the dialog's maximum progress. The database record is added as soon as the download starts,
     * before it completes, and the dialog's only button routes through ButtonClickListener index
     * 2.
     */
    public final void startDownload(int nLen, long tm){
        SDCardTool sdCardTool = new SDCardTool(this);
        Date date = new Date();
        date.setTime(tm);
        recordFilePath = sdCardTool.getMediaPath(player.info.devId,"Record", ".mp4", date);
        if(player.downloadCloud(tm, nLen, recordFilePath, 2))
        {
            SnapshotRecord snapshotRecord = new SnapshotRecord();
            snapshotRecord.setVideo(recordFilePath, player.info);
            DBCamStore.getInstance(this).addRecord(snapshotRecord);
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setIcon(R.drawable.umeng_push_notification_default_small_icon);
            downloadDialog.setTitle(player.info.name);
            downloadDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.str_Cancel), new ButtonClickListener(this, 2));


            downloadDialog.setMax(nLen);
            downloadDialog.setProgress(0);
            downloadDialog.setMessage(getString(R.string.str_Dowmloading));
            downloadDialog.show();
        }else{
            showToast(getString(R.string.str_oper_failed));
        }
    }

    /**
     * The success toast appears only when a progress dialog was open; playback always resumes at
     * playTime with list sync.
     */
    public final void finishDownload(){
        player.stopCloudDownload();
        if(downloadDialog!=null)
        {
            downloadDialog.dismiss();
            downloadDialog = null;
            showToast(getString(R.string.str_oper_ok));
        }

        seekToTime(playTime, true);
    }

    /**
     * Does nothing until the popup exists. With a screen width of 1080, landscape pads 270 px on
     * each side and portrait pads 135 px.
     */
    public final void applyToolPadding(boolean landscape){
        if(datePopup == null){
            return;
        }
        int width = ActivityHelper.getScreenWidth(this);
        int wide = width / 4;
        int narrow = width / 8;
        if(landscape){
            datePopup.contentView.setPadding(wide, 0, wide, 0);
        }else{
            datePopup.contentView.setPadding(narrow, 0, narrow, 0);
        }
    }
}
