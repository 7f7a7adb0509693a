/*
 * Runs the app's main screen. onCreate installs the skin factory, reads the ad flag, configures
 * ads and bumps a launch counter. It then builds the tab UI, requests permissions, shows the
 * privacy dialog, starts the lock service and, on a fresh install, inserts a default countdown. A
 * radio group swaps one new fragment into fl_content per tab. When the ad flag is on, a background
 * thread checks each second whether the process is in the foreground; on the first foreground
 * check after a background one, it posts to the handler, which opens SplashActivity. The back key
 * moves the task behind others only on a second press within one second.
 */
package com.example.a14409.countdownday.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.constant.ADConstant;
import com.example.a14409.countdownday.ui.fragment.MainFragment;
import com.example.a14409.countdownday.ui.fragment.SquareFragment;
import com.example.a14409.countdownday.ui.fragment.TimingFragment;
import com.example.a14409.countdownday.ui.fragment.WebFragment;
import com.example.a14409.countdownday.ui.service.LockService;
import com.example.a14409.countdownday.utils.AppMarketUtil;
import com.example.a14409.countdownday.utils.DateUtil;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk.AdView;
import com.jalbedor.sdk.SplashADInfo;
import com.jalbedor.sdk_3.Hs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wind.me.xskinloader.SkinInflaterFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{

    private long mExitTime;
    private String packageName;
    private ActivityManager activityManager;
    private boolean isAppFrondesk;
    private volatile boolean stop;
    boolean isStartSplash;
    private LinearLayout llBook;
    private Boolean isOpen;
    private AdView mAdView;
    private SplashADInfo splashAD;
    private RadioGroup radioGroupMain;
    private RadioButton radioButtonNews;
    private View maskView;
   String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,  Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, so the factory is in place before
        // any view of this activity is inflated.
        SkinInflaterFactory.setFactory(MainActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read before initAD and initView because both branch on it. The stored default is false.
        isOpen = (Boolean) SPUtil.get(this,"is_open_ad",false);
        PushAgent.getInstance(this).onAppStart();
        initAD();
        initTime();
        initView();
        initPermission();
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRight() {

            }
            },(String) SPUtil.get(this,"privacy_agreement",getString(R.string.privacy_agreement_url)),(String) SPUtil.get(this,"user_agreement",getString(R.string.user_agreement_url)));

        startLockService();
        initCount();
    }

    private void startLockService(){
        ContextCompat.startForegroundService(MyApplication.getAppContext(), new Intent(MyApplication.getAppContext(), LockService.class));
    }

    private void initTime(){
        // The count defaults to 1. Launches where it is a multiple of 3 (3, 6, 9…) open the
        // market, but only when DateUtil.isOnOneMonth also holds. The incremented value is what
        // initCount reads later in onCreate: on a fresh install it reads 1, stores 2, and
        // initCount then sees 2 and inserts the default entry. Later launches see 3 or more, so
        // the insert happens once.
        int times = (int) SPUtil.get(this,"times",1);
        if (times%3==0 && DateUtil.isOnOneMonth(this)){
            AppMarketUtil.goThirdApp(this);
        }
        Log.d("times", "进来"+times);
        SPUtil.put(this,"times",times+1);
    }
    private void initAD(){
        if (isOpen){
            Hs.config(this, ADConstant.SCREEN_LOCK, ADConstant.SCREEN_LOCK);
        }
        Ad.configAD(getApplicationContext());
        Ad.initLockerAd(getApplicationContext(), "YOUR_LOCKER_AD_APP_ID", "YOUR_LOCKER_AD_POSITION_ID");
        Ad.prepareSplashAd(this, ADConstant.APPID, ADConstant.START_SCREEN);
    }
    private final int CALL_PHONE_REQUEST_CODE = 10;
    private void initPermission(){

            // All four permissions are requested together under mRequestCode. The answer comes
            // back through onRequestPermissionsResult, which hands it to EasyPermissions, and that
            // in turn calls onPermissionsGranted or onPermissionsDenied.
            if (!EasyPermissions.hasPermissions(this, permissions)) {//是否拥有权限

                // 没有申请过权限，现在去申请
            	/*
            	 *第二个参数是被拒绝后再次申请该权限的解释
            	 *第三个参数是请求码
            	 *第四个参数是要申请的权限
            	 */

                EasyPermissions.requestPermissions(this, "需要操作日历权限，已供应用设置提醒", mRequestCode, permissions);

            }

    }
    private final int mRequestCode = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the EasyPermissions callbacks below would never be called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    private void initView() {

        radioGroupMain = findViewById(R.id.rg_main);
        radioButtonNews = findViewById(R.id.rb_news);
        maskView = findViewById(R.id.mask);

        radioGroupMain.setOnCheckedChangeListener(onChangedListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MainFragment()).commit();

        // Calling the listener directly runs only the rb_count branch. It does not change which
        // button the group shows as checked.
        onChangedListener.onCheckedChanged(radioGroupMain, R.id.rb_count);
        // Dismissing the mask stores show_square_tips as true, so the check below keeps it hidden
        // on later launches.
        maskView.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            SPUtil.put(this,"show_square_tips",true);
            MobclickAgent.onEvent(getBaseContext(), Constents.report_square_guide);
        });
        // The mask stays visible until the user has tapped it once.
        if ( (SPUtil.get(this,"show_square_tips",false)).equals(false))
            maskView.setVisibility(View.VISIBLE);
        else
            maskView.setVisibility(View.GONE);
        // Both values are kept for appOnForeground, which the polling thread calls.
        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        packageName = getPackageName();

        // The foreground poller runs only when the ad flag is on. It keeps going until onDestroy
        // sets stop.
        if (isOpen){
            new Thread(new AppStatus()).start();
        }

    }
    /**
     * Each selection builds a new fragment, so a tab's state is not kept across switches. An id
     * not listed leaves the transaction uncommitted and changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener onChangedListener = (group, checkedId) -> {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_square:
                transaction.replace(R.id.fl_content, new SquareFragment()).commit();
                MobclickAgent.onEvent(getBaseContext(), Constents.report_square_click);
                break;
            case R.id.rb_count:
                transaction.replace(R.id.fl_content, new MainFragment()).commit();
                MobclickAgent.onEvent(getBaseContext(), "days_click");
                break;
            case R.id.rb_calender:
                transaction.replace(R.id.fl_content, CalendarFragment.newInstance()).commit();
                MobclickAgent.onEvent(getBaseContext(), "date_click");
                break;
            case R.id.rb_time:
                transaction.replace(R.id.fl_content, new TimingFragment()).commit();
                MobclickAgent.onEvent(getBaseContext(), "time_click");
                break;


            case R.id.rb_news:
                transaction.replace(R.id.fl_content, new WebFragment()).commit();
                MobclickAgent.onEvent(getBaseContext(), "news_click");
                break;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickQuitBrowser();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses less than 1000 ms apart move the task to the back without finishing the
     * activity. For example, presses at 0 ms and 800 ms move it back. Presses at 0 ms and 1500 ms
     * show the toast again and restart the timer.
     */
    public void doubleClickQuitBrowser() {
        long now = System.currentTimeMillis();
        long elapsed = now - this.mExitTime;
        if(elapsed < 1000L) {
            Log.d("mrs","finish");
            this.moveTaskToBack(true);
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            this.mExitTime = System.currentTimeMillis();
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // The settings dialog opens only when some permission can no longer be requested. Any
        // other denial is left silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            // 已经禁止提示了,引导用户跳转到设置窗口进行手动设置

            new AppSettingsDialog.Builder(this).build().show();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Set once when the activity is constructed and used only in a log line.
     */
    long currentTimes = System.currentTimeMillis();
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns unless a background state has been seen since the last splash. Clearing the flag
     * allows one splash per return to the foreground. The 10 ms message goes to the handler, which
     * was created with the activity and so runs its work on that thread, not on the poller.
     */
    public void showSplash(){
        if (isStartSplash == false){
            return;
        }

        isStartSplash = false;


        Log.d("mrs", "-----------------前台--------------"+currentTimes);

        handler.sendEmptyMessageDelayed(2,10);

    }


    // Polls once per second whether the app is in the foreground; shows the splash on return from background
    private class AppStatus implements Runnable {
        @Override
        public void run() {
            // stop is volatile, so onDestroy's write ends this loop within about one sleep.
            stop = false;
            while(!stop) {
                try {
                    // A background check sets the flag and the next foreground check shows the
                    // splash. For example, the sequence foreground, background, background,
                    // foreground posts the splash once, at the fourth check.
                    if(appOnForeground()) {
                        isAppFrondesk = false;

                        if (isStartSplash)
                            showSplash();
                    } else {
                        isStartSplash = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    TimeUnit.SECONDS.sleep(1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * FOREGROUND. Returns false when the list is null or has no such entry.
     */
    private boolean appOnForeground() {
        List<ActivityManager.RunningAppProcessInfo> procInfos = this.activityManager.getRunningAppProcesses();
        if(procInfos == null) {
            return false;
        } else {

            Iterator<ActivityManager.RunningAppProcessInfo> iterator=procInfos.iterator();

            ActivityManager.RunningAppProcessInfo appProcess;
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

               appProcess = iterator.next();
            } while(!appProcess.processName.equals(this.packageName) || appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

            return true;
        }
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is only logged. Message 2 clears the splash flag again and starts
            // SplashActivity.
            switch(msg.what){
                case 1:
                    Log.d("唤醒A","-----------------唤醒--------------");
                    break;
                case 2:

                    synchronized (this){
                        isStartSplash = false;
                        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                        startActivity(intent);
                    }


                    break;
            }
        }

    };
    /**
     * Reads the counter after initTime has incremented it, so the value 2 means this is the first
     * launch.
     */
    private void initCount(){
        int times = (int) SPUtil.get(this,"times",1);
        Log.d("查询的数据","times="+times);
        if (times == 2){
            insertCount();
        }
    }
    /**
     * Saves a default countdown headed 新年. Its date is January 1 of the year after the current
     * one, formatted as year-01-01. It uses the first background color, stick "0" and an empty
     * background path.
     */
    private void insertCount(){
        SQLCreate sqlCreate = new SQLCreate(this,"Compile");

        CompileData compileData = new CompileData();
        compileData.bgcolor = Constents.BgColor[0];
        compileData.stick = "0";
        compileData.remark = "离今年结束";
        compileData.date = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01";
        compileData.headline = "新年";
        compileData.bg_path = "";
        compileData.createDate = new Date();
        sqlCreate.Insert(compileData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting stop lets the poller leave its loop after the current sleep.
        stop = true;
        Hs.clear(this);
    }
}
