package com.zenvonia.p2pComm;

/**
 * Media of the SD-card file being played: VideoTag is its length in ms, AudioTag the VR camera
 * type, FrmW and FrmH the frame size.
 */
public class P2PDataRecPlayMediaInfor {
    public int VideoTag = 0;
    public int AudioTag = 0;
    public int FrmW = 0;
    public int FrmH = 0;

    public P2PDataRecPlayMediaInfor(){
    }
}
