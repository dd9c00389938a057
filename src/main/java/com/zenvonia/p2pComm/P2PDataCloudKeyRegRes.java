package com.zenvonia.p2pComm;

/**
 * Result of a cloud key registration. RegRes: 0 done, 1 or 5 key already used (at EvtTime,
 * C time), 2 UID not valid, 3 key not valid, 4 failed with code Tag1.
 */
public class P2PDataCloudKeyRegRes {
    public int RegRes = 0;
    public int EvtTime = 0;
    public int Tag1 = 0;

    public P2PDataCloudKeyRegRes(){
    }
}
