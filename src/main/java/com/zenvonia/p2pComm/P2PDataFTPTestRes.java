package com.zenvonia.p2pComm;

/**
 * Result of an FTP test upload: 0 still running, 1 done, any other value failed with Msg.
 */
public class P2PDataFTPTestRes {
    public int Result = 0;
    public String Msg = "";

    public P2PDataFTPTestRes(){
    }
}
