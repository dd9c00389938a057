/*
 * Shows the schedule list of one P2P camera and lets the user add items through DevSchItemActivity
 * or delete them while a progress dialog waits for the device to answer. The intent supplies the
 * camera bean, the schedule type and a color. onStart asks the device for its schedule, and later
 * device data reaches onDevRecvDevSChConfigData, which posts MSG_REFRESH_DATA. All work then runs
 * on m_MsgHandler: a one-second Timer posts MSG_TIMER ticks, and MSG_SAVE_TIMEOUT drives resends
 * of a pending delete. The static m_inst exposes the live instance only between onCreate and
 * onDestroy.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talrilix.sdk.bean.BeanCam;

import com.zenvonia.p2pComm.P2PCam;
import com.zenvonia.p2pComm.P2PCamMng;
import com.zenvonia.p2pComm.P2PDataSchItem;

import java.util.Timer;
import java.util.TimerTask;

public class PulgSchActivity extends Activity implements View.OnClickListener {

    private static final int MSG_REFRESH_DATA = 0x01;
    private static final int MSG_TIMER = 0x02;
    private static final int MSG_SAVE_TIMEOUT = 0x03;
    /**
     * Delay in ms between two MSG_SAVE_TIMEOUT checks of a pending delete.
     */
    private static final int OPER_TIMER_OUT = 3000;

    static PulgSchActivity m_inst;
    public static PulgSchActivity GetInstance() {return m_inst;}

    private ListView m_lstSch = null;
    private TextView m_lbTitle;
    private BeanCam m_CamData = null;
    private P2PCam m_Cam = null;
    /**
     * Used when the intent has no "rgbclr" extra, and passed on to the add screen.
     */
    private int m_nRGColor = 0xFFFFFF;

    /**
     * Sent with every camera call; the value 3 also selects the alarm clock title.
     */
    private int m_nSchType = 0;

    /**
     * Non-null only while a delete is awaited, so it serves as the waiting flag for
     * refreshDevSchInfor and OnSaveTimeOut.
     */
    private ProgressDialog m_procebar = null;

    private DevSchInforAdapter m_apdSchItem;
    private ImageButton m_btnAdd;
    private Timer m_Timer;
    String[] m_arMenu;
    /**
     * The single-entry list that ShowSchItemMoreMenu shows.
     */
    String[] m_arMenuDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pulg_sch);

        m_nSchType = getIntent().getIntExtra("schType", m_nSchType);

        m_CamData = (BeanCam) getIntent().getSerializableExtra("cam");
        // An ID of 0 leaves m_Cam null, and the null checks elsewhere then skip all device work.
        if(m_CamData.getID() != 0)
            m_Cam = P2PCamMng.GetInstance().GetP2PCamByCamID(m_CamData.getID());
        Object objClr = getIntent().getSerializableExtra("rgbclr");
        if(objClr != null)
            m_nRGColor = (Integer)objClr;

        m_arMenu = new String[2];
        m_arMenu[0] = getString(R.string.str_edit);
        m_arMenu[1] = getString(R.string.str_delete);
        m_arMenuDel = new String[1];
        m_arMenuDel[0] = getString(R.string.str_delete);

        // Built before InitActivityControl, which attaches it to the list.
        m_apdSchItem = new DevSchInforAdapter(getApplicationContext(), m_Cam, m_nSchType);

        InitActivityControl();
        if(m_Timer == null){
            m_Timer = new Timer(true);
            try {
                // Daemon timer, first tick after 1 s and then every 1 s; the one task instance can
                // only be scheduled once, and any exception here is swallowed.
                m_Timer.schedule(task, 1000, 1000);
                Log.d("SCHITM", "m_Timer.schedule");
            }catch (Exception exp){}
        }
        m_inst = this;
    }

    void InitActivityControl(){
        m_btnAdd = (ImageButton)findViewById(R.id.btnAdd);
        m_lbTitle = (TextView)findViewById(R.id.lbTitle);
        m_lstSch = (ListView)findViewById(R.id.lstSch);
        m_lstSch.setAdapter(m_apdSchItem);
        m_lstSch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnSelectUserItem(position);
            }
        });

        m_btnAdd.setOnClickListener((View.OnClickListener)this);
        if(m_CamData != null){
            // The title is the schedule kind followed by the camera name in brackets, e.g.
            // "name[Cam1]".
            if(m_nSchType == 3)
                m_lbTitle.setText(String.format("%s[%s]", getString(R.string.str_fun_AlarmClock), m_CamData.getName()));
            else
                m_lbTitle.setText(String.format("%s[%s]", getString(R.string.str_DevSch), m_CamData.getName()));
        }
    }

    @Override
    protected void onDestroy() {
        m_inst = null;

        if(m_Timer != null){
            m_Timer.cancel();
            m_Timer = null;
        }

        Log.d("SCHITM", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(m_Cam != null){
            // The request asks the device for fresh data, which arrives later through
            // onDevRecvDevSChConfigData; the read and the notify show the copy held now.
            m_Cam.reqDeviceSchInfor(m_nSchType);
            m_Cam.readDeviceSchInfor(m_nSchType);
            m_apdSchItem.DoItemChanged();
        }
        Log.d("SCHITM", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen dismisses any wait dialog and resets the resend counter.
        ExitSaveTimeWaiting();
        Log.d("SCHITM", "onStop");
    }

    @Override
    public void onClick(View v) {
        if(m_Cam == null)
            return;

        if(v == m_btnAdd){
            AddSchItem();
        }
    }

    /**
     * Rereads the held schedule for this type and redraws the list; reached through
     * MSG_REFRESH_DATA and when the editor returns result 1.
     */
    void refreshDevSchInfor(){
        if(m_Cam != null){
            m_Cam.readDeviceSchInfor(m_nSchType);
        }
        m_apdSchItem.DoItemChanged();
        // An open wait dialog means a delete is still being confirmed, so any schedule data
        // arriving from the device ends that wait as a success.
        if(m_procebar != null)
            OnSaveOKMsg();
    }

    public void AddSchItem() {
        Intent intent = new Intent(PulgSchActivity.this, DevSchItemActivity.class);
        intent.putExtra("cam",m_Cam.getCamInfor());
        intent.putExtra("rgbclr",m_nRGColor);
        // Index -1 opens the editor for a new item; request code 1 is matched in onActivityResult.
        intent.putExtra("idx",-1);
        intent.putExtra("schType", m_nSchType);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 finishing with result code 1 reloads the list.
        if(requestCode == 1 && resultCode == 1) {
            refreshDevSchInfor();
        }
    }

    public void OnSelectUserItem(int nItem) {

        P2PDataSchItem pSchItem = (P2PDataSchItem)m_apdSchItem.getItem(nItem);
        if(pSchItem == null)
            return;
        ShowSchItemMoreMenu(pSchItem, nItem);
    }

    /**
     * Kept so the dialog callback, which runs later, can fetch the item again from the adapter at
     * this row.
     */
    int m_nEditPos = -1;
    void ShowSchItemMoreMenu(P2PDataSchItem pSchItem, int nPos) {
        if(m_Cam == null)
            return;

        m_nEditPos = nPos;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(m_lbTitle.getText());
        // Only the one-entry delete list is shown, so a tap gives item 0, item + 1 is 1, and the
        // second branch deletes the item at m_nEditPos.
        builder.setItems(m_arMenuDel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item + 1 == 0) {
                    P2PDataSchItem pSchItem = (P2PDataSchItem) m_apdSchItem.getItem(m_nEditPos);
                    if (pSchItem == null)
                        return;
                    if (pSchItem.SchType == 1){
                        DeleteSchItem(pSchItem, m_nEditPos);
                    }else {
                        Intent intent = new Intent(PulgSchActivity.this, DevSchItemActivity.class);
                        intent.putExtra("cam", m_Cam.getCamInfor());
                        intent.putExtra("idx", m_nEditPos);
                        intent.putExtra("schType", m_nSchType);
                        startActivityForResult(intent, 1);
                    }
                }else if(item + 1 == 1){
                    P2PDataSchItem pSchItem = (P2PDataSchItem) m_apdSchItem.getItem(m_nEditPos);
                    if (pSchItem == null)
                        return;
                    DeleteSchItem(pSchItem, m_nEditPos);
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    /**
     * Runs on the timer thread and only posts a message, so OnTimerSec runs on the handler's
     * thread, where the adapter may be touched.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_TIMER;
            m_MsgHandler.sendMessage(message);
        }
    };
    public void OnTimerSec() {
        if(m_Cam == null)
            return;
        // The list is redrawn only when the camera reports that the per-second update changed
        // something.
        if(m_Cam.OnSchItemTimerSec()){
            m_apdSchItem.DoItemChanged();
        }
    }

    /**
     * The pending delete, kept so RedoSaveItemOnMsg can send it again on each timeout.
     */
    P2PDataSchItem m_Operitm = null;
    int m_nOperPos = 0;
    void DeleteSchItem(P2PDataSchItem pItm, int nPos){
        if(m_Cam == null)
            return;

        m_nOperPos = nPos;
        m_Operitm = pItm;
        // The delete is sent first; if the device is offline, StartSaveLoadWaiting then opens no
        // dialog and no timeout follows.
        RedoSaveItemOnMsg();
        StartSaveLoadWaiting();
    }

    void RedoSaveItemOnMsg(){
        // Timer items use delDevSchTimerItem alone; other items go through delDevSchItem, and
        // SaveCurrentSchInfor is sent only when that returns true.
        if(m_Operitm.isTimerSchItem()){
            m_Cam.delDevSchTimerItem(m_Operitm, m_nSchType);
        }else if(m_Cam.delDevSchItem(m_Operitm, m_nSchType)){
            m_Cam.SaveCurrentSchInfor(m_nSchType);
        }
    }

    void ShowMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set by OnSaveOKMsg and cleared when a wait starts, so a late timeout message returns at
     * once.
     */
    private boolean m_bSaveOK = false;
    public void OnSaveOKMsg(){
        m_bSaveOK = true;
        ExitSaveTimeWaiting();
    }

    private int m_nSaveCounter = 0;
    /**
     * With the counter at 5 and 3000 ms per wait, six timeouts pass (about 18 s) before the
     * connection is closed, with a resend at each. A stale timeout message may still return here
     * once the save succeeded or the dialog is gone; starting a new wait removes it.
     */
    public void OnSaveTimeOut(){
        if(m_bSaveOK)
            return;
        if(m_procebar == null)
            return;

        // An offline device ends the wait at once with a failure toast and no resend.
        if(!m_Cam.ISDeviceOnline()){
            ExitSaveTimeWaiting();
            ShowMsg(getString(R.string.str_oper_failed));
        }else{
            // Each timeout resends the delete, the last one included, before the connection is
            // closed.
            RedoSaveItemOnMsg();
            if(m_nSaveCounter < 1) {
                m_Cam.closeDeviceConnection();
                ExitSaveTimeWaiting();
                ShowMsg(getString(R.string.stralm_oper_timeout));
            }else{
                Message message = Message.obtain();
                message.what = MSG_SAVE_TIMEOUT;
                m_MsgHandler.sendMessageDelayed(message, OPER_TIMER_OUT);
                m_nSaveCounter--;
            }
        }
    }

    /**
     * Dismisses and drops the dialog; with no dialog open it does nothing.
     */
    void ExitSaveTimeWaiting(){
        if(m_procebar != null) {
            // The counter is reset only while a dialog exists; the dialog marks a save being
            // waited on.
            m_nSaveCounter = 0;
            m_procebar.dismiss();
            m_procebar = null;
        }
    }

    /**
     * Backing out of the dialog ends the wait and asks the device for its schedule again, so the
     * list follows the device whether or not the delete arrived.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            ExitSaveTimeWaiting();
            m_Cam.reqDeviceSchInfor(m_nSchType);
        }
    };

    void StartSaveLoadWaiting(){
        // Ending any earlier wait first leaves m_procebar null, so a new dialog and a new counter
        // always follow for an online camera.
        ExitSaveTimeWaiting();
        if(m_procebar == null) {
            if(m_Cam == null || !m_Cam.ISDeviceOnline())
                return;

            m_bSaveOK = false;
            m_nSaveCounter = 5;
            // Drops timeout messages from an earlier wait so that two chains never count down
            // together.
            m_MsgHandler.removeMessages(MSG_SAVE_TIMEOUT);
            Message message = Message.obtain();
            message.what = MSG_SAVE_TIMEOUT;
            m_MsgHandler.sendMessageDelayed(message, OPER_TIMER_OUT);

            // Indeterminate and cancelable, with no title or text; cancelling runs cancelListener.
            m_procebar = ProgressDialog.show(this,
                    "",
                    "",
                    true,
                    true,
                    cancelListener);
        }
    }
    /**
     * Data whose P2P handle is not this camera's is ignored; a live editor is told the save
     * worked, then the refresh is posted so list work runs on the handler's thread.
     */
    public void onDevRecvDevSChConfigData(long p2pHandle) {
        if(m_Cam == null) return;
        if(p2pHandle != m_Cam.getCameraP2PHandle())
            return;
        DevSchItemActivity actdev = DevSchItemActivity.GetInstance();
        if(actdev != null){
            actdev.OnSaveOKEvent();
        }
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_DATA;
        m_MsgHandler.sendMessage(msg);
    }
    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes not listed here are ignored.
            switch (msg.what) {
                case MSG_TIMER:
                    OnTimerSec();
                    break;
                case MSG_REFRESH_DATA:
                    refreshDevSchInfor();
                    break;
                case MSG_SAVE_TIMEOUT:
                    OnSaveTimeOut();
                    break;
            }
        }
    };
}
