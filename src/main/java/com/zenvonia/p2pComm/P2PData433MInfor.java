package com.zenvonia.p2pComm;

/**
 * 433 MHz sensors learned by the device; RecCount items are read with readP2PDev433MSensor.
 */
public class P2PData433MInfor {
    public int RecCount = 0;

    public P2PData433MInfor(){
    }
}
