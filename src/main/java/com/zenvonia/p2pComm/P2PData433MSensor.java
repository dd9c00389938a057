package com.zenvonia.p2pComm;

/**
 * One learned 433 MHz sensor and the slot it is stored in on the device.
 */
public class P2PData433MSensor {
    public String Name = "";
    public int StoreIndex = 0;

    public P2PData433MSensor(){
    }
}
