package com.zenvonia.p2pComm;

/**
 * Alarm FTP upload settings. Tag is 1 when a server is set.
 */
public class P2PDataFtpCfg {
    public String FTPServer = "";
    public String User = "";
    public String Pwd = "";
    public String Dir = "";
    public int Port = 21;
    public int Tag = 0;

    public P2PDataFtpCfg(){
    }
}
