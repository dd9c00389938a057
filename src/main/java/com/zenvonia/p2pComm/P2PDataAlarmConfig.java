package com.zenvonia.p2pComm;

/**
 * Alarm settings. AlarmFun holds the abilities the device reports and is only read here;
 * AlarmFlag holds the extra switches, with the alarm input setting in bits 8-15. VoiceAlmLevel
 * keeps the voice detection level in bits 0-6 and the warning tone in bit 7. SchData{day}_{n}
 * are the 3 x 32 quarter-hour bits of each weekday (bit i%32 of word i/32 is 00:00 + i*15 min).
 */
public class P2PDataAlarmConfig {
    public static final int ALMFUN_EMAIL   = 0x0001;
    public static final int ALMFUN_FTP     = 0x0002;
    public static final int ALMFUN_TEMP    = 0x0004;
    public static final int ALMFUN_PIR     = 0x0008;
    public static final int ALMFUN_PIRLEV3 = 0x0010;   //PIR with 3 levels (1 high, 2 normal, 3 low)
    public static final int ALMFUN_433M    = 0x0020;
    public static final int ALMFUN_GAS     = 0x0040;
    public static final int ALMFUN_IO      = 0x0080;
    public static final int ALMFUN_VOICE   = 0x0100;

    public static final int ALMFLAG_OSD    = 0x01;
    public static final int ALMFLAG_433M   = 0x02;
    public static final int ALMFLAG_GAS    = 0x04;
    public static final int ALMFLAG_IOOUT  = 0x08;
    public static final int ALMFLAG_INP_SHIFT = 8;
    public static final int ALMFLAG_INP_MASK  = 0xFF00;

    public static final int VOICE_LEVEL_MASK = 0x7F;
    public static final int VOICE_WARNTONE   = 0x80;

    //PIR level sent by the plain on/off switch
    public static final int PIRLEVEL_ON = 120;

    public int MoveDetLevel = 0;     //0 off, 1..8 (1 most sensitive)
    public int AlarmInterval = 30;   //seconds
    public int AlarmSCH = 0;
    public int EmailAlarm = 0;
    public int FTPAlarm = 0;
    public int AlarmPTZCall = 0;     //preset index
    public int TampRngLow = 0;       //0.1 degree C
    public int TampRngHi = 0;
    public int VoiceAlmLevel = 0;
    public int PIRAlmLevel = 0;
    public int AlarmFun = 0;
    public int AlarmFlag = 0;

    public int SchData0_0, SchData0_1, SchData0_2;
    public int SchData1_0, SchData1_1, SchData1_2;
    public int SchData2_0, SchData2_1, SchData2_2;
    public int SchData3_0, SchData3_1, SchData3_2;
    public int SchData4_0, SchData4_1, SchData4_2;
    public int SchData5_0, SchData5_1, SchData5_2;
    public int SchData6_0, SchData6_1, SchData6_2;

    public P2PDataAlarmConfig(){
    }

    boolean HaveFun(int mask){return (AlarmFun & mask) != 0;}
    boolean HaveFlag(int mask){return (AlarmFlag & mask) != 0;}
    void SetFlag(int mask, boolean bSet){
        if(bSet) AlarmFlag |= mask;
        else     AlarmFlag &= ~mask;
    }

    public boolean isSupportEmail(){return HaveFun(ALMFUN_EMAIL);}
    public boolean isSupportFTP(){return HaveFun(ALMFUN_FTP);}
    public boolean isSupportTempAlm(){return HaveFun(ALMFUN_TEMP);}
    public boolean isSupportPIR(){return HaveFun(ALMFUN_PIR);}
    public boolean isPIRAlmSupportLev3(){return HaveFun(ALMFUN_PIRLEV3);}
    public boolean isSupport433M(){return HaveFun(ALMFUN_433M);}
    public boolean isSupportGas(){return HaveFun(ALMFUN_GAS);}
    public boolean isSupportIO(){return HaveFun(ALMFUN_IO);}
    public boolean isSupportVOICE(){return HaveFun(ALMFUN_VOICE);}

    public boolean isPIRAlarmEnabled(){return PIRAlmLevel > 0;}
    public void SetPIRAlarmEnabled(boolean bEnable){
        // Turning on keeps a level already set; otherwise the default level of the PIR kind.
        if(!bEnable) PIRAlmLevel = 0;
        else if(PIRAlmLevel <= 0) PIRAlmLevel = isPIRAlmSupportLev3() ? 2 : PIRLEVEL_ON;
    }

    //The OSD switch is the checkbox state itself
    public boolean isSupportOSD(){return HaveFlag(ALMFLAG_OSD);}
    public void setOSDISChecked(boolean bChecked){SetFlag(ALMFLAG_OSD, bChecked);}

    public boolean is433MAlmOpened(){return HaveFlag(ALMFLAG_433M);}
    public void Set433MAlmOpened(boolean bOpen){SetFlag(ALMFLAG_433M, bOpen);}

    public boolean isGasAlmOpened(){return HaveFlag(ALMFLAG_GAS);}
    public void SetGasAlmOpened(boolean bOpen){SetFlag(ALMFLAG_GAS, bOpen);}

    public boolean isAlarmOutChecked(){return HaveFlag(ALMFLAG_IOOUT);}
    public int GetAlarmIOInputSet(){return (AlarmFlag & ALMFLAG_INP_MASK) >> ALMFLAG_INP_SHIFT;}
    public void setAlarmIOSet(int nInput, boolean bOutHlv){
        AlarmFlag = (AlarmFlag & ~ALMFLAG_INP_MASK) | ((nInput << ALMFLAG_INP_SHIFT) & ALMFLAG_INP_MASK);
        SetFlag(ALMFLAG_IOOUT, bOutHlv);
    }

    public boolean isWarnToneChecked(){return (VoiceAlmLevel & VOICE_WARNTONE) != 0;}
    public int GetVoiceAlarmDetLevel(){return VoiceAlmLevel & VOICE_LEVEL_MASK;}
    public void SetVoicelevelValue(boolean bWarnTone, int nLevel){
        VoiceAlmLevel = (nLevel & VOICE_LEVEL_MASK) | (bWarnTone ? VOICE_WARNTONE : 0);
    }

    public int GetAlarmPTZPresetCall(){return AlarmPTZCall;}
}
