package com.zenvonia.p2pComm;

/**
 * Summary of the SD-card file list; FileCnt items are read with readP2PDevRecFileItem.
 */
public class P2PDataRecFileInfor {
    public static final int IPCP_RECFILE_REMOTEPLAY = 0x01;   //files can be played over P2P
    public static final int IPCP_RECFILE_PLAYOPEREXT = 0x02;  //pause and speed during that play

    public int FileCnt = 0;
    public int Tag = 0;

    public P2PDataRecFileInfor(){
    }

    public boolean isSupportRemotePlay(){return (Tag & IPCP_RECFILE_REMOTEPLAY) != 0;}
    public boolean isSupportSDPlayOperExt(){return (Tag & IPCP_RECFILE_PLAYOPEREXT) != 0;}
}
