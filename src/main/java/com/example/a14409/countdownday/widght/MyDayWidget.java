/*
 * Draws the countdown home-screen widgets from rows kept by DBOperateDao, applying user settings
 * read through SPStaticUtils for text sizes, colors, the visibility of the time line and a tinted
 * background. Lifecycle callbacks keep those rows in step with the launcher: onDeleted drops one
 * widget's row, and onDisabled clears every row and stops UpdateWidgetService together with its
 * alarm. onUpdate and onReceive start that service as a foreground service, and the service calls
 * the static updateAppWidget again every second, so the rendering logic lives in one place for
 * both callers.
 */
package com.example.a14409.countdownday.widght;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBOperateDao;
import com.example.a14409.countdownday.ui.activity.SplashActivity;
import com.example.a14409.countdownday.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class MyDayWidget extends AppWidgetProvider {
    //删除所有小部件，及停止服务
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        super.onDisabled(context);
        Log.d("MyDayWidget", "删除onDisabled");
//删除对应UpdateWidgetService服务
        Intent intent = new Intent(context, UpdateWidgetService.class);
        // Stopping the service alone is not enough, because its five-minute alarm would start it
        // again; the cancel call matches the alarm by building an equal PendingIntent (same
        // component, request code 0).
        context.stopService(intent);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
//移除所有widgetId数据
        DBOperateDao dbHelper = DBOperateDao.getInstance(context);
        // Runs only when the last widget goes away, so clearing every row cannot remove data for a
        // widget still on screen.
        dbHelper.deleteAll();
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        super.onEnabled(context);
        // Nothing to set up here; the refresh service is started from onUpdate and onReceive
        // instead.
        Log.d("MyDayWidget", "onEnabled");
    }

    /**
     * 删除单个桌面
     *
     * @param context
     * @param appWidgetIds
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("MyDayWidget", "onDeleted");
        // The launcher may remove several widgets in one broadcast, so each id's row is deleted in
        // turn.
        for (int appWidgetId : appWidgetIds) {
            DBOperateDao dbHelper = DBOperateDao.getInstance(context);
            dbHelper.deleteWidgetData(appWidgetId);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("MyDayWidget", "onUpdate");
        DBOperateDao dbHelper = DBOperateDao.getInstance(context);
        // The ids passed in are ignored and every stored widget is redrawn; rows whose widget id
        // is -1 are skipped because they are not bound to a placed widget.
        List<WidgetBean> list = dbHelper.queryAllWidgetData();
        Log.d("MyDayWidget", list.toString());
        for (WidgetBean widgetBean : list) {
            if (widgetBean.getWidgetId() != -1) {
                updateAppWidget(context, appWidgetManager, widgetBean.getWidgetId());
            }
        }
        Intent intent = new Intent(context, UpdateWidgetService.class);
        // On Android 8 and later this requires the service to call startForeground soon after it
        // starts, which UpdateWidgetService does in onCreate.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        // Construct the RemoteViews object
        DBOperateDao dbHelper = DBOperateDao.getInstance(context);
        WidgetBean widgetBean = dbHelper.queryWidgetData(appWidgetId);
        // A widget with no stored row is left as it is rather than drawn with empty text.
        if (widgetBean == null) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item);
        views.setTextViewText(R.id.widget_name, widgetBean.getTitle());
        views.setTextViewText(R.id.widget_time, widgetBean.getDate());
        // bgColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
        // throws IllegalArgumentException before the widget is updated.
        views.setTextColor(R.id.widget_day, Color.parseColor(widgetBean.bgColor));
        ComponentName component = new ComponentName(context, SplashActivity.class);
        Intent launchIntent = Intent.makeMainActivity(component);
        // Request code 0 with FLAG_UPDATE_CURRENT means all widgets share one PendingIntent, so
        // tapping any widget's background opens SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]
                {launchIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_bg, pendingIntent);

        // Sizes are stored as ints with 50 as the neutral value; reading them into floats keeps
        // the division below fractional, e.g. a stored 75 gives 18 * 1.5 = 27dip for the title and
        // 30 * 1.5 = 45dip for the day count.
        float title_size = SPStaticUtils.getInt("desktop_title_size_i", 50);
        float title_day_size = SPStaticUtils.getInt("desktop_title_day_i", 50);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setTextViewTextSize only exists from API 16; below that, the layout's own sizes stay.
            views.setTextViewTextSize(R.id.widget_distance, TypedValue.COMPLEX_UNIT_DIP, 18 * (title_size / 50));
            views.setTextViewTextSize(R.id.widget_name, TypedValue.COMPLEX_UNIT_DIP, 18 * (title_size / 50));
            views.setTextViewTextSize(R.id.widget_time, TypedValue.COMPLEX_UNIT_DIP, 18 * (title_size / 50));
            views.setTextViewTextSize(R.id.widget_day_s, TypedValue.COMPLEX_UNIT_DIP, 15 * (title_day_size / 50));
            views.setTextViewTextSize(R.id.widget_day, TypedValue.COMPLEX_UNIT_DIP, 30 * (title_day_size / 50));
            views.setTextViewTextSize(R.id.widget_day_e, TypedValue.COMPLEX_UNIT_DIP, 15 * (title_day_size / 50));
            views.setTextViewTextSize(R.id.widget_time_end, TypedValue.COMPLEX_UNIT_DIP, 15 * (title_day_size / 50));
        }
        Calendar calendar = Calendar.getInstance();
        String day = Utils.dateDiff(widgetBean.date);
        // A "0" from dateDiff switches the widget to elapsed mode: dateDiffOut supplies the count,
        // the label reads 已过去, and the time line shows the current clock time instead of a
        // countdown.
        if (day.equals("0")) {
            day = Utils.dateDiffOut(widgetBean.date);
            views.setTextViewText(R.id.widget_day_s, "已过去");
            views.setTextViewText(R.id.widget_time_end, String.format("%02d时%02d分%02d秒", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
        } else {
            views.setTextViewText(R.id.widget_day_s, "还有");
            // The time left today is worked out from the current clock, e.g. at 10:15:20 it shows
            // 13时44分40秒.
            int left = 86400 - calendar.get(Calendar.HOUR_OF_DAY) * 3600 - calendar.get(Calendar.MINUTE) * 60 - calendar.get(Calendar.SECOND);
            views.setTextViewText(R.id.widget_time_end, String.format("%02d时%02d分%02d秒", left / 3600, left / 60 % 60, left % 60));
        }
        views.setTextViewText(R.id.widget_day, day);
        // The time line is shown only when the setting is exactly 1; any other value, including
        // the default 0, hides it with GONE so it takes no space.
        if (SPStaticUtils.getInt("desktop_item_2_select", 0) == 1) {
            views.setViewVisibility(R.id.widget_time_end, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_time_end, View.GONE);
        }
        // Colors are stored as ARGB ints; the default 0xffffffff is opaque white. The distance and
        // name texts share the title color, while the date text has its own.
        views.setTextColor(R.id.widget_distance, SPStaticUtils.getInt("desktop_item_3_title_value", 0xffffffff));
        views.setTextColor(R.id.widget_name, SPStaticUtils.getInt("desktop_item_3_title_value", 0xffffffff));
        views.setTextColor(R.id.widget_time, SPStaticUtils.getInt("desktop_item_3_date_value", 0xffffffff));
        //背景
        Bitmap bitmap = ImageUtils.getBitmap(R.drawable.widget_bg);
        Canvas canvas = new Canvas(bitmap);
        // SRC_IN keeps the drawable's alpha shape and fills it with the chosen color, so the
        // background outline stays and only its tint changes; the default 0x33000000 gives a faint
        // translucent black.
        canvas.drawColor(SPStaticUtils.getInt("desktop_item_3_bg_value", 0x33000000), PorterDuff.Mode.SRC_IN);
        views.setImageViewBitmap(R.id.widget_bg, bitmap);
        try {
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // The failure is reported to Bugly and swallowed, so one widget that fails to update
            // does not stop the loops that call this for every widget.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Every broadcast to this provider but the last widget's removal starts the service, after
     * super.onReceive has dispatched to onUpdate, onDeleted and the rest.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("MyDayWidget", "onReceive");
        // After the last widget is removed there is nothing to refresh, so the service is not
        // started again.
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            return;
        }
        Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
        ContextCompat.startForegroundService(context, serviceIntent);
    }

}
