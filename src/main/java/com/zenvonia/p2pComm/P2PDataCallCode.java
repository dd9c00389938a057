/*
 * Plain data holder pairing a call code string with Call and Oper values taken from the constants
 * declared here; fields start empty and zero.
 */
package com.zenvonia.p2pComm;

//VPRet Data CallCode;
public class P2PDataCallCode {
    public static final int CALL_APP_OPER_IWFCAM = 1;
    public static final int CALL_HTTP_POST = 1;
    public static final int CALL_HTTP_GET = 2;
    public static final int CALL_APPAD_CALL = 3;
    public static final int CALL_APPREG_CALL = 4;

    public static final int OPER_ENC = 1;

    public String CodeString = "";
    public int Call = 0;
    public int Oper = 0;
}
