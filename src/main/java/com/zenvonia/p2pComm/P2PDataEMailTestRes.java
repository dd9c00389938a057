package com.zenvonia.p2pComm;

/**
 * Result of a test mail: 0 still running, 1 sent, any other value failed with Msg.
 */
public class P2PDataEMailTestRes {
    public int Result = 0;
    public String Msg = "";

    public P2PDataEMailTestRes(){
    }
}
