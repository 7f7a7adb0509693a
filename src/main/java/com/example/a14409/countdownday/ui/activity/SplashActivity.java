/*
 * Waits a fixed delay on the main thread, then decides from the task position and a saved launch
 * counter which screens to start before closing itself.
 */
package com.example.a14409.countdownday.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.activity.start.StartActivity;
import com.example.a14409.countdownday.utils.SPUtil;

/**
 * Launcher: shows the splash for a second, then opens the app (and the guide on the first launch)
 * when started fresh, or only closes when opened over a running task.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler made here posts to this thread's looper, so the block runs on the UI thread
        // 1000 ms later.
        new Handler().postDelayed(() -> {
            // False when the activity was started on top of an existing task; then it only closes
            // and uncovers that task.
            if (isTaskRoot()) {
                Intent main = new Intent(this, MainActivity.class);
                // MainActivity raises "times" on create, so it is 1 only before the first launch.
                if ((int) SPUtil.get(this, "times", 1) == 1) {
                    // Started in array order, so the guide sits on top and going back from it
                    // lands on MainActivity.
                    startActivities(new Intent[]{main, new Intent(this, StartActivity.class)});
                } else {
                    startActivity(main);
                }
            }
            // Runs in both branches, so the splash never stays in the back stack.
            finish();
        }, 1000);
    }
}
