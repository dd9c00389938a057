/*
 * Plays 16-bit PCM frames from one attached camera through a streaming AudioTrack. PlayAudioSample
 * queues frames only while playing, unpaused and from the attached handle, and a background thread
 * drains the queue into the track. StartAudioPlayer creates the track and thread. StopAudioPlay
 * clears the flag, waits up to a second for the thread, releases the track and empties the queue.
 */
package com.zenvonia.p2pComm;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioPlayer {
    /**
     * Frames that must be queued before playback starts. The queue is also trimmed once it holds
     * more than this plus 2.
     */
    private int m_nBufPlayCnt = 5;
    byte [] m_pMuteData;
    /**
     * Each pass over the 24-sample pattern writes 48 bytes, so 84 passes end exactly at 4032.
     * Values run from -3 to 3 and are written low byte first; for example, -1 becomes 0xFF, 0xFF.
     */
    void MakeMuteData() {
        // low-level 16-bit little-endian wave, the last 64 bytes stay silent
        m_pMuteData = new byte[4096];
        final int[]  nPat2= { 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1, -1, -1, -2, -2, -3, -3, -2, -2, -1, -1, 0, 0 };
        int nLenPat = nPat2.length;
        int ibuf = 0;
        while (ibuf < 4032) {
            for(int j = 0; j < nLenPat; j++ ) {
                int d = nPat2[j];
                m_pMuteData[ibuf++] = (byte)(d&0xFF);
                m_pMuteData[ibuf++] = (byte)((d>>8)&0xFF);
            }
        }
    }

    private volatile boolean m_bPause = false;
    private volatile boolean m_bPlay = false;
    private Thread m_thdPlay = null;

    private AudioTrack m_adotrack = null;

    private FrameBufQueue m_FrmQue = new FrameBufQueue();
    private long m_nPlayCamHandle = 0;

    public AudioPlayer() {
        MakeMuteData();
    }

    public boolean StartAudioPlayer(int nSampleRate, int nNumChannle) {
        // A call while already playing returns true and keeps the existing rate and channel
        // setting.
        if(m_bPlay)
            return true;
        try {
            // nNumChannle is passed as the AudioFormat channel configuration, so it must be a
            // channel-mask constant such as CHANNEL_OUT_MONO, not a count.
            int buffer_size = AudioTrack.getMinBufferSize(nSampleRate,
                    nNumChannle, AudioFormat.ENCODING_PCM_16BIT) * 8; // 即最小的写buffsize整数倍
            m_adotrack = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRate, nNumChannle,
                    AudioFormat.ENCODING_PCM_16BIT, buffer_size ,AudioTrack.MODE_STREAM);

            m_bPlay = true;
            m_thdPlay = new Thread(new AudioPlaythread());
            m_thdPlay.start();
        }
        catch( Exception ex)
        {
            // Any failure creating the track or thread leaves the player stopped and returns
            // false.
            m_bPlay = false;
            return false;
        }
        return true;
    }

    public void StopAudioPlay() {
        m_bPlay = false;
        Thread t = m_thdPlay;
        if(t!=null)
        {
            try
            {
                // Waits at most one second for the playback thread to see the cleared flag.
                t.join(1000);
            }
            catch (Exception ex){}
            m_thdPlay = null;
        }

        if (m_adotrack != null) {
            m_adotrack.release();
            m_adotrack = null;
        }

        m_FrmQue.ClearQue();
    }

    public boolean PlayAudioSample( long hCamHandle, byte[] data, int nLen ) {
        if(m_bPlay==false || m_nPlayCamHandle != hCamHandle || m_bPause )
            return false;

        return m_FrmQue.AddFrame(data, nLen, 2);
    }

    public void PausePlayAudio( boolean bPause) {
        m_bPause =  bPause;
    }

    class AudioPlaythread implements Runnable {
        @Override
        public void run() {
            Log.d("AudioPlayer", "AudioPlaythread Start !");
            int nEmptyCnt = 0;
            int nMuteCnt = 0;
            boolean bStartPlay = false;

            FrameBuffer frmBkLast = null;
            int nLen;

            while(m_bPlay) {
                try {
                    // Prebuffering: before playback it polls every 40 ms until m_nBufPlayCnt
                    // frames are queued. After 18 polls, about 720 ms, it proceeds with whatever
                    // is there.
                    if(bStartPlay==false && nEmptyCnt < 18 && m_FrmQue.GetBufCount() < m_nBufPlayCnt ) {
                        Thread.sleep(40);
                        nEmptyCnt++;
                        continue;
                    }

                    FrameBuffer frmbuf = m_FrmQue.GetFrame();

                    if (frmbuf == null) {
                        // When the queue runs dry after real audio, up to 6 mute blocks of 4096
                        // bytes bridge the gap. At 8000 Hz mono each block lasts 256 ms.
                        if(frmBkLast!=null && nMuteCnt < 6) {
                            m_adotrack.write(m_pMuteData, 0, m_pMuteData.length);
                            nMuteCnt++;
                            Log.d("AudioPlayer", "MuteData !" + nMuteCnt);
                            continue;
                        }

                        // Once the mute budget is spent, the track stops and playback goes back
                        // through prebuffering on the next frames.
                        Thread.sleep(40);

                        if (bStartPlay) {
                            Log.d("AudioPlayer", "m_adotrack.stop !");
                            m_adotrack.stop();
                            bStartPlay = false;
                        }
                        nEmptyCnt = 0;
                    }
                    else {
                        // mute padding restarts after any attempt to play a real frame
                        nMuteCnt = 0;
                        if (bStartPlay == false) {
                            nEmptyCnt = 0;
                            bStartPlay = true;
                            m_adotrack.play();
                        }

                        // Caps latency by pulling frames until at most m_nBufPlayCnt+2 remain
                        // queued, then playing the last frame pulled. With the default of 5, at
                        // most 7 stay waiting.
                        while (m_FrmQue.GetBufCount() > m_nBufPlayCnt+2)
                            frmbuf = m_FrmQue.GetFrame();

                        nLen = frmbuf.m_nLen;
                        m_adotrack.write(frmbuf.m_data, 0, frmbuf.m_nLen);
                        frmBkLast = frmbuf;
                    }
                }
                catch(Exception ex) {
                    Log.e("AudioPlayer", "AuidioTrakc Write Error !" + ex.getLocalizedMessage());
                }
            }
            Log.d("AudioPlayer", "AudioPlaythread Stop!");
        }
    }

    public long GetPlayerCamHandle() {
        return m_nPlayCamHandle;
    }

    /**
     * Replaces the attached handle. From then on, PlayAudioSample refuses samples from any other
     * handle.
     */
    public boolean CameraAttachPlayer(long hCamHandle) {
        m_nPlayCamHandle = hCamHandle;
        return true;
    }

    /**
     * Only the currently attached handle can detach. Detaching drops queued frames and resets the
     * handle to 0.
     */
    public boolean CameraDetachPlayer(long hCamHandle) {
        if( m_nPlayCamHandle != hCamHandle)
            return false;

        m_FrmQue.ClearQue();
        m_nPlayCamHandle = 0;
        return true;
    }

    /**
     * No range check is applied. The thread reads the new value at its next prebuffer or trim
     * check.
     */
    public void SetBufferPlayCount(int nBufPlayCount) {
        m_nBufPlayCnt = nBufPlayCount;
    }

}
