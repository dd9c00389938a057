/*
 * Drives an in-app update flow through the nvcP2PComm update calls. StartCheckAppNewVer sends the
 * installed version code, a storage directory and a language string to UPKCheckUpdate. When an
 * update event arrives, OnRecvAppUpkEvent refreshes the cached package info and status, then
 * either asks the user or launches installation of the stored package. One shared instance holds
 * those cached results and the flags m_bAskUpdate and m_bUpgrade, which keep the prompt and the
 * download or install from starting more than once per check.
 */
package cn.talrilix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.talrilix.sdk.tools.SDCardTool;
import cn.talrilix.ulooka.R;

import com.zenvonia.p2pComm.P2PDataUpkPack;
import com.zenvonia.p2pComm.P2PDataUpkStatus;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.io.File;

public class AppUpdate
{
  public final int UPKTYPE_APP_ULOOKA = 2;
  public final String UPKTYPE_APP_FILENAME = "upk.apk";
  Activity m_ctx;

  static AppUpdate m_inst = null;

  /**
   * Creates the instance on first use; later calls only swap in the given Activity, so dialogs and
   * intents use the current screen while the cached package data and flags carry over.
   */
  public static AppUpdate getInstance(Activity ctx)
  {
    if( m_inst == null )
      m_inst = new AppUpdate(ctx);
    else
      m_inst.m_ctx = ctx;
    return m_inst;
  }

  /**
   * Set when the prompt is shown and cleared only by StartCheckAppNewVer, so one check yields at
   * most one dialog.
   */
  boolean m_bAskUpdate = false;
  /**
   * Set once a download page or installer has been launched, after which both launch methods
   * return early; AskToUpdate resets it.
   */
  public boolean m_bUpgrade = false;
  /**
   * Becomes true after a status-2 event has been handled; nothing in this class resets it.
   */
  public boolean m_bChkOKed = false;

  AppUpdate(Activity ctx)
  {
    m_ctx = ctx;
    m_pack= new P2PDataUpkPack();
    m_UpkStatus = new P2PDataUpkStatus();

    // Fills m_pack and m_UpkStatus right away, so the other methods can read them before any event
    // arrives.
    UpdatePackInfor();
    UpdateUpkStatus();
  }

  public void UpdatePackInfor()
  {
    m_pack = nvcP2PComm.UPKGetPackInfor(0, m_pack);
  }

  public void UpdateUpkStatus()
  {
    m_UpkStatus = nvcP2PComm.UPKGetStatus(0, m_UpkStatus);
  }


  public P2PDataUpkPack m_pack;
  public P2PDataUpkStatus m_UpkStatus;

  void AskToUpdate()
  {
    if( m_bAskUpdate)
      return;
    m_bAskUpdate = true;
    m_bUpgrade = false;

    // Message is the app name and the new-version text, then the package memo on its own line
    // after a CRLF.
    String strMessage = String.format("%s %s \r\n%s",
        m_ctx.getString(R.string.app_name),
        m_ctx.getString(R.string.str_FindNewFW),
        m_pack.Memo);

    AlertDialog.Builder alertBox = new AlertDialog.Builder(m_ctx, R.style.DialogStyle);
    alertBox.setMessage(strMessage);
    alertBox.setTitle(m_ctx.getString(R.string.app_name));
    alertBox.setPositiveButton(m_ctx.getString(R.string.str_Upgrade), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
        StartAppDownload();
      }
    });
    alertBox.setNegativeButton(m_ctx.getString(R.string.str_Cancel), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramDialogInterface, int paramInt)
      {
      }
    });

    AlertDialog dlg = alertBox.create();
    dlg.show();
  }

  public void OnRecvAppUpkEvent()
  {
    UpdatePackInfor();
    UpdateUpkStatus();

    switch (m_UpkStatus.Status)
    {
      // a new package is available
      case 2:
        // With Vercode 0 no prompt is shown, and StartAppDownload would refuse as well, but the
        // check is still marked done.
        if (m_pack.Vercode != 0)
          AskToUpdate();
        m_bChkOKed = true;
        break;
      // the package has been downloaded
      case 5:
        StartUpgrade();
        break;
    }
  }

  public void StartCheckAppNewVer()
  {
    // When CanCheckUpdate(true) refuses, m_bAskUpdate keeps its value, so an earlier prompt is not
    // repeated.
    if( !m_UpkStatus.CanCheckUpdate(true))
      return;
    m_bAskUpdate = false;

    SDCardTool sdCardTool = new SDCardTool(m_ctx);
    String strAppHomeDir = sdCardTool.GetAppStoreRootDir();

    int nVerCode = 0;
    try
    {
      PackageManager packageManager = m_ctx.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(m_ctx.getPackageName() ,  0);
      nVerCode = packageInfo.versionCode;
    }
    catch (Exception localException)
    {
      // Without the installed version code the check is skipped rather than sent with 0.
      return;
    }

    nvcP2PComm.UPKCheckUpdate(0, UPKTYPE_APP_ULOOKA, nVerCode, strAppHomeDir, m_ctx.getString(R.string.app_lang));
  }


  public boolean StartAppDownload()
  {
    // Refuses when no package has been reported; returns true without acting when a download or
    // install was already launched.
    if( m_pack.Vercode == 0 )
      return false;

    if( m_bUpgrade )
      return true;

    // Opens a web page instead of fetching the package here; m_bUpgrade then also makes
    // StartUpgrade return early.
    Uri uri = Uri.parse("http://downloads.example/app/index.html");
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    m_ctx.startActivity(it);
    m_bUpgrade = true;
    return true;
  }

  public boolean StartUpgrade()
  {
    if( m_bUpgrade )
      return true;


    SDCardTool sdCardTool = new SDCardTool(m_ctx);
    String strAppHomeDir = sdCardTool.GetAppStoreRootDir();
    // The package is expected as upk.apk inside the same directory that was passed to
    // UPKCheckUpdate.
    String strAppFileName = strAppHomeDir + File.separator + UPKTYPE_APP_FILENAME;

    File fdUpk = new File(strAppFileName);
    if( !fdUpk.exists() )
      return false;

    // Marked before launching, so a later call returns true without relaunching.
    m_bUpgrade = true;

    // 启动APK，安装．
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // From Android 7 file URIs cannot be handed to other apps, so a FileProvider content URI with
    // read permission is used; its authority must match a provider declared as the package name
    // plus ".provider".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri contentUri = FileProvider.getUriForFile(m_ctx, (m_ctx.getPackageName() + ".provider"), fdUpk);
      intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
    } else
    {
      intent.setDataAndType(Uri.fromFile(fdUpk), "application/vnd.android.package-archive");
    }
    try {
      m_ctx.startActivity(intent);
      return true;
    }catch(Exception e){
      e.printStackTrace();
    }

    return false;
  }
}
