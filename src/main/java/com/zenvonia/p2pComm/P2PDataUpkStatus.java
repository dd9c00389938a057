/*
 * Tracks the state and progress of one firmware upgrade task. Status holds one of the
 * P2PUPK_RUNSTU_* values, and the two Can* methods check it before a check or an upgrade is
 * allowed. GetProgRate turns CurrProc against MaxProc into a clamped percentage.
 */
package com.zenvonia.p2pComm;

//struct STIPCP_RECUPPROG  // 记录升级进度		参考 P2PDataRecUpgradeStatus
//struct STIPCP_RECUPDONLOAD  // 下载远程升级包//9730
//struct STIPCP_RECUPDODOUPG  // 执行升级34321
//struct STIPCP_RECUPPROG
public class P2PDataUpkStatus {

    public static final int P2PUPK_RUNSTU_ERROR=-1;   //	错误状态
    public static final int P2PUPK_RUNSTU_WAIT=0;		//  等待升级开始
    public static final int P2PUPK_RUNSTU_CHKING=1;		//  检测升级包
    public static final int P2PUPK_RUNSTU_CHKOK=2;		//  检测成功
    public static final int P2PUPK_RUNSTU_DONLOADING=3;		//  下载升级包
    public static final int P2PUPK_RUNSTU_UPDATEING=4;		//  升级中（先下载）
    public static final int P2PUPK_RUNSTU_UPDATEOK=5;		//  升级完成(对于DEV下载也为完成)


    public int Status;  	//  升级状态
    public int   ErrCode;  	    //  错误代码
    public int   MaxProc;			//  最大处理值（下载）
    public int  CurrProc;  //	当前处理值（下载/）
    public String ErrMsg;      //	错误描述
    public int   Tag;					//  任务TAG

    public  P2PDataUpkStatus()
    {
        Status=0;ErrCode=0;
        MaxProc=0;CurrProc=0;
        ErrMsg="";Tag=0;
    }

    public int GetProgRate()
    {
        // Guards the division when no total is known yet.
        if(MaxProc==0)return 0;
        // The long cast keeps CurrProc*100 from overflowing int, e.g. for 30,000,000 bytes; 512 of
        // 2048 gives 25.
        int rate=(int)((long)CurrProc*100/MaxProc);
        return rate<0?0:rate>100?100:rate;
    }

    public boolean CanCheckUpdate(boolean Force)
    {
        // Allows ERROR, WAIT, CHKING and CHKOK, since all are below DONLOADING; with Force, 0xFFFF
        // is also allowed.
        return Status<P2PUPK_RUNSTU_DONLOADING||(Force&&Status==0xFFFF);
    }

    public boolean CanDoUpgrade(boolean MustUpdateOK)
    {
        // A successful check is always accepted, and UPDATEOK is accepted only when MustUpdateOK
        // is true.
        return MustUpdateOK?Status==P2PUPK_RUNSTU_UPDATEOK||Status==P2PUPK_RUNSTU_CHKOK:Status==P2PUPK_RUNSTU_CHKOK;
    }

}
