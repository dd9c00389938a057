/*
 * Exposes the native ZGP2PComm library to Java as static native methods, and routes incoming
 * events to the app through static handler methods. The static initializer loads the library, and
 * the native declarations fall into groups: player, device, cloud, SD card, configuration, Wi-Fi
 * setup, upgrade and VR rendering. Most per-device calls take a long handle. The handlers turn
 * such handles back into cameras through P2PCamMng.GetP2PCamByCamHandle. Each handler fans its
 * event out to singleton screens and managers, calling each one only when its GetInstance or
 * getInstance returns non-null, so a screen that is not open simply misses the event. Process-wide
 * state lives in static fields: m_bInitOK gates two handlers and m_nDecodeMode drives
 * isH264HWdecoder.
 */
package com.zenvonia.p2pComm;

import android.util.Log;

import cn.talrilix.ulooka.AppCustomize;
import cn.talrilix.ulooka.AsfPlayerActivity;
import cn.talrilix.ulooka.CamAPCnntTipActivity;
import cn.talrilix.ulooka.CamCfgAlarmActivity;
import cn.talrilix.ulooka.CamCfgDDNSActivity;
import cn.talrilix.ulooka.CamCfgDevWifiSetupActivity;
import cn.talrilix.ulooka.CamCfgEMailActivity;
import cn.talrilix.ulooka.CamCfgFTPActivity;
import cn.talrilix.ulooka.CamCfgIRLedActivity;
import cn.talrilix.ulooka.CamCfgMiscActivity;
import cn.talrilix.ulooka.CamCfgNTPActivity;
import cn.talrilix.ulooka.CamCfgSDCardRecActivity;
import cn.talrilix.ulooka.CamCfgSleepModeActivity;
import cn.talrilix.ulooka.CamCfgUpkUpdate;
import cn.talrilix.ulooka.CamCfgUserGrpActivity;
import cn.talrilix.ulooka.CamConfigFunActivity;
import cn.talrilix.ulooka.CamListActivity;
import cn.talrilix.ulooka.CamLiveSmpActivity;
import cn.talrilix.ulooka.CamRecordView;
import cn.talrilix.ulooka.CamRecordView_HDPro;
import cn.talrilix.ulooka.CamSehActivity;
import cn.talrilix.ulooka.CamShow4Activity;
import cn.talrilix.ulooka.FragmentRecordingsCamera;
import cn.talrilix.ulooka.FragmentRecordingsDownload;
import cn.talrilix.ulooka.FragmentRecordingsLocal;
import cn.talrilix.ulooka.PulgSchActivity;
import cn.talrilix.ulooka.WIFISetupActivity;

/**
 * Every field and method is static, so the class is used as a namespace: callers never create an
 * instance, and all state here is shared across the process.
 */
public class nvcP2PComm
{
    /**
     * Starts false. Callback_OnP2PDeviceStatusChanged and Callback_OnP2PDevRecordStatusChanged
     * return at once while it is false, so status and recording events that arrive before it is
     * set are dropped, not queued.
     */
    public static boolean m_bInitOK = false;
    /**
     * Read in this class only by isH264HWdecoder; as an unassigned static int it starts at 0.
     */
    public static int m_nDecodeMode;
    public static int m_nCurrLocalIPAddr = 0;

    // ASF file player interface
    public native static int ASFPlayFile(int nPlayerHandle, String strFileName);
    /**
     * Every ASF call takes the int player handle first; ASFPlayFile pairs it with a file name, and
     * the rest query or control that same player, such as ASFPausePlay with nPause or ASFGotoTimeV
     * with a time value.
     */
    public native static int ASFStopPlay(int nPlayerHandle);
    public native static int ASFPausePlay(int nPlayerHandle, int nPause);
    public native static int ASFisRuning(int nPlayerHandle);

    public native static int ASFisPlaying(int nPlayerHandle);
    public native static int ASFSetPlaySpeed(int nPlayerHandle, int nSpeed);
    public native static int ASFGetPlaySpeed(int nPlayerHandle);
    public native static int ASFGetPlayFileTimeLong(int nPlayerHandle);
    public native static int ASFGetPlayFileResultion(int nPlayerHandle);
    public native static int ASFGetPlayFileVRCamType(int nPlayerHandle);
    public native static int ASFGotoTimeV(int nPlayerHandle, int nTimeV);
    //-------------------------------------------------------------------------------------------
    // P2P Communication Server interfaces
    public native static String getVersion();
    /**
     * Takes four server address strings, a short STUN port and a scan flag. Java short is signed,
     * so a port above 32767 must be passed as its wrapped value; for example 40000 becomes 40000 -
     * 65536 = -25536.
     */
    public native static int InitP2PServer(String strP2PServerAddr, String strMJPGServerAddr,
            String strSnapshotServerAddr, String strDDNSServerAddr,
            short wStunPort, int nWIFIScanFlag);
    /**
     * DestoryP2PComm closes this client-side group; DEVDestory further down belongs to the
     * separate DEV group.
     */
    public native static void DestoryP2PComm();
    /**
     * AddNewP2PDevice and UpdateP2PDevice return a long, the same type as the lActiveID that
     * DeleteP2PDevice and the per-device calls take. UpdateP2PDevice receives an existing handle
     * together with the new UID, device ID and password.
     */
    public native static long AddNewP2PDevice(String strUID, String strDevID, String strDevPwd);
    public native static long UpdateP2PDevice(long lActiveID, String strUID, String strDevID, String strDevPwd);
    public native static int DeleteP2PDevice(long lActiveID);
    public native static int setP2PDevName(long lActiveID, String strDevName);
    public native static int setP2PDeviceType(long lActiveID, int nDevType);
    public native static int setP2PDeviceToSleep(long lActiveID);
    public native static int wakeUpP2PDevice(long lActiveID);
    public native static int keepP2PDeviceWakeup(long lActiveID);
    /**
     * Passes the device type list as a raw byte array, next to string settings and two int flags.
     */
    public native static int SetMAppPushInfor(String strLocalAddr, String prefUID, byte[] pDevTypeList, String prefP2PServer, int nFastPush, int nArmPush);
    public native static int ELAINGetProtoVersion();
    public native static int setupP2PDevicePushMsg(long lActiveID, int nPushMsgType);
    public native static int setP2PDevParam(long lActiveID, long lParam1, long lParam2);
    public native static int getP2PDeviceStatus(long lActiveID);
    public native static int getP2PDeviceOnlineUserCnt(long lActiveID);
    public native static int getP2PDeviceLinkMode(long lActiveID);
    public native static int setP2PDevicePlayFps(long lActiveID, int nPlayFps);
    public native static int getP2PDeviceLastError(long lActiveID);
    public native static int resetP2PDeviceLastError(long lActiveID);
    public native static int reConnectDevice(long lActiveID);
    public native static int closeDeviceConnection(long lActiveID);
    public native static int getDevP2PVersion(long lActiveID);
    public native static int setP2PDevAccessUserDisabled(long lActiveID, int nDisabled);
    /**
     * The payload length travels separately from the array, so nDataLen and pData.length are
     * independent values chosen by the caller.
     */
    public native static int sendP2PDeviceUserData(long lActiveID, byte[] pData, int nDataLen, int nDataType);
    public native static int getP2PDeviceCurrLiveMode(long lActiveID);
    //-------------------------------------------------------------------------------------------
    // Device AP setup
    public native static int startP2PDevWifiScan(long lActiveID);
    //-------------------------------------------------------------------------------------------
    // P2P Device relate interface
    public native static int DEVInitP2PDeviceServer(String strParam1, String strParam2, String strParam3,
            String strParam4, String strParam5, String strParam6, String strParam7,
            short wParam8, short wParam9, String strParam10);
    /**
     * The video sender takes an explicit length and flags, while DEVSendAudioFrameData on the next
     * line takes only the array, with no length or flag argument.
     */
    public native static int DEVSendVideoFrameData(byte[] pFrameData, int nDataLen, int nFrameFlags);
    public native static int DEVSendAudioFrameData(byte[] pFrameData);
    /**
     * The local IP is passed as an int, the same form as nLocalIPAddr in
     * Callback_OnRecvP2PDevSehResult and nIPAddr in ResetNetworkCnnt.
     */
    public native static int DEVSetMyLocalIP(int nIPAddr);
    public native static int DEVGetOnlineUserCnt();
    public native static int DEVGetDevStatus();
    public native static int DEVGetDevLastError();
    public native static void DEVDestory();
    /**
     * DevShareCode takes a P2PDataDevShare instance as its second argument and returns only an int
     * status.
     */
    public native static int DevShareCode(int nParam, P2PDataDevShare pShare);
    //-------------------------------------------------------------------------------------------
    // P2P UID operations
    public native static int P2PUIDGetUIDID(int nP2PServerID, String strUID);
    //-------------------------------------------------------------------------------------------
    public native static int setVideoEncodeInfor(long ActiveID, int nWidth, int nHeight, int nFPS, int nBAandReso, int nMaxIPRat);
    /**
     * setVideoCodecLock is keyed by a device handle, whereas DEVSetAVParams on the next line takes
     * no handle and so applies to the whole DEV side.
     */
    public native static int setVideoCodecLock(long lActiveID, int nCodecID, int nResoWidth, int nResoHeight);
    public native static int DEVSetAVParams(int nCodeID, int nAudioSampleRate, int nVSutWidth, int nVSutHeight, int nAudioEncIndex,
                                           int nVEncodeFlags, int nAEncodeFlags, int nAEncodeBitRate);
    //-------------------------------------------------------------------------------------------
    // P2P message system lock
    public native static int setP2PDevLastMsgID(long lActiveID, int nMsgID, int nUserParam);
    public native static int getP2PDevMsgReadStatus(long lActiveID);
    public native static int getP2PDevAccoInfor(long lActiveID);
    //-------------------------------------------------------------------------------------------
    public native static int StartSehP2PDeviceStatus();
    /**
     * The snapshot request is spelled requP2PDeviceSnapshotImg, unlike reqP2PDeviceAVMedia below.
     * Each native binds to a symbol by its exact Java name, so a rename here also needs the
     * matching native symbol.
     */
    public native static int requP2PDeviceSnapshotImg(long lActiveID);
    public native static int reqP2PDeviceAVMedia(long lActiveID, int nMSType);
    public native static int reqP2PDeviceRelayData(long lActiveID, int nParam);
    public native static int StopP2PDeviceAVMedia(long lActiveID);
    public native static int sendP2PDeviceMediaCmd(long lActiveID, int nCmdType, int nParam);
    /**
     * Talk audio is sent with an explicit byte count next to the buffer, for the handle given.
     */
    public native static int sendP2PDeviceTalkAudioData(long lActiveID, byte[] pAVData, int nDataLen);
    public native static int reqP2PDeviceTalk(long lActiveID, int nAudioMode);
    /**
     * Like the read methods throughout, this takes an instance of the type it returns, here
     * P2PDevMediaType.
     */
    public native static P2PDevMediaType readP2PDeviceMediaParams(long lActiveID, P2PDevMediaType pMT);
    //-------------------------------------------------------------------------------------------
    public native static int DevAPWifiInforScan();
    /**
     * DevAPWifiInforScan and DevAPWifiInforDoRead take no device handle, unlike
     * startP2PDevWifiScan above, which is per handle.
     */
    public native static int DevAPWifiInforDoRead();
    public native static int ResetNetworkCnnt(int nIPAddr);
    //-------------------------------------------------------------------------------------------
    // P2P Cloud Interfaces
    public native static int P2PCloudIsSupport(long lActiveID);
    /**
     * The cloud calls are all per device handle; this one sets the play cache directory from a
     * path string.
     */
    public native static int P2PCloudSetPlayCacheDir(long lActiveID, String strCacheDir);

    public native static P2PDataCloudInfor P2PCloudReadSevInfor(long lActiveID, P2PDataCloudInfor pCInfor);

    /**
     * The cloud device config follows the three-call shape used by most settings below.
     * P2PCloudRequDeviceCfg takes only the handle, P2PCloudReadDeviceCfg takes and returns a
     * P2PDataCloudDevCfg, and P2PCloudSetDeviceCfg takes one to apply.
     */
    public native static P2PDataCloudDevCfg P2PCloudReadDeviceCfg(long lActiveID, P2PDataCloudDevCfg pCDevCfg);

    public native static int P2PCloudRequDeviceCfg(long lActiveID);

    public native static int P2PCloudSetDeviceCfg(long lActiveID, P2PDataCloudDevCfg pCDevCfg);

    /**
     * The key lookup is by nKeyRegIndex. Registration takes the key string, a type, a long
     * parameter and a holder of the type it returns.
     */
    public native static P2PDataCloudKeyInfor P2PCloudReadKeyInfor(long lActiveID, int nKeyRegIndex, P2PDataCloudKeyInfor pKInfor);

    public native static P2PDataCloudKeyRegRes P2PCloudRegKey(long lActiveID, String strRegKey, int nRegType, long lRegParam, P2PDataCloudKeyRegRes pRR);

    /**
     * These are two overloads. Java binds the three-argument form when nShowDifMinus is supplied
     * and the two-argument form otherwise, and each overload is a separate native entry point.
     */
    public native static int P2PCloudHaveThisGMTTimeRec(long lActiveID, int nGMTTime, int nShowDifMinus);
    public native static int P2PCloudHaveThisGMTTimeRec(long lActiveID, int nGMTTime);
    public native static int P2PCloudPlayThisGMTTimeRec(long lActiveID, int nGMTTime);

    public native static int P2PCloudPausePlay(long lActiveID);
    public native static int P2PCloudStopPlay(long lActiveID);
    /**
     * A download is given as a start and an end GMT time int, a destination file name and flags;
     * P2PCloudStopDownload and P2PCloudGetDownloadRemainSec take only the handle.
     */
    public native static int P2PCloudStartDownloadCloudSave(long lActiveID, int nStartGMTTime, int nEndGMTTime, String strDestFileName, int nFileFlags);
    public native static int P2PCloudStopDownload(long lActiveID);
    public native static int P2PCloudGetDownloadRemainSec(long lActiveID);
    //-------------------------------------------------------------------------------------------
    // H.264 decoder
    public native static int setP2PDecoderWorkMode(int nMode, long lActiveID);
    /**
     * Takes frame type, explicit length and frame bytes plus an nUserParam for one device handle;
     * the length is independent of pFrameData.length.
     */
    public native static int P2PDevSnapshotFrameDec(long lActiveID, int nFrameType, int nFrameLen, byte[] pFrameData, int nUserParam);
    //-------------------------------------------------------------------------------------------
    // Device CGI Proc
    public native static int P2PDevISSupportCGI(long lActiveID);
    /**
     * Returns a String for the given command string, unlike the int results around it, and takes a
     * wait time as its last argument.
     */
    public native static String P2PDevCGIProc(long lActiveID, String strCGICmd, int nWaitTimeOutSec);
    //-------------------------------------------------------------------------------------------
    // Device File system
    public native static int reqP2PSDCardAllFiles(long lActiveID);
    /**
     * File listing uses one info holder plus per-index items: readP2PDevRecFileItem takes
     * nItemIndex and a P2PDataRecFileItem and returns that type. Case 3 of
     * CallBack_OnRecvP2PDevConfigData tells the record screens about SD card file data.
     */
    public native static P2PDataRecFileInfor readP2PDevRecFileData(long lActiveID, P2PDataRecFileInfor pRecFI);
    public native static P2PDataRecFileItem readP2PDevRecFileItem(long lActiveID, int nItemIndex, P2PDataRecFileItem pRecI);
    /**
     * Device file playback starts at nPlayStartPos, jumps by GMT seconds, pauses with an nPaused
     * flag and stops per handle.
     */
    public native static int playDevSDCardRecFile(long lActiveID, String strFileName, int nPlayStartPos);
    public native static int playDevSDCardRecFileGoto(long lActiveID, int nGMTSec);
    public native static int pauseDevSDCardPlay(long lActiveID, int nPaused);
    public native static int stopDevSDCardRecFilePlay(long lActiveID);
    /**
     * addDownloadFile names both the device file and the local destination, but delDownloadFile
     * identifies the entry by the local file name only.
     */
    public native static int addDownloadFile(long lActiveID, String strDevFileName, String strLocFileName, int nDownfileCntMax, int nDownPriority);
    public native static int delDownloadFile(long lActiveID, String strLocFileName);
    public native static int isDevSDCardPlayerFree(long lActiveID);
    public native static int setDevSDCardPlaySpeed(long lActiveID, int nSpeed);
    public native static int delDevSDCardFile(long lActiveID, String strDevFileName);
    public native static P2PDataRecPlayMediaInfor readP2PDevRecPlayMediaInfor(long lActiveID, P2PDataRecPlayMediaInfor pDState);
    //-------------------------------------------------------------------------------------------
    // Device snapshot
    public native static int saveP2PDevSnapshot(long lActiveID, String strFileName, int nCmdType);
    //-------------------------------------------------------------------------------------------
    // Device recording
    public native static int recordP2PDeviceStart(long lActiveID, String strFileName);
    /**
     * This variant adds a record type and parameter to recordP2PDeviceStart. Recording state on a
     * P2PCam (m_bRecing, m_strCurrRecFile) is updated in Callback_OnP2PDevRecordStatusChanged, not
     * by these calls.
     */
    public native static int recordP2PDeviceStartWithType(long lActiveID, String strFileName, int nRecType, int nParam);
    public native static int recordP2PDeviceStop(long lActiveID);
    public native static int getRecordStatus(long lActiveID);
    //-------------------------------------------------------------------------------------------
    // Device other setup
    public native static int setP2PDevWifiDisconnect(long lActiveID);
    /**
     * The SSID and password lengths are separate arguments next to the strings, so the caller
     * computes them; this class does not derive them.
     */
    public native static int setP2PDevWifiConnect(long lActiveID, String strWSSID, String strWiFiPwd,
                                                 int nWSSIDLeng, int nWPwdLen, int nP2PEID);
    public native static int setP2PDevSDCardFormat(long lActiveID);
    public native static int setDevP2PLinkMode(long lActiveID, int nLinkMode);
    /**
     * Argument order is the old user name first, then the new user name and password.
     */
    public native static int setDevAccessPwd(long lActiveID, String strOldUser, String strUserName, String strUserPwd);
    /**
     * The 433M operation carries its sensor indexes as one String, together with an operation code
     * and an event code.
     */
    public native static int doP2PDev433MOper(long lActiveID, int nOperCode, String strOSensorIdxS, int nOEventCode);
    public native static int doDevReboot(long lActiveID);
    //-------------------------------------------------------------------------------------------
    // Device Read/Save configuration data
    public native static P2PDataWifiInfor readP2PDevWifiInforData(long lActiveID, P2PDataWifiInfor pWifiDI);
    /**
     * Wi-Fi info is read as a header holder plus AP items addressed by nApIndex. Case 1 of the
     * config-data handler notifies CamCfgDevWifiSetupActivity.
     */
    public native static P2PDataWifiApItem readP2PDevWifiApItem(long lActiveID, int nApIndex, P2PDataWifiApItem pAPI);
    public native static int reqDevWifiInfor(long lActiveID);

    /**
     * Alarm config has read, set and request calls. Case 0 of the config-data handler notifies the
     * alarm setup, camera list and live screens.
     */
    public native static P2PDataAlarmConfig readP2PDevAlarmConfigData(long lActiveID, P2PDataAlarmConfig pAlarmCfg);
    public native static int setP2PDevAlarmConfig(long lActiveID, P2PDataAlarmConfig pAlarmCfg);
    public native static int reqDevAlarmConfig(long lActiveID);

    /**
     * Case 11 of the config-data handler calls P2PCam.readDevIPInfor before notifying the misc,
     * live and config screens.
     */
    public native static P2PDataDevIPInfor readP2PDevIPInfor(long lActiveID, P2PDataDevIPInfor pDDI);
    public native static int setP2PDevIPInfor(long lActiveID, P2PDataDevIPInfor pNNTPCfg);
    public native static int reqDevIPInfor(long lActiveID);

    /**
     * NTP config is notified through case 6 of the config-data handler; setDevNTPSyncTime takes
     * only the handle.
     */
    public native static P2PDataNTPCfg readP2PDevNTPConfigData(long lActiveID, P2PDataNTPCfg pNNTPCfg);
    public native static int setP2PDevNTPConfig(long lActiveID, P2PDataNTPCfg pNNTPCfg);
    public native static int reqDevNTPConfig(long lActiveID);
    public native static int setDevNTPSyncTime(long lActiveID);

    /**
     * E-mail has a config holder and a separate test-result holder. The config-data handler sends
     * case 7 to the config and case 160 to the test result, both to CamCfgEMailActivity.
     */
    public native static P2PDataEMailCfg readP2PDevEMailConfigData(long lActiveID, P2PDataEMailCfg pNEMailCfg);
    public native static int setP2PDevEMailConfig(long lActiveID, P2PDataEMailCfg pNEMailCfg);
    public native static int reqDevEMailConfig(long lActiveID);
    public native static P2PDataEMailTestRes readP2PDevEMailTestResData(long lActiveID, P2PDataEMailTestRes pRes);
    public native static int reqDevEMailTestRes(long lActiveID);

    /**
     * FTP mirrors the e-mail layout, with case 8 for config and case 161 for the test result, both
     * to CamCfgFTPActivity.
     */
    public native static P2PDataFtpCfg readP2PDevFTPConfigData(long lActiveID, P2PDataFtpCfg pFTPCfg);
    public native static int setP2PDevFTPConfig(long lActiveID, P2PDataFtpCfg pFTPCfg);
    public native static int reqDevFTPConfig(long lActiveID);
    public native static P2PDataFTPTestRes readP2PDevFTPTestResData(long lActiveID, P2PDataFTPTestRes pRes);
    public native static int reqDevFTPTestRes(long lActiveID);

    /**
     * DDNS config is notified through case 9 of the config-data handler.
     */
    public native static P2PDataDDNSCfg readP2PDevDDNSConfigData(long lActiveID, P2PDataDDNSCfg pDDNSCfg);
    public native static int setP2PDevDDNSConfig(long lActiveID, P2PDataDDNSCfg pDDNSCfg);
    public native static int reqDevDDNSConfig(long lActiveID);

    /**
     * readP2PDevUserItemCount gives a count, while readP2PDevUserItem and setP2PDevUserItem
     * address one entry by nIndex. Case 10 of the config-data handler notifies
     * CamCfgUserGrpActivity.
     */
    public native static P2PDataUserItem readP2PDevUserItem(long lActiveID, int nIndex, P2PDataUserItem pUserItem);
    public native static P2PUserDataBuff readP2PDevUserData(long lActiveID, P2PUserDataBuff pUserDataBuff);
    public native static int setP2PDevUserItem(long lActiveID, int nIndex, P2PDataUserItem pUserItem);
    public native static int saveP2PDevUserInfor(long lActiveID);
    public native static int resetP2PDevUserInfor(long lActiveID);
    public native static int readP2PDevUserItemCount(long lActiveID);
    public native static int reqDevUserInfor(long lActiveID);

    /**
     * 433M data is one info holder plus sensors read by nSensorIndex.
     */
    public native static P2PData433MInfor readP2PDev433MInfor(long lActiveID, P2PData433MInfor p433Inf);
    public native static P2PData433MSensor readP2PDev433MSensor(long lActiveID, int nSensorIndex, P2PData433MSensor pSensor);
    public native static int reqP2PDev433MInfor(long lActiveID);

    /**
     * SD card record config is case 2 in the config-data handler, which may turn off voice
     * recording before the screen is told.
     */
    public native static P2PDataSDCardRecCfg readP2PDevSDCardRecCfg(long lActiveID, P2PDataSDCardRecCfg pRecCfg);
    public native static int setP2PDevSDCardRecCfg(long lActiveID, P2PDataSDCardRecCfg pRecCfg);
    public native static int reqP2PDevSDCardRecConfig(long lActiveID);

    /**
     * IR LED config is case 5 in the config-data handler. setDevIRLedControl takes a mode plus on
     * and off times.
     */
    public native static P2PDataIRLedConfig readP2PDevIRLedConfigData(long lActiveID, P2PDataIRLedConfig pIRLedCfg);
    public native static int reqDevIRLedConfig(long lActiveID);
    public native static int setP2PDevIRLedConfig(long lActiveID, P2PDataIRLedConfig pIRLedCfg);
    public native static int setDevIRLedOn(long lActiveID, int nOnOff);
    public native static int setDevIRLedControl(long lActiveID, int nMode, int nOnTimes, int nOffTimes);

    public native static P2PDataAPMode readP2PDevAPModeInfor(long lActiveID, P2PDataAPMode pAPCfg);
    public native static int setP2PDevAPModeInfor(long lActiveID, P2PDataAPMode pAPCfg); // Set AP Mode cfg
    public native static int reqDevAPModeInfor(long lActiveID); // Request AP Mode cfg
    /**
     * Takes a second long, lThisCamID, besides the active handle.
     */
    public native static int isP2PDevInAPMode(long lActiveID, long lThisCamID);

    /**
     * Case 162 of the config-data handler tells the live screen through OnRecvAlarmValueEvent.
     */
    public native static P2PDataAlarmValue readP2PDevAlarmValue(long lActiveID, P2PDataAlarmValue pAlarmV);

    /**
     * readP2PDevMuiscFile returns a String for one nFileID, while playDevMusic takes both the ID
     * and a file name plus a start flag.
     */
    public native static P2PDataMusicInfor readP2PDevMuiscInfor(long lActiveID, P2PDataMusicInfor pMusicInfor);
    public native static String readP2PDevMuiscFile(long lActiveID, int nFileID);  // 音乐文件存贮文件名
    public native static int reqDevMusic(long lActiveID); // Request Music File
    public native static int playDevMusic(long lActiveID, int nFileID, String strFileName, int nStartPlay);
    public native static int stopDevMusicPlay(long lActiveID);
    public native static int setDevMusicPlayMode(long lActiveID, int nPlayMode);

    /**
     * Every schedule operation comes as a pair, one form with nSchType and one without. Reads,
     * sets, timer add, end, delete, clear, request and save all follow this split. Case 12 of the
     * config-data handler notifies PulgSchActivity.
     */
    public native static P2PDataSchInfor readP2PDevSchInforType(long lActiveID, int nSchType, P2PDataSchInfor pSchInfor);
    public native static P2PDataSchInfor readP2PDevSchInfor(long lActiveID, P2PDataSchInfor pSchInfor);
    public native static P2PDataSchItem readP2PDevSchItemType(long lActiveID, int nSchType, int nSchMode, P2PDataSchItem pSchItem);
    public native static P2PDataSchItem readP2PDevSchItem(long lActiveID, int nSchMode, P2PDataSchItem pSchItem);
    public native static int setDevSchItemType(long lActiveID, int nSchType, int nSchMode, P2PDataSchItem pSchItem);
    public native static int setDevSchItem(long lActiveID, int nSchMode, P2PDataSchItem pSchItem);
    public native static int addP2PDevSchTimerItemType(long lActiveID, int nSchType, P2PDataSchItem pSchItem);
    public native static int addP2PDevSchTimerItem(long lActiveID, P2PDataSchItem pSchItem);
    public native static int endP2PDevSchTimerItemType(long lActiveID, int nSchType, P2PDataSchItem pSchItem);
    public native static int endP2PDevSchTimerItem(long lActiveID, P2PDataSchItem pSchItem);
    public native static int delP2PDevSchTimerItemType(long lActiveID, int nSchType, P2PDataSchItem pSchItem);
    public native static int delP2PDevSchTimerItem(long lActiveID, P2PDataSchItem pSchItem);
    public native static int clearP2PDevSchTimerItemType(long lActiveID, int nSchType);
    public native static int clearP2PDevSchTimerItem(long lActiveID);
    public native static int reqDevSchInforType(long lActiveID, int nSchType);
    public native static int reqDevSchInfor(long lActiveID);
    /**
     * Saving and resetting take an nEnabledFlag alongside the handle.
     */
    public native static int saveDevSchInforType(long lActiveID, int nSchType, int nEnabledFlag);
    public native static int saveDevSchInfor(long lActiveID, int nEnabledFlag);
    public native static int resetDevSchInfor(long lActiveID, int nEnabledFlag);
    public native static int getDevSchRecvType(long lActiveID);

    /**
     * Clock-active data has read, request and reset calls; case 21 of the config-data handler
     * notifies the camera list.
     */
    public native static P2PDataSchClockActive readP2PDevSchClockActive(long lActiveID, P2PDataSchClockActive pClockActive);
    public native static int requP2PDevSchClockActive(long lActiveID);
    public native static int resetP2PDevSchClockActive(long lActiveID);

    /**
     * Sleep mode config is case 22 in the config-data handler, which notifies the live and
     * sleep-mode screens.
     */
    public native static P2PDataSleepModeCfg readDevSleepModeCfg(long lActiveID, P2PDataSleepModeCfg pCfg);
    public native static int setDevSleepModeCfg(long lActiveID, P2PDataSleepModeCfg pCfg);
    public native static int reqDevSleepModeCfg(long lActiveID);

    /**
     * Alarm arming is set and queried per handle; the reset call takes an alarm type and an event
     * code.
     */
    public native static int setP2PDevAlarmOpen(long lActiveID, int nAlarmOpen);
    public native static int isP2PDevAlarmOpened(long lActiveID);
    public native static int resetP2PDevAlarm(long lActiveID, int nAlarmType, int nOEventCode);

    /**
     * haveDevManagePwd takes only the handle; validDevManagePwd also takes a user name string.
     */
    public native static int haveDevManagePwd(long lActiveID);
    public native static int validDevManagePwd(long lActiveID, String strUName);
    //=========================================================================================
    public static boolean isH264HWdecoder()
    {
    	// True only when m_nDecodeMode is exactly 2. The field starts at 0, so this reports false
    	// until 2 is assigned; any other value, such as 1, also gives false.
    	return m_nDecodeMode == 2;
    }
    /**
     * Drops the event while m_bInitOK is false. Otherwise it records the code in P2PCamMng first,
     * then notifies the live view, the four-camera view and the camera list, each only if present.
     * CamShow4Activity receives neither the handle nor the code.
     */
    public static void Callback_OnP2PDeviceStatusChanged(long lCamID, int nDevStatusCode)
    {
    	if ( !m_bInitOK )
    		return;
    	P2PCamMng camMng = P2PCamMng.GetInstance();
    	camMng.UpdateCamDevClientStatus(lCamID, nDevStatusCode);
    	// 更新屏幕上的状态显示 (状态指示)
    	CamLiveSmpActivity camLSA;
        camLSA = CamLiveSmpActivity.GetInstance();
    	if ( camLSA != null )
    	{
    		camLSA.OnCameraStatusChanged(lCamID,  nDevStatusCode);
    	}
    	CamShow4Activity camShow4A;
    	camShow4A = CamShow4Activity.getInstance();
        if ( camShow4A != null )
        {
        	camShow4A.OnRecvCameraStatusChanged();
        }
        CamListActivity camListA = CamListActivity.getInstance();
        if ( camListA != null )
        {
        	 camListA.OnRecvCameraStatusChanged(lCamID, nDevStatusCode);
        }
    }
    /**
     * Only forwards to P2PCamMng; no screen is notified directly from here.
     */
    public static void Callback_OnP2PDevMediaParamsChanged(long lCamID)
    {
    	P2PCamMng cMng = P2PCamMng.GetInstance();
    	cMng.UpdateCamDevClientMediaParam(lCamID);
    }
    /**
     * Sends one video frame to both the live and the four-camera screens with the same arguments.
     * In those calls nKeyFrameFlag and pCache come before nFrameLen, unlike the order of this
     * signature.
     */
    public static void Callback_OnP2PDevRecvVideoData(long lCamID, int nVideoType, int nVideoSubType,
                                                     int nTimeStamp, int nFrameIndex, int nFrameLen,
                                                     int nKeyFrameFlag, byte[] pCache, byte[] pPPS,
                                                     byte[] pSPS)
    {
    	// A null frame buffer is logged and dropped before any screen sees it; pPPS and pSPS are
    	// passed on as given.
    	if ( pCache == null )
    	{
    		Log.e("nvcP2PComm", "FRME NULL");
    		return;
    	}
    	CamLiveSmpActivity camLSA;
    	CamShow4Activity camShow4A;
    	camShow4A = CamShow4Activity.getInstance();
    	camLSA = CamLiveSmpActivity.GetInstance();
    	if ( camLSA != null )
    	{
    		camLSA.OnRecvVideoData(lCamID, nVideoType, nVideoSubType, nTimeStamp,
    				               nFrameIndex, nKeyFrameFlag, pCache,
    				               nFrameLen, pPPS, pSPS);
    	}
    	if ( camShow4A != null )
    	{
    		camShow4A.OnRecvVideoData(lCamID, nVideoType, nVideoSubType, nTimeStamp,
	               nFrameIndex, nKeyFrameFlag, pCache,
	               nFrameLen, pPPS, pSPS);
    	}
    }
    /**
     * Plays the sample through P2PCommSev when one exists, then adds the frame's byte length to
     * the live screen's audio rate count; for example, a 320-byte frame adds 320. nFrameStampTime
     * and nFrameIndex are not forwarded.
     */
    public static void Callback_OnP2PDevRecvAudioData(long lCamID, int nFrameStampTime, int nFrameIndex, byte[] pFrameData)
    {
    	P2PCommSev p2pSev = P2PCommSev.GetInstance();
    	if ( p2pSev != null )
    	{
    		p2pSev.PlayAudioSample(lCamID, pFrameData);
    	}
    	CamLiveSmpActivity camLSA;
    	camLSA = CamLiveSmpActivity.GetInstance();
        if ( camLSA != null )
        {
        	camLSA.AddAudioBPS(pFrameData.length);
        }
    }
    public static void Callback_OnP2PDevRecvOtherData(long lCamID, int nDataType, byte[] pFrameData)
    {
    	
    }
    public static void Callback_OnP2PDevRecordStatusChanged(long lCamID, String strRecFileName, int nRecFrameStatus)
    {
    	if ( !m_bInitOK )
    		return;
    	P2PCamMng camMng = P2PCamMng.GetInstance();
    	P2PCam cam = camMng.GetP2PCamByCamHandle(lCamID);
    	if ( cam != null )
    	{
    		// Any status other than 0 counts as recording: 1 sets m_bRecing true, 0 sets it false,
    		// and a value such as -1 also sets it true.
    		if ( nRecFrameStatus == 0 )
    			cam.m_bRecing = false;
    		else
    			cam.m_bRecing = true;
    		// The file name is stored in both states, so after a stop it holds whatever name came
    		// with the stop event.
    		cam.m_strCurrRecFile = strRecFileName;
    	}
    	// The live screen is told even when no P2PCam matched the handle.
    	CamLiveSmpActivity camLSA;
    	camLSA = CamLiveSmpActivity.GetInstance();
    	if ( camLSA != null )
    		camLSA.OnRecordStatusChanged(lCamID);
    }
    public static void CallBack_OnP2PDevDownloadEvent(long lCamID, int nFileIndex,
            String strRecFileName, int nDowndSize, int nFileSize)
   {
    	// P2PCamMng gets the full event with both sizes first; the screens that follow receive
    	// only the handle and the file index.
    	P2PCamMng cMng = P2PCamMng.GetInstance();
    	cMng.OnRecvDownloadEvent(lCamID, nFileIndex, strRecFileName, nDowndSize, nFileSize);
    	CamRecordView camRV;
    	camRV = CamRecordView.GetInstance();
    	if ( camRV != null )
    	{
    		camRV.OnDownloadEvent(lCamID, nFileIndex);
    	}
    	// The download fragment is reached only while a CamRecordView_HDPro instance exists,
    	// whereas the local fragment below is notified regardless.
    	if ( CamRecordView_HDPro.getInstance() != null )
    	{
	    	FragmentRecordingsDownload downloadFrag = 
	    			FragmentRecordingsDownload.getInstance();
	    	if ( downloadFrag != null )
	    		downloadFrag.OnDownloadEvent(lCamID, nFileIndex);
    	}
    	FragmentRecordingsLocal localFrag = FragmentRecordingsLocal.getInstance();
    	if ( localFrag != null )
    		localFrag.OnDownloadEvent(lCamID, nFileIndex);
    }
    public static void Callback_OnRecvP2PDevSehResult(String strUID, int nCamID, int nDevStatus,
    		        int nLocalIPAddr, int nLocalTCPPort, int nExternIPAddr,
    		        int nExternTCPPort, int nDevSupInfor)
    {
    	// Only Monitor Known Device Status
    	AppCustomize appCustomize  = AppCustomize.getInstance();
        // A UID rejected by AppCustomize.UIDCheckOK reaches none of the four screens.
        boolean bCheckOK = appCustomize.UIDCheckOK(strUID);
        if ( !bCheckOK )
        	return;
        //=====================================================
        CamSehActivity camSehA;
    	camSehA = CamSehActivity.GetInstance();
    	if ( camSehA != null )
    	{
    		// The search screen gets every field through its list adapter. The camera list gets
    		// the UID, local TCP port and nDevSupInfor, and the AP tip and Wi-Fi setup screens get
    		// only the UID and port.
    		camSehA.m_CamListApd.OnRecvNewSehItem(strUID, nCamID, nDevStatus, nLocalIPAddr,
    				      nLocalTCPPort, nExternIPAddr, nExternTCPPort, nDevSupInfor);
    	}
        CamListActivity camListA = CamListActivity.getInstance();
        if ( camListA != null )
        {
        	 camListA.OnRecvNewSehItem(strUID, nLocalTCPPort, nDevSupInfor);
        }
        CamAPCnntTipActivity camAPTipA;
        camAPTipA = CamAPCnntTipActivity.getInstance();
        if ( camAPTipA != null )
        	camAPTipA.OnRecvLanP2PDeviceSehRes_FromP2P(strUID, nLocalTCPPort);
        WIFISetupActivity camWifiSetupA;
        camWifiSetupA = WIFISetupActivity.GetInstance();
        if ( camWifiSetupA != null )
        	camWifiSetupA.OnRecvLanP2PDeviceSehRes_FromP2P(strUID, nLocalTCPPort);
    }
    /**
     * Routes by nAlarmType. A value of 0 sends a snapshot to the camera list, 4 goes to the door
     * bell handler of AlarmMng, and any other value, say 2, is stored as an alarm image and then
     * raised as an alarm event on the list.
     */
    public static void Callback_OnRecvP2PDevImageFrame(long lCamID, int nCamIndex, int nImageFrameMsgID,
                                                      int nAlarmTime, int nAlarmType, int nSnapshotType,
                                                      int nAlarmImageCount, int nPHID,
                                                      int nAlarmImageIndex, byte[] pImagePKGData)
    {
    	// Logged for every frame before routing, whichever path it takes.
    	Log.i("P2PCommSev", String.format("nvcP2PComm.Callback_OnRecvP2PDevImageFrame MsgID:%d, AlmType:%d, "  +
                "Time %d, ImgCnt %d, PHID:%d, ImgIndex %d \n", nImageFrameMsgID, nAlarmType, nAlarmTime,
                   nAlarmImageCount, nPHID, nAlarmImageIndex));
    	if ( nAlarmType == 0 )  // SnapShot
    	{
    		CamListActivity camListA = CamListActivity.getInstance();
    		if ( camListA != null )
    		{
    			camListA.RecvCamSnapshotImage(lCamID, nSnapshotType, pImagePKGData);
    		}
    		
    		// Returning here keeps a snapshot out of AlarmMng and out of the alarm event path
    		// below.
    		return;
    	}
    	if ( nAlarmType == 4 )	 //door ring
    	{
    		AlarmMng alarmMng = AlarmMng.GetInstance();
    		if ( alarmMng != null )
    		{
    			// The door bell path forwards the time, image index and data, but not
    			// nImageFrameMsgID, nPHID or nCamIndex.
    			alarmMng.OnNewDoorBellButtonClick(lCamID, nAlarmTime, nAlarmImageIndex, pImagePKGData);
    		}
    		return;
    	}
    	
    	// Only this path uses nCamIndex, nImageFrameMsgID and nPHID. AlarmMng receives the image
    	// before the list hears the alarm type.
    	AlarmMng alarmMng = AlarmMng.GetInstance();
        alarmMng.OnNewAlarmImageRecv(lCamID, nCamIndex, nImageFrameMsgID, nAlarmType, nAlarmTime, nPHID, nAlarmImageIndex, pImagePKGData);
        
        //보안기능경보
        CamListActivity camListA = CamListActivity.getInstance();
        if ( camListA != null )
        {
        	camListA.RecvCamAlarmEvnet(lCamID, nAlarmType);
        }
    }

    // 回调, 用于各个播放器是否工作
    public static void CallBack_OnRecvP2PPlayerStatueChanged(int nPlayID, int nPlayStatusCode)
    {
    	// Passes the player ID and status code unchanged to the ASF player screen, if one exists.
    	AsfPlayerActivity asfPlayA;
    	asfPlayA = AsfPlayerActivity.GetInstance();
        if ( asfPlayA != null )
        {
        	asfPlayA.OnPlayerStatusChanged(nPlayID, nPlayStatusCode);
        }
    }
    /**
     * With no ASF player screen, the frame is discarded without logging.
     */
    public static void CallBack_OnRecvP2PPlayerFrameData(int nPlayID, int nFrameType,
                                                        byte[] pFrameData, int nDataLen,
                                                        int nTimeStamp, int nIndex,
                                                        byte[] pCache, byte[] pPPS,
                                                        int nKeyFrameFlag, int nVRCamType)
    {
		AsfPlayerActivity asfPlayA;
		asfPlayA = AsfPlayerActivity.GetInstance();
		if ( asfPlayA != null )
		{
			// Type 1 is video and carries cache, PPS, key flag and camera type. Type 2 is audio
			// and carries only timestamp, data and length. Any other type, such as 3, is only
			// logged.
			if ( nFrameType == 1 )
				asfPlayA.OnRecvVideoData(nPlayID, nTimeStamp, pFrameData, nDataLen, nIndex, 
						                 pCache, pPPS, nKeyFrameFlag, nVRCamType);
			else if ( nFrameType == 2 )
				asfPlayA.OnRecvAudioData(nPlayID, nTimeStamp, pFrameData, nDataLen);
			else
				Log.d("nvcP2PComm", String.format("CallBack_OnRecvP2PPlayerFrameData Unknown Stream: %d\n",
						                        nFrameType));
		}
    }
    
    /**
     * Splits by nFrameType like the local player handler, but passes lCamID to the remote
     * variants; nPlayID is not passed on.
     */
    public static void CallBack_OnRecvP2PSDCardPlayFrame(long lCamID, int nPlayID, int nFrameType,
                                                        byte[] pFrameData, int nDataLen,
                                                        int nTimeStamp, int nIndex,
                                                        byte[] pCache, byte[] pPPS,
                                                        int nKeyFrameFlag, int nVRCamType)
    {
    	AsfPlayerActivity asfPlayA;
		asfPlayA = AsfPlayerActivity.GetInstance();
		if ( asfPlayA != null )
		{
			if ( nFrameType == 1 )
			{
				asfPlayA.OnRecvVideoDataremote(lCamID, nTimeStamp, pFrameData, nDataLen, nIndex,
                                               pCache, pPPS, nKeyFrameFlag, nVRCamType);
			}
			else if ( nFrameType == 2 )
			{
				asfPlayA.OnRecvAudioDataREmote(lCamID, nTimeStamp, pFrameData, nDataLen);
			}
			else
				Log.d("nvcP2PComm", String.format("CallBack_OnRecvP2PSDCardPlayFrame Unknown Stream: %d\n",
						                        nFrameType));
		}
    }

    public static void CallBack_OnRecvCloudPlayerFrameData(long lCamID, int nFrameType,
                                                          byte[] pFrameData, int nDataLen,
                                                          int nTimeStamp, int nIndex,
                                                          byte[] pCache, byte[] pPPS,
                                                          int nKeyFrameFlag, int nVRCamType,
                                                          int nExtParam1, int nExtParam2)
    {
    	
    }

    public static void CallBack_OnRecvP2PDevConfigData(long lCamID, int nConfigDataType)
    {
        // Every config type reaches P2PCamMng first, when it exists. The switch then notifies
        // screens for the listed types, and any unlisted type, say 13, ends with the manager
        // alone.
        P2PCamMng camMng = P2PCamMng.GetInstance();
        if ( camMng != null )
        {
    	   camMng.OnDeviceRecvConfigData(lCamID, nConfigDataType);
        }
    	// Cases 11 and 2 reuse camMng from above to look up the P2PCam by handle.
    	switch(nConfigDataType)
	    {
    		case 21: // schedule clock activated
    			{
    				CamListActivity camListA = CamListActivity.getInstance();
    				if ( camListA != null )
    				{
    					camListA.RecvCamSchClockActived(lCamID);
    				}
    		    }
    			break;
    		// Three receivers: live screen, camera list and IR LED setup. The last one takes the
    		// handle cast to int.
    		case 5: // IR LED config
    			{
    				CamLiveSmpActivity camLSA;
                    camLSA = CamLiveSmpActivity.GetInstance();
                    if ( camLSA != null )
                        camLSA.OnRecvIRLEDConfigEvent(lCamID);
                    CamListActivity camListA = CamListActivity.getInstance();
    				if ( camListA != null )
    				{
    					camListA.RecvDevIRLedEvnet(lCamID);
    				}
    				CamCfgIRLedActivity camIRA = CamCfgIRLedActivity.GetInstance();
    				if ( camIRA != null )
    					camIRA.onDevRecvLedConfigData((int) lCamID);
    			}
    			break;
    		
    		// Both the record view and the recordings-camera fragment are told, each with only the
    		// handle.
    		case 3: // SD card record files
    			{
    				CamRecordView camRV;
                    camRV = CamRecordView.GetInstance();
                    if ( camRV != null )
                    {
                	   camRV.OnRemoteRecFilesData(lCamID);
                    }
                    FragmentRecordingsCamera camPlay
           	    	= FragmentRecordingsCamera.GetInstance();
                    if ( camPlay != null )
                    {
            	        camPlay.OnRecvSDCardfiles(lCamID);
                    }
    			}
    			break;
    		case 10: // user group config
    			{
    				CamCfgUserGrpActivity camSubA;
    				camSubA = CamCfgUserGrpActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvUserConfigData(lCamID);
    			}
    			break;
    		case 11: // device IP / system config
    			{
    				P2PCam cam = camMng.GetP2PCamByCamHandle(lCamID);
    				if ( cam != null )
    				{
    					// readDevIPInfor runs before m_bIPInforGet is set and before
    					// CheckCameraNameSetup, so the flag only turns true after a read and the
    					// name check runs after it.
    					cam.readDevIPInfor();
    					cam.m_bIPInforGet = true;
    					cam.CheckCameraNameSetup();
    				}
    				CamCfgMiscActivity camMiscA = CamCfgMiscActivity.GetInstance();
    				if ( camMiscA != null )
    				{
    					camMiscA.onDevRecvDevConfigData(lCamID);
    				}
    				CamLiveSmpActivity camLSA;
    				camLSA = CamLiveSmpActivity.GetInstance();
    				if ( camLSA != null )
    					camLSA.onDevIPInforConfigData(lCamID);
    				CamConfigFunActivity camCfgFontA;
    				camCfgFontA = CamConfigFunActivity.getInstance();
    				if ( camCfgFontA != null )
    					camCfgFontA.onDevIPInforConfigData(lCamID);
    			}
    			break;
    		case 0: // alarm config
    			{
    				CamCfgAlarmActivity camAMA;
    				camAMA = CamCfgAlarmActivity.GEtInstance();
    				if ( camAMA != null )
    			        camAMA.onDevRecvAlarmConfigData(lCamID);
    				CamListActivity camLA;
    				camLA = CamListActivity.getInstance();
    				if ( camLA != null )
    			        camLA.onDevRecvAlarmConfigData(lCamID);
    				CamLiveSmpActivity camLSA;
    				camLSA = CamLiveSmpActivity.GetInstance();
    				if ( camLSA != null )
    					camLSA.onRecvAlarmCfgEvent(lCamID);
    			}
    			break;
    		case 1: // device wifi config
    			{
    				CamCfgDevWifiSetupActivity camSubA;
    				camSubA = CamCfgDevWifiSetupActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvWifiInforData(lCamID);
    			}
    			break;
    		case 2: // SD card record config
    			{
    				// When AppCustomize reports isAppNoAudio, voice recording is turned off on the
    				// matching camera before the SD card record screen is called.
    				if ( AppCustomize.getInstance().isAppNoAudio() )
    				{
    					P2PCam cam = camMng.GetP2PCamByCamHandle(lCamID);
    					if ( cam != null )
    					{
    						cam.disableVoiceRecording();
    					}
    				}
    				CamCfgSDCardRecActivity camSubA;
    				camSubA = CamCfgSDCardRecActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvSDCArdRecConfigData(lCamID);
    			}
    			break;
    		case 6: // NTP config
    			{
    				CamCfgNTPActivity camSubA;
    				camSubA = CamCfgNTPActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvNTPConfigData(lCamID);
    			}
    			break;
    		case 7: // e-mail config
    			{
    				CamCfgEMailActivity camSubA;
    				camSubA = CamCfgEMailActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvEMailConfigData(lCamID);
    			}
    			break;
    		case 8: // FTP config
    			{
    				CamCfgFTPActivity camSubA;
    				camSubA = CamCfgFTPActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvFTPConfigData(lCamID);
    			}
    			break;
    		case 9: // DDNS config
    			{
    				CamCfgDDNSActivity camSubA;
    				camSubA = CamCfgDDNSActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvDDNSConfigData(lCamID);
    			}
    			break;
    		case 12: // schedule config
    			{
    				PulgSchActivity camSubA;
    				camSubA = PulgSchActivity.GetInstance();
    				if ( camSubA != null )
    			        camSubA.onDevRecvDevSChConfigData(lCamID);
    			}
    			break;
    		case 167: // CGI wifi list refreshed
    			{
    				WIFISetupActivity camWifiSetupA;
    				camWifiSetupA = WIFISetupActivity.GetInstance();
    				if ( camWifiSetupA != null )
    			        camWifiSetupA.onRecvDeviceCGIWifiListResult();
    			}
    			break;
    		case 166: // AP scan result refreshed
    			{
    				P2PCamMng p2pCM = P2PCamMng.GetInstance();
    				// The AP scan information is read into P2PCamMng before either the Wi-Fi setup
    				// or the AP tip screen is called.
    				p2pCM.readAPScanWifiInfor();
    				WIFISetupActivity camWifiSetupA;
    				camWifiSetupA = WIFISetupActivity.GetInstance();
    				if ( camWifiSetupA != null )
    			        camWifiSetupA.onRecvDeviceAPScanResult();
    				CamAPCnntTipActivity camAPTipA;
    				camAPTipA = CamAPCnntTipActivity.getInstance();
    				if ( camAPTipA != null )
    					camAPTipA.onRecvDeviceAPScanResult();
    			}
    			break;
    		case 22: // sleep mode config
    			{
    				CamLiveSmpActivity camLSA;
    				camLSA = CamLiveSmpActivity.GetInstance();
    				if ( camLSA != null )
    			        camLSA.OnRecvSleepModeConfigData(lCamID);
    				CamCfgSleepModeActivity camSleepA = CamCfgSleepModeActivity.GetInstance();
    				// Like case 5, the sleep-mode screen takes the handle cast to int.
    				if ( camSleepA != null )
    			        camSleepA.onDevRecvDevConfigData((int) lCamID);
    			}
    			break;
    		case 4: // remote play started
    			{
    				AsfPlayerActivity asfPlayA;
                	asfPlayA = AsfPlayerActivity.GetInstance();
                    if ( asfPlayA != null )
                    {
                    	// Only the ASF player screen learns that remote play has started.
                    	asfPlayA.OnRemotePlayStart(lCamID);
                    }
    			}
    			break;
    			
    		case 160: // e-mail test result
			{
				CamCfgEMailActivity emailA;
				emailA = CamCfgEMailActivity.GetInstance();
				if(emailA != null)
				{
					emailA.OnDevEMailTestRecv(lCamID);
				}
			}
			break;
			
    		case 161: // FTP test result
			{
				CamCfgFTPActivity ftpA;
				ftpA = CamCfgFTPActivity.GetInstance();
				if(ftpA != null)
				{
					ftpA.OnDevFTPTestRecv(lCamID);
				}
			}
			break;
			
    		case 168: // upgrade package information
			{
				CamListActivity camListA = CamListActivity.getInstance();
    				if ( camListA != null )
    				{
    					// The upgrade package event goes to the camera list and then to
    					// CamCfgUpkUpdate, each if present.
    					camListA.OnRecvCamUpkInfor(lCamID);
    				}
    				CamCfgUpkUpdate camUpkUpdate = CamCfgUpkUpdate.GetInsatnce();
				if ( camUpkUpdate != null )
			        	camUpkUpdate.onDevRecvUpkConfigData(lCamID);
			}
			break;
	
		case 162:  //장치에서 알람값읽기하였을때
		{
			CamLiveSmpActivity camSmpA;
			camSmpA = CamLiveSmpActivity.GetInstance();
			if(camSmpA != null)
			{
				// Only the live screen is notified of the alarm value; the data is read there
				// through readP2PDevAlarmValue.
				camSmpA.OnRecvAlarmValueEvent(lCamID);
			}
		}
		break;
    			
    	}
    }
    
    /* 摄像机的状态(未连接、连接中、连接成功、设备忙碌，诸如此类的参数) */
    public static void Callback_OnCamDeviceStatusChanged(int nCamID, int nCamStatus)
    {
    	// Only logs the camera ID and status; no field, manager or screen changes.
    	Log.d("nvcP2PComm", String.format("Callback_OnCamDeviceStatusChanged %d - %d", nCamID, nCamStatus));
    }
    
    /**
     * The static block after this declaration loads ZGP2PComm when the class is first initialized,
     * before any native here can run. If loading throws, initialization fails and later uses of
     * the class throw NoClassDefFoundError.
     */
    public native static int setH264DecoderMode(int nMode);
    static { System.loadLibrary("ZGP2PComm"); }


	//-------------------------------------------------------------------------------------------------------
	// 手机发送Mcu进行配置, AirLink
	public native static int ELAINGetLibVersion();
	/**
	 * Smart connection has three steps. Init takes the password with the SSID and password
	 * lengths, start takes SSID, password, device ID string and a byte type, and stop takes
	 * nothing.
	 */
	public native static int ELAINInitSmartConnection(String strPwd, int nWSSIDLeng, int nPwdLen);
    public native static int ELAINStartSmartConnection(String strSSID, String strPwd, String strDevIDS, byte nPType);
	public native static int ELAINStopSmartConnection();
	//-------------------------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------------------------------------
	// WIFI config
	public native static int StartWIFIConfig(String strSSID, String strPwd, String strDevIDS, int nParam1, int nParam2, int nParam3);
	/**
	 * StartWIFIConfig takes SSID, password, device ID string and three int parameters;
	 * StopWIFIConfig and GetWIFIConfigStatus take no arguments.
	 */
	public native static int StopWIFIConfig();
	public native static int GetWIFIConfigStatus();
	//-------------------------------------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------------------------------------
	// 升级相关
	public native static int UPKCheckUpdate(long lCamID, int nUpkFileIndex, int nFileCheckCode,
			                               String strFileInfor, String strLogInfor);
	/**
	 * Upgrade works per camera handle. UPKCheckUpdate takes a file index, a check code and two
	 * information strings, while UPKGetStatus and UPKGetPackInfor take and return their holder
	 * types.
	 */
	public native static int UPKDoUpgrade(long lCamID);
	public native static P2PDataUpkStatus UPKGetStatus(long lCamID, P2PDataUpkStatus pUpkStatus);
	public native static P2PDataUpkPack UPKGetPackInfor(long lCamID, P2PDataUpkPack pUpkPack);
	//-------------------------------------------------------------------------------------------------------
	
	//============================================================================================
	// nvcP2PComm对应的VR系列函数声明
	public native static int VRNDUpdateExtTextureShow(int renderHandle, int width, int height, int isVRCam);
	/**
	 * The VR calls take an int render handle, except two. VRNDBindCamYUVTextureRender takes a long
	 * camera handle and a GL texture ID, and VRNDSetupCameraType takes a type and an int camera
	 * ID.
	 */
	public native static int VRNDUpdateImageTextureShow(int renderHandle, int width, int height, int isVRCam);
	public native static int VRNDSwitchVRMode(int renderHandle);
	public native static int VRNDGetRenderMode(int renderHandle);
	public native static int VRNDGetCameraType(int renderHandle);
	public native static int VRNDisVRCam(int renderHandle);
	public native static int VRNDGetLenShowStatus(int renderHandle);
	public native static int VRNDGetLenShowMode(int renderHandle);
	/**
	 * These three are named after the GLSurfaceView.Renderer callbacks; VRNDonSurfaceChanged
	 * carries the screen width and height.
	 */
	public native static int VRNDonSurfaceCreated(int renderHandle);
	public native static int VRNDonDrawFrame(int renderHandle);
	public native static int VRNDonSurfaceChanged(int renderHandle, int screenWidth, int screenHeight);
	/**
	 * Long press and tap positions are int coordinate pairs, while scroll distances are floats.
	 */
	public native static int VRNDonLongPress(int renderHandle, int x, int y);
	public native static int VRNDonScroll(int renderHandle, float distanceX, float distanceY);
	public native static int VRNDonSingleTapUp(int renderHandle, int x, int y);
	public native static int VRNDonDoubleTap(int renderHandle, int x, int y);
	/**
	 * The scale factor is a float read and written per render handle; VRNDsetDispOffset takes
	 * float offsets in x and y.
	 */
	public native static float VRNDgetScaleFactor(int renderHandle);
	public native static int VRNDsetScaleFactor(int renderHandle, float scaleFactor);
	public native static int VRNDsetDispOffset(int renderHandle, float dx, float dy);
	public native static int VRNDsetVideoScaleMode(int renderHandle, int mode);
	public native static int VRNDResetVideo(int renderHandle);
	public native static int VRNDBindCamYUVTextureRender(long lCamID, int glTxtID);
	public native static int VRNDSetupCameraType(int nCamType, int nCamID);

	//============================================================================================================

}
