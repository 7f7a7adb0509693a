/*
 * Preview and confirm screen for placing a countdown on the lock screen, and the base class for
 * ScreenActivity. BaseActivity hooks drive it. loadViewLayout widens the scroll content, and
 * bindViews makes "cancelled" the default result. processLogic has loadTime set nowTime, the title
 * and the background from the intent before it writes the date lines. setListener starts a
 * one-second RxJava tick that redraws the clock and the remaining or elapsed time, and onDestroy
 * stops it. The header buttons in onClick decide whether the caller gets RESULT_OK, asking before
 * replacing an event already saved under "screen_id".
 */
package com.example.a14409.countdownday.ui.activity.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.base.BaseActivity;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.utils.PermissionPageUtils;
import com.example.a14409.countdownday.widght.YNDialog;
import com.umeng.analytics.MobclickAgent;

import butterknife.BindView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import time.DataFormatUtils;

public class SetScreenActivity extends BaseActivity {

    @BindView(R.id.screen_now_time)
    TextView screen_now_time;

    @BindView(R.id.screen_now_date)
    TextView screen_now_date;

    @BindView(R.id.screen_msg_1_1)
    TextView screen_msg_1_1;

    @BindView(R.id.screen_msg_2)
    TextView screen_msg_2;

    @BindView(R.id.screen_msg_3)
    TextView screen_msg_3;

    @BindView(R.id.screen_msg_4)
    TextView screen_msg_4;

    @BindView(R.id.rl_head)
    View rl_head;

    @BindView(R.id.screen_icon)
    View screen_icon;

    @BindView(R.id.screen_scroll)
    HorizontalScrollView screen_scroll;

    /**
     * Holds the one-second tick, so onDestroy can stop it.
     */
    Disposable subscribe;

    /**
     * Holds the countdown target in milliseconds. It defaults to the creation time, so without a
     * "date" extra the countdown starts near zero.
     */
    protected long nowTime = System.currentTimeMillis();

    private String mName = "";

    @Override
    protected void loadViewLayout() {
        // Making the spacer as wide as the screen keeps the scroll content wider than the
        // viewport, so the 300dp offset set in onResume has room.
        findViewById(R.id.screen_space).getLayoutParams().width = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void bindViews() {
        // Leaves the result as cancelled. Only the head_sub confirm paths in onClick change it to
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }


    protected void setBgView(String bg_path) {
        View view = findViewById(R.id.screen_space);
        // A SimpleTarget is used so the drawable becomes the view's background rather than image
        // content. If loading fails, the home_bg error drawable is passed to onLoadFailed and used
        // instead.
        Glide.with(view).load(bg_path).apply(new RequestOptions().error(R.mipmap.home_bg))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ViewCompat.setBackground(view, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ViewCompat.setBackground(view, errorDrawable);
                    }
                });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This must run first, because the line below formats nowTime, which loadTime may
        // overwrite.
        loadTime();
        screen_now_date.setText(DataFormatUtils.format(new Date(), "yyyy-MM-dd E"));
        screen_msg_2.setText(DataFormatUtils.format(new Date(nowTime), "yyyy-MM-dd E"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting delays the scroll until after layout, when the content has its width; scrolling
        // earlier would have nothing to move.
        screen_scroll.post(() -> screen_scroll.scrollTo(SizeUtils.dp2px(300), 0));
    }

    protected void loadTime() {
        Intent intent = getIntent();
        if (intent.hasExtra("date")) {
            nowTime = intent.getLongExtra("date", System.currentTimeMillis());
            mName = intent.getStringExtra("name");
            setBgView(intent.getStringExtra("bg_image"));
        }
        // Scrolling is blocked in the preview
        screen_scroll.setOnTouchListener((view, motionEvent) -> true);
        screen_msg_1_1.setText(mName);
        PermissionPageUtils permissionPage = new PermissionPageUtils(SetScreenActivity.this);
        // The dialog only appears on API 23 and above when the overlay check fails. Accepting
        // opens the permission request; declining does nothing.
        if (!permissionPage.checkFloatViewPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new YNDialog(this, "没有浮窗权限，或者在其他应用上显示，锁屏设置有概率会失败", new YNDialog.OnClick() {
                @Override
                public void onY() {
                    permissionPage.reqFloatViewPermission();
                }

                @Override
                public void onN() {

                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a teardown before setListener assigned the subscription.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected void setListener() {
        // The interval emits off the main thread, so observeOn moves each tick to it before the
        // views are touched. The first tick comes after one second, which is why showData is also
        // called directly.
        subscribe = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showData());
        showData();
    }

    private void showData() {
        screen_now_time.setText(DataFormatUtils.format(new Date(), "HH:mm"));
        // A negative difference means the target is still in the future and selects the first
        // label; zero or positive selects the "passed" label.
        long cha = new Date().getTime() - nowTime;
        if (cha < 0) {
            screen_msg_3.setText("还有");
        } else {
            screen_msg_3.setText("已过去");
        }
        // The remaining milliseconds are split into days, hours, minutes and seconds, and any unit
        // that is zero is left out. For example, 90061000 ms gives "1天01小时01分01秒". Under one
        // second the text is empty.
        cha = Math.abs(cha);
        StringBuffer sb = new StringBuffer();
        long d = cha / (1000 * 60 * 60 * 24);
        if (d > 0) {
            sb.append(String.format("%d天", d));
        }
        long hours = (cha % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        if (hours > 0) {
            sb.append(String.format("%02d小时", hours));
        }
        long minutes = (cha % (1000 * 60 * 60)) / (1000 * 60);
        if (minutes > 0) {
            sb.append(String.format("%02d分", minutes));
        }
        // Taking the hour remainder and then the minute remainder is the same as taking the minute
        // remainder, which leaves only whole seconds.
        long second = ((cha % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        if (second > 0) {
            sb.append(String.format("%02d秒", second));
        }
        screen_msg_4.setText(sb.toString());
    }

    /**
     * The binding also sends screen_icon clicks here, where they fall to the default case and do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_clean:
                MobclickAgent.onEvent(MyApplication.getAppContext(),"days_lock_cancel");
                finish();
                break;
            case R.id.head_sub:
                if (hasScreenHistory()) {
                    new YNDialog(this, "当前已有设置的锁屏展示倒计时，是否要对其进行替换？", new YNDialog.OnClick() {
                        @Override
                        public void onY() {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onN() {
                            // Declining closes the screen with the cancelled result set in
                            // bindViews.
                            finish();
                        }
                    }).show();
                } else {
                    setResult(RESULT_OK);
                    finish();
                    MobclickAgent.onEvent(MyApplication.getAppContext(),"days_lock_complete");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static so other screens can check for a saved lock-screen event without an instance; -1 is
     * the "nothing saved" value.
     */
    public static boolean hasScreenHistory() {
        long idx = SPStaticUtils.getLong("screen_id", -1);
        return idx != -1;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_screen;
    }

    @Override
    protected Activity getContext() {
        return this;
    }
}
