/*
 * Shows an incoming doorbell call for one camera: its name and a still image, then live video once
 * frames arrive, with buttons to dismiss, accept, or take a voice call. onCreate finds the camera
 * from the cam_id extra and loads a still; onResume resets the call state and starts the live
 * stream; onVideoData renders each frame and posts message 1 to the shared handler while
 * bStateReady is false. The static instance points at the showing call from onCreate or onResume
 * until EndCall or onDestroy clears it. Accepting hands the camera to CamListActivity's live view,
 * and m_nCallCancel tells onStop whether to stop the stream.
 */
package cn.talrilix.ulooka;

import camera.CamDevice;
import camera.CamManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrilix.sdk.opengl.GLESMyCamView;
import cn.talrilix.sdk.tools.SDCardTool;

import com.zenvonia.p2pComm.P2PDataSleepModeCfg;
import com.zenvonia.p2pComm.nvcP2PComm;

import imaging.BitmapLoader;

public class DoorbellCall extends Activity implements View.OnClickListener {

    /**
     * Reset to 0 on every resume and by both accept buttons.
     */
    public int m_nModeID = 0;
    /**
     * False after each onResume; while it stays false, every playable frame posts message 1.
     */
    public boolean bStateReady = false;
    @BindView(R.id.lbCam) TextView m_lbCam = null;
    @BindView(R.id.imgDev) ImageView m_imgDev = null;

    @BindView(R.id.btnCallDis) ImageButton m_btnDis = null;
    @BindView(R.id.btnCallAccept)
    ImageButton m_btnOK = null;
    @BindView(R.id.btnVocCall) ImageButton m_btnVocCall = null;
    @BindView(R.id.liveVideoView) GLESMyCamView m_lbLiveImg = null;

    /**
     * 0 while ringing, 3 after accept, 2 after a voice call; only 0 lets onStop stop the live
     * stream, so a nonzero value leaves the stream running when the live screen opens.
     */
    public int m_nCallCancel = 0;

    public static DoorbellCall instance = null;

    /**
     * Size of the last frame seen; a frame of another size is copied to the view, e.g. the first
     * 640x480 frame after the initial 0x0.
     */
    public int m_lVideoWidth = 0;
    public int m_lVideoHeight = 0;

    /**
     * Bytes of the last frame given to updateLiveImg; the voice call saves them as a JPEG logo
     * when they are longer than 32 bytes.
     */
    public byte[] m_LiveData = null;

    public CamDevice m_Cam = null;

    // messages of this activity are handled by the shared handler class (kind 6)
    public final ActivityHandler handler = new ActivityHandler(6, this);

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_doorbell_call);
        ButterKnife.bind(this);

        // An id of 0 means no camera; the name label is then empty and both accept buttons end the
        // call just as dismiss does.
        int nResId = getIntent().getIntExtra("cam_id", 0);
        String sImgFile = getIntent().getStringExtra("img_file");
        if (nResId == 0) {
            m_Cam = null;
        }
        else {
            m_Cam = CamManager.getInstance().getCamById(nResId);
        }

        instance = this;
        if (m_Cam != null) {
            m_lbCam.setText(m_Cam.info.name);
            boolean bImgReady = false;
            // An image file from the intent wins; otherwise the call's own snapshot is used if it
            // has one.
            if (sImgFile == null && m_Cam.doorCall.hasSnapshot()) {
                sImgFile = m_Cam.doorCall.snapshotFile;
            }
            if (sImgFile != null) {
                Bitmap bm = BitmapLoader.loadBitmap(0, 0, sImgFile);
                if (bm != null) {
                    m_imgDev.setImageBitmap(bm);
                    bImgReady = true;
                }
            }

            // With no usable image, the camera is asked for one; onCallSnapshot puts such an image
            // on m_imgDev when its did matches.
            if (!bImgReady) {
                m_Cam.requestSnapshot();
            }
            P2PDataSleepModeCfg cfg = m_Cam.sleepModeCfg;
        }
        else {
            m_lbCam.setText("");
        }

        m_lbLiveImg.setRenderIndex(0);
        m_lbLiveImg.setBackGrdColor(Color.BLACK);

        m_btnDis.setOnClickListener(this);
        m_btnOK.setOnClickListener(this);
        m_btnVocCall.setOnClickListener(this);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        instance = null;
        m_LiveData = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        instance = this;
        // Each resume restarts from a ringing state: still image shown, live view hidden, no frame
        // kept, call not yet accepted.
        bStateReady = false;
        m_nModeID = 0;
        m_imgDev.setVisibility(View.VISIBLE);
        m_lbLiveImg.setVisibility(View.GONE);
        m_LiveData = null;
        m_nCallCancel = 0;

        if (m_Cam != null) {
            // Devices that are not HD H264 are flagged as SD for the renderer.
            m_lbLiveImg.sdDevice = !m_Cam.devType.ISHDH264Device();
            m_lbLiveImg.setShowRatio(0);

            // The call is marked active and the video size chosen before the live stream starts.
            m_Cam.setCallActive(true);
            setResolution();
            m_Cam.startLive(true, false);
        }

        if (instance != null){
            // Message 3 reaches the handler one second after each resume.
            Message message = Message.obtain();
            message.what = 3;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public final void onStart(){
        super.onStart();
    }

    @Override
    public final void onStop(){
        super.onStop();
        m_lbLiveImg.stopRender();
        // Rendering stops on every stop, but the stream only while a camera exists and the call is
        // still ringing (m_nCallCancel 0).
        if (m_nCallCancel == 0 && m_Cam != null) {
            m_Cam.stopLive(false);
        }
    }

    /**
     * bBtnClick false (dismiss, or accept without a camera) also dismisses the door call; the
     * accept paths pass true and leave it accepted.
     */
    public final void EndCall(boolean bBtnClick){
        if (m_Cam != null && !bBtnClick) {
            m_Cam.doorCall.dismiss();
        }
        instance = null;
        finish();
    }

    public final void setResolution(){
        if (m_Cam == null) return;
        // Quality 3; low-power cameras without camera sleep mode get 320x240, all others 640x480
        // in size mode 2.
        m_Cam.setVideoQuality(3);

        boolean bNoCamSleepMode = m_Cam.isLowPowerDevice() && !m_Cam.abilities.isSupportCamSleepMode();
        if (bNoCamSleepMode){
            m_Cam.setVideoSize(320, 240);
        }else{
            m_Cam.setVideoSizeMode(640, 480, 2);
        }
    }

    /**
     * Matches by did; device must be non-null.
     */
    public final boolean isSameCamera(CamDevice device){
        if (m_Cam == null) return false;
        boolean bRet = false;
        bRet = device.info.did.equals(m_Cam.info.did);
        return bRet;
    }

    public final void onVideoData(long ref, int pCookie, int nWidth, int nHeight, int nFormat, byte[] data, byte[] ext_buffer){
        if (m_Cam == null) return;
        CamDevice Cam = m_Cam;
        // Frames whose handle differs from this camera's are dropped.
        if (Cam.handle != ref) return;
        if (data != null){
            if (nWidth != m_lVideoWidth || nHeight != m_lVideoHeight) {

                m_lbLiveImg.videoWidth = nWidth;
                m_lbLiveImg.videoHeight = nHeight;

                m_lVideoWidth = nWidth;
                m_lVideoHeight = nHeight;
            }
            boolean bPlay;
            // Format 1 is shown directly; an empty buffer or a non-empty ext_buffer resets decoder
            // and renderer; format 2 under decode mode 2 is decoded in the view and counts as
            // played only once a frame is ready; any other frame is shown as is.
            if (nFormat == 1) {
                m_LiveData = data;
                m_lbLiveImg.updateLiveImg(data);
                bPlay = true;
            } else if (data.length == 0 || (ext_buffer != null && ext_buffer.length > 0)) {
                Cam.resetDecoder(m_lbLiveImg.render.decoderHandle);
                m_lbLiveImg.resetRender();
                bPlay = true;
            } else if (nvcP2PComm.m_nDecodeMode == 2 && nFormat == 2) {
                m_lbLiveImg.decodeFrame(ref, pCookie, data);
                bPlay = m_lbLiveImg.render.frameReady;
            } else {
                m_LiveData = data;
                m_lbLiveImg.updateLiveImg(data);
                bPlay = true;
            }

            // Posted for every playable frame until bStateReady turns true.
            if (bPlay && bStateReady == false) {
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    public final boolean onCallSnapshot(String sDid, String sImgFile) {
        if (m_Cam == null) return false;
        // Returns true for this camera's did even if the bitmap fails to load, and false for no
        // camera or another did.
        if (!m_Cam.info.did.equals(sDid)) return false;
        Bitmap bm = BitmapLoader.loadBitmap(0, 0, sImgFile);
        if (bm != null) {
            m_imgDev.setImageBitmap(bm);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCallAccept:
                m_nModeID = 0;
                if (m_Cam == null) {
                    EndCall(false);
                    break;
                }else{
                    m_Cam.doorCall.accepted = true;
                    m_nCallCancel = 3;
                    // If the live screen already plays this camera, the call just ends; otherwise
                    // that live view is closed and the list screen opens live on this camera.
                    CamLiveSmpActivity cl = CamLiveSmpActivity.instance;
                    if (cl != null){
                        CamDevice csCam = cl.liveCam;
                        // the live view is already playing this camera
                        if (csCam != null && csCam.info.id == m_Cam.info.id && csCam.isPlaying()) { EndCall(true); return; }
                        cl.closeLive();
                    }
                    CamListActivity cl1 = CamListActivity.instance;
                    if (cl1 != null) {
                        cl1.selectedCam = m_Cam;
                        // Accept opens live with (true, true), the voice call with (false, true).
                        cl1.openLive(true, true);
                    }
                }
                EndCall(true);
                return;
            case R.id.btnCallDis:
                EndCall(false);
                return;
            case R.id.btnVocCall:
                m_nModeID = 0;
                if (m_Cam == null) {
                    EndCall(false);
                    break;
                }else{
                    m_Cam.doorCall.accepted = true;
                    m_nCallCancel = 2;
                    // A logo snapshot is saved only once frames have played.
                    if (bStateReady)
                    {
                        SDCardTool sdt = new SDCardTool(DoorbellCall.this);
                        if (SDCardTool.isAvailable() && m_Cam != null) {
                            String sLiveImg = SDCardTool.getCamLogoPath(m_Cam.info.did);

                            boolean bSnapOk = false;
                            if (m_Cam != null) {
                                byte[] jpeg_btyes = m_LiveData;
                                // Snapshot source order: the kept frame when over 32 bytes, else
                                // the camera's own snapshot unless decode mode is 2, else the GL
                                // view once no frames are pending.
                                if (jpeg_btyes != null && jpeg_btyes.length > 32) {
                                    bSnapOk = sdt.saveJpegFile(sLiveImg, jpeg_btyes, jpeg_btyes.length,
                                            null, true, m_Cam.info.did);
                                }
                                else if (nvcP2PComm.m_nDecodeMode != 2) {
                                    bSnapOk = m_Cam.snapshotToFile(sLiveImg);
                                }
                                else if (m_lbLiveImg.pendingFrames() <= 0) {
                                    bSnapOk = m_lbLiveImg.snapshot(sLiveImg);
                                }
                            }

                            // The logo is updated and the list notified with 2000 only when a file
                            // was saved.
                            if (bSnapOk) {
                                Log.d("GLESSnapshotMaker", "m_Cam.UpdateCameraLogo");
                                m_Cam.updateCameraLogo(sLiveImg);
                                if (CamListActivity.instance != null)
                                    CamListActivity.instance.notifyCamUpdate(2000, m_Cam);
                            }
                        }
                    }
                    CamLiveSmpActivity cl = CamLiveSmpActivity.instance;
                    if (cl != null){
                        CamDevice csCam = cl.liveCam;
                        // the live view is already playing this camera
                        if (csCam != null && csCam.info.id == m_Cam.info.id && csCam.isPlaying()) return;
                        cl.closeLive();
                    }
                    CamListActivity cl1 = CamListActivity.instance;
                    if (cl1 != null) {
                        cl1.selectedCam = m_Cam;
                        cl1.openLive(false, true);
                    }
                }
                EndCall(true);
                return;
            default:
                return;
        }
    }
}
