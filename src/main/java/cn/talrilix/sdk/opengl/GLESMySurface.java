package cn.talrilix.sdk.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.FileOutputStream;

/**
 * GL surface that owns one GLESMyRenderer and feeds it the frames of one camera or player. It
 * renders only when asked (RefreshFrame). The last image frame (JPEG) is also kept here, so a
 * snapshot can be written even when GL has not drawn it yet.
 */
public class GLESMySurface extends GLSurfaceView
{
    public GLESMyRenderer m_pRender;
    public int m_VideoWidth = 0;
    public int m_VideoHeight = 0;

    private int m_nBackGrdColor = 0xFF000000;
    private boolean m_bUseDefSPS = false;
    // The last JPEG frame given to updateImageShow; null while the stream is H264 or reset.
    private volatile byte[] m_LastImage = null;

    public GLESMySurface(Context context)
    {
        super(context);
        InitRender();
    }

    public GLESMySurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitRender();
    }

    private void InitRender()
    {
        setEGLContextClientVersion(2);
        m_pRender = new GLESMyRenderer(this, getWidth(), getHeight());
        setRenderer(m_pRender);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public int getBackGrdColor()
    {
        return m_nBackGrdColor;
    }

    /**
     * Read by the renderer when its surface is created, so it applies from the next surface on.
     */
    public void setBackGrdColor(int nColor)
    {
        m_nBackGrdColor = nColor;
        RefreshFrame();
    }

    public void RefreshFrame()
    {
        requestRender();
    }

    public boolean getUseDefSPS()
    {
        return m_bUseDefSPS;
    }

    public void SetupUseDefSPS(boolean bUseDef)
    {
        m_bUseDefSPS = bUseDef;
    }

    /**
     * The index is the native render handle: 0 for the live view, 1..4 for the four-camera tiles.
     */
    public void setRenderIndex(int nIndex)
    {
        m_pRender.m_nRenderID = nIndex;
    }

    public int GetRenderIndex()
    {
        return m_pRender.m_nRenderID;
    }

    public void SetupCamType(int nCamType)
    {
        m_pRender.SetupCameraType(nCamType);
        RefreshFrame();
    }

    public void updateVideoSize(int nWidth, int nHeight)
    {
        m_VideoWidth = nWidth;
        m_VideoHeight = nHeight;
        RefreshFrame();
    }

    /**
     * Shows one JPEG frame. Frames not yet drawn are dropped first: the renderer uploads every
     * queued image on its next draw but only the newest one stays on screen.
     */
    public void updateImageShow(byte[] bufImg)
    {
        if (bufImg == null || bufImg.length == 0)
            return;
        m_LastImage = bufImg;
        synchronized (m_pRender.m_lstImgFrames) {
            m_pRender.m_lstImgFrames.clear();
        }
        m_pRender.updateImage(bufImg);
    }

    /**
     * Passes one H264 NAL to the renderer's hardware decoder, which exists once the GL surface has
     * been created with GLESMyRenderer.USE_HARD_DECODER set. lCamHandle is the camera's P2P handle
     * (0 for a local file) and is what the decoder's snapshot maker uses.
     */
    public void updateH264ImageShow(byte[] bufNal, int nFrmTag, long lCamHandle)
    {
        m_LastImage = null;
        GLESDecH264 dec = m_pRender.m_H264Dec;
        if (dec != null)
            dec.updateH264(bufNal, nFrmTag, lCamHandle, m_VideoWidth, m_VideoHeight);
    }

    public boolean isFrameDataOK()
    {
        return m_pRender.isFrameDataOK();
    }

    /**
     * True when the data starts with an Annex-B start code (00 00 01 or 00 00 00 01).
     */
    public boolean isH264NAL(byte[] bufData)
    {
        if (bufData == null || bufData.length < 4 || bufData[0] != 0 || bufData[1] != 0)
            return false;
        return bufData[2] == 1 || (bufData[2] == 0 && bufData[3] == 1);
    }

    public void ResetVideo()
    {
        m_LastImage = null;
        synchronized (m_pRender.m_lstImgFrames) {
            m_pRender.m_lstImgFrames.clear();
        }
        m_pRender.ResetVideo();
        RefreshFrame();
    }

    /**
     * Called when the screen stops playing: the decoder is stopped so it can be set up again for
     * the next stream.
     */
    public void StopPlay()
    {
        ResetVideo();
        GLESDecH264 dec = m_pRender.m_H264Dec;
        if (dec != null)
            dec.StopH264Decoder();
    }

    /**
     * Writes the current frame to szFileName as a JPEG. A JPEG stream writes its last frame at
     * once; an H264 stream hands the file to the decoder's snapshot maker, which writes it in the
     * background (see GetSnaptshowRunningCnt).
     */
    public boolean SaveCurrentSnapeshot(String szFileName)
    {
        byte[] img = m_LastImage;
        if (img == null) {
            GLESDecH264 dec = m_pRender.m_H264Dec;
            return dec != null && dec.SaveCurrentSnapeshot(szFileName);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(szFileName);
            fos.write(img);
            return true;
        } catch (Exception e) {
            GLES20Det.LogE("GLES", "SaveCurrentSnapeshot " + e.getMessage());
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int GetSnaptshowRunningCnt()
    {
        GLESDecH264 dec = m_pRender.m_H264Dec;
        return dec == null ? 0 : dec.GetSnaptshotRunningCnt();
    }
}
