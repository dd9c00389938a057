package com.zenvonia.p2pComm;

/**
 * Wi-Fi state of a device; number is the count of scanned access points read with
 * readP2PDevWifiApItem. WifiIP is a short IP with the first octet in the low byte.
 */
public class P2PDataWifiInfor {
    public static final int IPCP_WIFISTU_APENABLED = 0x01;   //device runs its own hotspot
    public static final int IPCP_WIFISTU_CONNECTED = 0x02;

    public int number = 0;
    public int WifiStatus = 0;
    public int WifiIP = 0;

    public P2PDataWifiInfor(){
    }

    public boolean isWifiApEnaled(){return (WifiStatus & IPCP_WIFISTU_APENABLED) != 0;}
    public boolean isWifiConnect(){return (WifiStatus & IPCP_WIFISTU_CONNECTED) != 0;}

    public String GetWifiIpAddr(){
        return String.format("%d.%d.%d.%d", WifiIP&0xff, (WifiIP>>8)&0xff, (WifiIP>>16)&0xff, (WifiIP>>24)&0xff);
    }
}
