/*
 * Shows the live lock-screen countdown for the event whose id is saved under "screen_id", and
 * reuses the parent's layout, clock and one-second countdown refresh. It replaces the parent's
 * intent-based loadTime with a database lookup of that record, whose headline, date and background
 * fill the screen. It also turns the horizontal scroll into a working swipe: releasing far enough
 * left finishes the activity, and a short drag snaps back. Tapping the icon opens MainActivity
 * instead, and the activity closes itself when no record is found.
 */
package com.example.a14409.countdownday.ui.activity.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.MyApplication;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.umeng.analytics.MobclickAgent;

import time.DataFormatUtils;

public class ScreenActivity extends SetScreenActivity {

    CompileData compile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate so it is already set when the content view is
        // created, letting the window extend past the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        rl_head.setVisibility(View.GONE);
        // This replaces the click listener the binding attached, so the icon opens the main screen
        // rather than reaching onClick.
        screen_icon.setOnClickListener((v) -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            MobclickAgent.onEvent(MyApplication.getAppContext(),"users_screen_enter");
        });

    }

    @Override
    protected void loadTime() {

        // Releasing the swipe near the left edge unlocks, otherwise it snaps back
        screen_scroll.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The resting position is 300dp, so unlocking needs a drag of more than 200dp
                // toward zero; releasing at 80dp unlocks, while releasing at 150dp snaps back to
                // 300dp.
                if (screen_scroll.getScrollX() < SizeUtils.dp2px(100)) {
                    closeScreen();
                } else {
                    screen_scroll.post(() -> screen_scroll.smoothScrollTo(SizeUtils.dp2px(300), 0));
                }

            }
            // Returning false leaves the event to the scroll view, so dragging still scrolls.
            return false;
        });
        // -1 is the value used when no event has been saved.
        long idx = SPStaticUtils.getLong("screen_id", -1);
        compile = new SQLCreate(this, "Compile").queryData(idx);
        if (compile == null) {
            finish();
            // The return stops the null record from being read below.
            return;
        }
        screen_msg_1_1.setText(compile.headline);
        // nowTime becomes the countdown target that showData measures against.
        nowTime = DataFormatUtils.parseDateStrToDate(compile.date).getTime();
        setBgView(compile.bg_path);
    }

    private void closeScreen() {
        finish();
        overridePendingTransition(0, R.anim.screen_ac_exit);
        MobclickAgent.onEvent(MyApplication.getAppContext(),"screen_sli_unlock");
    }
}
