package com.zenvonia.p2pComm;

// 升级包 升级固件包信息
// struct STIPCP_RECUPGCHK         //	  远程升级检测结果
public class P2PDataUpkPack
{
   // struct STIPCP_UPDCHK
    public int   Vercode;	    //  升级版本
    public int    Size;  	    //  升级文件大小
    public int   Tag;				//  升级文件TAG
    public String CurrVer;   //	当前版本信息
    public String Memo;      //	升级备注信息
    public String Date;      //	升级日期

    public P2PDataUpkPack()
    {
        Vercode=0;  Size=0;Tag=0;
        CurrVer="";Memo="";Date="";
    }


    // 返回版本的描述
    public String MakeNewVerString()
    {
        return String.format("Ver ： %d.%d.%d.%d",(Vercode>>24)&0xFF,(Vercode>>16)&0xFF,(Vercode>>8)&0xFF,Vercode&0xFF);
    }
}
