/*
 * Implements the GL renderer by forwarding lifecycle events, gestures and view settings to
 * nvcP2PComm calls, each keyed by m_nRenderID, which starts at -1. Image frames are queued by
 * updateImage on any thread and drained under a lock on the GL thread in onDrawFrame.
 * Hardware-decoder frames raise a counter in DOFrameAvailable that onDrawFrame consumes. For VR
 * cameras, OnRenderChkTimer20MS, driven by the view's 20 ms timer, requests periodic redraws.
 */
package cn.talrilix.sdk.opengl;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLESMyRenderer implements GLSurfaceView.Renderer {

    public GLESMySurface	mTargetSurface;
    public int m_nRenderID = -1;

	private int				mScreenWidth;
	private int				mScreenHeight;
    /**
     * Counts 20 ms ticks since the last RefreshFrame.
     */
    volatile int m_nRenderTimer = 0;

    public static final int CAM_NORMAL = 0;
    public static final int CAM_VR_MTOP = 1;
    public static final int CAM_VR_MWALL = 2;
    public static final int CAM_VR_MDESK = 3;

    public static final int LENSTU_NORMAL=0;	//直接出图像到屏幕上;
    public static final int LENSTU_ZOOM_IN = 1;		//在放大缩小动画中;
    public static final int LENSTU_ZOOM_OUT = 2;	//视觉处于展开中，但VR模式没有切换过;

    public static final int LENMOD_TOP_MOUNT = 0;	//diaoding
    public static final int LENMOD_WALL_MOUNT = 1;	//rouxi
    public static final int LENMOD_DESK_MOUNT = 2;	//jiaozhuo
    public static final int LENMOD_CYLINDER = 3;	//圆柱展开模式
    public static final int LENMOD_STRIP = 4;	//条带展开模式
    public static final int LENMOD_VRRECT = 5;  //矩形平面模式
    public static final int LENMOD_VRSBall = 6;  //球形平面模式

    boolean m_bISVRCam = false;
    void SetupCameraType(int nCamType)
	{
		// Any type other than CAM_NORMAL marks the renderer as VR; the cached flag lets ISVRCam
		// skip a native call.
		m_bISVRCam = !(nCamType==CAM_NORMAL);
        nvcP2PComm.VRNDSetupCameraType(m_nRenderID, nCamType);
	}
	
    public boolean ISRenderInintOK()
    {
    	return m_bRenderOK;
    }
		
    /**
     * Set to true only in onSurfaceCreated.
     */
    boolean m_bRenderOK = false;
    boolean m_bFrameOK = false;

	public GLESMyRenderer(GLESMySurface	targetSurfaceView, int nViewWidth, int nViewHeight) {

		mTargetSurface = targetSurfaceView;
		mScreenWidth = nViewWidth;
		mScreenHeight = nViewHeight;
        m_bRenderOK = false;
        m_lstImgFrames = new LinkedList<byte[]>();
	}
	
	public int m_nMoveDirect = 0; //0:Unknow; 1:Tra; 2:Rou;
	public void ResetVideo()
	{
		m_bFrameOK = false;
        nvcP2PComm.VRNDResetVideo(m_nRenderID);
	}
    public int GetCameraType()
    {
        return nvcP2PComm.VRNDGetCameraType(m_nRenderID);
    }

    public boolean ISVRCam()
    {
        return m_bISVRCam;
    }
    public void SwitchVRMode()
    {
    	nvcP2PComm.VRNDSwitchVRMode(m_nRenderID);
    }
	public GLESDecH264 m_H264Dec = null;

    public void OnRenderChkTimer20MS()
	{
        if (ISVRCam()) {
            m_nRenderTimer++;
            // A redraw is requested on every second tick, about every 40 ms. Any RefreshFrame
            // resets the count. Non-VR cameras never redraw from here.
            if (m_nRenderTimer > 1)
                RefreshFrame();
        }
	}


    public void RefreshFrame()
    {
        m_nRenderTimer = 0;
        mTargetSurface.requestRender();
    }
	
    public static final int IMAGEMODE = 1;
    public static final int TEXTUREMODE = 2;
    public static final int YUVMODE = 0;
    static public boolean USE_HARD_DECODER = false;

    int m_nImgTxtID = 0;
    public List<byte[]> m_lstImgFrames;
    boolean m_bImageRender = false;

    @Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20Det.LogD("GLES","GLFrameRenderer :: onSurfaceCreated");
        int nclr = mTargetSurface.getBackGrdColor();
        // Scales the 0-255 color channels to 0-1, with alpha fixed at 1.
        GLES20.glClearColor(Color.red(nclr)/255f, Color.green(nclr)/255f, Color.blue(nclr)/255f, 1f);
        GLES20Det.LogD("GLES", String.format("GLRendererScreenSize %d x %d", mScreenWidth, mScreenHeight));
        nvcP2PComm.VRNDonSurfaceCreated(m_nRenderID);

        // The decoder is built once per renderer, only if the static USE_HARD_DECODER was set
        // before the surface was created.
        if(USE_HARD_DECODER && m_H264Dec==null) {
            m_H264Dec = new GLESDecH264(mTargetSurface);
            m_H264Dec.InitH246Decoder();
        }
        m_bRenderOK = true;
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20Det.LogD("GLES","GLFrameRenderer :: onSurfaceChanged");
		// The new surface size replaces the one given to the constructor.
		GLES20.glViewport(0, 0, width, height);
        mScreenWidth = width;
        mScreenHeight = height;
        nvcP2PComm.VRNDonSurfaceChanged(m_nRenderID, mScreenWidth, mScreenHeight);
	}
	
	volatile int m_nNeedUpdateHDECTexture = 0;

	@Override
	public void onDrawFrame(GL10 gl) {
        // Each draw consumes one pending decoder update under the same lock DOFrameAvailable uses,
        // so the texture update runs on the GL thread.
        if (m_nNeedUpdateHDECTexture > 0) {
            synchronized (this) {
                m_nNeedUpdateHDECTexture--;
            }
            m_H264Dec.UpdateDecoderTexture();
        }
        if (m_bImageRender)
        {
        	// Once an image has arrived, every later draw drains the whole queue in arrival order
        	// before the native draw.
        	synchronized (m_lstImgFrames) {
        		while(m_lstImgFrames.size()>0)
        		{
            		byte[] img = m_lstImgFrames.get(0);
            		m_lstImgFrames.remove(0);
        			DoImageRender(img);
        			GLES20Det.LogE("GLES20Det", "onDrawFrame::DoImageRender" + img.length);
        		}
			}        	
        }
        nvcP2PComm.VRNDonDrawFrame(m_nRenderID);
	}
	
	public void update(byte[] y, byte[] u, byte[] v, int width, int height)
	{
		// Only marks frame data as available; no buffers are kept here.
		m_bFrameOK = true;
	}

    public void DoImageRender(byte[] bufImg)
	{
        // Passes the previous texture ID, 0 at first. A negative result is logged and the ID reset
        // to 0 for the next load. The size sent is read from GLESUtils.s_nBmpW/H right after
        // loading.
        int newtxtid = GLESUtils.loadTexture(bufImg, m_nImgTxtID);
        m_nImgTxtID = newtxtid;
        if (m_nImgTxtID>=0)
        	nvcP2PComm.VRNDUpdateImageTextureShow(m_nRenderID, m_nImgTxtID, GLESUtils.s_nBmpW, GLESUtils.s_nBmpH);
        else
        {
        	GLES20Det.LogE("GLES20Det", "Load image txur Error " + GLES20.glGetError() + ", ImgLen:" + bufImg.length);
        	m_nImgTxtID = 0;
        }
        m_bFrameOK = true;
	}
    public void updateImage(byte[] bufImg)
    {
    	// Safe to call from any thread. The frame waits in the queue until the next onDrawFrame,
    	// which RefreshFrame requests.
    	synchronized (m_lstImgFrames) {
    		m_lstImgFrames.add(bufImg);
		}
    	
    	m_bImageRender = true;
        m_bFrameOK = true;
        RefreshFrame();
    }
    public void DOFrameAvailable(SurfaceTexture surfaceTexture)
    {
        synchronized (this) {
            // Pairs with the decrement in onDrawFrame; each available frame schedules one texture
            // update.
            m_nNeedUpdateHDECTexture++;
        }
        nvcP2PComm.VRNDUpdateExtTextureShow(m_nRenderID, m_H264Dec.GetH264DecTextureID(), mTargetSurface.m_VideoWidth, mTargetSurface.m_VideoHeight);
        RefreshFrame();
        m_bFrameOK = true;
    }

    public boolean isFrameDataOK()
    {
    	return m_bFrameOK;
    }
    
    public float GetScaleRate()
	{
        // The scale rate is stored on the native side, not in this object.
        return nvcP2PComm.VRNDgetScaleFactor(m_nRenderID);
	}
	
    public void SetScaleRateChanged(float nRate)
	{
        nvcP2PComm.VRNDsetScaleFactor(m_nRenderID, nRate);
        // Also asks the target surface to redraw, so scale changes show without waiting for a
        // timer tick.
        mTargetSurface.RefreshFrame();
	}

    public void SetDispOffset(float fx,float fy)
    {
    	nvcP2PComm.VRNDsetDispOffset(m_nRenderID, fx, fy);
    }
    public void onSingleTapUp(int nx,int ny) {
        nvcP2PComm.VRNDonSingleTapUp(m_nRenderID, nx, ny);
    }
    public void onScroll(float dx,float dy) {
		nvcP2PComm.VRNDonScroll(m_nRenderID, dx, dy);
		// Redraws right away, just as SetScaleRateChanged does.
		mTargetSurface.RefreshFrame();
    }

    public int getLenShowStatus()
    {
        return nvcP2PComm.VRNDGetLenShowStatus(m_nRenderID);
    }
    public int getLenShowMode()
    {
        return nvcP2PComm.VRNDGetLenShowMode(m_nRenderID);
    }
    public boolean LenIsDeskMode()
    {
        return getLenShowMode() == LENMOD_DESK_MOUNT;
    }
    public boolean LenIsTopMode()
    {
        return getLenShowMode() == LENMOD_TOP_MOUNT;
    }
    public boolean LenIsWallMode()
    {
        return getLenShowMode() == LENMOD_WALL_MOUNT;
    }
    public boolean LenIsCylinderMode()
    {
        return getLenShowMode() == LENMOD_CYLINDER;
    }
    public boolean LenIsStripMode()
    {
        return getLenShowMode() == LENMOD_STRIP;
    }
	public boolean LenIsVRRectMode()
            {
                return getLenShowMode() == LENMOD_VRRECT;
            }
    public boolean LenIsVRSBallMode()
            {
                return getLenShowMode() == LENMOD_VRSBall;
            }
    public boolean LenIsBallMode()
    {
        // May call getLenShowMode twice, so this is up to two native calls.
        return getLenShowMode() == LENMOD_TOP_MOUNT || getLenShowMode() == LENMOD_DESK_MOUNT;
    }
}
