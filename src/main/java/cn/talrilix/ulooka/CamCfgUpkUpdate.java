/*
 * Shows a camera's firmware package state and drives update checks and upgrades by polling status
 * on a 1200 ms handler timer. onCreate looks up the P2PCam from the "cam" extra, binds the views
 * and fills the labels, and onStart may start a check right away. A button click starts a check or
 * an upgrade, sets a provisional status and queues the first tick. Each tick counts up m_nTmvCnt,
 * rereads the package info and runs UpdateProcessMsg, which queues the next tick while the status
 * is still in progress. onDevRecvUpkConfigData posts MSG_REFRESH_DATA so the label refresh runs on
 * the handler's thread.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talrilix.sdk.bean.BeanCam;
import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;

public class CamCfgUpkUpdate extends Activity implements View.OnClickListener
{
    /**
     * Set at the end of onCreate and cleared in onDestroy only if it still points here, so a
     * closing older screen does not wipe out a newer one.
     */
    static CamCfgUpkUpdate m_inst = null;
    @BindView(R.id.lbCam)
    TextView m_lbCam;
    @BindView(R.id.lbCurrVer)
    TextView m_lbCurrVer;
    @BindView(R.id.layNewVer)
    LinearLayout m_layNewver;
    @BindView(R.id.lbNewVer)
    TextView m_lbNewVer;
    @BindView(R.id.lbDate)
    TextView m_lbDate;
    @BindView(R.id.lbMemo)
    TextView m_lbMemo;
    @BindView(R.id.lbProcess)
    TextView m_lbMsg;
    @BindView(R.id.prgProcess)
    ProgressBar m_prgProcess;
    @BindView(R.id.btnDoUpdate)
    Button m_btnUpd;

    Unbinder m_unBnd;
    /**
     * Timer ticks since the last reset: the check phase stops polling after 300 ticks, and the
     * wait after an upgrade stops after 180.
     */
    int m_nTmvCnt = 0;
    /**
     * Set when this screen starts a check, and cleared once the check reaches status 2, so the "no
     * new version" toast appears at most once per check.
     */
    boolean m_bTipNewVer = false;

    /**
     * Stall detector: the last CurrProc value seen, and how many ticks in a row it has stayed the
     * same (m_nRunChkTmv).
     */
    int m_nRunChkVlu = 0;
    int m_nRunChkTmv = 0;
    //限制检测时间,超过则提示超时

    public static CamCfgUpkUpdate GetInsatnce()
    {
        return m_inst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.activity_cam_cfg_upk_update);

        Intent it = this.getIntent();
        // The "cam" extra must be present, because getID is called on it without a null check.
        BeanCam beanCam = (BeanCam)it.getSerializableExtra("cam");

        // An ID of 0 leaves m_Cam null, and then the label, click and callback paths do nothing.
        if (beanCam.getID() != 0) {
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(beanCam.getID());
        }

        // Binding must come after setContentView so the views exist, and before
        // InitActivityControl, which uses the bound fields.
        m_unBnd = ButterKnife.bind(this);

        InitActivityControl();

        m_inst = this;
    }

    @Override
    protected void onDestroy()
    {
        if (m_inst == this)
            m_inst = null;
        // Drops queued ticks and refreshes so none of them runs against a destroyed screen.
        m_MsgHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (m_Cam != null) {
            m_Cam.ReadUpkStatus();
            // A check starts only when the device status allows one; the tip flag makes the result
            // toast appear when the check ends.
            if (m_Cam.m_upkStatus.CanCheckUpdate(false)) {
                m_bTipNewVer = true;
                m_Cam.UpkCheckStart(this);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Null when the extra's ID is 0 or no camera matches it, so every use is guarded or reached
     * only after a guard.
     */
    private P2PCam m_Cam = null;

    void InitActivityControl()
    {
        m_prgProcess.setVisibility(View.GONE);
        m_layNewver.setVisibility(View.GONE);
        if (m_Cam != null) {
            m_lbCam.setText(m_Cam.getCameraName());
        }
        UpdateShowInfor();
    }

    void UpdateShowInfor()
    {
        if (m_Cam != null) {
            m_Cam.ReadUpkPackInfor();
            m_lbCurrVer.setText(getString(R.string.str_CurrVer) + " : " + m_Cam.m_upkPack.CurrVer);
            // A nonzero Vercode means a newer package is known: the upgrade button is enabled, the
            // version details are shown, and the progress message is refreshed.
            if (m_Cam.m_upkPack.Vercode != 0) {
                m_btnUpd.setEnabled(true);
                m_btnUpd.setBackgroundColor(getResources().getColor(R.color.clr_bg_btn_ok));

                m_lbDate.setText(getString(R.string.str_Date) + " : " +
                            m_Cam.m_upkPack.Date);
                m_lbNewVer.setText(getString(R.string.str_NewVer) + " : " +
                            m_Cam.m_upkPack.MakeNewVerString());
                m_lbMemo.setText(
                        m_Cam.m_upkPack.Memo );

                m_layNewver.setVisibility(View.VISIBLE);

                UpdateProcessMsg();
            }
            else {
                m_btnUpd.setEnabled(false);
                m_btnUpd.setBackgroundColor(getResources().getColor(R.color.clr_bg_btn_cancel));

                // With no new package, the toast appears only if this screen started the check and
                // the device reports that the check is finished (status 2).
                if (m_bTipNewVer) {
                    if (m_Cam.m_upkStatus.Status == 2) {
                        m_bTipNewVer = false;
                        ShowMsg(getString(R.string.str_NoNewVer));
                    }
                }
            }
        }
    }

    void ShowMsg(String sMsg)
    {
        StyleableToast.Builder builder = new StyleableToast.Builder(this);
        builder.duration(1);
        builder.text(sMsg);
        builder.textColor(Color.WHITE);
        builder.backgroundColor(getResources().getColor(R.color.clr_AppTheme));
        StyleableToast toast = builder.build();
        if (toast != null) {
            toast.show();
        }
    }

    void CheckRuntimeOut()
    {
        // Example: with ticks 1200 ms apart, if CurrProc stays at 40 for 21 ticks, the count
        // passes 20 and the label shows the timeout. Only the label changes: the caller still
        // queues the next tick, and any change in CurrProc resets the count.
        if (m_Cam.m_upkStatus.CurrProc == m_nRunChkVlu) {
            m_nRunChkTmv++;
            //20 次timer timer=1200, 即 24秒
            if (m_nRunChkTmv > 20) {
                m_lbMsg.setText(getString(R.string.str_UpdateTimeOut));
                return;
            }
        } else {
            m_nRunChkTmv = 0;
            m_nRunChkVlu = m_Cam.m_upkStatus.CurrProc;
        }
    }

    void UpdateProcessMsg()
    {
        if (m_Cam == null)
            return;

        m_Cam.ReadUpkStatus();
        // Each status code sets its own label; codes 1, 3 and 4 queue the next tick, 5 may queue
        // one, and 0, -1 and 2 stop polling.
        switch(m_Cam.m_upkStatus.Status) {
            case 0:
                m_lbMsg.setText("...");
                break;
            case -1:
                m_lbMsg.setText(getString(R.string.str_UpdateErrReboot)+" : "+m_Cam.m_upkStatus.ErrMsg);
                break;
            case 1:
                // After 300 ticks (about 6 minutes) the label drops the tick count and no further
                // tick is queued.
                if (m_nTmvCnt > 300) {
                    m_lbMsg.setText(getString(R.string.str_CheckNewVer) + " ... ..." );
                } else {
                    m_lbMsg.setText(getString(R.string.str_CheckNewVer) + " " + m_nTmvCnt + " ... ..." );
                    SendNextTimerMsg();
                }
                break;
            case 2:
                m_lbMsg.setText( "" );
                if (m_bTipNewVer) {
                    if (m_Cam.m_upkPack.Vercode == 0) {
                        ShowMsg(getString(R.string.str_NoNewVer));
                    }
                    m_bTipNewVer = false;
                }
                break;
            case 3:
                int nRate = 0;
                // Downloading and upgrading poll without limit; the stall check changes only the
                // message.
                nRate = m_Cam.m_upkStatus.GetProgRate();
                m_prgProcess.setProgress(nRate);
                m_lbMsg.setText(getString(R.string.str_Downloading) + " "+nRate+" % ... ");
                CheckRuntimeOut();
                SendNextTimerMsg();
                break;
            case 4:
                nRate = 0;
                nRate = m_Cam.m_upkStatus.GetProgRate();
                m_prgProcess.setProgress(nRate);
                m_lbMsg.setText(getString(R.string.str_Upgrade) + " "+nRate+" % ... ");
                CheckRuntimeOut();
                SendNextTimerMsg();
                break;
            case 5:
                m_lbMsg.setText( getString(R.string.str_UpdateOK) );
                m_prgProcess.setVisibility(View.VISIBLE);
                // A nonzero m_nRunChkVlu means progress was seen during this upgrade. On the first
                // status-5 tick the counters reset, the connection closes and polling continues.
                // Later ticks take the else branch: after more than 5 ticks with the device back
                // online, a new check starts to read the new version; otherwise polling continues
                // for up to 180 ticks (about 3.6 minutes).
                if (m_nRunChkVlu != 0) {
                    m_nTmvCnt = 0;
                    m_nRunChkTmv = 0;
                    m_nRunChkVlu = 0;
                    m_Cam.closeDeviceConnection();
                    SendNextTimerMsg();
                } else {
                    if (m_nTmvCnt > 5 && m_Cam.ISDeviceOnline()) {
                        m_prgProcess.setVisibility(View.GONE);
                        m_Cam.UpkCheckStart(this);
                        break;
                    }
                    if ( m_nTmvCnt < 180) {
                        SendNextTimerMsg();
                    }
                }
                break;
        }
    }

    //定时检测配置信息
    private static final int MSG_REFRESH_DATA = 1;
    private static final int MSG_TIMER = 2;
    /**
     * Removing any pending tick first keeps at most one tick queued, even when a click and a
     * running tick both reschedule.
     */
    void SendNextTimerMsg() {
        Message msg = Message.obtain();
        msg.what = MSG_TIMER;
        m_MsgHandler.removeMessages(MSG_TIMER);
        m_MsgHandler.sendMessageDelayed(msg, 1200);
    }
    /**
     * Created while the activity is constructed, so it runs on that thread's looper, and the UI
     * updates in both cases happen there.
     */
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what ) {
                case MSG_REFRESH_DATA: {
                    UpdateShowInfor();
                }
                break;

                case MSG_TIMER: {
                    DoTimerMsg();
                }

                break;
            }
        }
    };

    /**
     * Ticks are queued only on paths that have already checked m_Cam, so it is not null here.
     */
    void DoTimerMsg() {
        m_nTmvCnt++;
        m_Cam.ReadUpkPackInfor();
        UpdateProcessMsg();
    }

    @Override
    @OnClick({R.id.btnCancel,R.id.btnDoUpdate,R.id.btnChkUpdate})
    public void onClick(View v)
    {
        switch ( v.getId() ) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnChkUpdate: {
                //检测更新
                if (m_Cam == null)
                    return;
                m_Cam.ReadUpkStatus();
                if (m_Cam.m_upkStatus.CanCheckUpdate(false) == false) {
                    return;
                }

                // If the device refuses to start the check, the screen stays as it was.
                if (m_Cam.UpkCheckStart(this) == false)
                    break;
                m_prgProcess.setVisibility(View.GONE);
                m_bTipNewVer = true;
                // The local status is set to 1 so the first tick shows the checking message before
                // the device reports; the count restarts the 300-tick limit.
                m_Cam.m_upkStatus.Status = 1;
                m_lbMsg.setText(getString(R.string.str_CheckNewVer) + " ...");
                m_nTmvCnt = 1;
                SendNextTimerMsg();
            }

            break;
            case R.id.btnDoUpdate:
                //升级当前版本
                if (m_Cam == null)
                    return;
                m_Cam.ReadUpkStatus();
                m_Cam.ReadUpkPackInfor();
                // An upgrade needs both the device status to allow it and a known newer package
                // (nonzero Vercode).
                if (m_Cam.m_upkStatus.CanDoUpgrade(false) == false
                    || m_Cam.m_upkPack.Vercode == 0
                    ) {
                    return;
                }

                if ( m_Cam.UpkDoUpgrade() == false )
                    return;
                m_btnUpd.setEnabled(false);
                m_prgProcess.setVisibility(View.VISIBLE);
                // Setting status 3 locally makes the first tick show download progress. Resetting
                // the three counters starts the stall check and the post-upgrade branch of status
                // 5 fresh.
                m_Cam.m_upkStatus.Status = 3;
                m_lbMsg.setText( getString(R.string.str_Downloading)+" ..." );
                m_nTmvCnt = 0;
                m_nRunChkTmv = 0;
                m_nRunChkVlu = 0;
                SendNextTimerMsg();
                break;
        }
    }

    public void onDevRecvUpkConfigData(long nViewAcc)
    {
        // Only callbacks for this camera's P2P handle are acted on, and a handle of 0 is ignored.
        // The refresh is posted instead of run directly, so UpdateShowInfor runs on the handler's
        // thread.
        if ( m_Cam == null || nViewAcc==0)
            return;
        if (nViewAcc != m_Cam.getCameraP2PHandle())
            return;

        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }

}
