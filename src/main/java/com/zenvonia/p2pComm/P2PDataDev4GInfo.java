/*
 * Holds a device's 4G module and SIM status.
 */
package com.zenvonia.p2pComm;

public class P2PDataDev4GInfo {
    public static final int DEV4G_CURR_VER = 1;
    public static final int DEV4G_MOD_COMM = 1;
    public static final int DEV4G_MOD_MC800 = 2;
    public static final int DEV4G_MOD_ZX800 = 3;

    public int Ver = DEV4G_CURR_VER;
    public int SimStu = 0;
    public int ModType = 0;
    public String SIMCCID = "";
    public String SIMTelnum = "";;
    public String ModVerStr = "";
    public String NetService = "";;
    public int Rssi = 0;

    public boolean isValidData() {
        // Data counts as valid only when a module type is set and the CCID is longer than six
        // characters, so a seven-character CCID passes.
        if(ModType == 0 || SIMCCID == null || SIMCCID.length() <= 6)
            return false;
        return true;
    }
}
