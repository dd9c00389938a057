/*
 * Tracks one recording file being copied from a camera's SD card to a local path.
 * MakeDownloadMediaRec builds and stores the database record first, and the constructor reads the
 * remote name, local path and size back from it. LoadFileToDownload then queues the transfer with
 * the native layer. OnRecvDownloadEvent records progress and marks the record finished, and
 * RemoveCurrentDownloadItem drops both the queue entry and the record.
 */
package com.zenvonia.p2pComm;

import android.util.Log;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;

//下载视频类
public class P2PCamDowloadItm {
    private P2PCam m_Cam;//所下载的文件的摄像机类
    private BeanMediaRec m_Rec;//下载的视频的记录
    private String m_strSDFile;//sd卡的文件名称
    private String m_strLocalFl;//本地的文件名称
    private int m_nFileSize;//文件的大小
    private volatile int m_nPos;//下载的大小
    private volatile int m_nStatus;//下载的状态   -2:未加入下载列表,-1:下载列表中,2:下载完成

    public P2PCamDowloadItm(P2PCam p2PCam, BeanMediaRec rec) {
        this.m_Cam = p2PCam;
        // Until the download completes, the record's camera-name field holds the SD path and its
        // server-ID field holds the byte size, as MakeDownloadMediaRec sets them.
        this.m_strSDFile = rec.getCamName();
        this.m_strLocalFl = rec.getMediaPath();
        this.m_nFileSize = rec.getSevID();
        this.m_nPos = 0;
        this.m_nStatus = -2;
        this.m_Rec = rec;
    }

    //创建下载文件的记录参数
    static public BeanMediaRec MakeDownloadMediaRec(P2PCam cam, P2PDataRecFileItem fl) {
        SDCardTool tool = new SDCardTool(P2PCamMng.m_Context);
        BeanMediaRec rec = new BeanMediaRec();
        rec.setCamID(cam.getCameraID());
        rec.setCamName(fl.NamePath);
        rec.setMDID(0);
        rec.setMediaFormat(1);
        rec.setMediaType(2);
        rec.setMediaPath(tool.MakeDownloadLocalFileName(cam.GetUID(), fl.NamePath));
        rec.setStatus(0);
        rec.setSevID(fl.Size);
        rec.setPHID(0);

        rec.setMediaTime(BeanAlamRec.TransCTimeIntToTimeStr(fl.RecStart, false), BeanAlamRec.TransCTimeIntToDate(fl.RecStart));
        // The record is inserted first so that its generated row ID can be stored as the media ID;
        // the cast keeps only the low 32 bits of the long.
        long nID = DBCamStore.getInstance().NewCamMediaRecord(rec);
        rec.setMDID((int) nID);
        return rec;
    }

    public boolean isDownloadFile(String nm) {
        return m_strSDFile.equals(nm);
    }

    public String GetSDFileName() {
        return m_strSDFile;
    }

    public String GetLocalFileName() {
        return m_strLocalFl;
    }

    public int GetDownloadPos() {
        return m_nPos;
    }

    public int GetFileSize() {
        return m_nFileSize;
    }

    public int GetDownloadStatus() {
        return m_nStatus;
    }

    //将文件加入到下载列表
    public boolean LoadFileToDownload() {
        // A status above -2 means the file is already queued or done, so it is not queued twice. A
        // nonzero result from addDownloadFile leaves the status at -2, so a later call retries.
        if (m_nStatus > -2) return true;
        if (nvcP2PComm.addDownloadFile(m_Cam.m_nLibCamID, GetSDFileName(), GetLocalFileName(), GetDownloadPos(), GetFileSize()) == 0) {
            m_nStatus = -1;
            return true;
        }
        return false;
    }

    //页面接收到文件下载的状态信息
    public void OnRecvDownloadEvent(String strName, int nEvent, int nPos, int nSize) {
        m_nStatus = nEvent;
        m_nPos = nPos;
        // Event 2 means completion: the camera name replaces the SD path, the size field is
        // cleared, and status 1 is saved.
        if (m_nStatus == 2) {
            Log.d("P2PCam", String.format("DownEvent %s Pos %d, Event:%d", GetSDFileName(), nPos + nSize, nEvent));
            m_Rec.setCamName(m_Cam.getCameraName());
            m_Rec.setPHID(0);
            m_Rec.setSevID(0);
            m_Rec.setStatus(1);
            DBCamStore.getInstance().UpdateCamMediaRecord(m_Rec);
        }
    }

    //删除所下载的文件内容
    public void RemoveCurrentDownloadItem() {
        // The native queue entry goes first, then the database row, found by the ID that
        // MakeDownloadMediaRec assigned.
        nvcP2PComm.delDownloadFile(m_Cam.m_nLibCamID, GetSDFileName());
        DBCamStore.getInstance().DeleteMediaRec(m_Rec.getMDID());
    }

}
