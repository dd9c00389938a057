/*
 * Holds a device's cloud-storage settings as bit flags in CloudFun1. Each public getter or setter
 * tests or changes one bit through the two mask helpers, while CloudFun2 and the tag fields start
 * at zero and are only carried.
 */
package com.zenvonia.p2pComm;

public class P2PDataCloudDevCfg {
    public int CloudFun1, CloudFun2;
    public int CloudTag1, CloudTag2; //Tag 保留

    public static final int CLDFUN1_ENABLED    = 0x01;
    public static final int CLDFUN1_REC_AUDIO  = 0x02;

    public P2PDataCloudDevCfg(){
        CloudFun1 = 0;
        CloudFun2 = 0;
        CloudTag1 = 0;
        CloudTag2 = 0;
    }

    boolean HaveFun1Mask(int mask){
        return (CloudFun1 & mask) != 0;
    }

    /**
     * Setting ORs the mask in and clearing ANDs with its complement, so every other bit is left as
     * it was.
     */
    void SetFun1Mask(int mask, boolean bEn){
        if(bEn)
            CloudFun1 |= mask;
        else
            CloudFun1 &= ~mask;
    }

    public boolean isEnabledCloudSave(){
        return HaveFun1Mask(CLDFUN1_ENABLED);
    }

    public void setCloudSaveEnabled(boolean bEn){
        SetFun1Mask(CLDFUN1_ENABLED, bEn);
    }

    public boolean isEnabledAudioRec(){
        return HaveFun1Mask(CLDFUN1_REC_AUDIO);
    }

    public void setAudioRecordEnb(boolean bEn){
        SetFun1Mask(CLDFUN1_REC_AUDIO, bEn);
    }
}
