/*
 * Incoming doorbell call screen. It shows the camera name and a snapshot, and starts a call-mode
 * live stream drawn into a GLESMyCamView. Dismiss ends the call. Accept (callState 3) and voice
 * call (callState 2) mark the call answered, close a CamLiveSmpActivity that is not already
 * streaming this camera, and ask CamListActivity to open live view. The static field current
 * points at the showing instance; closeCall clears it and onDestroy nulls it. onStop stops the
 * stream only when the call was never answered.
 */
package cn.talrilix.ulooka;

import cam.CamDevice;
import cam.CamManager;

import android.app.Activity;
import android.graphics.Bitmap;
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

import com.zenvonia.p2pComm.nvcP2PComm;

import handler.ActivityHandler;

import core.BitmapLoader;

public class CamDoorBell extends Activity implements View.OnClickListener{

    @BindView(R.id.btnCallDis)
    ImageButton m_btnDis;
    @BindView(R.id.btnCallAccept)
    ImageButton m_btnOK;
    @BindView(R.id.btnVocCall)
    ImageButton m_btnVocCall;

    @BindView(R.id.lbCam)
    TextView m_lbCam;
    @BindView(R.id.imgDev)
    ImageView m_imgDev;

    @BindView(R.id.liveImgView)
    GLESMyCamView m_lbLiveImg;

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.btnCallDis: {
                closeCall();
                break;
            }
            case R.id.btnCallAccept: {
                // Without a camera there is nothing to answer, so the call screen just closes.
                retryCount = 0;
                if ( camera == null ) {
                    closeCall();
                    return;
                }
                camera.callInfo.answered=true;
                // Marks the call as accepted with video, so onStop no longer stops the stream.
                callState = 3;
                CamLiveSmpActivity live = CamLiveSmpActivity.instance;
                if ( live != null ) {
                    CamDevice cam2 = live.camera;
                    // If the live screen already streams this camera, the switch ends here,
                    // without opening live view or calling closeCall. A live screen on another
                    // camera is closed first.
                    if ( cam2 != null && cam2.info.id == camera.info.id && cam2.isLive() ) {
                        Log.d("P2PCam", "Doorbell call camera is Liveing");
                        break;
                    }
                    else {
                        live.closeLive();
                    }
                }
                CamListActivity cl = CamListActivity.instance;
                if ( cl != null ) {
                    cl.callCamera = camera;
                    // The first argument is true for accept and false for voice call; the second
                    // is true in both.
                    cl.openLive(true, true);
                }
                closeCall();
                break;
            }
            case R.id.btnVocCall: {
                retryCount = 0;
                if ( camera == null ) {
                    closeCall();
                    return;
                }
                camera.callInfo.answered=true;
                callState = 2;
                // Before switching, a voice call saves the current frame as the camera's logo when
                // frames were shown and storage is available. Decode mode 2 takes it from the GL
                // view, but only when no snapshot is pending. Other modes ask the camera.
                if ( liveStarted ) {
                    SDCardTool sdt = new SDCardTool(this);
                    if ( SDCardTool.isAvailable() ) {
                        String sFileName = null;
                        if ( camera != null ) {
                            String sDirName = SDCardTool.getSnapshotFile(camera.info.uid);
                            sFileName = sDirName;
                        }

                        boolean bOk = false;
                        if ( camera != null ) {
                            if ( nvcP2PComm.m_nDecodeMode != 2 ) {
                                if ( camera != null )
                                    bOk = camera.saveSnapshot(sFileName);
                            }
                            else if ( m_lbLiveImg.getPendingSnapshots()<=0 ) {
                                bOk = m_lbLiveImg.saveSnapshot(sFileName);
                            }
                        }

                        if ( bOk ) {
                            Log.d("GLESSnapshotMaker", "m_Cam.UpdateCameraLogo");
                            camera.updateCameraLogo(sFileName);
                            CamListActivity cl = CamListActivity.instance;
                            if ( cl != null ) {
                                // On a saved snapshot the list refreshes this camera with the
                                // argument 2000.
                                cl.refreshCamera(2000, camera);
                            }
                        }
                    }
                }
                CamLiveSmpActivity live = CamLiveSmpActivity.instance;
                if ( live != null ) {
                    CamDevice cam2 = live.camera;
                    if ( cam2 != null && cam2.info.id == camera.info.id && cam2.isLive() ) {
                        Log.d("P2PCam", "Doorbell call camera is Liveing");
                        break;
                    }
                    else {
                        live.closeLive();
                    }
                }
                CamListActivity cl = CamListActivity.instance;
                if ( cl != null ) {
                    cl.callCamera = camera;
                    cl.openLive(false, true);
                }
                closeCall();
                break;
            }
        }
    }

    /**
     * Ends the call: resets callInfo, clears the static current and finishes.
     */
    public final void closeCall() {
        CamDevice camera2 = camera;
        if ( camera2 != null )
            camera2.callInfo.reset();
        current = null;
        finish();
    }

    /**
     * Runs at most once per resume, because liveStarted stays true until onResume resets it. It
     * needs both a camera and a current instance, then swaps the still image for the live view.
     */
    public final void switchToLiveView() {
        if ( !liveStarted && camera != null && current != null ) {
            liveStarted = true;
            m_imgDev.setVisibility(View.GONE);
            m_lbLiveImg.setVisibility(View.VISIBLE);
        }
    }

    public CamDevice camera;
    /**
     * 0 means unanswered, 2 voice call, 3 accepted with video.
     */
    public int callState = 0;
    public boolean liveStarted = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on and full screen while the call rings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cam_door_bell);

        ButterKnife.bind( this );

        // cam_id 0 means no camera: the name is blank and no stream starts.
        int nCamID = getIntent().getIntExtra("cam_id", 0);
        String sImgFile = getIntent().getStringExtra("img_file");
        if ( nCamID == 0 ) {
            camera = null;
        }
        else {
            camera = CamManager.getInstance().getCamera(nCamID);
        }

        current = this;

        if ( camera != null ) {
            m_lbCam.setText(camera.info.name);

            // Image source order: the img_file extra, then the call's stored image. If there is no
            // file or it fails to decode, a fresh snapshot is requested.
            if ( sImgFile == null ) {
                if ( camera.callInfo.hasImage() )
                    sImgFile = camera.callInfo.imageFile;
            }
            boolean bReDownld = true;
            if ( sImgFile != null ){
                Bitmap bmd = BitmapLoader.loadBitmap(0, 0, sImgFile);
                if ( bmd != null ) {
                    m_imgDev.setImageBitmap(bmd);
                    bReDownld = false;
                }
            }
            if ( bReDownld ) {
                camera.requestSnapshot();
            }
        }
        else
            m_lbCam.setText("");

        m_lbLiveImg.setRenderIndex(0);
        // 0xFF000000 is opaque black in ARGB.
        m_lbLiveImg.setBackGrdColor(0xFF000000);

        m_btnDis.setOnClickListener(this);
        m_btnOK.setOnClickListener(this);
        m_btnVocCall.setOnClickListener(this);
    }
    @Override
    public final void onStart() {
        super.onStart();
    }

    public final ActivityHandler msgHandler = new ActivityHandler(this, 24);

    @Override
    public final void onResume() {
        super.onResume();

        // Every resume returns to the ringing state: still image shown, live view hidden, call
        // unanswered.
        current = this;

        liveStarted = false;
        callState = 0;
        m_imgDev.setVisibility(View.VISIBLE);
        m_lbLiveImg.setVisibility(View.GONE);

        retryCount = 0;
        if ( camera != null ) {

            // The snapshot size is 320x240 when the camera uses a small snapshot, else 640x480.
            if ( camera.useSmallSnapshot() ) {
                camera.setSnapshotSize(320, 240);
            }
            else {
                camera.setSnapshotSize(640, 480);
            }

            // sdMode is true for devices that are not HD H264.
            m_lbLiveImg.sdMode = !camera.device.ISHDH264Device();
            m_lbLiveImg.startRender(0);

            camera.setCallMode(true);
            camera.startLive(true, false);
        }
        if ( current != null ) {
            Message msg = Message.obtain();
            msg.what = MSG_WAITCALL;
            // MSG_WAITCALL is handled by msgHandler one second after each resume.
            msgHandler.sendMessageDelayed(msg, 1000);
        }
    }
    @Override
    public final void onStop() {
        super.onStop();

        // Rendering stops whenever the screen is hidden. The stream itself is kept for an answered
        // call so the live screen can take it over.
        m_lbLiveImg.stopRender();

        if ( callState == 0 ) {
            if ( camera != null ) {
                camera.stopLive(false);
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        current = null;
    }

    private final static int MSG_WAITCALL = 3;
    public int retryCount = 0;
    /**
     * Static handle to the visible call screen. It is set in onCreate and onResume and cleared by
     * closeCall and onDestroy.
     */
    public static CamDoorBell current = null;

}
