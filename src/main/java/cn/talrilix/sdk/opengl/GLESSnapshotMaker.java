package cn.talrilix.sdk.opengl;

import cn.talrilix.sdk.tools.ImageTools;
import cn.talrilix.sdk.tools.JPGTools;

import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes JPEG snapshots of a hardware-decoded H264 stream, whose frames exist only as GL textures.
 * It keeps the NALs since the last key frame; a snapshot hands them to the P2P library's snapshot
 * decoder for the camera, which then saves the decoded picture (BMP) that is turned into a JPEG.
 * Each snapshot runs on its own thread.
 */
public class GLESSnapshotMaker
{
    static final int FRAME_TYPE_H264 = 2;

    GLESDecH264 m_H264Dec;
    long m_lCamHandle;
    private final List<byte[]> m_lstGroup = new ArrayList<byte[]>();
    private int m_nRunningCnt = 0;
    private final Object m_SnapDecLock = new Object();

    public GLESSnapshotMaker(GLESDecH264 h264Dec, long lCamHandle)
    {
        m_H264Dec = h264Dec;
        m_lCamHandle = lCamHandle;
    }

    /**
     * NAL type of a frame with a 3- or 4-byte start code, or -1.
     */
    static int GetNalType(byte[] szNal)
    {
        if (szNal.length > 4 && szNal[2] == 0 && szNal[3] == 1)
            return szNal[4] & 0x1F;
        if (szNal.length > 3 && szNal[2] == 1)
            return szNal[3] & 0x1F;
        return -1;
    }

    /**
     * An SPS (7) starts a new group; so does an IDR slice (5) that is not preceded by its SPS/PPS.
     */
    public void OnFrameRecved(byte[] szFrmData, int nWidth, int nHeight, long lCamHandle)
    {
        int nType = GetNalType(szFrmData);
        synchronized (m_lstGroup)
        {
            int nLastType = m_lstGroup.isEmpty() ? -1 : GetNalType(m_lstGroup.get(m_lstGroup.size() - 1));
            if (nType == 7 || (nType == 5 && nLastType != 7 && nLastType != 8))
                m_lstGroup.clear();
            m_lstGroup.add(szFrmData);
            m_lCamHandle = lCamHandle;
        }
    }

    public void DOSnapshot(final String szFileName)
    {
        final List<byte[]> lstFrames;
        final long lCamHandle;
        synchronized (m_lstGroup)
        {
            lstFrames = new ArrayList<byte[]>(m_lstGroup);
            lCamHandle = m_lCamHandle;
        }
        synchronized (this)
        {
            m_nRunningCnt++;
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    synchronized (m_SnapDecLock)
                    {
                        for (byte[] frm : lstFrames)
                            nvcP2PComm.P2PDevSnapshotFrameDec(lCamHandle, FRAME_TYPE_H264, frm.length, frm, 0);
                        ImageTools.RemoveCachedImage(szFileName);
                        if (nvcP2PComm.saveP2PDevSnapshot(lCamHandle, szFileName, 1) == 0)
                            JPGTools.TransBMPToJPG(szFileName, null);
                        else
                            GLES20Det.LogE("GLES", "Snapshot failed " + szFileName);
                    }
                }
                finally
                {
                    synchronized (GLESSnapshotMaker.this)
                    {
                        m_nRunningCnt--;
                        GLESSnapshotMaker.this.notifyAll();
                    }
                }
            }
        }).start();
    }

    public synchronized int GetSnaptshotRunningCnt()
    {
        return m_nRunningCnt;
    }

    public synchronized void WaitForAllSnapshotEnd(int nTimeOutMs)
    {
        long lEnd = System.currentTimeMillis() + nTimeOutMs;
        long lLeft;
        while (m_nRunningCnt > 0 && (lLeft = lEnd - System.currentTimeMillis()) > 0)
        {
            try
            {
                wait(lLeft);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
