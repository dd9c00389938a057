package com.zenvonia.p2pComm;

/**
 * Size of one schedule table: SchCount items stored, at most SchMax (0 until read).
 */
public class P2PDataSchInfor {
    public int SchCount = 0;
    public int SchMax = 0;

    public P2PDataSchInfor(){
    }
}
