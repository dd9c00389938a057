package com.zenvonia.p2pComm;

public class P2PDataDDNSCfg {
    /**
     * Single-bit flags combined in DDNSStatus; each test below checks one bit.
     */
    public static final int IPCP_DDNSSTU_SUPPORT	= 1; //标志,表示已经支持DDNS相关API命令。
    public static final int IPCP_DDNSSTU_EMBEBN	= 2;
    public static final int IPCP_DDNSSTU_UPNPSUPP	= 4;
    //UPNP Support
    public static final int IPCP_DDNSSTU_UPNPOK		= 8;
    //UPNP Behind LAN IP Address is Normal Open.
    public static final int IPCP_DDNSSTU_UPNPPORT	= 16;

    public int DDNSStatus = 0;

    //for Camera UPNP
    public int  Port = 80;					//UPNP Port
    //短IP,由低到高,按顺序排列 xx.xx.xx.xx
    public int  WAN_IPADDR = 0;
    //DDNS Embed Server
    public String EmbDDNSURL = "";
    public String EmbDDNSStatus = "";

    //for Other DDNS Server
    public String	OthDDNSType = "";
    public String	OthDDNSSev = "";
    public String	OthDDNSDomain = "";
    public String	OthDDNSUser = "";
    public String	OthDDNSPwd = "";
    public String  OthDDNSStatus = "";

    public P2PDataDDNSCfg(){
    }

    public boolean isSupportDDNS(){
        return ( (DDNSStatus & IPCP_DDNSSTU_SUPPORT) > 0) && (DDNSStatus != 0xEEEEEEEE);
    }

    /**
     * The embedded DDNS flag is read on its own; the support bit is not checked here.
     */
    public boolean isEmbDDNSEnabled(){
        return ( (DDNSStatus & IPCP_DDNSSTU_EMBEBN) > 0);
    }
}
