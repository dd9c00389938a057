package com.zenvonia.p2pComm;

/**
 * Holder for the last user-defined data block a device sent (config type 15). The library fills
 * it; the app keeps it as P2PCam.m_UserDataBuf and reads none of it.
 */
public class P2PUserDataBuff {
    public P2PUserDataBuff(){
    }
}
