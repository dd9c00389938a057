/*
 * Turns camera alarm events into stored alarm records, saved alarm images and notifications, and
 * turns doorbell button images into stored snapshot media records. OnNewAlarmImageRecv resolves
 * the camera from its handle. almRecSaveToSDCard then gets or builds the record through
 * GetAlarmRecord, stores it, writes the image and decides almshow. Afterwards the caller refreshes
 * the alarm view and may notify. almRec, almshow, cam and m_nLastAlarmTime are instance fields
 * that carry results from one call to the next.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.util.Log;

import cn.talrilix.sdk.bean.BeanAlamRec;
import cn.talrilix.sdk.bean.BeanMediaRec;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.CamAlarmView;
import cn.talrilix.ulooka.R;

import java.util.Date;

public class AlarmMng {

    /**
     * There is one shared instance, created by the first GetInstance(Context) call.
     */
    static private AlarmMng m_inst = null;

    /**
     * Returns null until GetInstance(Context) has run once.
     */
    static public AlarmMng GetInstance() {
        return m_inst;
    }

    /**
     * Only the context of the first call is kept. Later contexts are ignored.
     */
    static public AlarmMng GetInstance(Context ctx) {
        if(m_inst==null)
            m_inst = new AlarmMng(ctx);
        return m_inst;
    }

    Context m_ctx;
    SDCardTool m_sdcard;

    private BeanAlamRec almRec;
    private boolean almshow;
    /**
     * Wall-clock milliseconds of the last alarm handled for a camera with push enabled. It is used
     * to suppress repeated notifications within 20 s.
     */
    long m_nLastAlarmTime;

    AlarmMng(Context ctx)
    {
        m_ctx = ctx;
        m_sdcard = new SDCardTool(ctx);
    }

    /**
     * Returns null when cam is null. It also returns null when the camera has no last message id
     * and a non-zero install time later than the alarm time, which drops alarms older than the
     * installation. Otherwise it reuses the stored record matching camera id, formatted time and
     * type, or builds a new unread one with status 0. The result is also kept on cam.m_AlmRec.
     */
    BeanAlamRec GetAlarmRecord(long hCamHandle, int almType, int almTmv, P2PCam cam) {
        if(cam==null)
            return null;

        if ( cam.getCamInfor().getLastMsgID() == 0 && cam.getCamInfor().getCamInstallTimeV() != 0
                && cam.getCamInfor().getCamInstallTimeV() > almTmv )
            return null;

        BeanAlamRec alarm = null;

        String sAlmTime = BeanAlamRec.TransCTimeIntToTimeStr(almTmv, false);

        alarm = DBCamStore.getInstance().GetAlarmRecCurrent(cam.getCameraID(), sAlmTime, almType);
        if (alarm == null) {
            alarm = new BeanAlamRec();
            alarm.setCamID(cam.getCameraID());
            alarm.setCamName(cam.getCameraName());

            alarm.setUID(cam.GetUID());
            // Types 9 and 10 share the gas-sensor text, and type 5 uses a fixed English text.
            // Every type not listed falls back to the motion-detection string.
            if(almType == 2)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_AlmIO));
            else if(almType  == 5)
                alarm.setAlmMsg("Ball Switch Alarm");
            else if(almType  == 6)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_AlmPIR));
            else if(almType  == 7)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_Alm433M));
            else if (almType == 9)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_alarm_gas_sensor));
            else if(almType  == 3)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_AlmVoiceDet));
            else if(almType  == 10)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_alarm_gas_sensor));
            else if(almType  == 15)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_alarm_tamp_high));
            else if(almType  == 14)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_alarm_tamp_low));
            else if(almType  == 16)
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_alarm_low_power));

            else
                alarm.setAlmMsg(m_ctx.getResources().getString(R.string.str_AlmMoveDet));
            alarm.setAlmtime(sAlmTime);
            alarm.setAlmType(almType);
            alarm.setAlmStatus(0);

            alarm.SetRecordReaded(false);
        }

        cam.m_AlmRec = alarm;
        return cam.m_AlmRec;
    }

    public void OnNewAlarmImageRecv(long hCamHandle, int msgID, int sevID, int almType,int almTmv, int almTmv1, int idxImg, byte[] rawImg) {

        P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamHandle(hCamHandle);
        this.cam = cam;
        if(cam==null)
            return;

        // Returns early when no record is produced, for example for an alarm that predates
        // installation.
        if(!almRecSaveToSDCard(hCamHandle, msgID, sevID, almType, almTmv, idxImg, rawImg, cam))
            return;

        if(cam.m_CamInfor.isDeviceEnablePush()) {
            CamAlarmView camAlarmView = CamAlarmView.GetInstance();
            if(camAlarmView!=null) {
                camAlarmView.PostMsgDataChanged();
            }

            // almshow is true here only when this alarm created a new stored record. It stays true
            // if the alarm time is within 20 s of now. Otherwise a previous alarm less than 20 s
            // ago suppresses it. For example, an alarm 100 s old is suppressed if the last one
            // came 5 s ago, but still shown if the last one came 60 s ago.
            if(almshow) {
                Date dtnow = new Date();
                long nTimeNow = dtnow.getTime()/1000;
                if(almTmv>nTimeNow-20)
                    almshow = true;
                else if(m_nLastAlarmTime>System.currentTimeMillis()-20*1000)
                    almshow = false;
            }
            // This is updated even when the notification is suppressed, so a run of stale alarms
            // arriving less than 20 s apart keeps suppressing itself.
            m_nLastAlarmTime = System.currentTimeMillis();
            if(almshow) {
                showNotification(almRec);
            }
        }
    }

    private P2PCam cam;
    /**
     * Sets almRec and almshow for the caller. Returns true only when a record exists and the
     * camera is non-null.
     */
    private boolean almRecSaveToSDCard(long camHandle, int msgID, int sevID, int almType, int almTmv, int idxImg, byte[] rawImg, P2PCam cam ) {
        boolean bRet = false;

        almRec = GetAlarmRecord(camHandle, almType, almTmv, cam);
        if(almRec==null)
            return  bRet;
        if(cam!=null) {
            cam.OnNewAlarm(almType);
            cam.updateCamLastMsgID(msgID, sevID);
            // almshow is cleared first so that only the creation of a new record below turns it
            // back on.
            almshow = false;
        }
        else
            return bRet;

        bRet = true;
        // An AlmID of 0 means the record is not yet stored. It gets the message ids, the id
        // returned by UpdateAlarmRecord narrowed to int, and is marked for notification.
        if(almRec.getAlmID() == 0) {
            almRec.setRECID(msgID);
            almRec.setSevID(sevID);
            almRec.setAlmID((int) DBCamStore.getInstance().UpdateAlarmRecord(almRec));
            almshow = true;
        }
        else if(almRec.getRECID() == 0)
        {
            almRec.setRECID(msgID);
            almRec.setSevID(sevID);
            almRec.setAlmID((int) DBCamStore.getInstance().UpdateAlarmRecord(almRec));
        }

        // Images of 32 bytes or less are not saved. A path of one character or less counts as
        // failure to create the file.
        if(rawImg!=null && rawImg.length>32 ){
            String almImgPath = m_sdcard.MakeCameraAlarmImgFile(cam.GetUID(), almRec.getAlmID(), almRec.getAlmTime(), idxImg);
            if (almImgPath.length() > 1)
                m_sdcard.SaveByteArrayFile(almImgPath, rawImg, rawImg.length, null, false,cam.GetUID());
            else
                Log.d("AlarmMng", "Cannot Save Alarm Image");
        }

        return bRet;
    }

    /**
     * Does nothing when the service instance does not exist yet.
     */
    private void showNotification(BeanAlamRec bean){
        final P2PCommSev sev = P2PCommSev.GetInstance();
        if (sev==null)
            return;
        sev.showNotification(bean.getCamName(), bean.getAlmMsg(),bean.getCamID());

    }

    /**
     * Returns true only when the snapshot file was written. Unknown handles, null images and
     * images of 128 bytes or less return false. The notification title is the media time string.
     */
    public boolean OnNewDoorBellButtonClick(Long camHandle, int size, int mtp, byte[] img) {
        P2PCam cam = P2PCamMng.GetInstance().GetP2PCamByCamHandle(camHandle);
        if(cam==null)
            return false;

        if (img == null || img.length <= 128)
            return false;

        // save snapshot as media
        String jpgPath = m_sdcard.MakeCameraSnapshotTmvFile(cam.GetUID());
        if(m_sdcard.SaveByteArrayFile(jpgPath, img, img.length, null, true, cam.GetUID())) {
            BeanMediaRec mediaRec = new BeanMediaRec();
            mediaRec.SetupNewImageSnapshotJPG(jpgPath, cam.getCamInfor());
            DBCamStore.getInstance(m_ctx).NewCamMediaRecord(mediaRec);
            Log.d("AlarmMng", String.format("New DoorBell Button Clik %s - %s ", cam.getCameraName(), jpgPath));

            P2PCommSev sev = P2PCommSev.GetInstance();
            if(sev!=null) {
                sev.showNotification(mediaRec.getMediaTime(),
                        mediaRec.getCamName() + " - " + m_ctx.getResources().getString(R.string.str_doorbell_button_click),
                        cam.getCameraID());
            }
            return true;
        }
        return false;
    }
}
