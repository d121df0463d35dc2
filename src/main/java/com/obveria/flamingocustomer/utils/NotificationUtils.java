/*
 * Shows app notifications through one shared NotificationUtils object. init must run first. It
 * stores the context and looks up the NotificationManager that createNotificationChannel and
 * sendNotification both use; without init they throw NullPointerException. A channel is registered
 * under an id, and sendNotification then posts a titled notification on that channel. Tapping it
 * opens the caller's intent, or MainActivity when none is given.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.app.NotificationCompat;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.view.activity.MainActivity;

public class NotificationUtils {

    // 单例模式
    private static class NotificationUtilsHolder {
        public static final NotificationUtils notificationUtils = new NotificationUtils();
    }

    public static NotificationUtils getInstance() {
        return NotificationUtilsHolder.notificationUtils;
    }

    private NotificationManager notificationManager;

    /**
     * Used to build intents, pending intents and notifications; it stays referenced as long as the
     * static instance does.
     */
    private Context context;

    private NotificationUtils() {
    }

    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建通知通道
     * @param id 通道id
     * @param name 通道名称
     * @param importance 通道重要性
     */
    public void createNotificationChannel(String id,String name,int importance){
        NotificationChannel channel=new NotificationChannel(id,name,importance);
        channel.enableLights(true);  //开启指示灯
        channel.enableVibration(true);   // 开启震动
        channel.setLightColor(Color.RED);   //设置通知显示指示灯
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);   //锁屏页显示通知但隐藏内容
        channel.setShowBadge(true);  //设置显示桌面图标角标
        channel.setBypassDnd(false);  //设置是否绕过免打扰模式
        // 设置震动频率
        channel.setVibrationPattern(new long[]{100, 200, 300, 400});
        // 在创建的时候就设置是无法修改设置
        notificationManager.createNotificationChannel(channel);
    }


    /**
     * Shared counter for notification ids, giving 0, 1, 2 and so on. Each notification is posted
     * under a new id, so earlier ones stay on screen instead of being replaced.
     */
    private static int id = 0;
    public void sendNotification(String channelId,String title, String body, Intent intent) {

        // The caller's intent opens its own screen; without one the tap opens the main screen.
        Intent notificationIntent = intent != null ? intent : new Intent(context, MainActivity.class);
        // setFlags replaces any flags the caller's intent carried, and it changes that intent
        // object itself. NEW_TASK lets an activity start from the stored context. SINGLE_TOP with
        // CLEAR_TOP reuses a running copy of the target and removes the activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT means an earlier pending intent for an equal
        // intent is cancelled and replaced by this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        notificationManager.notify(id++, notification);
    }
}
