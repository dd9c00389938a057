package com.zenvonia.p2pComm;

/**
 * One recording on the device's SD card. Size is in KB, RecStart and RecEnd are C times in
 * seconds. tag is the list's selection mark and is not sent to the device.
 */
public class P2PDataRecFileItem {
    public String NamePath = "";
    public int Size = 0;
    public int RecStart = 0;
    public int RecEnd = 0;
    public int tag = 0;

    public P2PDataRecFileItem(){
    }
}
