package com.zenvonia.p2pComm;

import android.content.Context;

import cn.talrilix.ulooka.R;

/**
 * Texts for the codes the P2P library reports. Status: 0 not connected, 1 connecting, 2 connect
 * failed, 3 disconnected, 4 online, 5 sleeping. Last error: 1 timeout, 2 wrong password, 3 UID not
 * valid, 4 device offline, 5 too many users. Link mode: 1 relay, 2 P2P, 3 LAN.
 * m_Context is set by P2PCommSev; without it the English texts are used.
 */
public class P2PCommDef {
    public static Context m_Context = null;

    static String GetText(int nResID, String strDef){
        return m_Context == null ? strDef : m_Context.getString(nResID);
    }

    public static String getP2PDevClientStatusMsg(int nStatus){
        switch(nStatus){
            case 0: return "Not connected";
            case 1: return GetText(R.string.str_Cnnting, "Connecting");
            case 2: return "Connect failed";
            case 3: return "Disconnected";
            case 4: return "Online";
            case 5: return GetText(R.string.str_Sleep, "Sleeping");
            default: return "Status " + nStatus;
        }
    }

    public static String getP2PDevClientErrorMsg(int nError){
        switch(nError){
            case 0: return "";
            case 1: return GetText(R.string.str_CnntTimeout, "Connect timeout");
            case 2: return GetText(R.string.stralm_PwdError, "Wrong password");
            case 3: return GetText(R.string.stralm_UIDInvalid, "UID not valid");
            case 4: return GetText(R.string.stralm_CameraOffLine, "Device offline");
            case 5: return "Too many users";
            default: return "Error " + nError;
        }
    }

    public static String getP2PDevClientLinkModeStr(int nLinkMode){
        switch(nLinkMode){
            case 1: return "Relay";
            case 2: return "P2P";
            case 3: return "LAN";
            default: return "-";
        }
    }
}
