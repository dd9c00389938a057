/*
 * Models one device schedule entry whose fields are reused according to its type. SchMask holds a
 * weekday bitmask, a packed date for one-time items, or LED colour bits. SchColorPatch holds
 * either a colour or packed timer-clock values. Whether the colour lives in SchMask or in
 * SchColorPatch depends on the item type and on HaveValidTimerColor, so the RGB setter and getter
 * need matching state to round-trip a colour.
 */
package com.zenvonia.p2pComm;

/**
 * Timer Item
 */

public class P2PDataSchItem {
    static final public boolean P2PSCH_24HOURVIEW = false;

    static final public int P2PDEVSCH_TIMER  	= 1;
    static final public int P2PDEVSCH_ONE		= 2;
    static final public int P2PDEVSCH_DAY		= 3;
    static final public int P2PDEVSCH_WEEK	    = 4;
    static final public int P2PDEVSCH_MONTH	= 5;

    public int SchVer;
    public int SchType;//1 定时事件 2 一次事件 3 每天 4 每周 5 每月
    public int SchHour;  //时间
    public int SchMinute;
    public int SchSec;
    public int SchOper; //动作 0-close 1-open 2-flash 等等参考保留命令。
    public int SchMask;

    //LED color, or for timer clock items: act | delay<<8 | repeat<<16
    public int SchColorPatch;

    public P2PDataSchItem (){
        SchVer = 0;
        SchType = 1;
        SchHour = 0;
        SchMinute = 0;
        SchSec = 0;
        SchOper = 0;
        SchMask = 0;
        // With all bits set the int is -1, so HaveValidTimerColor stays false until a positive
        // colour or a positive SchVer is stored.
        SchColorPatch = 0xFFFFFFFF;
    }

    public P2PDataSchItem copy(){
        P2PDataSchItem c = new P2PDataSchItem();
        c.SchVer = SchVer;
        c.SchType = SchType;
        c.SchHour = SchHour;
        c.SchMinute = SchMinute;
        c.SchSec = SchSec;
        c.SchOper = SchOper;
        c.SchMask = SchMask;
        c.SchColorPatch = SchColorPatch;
        return c;
    }

    public boolean isTimerSchItem(){return SchType == P2PDEVSCH_TIMER;}

    //out of range types fall back to a one-time event
    public int GetSchType(){
        // Also writes the fallback back into SchType, so later reads see 2 as well.
        if( SchType < P2PDEVSCH_TIMER  || SchType >P2PDEVSCH_MONTH)
            SchType = P2PDEVSCH_ONE;
        return SchType;
    }

    public String MakeSchTimeStringShow(){
        return String.format("%02d:%02d:%02d", SchHour, SchMinute, SchSec);
    }

    //daymask week;
    public boolean isSchmaskSelected(int wweek){
        // Bit n of SchMask marks weekday n; for example, wweek 3 tests 0x08.
        return ((1<<wweek)&SchMask)>0;
    }

    public boolean isSchMaskDateOK(){
        // The year byte can give 2000..2255, but only 2001..2099 passes. A year set below 2000 is
        // stored as 0 and so fails here.
        return (GetSchMaskDateYear() > 2000                                                                  &&
                GetSchMaskDateYear() < 2100                                                                  &&
                GetSchMaskDateMonth() > 0 && GetSchMaskDateMonth() < 13   &&
                GetSchMaskDateDay() > 0 && GetSchMaskDateDay() < 32);
    }

    public String MakeSchOnetimeDateShow(){
        if(!isSchMaskDateOK())
            return "0000-00-00";
        else
            return String.format("%04d-%02d-%02d",
                    GetSchMaskDateYear(), GetSchMaskDateMonth(), GetSchMaskDateDay()
            );
    }

    public int GetSchMaskDateYear(){
        return ((SchMask>>16)&0xFF)+2000;
    }
    public int GetSchMaskDateMonth(){
        return ((SchMask>>8)&0xFF);
    }
    public int GetSchMaskDateDay(){
        return (SchMask&0x0FF);
    }



    /**
     * Packs the year offset from 2000 into bits 16..23, the month into bits 8..15 and the day into
     * bits 0..7; for example, 2024-05-09 gives 0x180509.
     */
    public void SetSchMaskDateValue(int y, int m, int d){
        int tmask ;

        y -= 2000;
        if(y<0) y = 0;
        tmask = ((y)<<16);
        tmask |= (m<<8);
        tmask |= (d);
        SchMask = tmask;
    }

    /* Timer Clock*/
    public String MakeShowTimerString(int secs){
        int hour, min, sec;
        hour = secs/3600;
        secs = secs%3600;
        min = secs/60;
        sec = secs%60;

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    public void SetRGBLedColor(int color, int Seltimer){
        if(Seltimer != 0 || HaveValidTimerColor()){
            SchColorPatch = color;
        }else{
            // Keeps bit 31 and the low 7 bits, and puts the 24-bit RGB value in bits 7..30; for
            // example, 0xFF0000 becomes 0x7F800000.
            SchMask &= 0x8000007F;
            color = (color&0x00FFFFFF)<<7;
            SchMask |= color;
        }
    }

    public int GetRGBLedColor(){
        int nClr;
        if((SchType != P2PDEVSCH_TIMER && !HaveValidTimerColor())){
            // The shift undoes the packing, and the alpha bits ORed next cover any sign bits, so
            // 0x7F800000 reads back as 0xFFFF0000.
            nClr = (SchMask>>7);
        }else{
            nClr = SchColorPatch;
        }
        nClr |= 0xFF000000;
        return (nClr);
    }

    public boolean HaveValidTimerColor(){return SchColorPatch>0 || SchVer>0;}

    /* TimerEvent*/
    public int GetClockItemTimeAct(){return SchColorPatch&0x0FF;}

    public int GetClockItemTimeDelay(){return (SchColorPatch>>8)&0x0FF;}

    public int GetClockItemRepeat(){return (SchColorPatch>>16)&0x0FF;}

    /**
     * Each value is capped at 255 before packing; for example, act 1, delay 300 and repeat 2 give
     * 0x0002FF01.
     */
    public void SetClockItemTimeValue(int act, int delay, int repeat){
        int nval = 0;
        nval = act>255?255:act;
        nval |= ((delay>255?255:delay)<<8);
        nval |= ((repeat>255?255:repeat)<<16);

        SchColorPatch = nval;
    }
}
