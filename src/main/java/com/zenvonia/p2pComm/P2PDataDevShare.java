/*
 * Carries the details of one shared device, with the expiry kept as epoch seconds.
 */
package com.zenvonia.p2pComm;

import java.util.Date;

public class P2PDataDevShare {
    public String CodeString;
    public String UID;
    public String AccPwd;
    public String Name;
    public long 	ExpDate;
    public int      FunTag; //BindFlag, Fun...

    public P2PDataDevShare(){
        CodeString = "";
        UID = "";
        AccPwd = "";
        Name = "";
        ExpDate = 0;
        FunTag = 0;
    }

    public void SetExpDateDays(int nDays){
        Date mdate = new Date();
        // Current time in seconds plus nDays times 86400; for example, 7 days adds 604800.
        ExpDate = mdate.getTime()/1000 + nDays*60*60*24; //秒数
    }

    public Date GetExpDate(){

        Date mdate = new Date(ExpDate*1000);
        return mdate;
    }

}
