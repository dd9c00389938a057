package com.zenvonia.p2pComm;

/**
 * One queued media frame: m_nLen bytes of m_data, of type m_nDataType (2 = audio PCM).
 */
public class FrameBuffer {
    public byte[] m_data;
    public int m_nLen;
    public int m_nDataType;

    public FrameBuffer(){
    }
}
