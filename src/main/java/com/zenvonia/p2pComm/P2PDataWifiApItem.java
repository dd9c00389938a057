package com.zenvonia.p2pComm;

/**
 * One access point seen by the device's Wi-Fi scan.
 */
public class P2PDataWifiApItem {
    public static final int IPCP_WIFIAP_CONNECTED = 0x01;

    public String ssid = "";
    public int Status = 0;

    public P2PDataWifiApItem(){
    }

    public boolean isConnectAp(){return (Status & IPCP_WIFIAP_CONNECTED) != 0;}
}
