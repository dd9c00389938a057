/*
 * Packs the device's date display settings into Tag. The low six bits hold the date order, 0x40
 * selects 12-hour time, and 0x80 marks that the device supports these formats.
 */
package com.zenvonia.p2pComm;

public class P2PDataNTPCfg {
    public final int IPCP_NTPTAG_DFMTMASK = 0x3F;
    public final int IPCP_NTPTAG_DFMTSUPP = 0x80;
    //Hour12 时间显示，0-24H / 1-12Hour
    public final int IPCP_NTPTAG_HOUR12 = 0x40;
    public final int IPCP_NTPTAG_YMD    = 0x00;
    public final int IPCP_NTPTAG_DMY    = 0x01;
    public final int IPCP_NTPTAG_MDY    = 0x02;
    public int TimeV = 0;
    public String TimeZone = "";
    public String TimeSev = "";
    public int NTPInterv = 0;
    public int DSTEnabled = 0;
    public int Tag = 0;

    public boolean isSupportDateFmt(){
        return (Tag&IPCP_NTPTAG_DFMTSUPP) >0;
    }

    public boolean isHour12View(){
        // Reads as 24-hour whenever the support bit is absent, whatever 0x40 holds.
        return isSupportDateFmt() && (Tag&IPCP_NTPTAG_HOUR12) >0;
    }

    public void setHour12View(boolean b){
        if(b) Tag |= IPCP_NTPTAG_HOUR12;
        else  Tag &= ~IPCP_NTPTAG_HOUR12;
    }

    public int getDateShowFmt(){return Tag&IPCP_NTPTAG_DFMTMASK;}

    public void SetDateShowFmt(int val){
        if(val < 0) val = 0;
        Tag &= ~IPCP_NTPTAG_DFMTMASK;
        Tag |= val;
        // Any non-zero order also turns on 12-hour display. For example, val 1 (DMY) leaves 0x41
        // in Tag's low seven bits.
        setHour12View(val!=0);
    }
}
