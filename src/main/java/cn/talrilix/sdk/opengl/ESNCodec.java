/*
 * Decodes an H.264 stream with an Android MediaCodec that renders into a caller-supplied Surface.
 * A caller first stores the surface with setupH264DecoderSurface and then feeds frames to
 * DecodeH264NAL. That method collects SPS and PPS from the stream, or falls back to built-in sets,
 * and starts the codec lazily through initH264Decoder before queuing each frame as input. A
 * DecoderPlaythread loop drains output buffers while m_bPlay is set, renders each one and notifies
 * the callback. StopDecoder clears m_bPlay, joins that thread and resets the size, parameter sets
 * and cached buffer arrays that both threads share.
 */
package cn.talrilix.sdk.opengl;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import cn.talrilix.sdk.tools.ESNLog;

import java.nio.ByteBuffer;

public class ESNCodec
{
	static final String MimeType="video/avc";
	static final String TagLog="ESN_CODEC";

	/**
	 * Fallback parameter sets, picked by frame width in CheckSPSAndPPS when the stream has
	 * supplied neither.
	 */
	private static final byte[] HI3518EV100_BL_1080P_SPS={0x00, 0x00, 0x00, 0x01, 0x67, 0x42, 0x00, 0x1F, (byte)0x95, (byte)0xA8, 0x14, 0x01, 0x6E, 0x40};
	private static final byte[] HI3518EV100_BL_1080P_PPS={0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xCE, 0x3C, (byte)0x80};	
	
	private static final byte[] HI3518EV100_BL_720P_SPS={0x00, 0x00, 0x00, 0x01, 0x67, 0x42, 0x00, 0x1F, (byte)0x95, (byte)0xA8, 0x14, 0x01, 0x6E, 0x40};
	private static final byte[] HI3518EV100_BL_720P_PPS={0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xCE, 0x3C, (byte)0x80};	
	private static final byte[] HI3518EV100_BL_VGA_SPS={0x00, 0x00, 0x00, 0x01, 0x67, 0x42, 0x00, 0x1E, (byte)0x95, (byte)0xA8, 0x28, 0x0F, 0x64};
	private static final byte[] HI3518EV100_BL_VGA_PPS={0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xCE, 0x3C, (byte)0x80};
	private static final byte[] HI3518EV100_BL_QVGA_SPS={0x00, 0x00, 0x00, 0x01, 0x67, 0x42, 0x00, 0x14, (byte)0x95, (byte)0xA8, 0x50, 0x7E, 0x40};
	private static final byte[] HI3518EV100_BL_QVGA_PPS={0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xCE, 0x3C, (byte)0x80};
	
	/**
	 * The codec is created eagerly. On failure m_decoder stays null, and the next StopDecoder call
	 * tries to create it again.
	 */
	public ESNCodec()
	{
		m_decoder=CreateDecoder(MimeType);
		if(m_decoder==null)
		{
			ESNLog.e(TagLog,"Cannot found Video/AVC Decoder !!!");
		}
		
		m_bHWDEcoder_RunError=false;
	}

	/**
	 * Returns null rather than throwing, so every caller tests the result for null.
	 */
	static MediaCodec CreateDecoder(String szMime)
	{
		MediaCodec cRet=null;
		try
		{
			cRet = MediaCodec.createDecoderByType(MimeType);
		}
		catch (Exception e)
		{
			ESNLog.e(TagLog, "Cannot found Video/AVC Decoder !!!" + e.getLocalizedMessage());
			cRet = null;
		}
		
		return cRet;
	}
	
	/**
	 * Joins the elements with no separator, so {"a","b"} gives "ab"; a null array gives an empty
	 * string.
	 */
	static String strFromArr(String[] sz)
	{
		String szRet="";
		if(sz==null)
		{
			return "";
		}
		
		for(int i=0;i<sz.length;i++)
		{
			szRet+=sz[i];
		}
		return szRet;
	}
	
	public static void DumpSystemCodec()
	{
	}
	
	/**
	 * Probes support by creating a decoder and releasing it straight away, so no codec is held;
	 * any exception yields false.
	 */
	public static boolean CheckHaveH264Codec()
	{
		boolean bRet=false;
		try
		{
			DumpSystemCodec();
			
			MediaCodec codec=CreateDecoder(MimeType);
			if(codec==null)
			{
				return false;
			}
			codec.release();
			bRet=true;
		}
		catch (Exception ex)
		{
			
		}
		
		return bRet;
	}
	
	/**
	 * bReset drops the stored SPS/PPS so they must be found again; bReAlloc releases the codec and
	 * creates a new one. When m_decoder is null a new codec is created whatever the flags. Any
	 * exception is only logged.
	 */
	public void StopDecoder(boolean bReset,boolean bReAlloc)
	{
		try
		{
			// Restarting the counter restarts the wait of CheckSPSAndPPS before it falls back to
			// the built-in sets.
			m_nSpsChkCnt = 0;
			// Clearing m_bPlay first lets the drain loop exit; the join below waits at most one
			// second for it.
			m_bPlay = false;
			
			Thread.sleep(30);
			
			if(m_thdPlay!=null)
				m_thdPlay.join(1000);
			
			if(m_decoder!=null)
			{
				// stop() returns the codec to the uninitialized state, which configure() in
				// initH264Decoder requires.
				m_decoder.stop();
				
				if(bReAlloc)
				{
					m_decoder.release();
					m_decoder = null;
					m_decoder = CreateDecoder(MimeType);
				}
			}
			else
			{
				m_decoder = CreateDecoder(MimeType);
			}
			
			// With the size zeroed, the next DecodeH264NAL call with a real size sees a mismatch
			// and performs a full reset.
			m_nHeight = 0;
			m_nWidth = 0;
			
			if(bReset)
			{
				m_SPS = null;
				m_PPS = null;
			}
			
			m_decInputBuf = null;
			m_decOutBuf = null;
			m_nPlayFrmeCnt = 0;
			
			Thread.sleep(50);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ESNLog.e(ESNCodec.TagLog, ex.getLocalizedMessage());
		}
	}

	/**
	 * Returns false without a codec or surface, or when either side is under 12 pixels. On success
	 * the codec is configured, started, its buffer arrays are cached and the drain thread is
	 * running. On an exception the codec is released and recreated, and false is returned with
	 * m_bPlay left false.
	 */
	public boolean initH264Decoder(int nWidth,int nHeight,int nCamHnd,byte[] sps,byte[] pps)
	{
		if(m_decoder==null || m_decSurface==null || nWidth<12 || nHeight<12)
		{
			return false;
		}
		
		m_nCamHnd=nCamHnd;
		ESNLog.w(ESNCodec.TagLog, String.format("initH264Decoder Curr:%d x %d, Play:%s, NewFormat %d x %d, Surface:%s",m_nWidth,m_nHeight,m_bPlay?"Y":"N",nWidth,nHeight,m_decSurface.toString()));
		
		// Stops any running session but keeps SPS/PPS, since configure() is only allowed on a
		// stopped codec.
		StopDecoder(false,false);
		
		m_SPS=sps;
		m_PPS=pps;
		
		try
		{
			m_nHeight=nHeight;
			m_nWidth=nWidth;
			
			{
				m_mdaFormat=MediaFormat.createVideoFormat(MimeType,m_nWidth,m_nHeight);
				// The input limit equals the pixel count, so 1280x720 allows 921600 bytes per
				// frame; a larger frame fails in ByteBuffer.put inside DecodeH264NAL.
				m_mdaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,m_nWidth*m_nHeight);
				// csd-0 and csd-1 are the MediaFormat keys through which H.264 SPS and PPS reach
				// the decoder.
				m_mdaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
				m_mdaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
				
				m_nPlayFrmeCnt=0;
				m_decoder.configure(m_mdaFormat, m_decSurface, null, 0);
				m_decoder.start();
				
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
				m_decBufInfo= new MediaCodec.BufferInfo();
				
				m_decInputBuf=m_decoder.getInputBuffers();
				m_decOutBuf=m_decoder.getOutputBuffers();
				
				// Must be set before the thread starts, because its loop exits at once while
				// m_bPlay is false.
				m_bPlay=true;
				
				m_thdPlay=new Thread(new DecoderPlaythread());
				m_thdPlay.start();
				
				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ESNLog.e(TagLog,String.format("initH264Decoder ERROR !!!"));
			
			StopDecoder(true,true);
			
			if(m_decoder!=null)
			{
				m_decoder.release();
				m_decoder=null;
			}
			
			m_decoder= CreateDecoder(MimeType); 
		}
		return false;
	}

	/**
	 * Only stores the values; the surface takes effect at the next initH264Decoder. bUseDef lets
	 * CheckSPSAndPPS use the built-in sets without waiting.
	 */
	public boolean setupH264DecoderSurface(Surface surface, boolean bUseDef)
	{
		m_bUseDefSPS=bUseDef;
		m_decSurface = surface;
		return true;
	}

	public boolean isDecoderRuning()
	{
		return m_bPlay;
	}
	
	/**
	 * Returns at once when both sets are known. Otherwise it reads the NAL type from the low five
	 * bits of byte 4, just after a four-byte start code: type 7 is kept as SPS and type 8 as PPS.
	 * The frame array itself is stored, not a copy.
	 */
	void CheckSPSAndPPS(byte[] m_szStmH264)
	{
		if(m_SPS!=null && m_PPS!=null)
			return;
		
		if((m_szStmH264[4]&0x1F)==7)
		{
			m_SPS=m_szStmH264;
			ESNLog.w(ESNCodec.TagLog,"m_SPS Get "+m_szStmH264.length);
		}
		else if((m_szStmH264[4]&0x1F)==8)
		{
			ESNLog.w(ESNCodec.TagLog,"m_PPS Get "+m_szStmH264.length);
			m_PPS=m_szStmH264;
		}
		
		// The fallback applies only while neither set has been seen: either immediately when
		// m_bUseDefSPS is set, or once the counter exceeds 80, that is on the 82nd check. By
		// width, 1920 picks the 1080P set, 1280 the 720P set, 640 VGA and 320 QVGA.
		if((m_nSpsChkCnt>80 || m_bUseDefSPS) && m_SPS==null && m_PPS==null)
		{
			if(m_nWidth>1280)
			{
				m_SPS=HI3518EV100_BL_1080P_SPS;
				m_PPS=HI3518EV100_BL_1080P_PPS;
			}
			else if(m_nWidth>640)
			{
				m_SPS=HI3518EV100_BL_720P_SPS;
				m_PPS=HI3518EV100_BL_720P_PPS;
			}
			else if(m_nWidth>320)
			{
				m_SPS=HI3518EV100_BL_VGA_SPS;
				m_PPS=HI3518EV100_BL_VGA_PPS;
			}
			else
			{
				m_SPS=HI3518EV100_BL_QVGA_SPS;
				m_PPS=HI3518EV100_BL_QVGA_PPS;
			}
			ESNLog.w(ESNCodec.TagLog,"SPS_PPS Def");
		}
		m_nSpsChkCnt++;
	}

	/**
	 * The result only says whether a codec object exists, not whether initH264Decoder succeeded.
	 */
	public boolean SetupDecoder(byte[] SPS,byte[] PPS,int w,int h)
	{
		m_SPS=SPS;
		m_PPS=PPS;
		m_nWidth=w;
		m_nHeight=h;
		
		initH264Decoder(m_nWidth,m_nHeight,0,m_SPS,m_PPS);
		if(m_decoder==null)
			return false;
		return true;
	}
	
	public boolean DecodeH264NAL(int nPktSeq,byte[] szH264FrameData,int nWidth,int nHeight,int nIDRInfo)
	{
		if(m_decSurface==null)
		{
			return false;
		}
		
		// A new resolution forces a full reset, so SPS/PPS must be collected again at the new
		// size.
		if(nWidth!=m_nWidth || nHeight!=m_nHeight)
		{
			StopDecoder(true,true);
			
			m_nHeight=nHeight;
			m_nWidth=nWidth;
		}
		
		CheckSPSAndPPS(szH264FrameData);
		// The codec is started lazily once both sets are known; frames arriving before that return
		// false.
		if(m_decoder==null || !m_bPlay)
		{
			if(m_SPS==null || m_PPS==null)
			{
				return false;
			}
			initH264Decoder(nWidth,nHeight,0,m_SPS,m_PPS);
		}
		
		if(m_decoder==null || !m_bPlay)
		{
			return false;
		}
		
		// Refills the cache that StopDecoder nulls.
		if (m_decInputBuf == null)
		{
			m_decInputBuf = m_decoder.getInputBuffers();
		}
			
		int iBuf=-1;
		try
		{
			// The timeout is in microseconds, so this waits up to 100 ms.
			iBuf = m_decoder.dequeueInputBuffer(100*1000);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ESNLog.e(TagLog, "$$$ H264 dequeueInputBuffer Error");
			
			StopDecoder(true,true);
			// Callers read this flag through GLESDecH264.haveHardDecoderRunErr.
			m_bHWDEcoder_RunError=true;
			
			return false;
		}
			
		if(iBuf>=0)
		{
			try
			{
				ByteBuffer sbb = m_decInputBuf[iBuf];

				sbb.clear();
				sbb.put(szH264FrameData);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();

				ESNLog.e(TagLog, "$$$ H264 ByteBuffer.put Error，"+" FrmLen:"+szH264FrameData.length);
				
				m_decInputBuf = m_decoder.getInputBuffers();
				
				m_bHWDEcoder_RunError=true;
				return false;
			}
				
			// Every frame is queued with timestamp 0 and no flags.
			m_decoder.queueInputBuffer(iBuf, 0, szH264FrameData.length, 0, 0);
			// Once three frames have been queued, the drain thread starts dequeuing output.
			m_nPlayFrmeCnt++;
		}
		else
		{
			// When no buffer frees up in time, the frame is dropped but the method still returns
			// true.
			m_decInputBuf = m_decoder.getInputBuffers();
			ESNLog.e(TagLog,"DecodeH264NAL GetBuffTimeout");
		}
		
		return true;
	}
	
	/**
	 * Discards queued input and pending output; m_nPlayFrmeCnt is left unchanged.
	 */
	public void FlushDecoder()
	{
		if(m_decoder==null)
		{
			return;
		}
		
		m_decoder.flush();
	}

	/**
	 * Polls output until m_bPlay is cleared. Exceptions are swallowed with a 30 ms pause, so a
	 * codec error thrown on this thread does not end the loop.
	 */
	class DecoderPlaythread implements Runnable
 	{
		@Override
		public void run()
		{
			ESNLog.d(TagLog, "DecoderPlaythread Start !");
			m_decOutBuf = m_decoder.getOutputBuffers();

			while(m_bPlay)
			{
				try
				{
					esnCodecDequeOutBuff();
				}
				catch (Exception e)
				{
					try
					{
						Thread.sleep(30);
					}
					catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
				}
			}
			
			ESNLog.d(TagLog, "DecoderPlaythread Stop!");
		}
	}
	
	/**
	 * Each decoded frame clears the run-error flag; only the codec and mode code reach the
	 * callback.
	 */
	public void OnRecvDecodeData(ByteBuffer bbDecodeData,int nFrameTimeMs,int nRunModCode)
	{
       m_bHWDEcoder_RunError=false;
       
       if(m_cbkDecEvent!=null)
       {
       	m_cbkDecEvent.onESNCodecFrameOK(this,nRunModCode);
       }
	}
	
	//由上层获取解码后输出的结果，以便进行相关的处理，如显示、处理识别等
	public interface OnESNCodecFrameDecOK
	{
		void onESNCodecFrameOK(ESNCodec oCodec,int nRunModCode);
	}
	
	/**
	 * With no callback set, decoded frames are rendered but nobody is notified.
	 */
	OnESNCodecFrameDecOK m_cbkDecEvent;
	
	MediaCodec m_decoder=null;
	
	private Thread m_thdPlay=null;
	private byte[] m_PPS=null;
	private byte[] m_SPS=null;
	
	private boolean m_bUseDefSPS=false;
	private int m_nSpsChkCnt=0;
	
	/**
	 * Set by DecodeH264NAL when input handling fails; cleared by every decoded output frame.
	 */
	public boolean m_bHWDEcoder_RunError=false;

	int m_nWidth;
	int m_nHeight;
	
	ByteBuffer[] m_decInputBuf;
	ByteBuffer[] m_decOutBuf;
	
	MediaFormat m_mdaFormat;
	MediaCodec.BufferInfo m_decBufInfo=new MediaCodec.BufferInfo();

	int m_nCamHnd=0;
	Surface m_decSurface=null;
	int m_nDecTextID=0;
	
	private String selectDecoder(String mimeType)
	{
		int nCodec=MediaCodecList.getCodecCount();
		MediaCodecInfo ci;

		if (nCodec <= 0)
			return null;

		ci = MediaCodecList.getCodecInfoAt(0);
		if (ci.isEncoder())
		{
			String[] ts = ci.getSupportedTypes();

			for (int i = 0; i < ts.length; i++)
			{
				if (ts[i].equalsIgnoreCase(mimeType))
				{
					return ci.getName();
				}
			}
		}
			
		return null;
	}

	/**
	 * volatile because the feeding thread writes these fields and the drain thread reads them.
	 */
	private volatile boolean m_bPlay=false;
	private volatile int m_nPlayFrmeCnt=0;

	/**
	 * Sleeps 30 ms per call until three frames have been queued. Then it handles one dequeue
	 * result: buffer and format changes refresh the cached output array, and a real index is
	 * reported and released.
	 */
	void esnCodecDequeOutBuff()
	{
		if(m_nPlayFrmeCnt<3)
		{
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return;
		}
		
		// A 100 microsecond timeout keeps the loop returning quickly to test m_bPlay.
		int nRet=m_decoder.dequeueOutputBuffer(m_decBufInfo,100);

		switch(nRet)
		{
			case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
				ESNLog.d(TagLog,"----------- INFO_OUTPUT_BUFFERS_CHANGED");
				m_decOutBuf=m_decoder.getOutputBuffers();
				break;
			case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				ESNLog.d(TagLog,"------------ New format "+m_decoder.getOutputFormat());
				m_decOutBuf=m_decoder.getOutputBuffers();
				break;
			case MediaCodec.INFO_TRY_AGAIN_LATER:
				break;
			default:
				ByteBuffer bbDecodeData=m_decOutBuf[nRet];
				if(bbDecodeData!=null)
				{
					OnRecvDecodeData(bbDecodeData,(int)(m_decBufInfo.presentationTimeUs/1000),0);
				}
				
				// Passing true renders the buffer to the configured surface; each dequeued index
				// has to be released, or the codec runs out of output buffers.
				m_decoder.releaseOutputBuffer(nRet,true);
				break;
		}
	}
}
