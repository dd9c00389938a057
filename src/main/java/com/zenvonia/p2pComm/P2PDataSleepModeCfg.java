/*
 * Holds one battery sleep configuration record, kept as public int fields with a 64-byte reserved
 * block. The enable, multi-packet wakeup and sleep-on-idle-link switches share one bit field,
 * SleepCfg: each getter tests its bit and each setter goes through SetConfigKey. PIR support is
 * read from bit 0 of WakeupFun1, while PIR wakeup counts as on whenever PirLevel is above zero.
 */
package com.zenvonia.p2pComm;

//struct IPCP_CUBE_SLEEP_CFG1              // 电池休眠配置 version 1
public class P2PDataSleepModeCfg
{

    public int Ver;      	    // 配置版本
    public int LastWakeupFlag;     // 上次唤醒标志   0:为正常唤		1：PIR唤醒		2：LANSeh唤醒
    public int BatRate;            // 充电百分比
    public int BatVlt;             // 电压（mV）
    public int PirLevel;           // pir 当前等级
    public int IDLEWkTime;         // 离线空闲直接休眠唤醒时间（sec）（周期+随机）	0：不空闲休眠
    /**
     * Holds the IPCP_SLEEPCFG_* bits; each accessor pair below reads or writes only its own bit.
     */
    public int SleepCfg;  // 配置参数
    public int WakeUpTime;         // 休眠唤醒时间段  	和IDLEWkTime 取比较小值 nNextWaitTimeSec=min(IDLEWkTime,WakeUpTime)

    public int WakeupFun1;       	    // PIR唤醒配置     		[15:0] PIR唤醒等级0~3   	[31:16] PIR专用机型  ：bit0，增强机型  bit1
    public int WakeupFun2;                 	// 预留唤醒配置
    public byte Resv[]=new byte[64];                   	// 预留
    public static final int IPCP_SLEEPCFG_ENABLED=0x01;			 // 开启休眠使能
    public static final int IPCP_SLEEPCFG_MULTISEH_ENB=0x02;			// 多包Seh 唤醒使能
    public static final int IPCP_SLEEPCFG_SLEPP_LNKIDLE=0x04;			//  链接后空闲，直接进入休眠
    public static final int IPCP_SLEEPFUIN1_SUPPORT_PIR=0x01;   // PIR 唤醒支持
    public static final int IPCP_SLEEPFUIN1_SUPPORT_EXT=0x02;   // 增强型号  -ext

    // 设置配置的指定位
    void SetConfigKey(int Key,boolean Set)
    {
        // Setting ORs the key in, and clearing ANDs with its complement so the other bits survive;
        // e.g. SleepCfg 0x07 cleared with 0x02 gives 0x05.
        if(Set)
        {
            SleepCfg|=Key;
        }
        else
        {
            SleepCfg&=(~Key);
        }
    }

    public boolean ISOpenSleepMode()
    {
        return (SleepCfg&IPCP_SLEEPCFG_ENABLED)>0;
    }

    public void SetSleepModeOpen(boolean Open)
    {
        SetConfigKey(IPCP_SLEEPCFG_ENABLED,Open);
    }


    public boolean CanWakeupByLanSeh()
    {
        return (SleepCfg&IPCP_SLEEPCFG_MULTISEH_ENB)>0;
    }

    public void SetWakeupByLanSeh(boolean Open)
    {
        SetConfigKey(IPCP_SLEEPCFG_MULTISEH_ENB,Open);
    }


    public boolean ISSleepWhenLinkIDLE()
    {
        return (SleepCfg&IPCP_SLEEPCFG_SLEPP_LNKIDLE)>0;
    }

    public void SetSleepWhenLinkIDLE(boolean Open)
    {
        SetConfigKey(IPCP_SLEEPCFG_SLEPP_LNKIDLE,Open);
    }

    public boolean ISSupportPIRWakeup()
    {
        // Only bit 0 is tested here, so the enhanced-model bit 0x02 has no effect on this result.
        return (WakeupFun1&IPCP_SLEEPFUIN1_SUPPORT_PIR)>0;
    }

    public boolean ISOpenPIRWakeup()
    {
        // Any positive level counts as on, so setWakeupByPIR(0) turns PIR wakeup off.
        return PirLevel>0;
    }

    public void setWakeupByPIR(int sel){ PirLevel=sel;}


    /**
     * Reads and writes IDLEWkTime as given, with no range check.
     */
    public int getIdleSleepTmv(){ return IDLEWkTime;}
    public void setIdleSleepTmv(int tmv){IDLEWkTime=tmv;}


};
