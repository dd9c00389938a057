/*
 * Carries one alarm event: camera handle, alarm type, alarm time value, image index and image
 * bytes, all set in the constructor and read through getters. The image array is stored as passed,
 * not copied.
 */
package com.zenvonia.p2pComm;

public class AlarmMsg {
    long m_nhandle;
    int m_nalmtype, m_nalmtmv, m_nimgidx;
    byte []m_pImage;
    public AlarmMsg( long handle, int alamtype, int almtmv, int imgidx, byte[] image ) {
        m_nhandle = handle;
        m_nalmtype = alamtype;
        m_nalmtmv = almtmv;
        m_nimgidx = imgidx;
        m_pImage = image;
    }
    public long getCamHandle() { return m_nhandle;}
    public int getAlmType() { return  m_nalmtype;}
    public int getAlmTmv() { return m_nalmtmv;}
    public int getImageIndx() { return m_nimgidx;}
    public byte[] GetImage() { return m_pImage;}
}
