/*
 * Context wrapper that posts notifications through a single channel. On Android 8 and later the
 * constructor registers channel talrilix_cam. getNotification builds a builder tied to that
 * channel, or with default priority on older versions, and sets title, text, launcher icon, theme
 * color and auto-cancel. The sendNotification overloads build and post it. The NotificationManager
 * is fetched lazily and cached for all calls.
 */
package cn.talrilix.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.talrilix.ulooka.R;

public class NotificationUtils extends ContextWrapper
{
  public static final String CHANNEL_ID = "talrilix_cam";
  public static final String CHANNEL_NAME = "Home Camera";
  // 頻道描述
  private static final String CHANNEL_DESCRIPTION = "Home Camera Channel";

  /**
   * Each construction re-registers the channel; registering an existing ID only updates its name
   * and description.
   */
  public NotificationUtils(Context context) {
    super(context);
    if (Build.VERSION.SDK_INT >= 26) {
      // 创建頻道
      createNotificationChannel();
    }
  }

  private NotificationManager mManager;

  // 创建頻道
  @RequiresApi(api = Build.VERSION_CODES.O)
  private void createNotificationChannel(){
    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
    channel.canBypassDnd();//可否繞過，請勿打擾模式
    channel.enableLights(false);//是否需要燈光
    channel.setLightColor(Color.RED);//燈光顏色
    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//鎖屏是否現身
    channel.canShowBadge();//可否顯示紅點
    channel.enableVibration(true);//是否需要震動
    channel.getAudioAttributes();//獲取系統通知響鈴
    channel.getGroup();//獲取消息頻道分組
    channel.setBypassDnd(false);
    // Values are delay, on and off times in milliseconds: wait 100, vibrate 100, pause 200.
    channel.setVibrationPattern(new long[]{100, 100, 200});//震動的模式

    getManager().createNotificationChannel(channel);
  }

  private NotificationManager getManager() {
    if (mManager == null) {
      mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return mManager;
  }

  public void sendNotification(String title, String content, PendingIntent contentIntent) {
    NotificationCompat.Builder builder = getNotification(title, content, contentIntent);
    Notification notification = builder.build();
    // Always uses ID 1, so each call replaces the previous notification posted this way rather
    // than adding one.
    getManager().notify(1, notification);
  }

  public NotificationCompat.Builder getNotification(String title, String content, PendingIntent contentIntent) {
    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
    } else {
      builder = new NotificationCompat.Builder(getApplicationContext());
      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }


    // DEFAULT_ALL asks for default sound, vibration and lights; on Android 8 and later the
    // channel's settings govern these instead.
    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
    builder.setWhen(System.currentTimeMillis());
    builder.setContentTitle(title);
    builder.setContentText(content);

    // With a null intent, tapping the notification launches nothing.
    if( contentIntent != null )
      builder.setContentIntent(contentIntent);

    builder.setOngoing(false);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    builder.setColor(getApplicationContext().getResources().getColor(R.color.clr_theme_green));
    builder.setAutoCancel(true);
    return builder;
  }

  public void sendNotification(int notify_id, String title, String content, PendingIntent contentIntent)
  {
    NotificationCompat.Builder builder = getNotification(title, content, contentIntent);
    Notification notify = builder.build();
    // Assigning flags replaces the builder's flags with FLAG_AUTO_CANCEL alone; the caller's
    // notify_id lets several notifications coexist, and reusing an ID replaces the earlier one.
    notify.flags = Notification.FLAG_AUTO_CANCEL;
    notify.defaults = Notification.DEFAULT_ALL;
    getManager().notify(notify_id, notify);
  }

  public void ClearNotifyNumber(int nNotifyID)
  {
    // A negative ID clears every notification this app posted; otherwise only that ID, e.g. 1
    // removes the one from the three-argument sendNotification.
    if( nNotifyID < 0)
      getManager().cancelAll();
    else
      getManager().cancel(nNotifyID);
  }
}
