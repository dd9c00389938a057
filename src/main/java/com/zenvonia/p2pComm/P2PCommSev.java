/*
 * Runs as a sticky foreground Android service that owns the P2P camera library, the audio recorder
 * and four audio players. onCreate only allocates the players, the recorder and the static
 * instance. The first onStartCommand registers the network receiver, starts audio, initializes the
 * library with a decode mode and local IP, posts the foreground notification and starts a
 * cache-cleanup thread. Later start commands are skipped through m_bruning. Network broadcasts
 * lead to a delayed IP re-check that resets the library connection. onDestroy tears everything
 * down, ending by clearing the static instance.
 */
package com.zenvonia.p2pComm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.List;

import cn.talrilix.sdk.NotificationUtils;
import cn.talrilix.sdk.opengl.ESNCodec;
import cn.talrilix.sdk.opengl.GLESMyRenderer;
import cn.talrilix.sdk.tools.CacheUtil;
import cn.talrilix.sdk.tools.DBCamStore;
import cn.talrilix.sdk.tools.ESNLog;
import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.AppCustomize;
import cn.talrilix.ulooka.CamListActivity;
import cn.talrilix.ulooka.MainActivity;
import cn.talrilix.ulooka.R;

public class P2PCommSev  extends Service
{
    /**
     * Camera ID of the most recent alarm, set by showNotification.
     */
    public int m_nAlmCamID;
    /**
     * Post-incremented per alarm and used as both notification ID and PendingIntent request code,
     * so each alarm's intent keeps its own extras.
     */
    int m_nNotiID = 0;
    /**
     * Set in onCreate and onStartCommand and cleared in onDestroy, so GetInstance returns null
     * before creation and after destruction.
     */
    private static P2PCommSev m_inst = null;
    /**
     * Becomes true only at the end of the first onStartCommand; the receiver also reads it to
     * decide whether to ignore early broadcasts.
     */
    private boolean m_bruning=false;
    private NotificationUtils m_NotifyTool;
    public static P2PCommSev GetInstance(){return  m_inst;}
    public boolean isRuning(){return m_bruning;}
    public P2PCommSev()
    {

    }
    public AudioRec                 m_ADRecord = null;
    /**
     * Four players created in onCreate; player 0 is the only one used outside four-camera mode.
     */
    AudioPlayer[]                   m_MultiPlayer = null;
    /**
     * Selects how PlayAudioSample routes samples: by camera handle across all four players, or to
     * player 0 only.
     */
    boolean                         m_bSoundPlay4Mode = false;
    /**
     * Lets local clients that bind through onBind reach this service object directly.
     */
    class P2PCommSevBinder extends Binder
    {
        public P2PCommSev getService(){
            return P2PCommSev.this;
        }
    }

    void DestoryP2PCamera() {
    }

    void InitP2PcommCamera(){
    }

    /**
     * Returns 0, so GetMYIPAddress always goes on to the Wi-Fi lookup.
     */
    public int getLocalIpAddress_APMode(){return 0;}

    public void InitP2PComm()
    {
        MainActivity mainInst = MainActivity.getInstance();
        DBCamStore db = DBCamStore.getInstance(this);
        boolean bEnableH264Decode = false;
        // Hardware H.264 decoding is considered only when the stored "h264dec_type" value does not
        // end with "S" and the SDK is above 16; even then it depends on ESNCodec finding a codec.
        if(!db.GetSysConfigByKey("h264dec_type",false).m_strValue.endsWith("S") && android.os.Build.VERSION.SDK_INT > 16)
            bEnableH264Decode = ESNCodec.CheckHaveH264Codec();
        // The version toast appears only when MainActivity exists, e.g. "Ver <versionName> H" for
        // hardware or "... S" for software decoding.
        if(mainInst != null) {
            String strVersion;
            try {
                ESNLog.dlog("PackName : "+mainInst.getPackageName());
                strVersion =  "Ver " + mainInst.getPackageManager().getPackageInfo(mainInst.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                strVersion  =  "Ver " + nvcP2PComm.getVersion();
            }
            if(bEnableH264Decode) {
                strVersion = strVersion + " H";
                showMsg(mainInst, strVersion );
            }
            else {
                strVersion = strVersion + " S";
                showMsg(mainInst, strVersion );
            }
        }

        DBCamStore.getInstance(this).ClearDBRecordMaxRec();
        AlarmMng.GetInstance(this);

        // The local IP must be stored before InitP2PServer, which takes it as its last argument;
        // m_bInitOK is true only when that call returns 0.
        nvcP2PComm.m_nCurrLocalIPAddr = GetMYIPAddress();
        nvcP2PComm.m_bInitOK = 0 == nvcP2PComm.InitP2PServer("p2p-a.example","p2p-b.example","203.0.113.1","203.0.113.2",(short) 10101,nvcP2PComm.m_nCurrLocalIPAddr);

        ESNLog.Infor("Android Ver:"+Build.VERSION.SDK_INT);

        if(bEnableH264Decode)
        {
            //显示方式为硬解码。
            nvcP2PComm.m_nDecodeMode = 2;
            nvcP2PComm.setH264DecoderMode(2);
        }
        else
        {
            //显示方式为软解码。
            nvcP2PComm.m_nDecodeMode = 1;
            nvcP2PComm.setH264DecoderMode(1);
        }

        nvcP2PComm.setP2PDevParam(0,48,AppCustomize.getInstance().getMAppCountryCode());
        // The renderer flag is set to match the decoder mode chosen above.
        GLESMyRenderer.USE_HARD_DECODER  = bEnableH264Decode;


        // Cameras are loaded only after server init and decoder setup, so they register with a
        // configured library.
        P2PCamMng.GetInstance().LoadAllCamToP2PComm();
        this.InitP2PcommCamera();
    }


    void showMsg(Context con, String msg){
        Toast.makeText(con,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    private final IBinder mBinder = new P2PCommSevBinder();

    public int counter=0;

    @Override
    public void onCreate()
    {
        m_bruning = false;
        // Hands this service's context to the static holders in P2PCamMng and P2PCommDef.
        P2PCamMng.m_Context = this;
        P2PCommDef.m_Context = this;
        m_MultiPlayer = new AudioPlayer[4];
        for(int i = 0; i < m_MultiPlayer.length;i++)
            m_MultiPlayer[i] = new AudioPlayer();
        m_ADRecord = new AudioRec();
        m_inst = this;
        m_NotifyTool = new NotificationUtils(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        m_inst = this;
        // Repeated start commands return without reinitializing; START_STICKY lets the system
        // recreate the service.
        if(m_bruning)
            return START_STICKY;
        // The receiver is registered first so m_nRegNetworkTime marks the start of the receiver's
        // 8-second grace window; m_bruning stays false until init ends, so broadcasts during init
        // with an unchanged IP are ignored.
        RegNetworkMonitor();
        m_ADRecord.InitAudioRec(8000,2);
        for(int i = 0; i < m_MultiPlayer.length; i++)
            m_MultiPlayer[i].StartAudioPlayer(8000,2);
        InitP2PComm();
        showSevRuningTips();
        // Cache cleanup runs off the main thread.
        new Thread(new ClearCacheRunnable()).start();
        m_bruning = true;
        return START_STICKY;
    }

    /**
     * On API 26+ a channel with IMPORTANCE_NONE is created and an ongoing notification is posted.
     * Below 26 the notification opens MainActivity when tapped. Both use ID 12346, so
     * showAppRuningTips replaces the same notification.
     */
    private void showSevRuningTips(){
        Context context = this;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "cn.talrilix.ulooka";
            String channelName = "Background Service";
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(String.format(context.getString(R.string.str_TipAppRunning), context.getString(R.string.app_name)))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(12346, notification);
        }
        else
        {
            Intent intentTipRuning = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentTipRuning, 0);
            Notification notification = new Notification.Builder(context)
                    .setContentTitle(String.format(context.getString(R.string.str_TipAppRunning), context.getString(R.string.app_name))).setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).build();
            startForeground(12346, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is removed first so no network re-check starts during teardown; the camera
        // manager, library, recorder and players follow, and m_inst is cleared last.
        UnregNetworkMonitor();
        P2PCamMng.DestoryCamMng();
        nvcP2PComm.DestoryP2PComm();
        DestoryP2PCamera();
        m_ADRecord.DestoryAudioREcord();
        m_ADRecord = null;
        if(m_MultiPlayer != null)
        {
            for(int i = 0; i < m_MultiPlayer.length; i++)
            {
                m_MultiPlayer[i].StopAudioPlay();
                m_MultiPlayer[i] = null;
            }
            m_MultiPlayer = null;
        }
        RemoveAppRuningTips();
        m_inst = null;
    }

    /**
     * Scans up to 100 running tasks and returns true if any task's top or base activity belongs to
     * the app's package.
     */
    private boolean checkAppRunning() {
        boolean appOndestory = false;
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskinfo : runningTaskInfos) {
            ComponentName runningActivity = runningTaskinfo.topActivity;
            if (runningActivity.getPackageName().equals("cn.talrilix.ulooka")
                    || runningTaskinfo.baseActivity.getPackageName().equals("cn.talrilix.ulooka")) {
                appOndestory = true;
            }
        }
        return appOndestory;
    }

    /**
     * Binds one camera handle to each player and turns on four-camera routing; samples for handles
     * not listed here are rejected.
     */
    public void Start4SoundPlayer(long nCam0, long nCam1, long nCam2, long nCam3)
    {
        this.m_MultiPlayer[0].CameraAttachPlayer(nCam0);
        this.m_MultiPlayer[1].CameraAttachPlayer(nCam1);
        this.m_MultiPlayer[2].CameraAttachPlayer(nCam2);
        this.m_MultiPlayer[3].CameraAttachPlayer(nCam3);
        m_bSoundPlay4Mode = true;
    }

    /**
     * The mode flag is cleared before the null check. Attaching handle 0 unbinds each player.
     * Returns false once onDestroy has released the players.
     */
    public boolean Exit4SoundPlayer()
    {
        m_bSoundPlay4Mode = false;
        if(m_MultiPlayer == null)
            return false;
        this.m_MultiPlayer[0].CameraAttachPlayer(0);
        this.m_MultiPlayer[1].CameraAttachPlayer(0);
        this.m_MultiPlayer[2].CameraAttachPlayer(0);
        this.m_MultiPlayer[3].CameraAttachPlayer(0);
        return true;
    }

    /**
     * In four-camera mode the first player bound to nCamHandle plays the sample, and false is
     * returned if none match. Otherwise only player 0 is tried; e.g. a handle bound to player 2
     * returns false once the mode is off.
     */
    public boolean PlayAudioSample(long nCamHandle,byte[] gdata)
    {
        if(m_bSoundPlay4Mode)
        {
            for(int i = 0; i < m_MultiPlayer.length;i++)
            {
                if(this.m_MultiPlayer[i].GetPlayerCamHandle() == nCamHandle)
                    return this.m_MultiPlayer[i].PlayAudioSample(nCamHandle, gdata, gdata.length);
            }
            return false;
        }
        else
        {
            if(this.m_MultiPlayer[0].GetPlayerCamHandle() != nCamHandle)
                return false;
            return this.m_MultiPlayer[0].PlayAudioSample(nCamHandle,gdata,gdata.length);
        }
    }

    public boolean isSoundPlay4Mode(){return this.m_bSoundPlay4Mode;}
    /**
     * Pausing, handle lookup, attach and detach all act only on player 0.
     */
    public void PausePlayAudio(boolean bpause){this.m_MultiPlayer[0].PausePlayAudio(bpause);};
    public long GetPlayerCamHandle(){return this.m_MultiPlayer[0].GetPlayerCamHandle();}

    public boolean CameraAttachPlayer(long nCamHandle)
    {
        return this.m_MultiPlayer[0].CameraAttachPlayer(nCamHandle);
    }

    public boolean CameraDetachPlayer(long nCamHandle)
    {
        return this.m_MultiPlayer[0].CameraDetachPlayer(nCamHandle);
    }

    public boolean m_bAlarmNotf=false;

    /**
     * Reads and resets the flag, so a second call returns false until the next showNotification.
     */
    public boolean ISAlarmNotifyShow(){
        boolean bRe = m_bAlarmNotf;
        m_bAlarmNotf = false;
        return bRe;
    }

    /**
     * The intent carries startup=alarm and the camera ID; FLAG_UPDATE_CURRENT with a distinct
     * request code per alarm stops earlier pending intents' extras from being overwritten.
     */
    public void showNotification( String title, String text, int nCamID){
        Intent intentTipRuning = new Intent(this, MainActivity.class);
        intentTipRuning.putExtra("startup", "alarm");
        intentTipRuning.putExtra("almid",nCamID);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m_nNotiID, intentTipRuning, PendingIntent.FLAG_UPDATE_CURRENT);
        m_NotifyTool.sendNotification(m_nNotiID++, title,text,pendingIntent);
        m_nAlmCamID = nCamID;
        m_bAlarmNotf = true;
        Log.d("MainActivity","New AlarmInfor :"+m_nAlmCamID);
    }

    public void RemoveAppRuningTips(){
        m_NotifyTool.ClearNotifyNumber(1);
    }

    /**
     * Recreates the channel on API 26+ and reposts the foreground notification under ID 12346 with
     * only the app name as title.
     */
    public void showAppRuningTips(Context context, String title, String text){
        Intent intentTipRuning = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentTipRuning, 0);
        if (Build.VERSION.SDK_INT >= 26)
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("cn.talrilix.ulooka", "Background Service", NotificationManager.IMPORTANCE_NONE));
        Notification notification  = new NotificationCompat.Builder(this, "cn.talrilix.ulooka")
                .setContentTitle(this.getString(R.string.app_name)).setContentText("")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent).build();
        startForeground(12346,notification);
    }

    /**
     * Cleanup runs once per thread start, because exit is set at the end of the first pass; the
     * crash-trace path and each camera's cloud cache are cleaned against the same timestamp.
     */
    class ClearCacheRunnable implements Runnable{
        public volatile boolean exit = false;
        private SDCardTool m_sdcard;
        @Override
        public void run() {
            while (!exit)
            {
                if(m_sdcard == null)
                    m_sdcard = new SDCardTool(m_inst);
                long nowtimes = System.currentTimeMillis();
                Log.i("CrashTrace",m_sdcard.GetCameraCrashTracePath());
                CacheUtil.cleanCustomCache(m_sdcard.GetCameraCrashTracePath(), nowtimes);
                P2PCamMng camMng = P2PCamMng.GetInstance();
                for(int i = 0; i < camMng.GetCameraCount(); i++)
                {
                    P2PCam cam = camMng.GetP2PCamByIndex(i);
                    CacheUtil.cleanCustomCache(m_sdcard.GetCameraCloudCachePath(cam.GetUID()),nowtimes);
                }
                exit = true;
            }
        }
    }

    /**
     * A non-zero AP-mode address wins; otherwise 0 is returned while Wi-Fi is disabled, else the
     * Wi-Fi connection's integer IP. A scan is also requested.
     */
    int GetMYIPAddress(){
        int nCurrentIP = 0;
        nCurrentIP = getLocalIpAddress_APMode();
        if(nCurrentIP != 0)
            return nCurrentIP;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            return 0;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        wifiManager.startScan();
        nCurrentIP = info.getIpAddress();

        return nCurrentIP;
    }

    /**
     * Acts only when the IP differs from the library's stored one or bForceUdt is set. It stores
     * the new IP, resets the connection, waits 100 ms, restarts the device status search and tells
     * CamListActivity if it exists.
     */
    public void CheckCurrNetwork(boolean bForceUdt)
    {
        int nIPAddr = GetMYIPAddress();
        if(nIPAddr != nvcP2PComm.m_nCurrLocalIPAddr || bForceUdt) {
            nvcP2PComm.m_nCurrLocalIPAddr = nIPAddr;
            nvcP2PComm.ResetNetworkCnnt(nvcP2PComm.m_nCurrLocalIPAddr);
            try {
                Thread.sleep(100);
            }catch (Exception e){}
            nvcP2PComm.StartSehP2PDeviceStatus();
            CamListActivity listInst = CamListActivity.getInstance();
            if(listInst != null)
                listInst.OnNetworkChanged(true);
        }
    }

    void RegNetworkMonitor()
    {
        // Stored in seconds to match the receiver's 8-second comparison.
        m_nRegNetworkTime = System.currentTimeMillis()/1000;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(m_NetReceiver, filter);
    }

    void UnregNetworkMonitor()
    {
        try {
            if (m_NetReceiver != null)
                unregisterReceiver(m_NetReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            // The field is nulled even if unregistering throws, so later calls do nothing.
            m_NetReceiver = null;
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //Check Network State
    private ConnectivityManager m_ConnectivityManager;
    private NetworkInfo m_netInfo;
    /**
     * Seconds timestamp of registration or the last re-check; 0 means no grace window.
     */
    long             m_nRegNetworkTime = 0;

    private BroadcastReceiver m_NetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("P2PCommSev", "NetworkInfo Changed ->BroadcastReceiver");
            int nIPAddr = GetMYIPAddress();
            // Example: registered at 100 s, a broadcast at 103 s with the same IP is dropped and
            // the window reset to 0. A changed IP always proceeds, as does an unchanged IP after
            // 108 s while running.
            if(m_nRegNetworkTime != 0){
                long nNowSec = System.currentTimeMillis()/1000;
                // Ignore the broadcast right after registering while the IP is unchanged
                if((m_bruning == false || nNowSec < (m_nRegNetworkTime+8)) && nvcP2PComm.m_nCurrLocalIPAddr == nIPAddr){
                    m_nRegNetworkTime = 0;
                    return;
                }
            }

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                m_ConnectivityManager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                m_netInfo = m_ConnectivityManager.getActiveNetworkInfo();
                if (m_netInfo != null) {
                    Log.i("P2PCommSev", String.format("NetworkInfo Changed: %s", m_netInfo.getTypeName()));
                    // Work is done on a new thread after 500 ms. The timestamp is refreshed first
                    // so same-IP broadcasts in the next 8 seconds are suppressed, then a forced
                    // check runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            }catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            m_nRegNetworkTime = System.currentTimeMillis()/1000;
                            CheckCurrNetwork(true);
                        }
                    }).start();
                }
                else{
                    // With no active network, no check runs.
                    Log.i("P2PCommSev", "NetworkInfo Changed: NULL");
                }
            }
        }

    };
}
