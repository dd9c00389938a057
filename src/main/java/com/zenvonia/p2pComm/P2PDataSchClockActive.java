package com.zenvonia.p2pComm;

/**
 * The alarm clock that is ringing: ActiveTime is its C time, 0 when none rings.
 */
public class P2PDataSchClockActive {
    public int ActiveTime = 0;

    public P2PDataSchClockActive(){
    }
}
