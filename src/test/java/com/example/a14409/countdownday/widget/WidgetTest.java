/*
 * Checks the home-screen countdown widget and the lock-screen countdown from end to end under
 * Robolectric. Countdowns go in through SQLCreate, widgets are created on the shadow
 * AppWidgetManager, and the configure, edit, style and lock-screen activities are driven by taps.
 * Results are then read back from DBOperateDao, shared preferences and the drawn widget views.
 * Native graphics mode makes real background pixels readable. Each test starts with a fresh DAO
 * singleton and empty preferences. Many steps depend on order: a tap is followed by running the
 * main looper, a service is built from the intent an earlier step queued, and looper time is
 * advanced to reach a redraw.
 */
package com.example.a14409.countdownday.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.db.DBOperateDao;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.activity.CompileActivity;
import com.example.a14409.countdownday.ui.activity.DesktopConfigActivity;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.more.MoreActivity;
import com.example.a14409.countdownday.ui.activity.screen.ScreenActivity;
import com.example.a14409.countdownday.ui.activity.screen.SetScreenActivity;
import com.example.a14409.countdownday.ui.service.LockService;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.widght.MyDayWidget;
import com.example.a14409.countdownday.widght.UpdateWidgetService;
import com.example.a14409.countdownday.widght.WidgetActivity;
import com.example.a14409.countdownday.widght.WidgetBean;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WidgetTest {
    private Application app;
    /**
     * Shadow of the app's AppWidgetManager; it creates widget ids and holds the view last drawn
     * for each one.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // static state that outlives a test (a new process on a device)
        ReflectionHelpers.setStaticField(DBOperateDao.class, "singleton", null);
        // Preferences hold the widget style and the lock-screen countdown id, so one test's
        // choices would otherwise leak into the next.
        SPStaticUtils.clear();
        // Resets ButterKnife's debounce flag so the first tap of a test is not swallowed because
        // an earlier test left it false.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private CompileData add(String title, String date) {
        CompileData d = new CompileData();
        d.headline = title;
        // Every countdown is red; the widget test expects this colour again as the day number's
        // text colour.
        d.bgcolor = "#FFFF0000";
        d.date = date;
        d.stick = "0";
        d.createDate = new Date();
        // Later steps compare d.compileid with stored widget and lock-screen ids.
        new SQLCreate(app, "Compile").Insert(d);
        return d;
    }

    /** A tap; ButterKnife's debounce takes the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void tick(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due, which is
        // how the tests reach the once-a-second widget redraw.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TextView tv(Object root, int id) {
        // Takes either an Activity or a View as the search root; the result is cast to TextView
        // wherever it is used.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        return tv(root, id).getText().toString();
    }

    private static long days(String date) {
        // Counts whole calendar days from today to an ISO date; a date three days back gives -3.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
    }

    private DBOperateDao dao() {
        return DBOperateDao.getInstance(app);
    }

    /** The launcher's configure step for a new widget: taps the countdown titled title. */
    private WidgetActivity pick(int widgetId, String title) {
        WidgetActivity a = Robolectric.buildActivity(WidgetActivity.class,
                new Intent().putExtra(EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        ViewGroup rv = a.findViewById(R.id.rc_widght);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A null title never equals a row title, so pick(id, null) opens the screen without
            // choosing anything.
            if (text(rv.getChildAt(i), R.id.widget_name).equals(title)) {
                rv.getChildAt(i).performClick();
            }
        }
        return a;
    }

    private CompileActivity edit(CompileData d) {
        // Opens an existing countdown for editing: the tests pass type "1" together with the row
        // itself.
        return Robolectric.buildActivity(CompileActivity.class,
                new Intent().putExtra("type", "1").putExtra("CompileData", d)).setup().get();
    }

    private Intent nextService(Class<?> cls) {
        // Takes intents off the started-service queue until one names cls and drops every earlier
        // one. It returns null once the queue is empty, so passing Object.class just empties the
        // queue.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static float dp(float v) {
        // Converts dp to pixels with the test display's density, so size checks hold at any
        // density.
        return v * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    private static int bgPixel(View widget) {
        // Requires the background ImageView to hold a BitmapDrawable. It samples the centre pixel,
        // whose colour is known once native graphics drew it.
        Bitmap b = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_bg)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void addWidget_redrawnEachSecond_removeLastStopsService() {
        CompileData exam = add("考试", "2099-01-01");
        CompileData trip = add("旅行", "2000-01-01");
        int[] ids = widgets.createWidgets(MyDayWidget.class, R.layout.widget_item, 2);

        // Leaving the configure screen by back must cancel and store no widget row.
        WidgetActivity back = pick(ids[0], null);
        click(back.findViewById(R.id.iv_back));
        assertTrue(back.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(dao().queryAllWidgetData().isEmpty());

        WidgetActivity a = pick(ids[0], "考试");
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the widget id back, as a launcher expects from a configure step.
        assertEquals(ids[0], shadowOf(a).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
        assertEquals(exam.compileid, dao().queryWidgetData(ids[0]).getCompileId());
        pick(ids[1], "旅行");
        View w0 = widgets.getViewFor(ids[0]);
        View w1 = widgets.getViewFor(ids[1]);
        assertEquals("考试", text(w0, R.id.widget_name));
        assertEquals("2099-01-01", text(w0, R.id.widget_time));
        // A future date gets the "left" label; the past one below gets the "passed" label with a
        // positive count, so its value is -days.
        assertEquals("还有", text(w0, R.id.widget_day_s));
        assertEquals(String.valueOf(days("2099-01-01")), text(w0, R.id.widget_day));
        assertEquals(0xFFFF0000, tv(w0, R.id.widget_day).getCurrentTextColor());
        // The default style: a translucent black background.
        assertEquals(0x33000000, bgPixel(w0));
        assertEquals("旅行", text(w1, R.id.widget_name));
        assertEquals("已过去", text(w1, R.id.widget_day_s));
        assertEquals(String.valueOf(-days("2000-01-01")), text(w1, R.id.widget_day));

        // saving the countdown a widget shows updates its row and drawing
        CompileActivity c = edit(exam);
        tv(c, R.id.compile_headline).setText("考研");
        click(c.findViewById(R.id.head_save));
        // Saving a countdown bound to a widget returns that widget's id and rewrites both the row
        // and the drawing.
        assertEquals(ids[0], shadowOf(c).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
        assertEquals("考研", dao().queryWidgetData(ids[0]).getTitle());
        assertEquals("考研", text(widgets.getViewFor(ids[0]), R.id.widget_name));

        // the foreground service redraws every bound widget each second
        ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class,
                nextService(UpdateWidgetService.class)).create().startCommand(0, 1);
        // The service is built from the start intent queued by the earlier steps; startCommand
        // begins the redraw loop.
        UpdateWidgetService s = service.get();
        assertEquals("com.countdownday.widght", shadowOf(s).getLastForegroundNotification().getChannelId());
        dao().updateWidgetData(new WidgetBean(ids[0], exam.compileid, "A", "#FF00FF00", "2099-01-01"));
        tick(900);
        // After 900 ms the widget still shows the old title; by 1100 ms the first redraw has
        // picked up the new row.
        assertEquals("考研", text(widgets.getViewFor(ids[0]), R.id.widget_name));
        tick(200);
        assertEquals("A", text(widgets.getViewFor(ids[0]), R.id.widget_name));
        dao().updateWidgetData(new WidgetBean(ids[1], trip.compileid, "B", "#FF00FF00", "2000-01-01"));
        tick(1000);
        assertEquals("B", text(widgets.getViewFor(ids[1]), R.id.widget_name));
        // the system stops the service: the redraws stop with it
        service.destroy();
        dao().updateWidgetData(new WidgetBean(ids[1], trip.compileid, "C", "#FF00FF00", "2000-01-01"));
        tick(2000);
        // After destroy the row changes, but 2 s later the widget still shows B, so no redraw ran.
        assertEquals("B", text(widgets.getViewFor(ids[1]), R.id.widget_name));

        // the launcher removes one widget, then the last one
        MyDayWidget provider = (MyDayWidget) widgets.getAppWidgetProviderFor(ids[0]);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(EXTRA_APPWIDGET_ID, ids[0]));
        assertNull(dao().queryWidgetData(ids[0]));
        assertEquals(1, dao().queryAllWidgetData().size());
        // Deleting one of two widgets removes only its row and leaves the service running.
        assertNull(shadowOf(app).getNextStoppedService());
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(EXTRA_APPWIDGET_ID, ids[1]));
        // Drops any service starts queued so far, so the later null check sees only what DISABLED
        // does.
        nextService(Object.class);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // Disabling the last widget stops the service, starts nothing and leaves no alarm or row.
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(dao().queryAllWidgetData().isEmpty());
    }

    private static void pressRight(SeekBar bar, int times) {
        for (int i = 0; i < times; i++) {
            // Each right-arrow key raises the bar by its key increment, as a user moving the bar
            // would.
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    private static void pickColour(Activity a, int row, int swatch) {
        a.findViewById(row).performClick();
        // The colour dialog is the latest AlertDialog; its custom view's children are the
        // swatches, picked by index.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(d).getView()).getChildAt(swatch).performClick();
        // Only the positive button applies the colour; idle then runs the posted work.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private DesktopConfigActivity openStyle() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(more.findViewById(R.id.more_desktop_config));
        // Builds the style screen from the intent MoreActivity started, the way a user reaches it.
        return Robolectric.buildActivity(DesktopConfigActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
    }

    @Test
    public void widgetStyle_savedAndDrawn_backDiscards() {
        add("考试", "2099-01-01");
        DesktopConfigActivity cfg = openStyle();
        ViewPager pager = cfg.findViewById(R.id.desktop_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Checks the pager really has a laid-out height, so its pages and previews exist.
        assertTrue(pager.getHeight() > 300);
        pressRight(cfg.findViewById(R.id.item_1_title), 5);
        pressRight(cfg.findViewById(R.id.item_1_day), 10);
        assertEquals(dp(27), tv(cfg, R.id.widget_name).getTextSize(), 0.01);
        // The preview follows the bars at once: title at 27 dp, day number at 60 dp.
        assertEquals(dp(60), tv(cfg, R.id.widget_day).getTextSize(), 0.01);

        click(cfg.findViewById(R.id.desktop_item_2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, cfg.findViewById(R.id.widget_time_end).getVisibility());
        // Option 2's toggle makes the end-time line of the preview visible.
        click(cfg.findViewById(R.id.item_2_time));
        assertEquals(View.VISIBLE, cfg.findViewById(R.id.widget_time_end).getVisibility());

        click(cfg.findViewById(R.id.desktop_item_3));
        assertEquals(2, pager.getCurrentItem());
        pickColour(cfg, R.id.item_3_title, 2);
        pickColour(cfg, R.id.item_3_date, 5);
        pickColour(cfg, R.id.item_3_bg, 6);
        cfg.findViewById(R.id.item_3_title).performClick();
        // Reopening a colour dialog and dismissing it keeps the colour chosen before.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(0xFFF44336, tv(cfg, R.id.widget_name).getCurrentTextColor());
        assertEquals(0xFF4CAF50, tv(cfg, R.id.widget_time).getCurrentTextColor());
        assertEquals(0xFF2196F3, bgPixel(cfg.findViewById(R.id.more_space)));
        click(cfg.findViewById(R.id.head_save));
        assertTrue(cfg.isFinishing());

        // A widget added after saving is drawn with the saved sizes, colours and end-time line.
        int id = widgets.createWidget(MyDayWidget.class, R.layout.widget_item);
        pick(id, "考试");
        View w = widgets.getViewFor(id);
        assertEquals(dp(27), tv(w, R.id.widget_name).getTextSize(), 0.01);
        assertEquals(0xFFF44336, tv(w, R.id.widget_name).getCurrentTextColor());
        assertEquals(View.VISIBLE, w.findViewById(R.id.widget_time_end).getVisibility());
        assertEquals(0xFF4CAF50, tv(w, R.id.widget_time).getCurrentTextColor());
        assertEquals(0xFF2196F3, bgPixel(w));

        // back discards the edits
        DesktopConfigActivity again = openStyle();
        // Reopening shows the saved title size, 75.
        assertEquals(75, ((SeekBar) again.findViewById(R.id.item_1_title)).getProgress());
        pressRight(again.findViewById(R.id.item_1_title), 5);
        click(again.findViewById(R.id.iv_back));
        assertTrue(again.isFinishing());
        // Back leaves the stored value at 75, despite five more presses on the bar.
        assertEquals(75, SPStaticUtils.getInt("desktop_title_size_i"));
    }

    private ShadowActivity.IntentForResult switchOn(CompileActivity c) {
        SwitchCompat sw = c.findViewById(R.id.screen_open_state);
        sw.performClick();
        // Turning the switch on asks for a result from the screen that confirms the lock-screen
        // countdown.
        return shadowOf(c).getNextStartedActivityForResult();
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling lets the receivers handle the broadcast; the result is null when nothing was
        // started.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockScreen_chosenCountdownShownWhenScreenOff() {
        CompileData exam = add("考试", "2099-01-01");
        CompileData trip = add("旅行", "2000-01-01");

        CompileActivity c = edit(exam);
        ShadowActivity.IntentForResult r = switchOn(c);
        assertEquals(SetScreenActivity.class.getName(), r.intent.getComponent().getClassName());
        SetScreenActivity set = Robolectric.buildActivity(SetScreenActivity.class, r.intent).setup().get();
        assertEquals("考试", text(set, R.id.screen_msg_1_1));
        assertEquals("还有", text(set, R.id.screen_msg_3));
        click(set.findViewById(R.id.head_sub));
        assertEquals(RESULT_OK, shadowOf(set).getResultCode());
        shadowOf(c).receiveResult(r.intent, RESULT_OK, null);
        click(c.findViewById(R.id.head_save));
        // Only saving the edit stores the chosen countdown's id.
        assertEquals(exam.compileid, SPStaticUtils.getLong("screen_id", -1));

        // another countdown: cancel, then decline replacing; both turn the switch off
        CompileActivity c2 = edit(trip);
        SwitchCompat sw2 = c2.findViewById(R.id.screen_open_state);
        r = switchOn(c2);
        set = Robolectric.buildActivity(SetScreenActivity.class, r.intent).setup().get();
        click(set.findViewById(R.id.head_clean));
        assertEquals(RESULT_CANCELED, shadowOf(set).getResultCode());
        shadowOf(c2).receiveResult(r.intent, RESULT_CANCELED, null);
        // A cancelled choice turns the switch back off.
        assertFalse(sw2.isChecked());
        r = switchOn(c2);
        set = Robolectric.buildActivity(SetScreenActivity.class, r.intent).setup().get();
        assertEquals("已过去", text(set, R.id.screen_msg_3));
        click(set.findViewById(R.id.head_sub));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // When another countdown already holds the lock screen, confirming asks whether to replace
        // it; bt_left declines.
        assertTrue(text(ask, R.id.dialog_msg).contains("替换"));
        click(ask.findViewById(R.id.bt_left));
        assertTrue(set.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(set).getResultCode());
        shadowOf(c2).receiveResult(r.intent, RESULT_CANCELED, null);
        assertFalse(sw2.isChecked());
        click(c2.findViewById(R.id.head_save));
        // Declining keeps the first countdown as the one shown.
        assertEquals(exam.compileid, SPStaticUtils.getLong("screen_id", -1));

        // MainActivity starts LockService; screen off shows the countdown over the clock
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity queued the LockService start; clearing the started activities means
        // screenOff sees only what the service starts.
        Robolectric.buildService(LockService.class, nextService(LockService.class)).create().startCommand(0, 1);
        shadowOf(app).clearNextStartedActivities();
        Intent show = screenOff();
        assertEquals(ScreenActivity.class.getName(), show.getComponent().getClassName());
        // NEW_TASK is needed because the screen is started from a service, not from an activity.
        assertTrue((show.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ScreenActivity s = Robolectric.buildActivity(ScreenActivity.class, show).setup().get();
        idle();
        assertEquals("考试", text(s, R.id.screen_msg_1_1));
        assertTrue(text(s, R.id.screen_msg_2).startsWith("2099-01-01"));
        assertEquals("还有", text(s, R.id.screen_msg_3));
        // The number of whole days left is the calendar-day count minus one, since the part of
        // today already gone is shown as hours and smaller units. For example, ten calendar days
        // ahead at 15:00 leaves 9 days and 9 hours.
        assertTrue(text(s, R.id.screen_msg_4).startsWith((days("2099-01-01") - 1) + "天"));
        assertTrue(text(s, R.id.screen_now_time).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, s.findViewById(R.id.rl_head).getVisibility());
        View scroll = s.findViewById(R.id.screen_scroll);
        // The screen opens scrolled 300 dp to the side. Lifting a finger there keeps it open, and
        // lifting after scrolling back to 0 closes it.
        assertEquals(SizeUtils.dp2px(300), scroll.getScrollX());
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
        scroll.dispatchTouchEvent(up);
        assertFalse(s.isFinishing());
        scroll.scrollTo(0, 0);
        scroll.dispatchTouchEvent(up);
        assertTrue(s.isFinishing());

        ScreenActivity s2 = Robolectric.buildActivity(ScreenActivity.class, screenOff()).setup().get();
        // Tapping the icon opens the app and closes the lock screen.
        click(s2.findViewById(R.id.screen_icon));
        assertEquals(MainActivity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s2.isFinishing());

        // saving it with the switch off, or deleting it, clears the lock screen
        CompileActivity off = edit(exam);
        ((SwitchCompat) off.findViewById(R.id.screen_open_state)).performClick();
        click(off.findViewById(R.id.head_save));
        // Saving with the switch off clears the stored id, which then reads as the default -1.
        assertEquals(-1, SPStaticUtils.getLong("screen_id", -1));
        SPStaticUtils.put("screen_id", (long) exam.compileid);
        click(edit(exam).findViewById(R.id.deleted_data));
        assertEquals(-1, SPStaticUtils.getLong("screen_id", -1));
        shadowOf(app).clearNextStartedActivities();
        // With no countdown chosen, turning the screen off starts no activity.
        assertNull(screenOff());
    }

    private String timeText(long targetOffsetMs) {
        Intent i = new Intent();
        // An offset of 0 sends no date at all, so the screen falls back to its own creation time.
        if (targetOffsetMs != 0) i.putExtra("date", System.currentTimeMillis() + targetOffsetMs);
        SetScreenActivity a = Robolectric.buildActivity(SetScreenActivity.class, i).setup().get();
        // Joins the before/after label and the remaining-time text with "|" so that one pattern
        // can check both.
        return text(a, R.id.screen_msg_3) + "|" + text(a, R.id.screen_msg_4);
    }

    @Test
    public void setScreenTimeText_leftOrPassed_zeroUnitsLeftOut() {
        long sec = 1000, min = 60 * sec, hour = 60 * min, day = 24 * hour;
        // 30 s of slack keep the minutes whatever time the screen takes to open
        assertTrue(timeText(-(2 * day + 3 * hour + 4 * min + 30 * sec)).matches("已过去\\|2天03小时04分\\d\\d秒"));
        // A unit that comes out as zero is left out: one day and 30 s show only days and seconds,
        // with two-digit hours, minutes and seconds.
        assertTrue(timeText(day + hour + min + 30 * sec).matches("还有\\|1天01小时01分\\d\\d秒"));
        assertTrue(timeText(day + 30 * sec).matches("还有\\|1天\\d\\d秒"));
        assertTrue(timeText(5 * hour + 30 * sec).matches("还有\\|05小时\\d\\d秒"));
        // no target date: the screen's own creation time, under a second ago
        assertEquals("已过去|", timeText(0));
    }

    @Test
    public void widgetDrawing_todayPassed_clockIfChosen_noRowKept() {
        int[] ids = widgets.createWidgets(MyDayWidget.class, R.layout.widget_item, 3);
        // A countdown dated today counts as passed, with 0 days.
        dao().addWidgetData(new WidgetBean(ids[0], 1, "t", "#FF0000FF", LocalDate.now().toString()));
        dao().addWidgetData(new WidgetBean(ids[1], 2, "u", "#FF0000FF", "2099-01-01"));
        AppWidgetManager m = AppWidgetManager.getInstance(app);
        MyDayWidget.updateAppWidget(app, m, ids[0]);
        View now = widgets.getViewFor(ids[0]);
        assertEquals("已过去", text(now, R.id.widget_day_s));
        assertEquals("0", text(now, R.id.widget_day));
        assertEquals(View.GONE, now.findViewById(R.id.widget_time_end).getVisibility());
        // This preference turns on the clock line for every widget redrawn afterwards; it shows
        // hours, minutes and seconds.
        SPStaticUtils.put("desktop_item_2_select", 1);
        for (int i = 0; i < 3; i++) {
            MyDayWidget.updateAppWidget(app, m, ids[i]);
        }
        for (int i = 0; i < 2; i++) {
            assertTrue(text(widgets.getViewFor(ids[i]), R.id.widget_time_end).matches("\\d\\d时\\d\\d分\\d\\d秒"));
            assertEquals(View.VISIBLE, widgets.getViewFor(ids[i]).findViewById(R.id.widget_time_end).getVisibility());
        }
        // no row for the widget: it keeps what it showed
        assertEquals("倒计时", text(widgets.getViewFor(ids[2]), R.id.widget_name));
    }

    @Test
    public void widgetRows_addUpdateDeleteQueryByWidgetId() {
        DBOperateDao dao = dao();
        // Adding returns the new row id, which is positive.
        assertTrue(dao.addWidgetData(new WidgetBean(7, 1, "a", "#FF000000", "2099-01-01")) > 0);
        dao.addWidgetData(new WidgetBean(8, 2, "b", "#FFFFFFFF", "2000-01-01"));
        WidgetBean b = dao.queryWidgetData(8);
        assertEquals(2, b.getCompileId());
        assertEquals("b", b.getTitle());
        assertNull(dao.queryWidgetData(9));

        assertEquals(1, dao.updateWidgetData(new WidgetBean(7, 1, "a2", "#FF00FF00", "2098-01-01")));
        assertEquals("a2", dao.queryWidgetData(7).getTitle());
        assertEquals("b", dao.queryWidgetData(8).getTitle());
        // An update reports the number of rows changed, so an unknown widget id gives 0 and
        // touches nothing.
        assertEquals(0, dao.updateWidgetData(new WidgetBean(9, 3, "c", "#FF00FF00", "2098-01-01")));
        assertEquals(2, dao.queryAllWidgetData().size());

        assertEquals(1, dao.deleteWidgetData(7));
        // A second delete of the same widget id finds no row.
        assertEquals(0, dao.deleteWidgetData(7));
        assertEquals("b", dao.queryWidgetData(8).getTitle());
        // deleteAll returns the number of rows removed, here the one left.
        assertEquals(1, dao.deleteAll());
    }
}
