/*
 * Keeps a started service alive that watches for the screen turning off. On Android O and later it
 * first creates a quiet notification channel and goes to the foreground with a notification that
 * opens MainActivity. On each screen-off broadcast the receiver opens ScreenActivity, but only
 * when SetScreenActivity reports a saved screen choice. The receiver is registered in onCreate and
 * unregistered in onDestroy, and START_STICKY asks the system to restart the service after it is
 * killed.
 */
package com.example.a14409.countdownday.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.screen.ScreenActivity;
import com.example.a14409.countdownday.ui.activity.screen.SetScreenActivity;

/**
 * Foreground service that shows the chosen countdown (ScreenActivity) whenever the screen turns
 * off.
 */
public class LockService extends Service {

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SetScreenActivity.hasScreenHistory()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from a service
                // context, not from an activity.
                startActivity(new Intent(context, ScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android O no channel is made and startForeground is not called, so the service
        // runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String channelId = "com.countdownday.lock";
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel that already exists does not make a second one.
                // IMPORTANCE_LOW shows the notification without sound.
                manager.createNotificationChannel(new NotificationChannel(channelId, "锁屏倒计时", NotificationManager.IMPORTANCE_LOW));
                // Newer Android versions require a mutability flag on a PendingIntent; tapping the
                // notification opens MainActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification = new Notification.Builder(this, channelId)
                        .setContentTitle("倒计时")
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.icon_screen_sm)
                        .build();
                // A foreground notification id must not be zero; this service uses 2.
                startForeground(2, notification);
            } catch (Exception e) {
                // A failure is only printed. The receiver below is still registered, so screen-off
                // handling works even without foreground status.
                e.printStackTrace();
            }
        }
        // The screen-off broadcast reaches only receivers registered at run time, so it must be
        // registered here in code.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the intent can be null, which is harmless because the method
        // never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mScreenOffReceiver);
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
    }
}
