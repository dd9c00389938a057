package com.zenvonia.p2pComm;

/**
 * Music files on the device; FileCount names are read with readP2PDevMuiscFile.
 */
public class P2PDataMusicInfor {
    public int FileCount = 0;

    public P2PDataMusicInfor(){
    }
}
