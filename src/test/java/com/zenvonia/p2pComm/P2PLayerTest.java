/*
 * Robolectric tests of the P2P camera layer against the cameras ShadowNvcP2PComm models. Saving
 * cameras through P2PCamMng connects them. A wrong password shows as last error 2 until it is
 * corrected and persisted. An IR LED config makes a full request, set and read-back trip through
 * the device. The helpers save and inDB are shared by both tests: save mimics an add or an edit,
 * and inDB checks the stored row.
 */
package com.zenvonia.p2pComm;

import android.database.Cursor;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.DBCamStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import robohost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class P2PLayerTest {

    /** Saves a camera as the detail screen does: a new one, or (when it is already there) an edit. */
    static P2PCam save(String uid, String pwd, String name) {
        // The UID is looked up first, so saving a UID that is already known edits that camera's
        // BeanCam instead of adding a second camera with the same UID.
        P2PCam known = P2PCamMng.GetInstance().GetP2PCamByCamUID(uid);
        BeanCam b = known != null ? known.m_CamInfor : new BeanCam();
        b.setUID(uid);
        b.setPwd(pwd);
        b.setName(name);
        // The returned id must be positive, and it is then used to fetch the P2PCam object the
        // manager holds.
        int id = P2PCamMng.GetInstance().UpdateCurrCamInfor(b);
        assertTrue(id > 0);
        return P2PCamMng.GetInstance().GetP2PCamByCamID(id);
    }

    /**
     * True only when a stored row has this UID and its password equals pwd. The first row with the
     * UID decides, and a missing UID gives false. try-with-resources closes the cursor on the
     * early return too.
     */
    static boolean inDB(String uid, String pwd) {
        try (Cursor c = DBCamStore.getInstance().SehAllCamera()) {
            while (c.moveToNext())
                if (BeanCam.ReadCamFromDB(c).getUID().equals(uid))
                    return BeanCam.ReadCamFromDB(c).getPwd().equals(pwd);
        }
        return false;
    }

    /** A saved camera goes online; a wrong password reports last error 2 until it is corrected. */
    @Test
    public void savedCamerasConnectAndAWrongPasswordIsReported() {
        AppHost.launch(3500); // the splash starts P2PCommSev, which starts the P2P layer
        assertNotNull(AppHost.service(P2PCommSev.class));
        assertTrue(nvcP2PComm.m_bInitOK);

        // The garage camera is saved with a password that the assertions below expect the device
        // to reject with error 2. It is later corrected to garage01.
        P2PCam front = save("ZGCS_000101_FRT", "123456", "Front Door");
        P2PCam garage = save("ZGCS_000103_SDC", "garage", "Garage");
        // ShadowNvcP2PComm posts a new handle's status 1 after 300 ms and its final status 700 ms
        // later, so 1000 ms after AddNewP2PDevice. Both fall well inside this wait.
        AppHost.run(2000);
        assertTrue(front.ISDeviceOnline());
        // 4 is the shadow's online status.
        assertEquals(4, ShadowNvcP2PComm.getLinkStatus("ZGCS_000101_FRT"));
        assertEquals("Online", front.getCamStatusMsg().split(" ")[0]);
        assertTrue(inDB("ZGCS_000101_FRT", "123456"));

        assertFalse(garage.ISDeviceOnline());
        // Last error 2 is how ShadowNvcP2PComm reports a password that differs from the camera's.
        assertEquals(2, garage.GetLastErrorCode());
        garage.m_CamInfor.setPwd("garage01");
        // Saving the edited BeanCam again must reconnect with the new password and also write it
        // to the database.
        P2PCamMng.GetInstance().UpdateCurrCamInfor(garage.m_CamInfor);
        AppHost.run(2000);
        assertTrue(garage.ISDeviceOnline());
        assertTrue(inDB("ZGCS_000103_SDC", "garage01"));
    }

    /** req -> config callback -> read; set; the next req reads back what the device stored. */
    @Test
    public void aConfigRoundTripsThroughTheCamera() {
        AppHost.launch(3500);
        P2PCam cam = save("ZGCS_000101_FRT", "123456", "Front Door");
        AppHost.run(2000);

        // The request makes the shadow post config code 5, after which the app reads the device's
        // IR settings. 180 is the shadow's starting IR_DetLow.
        assertTrue(cam.reqIRLedConfig());
        AppHost.run(300);
        assertEquals(180, cam.m_IRLedCfg.IR_DetLow);
        assertFalse("high below low is refused", cam.setIRLedConfig(200, 100, 0));
        assertTrue(cam.setIRLedConfig(90, 210, 1));
        // This reads the device side directly, proving the set reached the camera and not only the
        // app's copy.
        assertEquals(90, ShadowNvcP2PComm.getCamera("ZGCS_000101_FRT").irLed.IR_DetLow);

        // A fresh config object clears the app's copy, so the values checked below can only come
        // from the device's answer to the new request.
        cam.m_IRLedCfg = new P2PDataIRLedConfig();
        assertTrue(cam.reqIRLedConfig());
        AppHost.run(300);
        assertEquals(90, cam.m_IRLedCfg.IR_DetLow);
        assertEquals(210, cam.m_IRLedCfg.IR_DetHigh);
        assertEquals(1, cam.m_IRLedCfg.IR_Disabled);
    }
}
