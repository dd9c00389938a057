package com.zenvonia.p2pComm;

/**
 * Settings of the device's own hotspot.
 */
public class P2PDataAPMode {
    public String ssid = "";
    public String Pwd = "";
    public int AuthEnc = 0;
    public int Enabled = 0;

    public P2PDataAPMode(){
    }
}
