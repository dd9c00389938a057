/*
 * Holds a camera's network and identity settings, with IP values packed into ints, and a 64-byte
 * reserved block Recv whose bytes carry capability flags. Byte 0 gates the checks: its 0x80 bit
 * says the flags are defined. Without that bit, the mic, speaker and PTZ checks report support and
 * the other feature checks report none. Extended features need the 0x40 bit in byte 0 plus a bit
 * in byte 8. Byte 4 names a special device type, byte 5 holds that device's work mode, and bytes
 * from 10 on carry resolution-menu data.
 */
package com.zenvonia.p2pComm;

public class P2PDataDevIPInfor {

    /**
     * Offsets into Recv, and bit masks within those bytes; the disable bits 0x01..0x04 share byte
     * 0 with the higher capability bits.
     */
    public static final int IPCP_DEVICE_RESV_CAMFUN_POS = 0;
    public static final int IPCP_DEVICE_EXTFUN_POS = 8;
    public static final int IPCP_DEVICE_EXTFUN_DATPOS = 10;
    public static final int IPCP_DEVICE_RESV_CAMFUN_ENB  = 0x80;
    public static final int IPCP_DEVICE_RESV_CAMFUN_EXT = 0x40;
    public static final int IPCP_DEVICE_RESV_CAMFUN_FHDSTR_REMARK	= 0x20;
    public static final int IPCP_DEVICE_RESV_CAMFUN_SCH_ALMCLOCK	= 0x08;
    public static final int IPCP_DEVICE_RESV_CAMFUN_CUSDEV         = 0x10;


    public static final int IPCP_DEVICE_RESV_FUNEXT_SLEEP		= 0x01;
    public static final int IPCP_DEVICE_RESV_FUNEXT_SCHCLK_SEC	= 0x02;
    public static final int IPCP_DEVICE_RESV_FUNEXT_RESLU_MNU	= 0x04;


    public static final int IPCP_DEVICE_RESV_CAMFUN_DISABLE_MIC = 0x01;
    public static final int IPCP_DEVICE_RESV_CAMFUN_DISABLE_SPK = 0x02;
    public static final int IPCP_DEVICE_RESV_CAMFUN_DISABLE_PTZ = 0x04;

    public static final int IPCP_DEVICE_RESV_MICRGB_POS   = 0x05;
    public static final int IPCP_DEVICE_RESV_MICRGB_ON    = 0x10;
    public static final int IPCP_DEVICE_RESV_MICRGB_OFF   = 0x11;

    public static final int IPCP_DEVRESVPOS_SPECDEV = 0x04; //设备标志位置

    public static final int IPCP_DEVICE_RESC_JINCHNLAMP = 0x01;
    public static final int IPCP_DEVICE_RESC_LJES90PIR = 0x2;

    //电源频率
    static final public int POWER_FRQ_DISABLED = 0;
    static final public int POWER_FRQ_50HZ = 1;
    static final public int POWER_FRQ_60HZ = 2;

    //工作LED
    static final public int WORK_LED_CLOSE = 0;
    static final public int WORK_LED_OPEN = 1;
    static final public int WORK_LED_FLASH = 2;


    public int		    CamPort;			//摄像机服务端口
    public int			UpdateIP;		//是否更新过IP地址
    public int			DHCPEnb;
    public int  		IP;		//短IP,由低到高,按顺序排列 xx.xx.xx.xx
    public int   		NetMask;	//短IP,由低到高,按顺序排列 xx.xx.xx.xx
    public int   		Gateway;	//短IP,由低到高,按顺序排列 xx.xx.xx.xx
    public int   		DNS;		//短IP,由低到高,按顺序排列 xx.xx.xx.xx
    public int   		HDVer;
    public int   		FWVer;

    public String    CamName;
    public int       PwrFrq;      //电源频率 0:禁止 大于0 启用 1=50HZ 2=60HZ
    public int       WorkLed;     //工作LED 0-Close 1-Open 2-Flash 默认2

    //RESV Data
    public byte []    Recv;

    /**
     * Recv is allocated at 64 bytes, so every offset the accessors below use must stay under 64.
     */
    public P2PDataDevIPInfor(){
        CamName = "IPCamera";
        PwrFrq   = 0;
        WorkLed  = WORK_LED_FLASH;
        CamPort = 80;
        UpdateIP = 0;
        DHCPEnb = 1;
        IP = 0;
        NetMask = 0;
        Gateway = 0;
        DNS = 0;
        HDVer = 0;
        FWVer = 0;
        Recv = new byte[64];

    }

    public boolean isSupportCamFunDef(){
        // Recv holds signed bytes, but the AND still yields 0x80 when bit 7 is set, so the test is
        // positive exactly then.
        return (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_ENB) > 0;
    }

    public boolean isSupportCamFunMic(){
        // The capability reads as present unless the flags are defined and the disable bit is set.
        // For example, byte 0 = 0x81 reports no microphone, while 0x01 still reports one.
        return !isSupportCamFunDef() ||
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_DISABLE_MIC) <=0;
    }
    public boolean isSupportCamFunSpk(){
        return !isSupportCamFunDef() ||
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_DISABLE_SPK) <=0;
    }
    public boolean isSupportCamFunPTZ(){
        return !isSupportCamFunDef() ||
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_DISABLE_PTZ) <=0;
    }

    public boolean isDeviceES90PIR(){
        // Compares the whole byte at offset 4, not a single bit, against the device code 0x2.
        return (Recv[IPCP_DEVRESVPOS_SPECDEV] == IPCP_DEVICE_RESC_LJES90PIR);
    }

    public int getES90PirWorkMode(){
        // Returned as a signed byte, so stored values from 0x80 up come back negative.
        return Recv[IPCP_DEVICE_RESV_MICRGB_POS];
    }

    public boolean setES90PirWorkMode(int val){
        if(!isDeviceES90PIR()) return false;
        // Writes only the low 8 bits, and only for that device type; otherwise Recv is untouched
        // and false is returned.
        Recv[IPCP_DEVICE_RESV_MICRGB_POS] = (byte)(val&0xFF);
        return true;
    }

    public boolean isDeviceSupportSchAlarmClock(){
        return isSupportCamFunDef() &&
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_SCH_ALMCLOCK) > 0;
    }

    public boolean isDeviceSupportSchAlarmClock_SecUint(){
        // Needs three bits: the defined-flags bit and the extension bit in byte 0, and the seconds
        // bit in byte 8.
        return isSupportCamFunDef() &&
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_EXT) > 0 &&
                (Recv[IPCP_DEVICE_EXTFUN_POS]&IPCP_DEVICE_RESV_FUNEXT_SCHCLK_SEC) > 0;
    }

    public boolean isDeviceSupportFullHDRemark(){
        return isSupportCamFunDef() &&
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_FHDSTR_REMARK) > 0;
    }

    public boolean isSupportCamSleepMode(){
        return isSupportCamFunDef() &&
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_EXT) > 0 &&
                (Recv[IPCP_DEVICE_EXTFUN_POS]&IPCP_DEVICE_RESV_FUNEXT_SLEEP) > 0;
    }

    public boolean isSupportSelfDefineResulMenu(){
        return isSupportCamFunDef() &&
                (Recv[IPCP_DEVICE_RESV_CAMFUN_POS]&IPCP_DEVICE_RESV_CAMFUN_EXT) > 0 &&
                (Recv[IPCP_DEVICE_EXTFUN_POS]&IPCP_DEVICE_RESV_FUNEXT_RESLU_MNU) > 0;
    }

    public int getSelfDefineResulMenuDat(int pos){
        // Masked to 0..255. Because pos counts from offset 10, a pos above 53 falls outside the
        // 64-byte block and throws.
        return (Recv[IPCP_DEVICE_EXTFUN_DATPOS+pos]&0xFF);
    }
}
