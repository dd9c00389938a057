/*
 * Singleton entry point for native callbacks. It logs a device status change and passes it to the
 * camera manager, which looks up the camera by handle.
 */
package com.zenvonia.p2pComm;

import android.util.Log;

//摄像机回调的类
public class P2PCommCallback {
    static P2PCommCallback m_inst = null;


    static public P2PCommCallback GetInstance() {
        if (m_inst == null) m_inst = new P2PCommCallback();
        return m_inst;
    }

    //定义摄像机的连接的标识数据 摄像机的连接状态改变的标识数据 当状态改变的时候会反馈给app
    public void Callback_OnP2PDeviceStatusChanged(int nHandle, int nNewSatus) {
        P2PCamMng pCamm = P2PCamMng.GetInstance();
        Log.d("P2PCommCallback", String.format("Callback_OnP2PDeviceStatusChanged %d -%d", nHandle, nNewSatus));
        // The int handle is widened to long to match the manager's handle lookup.
        pCamm.UpdateCamDevClientStatus(nHandle, nNewSatus);
    }

}
