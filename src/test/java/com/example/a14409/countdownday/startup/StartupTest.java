/*
 * Robolectric tests of app launch and the main screen: SplashActivity routing to MainActivity and
 * the guide, the "times" launch counter, returning from the background, handling of denied
 * permissions, the store prompt, exiting with back and switching bottom tabs. The static helpers
 * serve the other startup tests too: idle advances the main looper clock, launch runs the splash
 * and returns its Intents in start order, click idles after a click, and tab returns the fragment
 * in fl_content.
 */
package com.example.a14409.countdownday.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CalendarView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.SplashActivity;
import com.example.a14409.countdownday.ui.activity.start.StartActivity;
import com.example.a14409.countdownday.ui.fragment.MainFragment;
import com.example.a14409.countdownday.ui.fragment.SquareFragment;
import com.example.a14409.countdownday.ui.fragment.TimingFragment;
import com.example.a14409.countdownday.ui.fragment.WebFragment;
import com.example.a14409.countdownday.ui.service.LockService;
import com.example.a14409.countdownday.utils.DateUtil;
import com.example.a14409.countdownday.utils.SPUtil;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    final Application app = RuntimeEnvironment.getApplication();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<Intent> launch(boolean taskRoot) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The empty loop discards Intents recorded during setup, so only those started after the
        // one-second delay are collected.
        shadowOf(splash).setIsTaskRoot(taskRoot);
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        assertFalse(splash.isFinishing());
        idle(1000);
        assertTrue(splash.isFinishing());
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity yields the most recent Intent first, so inserting each at index 0
        // restores start order. On a first run this puts MainActivity at 0 and StartActivity at 1.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static Fragment tab(AppCompatActivity activity, int id) {
        click(activity, id);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void launcherOpensMainWithGuideOnFirstLaunchOnly() {
        List<Intent> started = launch(true);
        assertEquals(2, started.size());
        assertEquals(StartActivity.class.getName(), name(started.get(1)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started.get(0)).setup().get();
        // "times" defaults to 1 and the first MainActivity raises it to 2; the next launch gives
        // 3.
        assertEquals(2, SPUtil.get(app, "times", 1));
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStartedService()));

        started = launch(true);
        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), name(started.get(0)));
        main();
        assertEquals(3, SPUtil.get(app, "times", 1));
        // A widget tap over the running app only shows the splash.
        assertTrue(launch(false).isEmpty());
    }

    @Test
    public void returnFromBackgroundShowsSplash() throws Exception {
        // With "is_open_ad" on, the process is reported cached and then foreground. The poller
        // runs on a real thread, so real sleeps are needed before the looper is idled.
        SPUtil.put(app, "is_open_ad", true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        Thread.sleep(300);
        process.importance = IMPORTANCE_FOREGROUND;
        Thread.sleep(1500);
        idle(100);
        assertEquals(SplashActivity.class.getName(), name(shadowOf(main).getNextStartedActivity()));
        // the poller ends with the activity
        Thread poller = Thread.getAllStackTraces().entrySet().stream().filter(e -> Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().endsWith("MainActivity$AppStatus"))).findFirst().get().getKey();
        ctl.pause().stop().destroy();
        poller.join(3000);
        assertFalse(poller.isAlive());
    }

    @Test
    public void permanentDenialOpensAppSettingsDialog() {
        // The "privacy_agreed" flag is set first; the permission request and rationale checks that
        // follow depend on it.
        app.getSharedPreferences("baselibrary", 0).edit().putBoolean("privacy_agreed", true).commit();
        MainActivity main = main();
        String[] perms = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] denied = {-1, -1, -1, -1};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String perm : perms) {
            pm.setShouldShowRequestPermissionRationale(perm, true);
        }
        // With every denied permission still showing a rationale, no settings dialog appears.
        main.onRequestPermissionsResult(100, perms, denied);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once one permission stops showing a rationale, the dialog appears, and its positive
        // button opens this app's details settings.
        pm.setShouldShowRequestPermissionRationale(perms[1], false);
        main.onRequestPermissionsResult(100, perms, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(perms);
        // After all permissions are granted, a new MainActivity requests none.
        assertNull(shadowOf(main()).getLastRequestedPermission());
    }

    @Test
    public void everyThirdLaunchAMonthAfterInstallOpensMarket() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Registering a resolver for the market Intent lets the app find a handler for it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "market";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
        long day = 86400000L;
        // Installed 40 days ago: launch 3 opens the market and launch 4 does not. Installed 20
        // days ago: launch 6 does not.
        installed(System.currentTimeMillis() - 40 * day);
        assertEquals(market.getData(), launchAt(3));
        assertNull(launchAt(4));
        installed(System.currentTimeMillis() - 20 * day);
        assertNull(launchAt(6));

        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // The one-month boundary is a calendar month: a minute beyond it counts and an hour short
        // of it does not.
        installed(month.getTimeInMillis() - 60000);
        assertTrue(DateUtil.isOnOneMonth(app));
        installed(month.getTimeInMillis() + 3600000);
        assertFalse(DateUtil.isOnOneMonth(app));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), DateUtil.getDay());
    }

    private void installed(long at) {
        // Overwrites firstInstallTime in the package info the app reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = at;
    }

    private Uri launchAt(int times) {
        SPUtil.put(app, "times", times);
        MainActivity main = main();
        // Returns the data of the first ACTION_VIEW Intent the new MainActivity started, or null
        // if it started none.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getData();
            }
        }
        return null;
    }

    @Test
    public void backOnceToastsTwiceWithinASecondMovesToBack() throws Exception {
        Activity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        int toasts = ShadowToast.shownToastCount();
        // The first back press toasts "再按一次退出应用". After a real 1.1 s pause, the second press only
        // toasts again. The third, right after, moves the task back without finishing.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        main.dispatchKeyEvent(back);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.dispatchKeyEvent(back);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsSwapFragmentsCalendarShowsMonthNewsLoadsSetting() {
        MainActivity main = main();
        // Each bottom radio button swaps the fragment in fl_content.
        assertTrue(tab(main, R.id.rb_time) instanceof TimingFragment);
        Fragment calendar = tab(main, R.id.rb_calender);
        assertTrue(calendar instanceof CalendarFragment);
        // The calendar view opens on today by Robolectric's clock.
        long date = ((CalendarView) calendar.getView().findViewById(R.id.calendar_view)).getDate();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date(ShadowSystem.currentTimeMillis())), day.format(new Date(date)));
        Fragment news = tab(main, R.id.rb_news);
        assertTrue(news instanceof WebFragment);
        // The news tab loads R.string.news_url, and clicking it again keeps the same fragment
        // instance.
        assertEquals(app.getString(R.string.news_url), shadowOf((WebView) news.getView()).getLastLoadedUrl());
        assertSame(news, tab(main, R.id.rb_news));
        assertTrue(tab(main, R.id.rb_square) instanceof SquareFragment);
        assertTrue(tab(main, R.id.rb_count) instanceof MainFragment);
    }
}
