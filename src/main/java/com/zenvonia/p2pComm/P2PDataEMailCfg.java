package com.zenvonia.p2pComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm e-mail settings. Recv holds up to four receivers joined with ";". Tag is 1 when both
 * sender and receivers are set.
 */
public class P2PDataEMailCfg {
    public String Sender = "";
    public String Recv = "";
    public String Smtp = "";
    public String TLS = "";
    public String User = "";
    public String Pwd = "";
    public int Port = 25;
    public int Tag = 0;

    public P2PDataEMailCfg(){
    }

    //Receivers in order, empty entries skipped: "a@x;;b@y" gives {"a@x", "b@y"}
    public String[] GetRecevier(){
        if(Recv == null) return new String[0];
        List<String> lst = new ArrayList<String>();
        for(String s : Recv.split(";")){
            if(s.trim().length() > 0) lst.add(s.trim());
        }
        return lst.toArray(new String[0]);
    }
}
