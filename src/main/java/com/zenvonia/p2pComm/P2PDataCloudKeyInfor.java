/*
 * Describes one cloud-storage key: its type, status and validity span in epoch seconds. Static
 * helpers classify a raw key string by its prefix and read the active-day count from its digits.
 */
package com.zenvonia.p2pComm;

import cn.talrilix.sdk.TimeLine.EsnTimeLineTools;

public class P2PDataCloudKeyInfor {
    public static final int IPCP_CLDKEYREG_APPEND   = 0;
    public static final int IPCP_CLDKEYREG_RENEW    = 1;

    //Key Status
    public static final int KEY_STATUS_OK = 0;
    public static final int KEY_STATUS_BIND = 1;
    public static final int KEY_STATUS_ACT = 2;
    public static final int KEY_STATUS_Expired = 3;

    //Key Type
    public static final int KEY_TYPE_DAY7_MVDET = 0;    //7 Days Motion Detect
    public static final int KEY_TYPE_DAY7_ALL = 1;      //7 Days All Record
    public static final int KEY_TYPE_DAY30_MVDET = 2;   //30 Days Motion Detect
    public static final int KEY_TYPE_DAY30_ALL = 3;     //30 Days All Record

    /**
     * Indexed by the KEY_TYPE_* values, so a prefix's position in this array is its key type.
     */
    public static final String KEY_HEAD[] = {
            "D7M",
            "D7A",
            "D30M",
            "D30A",
    };

    public String Key = "";
    public int Type = 0; //KEY_TYPE_DAY7_MVDET, KEY_TYPE_DAY7_ALL
    public int Days = 0;
    public long StartTmv = 0;
    public long EndTime = 0;
    public long UsedTime=0;
    public int Status = KEY_STATUS_OK;

    /**
     * StartTmv holds seconds, and multiplying by 1000 gives the milliseconds the formatter takes.
     */
    public String GetKeyStartTime(){
        return EsnTimeLineTools.getDateTime(StartTmv*1000);
    }

    public String GetKeyEndTime(){
        return EsnTimeLineTools.getDateTime(EndTime*1000);
    }

    /**
     * Only a key with exactly one '-' is shortened, to its first part plus "...."; any other key
     * is shown whole.
     */
    public String GetKeyMaskShow(){
        String p[] = this.Key.split("-");
        if(p != null && p.length == 2){
            return p[0] + "....";
        }

        return this.Key;
    }

    /**
     * Returns the index of the first prefix the key starts with, or -1 when none match.
     */
    public static int getKeyType(String key){
        for(int i=0; i<KEY_HEAD.length; i++){
            if(key.startsWith(KEY_HEAD[i]))
                return i;
        }

        return -1;
    }

    public static int getKeyActiveDays(String key){
        //Key active days: the 3 digits before the last 4 chars of the part in front of "-"
        String p[] = key.split("-");
        // Returns 0 when the key lacks exactly one '-', when the first part is under 10
        // characters, or when the three characters are not decimal digits. For example, a
        // 10-character first part is read with substring(3, 6).
        if(p == null || p.length != 2) return 0;
        if(p[0].length()<10) return 0;
        try {
            String s = p[0].substring(p[0].length()-7, p[0].length()-4);
            return Integer.parseInt(s,10);
        }catch (Exception e){
            return 0;
        }
    }
}
