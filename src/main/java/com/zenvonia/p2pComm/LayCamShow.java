/*
 * Shows one camera tile in a camera grid: a still ImageView with the camera's last image, a GL
 * surface that renders live video, and add/play, info and speaker buttons. Callers pick a camera
 * with LoadP2PCamera, start streaming with PlayP2PCamera and stop it with StopCurrentCamPlay,
 * which saves the last frame as the camera's image file. Frame callbacks (OnRecvVideoData) post
 * messages to m_MsgHandler, which swaps the still image for the live surface, hides the progress
 * bar and runs delayed speaker and image refreshes. Taps go out through the OnLayCamShowEvent
 * listener, and m_bLiveRun decides whether incoming frames are accepted.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.CamListActivity;
import cn.talrilix.ulooka.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class LayCamShow  extends FrameLayout implements View.OnClickListener, GLESMyCamView.OnCamZoomEvent {

    /**
     * Callbacks raised to the owner for taps and speaker changes on this tile; the calls here
     * ignore the returned booleans.
     */
    public interface OnLayCamShowEvent {
        boolean OnCamSelectClick(LayCamShow showview );
        boolean OnCamShow_BtnAddClick(LayCamShow showview );
        boolean OnCamShow_InforClick(LayCamShow showview );
        boolean OnCamLiveDoubleClick(LayCamShow showview);
        boolean OnCamSpeakerChanged(LayCamShow showview,boolean bOpen);
    }
    private static final String TAG = "LayCamShow";
    /**
     * Gates the database record and toast on the surface/library snapshot path of
     * SaveCurrentCamImage; the stored-frame path does not check it.
     */
    private static final boolean INFO = true;
    /**
     * Last frame bytes kept by the frame callbacks; SaveCurrentCamImage writes them directly when
     * longer than 32 bytes, and LoadP2PCamera clears them.
     */
    private byte[] m_pVideoFrame = null;
    /**
     * Last video size passed to the surface; a frame with a different width or height triggers
     * updateVideoSize.
     */
    int m_nBmpH = 0;
    int m_nBmpW = 0;
    int m_nFrameType = 0;
    /**
     * Time in ms of the last single tap on the live area, or 0 when none is pending; a second tap
     * within 200 ms counts as a double tap.
     */
    long m_nLiveDublClickTkt=0;
    /**
     * True while the still image is shown and the live surface hidden; SetLiveImageshow keeps the
     * two views' visibility opposite.
     */
    boolean m_bLiveImgShow = true;

    /**
     * Receives tap events; onClick does nothing while this is null.
     */
    public  OnLayCamShowEvent CallCamShowEvent=null;

    public FrameLayout m_layBg;
    public ImageView m_imgLive;
    public GLESMyCamView m_surfaceLive;
    public ProgressBar m_progBar;

    public ImageView m_btnInfor;
    public ImageView m_btnAdd;
    private ImageView m_btnVoc;

    /**
     * Camera shown by this tile, looked up by UID in LoadP2PCamera; null means an empty slot.
     */
    public P2PCam m_Cam=null;
    /**
     * Set when live play starts; while false, both OnRecvVideoData overloads reject frames.
     */
    public boolean m_bLiveRun = false;
    public int m_nCamIndex = 0;

    boolean m_bShowProgBar = false;
    private SDCardTool m_sdCard;
    /**
     * Inflates the layout, routes all three buttons and both live views to onClick, then sets up
     * the initial state through LoadP2PCamera.
     */
    public LayCamShow(Context context, AttributeSet attrs ){
        super(context,attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lay_cam_show, this);
        m_sdCard = new SDCardTool(getContext());
        m_layBg=(FrameLayout)findViewById(R.id.layShowBG);
        m_imgLive=(ImageView)findViewById(R.id.imgLive);
        m_surfaceLive =(GLESMyCamView)findViewById(R.id.surfaceLive);
        m_progBar=(ProgressBar)findViewById(R.id.progBar);

        m_btnInfor=(ImageView)findViewById(R.id.imgBtnInfor);
        m_btnAdd=(ImageView)findViewById(R.id.imgBtnAdd);
        m_btnVoc=(ImageView)findViewById(R.id.imgBtnVoc);
        m_btnAdd.setOnClickListener(this);
        m_btnVoc.setOnClickListener(this);
        m_btnInfor.setOnClickListener(this);
        m_imgLive.setOnClickListener(this);
        m_surfaceLive.setOnClickListener(this);
        if(m_Cam!=null){
            m_Cam.readDevIPInfor();
            if(!m_Cam.m_devIPInfor.isSupportCamFunMic()){
                m_btnVoc.setVisibility(GONE);
            }
        }

        // Pinch zoom is disabled on the tile surface, and its zoom and touch callbacks come back
        // to this view.
        m_surfaceLive.ResetVideo();
        m_surfaceLive.SetEnabledScale(false);
        m_surfaceLive.onCamViewEventDo=this;

        StopLoading();

        // Loading the empty UID runs through LoadP2PCamera, so RefreshCameraStatus sets the button
        // and view states for whatever camera the manager returns for it.
        LoadP2PCamera("");
    }


    void StartLoading(){
        m_progBar.setVisibility(VISIBLE);
        m_bShowProgBar = true;
    }
    void StopLoading(){
        m_progBar.setVisibility(GONE);
        m_bShowProgBar =false;
    }

    public void SetupCamLayIndex(int nIndex)
    {
        // The surface render index is one above the tile index, e.g. tile 0 renders with index 1;
        // PlayP2PCamera binds the camera's YUV output to this index.
        this.m_nCamIndex =nIndex;
        m_surfaceLive.setRenderIndex(nIndex+1);
    }

    void ShowMsg(String strMsg ){
        Toast toast = Toast.makeText(getContext().getApplicationContext(), strMsg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Saves a snapshot to strFileName and returns whether it was written. A stored frame longer
     * than 32 bytes is written as is; otherwise the snapshot comes from the GL surface under
     * hardware decoding, or from the P2P library. With bSaveInor, a successful save is also
     * recorded as a JPG media entry and reported by a toast.
     */
    boolean SaveCurrentCamImage(String strFileName,boolean bSaveInor ){
        if(this.m_pVideoFrame!=null && m_pVideoFrame.length>32){
            if(bSaveInor){
                // Starts with the localized success text; the buffer is passed to
                // SaveByteArrayFile and whatever it then holds is shown in the toast.
                StringBuffer strErr = new StringBuffer(256);
                strErr.append(getResources().getString(R.string.strinfo_SnapshotSave));
                if(m_sdCard.SaveByteArrayFile(strFileName, m_pVideoFrame, m_pVideoFrame.length, strErr, true, m_Cam.GetUID())) {
                    BeanMediaRec mediaRec = new BeanMediaRec();
                    mediaRec.SetupNewImageSnapshotJPG(strFileName, m_Cam.getCamInfor());
                    DBCamStore.getInstance(getContext()).NewCamMediaRecord(mediaRec);
                    ShowMsg(strErr.toString());
                    return true;
                }else{
                    return false;
                }
            }
            else
                return m_sdCard.SaveByteArrayFile(strFileName, m_pVideoFrame, m_pVideoFrame.length,null, true, this.m_Cam.GetUID());
        }
        if(m_Cam !=null ){
            boolean bOkSave = false;
            // Under hardware decoding the snapshot is taken from the surface, and 2500 ms later
            // MSG_REFRESH_LASTIMG makes UpdateCamImgDelay reload the camera image into the still
            // view.
            if(nvcP2PComm.isH264HWdecoder()){
                bOkSave = m_surfaceLive.SaveCurrentSnapeshot(strFileName);
                Message msgDelay = Message.obtain();
                msgDelay.what = MSG_REFRESH_LASTIMG;
                m_MsgHandler.sendMessageDelayed(msgDelay,2500);
            }else
                bOkSave = m_Cam.SaveCurrentP2PLibLiveSnapshot(strFileName);
            if(bSaveInor &&  bOkSave){
                BeanMediaRec mediaRec = new BeanMediaRec();
                mediaRec.SetupNewImageSnapshotJPG(strFileName,m_Cam.getCamInfor());
                if(INFO) {
                    DBCamStore.getInstance(getContext()).NewCamMediaRecord(mediaRec);
                    String strMsg = getResources().getString(R.string.strinfo_SnapshotSave);
                    ShowMsg(strMsg);
                }
            }
            return bOkSave;
        }else {
            return false;
        }
    }

    public static final int MSG_VIDEO_DATA = 1;
    public static final int MSG_AUDIO_DATA = 2;
    public static final int MSG_TIMER = 3;
    public static final int MSG_CLKEVENT = 4;
    public static final int MSG_VIDEO_STARTLIVE = 5;
    public static final int MSG_REFRESH_LASTIMG=6;
    private static final int MSG_AUDIO_CTL = 7;

    /**
     * Built without a Looper argument, so messages run on the thread that creates the view; frame
     * callbacks use it to hand view changes to that thread.
     */
    private Handler m_MsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_VIDEO_DATA:
                              ProcessVideoMsg(msg);
                        break;
                    case MSG_CLKEVENT:
                        DoClickEventChk();
                        break;
                    case MSG_VIDEO_STARTLIVE:
                        SetLiveImageshow(false);
                        break;
                    case MSG_REFRESH_LASTIMG:
                        UpdateCamImgDelay();
                        break;
                    case MSG_AUDIO_CTL:
                        CamLiveSpeaker_MsgDo(msg.arg1);
                        break;
                }
        }
    };

    /**
     * Reloads the camera image into the still view, shows it in place of the live surface and asks
     * the list activity, when one exists, to refresh device status; with no camera it only blanks
     * the image.
     */
    void UpdateCamImgDelay(){
        if(m_Cam==null){
            this.m_imgLive.setImageBitmap(null);
            SetLiveImageshow(true);
            return;
        }

        m_Cam.RefreshCameraLogo();
        m_imgLive.setImageBitmap(m_Cam.GetCameraLogo());
        SetLiveImageshow(true);
        CamListActivity mainAct = CamListActivity.getInstance();
        if(mainAct!=null){
            mainAct.PostUpdateDevStatusMsg();
        }
        SetLiveImageshow(true);
    }

    /**
     * Stops streaming and recording and, if storage is ready, saves the last frame to the camera's
     * image file. Returns early when neither the camera nor this tile is live.
     */
    public void StopCurrentCamPlay(){
        if(m_Cam==null )
            return;
        if(!m_Cam.ISLiveMedia() && !this.m_bLiveRun)
            return;

            StopLoading();
            m_bLiveRun = false;
            m_btnVoc.setImageResource(R.drawable.tool_voc0);
            m_Cam.StopAllMediaData(true);
            m_Cam.StopRecord();
            if(m_sdCard.SDCardOK() && m_Cam!=null ){
                String  strFileName = m_sdCard.GetCameraImageFilePath(m_Cam.GetUID());
                // Under hardware decoding the image update is left to the delayed
                // MSG_REFRESH_LASTIMG that SaveCurrentCamImage schedules; otherwise the saved file
                // becomes the camera image right away.
                if(SaveCurrentCamImage(strFileName,false) && !nvcP2PComm.isH264HWdecoder() ){
                    m_Cam.UpdateCameraLogo(strFileName);
                    CamListActivity mainAct = CamListActivity.getInstance();
                    if(mainAct!=null){
                        mainAct.PostUpdateDevStatusMsg();
                    }
                    m_imgLive.setImageBitmap(m_Cam.GetCameraLogo());
                    SetLiveImageshow(true);
                }
            }
            m_surfaceLive.StopPlay();
            System.gc();
    }

    /**
     * Starts live video; returns true if already live or started, false if there is no camera, it
     * is not online, the connection fails or the media request fails. The offline case is always
     * toasted; the other failures only with bSingleLive.
     */
    public boolean PlayP2PCamera(boolean bSingleLive,boolean bVoice){
        if(m_Cam==null )
            return false;
        if(m_Cam.ISLiveMedia() )
            return true;

        if(m_Cam.ISDeviceOffline()){
            ShowMsg(m_Cam.getCamStatusMsg());
            return false;
        }

        if(!m_Cam.ISDeviceOnline()){
            if(bSingleLive){
                ShowMsg(m_Cam.getCamStatusMsg());
            }
            return false;
        }

        // Only picks the speaker icon here; the media request below passes false for the flag that
        // CamLiveSpeaker_MsgDo uses to open audio.
        int bSound =0;
        if(m_Cam.ISSpeakerOpened() || bVoice)
            bSound = 1;

        StartLoading();
        // Binds the camera's YUV output to this tile's render index (see SetupCamLayIndex).
        m_Cam.BindYUVDataRender(this.m_surfaceLive.GetRenderIndex());
        // A result below 1 means no connection; one retry is made before closing the connection
        // and giving up.
        if (m_Cam.CheckAndRequRelayConnect() < 1) {
            //Time out, try once
            if (m_Cam.CheckAndRequRelayConnect() < 1) {
                if (bSingleLive)
                    ShowMsg(getResources().getString(R.string.stralm_network_timeout));
                m_Cam.closeDeviceConnection();
                StopLoading();
                return false;
            }
        }
        m_surfaceLive.ResetVideo();
        if (!m_Cam.RequLiveData(true, false)) {
            if (bSingleLive)
                ShowMsg(getResources().getString(R.string.stralm_RequMediaErr));
            m_Cam.closeDeviceConnection();
            StopLoading();
            return false;
        }
        if(bSound!=0){
            m_btnVoc.setImageResource(R.drawable.tool_voc1);
        }else{
            m_btnVoc.setImageResource(R.drawable.tool_voc0);
        }

        // Setting m_bLiveRun lets OnRecvVideoData accept frames; the play button stays hidden
        // while live.
        m_bLiveRun = true;
        m_btnAdd.setVisibility(GONE);
        return true;
    }

    /**
     * Syncs buttons and views with m_Cam: an empty slot shows only the add button; a camera shows
     * play unless already live, info, and the speaker only if the device reports mic support.
     */
    public void RefreshCameraStatus()
    {
        m_imgLive.setBackgroundColor(-1);
        if(this.m_Cam==null){
            m_imgLive.setImageBitmap(null);
            m_imgLive.setScaleType(ImageView.ScaleType.FIT_CENTER);
            m_surfaceLive.ResetVideo();
            m_surfaceLive.invalidate();

            m_btnAdd.setImageResource(R.drawable.btn_add_w);
            m_btnAdd.setVisibility(VISIBLE);

            m_btnInfor.setVisibility(GONE);
            m_btnVoc.setVisibility(GONE);

            // Forcing the flag to false lets the following SetLiveImageshow(true) pass its
            // no-change check and actually show the still image.
            m_bLiveImgShow = false;
            SetLiveImageshow(true);
        }else {
            // Live state is read from the camera, so a tile reloaded onto a streaming camera keeps
            // accepting frames.
            m_bLiveRun = m_Cam.ISLiveMedia();
            m_imgLive.setImageBitmap(m_Cam.GetCameraLogo());
            if(!m_bLiveRun){
                this.m_bLiveImgShow = false;
                SetLiveImageshow(true);
            }

            m_btnAdd.setImageResource(R.drawable.btn_play_w);
            if(!m_bLiveRun) {
                m_btnAdd.setVisibility(VISIBLE);
            }else{
                m_btnAdd.setVisibility(GONE);
            }
            m_btnInfor.setVisibility(VISIBLE);

            if(this.m_Cam!=null ){
                if(!m_Cam.m_devIPInfor.isSupportCamFunMic() ){
                    m_btnVoc.setVisibility(GONE);
                }else {
                     m_btnVoc.setVisibility(VISIBLE);
                }
            }

        }
    }


    public void HideCameraInforBtn(){
        this.m_btnInfor.setVisibility(GONE);
    }

    /**
     * Pausing clears m_bLiveRun only with the software decoder, so under hardware decoding frames
     * keep being accepted; resuming requires a live camera.
     */
    public void SetPlayPause(boolean bPlay){

        if(bPlay &&( m_Cam==null || !m_Cam.ISLiveMedia()))
            return;

        if(!nvcP2PComm.isH264HWdecoder()){
            m_bLiveRun = bPlay;
        }else if(bPlay){
            m_bLiveRun = bPlay;
        }
    }

    /**
     * Switches the tile to the camera with strUID; returns at once if that camera is already
     * loaded (case-insensitive), otherwise stops current play, drops the stored frame and
     * refreshes the UI. Always returns true.
     */
    public boolean LoadP2PCamera(String strUID){
        if(m_Cam!=null) {
            if(m_Cam.GetUID().equalsIgnoreCase(strUID))
                return true;
        }
        StopCurrentCamPlay();
        m_pVideoFrame = null;
        m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamUID(strUID);
        if(m_Cam!=null) {
            m_Cam.readDevIPInfor();
        }
        RefreshCameraStatus();
        return true;
    }


    @Override
    public void onClick(View v){
        if(CallCamShowEvent!=null){
          if(v==m_btnAdd){
              CallCamShowEvent.OnCamShow_BtnAddClick(this);
          }else if(v==m_btnInfor){
              CallCamShowEvent.OnCamShow_InforClick(this);
          }

          else if(v==m_imgLive || v==m_surfaceLive ){
              // Example: taps at 1000 ms and 1150 ms give a select then a double-click, and the
              // timer resets to 0 so a third tap selects again.
              if(System.currentTimeMillis() -  m_nLiveDublClickTkt < 200){
                  m_nLiveDublClickTkt=0;
                  CallCamShowEvent.OnCamLiveDoubleClick(this);
              }else {
                  m_nLiveDublClickTkt = System.currentTimeMillis();
                  CallCamShowEvent.OnCamSelectClick(this);
              }
          }else if(v==m_btnVoc){
              // The speaker button flips the camera's current speaker state, and only for an
              // online camera.
              if(m_Cam==null||!m_Cam.ISDeviceOnline()){
                  return;
              }
              if(m_Cam.ISSpeakerOpened()) {
                  camliveSpeaker(false);
              }else{
                  camliveSpeaker(true);
              }
          }
        }
    }

    /**
     * Updates the icon at once and defers the audio request by 20 ms via MSG_AUDIO_CTL, carrying 1
     * to open or 0 to close in arg1.
     */
    private void camliveSpeaker(boolean bOpen ){
        if(m_Cam==null||!m_Cam.ISDeviceOnline()){
            return;
        }
        m_btnVoc.setImageResource(bOpen ? R.drawable.tool_voc1:R.drawable.tool_voc0);
        Message msgTimer = Message.obtain();
        msgTimer.what = MSG_AUDIO_CTL;
        msgTimer.arg1 = bOpen ? 1:0;
        m_MsgHandler.sendMessageDelayed(msgTimer,20);
        Message msg = Message.obtain();
    }

    /**
     * Re-requests live data with audio on or off; only opening is reported to the listener.
     */
    private void CamLiveSpeaker_MsgDo(int nTag){
        boolean bOpen= nTag ==1 ;
        this.m_Cam.RequLiveData(true, bOpen);
        if(bOpen) {
            m_btnVoc.setImageResource(R.drawable.tool_voc1);
            if(this.CallCamShowEvent!=null){
                CallCamShowEvent.OnCamSpeakerChanged(this,bOpen);
            }
        }else {
            m_btnVoc.setImageResource(R.drawable.tool_voc0);
        }
    }


    /**
     * Turns a pending single tap into a select event and clears it; CallCamShowEvent must be
     * non-null whenever a tap is pending.
     */
    public void DoClickEventChk(){
        if(m_nLiveDublClickTkt!=0){
            m_nLiveDublClickTkt=0;
            CallCamShowEvent.OnCamSelectClick(this);
        }
    }

    public void doSelected( boolean bSel ){
        if(bSel){
            m_layBg.setBackgroundResource(R.color.clr_4view_sel);
        }else{
            m_layBg.setBackgroundResource(R.color.clr_tabbg);
        }
    }

    /**
     * Decodes image bytes at full size; returns null when decoding fails or throws, and always
     * closes the stream.
     */
    Bitmap decodeBitmapImg(byte[] mImgData ) {
        Bitmap mBitmap = null;
        InputStream is = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inInputShareable = true;
            options.inPurgeable = true;

            is = new ByteArrayInputStream(mImgData);
            SoftReference<Bitmap> mSoft = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, options));
            mBitmap = mSoft.get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                    is=null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mBitmap;
    }

    /**
     * Runs on the handler: every call hides the progress bar, and frame bytes are stored only
     * while live and when arg1 or arg2 is nonzero.
     */
    public void ProcessVideoMsg(Message msg){
        StopLoading();

        if(!this.m_bLiveRun) return;

        if(msg.arg1 ==0 && msg.arg2==0 ) return;
        m_pVideoFrame = (byte[])msg.obj;
    }

    /**
     * Accepts a frame only while live and for the camera's current session handle; buffers of 0 or
     * 1 byte are acknowledged without drawing. A new size resizes the surface, and while the still
     * image shows, the handler is asked to switch to live view.
     */
    public boolean OnRecvVideoData(int nSession,
                                   int nChannel,
                                   int pTimestamp,
                                   int nWidth,
                                   int nHeight,
                                   int nType,
                                   byte[] pBuf,
                                   int nFlag )
    {
        if(!this.m_bLiveRun || m_Cam==null )
            return false;
        if(m_Cam.getCameraP2PHandle()!=nSession)
            return false;
        m_nFrameType = nType;
        if(pBuf.length<=1)
            return true;
        m_pVideoFrame = pBuf;
        if(nWidth!=this.m_nBmpW ||nHeight!=this.m_nBmpH){
            m_surfaceLive.updateVideoSize(nWidth,nHeight);
            m_nBmpW = nWidth;
            m_nBmpH = nHeight;
        }
        // m_bLiveImgShow changes only on the handler, so several STARTLIVE messages may queue
        // before the first runs; SetLiveImageshow ignores the repeats.
        if(this.m_bLiveImgShow){
            Message msg = Message.obtain();
            msg.what = MSG_VIDEO_STARTLIVE;
            msg.arg1 = nWidth;
            msg.arg2 = nHeight;
            msg.obj = null;
            this.m_MsgHandler.sendMessage(msg);
        }
        m_surfaceLive.updateImageShow(pBuf);
       return true;
    }

    /**
     * Shows either the still image or the live surface, never both; a call with the current state
     * does nothing.
     */
    void SetLiveImageshow(boolean bLiveImage ){
        if(m_bLiveImgShow==bLiveImage)
            return;
        m_bLiveImgShow = bLiveImage;
        this.m_imgLive.setVisibility(bLiveImage? VISIBLE:GONE);
        this.m_surfaceLive.setVisibility(m_bLiveImgShow? GONE:VISIBLE);
    }

    /**
     * Same session and size checks as the int overload, but a null buffer is acknowledged without
     * drawing.
     */
    public boolean OnRecvVideoData(long nSession,
                                   int nChannel,
                                   int nFrameTag,
                                   int nWidth,
                                   int nHeight,
                                   int nType,
                                   byte[] pBuf,
                                   int nFlag,
                                   byte[] pExtradata,
                                   byte[] pInfor )
    {
        if(!this.m_bLiveRun || m_Cam==null )
            return false;
        if(m_Cam.getCameraP2PHandle()!=nSession)
            return false;
        m_nFrameType = nType;
        if(pBuf==null )
            return true;
        if(nWidth!=this.m_nBmpW ||nHeight!=this.m_nBmpH){
            m_surfaceLive.updateVideoSize(nWidth,nHeight);
            m_nBmpW = nWidth;
            m_nBmpH = nHeight;
        }
        if(this.m_bLiveImgShow){
            Message msg = Message.obtain();
            msg.what = MSG_VIDEO_STARTLIVE;
            msg.arg1 = nWidth;
            msg.arg2 = nHeight;
            msg.obj = null;
            this.m_MsgHandler.sendMessage(msg);
        }

        boolean bShowImg=true;
        // Type 1 frames are stored and drawn as images; other frames with empty data or with
        // extradata refresh the surface and rebind the render, and non-empty ones go to the H264
        // hardware path.
        if(m_nFrameType==1){
            m_pVideoFrame = pBuf;
            m_surfaceLive.updateImageShow(pBuf);
        }else {
            if(pBuf.length==0 || (pExtradata!=null && pExtradata.length>0) ) {
                m_surfaceLive.RefreshFrame();
                m_Cam.BindYUVDataRender(this.m_surfaceLive.GetRenderIndex());
            }
            else if(pBuf!=null  && pBuf.length>0  && nvcP2PComm.isH264HWdecoder()) { // hardware H264 decoding
                m_surfaceLive.updateH264ImageShow(pBuf,nFrameTag,nSession);
                // Under the H264 hardware path, whether the surface reports usable frame data
                // decides if the loading bar may be hidden.
                bShowImg = m_surfaceLive.isFrameDataOK();
            }
        }
        // Posts an empty MSG_VIDEO_DATA; with arg1 and arg2 at 0, ProcessVideoMsg only hides the
        // progress bar.
        if( m_bShowProgBar && bShowImg){
            Message msg = Message.obtain();
            msg.what = MSG_VIDEO_DATA;
            msg.arg1 = 0;
            msg.arg2 = 0 ;
            msg.obj = null;
            this.m_MsgHandler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public boolean onCamVideoPlayTouch(int nMotionCount,int nPos) {
        return false;
    }

    @Override
    public boolean onCamZoomFling(int nDirection,int nVx,int nVy,int nStep) {
        // A fling on the surface is treated as a tap on it, so it goes through the select and
        // double-tap logic.
        onClick(this.m_surfaceLive);
        return false;
    }

    @Override
    public boolean onLiveDoubleClick() {
         return true;
    }

    public long GetCameraHandle(){
        // Returns 0 when no camera is loaded.
        if(m_Cam==null)
            return 0;
        return m_Cam.getCameraP2PHandle();
    }
}
