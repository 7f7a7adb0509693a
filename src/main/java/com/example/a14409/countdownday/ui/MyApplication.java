/*
 * Sets up the app once each time a process starts. It registers analytics, push, crash reporting,
 * ads, the HTTP client, skin loading, the UI library and the local database. The ad SDK
 * registration runs only in the main process, which is found by comparing the package name with
 * the current process name read from ActivityManager; the other setup runs in every process.
 * mAppContext exposes the instance statically to code that has no Context of its own.
 */
package com.example.a14409.countdownday.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.LayoutInflater;

import com.aixi.buglyconfig.SmBuglyConfig;
import com.example.a14409.countdownday.db.DBRepository;
import com.example.a14409.countdownday.db.DBUtils;
import com.example.a14409.countdownday.ui.constant.ADConstant;
import com.example.a14409.countdownday.utils.TTAdManagerHolder;
import com.jalbedor.baselibrary.utils.AppUtils;
import com.jalbedor.sdk_3.util.SDKHelper;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.wind.me.xskinloader.SkinInflaterFactory;
import com.wind.me.xskinloader.SkinManager;
import com.xuexiang.xui.XUI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getAppContext returns null before the application is
     * created.
     */
    private static MyApplication mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;
        // getProcessName may return null, and equals(null) is false, so an unknown process name
        // also skips the SDK registration.
        if (AppUtils.getPackageName(this).equals(getProcessName(this))) {
            SDKHelper.newInstance().register(this, ADConstant.APPID, ADConstant.DEEPLINK_ONE, new SDKHelper.SDKHelperListener() {
                @Override
                public void success() {
                    Log.d("SDKHelper", "SDKHelper");
                }
            });
        }
        //初始化相关组件
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        //场景类型设置接口
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //开启日志
        UMConfigure.setLogEnabled(true);
        //选择AES加密
        UMConfigure.setEncryptEnabled(true);
        //捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);
        // The channel read from the analytics config is handed to Bugly before Bugly is
        // initialized.
        createBugly();

        // Push registration is asynchronous; the device token or the error only reaches the log
        // through these callbacks.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("Token", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.d("Token", errCode + errDesc);
            }
        });
        Log.d("Hs", "HsHsHsHsHsHsHsHsHsHsHsHsHsHs");
        // The shared OkHttp client gives up after 10 s when connecting or reading, and logs every
        // request through LoggerInterceptor.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build());
        TTAdManagerHolder.init(this);
        SkinManager.get().init(this);
        // The skin inflater factory goes on the application-level LayoutInflater so that views
        // inflated afterwards can be re-skinned.
        SkinInflaterFactory.setFactory(LayoutInflater.from(this));
        XUI.init(this);
        XUI.debug(false);
        // The database has to be initialized before the thread below writes the default share
        // records into it.
        DBRepository.initDatabase(this);
        // Inserting defaults on a worker thread keeps database work off the main thread during
        // startup.
        new Thread(() -> DBUtils.insertDefaultShareInfos()).start();
    }

    private void createBugly() {
        Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this)); //设置渠道
        SmBuglyConfig.config(this, "YOUR_BUGLY_APP_ID"); //初始化bugly
    }

    public static MyApplication getAppContext() {
        return mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files in attachBaseContext, which runs before onCreate, so
        // classes stored there are loadable by the time onCreate executes.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKHelper.newInstance().unRegister();
    }

    /**
     * Scans the running processes for the one whose pid equals this process's pid and returns its
     * name. Returns null when the system gives no list or nothing matches.
     */
    private String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }
}
