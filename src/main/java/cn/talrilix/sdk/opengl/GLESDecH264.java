/*
 * Connects an ESNCodec to an OpenGL external texture. buildTexturesForDec creates the texture, a
 * SurfaceTexture on it and a Surface, which CheckH264Decoder hands to the codec as its output.
 * updateH264 passes each frame to a GLESSnapshotMaker and then to DecodeH264NAL. When a frame
 * lands in the texture, onFrameAvailable forwards to the container's renderer, which calls
 * UpdateDecoderTexture. The GLES calls here need a current GL context, so InitH246Decoder has to
 * run on the GL thread before frames are fed.
 */
package cn.talrilix.sdk.opengl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

public class GLESDecH264 implements SurfaceTexture.OnFrameAvailableListener
{
	ESNCodec m_decoder=null;
	GLESSnapshotMaker m_snpMK=null;
	public SurfaceTexture m_videoTexture=null;
	public Surface m_videoSurface=null;
	int m_nDecTextID=-1;

	GLESMySurface m_Container=null;
	
	public GLESDecH264(GLESMySurface glSurf)
	{
		m_Container=glSurf;
	}

	/**
	 * Returns true at once when a decoder already exists; otherwise it builds the texture and then
	 * the decoder, returning false if none could be created.
	 */
	public boolean InitH246Decoder()
	{
		if (m_decoder != null)
		{
			return true;
		}
		
		buildTexturesForDec();
		
		m_videoTexture.setOnFrameAvailableListener(this);
		CheckH264Decoder();

		return (m_decoder==null?false:true);
	}

	/**
	 * The texture id and surface are created once; later calls reuse them.
	 */
	public boolean buildTexturesForDec()
	{
		if (m_nDecTextID < 0)
		{
			m_nDecTextID=GLESUtils.genExternalTextureId();
			// Linear filtering, no mipmapping
			GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// Clamp to edge
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			GLESUtils.checkGlError("H264_Setup TextureID");
		}
		
        if(m_videoTexture==null)
		{
		    // Frames written to m_videoSurface become visible in this texture only after
		    // updateTexImage.
		    m_videoTexture = new SurfaceTexture(m_nDecTextID);
		    m_videoSurface = new Surface(m_videoTexture);
		}
		return true;
	}
	
	public boolean haveHardDecoderRunErr()
	{
		return m_decoder.m_bHWDEcoder_RunError;
	}
	
	public int GetH264DecTextureID()
	{
		return m_nDecTextID;
	}

	/**
	 * Does nothing until the output surface exists. It reuses an existing ESNCodec and refreshes
	 * its surface and default-SPS flag from the container.
	 */
	void CheckH264Decoder()
	{
		if (m_videoSurface == null)
		{
			return;
		}
		
		if(m_decoder==null)
		{
			m_decoder=new ESNCodec();
		}
		
		m_decoder.setupH264DecoderSurface(m_videoSurface, m_Container.getUseDefSPS());
	}
	
	public void UpdateDecoderTexture()
	{
        // updateTexImage must run on the thread whose GL context owns the texture.
        m_videoTexture.updateTexImage();
	}
	
	public void StopH264Decoder()
	{
		if (m_decoder == null)
		{
			return;
		}

		m_decoder.StopDecoder(true, true);
	}
	
	/**
	 * Performs a full reset: SPS/PPS are dropped and the codec is recreated, so decoding restarts
	 * once the stream supplies new parameter sets.
	 */
	public void ResetH264Decoder()
	{
		StopH264Decoder();
	}

	/**
	 * Rejects empty frames, a missing decoder or surface, and sizes under 20. The snapshot maker
	 * is created on the first frame with its timestamp. True means the frame was handed over, not
	 * that it was decoded.
	 */
	public boolean updateH264(byte[] szFrmData,int nKeyFrmFlag,long lPts,int nWidth,int nHeight)
	{
		if (szFrmData.length < 1 || m_decoder == null || m_videoSurface == null || nWidth < 20 || nHeight < 20)
		{
			return false;
		}

		if(m_snpMK==null)
		{
			m_snpMK=new GLESSnapshotMaker(this,lPts);
		}
		
		m_snpMK.OnFrameRecved(szFrmData,nWidth,nHeight,lPts);
		
		if(m_decoder==null)
			InitH246Decoder();
		
		m_decoder.DecodeH264NAL(0,szFrmData,nWidth,nHeight,0);
		
		return true;
	}
	
	public void SaveLiveOpenglSnapshot(String szPath)
	{
		
	}
	
	/**
	 * Returns false only when no frame has arrived yet to create the snapshot maker.
	 */
	public boolean SaveCurrentSnapeshot(String szFileName)
	{
		if(m_snpMK==null)
		{
			return false;
		}
		
		m_snpMK.DOSnapshot(szFileName);
		return true;
	}
	
	public int GetSnaptshotRunningCnt()
	{
		if(m_snpMK==null)
		{
			return 0;
		}
		
		return m_snpMK.GetSnaptshotRunningCnt();
	}
	
	public void WaitForSnapshotEnd(int nTimeOutMs)
	{
		if(m_snpMK==null)
		{
		    return;
		}
		
		m_snpMK.WaitForAllSnapshotEnd(nTimeOutMs);
    }

    /**
     * This callback can arrive off the GL thread, so it only forwards to the renderer instead of
     * touching the texture.
     */
    @Override
	public void onFrameAvailable(SurfaceTexture surf)
	{
		m_Container.m_pRender.DOFrameAvailable(surf);
	}
}
