// Stand-in for the native P2P library "ZGP2PComm" and the camera devices (a Robolectric shadow).
package com.zenvonia.p2pComm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

/**
 * STAND-IN for the native P2P library "ZGP2PComm" that nvcP2PComm bridges, and for the camera
 * devices it reaches. It is a Robolectric shadow of nvcP2PComm (robolectric.properties
 * "shadows="), so the natives land here and System.loadLibrary is a no-op. It opens no network
 * connection. The cameras that exist are read from cameras.properties on the class path; each
 * keeps its own settings (a set* stores, the matching read* returns copies of the fields), and
 * every app-side handle (AddNewP2PDevice) is a connection to one of them.
 * Callbacks reach nvcP2PComm on the main looper, as the library's thread reaches the screens:
 * status 1 then 4 online / 5 sleeping / 2 with last error 2 (wrong password) or 4 (offline,
 * unknown UID); config-data codes after each req* (0 alarm, 1 Wi-Fi, 2 SD recording, 3 SD files,
 * 4 SD play started, 5 IR LED, 6 NTP, 7 e-mail, 8 FTP, 9 DDNS, 10 users, 11 device info,
 * 12 schedules, 14 music, 15 user data, 21 alarm clock, 22 sleep mode, 160/161 mail/FTP test,
 * 162 alarm value, 166 AP scan, 168 upgrade), and the same code after a set* that the device
 * confirms by sending the stored settings back (alarm, SD recording, schedules); JPEG image and
 * video frames (frame type 1), 8 kHz 16-bit PCM audio, LAN search results, download events and
 * player frames.
 * Recordings and SD-card files are written as "SREC": int magic, int width, int height, then per
 * frame int time (ms), int length and the JPEG; the local player (ASF*) reads the same layout.
 * Live video and players post a frame every FRAME_MS until stopped.
 */
@Implements(nvcP2PComm.class)
public class ShadowNvcP2PComm {
    public static final int FRAME_MS = 200;
    static final int RESP_MS = 100;
    static final int SREC_MAGIC = 0x53524543;

    /** One camera device, made from cameras.properties. Tests read its public state. */
    public static class Camera {
        public final String uid;
        public String name, pwd, mngPwd, wifiSsid, fw, newFw, newFwMemo, newFwDate;
        int newFwSize;
        public int linkMode, lanIp, sdSize, alarmLevel = 4, clockActive, alarmMsgId = 1000, talkBytes;
        public boolean sleeping, apMode, pushOn, talking, timeSynced;
        public long rebootUntil;    //SystemClock.uptimeMillis()
        int timeBase = 2 * 86400;
        long timeSetAt = Now();
        public final Set<String> abilities = new HashSet<>();
        public final P2PDevMediaType media = new P2PDevMediaType();
        public final P2PDataAlarmConfig alarm = new P2PDataAlarmConfig();
        public final P2PDataSDCardRecCfg sdRec = new P2PDataSDCardRecCfg();
        public final P2PDataIRLedConfig irLed = new P2PDataIRLedConfig();
        public final P2PDataNTPCfg ntp = new P2PDataNTPCfg();
        public final P2PDataEMailCfg email = new P2PDataEMailCfg();
        public final P2PDataFtpCfg ftp = new P2PDataFtpCfg();
        public final P2PDataDDNSCfg ddns = new P2PDataDDNSCfg();
        public final P2PDataDevIPInfor ipInfor = new P2PDataDevIPInfor();
        public final P2PDataSleepModeCfg sleepCfg = new P2PDataSleepModeCfg();
        public final P2PDataCloudDevCfg cloudCfg = new P2PDataCloudDevCfg();
        public final P2PDataAPMode apCfg = new P2PDataAPMode();
        public final P2PDataUpkPack upkPack = new P2PDataUpkPack();
        public final P2PDataUpkStatus upkStatus = new P2PDataUpkStatus();
        public final P2PDataEMailTestRes emailTest = new P2PDataEMailTestRes();
        public final P2PDataFTPTestRes ftpTest = new P2PDataFTPTestRes();
        public final List<P2PDataRecFileItem> files = new ArrayList<>();
        public final P2PDataUserItem[] users = new P2PDataUserItem[P2PDataUserInfor.IPCP_USERCOUNT_DEF];
        public final List<List<P2PDataSchItem>> sch = new ArrayList<>();
        public final List<P2PDataCloudKeyInfor> cloudKeys = new ArrayList<>();
        public final List<P2PData433MSensor> sensors = new ArrayList<>();
        /** What the device was told: "ptz:cmd:arg", "talk:1", "reboot", "ntp-sync" and so on. */
        public final List<String> commands = new ArrayList<>();
        final Map<String, byte[]> jpegs = new HashMap<>();

        Camera(String uid, Properties p) {
            this.uid = uid;
            name = p.getProperty(uid + ".name", uid);
            pwd = p.getProperty(uid + ".pwd", "8888");     //BeanCam.DEFULT_CAM_PWD
            mngPwd = p.getProperty(uid + ".mngpwd");
            wifiSsid = p.getProperty(uid + ".wifi", "");
            fw = p.getProperty(uid + ".fw", "1.0.0.0");
            newFw = p.getProperty(uid + ".newfw");
            newFwMemo = p.getProperty(uid + ".newfw.memo", "");
            newFwDate = p.getProperty(uid + ".newfw.date", "");
            newFwSize = Integer.parseInt(p.getProperty(uid + ".newfw.size", "0"));
            linkMode = Integer.parseInt(p.getProperty(uid + ".link", "2"));
            lanIp = ParseIP(p.getProperty(uid + ".lanip", ""));
            sleeping = "sleeping".equals(p.getProperty(uid + ".state"));
            apMode = "1".equals(p.getProperty(uid + ".apmode"));
            for (String a : p.getProperty(uid + ".abilities", "").split(","))
                if (a.trim().length() > 0) abilities.add(a.trim());
            sdSize = Integer.parseInt(p.getProperty(uid + ".sdsize", "0"));
            for (int i = 0; i < 4; i++) sch.add(new ArrayList<>());
            users[0] = new P2PDataUserItem();
            users[0].User = "admin"; users[0].Pwd = pwd; users[0].Group = P2PDataUserItem.IPCP_USERGRP_ADMIN;
            for (int i = 1; i < users.length; i++) users[i] = new P2PDataUserItem();

            String m = p.getProperty(uid + ".media", "hd");
            int[] wh = {1280, 720};
            media.vdDevType = P2PDevMediaType.VDDEV_H264_HD;
            if (m.equals("mjpeg")) { media.vdDevType = P2PDevMediaType.VDDEV_MJPEG_VGA; wh = new int[]{640, 480}; }
            else if (m.equals("h264vga")) { media.vdDevType = P2PDevMediaType.VDDEV_H264_VGA; wh = new int[]{640, 480}; }
            else if (m.equals("fhd")) { media.vdDevType = P2PDevMediaType.VDDEV_H264_FHD; wh = new int[]{1920, 1080}; }
            else if (m.equals("2k4k")) { media.vdDevType = P2PDevMediaType.VDDEV_H264_2K4K; wh = new int[]{2560, 1440}; }
            media.vdFrame_Width = wh[0];
            media.vdFrame_Height = wh[1];
            if (has("16x9")) media.vdDevFlags |= P2PDevMediaType.VDFLAG_16X9;

            String[][] almFun = {{"email", "1"}, {"ftp", "2"}, {"temp", "4"}, {"pir", "8"}, {"pir3", "16"},
                    {"433m", "32"}, {"gas", "64"}, {"io", "128"}, {"voice", "256"}};
            for (String[] f : almFun) if (has(f[0])) alarm.AlarmFun |= Integer.parseInt(f[1]);
            alarm.MoveDetLevel = has("battery") ? 0 : alarmLevel;
            alarm.AlarmInterval = 60;
            alarm.VoiceAlmLevel = 3;
            if (has("pir")) alarm.PIRAlmLevel = has("pir3") ? 2 : P2PDataAlarmConfig.PIRLEVEL_ON;

            if (has("sd")) {
                for (String f : p.getProperty(uid + ".sdfiles", "").split(",")) {
                    if (f.indexOf(':') < 0) continue;
                    String[] a = f.split(":");
                    AddSDFile(this, Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()));
                }
                sdRec.nRecMode = 1;
                sdRec.nRecFrameW = media.vdFrame_Width;
                sdRec.nRecFrameH = media.vdFrame_Height;
                sdRec.nRecLong = 10;
                sdRec.bRecVoice = 1;
                sdRec.bRecLoop = 1;
                sdRec.nRecStatus = 1;
                UpdateSDFree(this);
            }

            String[][] ledFun = {{"irled", "1"}, {"lamp", "2"}, {"rgbw", "4"}, {"relay", "8"}, {"ledsw", "16"}};
            for (String[] f : ledFun) if (has(f[0])) irLed.IRLED_Fun |= Integer.parseInt(f[1]);
            irLed.IR_DetLow = 180;
            irLed.IR_DetHigh = 230;

            ntp.TimeZone = p.getProperty(uid + ".tz", p.getProperty("ntp.tz", ""));
            ntp.TimeSev = p.getProperty("ntp.server", "");
            ntp.NTPInterv = 24;
            ntp.Tag = ntp.IPCP_NTPTAG_DFMTSUPP;
            if (has("ddns")) {
                ddns.DDNSStatus = P2PDataDDNSCfg.IPCP_DDNSSTU_SUPPORT | P2PDataDDNSCfg.IPCP_DDNSSTU_EMBEBN;
                ddns.EmbDDNSURL = uid.toLowerCase() + ".ddns.example";
                ddns.Port = 80;     //the camera's web port
            }

            ipInfor.CamName = name;
            ipInfor.IP = lanIp;
            ipInfor.PwrFrq = P2PDataDevIPInfor.POWER_FRQ_50HZ;
            ipInfor.FWVer = ParseVer(fw);
            byte fun = (byte) P2PDataDevIPInfor.IPCP_DEVICE_RESV_CAMFUN_ENB;
            if (!has("ptz")) fun |= P2PDataDevIPInfor.IPCP_DEVICE_RESV_CAMFUN_DISABLE_PTZ;
            if (has("almclock")) fun |= P2PDataDevIPInfor.IPCP_DEVICE_RESV_CAMFUN_SCH_ALMCLOCK;
            if (has("sleep")) {
                fun |= P2PDataDevIPInfor.IPCP_DEVICE_RESV_CAMFUN_EXT;
                ipInfor.Recv[P2PDataDevIPInfor.IPCP_DEVICE_EXTFUN_POS] = P2PDataDevIPInfor.IPCP_DEVICE_RESV_FUNEXT_SLEEP;
            }
            ipInfor.Recv[P2PDataDevIPInfor.IPCP_DEVICE_RESV_CAMFUN_POS] = fun;

            if (has("battery")) {
                sleepCfg.Ver = 1;
                sleepCfg.BatRate = 80;
                sleepCfg.BatVlt = 3900;
                sleepCfg.PirLevel = 2;
                sleepCfg.IDLEWkTime = 60;
                sleepCfg.SleepCfg = P2PDataSleepModeCfg.IPCP_SLEEPCFG_ENABLED | P2PDataSleepModeCfg.IPCP_SLEEPCFG_MULTISEH_ENB;
                sleepCfg.WakeupFun1 = P2PDataSleepModeCfg.IPCP_SLEEPFUIN1_SUPPORT_PIR;
            }
            apCfg.ssid = uid;
            apCfg.Enabled = apMode ? 1 : 0;
            upkPack.CurrVer = fw;
        }

        public boolean has(String ability) {return abilities.contains(ability);}

        public int deviceTime() {return timeBase + (int) ((Now() - timeSetAt) / 1000);}

        /** A solid-colour JPEG of w x h named after the camera. */
        byte[] jpeg(int w, int h) {
            String key = w + "x" + h;
            byte[] b = jpegs.get(key);
            if (b == null) {
                Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                int n = uid.hashCode();
                bmp.eraseColor(Color.rgb(64 + (n & 0x7F), 64 + ((n >> 8) & 0x7F), 64 + ((n >> 16) & 0x7F)));
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(h / 10f);
                new Canvas(bmp).drawText(name, w / 20f, h / 2f, paint);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
                bmp.recycle();
                b = out.toByteArray();
                jpegs.put(key, b);
            }
            return b;
        }

        byte[] frame() {return jpeg(media.vdFrame_Width, media.vdFrame_Height);}
    }

    /** One app-side handle: a connection to the camera with that UID, if there is one. */
    static class Link {
        final long handle;
        String uid, pwd, user, name;
        int type, status, error, linkMode, live, gen, frameNo, liveLoop;
        boolean recording;
        String recFile;
        DataOutputStream recOut;
        long recStart;
        Camera cam;
        List<P2PDataSchItem> pendSch = new ArrayList<>();
        P2PDataUserItem[] pendUsers;
        Player sdPlay;
        final Set<String> downloads = new HashSet<>();

        Link(long h) {handle = h;}
    }

    /** A file being played: the local ASF player (link null) or an SD-card file of a link. */
    static class Player {
        final int idx;
        final Link link;
        final String name;
        final int w, h;
        final List<Integer> times = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();
        int pos, speed;
        boolean paused, stopped;
        byte[] lastFrame;

        Player(int idx, Link link, String name, int w, int h) {
            this.idx = idx; this.link = link; this.name = name; this.w = w; this.h = h;
        }

        int duration() {return times.isEmpty() ? 0 : times.get(times.size() - 1) + FRAME_MS;}

        void seek(int ms) {
            pos = 0;
            while (pos < times.size() && times.get(pos) < ms) pos++;
        }
    }

    static Properties s_props;
    static Object s_app;
    static final Map<String, Camera> s_world = new HashMap<>();
    static final Map<Long, Link> s_links = new HashMap<>();
    static final Map<Integer, Player> s_players = new HashMap<>();
    static final Map<Integer, float[]> s_render = new HashMap<>();
    static final Map<String, Integer> s_usedKeys = new HashMap<>();
    static long s_nextHandle = 0x1001;
    static int s_gen = 0, s_wifiCfgStatus = 0, s_decodeMode = 0;
    static boolean s_apScanned = false, s_serverUp = false;     //s_serverUp: InitP2PServer ran
    /** The app's own update check (handle 0) against the update server ("app." keys of the data file). */
    static P2PDataUpkPack s_appPack = new P2PDataUpkPack();
    static P2PDataUpkStatus s_appUpk = new P2PDataUpkStatus();

    @Resetter
    public static synchronized void reset() {
        s_world.clear();
        s_links.clear();
        s_players.clear();
        s_render.clear();
        s_usedKeys.clear();
        s_nextHandle = 0x1001;
        s_gen++;
        s_wifiCfgStatus = 0;
        s_apScanned = false;
        s_serverUp = false;
        s_appPack = new P2PDataUpkPack();
        s_appUpk = new P2PDataUpkStatus();
    }

    //============================================================ public helpers for tests
    /** The camera with this UID from cameras.properties, or null. */
    public static synchronized Camera getCamera(String uid) {
        World();
        return s_world.get(uid);
    }

    public static synchronized List<String> getCameraUIDs() {
        World();
        return new ArrayList<>(Arrays.asList(s_props.getProperty("cameras", "").split(",")));
    }

    /** Status (0..5) of the app's connection to this UID, or -1 when the app has not added it. */
    public static synchronized int getLinkStatus(String uid) {
        World();
        Link l = LinkOf(uid);
        return l == null ? -1 : l.status;
    }

    /**
     * The camera detects an alarm of nAlarmType (1 motion, 2 I/O, 3 voice, 4 door bell, 6 PIR ...)
     * and sends nImages alarm pictures. False when the app has not added the camera or that
     * detection is switched off on it.
     */
    public static boolean fireAlarm(String uid, int nAlarmType, int nImages) {
        final Link l;
        final int msgId, tmv;
        final byte[] img;
        synchronized (ShadowNvcP2PComm.class) {
            Camera c = getCamera(uid);
            l = LinkOf(uid);
            if (l == null || c == null) return false;
            boolean on = nAlarmType == 6 ? c.alarm.PIRAlmLevel > 0
                    : nAlarmType == 2 ? c.alarm.GetAlarmIOInputSet() > 0            //0: input not used
                    : nAlarmType == 3 ? c.alarm.GetVoiceAlarmDetLevel() < 7         //the app's level 7: off
                    : nAlarmType == 4 || c.alarm.MoveDetLevel > 0;
            if (!on) return false;
            msgId = ++c.alarmMsgId;
            tmv = (int) (Now() / 1000);
            img = c.frame();
        }
        for (int i = 0; i < nImages; i++) {
            final int idx = i;
            Post(l, 100 + i * 100, () -> nvcP2PComm.Callback_OnRecvP2PDevImageFrame(l.handle, msgId, msgId,
                    tmv, nAlarmType, img.length, nImages, 0, idx, img));
        }
        return true;
    }

    /** An alarm clock of the camera starts ringing (config code 21). */
    public static boolean ringClock(String uid) {
        Link l;
        synchronized (ShadowNvcP2PComm.class) {
            Camera c = getCamera(uid);
            l = LinkOf(uid);
            if (l == null || c == null) return false;
            c.clockActive = c.deviceTime();
        }
        Cfg(l, 21);
        return true;
    }

    //============================================================ helpers
    /**
     * Loads the cameras; a new test (a new Application) starts from the data file again, because
     * Robolectric keeps the statics of a shadow between tests of one sandbox.
     */
    static void World() {
        if (s_app != RuntimeEnvironment.getApplication()) {
            reset();
            s_app = RuntimeEnvironment.getApplication();
        }
        if (s_props != null && !s_world.isEmpty()) return;
        if (s_props == null) {
            s_props = new Properties();
            try (InputStream in = ShadowNvcP2PComm.class.getClassLoader().getResourceAsStream("cameras.properties")) {
                if (in != null) s_props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("cameras.properties", e);
            }
        }
        for (String uid : s_props.getProperty("cameras", "").split(","))
            if (uid.trim().length() > 0) s_world.put(uid.trim(), new Camera(uid.trim(), s_props));
    }

    static int ParseIP(String s) {
        if (s == null || s.length() == 0) return 0;
        String[] a = s.split("\\.");
        return Integer.parseInt(a[0]) | Integer.parseInt(a[1]) << 8 | Integer.parseInt(a[2]) << 16 | Integer.parseInt(a[3]) << 24;
    }

    static int ParseVer(String s) {
        if (s == null) return 0;
        String[] a = s.split("\\.");
        int v = 0;
        for (int i = 0; i < 4 && i < a.length; i++) v |= (Integer.parseInt(a[i]) & 0xFF) << (24 - 8 * i);
        return v;
    }

    static void AddSDFile(Camera c, int start, int secs) {
        P2PDataRecFileItem f = new P2PDataRecFileItem();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(start * 1000L);
        f.NamePath = String.format("R%02d%02d%02d.mp4", cal.get(java.util.Calendar.DAY_OF_MONTH),
                cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE));
        f.RecStart = start;
        f.RecEnd = start + secs;
        int n = secs * 1000 / FRAME_MS;
        f.Size = (12 + n * (8 + c.frame().length)) / 1024;
        c.files.add(f);
    }

    static void UpdateSDFree(Camera c) {
        int used = 0;
        for (P2PDataRecFileItem f : c.files) used += f.Size;
        c.sdRec.SDCardSize = c.sdSize;
        c.sdRec.SDCardFree = c.sdSize - used / 1024;
    }

    /** Copies the public instance fields (arrays cloned); the way the library fills the objects. */
    static <T> T Copy(Object src, T dst) {
        if (src == null || dst == null) return dst;
        try {
            for (Field f : src.getClass().getFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isFinal(m) || f.getName().startsWith("__")) continue;
                Object v = f.get(src);
                if (v instanceof byte[]) v = ((byte[]) v).clone();
                f.set(dst, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return dst;
    }

    static Link LinkOf(String uid) {
        for (Link l : s_links.values()) if (l.uid.equalsIgnoreCase(uid)) return l;
        return null;
    }

    /** The camera behind an online handle, else null. */
    static Camera On(long h) {
        Link l = s_links.get(h);
        return l != null && l.status == 4 ? l.cam : null;
    }

    static int Ret(boolean ok) {return ok ? 0 : -1;}

    /** read*: the camera's settings copied into p (p unchanged when offline). */
    static <T> T Rd(long h, Function<Camera, Object> f, T p) {
        Camera c = On(h);
        return c == null ? p : Copy(f.apply(c), p);
    }

    /** set*: p copied into the camera's settings. */
    static int Wr(long h, Function<Camera, Object> f, Object p) {
        Camera c = On(h);
        if (c != null) Copy(p, f.apply(c));
        return Ret(c != null);
    }

    /** Wall clock, as the app reads it; Uptime() is the looper's clock that callbacks run on. */
    static long Now() {return System.currentTimeMillis();}

    static long Uptime() {return SystemClock.uptimeMillis();}

    static String PhoneSSID() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
        String s = wi == null || wi.getSSID() == null ? "" : wi.getSSID();
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** The camera in AP mode whose hotspot the phone is joined to. */
    static Camera ApCamera() {
        World();
        Camera c = s_world.get(PhoneSSID());
        return c != null && c.apMode ? c : null;
    }

    static boolean Reachable(Camera c) {return !c.apMode || c == ApCamera();}

    /** Runs r on the main looper after ms, unless the link was dropped or the layer reset since. */
    static void Post(Link l, int ms, Runnable r) {
        final int g, sg;
        synchronized (ShadowNvcP2PComm.class) {
            g = l == null ? 0 : l.gen;
            sg = s_gen;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (ShadowNvcP2PComm.class) {
                if (sg != s_gen || (l != null && (l.gen != g || s_links.get(l.handle) != l))) return;
            }
            r.run();
        }, ms);
    }

    static void Cfg(Link l, int code) {Cfg(l, code, RESP_MS);}

    static void Cfg(Link l, int code, int ms) {
        if (l != null) Post(l, ms, () -> nvcP2PComm.CallBack_OnRecvP2PDevConfigData(l.handle, code));
    }

    static int Req(long h, int code) {
        if (On(h) == null) return -1;
        Cfg(s_links.get(h), code);
        return 0;
    }

    static void Status(Link l, int st, int err) {
        synchronized (ShadowNvcP2PComm.class) {
            l.status = st;
            l.error = err;
        }
        nvcP2PComm.Callback_OnP2PDeviceStatusChanged(l.handle, st);
    }

    static void Connect(Link l, int ms) {
        Post(l, ms, () -> Status(l, 1, 0));
        Post(l, ms + 700, () -> FinishConnect(l));
    }

    static void FinishConnect(Link l) {
        int st = 2, err = 4;
        Camera c;
        synchronized (ShadowNvcP2PComm.class) {
            World();
            c = s_world.get(l.uid);
            l.cam = c;
            if (c == null || !Reachable(c)) {
            } else if (c.rebootUntil > Uptime()) {
                Connect(l, (int) (c.rebootUntil - Uptime()) + 100);
            } else if (c.sleeping) {
                st = 5; err = 0;
            } else if (!c.pwd.equals(l.pwd)) {
                err = 2;
            } else {
                st = 4; err = 0;
                l.linkMode = c.linkMode;
            }
        }
        Status(l, st, err);
        if (st != 4) return;
        Post(l, 50, () -> nvcP2PComm.Callback_OnP2PDevMediaParamsChanged(l.handle));
        SendSnapshot(l, 300);
        if (c.irLed.IRLED_Fun != 0) Cfg(l, 5, 350);     //a camera with lights reports their state on login
        if (c.has("battery")) Cfg(l, 162, 400);
    }

    /** Drops the connection (status 3) and, with nReconnectMs >= 0, lets the library redial. */
    static void Drop(Link l, int nReconnectMs) {
        synchronized (ShadowNvcP2PComm.class) {
            l.gen++;
        }
        StopLinkMedia(l);
        Post(l, 0, () -> Status(l, 3, l.error));
        if (nReconnectMs >= 0) Connect(l, nReconnectMs);
    }

    static void StopLinkMedia(Link l) {
        synchronized (ShadowNvcP2PComm.class) {
            l.live = 0;
            if (l.sdPlay != null) l.sdPlay.stopped = true;
            l.sdPlay = null;
            l.downloads.clear();
            if (l.cam != null) l.cam.talking = false;
        }
        StopRecord(l);
    }

    static void Reboot(Camera c, int ms) {
        List<Link> lst = new ArrayList<>();
        synchronized (ShadowNvcP2PComm.class) {
            c.rebootUntil = Uptime() + ms;
            c.commands.add("reboot");
            for (Link l : s_links.values()) if (l.cam == c) lst.add(l);
        }
        for (Link l : lst) Post(l, 300, () -> Drop(l, 500));
    }

    static void SendSnapshot(Link l, int ms) {
        Post(l, ms, () -> {
            byte[] img;
            synchronized (ShadowNvcP2PComm.class) {
                if (l.status != 4) return;
                img = l.cam.frame();
            }
            nvcP2PComm.Callback_OnRecvP2PDevImageFrame(l.handle, 0, 0, (int) (Now() / 1000),
                    0, img.length, 1, 0, 0, img);
        });
    }

    /** One live tick: a video frame, FRAME_MS of audio, the recording; then the next tick. */
    static void LiveTick(Link l, int nLoop) {
        int live, w, h, no;
        byte[] img;
        synchronized (ShadowNvcP2PComm.class) {
            live = l.live;
            if ((live & 3) == 0 || l.status != 4 || nLoop != l.liveLoop) return;
            w = l.cam.media.vdFrame_Width;
            h = l.cam.media.vdFrame_Height;
            img = l.cam.frame();
            no = ++l.frameNo;
            if (l.recording && l.recOut != null) {
                try {
                    l.recOut.writeInt((int) (Uptime() - l.recStart));
                    l.recOut.writeInt(img.length);
                    l.recOut.write(img);
                } catch (Exception e) {
                    l.recording = false;
                }
            }
        }
        if ((live & 1) != 0)
            nvcP2PComm.Callback_OnP2PDevRecvVideoData(l.handle, no, no, w, h, img.length, 1, img, null, null);
        if ((live & 2) != 0)
            nvcP2PComm.Callback_OnP2PDevRecvAudioData(l.handle, no * FRAME_MS, no, Tone(8 * FRAME_MS, no));
        Post(l, FRAME_MS, () -> LiveTick(l, nLoop));
    }

    /** 16-bit mono PCM at 8 kHz: a quiet 400 Hz tone. */
    static byte[] Tone(int samples, int seq) {
        byte[] b = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short v = (short) (2000 * Math.sin(2 * Math.PI * 400 * (seq * samples + i) / 8000.0));
            b[2 * i] = (byte) v;
            b[2 * i + 1] = (byte) (v >> 8);
        }
        return b;
    }

    static void StopRecord(Link l) {
        String file;
        synchronized (ShadowNvcP2PComm.class) {
            if (l.recOut == null) return;
            try {
                l.recOut.close();
            } catch (Exception e) {
            }
            l.recOut = null;
            l.recording = false;
            file = l.recFile;
        }
        Post(l, 50, () -> nvcP2PComm.Callback_OnP2PDevRecordStatusChanged(l.handle, file, 0));
    }

    static Player SDPlayer(Link l, P2PDataRecFileItem f) {
        Camera c = l.cam;
        Player p = new Player(0, l, f.NamePath, c.media.vdFrame_Width, c.media.vdFrame_Height);
        for (int t = 0; t < (f.RecEnd - f.RecStart) * 1000; t += FRAME_MS) {
            p.times.add(t);
            p.frames.add(c.frame());
        }
        return p;
    }

    static P2PDataRecFileItem SDFile(Camera c, String name) {
        if (c == null || c.sdRec.SDCardSize <= 0) return null;
        for (P2PDataRecFileItem f : c.files) if (f.NamePath.equals(name)) return f;
        return null;
    }

    static void WriteSrec(String file, Player p) throws Exception {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(SREC_MAGIC);
            out.writeInt(p.w);
            out.writeInt(p.h);
            for (int i = 0; i < p.frames.size(); i++) {
                out.writeInt(p.times.get(i));
                out.writeInt(p.frames.get(i).length);
                out.write(p.frames.get(i));
            }
        }
    }

    static Player ReadSrec(int idx, String file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readInt() != SREC_MAGIC) return null;
            Player p = new Player(idx, null, file, in.readInt(), in.readInt());
            while (in.available() > 0) {
                p.times.add(in.readInt());
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                p.frames.add(b);
            }
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    static void StartPlayer(Player p) {
        Post(p.link, FRAME_MS, () -> PlayTick(p));
    }

    /** One player tick: the next frame at the play speed, or the end of the file. */
    static void PlayTick(Player p) {
        byte[] frame;
        int ts;
        synchronized (ShadowNvcP2PComm.class) {
            if (p.stopped) return;
            if (p.paused) {
                Post(p.link, FRAME_MS, () -> PlayTick(p));
                return;
            }
            if (p.pos >= p.frames.size()) {
                p.stopped = true;
                frame = null;
                ts = p.duration();
            } else {
                frame = p.frames.get(p.pos);
                ts = p.times.get(p.pos);
                p.lastFrame = frame;
                p.pos += Math.max(1, p.speed);
            }
        }
        if (p.link == null) {
            if (frame == null) nvcP2PComm.CallBack_OnRecvP2PPlayerStatueChanged(p.idx, 0);
            else nvcP2PComm.CallBack_OnRecvP2PPlayerFrameData(p.idx, 1, frame, frame.length, ts, 1, null, null, p.w, p.h);
        } else {
            byte[] b = frame == null ? new byte[0] : frame;
            nvcP2PComm.CallBack_OnRecvP2PSDCardPlayFrame(p.link.handle, p.idx, 1, b, b.length, ts, 1, null, null, p.w, p.h);
        }
        if (frame != null) Post(p.link, FRAME_MS, () -> PlayTick(p));
    }

    static boolean WriteFile(String file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //============================================================ P2P layer
    @Implementation protected static String getVersion() {return "P2P stand-in 1.0";}

    @Implementation
    protected static synchronized int InitP2PServer(String a, String b, String c, String d, short port, int nFlag) {
        World();
        s_serverUp = true;
        return 0;
    }

    @Implementation
    protected static synchronized void DestoryP2PComm() {
        s_serverUp = false;
        for (Link l : s_links.values()) if (l.recOut != null) try {l.recOut.close();} catch (Exception e) {}
        s_links.clear();
        s_players.clear();
        s_gen++;
    }

    @Implementation protected static synchronized int setH264DecoderMode(int nMode) {s_decodeMode = nMode; return 0;}

    @Implementation
    protected static synchronized int setP2PDecoderWorkMode(int nMode, long h) {
        s_decodeMode = nMode;
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevParam(long h, long p1, long p2) {
        Camera c = On(h);
        if (c != null) c.commands.add("param:" + p1 + ":" + p2);
        return 0;
    }

    @Implementation
    protected static int ResetNetworkCnnt(int nIP) {
        List<Link> lst;
        synchronized (ShadowNvcP2PComm.class) {
            lst = new ArrayList<>(s_links.values());
        }
        for (Link l : lst) if (l.status != 4 && l.status != 5) Connect(l, 200);
        return 0;
    }

    @Implementation
    protected static synchronized long AddNewP2PDevice(String uid, String pwd, String user) {
        World();
        Link l = new Link(s_nextHandle++);
        l.uid = uid; l.pwd = pwd; l.user = user;
        s_links.put(l.handle, l);
        Connect(l, 300);
        return l.handle;
    }

    @Implementation
    protected static synchronized long UpdateP2PDevice(long h, String uid, String pwd, String user) {
        Link l = s_links.get(h);
        if (l == null) return 0;
        l.uid = uid; l.pwd = pwd; l.user = user;
        return h;
    }

    @Implementation
    protected static int DeleteP2PDevice(long h) {
        Link l;
        synchronized (ShadowNvcP2PComm.class) {
            l = s_links.get(h);
        }
        if (l == null) return -1;
        StopLinkMedia(l);
        synchronized (ShadowNvcP2PComm.class) {
            l.gen++;
            s_links.remove(h);
        }
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevName(long h, String name) {
        Link l = s_links.get(h);
        if (l != null) l.name = name;
        return Ret(l != null);
    }

    @Implementation
    protected static synchronized int setP2PDeviceType(long h, int type) {
        Link l = s_links.get(h);
        if (l != null) l.type = type;
        return Ret(l != null);
    }

    @Implementation protected static synchronized int setP2PDevLastMsgID(long h, int nMsgID, int nSevID) {return Ret(s_links.containsKey(h));}

    @Implementation
    protected static synchronized int setupP2PDevicePushMsg(long h, int nOn) {
        Camera c = On(h);
        if (c != null) c.pushOn = nOn != 0;
        return Ret(c != null);
    }

    @Implementation
    protected static synchronized int getP2PDeviceStatus(long h) {
        Link l = s_links.get(h);
        return l == null ? 0 : l.status;
    }

    @Implementation
    protected static synchronized int getP2PDeviceLastError(long h) {
        Link l = s_links.get(h);
        return l == null ? 0 : l.error;
    }

    @Implementation
    protected static synchronized int resetP2PDeviceLastError(long h) {
        Link l = s_links.get(h);
        if (l != null) l.error = 0;
        return 0;
    }

    @Implementation protected static synchronized int getP2PDeviceLinkMode(long h) {return On(h) == null ? 0 : s_links.get(h).linkMode;}
    @Implementation protected static synchronized int getP2PDeviceOnlineUserCnt(long h) {return On(h) == null ? 0 : 1;}
    @Implementation protected static synchronized int getDevP2PVersion(long h) {return On(h) == null ? 0 : 2;}
    @Implementation protected static synchronized int getP2PDeviceCurrLiveMode(long h) {return On(h) == null ? 0 : s_links.get(h).live;}
    @Implementation protected static synchronized int getP2PDevAccoInfor(long h) {return On(h) == null ? -1 : P2PDataUserItem.IPCP_USERGRP_ADMIN;}

    @Implementation
    protected static int closeDeviceConnection(long h) {
        Link l;
        synchronized (ShadowNvcP2PComm.class) {
            l = s_links.get(h);
        }
        if (l == null) return -1;
        Drop(l, 500);
        return 0;
    }

    @Implementation protected static int reConnectDevice(long h) {return closeDeviceConnection(h);}

    @Implementation
    protected static synchronized int setP2PDeviceToSleep(long h) {
        Camera c = On(h);
        if (c == null || !c.has("sleep")) return -1;
        c.sleeping = true;
        for (Link l : s_links.values()) if (l.cam == c) Post(l, RESP_MS, () -> {StopLinkMedia(l); Status(l, 5, 0);});
        return 0;
    }

    @Implementation
    protected static synchronized int wakeUpP2PDevice(long h) {
        Link l = s_links.get(h);
        if (l == null || l.cam == null) return -1;
        if (l.status == 4) return 0;
        if (l.status != 5) return -1;
        l.cam.sleeping = false;
        l.cam.commands.add("wakeup");
        Connect(l, RESP_MS);
        return 0;
    }

    @Implementation protected static synchronized int keepP2PDeviceWakeup(long h) {return Ret(On(h) != null);}

    @Implementation
    protected static synchronized int isP2PDevInAPMode(long h, long lIPAddr) {
        if (h == 0) return ApCamera() != null ? 1 : 0;
        Camera c = On(h);
        return c != null && c.apMode ? 1 : 0;
    }

    @Implementation
    protected static synchronized int haveDevManagePwd(long h) {
        Camera c = On(h);
        return Ret(c != null && c.mngPwd != null);
    }

    @Implementation
    protected static synchronized int validDevManagePwd(long h, String pwd) {
        Camera c = On(h);
        return Ret(c != null && c.mngPwd != null && c.mngPwd.equals(pwd));
    }

    @Implementation
    protected static synchronized int setDevAccessPwd(long h, String newPwd, String oldPwd, String user) {
        Camera c = On(h);
        if (c == null || newPwd == null || newPwd.length() == 0) return -1;
        if (!c.pwd.equals(oldPwd)) return -2;       //the old password is wrong
        c.pwd = newPwd;
        c.users[0].Pwd = newPwd;                    //the admin account's password is the access password
        c.commands.add("accpwd");
        return 0;
    }

    @Implementation
    protected static synchronized int doDevReboot(long h) {
        Camera c = On(h);
        if (c == null) return -1;
        Reboot(c, 5000);
        return 0;
    }

    @Implementation
    protected static synchronized int StartSehP2PDeviceStatus() {
        World();
        if (!s_serverUp) return -1;     //the library searches only once it is started
        Camera ap = ApCamera();
        int n = 0;
        for (Camera c : s_world.values()) {
            if (c.lanIp == 0 || c.sleeping || (ap != null ? c != ap : c.apMode)) continue;
            final String uid = c.uid;
            final int ip = c.lanIp;
            // Laid out as the screens read it: type, WAN IP/port, LAN IP, LAN port, app port
            // (network byte order), found on the LAN.
            Post(null, 100 + 50 * n++, () -> nvcP2PComm.Callback_OnRecvP2PDevSehResult(uid, 0, 0, 0, ip, 80, 0x5000, 1));
        }
        return n;
    }

    //============================================================ live media
    @Implementation
    protected static synchronized int reqP2PDeviceAVMedia(long h, int nMode) {
        Camera c = On(h);
        if (c == null) return nMode == 0 ? 0 : -1;
        Link l = s_links.get(h);
        boolean run = (l.live & 3) != 0;
        l.live = (l.live & 4) | (nMode & 3);
        if (!run && (l.live & 3) != 0) {
            int nLoop = ++l.liveLoop;
            Post(l, FRAME_MS, () -> LiveTick(l, nLoop));
        }
        return 0;
    }

    @Implementation
    protected static synchronized int StopP2PDeviceAVMedia(long h) {
        Link l = s_links.get(h);
        if (l != null) l.live &= 4;
        return 0;
    }

    @Implementation
    protected static synchronized int reqP2PDeviceTalk(long h, int nOn) {
        Camera c = On(h);
        if (c == null) return nOn == 0 ? 0 : -1;
        Link l = s_links.get(h);
        if (nOn != 0) l.live |= 4;
        else l.live &= ~4;
        if (c.talking != (nOn != 0)) c.commands.add("talk:" + nOn);
        c.talking = nOn != 0;
        return 0;
    }

    @Implementation
    protected static synchronized int sendP2PDeviceTalkAudioData(long h, byte[] data, int nLen) {
        Camera c = On(h);
        if (c == null || !c.talking) return -1;
        c.talkBytes += nLen;
        return 0;
    }

    @Implementation
    protected static synchronized int sendP2PDeviceMediaCmd(long h, int nCmd, int nParam) {
        Camera c = On(h);
        if (c == null) return -1;
        Link l = s_links.get(h);
        switch (nCmd) {
            case 4: c.media.vdFrame_Width = nParam >>> 16; c.media.vdFrame_Height = nParam & 0xFFFF;
                c.commands.add("reso:" + c.media.vdFrame_Width + "x" + c.media.vdFrame_Height); break;
            case 5: c.commands.add("fps:" + nParam); break;
            case 6: c.media.vdFrame_Brightness = nParam; c.commands.add("bright:" + nParam); break;
            case 7: c.media.vdFrame_Contrast = nParam; c.commands.add("contrast:" + nParam); break;
            case 8: c.commands.add("flip:" + nParam); break;
            case 9:
                int nPtz = nParam & 0xFFFF, nArg = nParam >>> 16;
                if (nPtz == 15) c.media.vdPTZSpeed = nArg;
                c.commands.add("ptz:" + nPtz + ":" + nArg);
                break;
            default: c.commands.add("media:" + nCmd + ":" + nParam);
        }
        Post(l, RESP_MS, () -> nvcP2PComm.Callback_OnP2PDevMediaParamsChanged(h));
        return 0;
    }

    @Implementation
    protected static synchronized int setVideoEncodeInfor(long h, int w, int hgt, int fps, int nReso, int nMaxIP) {
        Camera c = On(h);
        if (c == null) return -1;
        return sendP2PDeviceMediaCmd(h, 4, nReso);
    }

    @Implementation protected static synchronized int setVideoCodecLock(long h, int nW, int nH, int nMode) {return Ret(On(h) != null);}
    @Implementation protected static synchronized int setP2PDevicePlayFps(long h, int nFps) {return Ret(On(h) != null);}
    @Implementation protected static synchronized P2PDevMediaType readP2PDeviceMediaParams(long h, P2PDevMediaType p) {return Rd(h, c -> c.media, p);}
    @Implementation protected static synchronized int reqP2PDeviceRelayData(long h, int nParam) {return On(h) == null ? -1 : 1;}

    @Implementation
    protected static synchronized int setDevP2PLinkMode(long h, int nMode) {
        Camera c = On(h);
        if (c == null) return -1;
        s_links.get(h).linkMode = nMode == 0 ? c.linkMode : nMode;
        return 0;
    }

    @Implementation
    protected static synchronized int requP2PDeviceSnapshotImg(long h) {
        if (On(h) == null) return -1;
        SendSnapshot(s_links.get(h), RESP_MS);
        return 0;
    }

    @Implementation
    protected static synchronized int saveP2PDevSnapshot(long h, String file, int nCmdType) {
        byte[] img = null;
        if (nCmdType == 1) {
            Camera c = On(h);
            if (c != null) img = c.frame();
        } else {
            Link l = s_links.get(h);
            if (l != null && l.sdPlay != null) img = l.sdPlay.lastFrame;
            for (Player p : s_players.values()) if (img == null) img = p.lastFrame;
        }
        return Ret(img != null && WriteFile(file, img));
    }

    @Implementation
    protected static int recordP2PDeviceStartWithType(long h, String file, int nType, int nParam) {
        Link l;
        synchronized (ShadowNvcP2PComm.class) {
            Camera c = On(h);
            if (c == null) return -1;
            l = s_links.get(h);
        }
        StopRecord(l);
        synchronized (ShadowNvcP2PComm.class) {
            try {
                l.recOut = new DataOutputStream(new FileOutputStream(file));
                l.recOut.writeInt(SREC_MAGIC);
                l.recOut.writeInt(l.cam.media.vdFrame_Width);
                l.recOut.writeInt(l.cam.media.vdFrame_Height);
            } catch (Exception e) {
                l.recOut = null;
                return -1;
            }
            l.recording = true;
            l.recFile = file;
            l.recStart = Uptime();
        }
        Post(l, 50, () -> nvcP2PComm.Callback_OnP2PDevRecordStatusChanged(h, file, 1));
        return 0;
    }

    @Implementation protected static int recordP2PDeviceStart(long h, String file) {return recordP2PDeviceStartWithType(h, file, 0, 0);}

    @Implementation
    protected static int recordP2PDeviceStop(long h) {
        Link l;
        synchronized (ShadowNvcP2PComm.class) {
            l = s_links.get(h);
        }
        if (l == null) return -1;
        StopRecord(l);
        return 0;
    }

    @Implementation
    protected static synchronized int getRecordStatus(long h) {
        Link l = s_links.get(h);
        return l != null && l.recording ? 1 : 0;
    }

    //============================================================ settings
    @Implementation protected static synchronized int reqDevAlarmConfig(long h) {return Req(h, 0);}
    @Implementation protected static synchronized P2PDataAlarmConfig readP2PDevAlarmConfigData(long h, P2PDataAlarmConfig p) {return Rd(h, c -> c.alarm, p);}

    @Implementation
    protected static synchronized int setP2PDevAlarmConfig(long h, P2PDataAlarmConfig p) {
        Camera c = On(h);
        if (c == null) return -1;
        int nFun = c.alarm.AlarmFun;
        Copy(p, c.alarm);
        c.alarm.AlarmFun = nFun;
        if (c.alarm.MoveDetLevel > 0) c.alarmLevel = c.alarm.MoveDetLevel;
        Cfg(s_links.get(h), 0);     //the device confirms by sending the stored settings back
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevAlarmOpen(long h, int nOpen) {
        Camera c = On(h);
        if (c == null) return -1;
        if (c.alarm.MoveDetLevel > 0) c.alarmLevel = c.alarm.MoveDetLevel;
        c.alarm.MoveDetLevel = nOpen != 0 ? c.alarmLevel : 0;
        return 0;
    }

    @Implementation
    protected static synchronized int isP2PDevAlarmOpened(long h) {
        Camera c = On(h);
        return c != null && c.alarm.MoveDetLevel > 0 ? 1 : 0;
    }

    @Implementation
    protected static synchronized int resetP2PDevAlarm(long h, int nType, int nEvent) {
        Camera c = On(h);
        if (c != null) c.commands.add("almreset:" + nType + ":" + nEvent);
        return Ret(c != null);
    }

    @Implementation
    protected static synchronized P2PDataAlarmValue readP2PDevAlarmValue(long h, P2PDataAlarmValue p) {
        Camera c = On(h);
        if (c != null && c.has("battery")) {
            p.ALMTYPE = 16;
            p.ALMValue = c.sleepCfg.BatRate;
            p.Tag = c.sleepCfg.BatVlt;
        }
        return p;
    }

    @Implementation protected static synchronized int reqDevWifiInfor(long h) {return Req(h, 1);}

    @Implementation
    protected static synchronized int startP2PDevWifiScan(long h) {
        if (On(h) == null) return -1;
        Cfg(s_links.get(h), 1, 1000);
        return 0;
    }

    static List<String> Aps() {
        World();
        return Arrays.asList(s_props.getProperty("wifiaps", "").split(","));
    }

    @Implementation
    protected static synchronized P2PDataWifiInfor readP2PDevWifiInforData(long h, P2PDataWifiInfor p) {
        Camera c = h == 0 ? ApCamera() : On(h);
        if (c == null) return p;
        p.number = Aps().size();
        p.WifiStatus = (c.apMode ? P2PDataWifiInfor.IPCP_WIFISTU_APENABLED : 0)
                | (c.wifiSsid.length() > 0 && !c.apMode ? P2PDataWifiInfor.IPCP_WIFISTU_CONNECTED : 0);
        p.WifiIP = c.lanIp;
        return p;
    }

    @Implementation
    protected static synchronized P2PDataWifiApItem readP2PDevWifiApItem(long h, int idx, P2PDataWifiApItem p) {
        Camera c = h == 0 ? ApCamera() : On(h);
        if (c == null || idx < 0 || idx >= Aps().size()) return null;
        p.ssid = Aps().get(idx);
        p.Status = !c.apMode && p.ssid.equals(c.wifiSsid) ? P2PDataWifiApItem.IPCP_WIFIAP_CONNECTED : 0;
        return p;
    }

    @Implementation
    protected static synchronized int setP2PDevWifiConnect(long h, String ssid, String pwd, int n1, int n2, int n3) {
        Camera c = On(h);
        if (c == null || ssid == null || ssid.length() == 0) return -1;
        c.wifiSsid = ssid;
        c.apMode = false;
        c.apCfg.Enabled = 0;
        c.commands.add("wifi:" + ssid);
        Reboot(c, 3000);
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevWifiDisconnect(long h) {
        Camera c = On(h);
        if (c != null) c.wifiSsid = "";
        return Ret(c != null);
    }

    @Implementation protected static synchronized int reqDevAPModeInfor(long h) {return Ret(On(h) != null);}
    @Implementation protected static synchronized P2PDataAPMode readP2PDevAPModeInfor(long h, P2PDataAPMode p) {return Rd(h, c -> c.apCfg, p);}
    @Implementation protected static synchronized int setP2PDevAPModeInfor(long h, P2PDataAPMode p) {return Wr(h, c -> c.apCfg, p);}
    @Implementation protected static synchronized int reqDevIPInfor(long h) {return Req(h, 11);}
    @Implementation protected static synchronized P2PDataDevIPInfor readP2PDevIPInfor(long h, P2PDataDevIPInfor p) {return Rd(h, c -> c.ipInfor, p);}

    @Implementation
    protected static synchronized int setP2PDevIPInfor(long h, P2PDataDevIPInfor p) {
        Camera c = On(h);
        if (c == null) return -1;
        byte[] recv = c.ipInfor.Recv;
        Copy(p, c.ipInfor);
        c.ipInfor.Recv = recv;
        c.name = c.ipInfor.CamName;
        return 0;
    }

    @Implementation protected static synchronized int reqDevNTPConfig(long h) {return Req(h, 6);}

    @Implementation
    protected static synchronized P2PDataNTPCfg readP2PDevNTPConfigData(long h, P2PDataNTPCfg p) {
        Camera c = On(h);
        if (c == null) return p;
        c.ntp.TimeV = c.deviceTime();
        return Copy(c.ntp, p);
    }

    @Implementation
    protected static synchronized int setP2PDevNTPConfig(long h, P2PDataNTPCfg p) {
        Camera c = On(h);
        if (c == null) return -1;
        Copy(p, c.ntp);
        c.timeBase = p.TimeV;
        c.timeSetAt = Now();
        return 0;
    }

    @Implementation
    protected static synchronized int setDevNTPSyncTime(long h) {
        Camera c = On(h);
        if (c == null) return -1;
        c.timeBase = (int) (Now() / 1000);
        c.timeSetAt = Now();
        c.timeSynced = true;
        c.commands.add("ntp-sync");
        return 0;
    }

    @Implementation protected static synchronized int reqDevEMailConfig(long h) {return Req(h, 7);}
    @Implementation protected static synchronized P2PDataEMailCfg readP2PDevEMailConfigData(long h, P2PDataEMailCfg p) {return Rd(h, c -> c.email, p);}
    @Implementation protected static synchronized int setP2PDevEMailConfig(long h, P2PDataEMailCfg p) {return Wr(h, c -> c.email, p);}

    /** The device checks the settings it would mail with; it sends nothing. */
    @Implementation
    protected static synchronized int reqDevEMailTestRes(long h) {
        Camera c = On(h);
        if (c == null) return -1;
        P2PDataEMailCfg m = c.email;
        String err = m.Smtp.length() == 0 ? "SMTP server not set" : m.Sender.length() == 0 ? "Sender not set"
                : m.GetRecevier().length == 0 ? "No receiver" : m.Port <= 0 || m.Port > 65535 ? "Bad port" : null;
        c.emailTest.Result = 0;
        c.emailTest.Msg = "";
        Link l = s_links.get(h);
        Post(l, 1000, () -> {
            synchronized (ShadowNvcP2PComm.class) {
                c.emailTest.Result = err == null ? 1 : 2;
                c.emailTest.Msg = err == null ? "OK" : err;
            }
            nvcP2PComm.CallBack_OnRecvP2PDevConfigData(h, 160);
        });
        return 0;
    }

    @Implementation protected static synchronized P2PDataEMailTestRes readP2PDevEMailTestResData(long h, P2PDataEMailTestRes p) {return Rd(h, c -> c.emailTest, p);}
    @Implementation protected static synchronized int reqDevFTPConfig(long h) {return Req(h, 8);}
    @Implementation protected static synchronized P2PDataFtpCfg readP2PDevFTPConfigData(long h, P2PDataFtpCfg p) {return Rd(h, c -> c.ftp, p);}
    @Implementation protected static synchronized int setP2PDevFTPConfig(long h, P2PDataFtpCfg p) {return Wr(h, c -> c.ftp, p);}

    @Implementation
    protected static synchronized int reqDevFTPTestRes(long h) {
        Camera c = On(h);
        if (c == null) return -1;
        String err = c.ftp.FTPServer.length() == 0 ? "FTP server not set"
                : c.ftp.Port <= 0 || c.ftp.Port > 65535 ? "Bad port" : null;
        c.ftpTest.Result = 0;
        c.ftpTest.Msg = "";
        Post(s_links.get(h), 1000, () -> {
            synchronized (ShadowNvcP2PComm.class) {
                c.ftpTest.Result = err == null ? 1 : 2;
                c.ftpTest.Msg = err == null ? "OK" : err;
            }
            nvcP2PComm.CallBack_OnRecvP2PDevConfigData(h, 161);
        });
        return 0;
    }

    @Implementation protected static synchronized P2PDataFTPTestRes readP2PDevFTPTestResData(long h, P2PDataFTPTestRes p) {return Rd(h, c -> c.ftpTest, p);}
    @Implementation protected static synchronized int reqDevDDNSConfig(long h) {return Req(h, 9);}
    @Implementation protected static synchronized P2PDataDDNSCfg readP2PDevDDNSConfigData(long h, P2PDataDDNSCfg p) {return Rd(h, c -> c.ddns, p);}

    @Implementation
    protected static synchronized int setP2PDevDDNSConfig(long h, P2PDataDDNSCfg p) {
        Camera c = On(h);
        if (c == null) return -1;
        int nStatus = c.ddns.DDNSStatus & ~P2PDataDDNSCfg.IPCP_DDNSSTU_EMBEBN;    //what the camera reports
        Copy(p, c.ddns);
        c.ddns.DDNSStatus = nStatus | (p.DDNSStatus & P2PDataDDNSCfg.IPCP_DDNSSTU_EMBEBN);   //the app's switch
        return 0;
    }

    @Implementation protected static synchronized int reqDevUserInfor(long h) {return Req(h, 10);}

    @Implementation
    protected static synchronized int readP2PDevUserItemCount(long h) {
        Camera c = On(h);
        return c == null ? 0 : c.users.length;
    }

    @Implementation
    protected static synchronized P2PDataUserItem readP2PDevUserItem(long h, int idx, P2PDataUserItem p) {
        Camera c = On(h);
        return c == null || idx < 0 || idx >= c.users.length ? null : Copy(c.users[idx], p);
    }

    @Implementation
    protected static synchronized int resetP2PDevUserInfor(long h) {
        Camera c = On(h);
        if (c == null) return -1;
        s_links.get(h).pendUsers = new P2PDataUserItem[c.users.length];
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevUserItem(long h, int idx, P2PDataUserItem p) {
        Camera c = On(h);
        Link l = s_links.get(h);
        if (c == null || l.pendUsers == null || idx < 0 || idx >= l.pendUsers.length) return -1;
        l.pendUsers[idx] = Copy(p, new P2PDataUserItem());
        return 0;
    }

    @Implementation
    protected static synchronized int saveP2PDevUserInfor(long h) {
        Camera c = On(h);
        Link l = s_links.get(h);
        if (c == null || l.pendUsers == null) return -1;
        for (int i = 0; i < c.users.length; i++)
            c.users[i] = l.pendUsers[i] != null ? l.pendUsers[i] : new P2PDataUserItem();
        l.pendUsers = null;
        c.pwd = c.users[0].Pwd;                     //the admin account's password is the access password
        return 0;
    }

    @Implementation
    protected static synchronized int reqP2PDev433MInfor(long h) {
        Camera c = On(h);
        return Ret(c != null && c.has("433m"));
    }

    @Implementation
    protected static synchronized P2PData433MInfor readP2PDev433MInfor(long h, P2PData433MInfor p) {
        Camera c = On(h);
        if (c != null) p.RecCount = c.sensors.size();
        return p;
    }

    @Implementation
    protected static synchronized P2PData433MSensor readP2PDev433MSensor(long h, int idx, P2PData433MSensor p) {
        Camera c = On(h);
        return c == null || idx < 0 || idx >= c.sensors.size() ? null : Copy(c.sensors.get(idx), p);
    }

    /** 1 learn a new sensor, 2 delete, 3 rename the sensor stored at nIdx. */
    @Implementation
    protected static synchronized int doP2PDev433MOper(long h, int nOper, String name, int nIdx) {
        Camera c = On(h);
        if (c == null || !c.has("433m")) return -1;
        c.commands.add("433m:" + nOper + ":" + name + ":" + nIdx);
        P2PData433MSensor found = null;
        int nMax = -1;
        for (P2PData433MSensor s : c.sensors) {
            if (s.StoreIndex == nIdx) found = s;
            nMax = Math.max(nMax, s.StoreIndex);
        }
        if (nOper == 1) {
            P2PData433MSensor s = new P2PData433MSensor();
            s.Name = name;
            s.StoreIndex = nMax + 1;
            c.sensors.add(s);
            return 0;
        }
        if (found == null) return -1;
        if (nOper == 2) c.sensors.remove(found);
        else found.Name = name;
        return 0;
    }

    @Implementation protected static synchronized int reqP2PDevSDCardRecConfig(long h) {return Req(h, 2);}
    @Implementation protected static synchronized P2PDataSDCardRecCfg readP2PDevSDCardRecCfg(long h, P2PDataSDCardRecCfg p) {return Rd(h, c -> c.sdRec, p);}

    @Implementation
    protected static synchronized int setP2PDevSDCardRecCfg(long h, P2PDataSDCardRecCfg p) {
        Camera c = On(h);
        if (c == null) return -1;
        P2PDataSDCardRecCfg old = Copy(c.sdRec, new P2PDataSDCardRecCfg());
        Copy(p, c.sdRec);
        c.sdRec.SDCardSize = old.SDCardSize;
        c.sdRec.SDCardFree = old.SDCardFree;
        c.sdRec.nRecStatus = c.sdRec.nRecMode != 0 && old.SDCardSize > 0 ? 1 : 0;   //mode 0 stops recording
        c.sdRec.Tag = old.Tag;
        Cfg(s_links.get(h), 2);     //the device confirms by sending the stored settings back
        return 0;
    }

    @Implementation
    protected static synchronized int setP2PDevSDCardFormat(long h) {
        Camera c = On(h);
        if (c == null || c.sdRec.SDCardSize == -1) return -1;
        Link l = s_links.get(h);
        c.commands.add("sdformat");
        c.files.clear();
        c.sdRec.SDCardSize = -3;
        Cfg(l, 2);
        Post(l, 3000, () -> {
            synchronized (ShadowNvcP2PComm.class) {
                UpdateSDFree(c);
            }
            nvcP2PComm.CallBack_OnRecvP2PDevConfigData(h, 2);
        });
        return 0;
    }

    @Implementation protected static synchronized int reqP2PSDCardAllFiles(long h) {return Req(h, 3);}

    @Implementation
    protected static synchronized P2PDataRecFileInfor readP2PDevRecFileData(long h, P2PDataRecFileInfor p) {
        Camera c = On(h);
        if (c == null) return p;
        boolean bCard = c.sdRec.SDCardSize > 0;
        p.FileCnt = bCard ? c.files.size() : 0;
        p.Tag = bCard ? P2PDataRecFileInfor.IPCP_RECFILE_REMOTEPLAY | P2PDataRecFileInfor.IPCP_RECFILE_PLAYOPEREXT : 0;
        return p;
    }

    @Implementation
    protected static synchronized P2PDataRecFileItem readP2PDevRecFileItem(long h, int idx, P2PDataRecFileItem p) {
        Camera c = On(h);
        if (c == null || c.sdRec.SDCardSize <= 0 || idx < 0 || idx >= c.files.size()) return null;
        Copy(c.files.get(idx), p);
        p.tag = 0;
        return p;
    }

    @Implementation
    protected static synchronized int delDevSDCardFile(long h, String name) {
        Camera c = On(h);
        if (c == null || c.sdRec.SDCardSize <= 0) return -1;
        P2PDataRecFileItem f = SDFile(c, name);
        if (f != null) {
            c.files.remove(f);
            c.commands.add("sddel:" + name);
            UpdateSDFree(c);
        }
        return 0;
    }

    @Implementation
    protected static synchronized int playDevSDCardRecFile(long h, String name, int nStartPos) {
        Camera c = On(h);
        P2PDataRecFileItem f = SDFile(c, name);
        if (f == null) return 0;
        Link l = s_links.get(h);
        if (l.sdPlay != null && !l.sdPlay.stopped && l.sdPlay.name.equals(name)) return 1;
        if (l.sdPlay != null) l.sdPlay.stopped = true;
        l.sdPlay = SDPlayer(l, f);
        l.sdPlay.seek(nStartPos);
        Cfg(l, 4);
        StartPlayer(l.sdPlay);
        return 1;
    }

    @Implementation
    protected static synchronized int playDevSDCardRecFileGoto(long h, int nMs) {
        Link l = s_links.get(h);
        if (On(h) == null || l.sdPlay == null || l.sdPlay.stopped) return 0;
        l.sdPlay.seek(nMs);
        return 1;
    }

    @Implementation
    protected static synchronized int pauseDevSDCardPlay(long h, int nResume) {
        Link l = s_links.get(h);
        if (On(h) == null || l.sdPlay == null) return -1;
        l.sdPlay.paused = nResume == 0;
        return 0;
    }

    @Implementation
    protected static synchronized int setDevSDCardPlaySpeed(long h, int nSpeed) {
        Link l = s_links.get(h);
        if (On(h) == null || l.sdPlay == null) return -1;
        l.sdPlay.speed = nSpeed;
        return 0;
    }

    @Implementation
    protected static synchronized int stopDevSDCardRecFilePlay(long h) {
        Link l = s_links.get(h);
        if (l == null || l.sdPlay == null) return 1;
        l.sdPlay.stopped = true;
        l.sdPlay = null;
        return 1;
    }

    @Implementation
    protected static synchronized int isDevSDCardPlayerFree(long h) {
        Link l = s_links.get(h);
        return l != null && l.sdPlay != null && !l.sdPlay.stopped ? 0 : 1;
    }

    @Implementation
    protected static synchronized P2PDataRecPlayMediaInfor readP2PDevRecPlayMediaInfor(long h, P2PDataRecPlayMediaInfor p) {
        Link l = s_links.get(h);
        if (On(h) == null || l.sdPlay == null) return p;
        p.VideoTag = l.sdPlay.duration();
        p.AudioTag = 0;
        p.FrmW = l.sdPlay.w;
        p.FrmH = l.sdPlay.h;
        return p;
    }

    /** Download events: 1 with the bytes done so far and the size in KB, then the file is written and 2. */
    @Implementation
    protected static synchronized int addDownloadFile(long h, String devFile, String locFile, int nPos, int nSize) {
        Camera c = On(h);
        P2PDataRecFileItem f = SDFile(c, devFile);
        if (f == null) return -1;
        Link l = s_links.get(h);
        l.downloads.add(devFile);
        for (int i = 1; i <= 4; i++) {
            final int step = i;
            Post(l, 300 * i, () -> {
                synchronized (ShadowNvcP2PComm.class) {
                    if (!l.downloads.contains(devFile)) return;
                    if (step == 4) {
                        l.downloads.remove(devFile);
                        try {
                            WriteSrec(locFile, SDPlayer(l, f));
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
                nvcP2PComm.CallBack_OnP2PDevDownloadEvent(h, step == 4 ? 2 : 1, devFile, f.Size * 1024 / 4 * step, f.Size);
            });
        }
        return 0;
    }

    @Implementation
    protected static synchronized int delDownloadFile(long h, String devFile) {
        Link l = s_links.get(h);
        return Ret(l != null && l.downloads.remove(devFile));
    }

    @Implementation protected static synchronized int reqDevIRLedConfig(long h) {return Req(h, 5);}
    @Implementation protected static synchronized P2PDataIRLedConfig readP2PDevIRLedConfigData(long h, P2PDataIRLedConfig p) {return Rd(h, c -> c.irLed, p);}

    @Implementation
    protected static synchronized int setP2PDevIRLedConfig(long h, P2PDataIRLedConfig p) {
        Camera c = On(h);
        if (c == null) return -1;
        int nFun = c.irLed.IRLED_Fun;
        Copy(p, c.irLed);
        c.irLed.IRLED_Fun = nFun;
        return 0;
    }

    @Implementation
    protected static synchronized int setDevIRLedOn(long h, int nOn) {
        Camera c = On(h);
        if (c == null || !c.irLed.SupportLedCtl()) return -1;
        c.irLed.IRLED_Opened = nOn;
        Cfg(s_links.get(h), 5);
        return 0;
    }

    /** Mode 0 IR LED, 1 lamp, 2 RGB light, 0x10 relay, 0xFF all indicator LEDs; others recorded. */
    @Implementation
    protected static synchronized int setDevIRLedControl(long h, int nMode, int nArg1, int nArg2) {
        Camera c = On(h);
        if (c == null) return -1;
        P2PDataIRLedConfig cfg = c.irLed;
        c.commands.add("led:" + nMode + ":" + nArg1 + ":" + nArg2);
        switch (nMode) {
            case 0: cfg.IRLED_Opened = nArg1; break;
            case 1:
                if (!cfg.SupportLedAdd1Ctl()) return -1;
                cfg.LED_EXTCNT = nArg1 != 0 ? cfg.LED_EXTCNT | P2PDataIRLedConfig.LEDEXT_ADD1ON : cfg.LED_EXTCNT & ~P2PDataIRLedConfig.LEDEXT_ADD1ON;
                break;
            case 2:
                if (!cfg.SupportLEDRGBW()) return -1;
                cfg.LED_EXTCNT = nArg1 > 0 ? nArg2 & 0x00FFFFFF : 0;
                break;
            case 0x10:
                if (!cfg.SupportRelay()) return -1;
                cfg.IRLED_Fun = nArg1 != 0 ? cfg.IRLED_Fun | P2PDataIRLedConfig.LEDSTU_RELAYON : cfg.IRLED_Fun & ~P2PDataIRLedConfig.LEDSTU_RELAYON;
                break;
            case 0xFF:
                if (!cfg.SupportLedAllSwitch()) return -1;
                cfg.LEDAllSwitchSetClosed(nArg1 != 0);
                break;
            default:
                break;
        }
        Cfg(s_links.get(h), 5);
        return 0;
    }

    @Implementation protected static synchronized int reqDevMusic(long h) {return Req(h, 14);}

    @Implementation
    protected static synchronized P2PDataMusicInfor readP2PDevMuiscInfor(long h, P2PDataMusicInfor p) {
        if (On(h) != null) p.FileCount = 0;
        return p;
    }

    @Implementation protected static synchronized String readP2PDevMuiscFile(long h, int nFileID) {return "";}
    @Implementation protected static synchronized int playDevMusic(long h, int nFileID, String name, int nStart) {return -1;}
    @Implementation protected static synchronized int stopDevMusicPlay(long h) {return Ret(On(h) != null);}
    @Implementation protected static synchronized int setDevMusicPlayMode(long h, int nMode) {return Ret(On(h) != null);}

    @Implementation
    protected static synchronized int sendP2PDeviceUserData(long h, byte[] data, int nLen, int nType) {
        Camera c = On(h);
        if (c == null) return -1;
        StringBuilder sb = new StringBuilder("userdata:");
        for (int i = 0; i < nLen; i++) sb.append(String.format("%02x", data[i]));
        c.commands.add(sb.toString());
        Cfg(s_links.get(h), 15);
        return 0;
    }

    @Implementation protected static synchronized P2PUserDataBuff readP2PDevUserData(long h, P2PUserDataBuff p) {return p;}
    /** Only a camera with sleep mode answers; others take the request and send nothing back. */
    @Implementation
    protected static synchronized int reqDevSleepModeCfg(long h) {
        Camera c = On(h);
        return c != null && c.has("sleep") ? Req(h, 22) : Ret(c != null);
    }
    @Implementation protected static synchronized P2PDataSleepModeCfg readDevSleepModeCfg(long h, P2PDataSleepModeCfg p) {return Rd(h, c -> c.sleepCfg, p);}

    @Implementation
    protected static synchronized int setDevSleepModeCfg(long h, P2PDataSleepModeCfg p) {
        Camera c = On(h);
        if (c == null || !c.has("sleep")) return -1;
        Copy(p, c.sleepCfg);
        return 0;
    }

    //------------------------------------------------------------ schedules (type 0 general, 1 relay, 2 LED, 3 clock)
    static List<P2PDataSchItem> Sch(long h, int nType) {
        Camera c = On(h);
        return c == null || nType < 0 || nType > 3 ? null : c.sch.get(nType);
    }

    @Implementation protected static synchronized int reqDevSchInfor(long h) {return Req(h, 12);}
    @Implementation protected static synchronized int reqDevSchInforType(long h, int nType) {return Req(h, 12);}

    @Implementation
    protected static synchronized P2PDataSchInfor readP2PDevSchInforType(long h, int nType, P2PDataSchInfor p) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        if (lst != null) {
            p.SchCount = lst.size();
            p.SchMax = 10;
        }
        return p;
    }

    @Implementation protected static synchronized P2PDataSchInfor readP2PDevSchInfor(long h, P2PDataSchInfor p) {return readP2PDevSchInforType(h, 0, p);}

    @Implementation
    protected static synchronized P2PDataSchItem readP2PDevSchItemType(long h, int nType, int idx, P2PDataSchItem p) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        return lst == null || idx < 0 || idx >= lst.size() ? null : Copy(lst.get(idx), p);
    }

    @Implementation protected static synchronized P2PDataSchItem readP2PDevSchItem(long h, int idx, P2PDataSchItem p) {return readP2PDevSchItemType(h, 0, idx, p);}

    @Implementation
    protected static synchronized int resetDevSchInfor(long h, int nCount) {
        if (On(h) == null || nCount < 0) return -1;
        Link l = s_links.get(h);
        l.pendSch = new ArrayList<>();
        for (int i = 0; i < nCount; i++) l.pendSch.add(null);
        return 0;
    }

    @Implementation
    protected static synchronized int setDevSchItemType(long h, int nType, int idx, P2PDataSchItem p) {
        Link l = s_links.get(h);
        if (Sch(h, nType) == null || idx < 0 || idx >= l.pendSch.size()) return -1;
        l.pendSch.set(idx, Copy(p, new P2PDataSchItem()));
        return 0;
    }

    @Implementation protected static synchronized int setDevSchItem(long h, int idx, P2PDataSchItem p) {return setDevSchItemType(h, 0, idx, p);}

    /** Stores the items set since resetDevSchInfor; the running timer items stay. */
    @Implementation
    protected static synchronized int saveDevSchInforType(long h, int nType, int nCount) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        if (lst == null) return -1;
        lst.removeIf(it -> !it.isTimerSchItem());
        for (P2PDataSchItem it : s_links.get(h).pendSch) if (it != null) lst.add(it);
        s_links.get(h).pendSch = new ArrayList<>();
        Cfg(s_links.get(h), 12);    //the device confirms by sending the stored schedules back
        return 0;
    }

    @Implementation protected static synchronized int saveDevSchInfor(long h, int nCount) {return saveDevSchInforType(h, 0, nCount);}

    @Implementation
    protected static synchronized int addP2PDevSchTimerItemType(long h, int nType, P2PDataSchItem p) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        if (lst == null) return -1;
        lst.add(Copy(p, new P2PDataSchItem()));
        Cfg(s_links.get(h), 12);
        return 0;
    }

    @Implementation protected static synchronized int addP2PDevSchTimerItem(long h, P2PDataSchItem p) {return addP2PDevSchTimerItemType(h, 0, p);}

    @Implementation
    protected static synchronized int delP2PDevSchTimerItemType(long h, int nType, P2PDataSchItem p) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        if (lst == null) return -1;
        for (P2PDataSchItem it : lst) {
            if (it.isTimerSchItem() && it.SchHour == p.SchHour && it.SchMinute == p.SchMinute
                    && it.SchSec == p.SchSec && it.SchOper == p.SchOper && it.SchColorPatch == p.SchColorPatch) {
                lst.remove(it);
                Cfg(s_links.get(h), 12);
                return 0;
            }
        }
        return -1;
    }

    @Implementation protected static synchronized int delP2PDevSchTimerItem(long h, P2PDataSchItem p) {return delP2PDevSchTimerItemType(h, 0, p);}
    @Implementation protected static synchronized int endP2PDevSchTimerItemType(long h, int nType, P2PDataSchItem p) {return delP2PDevSchTimerItemType(h, nType, p);}
    @Implementation protected static synchronized int endP2PDevSchTimerItem(long h, P2PDataSchItem p) {return delP2PDevSchTimerItemType(h, 0, p);}

    @Implementation
    protected static synchronized int clearP2PDevSchTimerItemType(long h, int nType) {
        List<P2PDataSchItem> lst = Sch(h, nType);
        if (lst == null) return -1;
        lst.removeIf(P2PDataSchItem::isTimerSchItem);
        return 0;
    }

    @Implementation protected static synchronized int clearP2PDevSchTimerItem(long h) {return clearP2PDevSchTimerItemType(h, 0);}
    @Implementation protected static synchronized int requP2PDevSchClockActive(long h) {return Req(h, 21);}

    @Implementation
    protected static synchronized P2PDataSchClockActive readP2PDevSchClockActive(long h, P2PDataSchClockActive p) {
        Camera c = On(h);
        if (c == null) return null;
        p.ActiveTime = c.clockActive;
        return p;
    }

    @Implementation
    protected static synchronized int resetP2PDevSchClockActive(long h) {
        Camera c = On(h);
        if (c != null) c.clockActive = 0;
        return Ret(c != null);
    }

    //------------------------------------------------------------ cloud keys
    @Implementation
    protected static synchronized int P2PCloudIsSupport(long h) {
        Camera c = On(h);
        return c != null && c.has("cloud") ? 0 : -1;
    }

    @Implementation protected static synchronized int P2PCloudSetPlayCacheDir(long h, String dir) {return Ret(s_links.containsKey(h));}

    @Implementation
    protected static synchronized P2PDataCloudInfor P2PCloudReadSevInfor(long h, P2PDataCloudInfor p) {
        Camera c = On(h);
        if (c == null) return p;
        p.KeyCount = c.cloudKeys.size();
        p.EndTmv = 0;
        for (P2PDataCloudKeyInfor k : c.cloudKeys) p.EndTmv = (int) Math.max(p.EndTmv, k.EndTime);
        return p;
    }

    @Implementation
    protected static synchronized P2PDataCloudKeyInfor P2PCloudReadKeyInfor(long h, int idx, P2PDataCloudKeyInfor p) {
        Camera c = On(h);
        return c == null || idx < 0 || idx >= c.cloudKeys.size() ? p : Copy(c.cloudKeys.get(idx), p);
    }

    /** A key is "D7M|D7A|D30M|D30A...ddd0000-xxxx" (P2PDataCloudKeyInfor) and can be used once. */
    @Implementation
    protected static synchronized P2PDataCloudKeyRegRes P2PCloudRegKey(long h, String key, int nRegType, long lStart, P2PDataCloudKeyRegRes p) {
        Camera c = On(h);
        if (c == null) return null;
        int nType = P2PDataCloudKeyInfor.getKeyType(key), nDays = P2PDataCloudKeyInfor.getKeyActiveDays(key);
        int now = (int) (Now() / 1000);
        if (!c.has("cloud")) p.RegRes = 2;
        else if (nType < 0 || nDays < 1) p.RegRes = 3;
        else if (s_usedKeys.containsKey(key)) {
            p.RegRes = 1;
            p.EvtTime = s_usedKeys.get(key);
        } else {
            P2PDataCloudKeyInfor k = new P2PDataCloudKeyInfor();
            k.Key = key;
            k.Type = nType;
            k.Days = nDays;
            k.StartTmv = Math.max(lStart, now);
            k.EndTime = k.StartTmv + nDays * 86400L;
            k.UsedTime = now;
            k.Status = P2PDataCloudKeyInfor.KEY_STATUS_ACT;
            c.cloudKeys.add(k);
            s_usedKeys.put(key, now);
            p.RegRes = 0;
            p.EvtTime = now;
        }
        return p;
    }

    @Implementation protected static synchronized int P2PCloudRequDeviceCfg(long h) {return Ret(On(h) != null);}
    @Implementation protected static synchronized P2PDataCloudDevCfg P2PCloudReadDeviceCfg(long h, P2PDataCloudDevCfg p) {return Rd(h, c -> c.cloudCfg, p);}

    @Implementation
    protected static synchronized int P2PCloudSetDeviceCfg(long h, P2PDataCloudDevCfg p) {
        Camera c = On(h);
        if (c == null || !c.has("cloud")) return -1;
        Copy(p, c.cloudCfg);
        return 0;
    }

    //------------------------------------------------------------ firmware upgrade
    @Implementation
    protected static synchronized int UPKCheckUpdate(long h, int nIdx, int nChk, String dir, String lang) {
        if (h == 0) return AppCheckUpdate(nChk);
        Camera c = On(h);
        if (c == null) return -1;
        c.upkStatus.Status = P2PDataUpkStatus.P2PUPK_RUNSTU_CHKING;
        Post(s_links.get(h), 1000, () -> {
            synchronized (ShadowNvcP2PComm.class) {
                boolean bNew = c.newFw != null && ParseVer(c.newFw) > ParseVer(c.fw);
                c.upkPack.CurrVer = c.fw;
                c.upkPack.Vercode = bNew ? ParseVer(c.newFw) : 0;
                c.upkPack.Size = bNew ? c.newFwSize : 0;
                c.upkPack.Memo = bNew ? c.newFwMemo : "";
                c.upkPack.Date = bNew ? c.newFwDate : "";
                c.upkStatus.Status = P2PDataUpkStatus.P2PUPK_RUNSTU_CHKOK;
            }
            nvcP2PComm.CallBack_OnRecvP2PDevConfigData(h, 168);
        });
        return 0;
    }

    @Implementation protected static synchronized P2PDataUpkPack UPKGetPackInfor(long h, P2PDataUpkPack p) {return h == 0 ? Copy(s_appPack, p) : Rd(h, c -> c.upkPack, p);}
    @Implementation protected static synchronized P2PDataUpkStatus UPKGetStatus(long h, P2PDataUpkStatus p) {return h == 0 ? Copy(s_appUpk, p) : Rd(h, c -> c.upkStatus, p);}

    /** The update server answers after 1 s: a newer app (app.vercode above nVerCode) or none; code 168. */
    static int AppCheckUpdate(int nVerCode) {
        World();
        s_appUpk.Status = P2PDataUpkStatus.P2PUPK_RUNSTU_CHKING;
        Post(null, 1000, () -> {
            synchronized (ShadowNvcP2PComm.class) {
                int v = Integer.parseInt(s_props.getProperty("app.vercode", "0"));
                s_appPack.Vercode = v > nVerCode ? v : 0;
                s_appPack.Memo = v > nVerCode ? s_props.getProperty("app.memo", "") : "";
                s_appPack.Date = v > nVerCode ? s_props.getProperty("app.date", "") : "";
                s_appUpk.Status = P2PDataUpkStatus.P2PUPK_RUNSTU_CHKOK;
            }
            nvcP2PComm.CallBack_OnRecvP2PDevConfigData(0, 168);
        });
        return 0;
    }

    /** Download (status 3) and upgrade (4) in steps of 25 %, then 5 and a reboot on the new version. */
    @Implementation
    protected static synchronized int UPKDoUpgrade(long h) {
        Camera c = On(h);
        if (c == null || c.upkStatus.Status != P2PDataUpkStatus.P2PUPK_RUNSTU_CHKOK || c.upkPack.Vercode == 0) return -1;
        Link l = s_links.get(h);
        c.commands.add("upgrade:" + c.newFw);
        for (int i = 0; i <= 8; i++) {
            final int step = i;
            Post(l, 400 * i, () -> {
                synchronized (ShadowNvcP2PComm.class) {
                    c.upkStatus.MaxProc = 100;
                    c.upkStatus.Status = step < 4 ? 3 : step < 8 ? 4 : 5;
                    c.upkStatus.CurrProc = step < 8 ? (step % 4) * 25 + 25 : 100;
                    if (step < 8) return;
                    c.fw = c.newFw;
                    c.newFw = null;
                    c.upkPack.Vercode = 0;
                    c.upkPack.CurrVer = c.fw;
                    c.ipInfor.FWVer = ParseVer(c.fw);
                }
                Reboot(c, 4000);
            });
        }
        return 0;
    }

    //------------------------------------------------------------ CGI, share codes
    /** 1 when the camera serves CGI commands (ability "cgi"), else 0. */
    @Implementation
    protected static synchronized int P2PDevISSupportCGI(long h) {
        Camera c = On(h);
        return c != null && c.has("cgi") ? 1 : 0;
    }

    /** Only the factory reset is served: the settings go back to the data file and it reboots. */
    @Implementation
    protected static synchronized String P2PDevCGIProc(long h, String cmd, int nWaitSec) {
        Camera c = On(h);
        if (c == null || !"/goform/LoadDefaultSettings".equals(cmd)) return "HTTP ERROR";
        Camera n = new Camera(c.uid, s_props);
        n.files.clear();
        n.files.addAll(c.files);
        n.commands.addAll(c.commands);
        n.commands.add("reset");
        s_world.put(c.uid, n);
        for (Link l : s_links.values()) if (l.cam == c) l.cam = n;
        Reboot(n, 5000);
        return "HTTP/1.1 200 OK";
    }

    /** Mode 1 makes CodeString from the share fields; mode 0 reads them back (-1 bad or expired). */
    @Implementation
    protected static int DevShareCode(int nMode, P2PDataDevShare p) {
        if (nMode == 1) {
            if (p.UID == null || p.UID.length() == 0) return -1;
            String s = p.UID + "\n" + p.AccPwd + "\n" + p.Name + "\n" + p.ExpDate + "\n" + p.FunTag;
            p.CodeString = Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
            return p.CodeString.length();
        }
        try {
            String[] a = new String(Base64.getUrlDecoder().decode(p.CodeString.trim()), StandardCharsets.UTF_8).split("\n", -1);
            if (a.length != 5) return -1;
            long exp = Long.parseLong(a[3]);
            if (exp != 0 && exp < Now() / 1000) return -1;
            p.UID = a[0]; p.AccPwd = a[1]; p.Name = a[2]; p.ExpDate = exp; p.FunTag = Integer.parseInt(a[4]);
            return 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    //------------------------------------------------------------ Wi-Fi setup of a new camera
    /** The camera named by uid (or the one in AP mode) joins ssid after 3 s: status 3. */
    @Implementation
    protected static synchronized int StartWIFIConfig(String ssid, String pwd, String uid, int n1, int n2, int n3) {
        World();
        Camera t = uid != null && uid.length() > 0 ? s_world.get(uid) : null;
        if (t == null) for (Camera c : s_world.values()) if (c.apMode && t == null) t = c;
        s_wifiCfgStatus = 1;
        final Camera c = t;
        if (c == null || !c.apMode || ssid == null || ssid.length() == 0) return 0;
        Post(null, 3000, () -> {
            List<Link> lst = new ArrayList<>();
            synchronized (ShadowNvcP2PComm.class) {
                if (s_wifiCfgStatus != 1) return;
                c.wifiSsid = ssid;
                c.apMode = false;
                c.apCfg.Enabled = 0;
                c.commands.add("wifi:" + ssid);
                s_wifiCfgStatus = 3;
                for (Link l : s_links.values()) if (l.uid.equals(c.uid) && l.status != 4) lst.add(l);
            }
            for (Link l : lst) Connect(l, 200);
        });
        return 0;
    }

    @Implementation protected static synchronized int StopWIFIConfig() {s_wifiCfgStatus = 0; return 0;}
    @Implementation protected static synchronized int GetWIFIConfigStatus() {return s_wifiCfgStatus;}

    @Implementation
    protected static synchronized int DevAPWifiInforScan() {
        if (ApCamera() == null) return -1;
        s_apScanned = true;
        Post(null, 1000, () -> nvcP2PComm.CallBack_OnRecvP2PDevConfigData(0, 166));
        return 0;
    }

    @Implementation
    protected static synchronized int DevAPWifiInforDoRead() {
        if (ApCamera() == null || !s_apScanned) return -1;
        Post(null, RESP_MS, () -> nvcP2PComm.CallBack_OnRecvP2PDevConfigData(0, 166));
        return 0;
    }

    //------------------------------------------------------------ local file player
    static Player PlayerAt(int idx) {
        Player p = s_players.get(idx);
        return p != null && !p.stopped ? p : null;
    }

    @Implementation
    protected static synchronized int ASFPlayFile(int idx, String file) {
        Player p = ReadSrec(idx, file);
        if (p == null || p.frames.isEmpty()) return -1;
        ASFStopPlay(idx);
        s_players.put(idx, p);
        Post(null, 10, () -> nvcP2PComm.CallBack_OnRecvP2PPlayerStatueChanged(idx, 1));
        StartPlayer(p);
        return 0;
    }

    @Implementation
    protected static synchronized int ASFStopPlay(int idx) {
        Player p = s_players.remove(idx);
        if (p != null) p.stopped = true;
        return 0;
    }

    @Implementation
    protected static synchronized int ASFPausePlay(int idx, int nResume) {
        Player p = PlayerAt(idx);
        if (p != null) p.paused = nResume == 0;
        return Ret(p != null);
    }

    @Implementation protected static synchronized int ASFisRuning(int idx) {return PlayerAt(idx) != null ? 1 : 0;}

    @Implementation
    protected static synchronized int ASFisPlaying(int idx) {
        Player p = PlayerAt(idx);
        return p != null && !p.paused ? 1 : 0;
    }

    @Implementation
    protected static synchronized int ASFSetPlaySpeed(int idx, int nSpeed) {
        Player p = PlayerAt(idx);
        if (p != null) p.speed = nSpeed;
        return Ret(p != null);
    }

    @Implementation
    protected static synchronized int ASFGetPlaySpeed(int idx) {
        Player p = PlayerAt(idx);
        return p == null ? 0 : p.speed;
    }

    @Implementation
    protected static synchronized int ASFGetPlayFileTimeLong(int idx) {
        Player p = s_players.get(idx);
        return p == null ? 0 : p.duration();
    }

    @Implementation
    protected static synchronized int ASFGetPlayFileResultion(int idx) {
        Player p = s_players.get(idx);
        return p == null ? 0 : (p.w << 16) | p.h;
    }

    @Implementation protected static int ASFGetPlayFileVRCamType(int idx) {return 0;}

    @Implementation
    protected static synchronized int ASFGotoTimeV(int idx, int nMs) {
        Player p = PlayerAt(idx);
        if (p != null) p.seek(nMs);
        return Ret(p != null);
    }

    //------------------------------------------------------------ view renderer (nothing is drawn under Robolectric)
    static float[] Render(int r) {return s_render.computeIfAbsent(r, k -> new float[]{1f, 0f, 0f});}

    @Implementation
    protected static synchronized int VRNDSetupCameraType(int r, int nType) {
        Render(r)[1] = nType;
        return 0;
    }

    @Implementation protected static synchronized int VRNDGetCameraType(int r) {return (int) Render(r)[1];}
    @Implementation protected static synchronized float VRNDgetScaleFactor(int r) {return Render(r)[0];}

    @Implementation
    protected static synchronized int VRNDsetScaleFactor(int r, float f) {
        Render(r)[0] = Math.max(1f, Math.min(4f, Render(r)[0] * f));
        return 0;
    }

    @Implementation protected static synchronized int VRNDResetVideo(int r) {Render(r)[0] = 1f; return 0;}

    @Implementation
    protected static synchronized int VRNDSwitchVRMode(int r) {
        Render(r)[2] = (Render(r)[2] + 1) % 7;
        return 0;
    }

    @Implementation protected static synchronized int VRNDGetLenShowMode(int r) {return (int) Render(r)[2];}
}
