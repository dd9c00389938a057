/*
 * Plays recordings stored on a camera's SD card, using a file list, a week-long timeline, a seek
 * bar and an on-screen overlay. onCreate takes the camera id and an optional remote file name from
 * the intent, binds the GL render view to the device and starts a one-second tick timer. Native
 * frame callbacks arrive in onFrameData, which draws or decodes each frame, posts it to the
 * handler and counts down to a snapshot saved for the recording. Choosing a file, dragging the
 * timeline or releasing the seek bar leads to playFile or seekToTime, which stop the current
 * stream and restart or seek the device. Overlay and pause state live in shared fields that the
 * click handlers, the tick task and the playback callbacks all read and change.
 */
package cn.talrilix.ulooka;

import camera.CamDevice;
import camera.CamManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.TimeLine.EsnTimeLineView;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.opengl.GLESMySurface;
import cn.talrilix.sdk.tools.CustomPermissionTools.PermissionsUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PDataRecFileItem;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import timeline.PlayTickTask;
import timeline.PlaybackListener;
import timeline.TimeColorProvider;

import model.SnapshotRecord;

import player.ActivityHandler;
import player.PlaybackCallback;

import common.StoragePermissionAction;

import helper.ActivityHelper;

import app.PermissionAction;
import app.ProgressKeyListener;
import app.RecordListAdapter;

public class AsfPlayerSDCardActivity extends Activity implements View.OnClickListener, TimeColorProvider, PlaybackListener, SeekBar.OnSeekBarChangeListener, PlaybackCallback, AdapterView.OnItemClickListener  {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null when no player is alive.
     */
    public static AsfPlayerSDCardActivity instance=null;

    public RecordListAdapter fileAdapter;

    public ListView fileListView;
    public EsnTimeLineView timeLine;
    public GLESMyCamView camView;
    public TextView fileNameView,timeView;
    public ImageButton playButton=null;
    public ImageButton speedButton=null;
    public ImageView backButton=null;
    public ImageView shareButton=null;
    public ImageButton snapshotButton=null;
    public ImageButton downloadButton=null;
    public SeekBar seekBar=null;
    public FrameLayout toolsPanel=null;
    /**
     * The last JPEG frame, kept so takeSnapshot can write it straight to a file instead of
     * grabbing from the renderer.
     */
    public byte[] lastFrame=null;
    public File snapshotFile=null;
    /**
     * True while the play/speed overlay is visible. The code shows it only after
     * setPlayPause(true), and stopPlayback hides it again and resumes.
     */
    public boolean controlsShown=false;
    public int videoWidth=0,videoHeight=0;
    /**
     * frameType holds the render_sec value of the last frame, where 1 means a JPEG buffer.
     */
    public int frameType=0,decodeState=0;
    public CamDevice device=null;
    /**
     * Snapshot state machine: -1 means a snapshot is wanted, onDeviceTimeReady turns it into 25,
     * and each handled frame counts down until the frame at 0 is saved to savePath.
     */
    public int snapshotCountdown=0;
    public String savePath="";
    public boolean playbackReady=false;
    public boolean toolsShown=false;
    public boolean stopped=false;
    public long seekTime=0;
    public final Date displayDate=new Date();
    public ProgressDialog loadingDialog=null;

    /**
     * Runs on playTimer each second; this activity passes itself as the tick task's target.
     */
    public PlayTickTask tickTask=new PlayTickTask(3, this);
    public Timer playTimer;

    public int pendingIndex,state,selectedIndex,progressSec,seekOffset;
    public P2PDataRecFileItem currentFile;
    public String recStartTmv;
    public int toolsCountdown;
    public LinearLayout playLayout;
    public RelativeLayout toolsLayout;
    public String rmtFile;


    /**
     * The value is added to RecStart*1000, so it is a millisecond offset into the current file. A
     * backward step of less than 2500 is dropped: with progressSec 10000, a value of 9000 gives a
     * diff of 1500 and returns, while 7500 gives 0 and is accepted.
     */
    public final void updateProgress(int seconds)
  {
    // small backward jumps are ignored
    if (seconds < this.progressSec)
    {
      int diff = seconds - this.progressSec + 2500;
      if (diff > 0) {
        return;
      }
    }
    // While the pause overlay is shown, the clock and timeline are frozen and only the progress
    // value and seek bar move.
    if (!this.controlsShown)
    {
      long tms = this.currentFile.RecStart * 1000L + seconds;
      this.timeLine.setCurrentTimeMillis(tms);
      this.displayDate.setTime(tms);
      this.timeView.setText(this.displayDate.toLocaleString());
    }
    this.progressSec = seconds;
    
    this.seekBar.setProgress(seconds);
  }
    
  public final void updateOrientation()
  {
    Configuration config = getResources().getConfiguration();
    // Configuration orientation 2 is landscape and 1 is portrait; in landscape the tools layout is
    // hidden so the video takes the screen.
    boolean isLand = config.orientation == 2;
    if (isLand)
    {
      this.toolsLayout.setVisibility(8);

      nvcP2PComm.VRNDsetVideoScaleMode(0, 2);
    }
    else if (getResources().getConfiguration().orientation == 1)
    {
      this.toolsLayout.setVisibility(0);

      nvcP2PComm.VRNDsetVideoScaleMode(0, 1);
    }
    
  }
    
    @Override
    public final void onConfigurationChanged(Configuration paramConfiguration)
    {
        // Exceptions are swallowed, so a layout that is not ready cannot crash a rotation.
        try
        {
            super.onConfigurationChanged(paramConfiguration);
            updateOrientation();
        }
        catch (Exception localException) { }
    }

    /**
     * With the boolean true, this also scrolls the list to the adapter's current row and sets a
     * new snapshot path and pending countdown. onItemClick passes false and sets those two itself.
     */
    public final void playFile(P2PDataRecFileItem paramP2PDataRecFileItem, boolean paramBoolean)
    {
        this.selectedIndex = 0;

      this.decodeState = 0;
      this.playLayout.setVisibility(8);
      this.controlsShown = false;
      // Both the device stream and channel 0's recorder player are stopped before currentFile
      // changes, so no frame of the old file plays after the switch.
      this.device.stopPlay();

      P2PCommSev sev = P2PCommSev.instance;
      if (sev != null) {
        sev.channels[0].recPlayer.stop();
      }
      this.currentFile = paramP2PDataRecFileItem;
      if (paramBoolean)
      {
        int i = this.fileAdapter.curPlayIndex;
        if ((i >= 0) && (i < this.fileAdapter.getCount())) {
          this.fileListView.setSelection(this.fileAdapter.curPlayIndex);
        }
        this.savePath = this.device.recManager.getRecSnapFile(paramP2PDataRecFileItem);
        this.snapshotCountdown = -1;
      }
      // Speed 0 and seekOffset 0 reset the speed, so a new file never inherits a fast-forward
      // speed.
      this.device.setPlaySpeed(0);
      this.seekOffset = 0;

      this.device.startPlayFile(this.currentFile.NamePath);
    }
    
  /**
   * Restarts the current file after the stream was torn down, then re-selects its list row and
   * rebinds the renderer. Without a file or device it only shows a loading dialog once, which
   * keyListener can dismiss.
   */
  public final void refreshPlayFile()
  {
    this.shareButton.setVisibility(8);
    if ((this.currentFile != null) && (this.device != null))
    {
      this.device.stopPlay();
      String str = this.currentFile.NamePath;
      // stopDevice also releases the render, so bindRender at the end of this block is needed
      // before frames can show again.
      stopDevice();
      this.videoHeight=0;
      this.videoWidth=0;
      this.controlsShown = false;
      this.device.startPlayFile(str);
      // look for the file after the current index, then at the current index, then in the whole list
      RecordListAdapter adapt = this.fileAdapter;
      int index = adapt.curPlayIndex;
      // The labelled block ends with index on the matching row. The row after curPlayIndex is
      // checked first, then curPlayIndex, then every row. For example, if curPlayIndex is 3 and
      // row 4 holds the path, index is 4; if nothing matches, it is -1 and the selection is left
      // alone.
      search: {
        if (index >= 0)
        {
          index++;
          if (index < adapt.fileItems.size())
          {
            P2PDataRecFileItem item = (P2PDataRecFileItem) adapt.fileItems.get(index);
            if ((item != null) && (item.NamePath.equals(str))) {
              break search;
            }
          }
          index = adapt.curPlayIndex;
          if (index < adapt.fileItems.size())
          {
            P2PDataRecFileItem item = (P2PDataRecFileItem) adapt.fileItems.get(index);
            if ((item != null) && (item.NamePath.equals(str))) {
              break search;
            }
          }
        }
        index = -1;
        for (int i = 0; i < adapt.fileItems.size(); i++)
        {
          if (((P2PDataRecFileItem) adapt.fileItems.get(i)).NamePath.equals(str))
          {
            index = i;
            break;
          }
        }
      }
      if (index >= 0) {
        this.fileListView.setSelection(index);
      }
      this.device.bindRender(this.camView.renderer.renderId);
    }
    else if (this.loadingDialog == null)
    {
      this.loadingDialog = ProgressDialog.show(this, "", "", true, true, null);
      this.loadingDialog.setOnKeyListener(this.keyListener);
    }
    // Sleep-capable cameras are sent a keep-awake so they do not doze during playback.
    if ((this.device != null) && (this.device.camParam.isSupportCamSleepMode())) {
      this.device.keepAwake();
    }
  }
    
  /**
   * Writes the automatic snapshot for the playing recording to savePath in the way that suits the
   * current decode path. JPEG frames are written as bytes only when longer than 128, GL decode
   * mode 2 saves the rendered image, and other modes use the native snapshot call.
   */
  public final void saveFrame(byte[] paramArrayOfByte)
  {
    if (this.frameType == 1)
    {
      if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 128))
      {
        SDCardTool localSDCardTool = new SDCardTool(this);
        localSDCardTool.saveImageFile(this.savePath, paramArrayOfByte, paramArrayOfByte.length, null, true, null);
      }
    }
    else if (nvcP2PComm.m_nDecodeMode == 2) {
      this.camView.saveSnapshot(this.savePath);
    } else {
      nvcP2PComm.saveP2PDevSnapshot(1L, this.savePath, 0);
    }
  }
    
    public final void showToast(String paramString)
    {
        Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
    }
    
  /**
   * A JPEG frame longer than 32 bytes is written directly. Otherwise a GL snapshot is taken, or
   * refused with a toast while one is still pending, or the native snapshot call is used. Only a
   * successful save is recorded in the database.
   */
  public final void takeSnapshot(int paramInt)
  {
    if (this.device == null) {
      return;
    }
    SDCardTool localSDCardTool = new SDCardTool(this);
    String filename = localSDCardTool.getSnapshotFileName(this.device.camInfo.devId);
    boolean save;
    int mode;
    if ((this.lastFrame != null) && (this.lastFrame.length > 32))
    {
      save = localSDCardTool.saveImageFile(filename, this.lastFrame, this.lastFrame.length, null, true, this.device.camInfo.devId);
      mode = 0;
    }
    else if (nvcP2PComm.m_nDecodeMode == 2)
    {
      if (this.camView.getPendingSnapshotCount() > 0)
      {
        showToast(getResources().getString(R.string.str_FastOperations));
        return;
      }
      save = this.camView.saveSnapshot(filename);
      mode = 1;
    }
    else
    {
      save = (this.device != null) && (nvcP2PComm.saveP2PDevSnapshot(1L, filename, 0) >= 0);
      mode = 0;
    }
    if (save)
    {
      SnapshotRecord rcd = new SnapshotRecord();
      rcd.setData(filename, this.device.camInfo);
      DBCamStore.getInstance(this).addSnapshot(rcd);
      // Mode 0 files are already complete, so they are scanned into the media store and confirmed
      // at once.
      if (mode == 0)
      {
        String str = this.device.camInfo.devId;
        localSDCardTool.notifyMediaScan(1, filename);
        showToast(getResources().getString(R.string.strinfo_SnapshotSave));
      }
      else
      {
        // the rendered snapshot is handled later by a delayed message
        this.snapshotFile = new File(filename);
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.what = HandlerWhatValues.CAMERA_MSG_SNAPSHOT;
        this.handler.sendMessageDelayed(msg, 200L);
      }
    }
  }


  /**
   * Receives the CAMERA_MSG_* messages posted here and from the frame callback; 2 is passed to its
   * constructor.
   */
  public final ActivityHandler handler=new ActivityHandler(this, 2);

  /**
   * Ignores devices other than the bound one. Resetting progressSec lets the next updateProgress
   * through even if it is earlier, and a pending snapshot is armed 25 frames ahead.
   */
  public final void onDeviceTimeReady(long devKey)
  {
    if (this.device.handle != devKey) {
      return;
    }
    this.progressSec = 0;

    Message msg = Message.obtain();
    msg.what = HandlerWhatValues.CAMERA_MSG_CameraTimeUpdate;
    this.handler.sendMessage(msg);

    if (this.snapshotCountdown < 0) {
      this.snapshotCountdown = 25;
    }
  }

  /**
   * Safe to call with no device, and called from several places. It also closes channel 0 and
   * releases the GL render, so playback needs bindRender again before it can resume.
   */
  public final void stopDevice()
  {
    if (this.device != null) {
      this.device.stopPlay();
    }
    

    P2PCommSev sev = P2PCommSev.instance;
    if (sev != null) {
      sev.closeChannel(0);
    }
    this.decodeState = 0;
    this.camView.releaseRender();
    System.gc();
  }


  public final ProgressKeyListener keyListener=new ProgressKeyListener(0, this);

    /**
     * Shows the panel when it is hidden and the countdown is above 0, and hides it when it is
     * shown and the countdown is below 1. The countdown is set to 10 on taps and in onStart.
     */
    public final void updateToolsVisibility()
    {
        if (this.toolsPanel.getVisibility() == View.GONE)
        {
            if (this.toolsCountdown > 0)
            {
                this.toolsPanel.setVisibility(View.VISIBLE);
                this.toolsShown = true;
            }
        }
        else if (this.toolsCountdown < 1)
        {
            this.toolsPanel.setVisibility(View.GONE);
            this.toolsShown = false;
        }
    }

    /**
     * Named as it stands, but this resumes from the pause overlay: it unpauses, applies the given
     * speed, stores it in seekOffset and hides the overlay. It does nothing when the overlay is
     * not shown.
     */
    public final void stopPlayback(int paramInt)
    {
        if (!this.controlsShown) {
            return;
        }
        this.device.setPlayPause(false);
        this.device.setPlaySpeed(paramInt);
        this.seekOffset = paramInt;
        this.playLayout.setVisibility(8);
        this.controlsShown = false;
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.camView)
        {
            // A tap while the tools are visible with time left hides them; any other tap shows
            // them for 10 counts.
            if ((this.toolsCountdown != 0) && (this.toolsShown)) {
                this.toolsCountdown = 0;
            } else {
                this.toolsCountdown = 10;
            }
            updateToolsVisibility();
            // The overlay pauses playback only when the device supports extended SD playback
            // operations and onPlayReady has fired.
            if ((!this.controlsShown) && (this.device.sdRecParam.isSupportSDPlayOperExt()))
                if (this.playbackReady)
                {
                    this.device.setPlayPause(true);
                    this.playLayout.setVisibility(View.VISIBLE);
                    this.controlsShown = true;
                    this.toolsCountdown = 10;
                    updateToolsVisibility();
                }
                else
                {
                    this.playLayout.setVisibility(8);
                }
        }
        else if (view == this.playButton)
        {
            stopPlayback(0);
        }
        else if (view == this.speedButton)
        {
            // 4 is passed as the play speed, and seekOffset keeps it so a later seek resumes at
            // the same speed.
            stopPlayback(4);
        }
        else if (view == this.backButton)
        {
            finish();
        }
        else if (view != this.shareButton)
        {
            if (view == this.snapshotButton)
            {
                // A result of 0 means storage permission is missing; the permission request is
                // made and takeSnapshot is not called directly.
                if (SDCardTool.checkStoragePermission(this) == 0)
                {
                    PermissionAction action = new PermissionAction(this, 0, 0);
                    PermissionsUtil.requestPermissions(
                            this, action,
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                else
                {
                    takeSnapshot(0);
                }
            }
            else if (view == this.downloadButton)
            {
                if (this.currentFile != null)
                {
                    if (this.device != null)
                    {
                        // Any queued downloads are started first if none is running, then the
                        // current file is queued unless it is already in the download list.
                        if (!this.device.isDownloadRunning()) {
                            if (this.device.hasPendingDownloads()) {
                                this.device.startDownload();
                            }
                        }
                        if (this.device.findDownload(this.currentFile.NamePath) != null) {
                            showToast(String.format("%s %s", new Object[] { this.currentFile.NamePath, getResources().getString(R.string.str_already_exists) }));
                        } else {
                            this.device.addDownload(this.currentFile);
                            showToast(String.format("%s %s", new Object[] { this.currentFile.NamePath, getResources().getString(R.string.str_Downloading) }));
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_asf_player_sdcard);

        this.fileNameView = ((TextView)findViewById(R.id.lbPlayFile));
        this.timeView = ((TextView)findViewById(R.id.lbPlayTime));
        this.playLayout = ((LinearLayout)findViewById(R.id.layPlay));
        this.playLayout.setVisibility(8);
        this.playButton = ((ImageButton)findViewById(R.id.btnPlay));
        this.playButton.setOnClickListener(this);



        this.speedButton = ((ImageButton)findViewById(R.id.btnPlaySpeed));
        this.speedButton.setOnClickListener(this);

        this.backButton = ((ImageView)findViewById(R.id.imgBack));
        this.backButton.setOnClickListener(this);

        this.shareButton = ((ImageView)findViewById(R.id.imgShare));
        this.shareButton.setOnClickListener(this);

        this.toolsLayout = ((RelativeLayout)findViewById(R.id.lay_Tools));

        this.snapshotButton = ((ImageButton)findViewById(R.id.btnSnapshot));
        this.snapshotButton.setOnClickListener(this);

        this.downloadButton = ((ImageButton)findViewById(R.id.btnDownload));
        this.downloadButton.setOnClickListener(this);

        this.timeLine = ((EsnTimeLineView)findViewById(R.id.tmlPlay));
        this.timeLine.setOnBarMoveListener(this);
        this.timeLine.setOnBarTimeItemDraw(this);
        this.timeLine.setCurrentTimeMillis(System.currentTimeMillis());

        this.fileListView = ((ListView)findViewById(R.id.lstFiles));
        // fileAdapter is still null here; the adapter is set again once the device is known.
        this.fileListView.setAdapter(this.fileAdapter);
        this.fileListView.setOnItemClickListener(this);

        this.camView = ((GLESMyCamView)findViewById(R.id.liveImgView));
        this.camView.setOnClickListener(this);
        this.camView.touchListener = this;
        this.camView.setBackGrdColor(0xFF000000);
        this.camView.setRenderIndex(0);


        this.toolsPanel = ((FrameLayout)findViewById(R.id.layPlayerTool));
        this.seekBar = ((SeekBar)findViewById(R.id.sekPlayerPos));
        this.seekBar.setOnSeekBarChangeListener(this);
        this.fileNameView.setText("");
        this.timeView.setText("");

        updateToolsVisibility();
        this.state = 0;
        this.selectedIndex = -1;
        
        this.seekBar.setMax(100);
        this.seekBar.setProgress(0);

        this.camView.initRender();

        this.playTimer = new Timer(true);
        // A daemon timer, so it cannot keep the process alive; it ticks every second after a
        // one-second delay.
        this.playTimer.schedule(this.tickTask, 1000L, 1000L);
        instance=this;
        this.stopped=false;

        System.gc();

        Integer camId = (Integer)getIntent().getSerializableExtra("camid");
        rmtFile = getIntent().getStringExtra("rmt_file");
        String strSavePath = getIntent().getStringExtra("file_spl");
        
        pendingIndex = 0;

        // An id of 0 means no camera, and the screen then stays empty with a null device.
        if (camId.intValue() != 0)
        {
            this.device = CamManager.getInstance().getDevice(camId);
            if (this.device != null)
            {
                this.fileAdapter = new RecordListAdapter(this, this.device);
                this.fileListView.setAdapter(this.fileAdapter);

                if ((this.rmtFile != null) && (this.rmtFile.length() > 0)) {
                    String name = this.rmtFile;
                    P2PDataRecFileItem found = null;
                    if (this.device.recFiles != null) {
                        // The record list is walked under recManager's lock so it is not changed
                        // during the scan. With no match, currentFile stays null and file clicks
                        // are ignored.
                        synchronized (this.device.recManager) {
                            Iterator iterator = this.device.recFiles.iterator();
                            while (iterator.hasNext()) {
                                P2PDataRecFileItem item = (P2PDataRecFileItem) iterator.next();
                                if (item.NamePath.equals(name)) {
                                    found = item;
                                    break;
                                }
                            }
                        }
                    }
                    this.currentFile = found;
                } else {
                    // With no file named, the device is asked for its recording list.
                    this.device.requestRecFileList();
                }
                this.device.stopPlay();
                this.device.bindRender(this.camView.renderer.renderId);
                // Passing a save path arms the automatic snapshot the same way a file switch does.
                if (strSavePath != null)
                {
                    this.savePath = strSavePath;
                    this.snapshotCountdown = -1;
                }
            }
        }

        recStartTmv = (String)getIntent().getSerializableExtra("strRecStartTmv");


        ActivityHelper.applyWindowStyle(this);
        ActivityHelper.applyNavigationStyle(this);

        seekOffset=0;
        progressSec=0;
        if(this.device!=null) {
            camView.nonHdDevice = !(this.device.devInfo.ISHDH264Device());
        }
        Message m=Message.obtain();
        m.what=HandlerWhatValues.CAMERA_MSG_PLAYTIMER;
        // Starts the handler's play-timer message 40 ms after creation.
        handler.sendMessageDelayed(m, 40);
    }


    @Override
    public final void onDestroy()
    {
        instance=null;
        // Playback is stopped before the timers are cancelled, so a late tick finds no live
        // stream.
        stopDevice();



        if (this.playTimer != null)
        {
            this.playTimer.cancel();
            this.playTimer = null;
        }
        if (this.tickTask != null)
        {
            this.tickTask.cancel();
            this.tickTask = null;
        }
        
        System.gc();
        super.onDestroy();
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        P2PDataRecFileItem it = (P2PDataRecFileItem) fileAdapter
                .getItem(position);
        // A click is ignored when no file is playing yet or when the row is the file already
        // playing.
        if (it == null)
            return;
        if (this.currentFile == null) {
            return;
        }
        if (it.NamePath.equals(currentFile.NamePath)) {
            return;
        }

        playFile(it, false);
        this.savePath =  this.device.recManager.getRecSnapFile(it);
        this.snapshotCountdown = -1;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean bool) {
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar sb)
    {
    }
    
    @Override
    public final void onStart()
    {
        super.onStart();
        this.seekTime=0;
        if (this.device != null) {
            this.device.recManager.setActive(true);
        }
        this.toolsCountdown = 10;
        updateToolsVisibility();
    }
    
    @Override
    public final void onStop()
    {
        super.onStop();
        stopDevice();

        if (this.device != null) {
            this.device.recManager.setActive(false);
        }
        this.snapshotFile = null;
        this.lastFrame = null;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // progressSec is cleared so the next progress update is not dropped as a backward jump.
        // Playback then resumes at the speed kept in seekOffset.
        if (seekBar == this.seekBar)
        {
            this.progressSec = 0;

            this.device.seekPlayPos(seekBar.getProgress());
            stopPlayback(this.seekOffset);
        }
    }

    @Override
    public final int getTimeColor(int mCurrentLineStyle, long timeMills) {
        // Colours a timeline instant from the adapter's recording bitmap, one bit per second
        // counted backwards from prefixTime and covering one week (75600 bytes). For example, a
        // time 20 s before prefixTime gives offset 20, byte 2, bit 4; a set bit gives the blue
        // recorded colour. Times after prefixTime or more than a week back, or when the device or
        // list is missing, give white.
        if (device != null && fileListView != null) {
            final long ts = timeMills / 1000;
            RecordListAdapter adapt = fileAdapter;

            long offs = adapt.prefixTime - ts;
            final long maxSize = 3600 * 24 * 7 / 8;
            if (offs < 0 || (offs / 8) >= maxSize) {
                offs = -1;
            }
            byte val = 0;

            if (offs >= 0) {
                int pos = (int) (offs / 8);
                int bitix = (int) (offs % 8);

                val = (byte) ((adapt.recBitmap[pos] & (1 << bitix)) == 0 ? 0 : 1);
            }
            if (val >= 1) {
                return (val > 1 ? 0xFFFCC6C6 : 0xFF88AAF2);
            }
        }
        return Color.WHITE;
    }



    @Override
    public final void showTime(long currentTimeMills) {
        displayDate.setTime(currentTimeMills);
        timeView.setText(displayDate.toLocaleString());
    }

    /**
     * Seeks at once and also posts a seek-timer message 500 ms later; seekTime holds the target
     * until onPlayStarted clears it.
     */
    @Override
    public final void onTimeLineSeek(long tmv)
    {
        this.seekTime=tmv;
        Message msg=Message.obtain();
        msg.what=HandlerWhatValues.CAMERA_MSG_SEEK_TIMER;
        handler.sendMessageDelayed(msg,500);
        seekToTime(tmv);
    }

    /**
     * Takes a wall-clock time in ms and works in seconds. Inside the current file, it resumes and
     * seeks to the offset in ms; for example, RecStart 1000 and ts 1030 seek to 30000. Otherwise
     * the recording bitmap index is used to find the file covering ts, which is then started with
     * a 40 ms play delay and seeked. If no file is found, playback just resumes.
     */
    public final void seekToTime(long tmv) {
        long ts=tmv/1000;
        if(currentFile!=null&&ts>=currentFile.RecStart&&ts<currentFile.RecEnd){
            stopPlayback(0);
            this.device.seekPlayPos((int)(ts-currentFile.RecStart)*1000);
            return;
        }
        RecordListAdapter adapt = fileAdapter;
        long offs=adapt.prefixTime-ts;
        final long maxSize = 3600 * 24 * 7 / 8;
        if (offs < 0 || (offs / 8) >= maxSize) {
            offs = -1;
        }

        P2PDataRecFileItem recFile=null;
        if (offs>=0) {
            recFile=adapt.findRecFile((int)(offs/8), ts);
        }

        if(recFile!=null){

            this.playLayout.setVisibility(8);
            this.controlsShown = false;

            P2PCommSev sev = P2PCommSev.instance;
            if (sev != null) {
                sev.channels[0].recPlayer.stop();
            }
            this.device.stopPlay();
            this.currentFile = recFile;
            int i = this.fileAdapter.curPlayIndex;
            if ((i >= 0) && (i < this.fileAdapter.getCount())) {
                this.fileListView.setSelection(this.fileAdapter.curPlayIndex);
            }

            device.setPlaySpeed(0);
            this.seekOffset = 0;

            this.savePath = this.device.recManager.getRecSnapFile(recFile);
            this.snapshotCountdown = -1;

            this.device.startPlayFile(this.currentFile.NamePath);
            if(ts>=currentFile.RecStart&&ts<currentFile.RecEnd) {
                CamDevice.setPlayDelay(40);
                this.device.seekPlayPos((int)(ts-currentFile.RecStart)*1000);
            }
        }else{
            stopPlayback(0);
        }
    }



    /**
     * Message codes shared between this activity and its handler.
     */
    private class HandlerWhatValues
    {
        public static final int CAMERA_MSG_CameraTimeUpdate = 5;
        public static final int CAMERA_MSG_FRAME = 1;
        public static final int CAMERA_MSG_PLAYTIMER = 6;
        public static final int CAMERA_MSG_SEEK_TIMER = 9;
        public static final int CAMERA_MSG_SNAPSHOT = 7;
    }

    /**
     * Clears the pending seek target. On the first start, playback is paused and the overlay is
     * shown.
     */
    @Override
    public final void onPlayStarted(long tms) {
        seekTime=0;
        if (this.controlsShown) {
            return;
        }
        this.device.setPlayPause(true);



        this.playLayout.setVisibility(View.VISIBLE);
        this.controlsShown = true;
    }

    @Override
    public final void onPlayIdle() {
    }

    @Override
    public final void onPlayReady(int type) {
        playbackReady=true;
    }


    @Override
    public final void onPlaybackEnd() {

    }



    @Override
    public final void onTimeLineChanged() {

    }

    /**
     * A tap on the GL surface acts like a click on the cam view.
     */
    @Override
    public final void onSurfaceTouched(int renderId, int touchId, int touchType, int pos) {
        onClick(this.camView);
    }

    /**
     * Only render index 0 is handled. Inside this method frameType means the parameter, and
     * this.frameType holds render_sec.
     */
    public final void onFrameData(int frameIndex, int frameType, byte[] frameData, int frameLen, int render_sec, byte[] itemValue, int rate, int vType) {
        boolean handleFrame = true;
        Message m;

        if (frameIndex != 0) {
            return;
        }
        this.frameType = render_sec;
        this.decodeState = 0;

        // rate and vType are used as the frame width and height; a size change with a known frame
        // height arms the time-ready step.
        if ((rate != this.videoWidth) || (vType != this.videoHeight)) {
            this.videoHeight = vType;
            this.videoWidth = rate;
            if (this.device.frameInfo.FrmH != 0) {
                this.onDeviceTimeReady(this.device.handle);
            }
        }

        if (frameData == null) {
            return;
        }

        if (this.frameType == 1)
        {
            // Decode and display JPEG image buffer.
            this.camView.drawJpeg(frameData);
            this.lastFrame = frameData;
            handleFrame = true;
         }
        else if ((frameData.length == 0) || ((itemValue != null) && (itemValue.length > 0)))
        {
            if (this.device != null) {
                this.device.bindRender(this.camView.renderer.renderId);
            }
            this.camView.clearFrame();
        }
        else if (frameData.length > 0)
        {
            if (nvcP2PComm.m_nDecodeMode == 2)
            {
                // In GL decode mode, a buffer with a zero in either of its first two bytes goes to
                // the decoder, and handleFrame then follows whether the renderer decoded it. Other
                // buffers are drawn as JPEG.
                if ((frameData[0] == 0) || (frameData[1] == 0))
                {
                    long l;
                    if (this.device != null) {
                        l = this.device.handle;
                    } else {
                        l = 0;
                    }
                    GLESMySurface glesCam=this.camView;
                    glesCam.frameWidth=videoWidth;
                    glesCam.frameHeight=videoHeight;
                    glesCam.decodeFrame(l, frameType, frameData);
                    handleFrame = this.camView.renderer.frameDecoded;
                }
                else
                 {
                    this.camView.drawJpeg(frameData);
                    handleFrame=true;
                 }
            }
            else
            {
                this.camView.drawJpeg(frameData);
                handleFrame=true;
             }
        }
        // Only handled frames are posted and counted toward the snapshot. At zero, the saved frame
        // is this frame's data, or the permission action gets it first when storage access is
        // missing.
        if(handleFrame) {
            m=Message.obtain();
            m.what= HandlerWhatValues.CAMERA_MSG_FRAME;
            m.arg1 = frameLen;
            m.arg2 = frameType;
            m.obj=null;
            this.handler.sendMessage(m);
            if(this.snapshotCountdown>0) {
                this.snapshotCountdown--;
                if(this.snapshotCountdown==0){
                    if (SDCardTool.checkStoragePermission(this) == 0)
                    {
                        PermissionsUtil.requestPermissions(this, new StoragePermissionAction(3, this, frameData),
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE");
                    }else{
                        saveFrame(frameData);
                    }
                }
            }

        }
    }

}
