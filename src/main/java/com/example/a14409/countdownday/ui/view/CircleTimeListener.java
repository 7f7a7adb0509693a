/*
 * Measures elapsed time as a stopwatch. elapsed holds the time of finished runs and startAt marks
 * the start of the current run; Cup adds the two together while run is true. The tick Runnable
 * writes Cup into the TextView and reposts itself every 30 ms on the main looper, so only
 * removeCallbacks in Pause, Stop or recycle ends the updates.
 */
package com.example.a14409.countdownday.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * A stopwatch that shows its time in a TextView as "mm:ss.cc".
 */
public class CircleTimeListener {
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This holds the milliseconds of earlier runs, summed at each Pause and reset to zero by Stop.
     */
    private long elapsed;
    /**
     * The value comes from elapsedRealtime, so changes to the wall clock don't affect the measured
     * time.
     */
    private long startAt;
    private boolean run;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(Cup());
            // The Runnable reposts itself, so one post starts an endless chain of ticks.
            handler.postDelayed(this, 30);
        }
    };

    public CircleTimeListener(TextView textView) {
        this.textView = textView;
    }

    /** Starts the watch; on a running one it only shows its time in the view again. */
    public void Start() {
        if (!run) {
            startAt = SystemClock.elapsedRealtime();
            run = true;
        }
        // Removing any pending tick first stops two chains from running side by side and updating
        // twice as often.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void Pause() {
        // This folds the current run into elapsed before run goes false, so Cup then shows a fixed
        // total.
        elapsed += SystemClock.elapsedRealtime() - startAt;
        run = false;
        handler.removeCallbacks(tick);
        textView.setText(Cup());
    }

    public void Stop() {
        run = false;
        elapsed = 0;
        handler.removeCallbacks(tick);
        textView.setText(Cup());
    }

    /** The current time text. */
    public String Cup() {
        long ms = run ? elapsed + SystemClock.elapsedRealtime() - startAt : elapsed;
        // Worked example: 83456 ms gives 83456/60000 = 1 minute, 83 % 60 = 23 seconds and 8345 %
        // 100 = 45 hundredths, shown as "01:23.45". Minutes are not capped, so 100 minutes shows
        // as "100".
        return String.format(Locale.US, "%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
    }

    public boolean isRun() {
        return run;
    }

    /** Stops updating the view; a running watch goes on counting, and Start shows it again. */
    public void recycle() {
        handler.removeCallbacks(tick);
    }
}
