/*
 * Holds one alarm record's integer fields; the battery helpers split ALMValue into a low-byte rate
 * and a charging bit.
 */
package com.zenvonia.p2pComm;

public class P2PDataAlarmValue {
    public static final int IPCPALM_TYPE_POWERRATE_CHARGEING = 0x0100;
    public static final int IPCPALM_TYPE_POWERRATE_MASK = 0x00FF;
    public int Ver = 0;
    public int DEVTYPE = 0;
    public int ALMTYPE = 0;
    public int ALMValue = 0;
    public int Tag = 0;

    /**
     * E.g. ALMValue 0x0164 gives rate 100 and charging true.
     */
    public int GetBatRateVlu(){return ALMValue & IPCPALM_TYPE_POWERRATE_MASK;}
    public boolean IsBatCharging(){return (ALMValue & IPCPALM_TYPE_POWERRATE_CHARGEING) != 0;}
}
