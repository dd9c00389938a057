package com.zenvonia.p2pComm;

/**
 * SD-card recording settings and card state. SDCardSize and SDCardFree are in MB; a negative
 * SDCardSize is a card state: -1 no card, -2 needs formatting, -3 formatting.
 * SchData{day}_{n} are the 3 x 32 half-hour recording bits of each weekday.
 */
public class P2PDataSDCardRecCfg {
    //Tag: the device reports usage only as a percentage, so sizes are not shown
    public static final int IPCP_SDTAG_NOSIZESHOW = 0x01;

    public int nRecMode = 0;
    public int nRecFrameW = 0;
    public int nRecFrameH = 0;
    public int nRecLong = 0;      //minutes per file
    public int bRecVoice = 0;
    public int bRecLoop = 0;
    public int nRecStatus = 0;    //0 stopped
    public int SDCardSize = -1;
    public int SDCardFree = 0;
    public int Tag = 0;

    public int SchData0_0, SchData0_1, SchData0_2;
    public int SchData1_0, SchData1_1, SchData1_2;
    public int SchData2_0, SchData2_1, SchData2_2;
    public int SchData3_0, SchData3_1, SchData3_2;
    public int SchData4_0, SchData4_1, SchData4_2;
    public int SchData5_0, SchData5_1, SchData5_2;
    public int SchData6_0, SchData6_1, SchData6_2;

    public P2PDataSDCardRecCfg(){
    }

    public boolean isSupportNoSDCardSizeShow(){
        return (Tag & IPCP_SDTAG_NOSIZESHOW) != 0;
    }
}
