package com.zenvonia.p2pComm;

public class P2PDataUserItem {

    public String User;
    public String Pwd;
    public int Group; //1：admin   2：user   3：guest
    public int Tag;

    public static final int  IPCP_USERGRP_ADMIN=1;
    public static final int  IPCP_USERGRP_USER=2;
    public static final int  IPCP_USERGRP_GUEST=3;


    public P2PDataUserItem()
    {
        User=Pwd="";
        Group=0;
    }

    public void CheckGroupSet()
    {
        if(Group<IPCP_USERGRP_ADMIN)Group=IPCP_USERGRP_USER;
        else if(Group>IPCP_USERGRP_GUEST)Group=IPCP_USERGRP_GUEST;
    }

    public void SetGroupSelect(int Select)
    {
        // Select is a 0-based list index (0 admin, 1 user, 2 guest). Negative values fall back
        // to user; values above guest are clamped to guest.
        Group=Select+1;
        CheckGroupSet();
    }

    public int GetGroupSelIndex()
    {
        int SelIdx=Group-1;
        // Out-of-range groups, including the constructor's 0, map to index 1.
        return SelIdx<0||SelIdx>2?1:SelIdx;//默认值都为USER
    }

}
