/*
 * Captures microphone audio as 16-bit PCM on a worker thread and passes each read to P2PCamMng.
 * InitAudioRec stores the sample rate and channel setting and starts the loop, which sleeps until
 * StartRecord builds the AudioRecord and sets m_bRec; DestoryAudioREcord ends the loop, waits for
 * it, then releases the recorder.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import cn.talrilix.ulooka.CamLiveSmpActivity;

public class AudioRec {
	Context mContext;
	int m_nSpr;
	int m_nChn;
	
	private final static int AUDIO_REC_BUFFLEN = 3840;
	private byte[] m_bRecBuf = null;
	private volatile boolean m_bRun = false;
	private Thread m_thdRec = null;
	private AudioRecord  m_adoRec = null;
	private boolean m_bRec = false;
	
	public boolean InitAudioRec(int spr, int chn)
	{
		// An already running loop is kept, so a repeat call returns true and leaves the first
		// sample rate and channel in place.
		if( m_bRun ) return true;
		
		try{
			m_adoRec = null;
			m_nSpr = spr;
			m_nChn = chn;
			if( m_bRecBuf==null){
				m_bRecBuf = new byte[AUDIO_REC_BUFFLEN];
			}
			m_bRun = true;
			m_thdRec = new Thread(new AudioRecordthread());
			m_thdRec.start();
			
		}catch( Exception e )
		{
			m_bRun = false;
			return false;
		}
		
		return true;
	}
	
	public void DestoryAudioREcord()
	{
		m_bRun = false;
		m_bRec = false;
		Log.d("AudioRec", "DestoryAudioREcord!");
		
		if( m_thdRec!=null ){
			try{
				// Waits up to one second so the loop can finish its current read before the
				// recorder is stopped and released below.
				m_thdRec.join(1000);
			}catch( Exception e ){
				
			}
			m_thdRec = null;
		}
		
		if( m_adoRec!=null ){
			if( m_adoRec.getState()==AudioRecord.STATE_INITIALIZED )
				m_adoRec.stop();
			m_adoRec.release();
			m_adoRec = null;
		}
	}
	
	
	public boolean StartRecord(){
		
		if (m_adoRec == null) {
			int minrecBufSize = AudioRecord.getMinBufferSize(m_nSpr,
					m_nChn, AudioFormat.ENCODING_PCM_16BIT);
			// Uses three times the platform minimum buffer size; a recorder built earlier is
			// reused without recomputing it.
			minrecBufSize *= 3;

			m_adoRec = new AudioRecord(MediaRecorder.AudioSource.MIC, m_nSpr,
					m_nChn, AudioFormat.ENCODING_PCM_16BIT, minrecBufSize);
			if( m_adoRec.getState()!=AudioRecord.STATE_INITIALIZED ){
				m_adoRec.release();
				m_adoRec = null;
				return false;
			}
		}
		
		// Set only once a recorder exists, which the loop depends on when it first calls
		// startRecording.
		m_bRec = true;
		
		return true;
	}
	
	
	public boolean ISRecording()
	{
		return m_bRec;
	}
	
	class AudioRecordthread implements Runnable {
		public void run() {
			Log.d("AudioRec", "AudioRecordthread Start !");
			boolean bRecing = false;
			// Not reset when a read is consumed, so it counts all unconsumed reads since recording
			// started; the 51st stops the recorder and clears m_bRec until StartRecord runs again.
			int nNoDataCount = 0;
			while( m_bRun ){
				
				try{
					
					if( m_bRec==false ) {
						Thread.sleep(100);
						continue;
					}
		
					if( bRecing==false ){
						m_adoRec.startRecording();
						bRecing = true;
						nNoDataCount = 0;
						Thread.sleep(300);
					}
			
					int nread = m_adoRec.read(m_bRecBuf, 0, AUDIO_REC_BUFFLEN);
					// Invalid operation raises the activity's shared error flag and retries; any
					// other result clears it.
					if( nread==AudioRecord.ERROR_INVALID_OPERATION  ){
						CamLiveSmpActivity.m_bRecAudioError = true;
						continue;
					}
					CamLiveSmpActivity.m_bRecAudioError = false;
					if( nread<=0){
						continue;
					}
					if( P2PCamMng.GetInstance().PlayRecordDataNeedCam( 
								m_bRecBuf, nread ) ){
						continue;
					}
					
					// stop recording after too many reads nobody consumed
					if( ++nNoDataCount>50 )
					{
						m_adoRec.stop();
						bRecing = false;
						m_bRec = false;
						nNoDataCount = 0;
					}
		
				}catch( Exception e ){
					CamLiveSmpActivity.m_bRecAudioError = true;
					Log.e("AudioRec","AudioRecord Read Error !" + e.getLocalizedMessage());
				}
			}

			if( bRecing ){
				m_adoRec.stop();
			}

			Log.d("AudioRec", "AudioRecordthread Stop!");
		}
	}
}
