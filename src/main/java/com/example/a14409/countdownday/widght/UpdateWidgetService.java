/*
 * Keeps every countdown widget refreshed once a second while running as a foreground service.
 * onCreate creates the notification channel and calls startForeground on Android 8 and later;
 * onStartCommand arms a wakeup alarm five minutes ahead that starts the service again, and posts
 * the first update message. The handler runs updateWidget, which redraws all stored widgets
 * through MyDayWidget.updateAppWidget and posts the next message, so the loop continues until
 * onDestroy removes the pending messages.
 */
package com.example.a14409.countdownday.widght;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBOperateDao;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.activity.MainActivity;

import java.util.List;

public class UpdateWidgetService extends Service {
    /**
     * 1000 * 60 * 5 = 300000 ms, the five-minute delay before the alarm restarts the service.
     */
    private static final int ALARM_DURATION = 1000 * 60 * 5;
    /**
     * Delay in milliseconds between redraws, which matches the seconds shown on the widget.
     */
    private static final int UPDATE_DURATION = 1000;
    private static final int UPDATE_MESSAGE = 1000;
    /**
     * Created without a Looper argument, the handler is bound to the thread that constructs the
     * service, so updateWidget and its database reads run on that thread.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MESSAGE) {
//                更新所有widget
                updateWidget();
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MyDayWidget", "onStartCommand自启动");
//        设置下次任务触发时间
        try {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent(MyApplication.getAppContext(), UpdateWidgetService.class);
            // The same component and request code with FLAG_UPDATE_CURRENT yields the same
            // PendingIntent each time, so each start replaces the previous alarm instead of adding
            // one.
            PendingIntent pIntent = PendingIntent.getService(getBaseContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            //设置执行时间
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_DURATION, pIntent);
            //触发更新
            Message msg = updateHandler.obtainMessage();
            msg.what = UPDATE_MESSAGE;
            // Repeated starts can queue several messages at once; the first updateWidget call
            // clears them all, so the loop collapses back to a single pending message.
            updateHandler.sendMessageDelayed(msg, UPDATE_DURATION);
        } catch (Exception e) {
            Log.d("error", "==========报错===============" + e.getMessage());
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the alarm
        // provides a second path back.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForeground is called inside createNotificationChannel, so this must happen
            // during onCreate to meet the deadline set by starting the service with
            // startForegroundService.
            createNotificationChannel();
        }
    }

    /**
     * 更新所有widget
     */
    private void updateWidget() {
        DBOperateDao dbHelper = DBOperateDao.getInstance(MyApplication.getAppContext());
        List<WidgetBean> list = dbHelper.queryAllWidgetData();
        for (WidgetBean widgetBean : list) {
            if (widgetBean.getWidgetId() != -1) {
                MyDayWidget.updateAppWidget(MyApplication.getAppContext(), AppWidgetManager.getInstance(MyApplication.getAppContext()), widgetBean.getWidgetId());
            }
        }
//    清除所有消息，触发更新
        updateHandler.removeCallbacksAndMessages(null);
        Message msg = updateHandler.obtainMessage();
        msg.what = UPDATE_MESSAGE;
        updateHandler.sendMessageDelayed(msg, UPDATE_DURATION);
    }

    //    Android 8.0后自定义通道
    private void createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "com.countdownday.widght";
                String channelName = "Channel One";

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        channelName, importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = null;
                Intent nfIntent = new Intent(this, MainActivity.class);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent
                        .FLAG_CANCEL_CURRENT);
                Notification.Builder builder = new Notification.Builder(MyApplication.getAppContext())
                        .setChannelId(channelId)
                        .setContentTitle("倒计时")
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.icon_screen_sm);
                notification = builder.build();
                // Notification id 1 ties this notification to the service; tapping it opens
                // MainActivity through the PendingIntent built above.
                startForeground(1, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending messages ends the once-per-second loop; without it the handler
        // would keep redrawing after the service is gone.
        updateHandler.removeCallbacksAndMessages(null);
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
