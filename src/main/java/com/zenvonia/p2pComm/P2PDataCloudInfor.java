package com.zenvonia.p2pComm;

/**
 * Cloud service state: KeyCount keys are read with P2PCloudReadKeyInfor; EndTmv is the C time
 * the service ends, 0 when no key was used.
 */
public class P2PDataCloudInfor {
    public int KeyCount = 0;
    public int EndTmv = 0;

    public P2PDataCloudInfor(){
    }
}
