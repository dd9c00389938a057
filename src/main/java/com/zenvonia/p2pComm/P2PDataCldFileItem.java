/*
 * Describes one recording by its path, start time and length, and answers whether a given time
 * lies inside it and where its thumbnail is.
 */
package com.zenvonia.p2pComm;

public class P2PDataCldFileItem {
    public int Ver = 0;
    public String NamePath = "";
    public long RecStart = 0;
    public int TimeLong = 0;//(sec)
    public int AlmStu = 0;
    public int Tag = 0;

    public boolean isThisRecFileByCTmv(long tmv) {
        if (RecStart == 0 || tmv == 0)
            return false;
        // Both bounds are inclusive for whole seconds: with RecStart 100 and TimeLong 60, tmv
        // values 100 through 160 match.
        if (tmv + 1 > RecStart && tmv < (RecStart + TimeLong + 1))
            return true;
        return false;
    }

    public String getThisRecFileThumb() {
        if (RecStart == 0 || TimeLong == 0)
            return "";
        return NamePath + ".jpg";
    }
}
