/*
 * Drives MainActivity's stopwatch tab and its CircleTimeListener under Robolectric. The tests read
 * the shown time, which buttons are visible and the lap list, each time after taps and stretches
 * of idle time. Tab switching, taps, idling and reading the list come from the StartupTest and
 * GuideTest helpers. Times are matched by prefix or pattern wherever the later digits can vary.
 */
package com.example.a14409.countdownday.startup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.view.CircleTimeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.example.a14409.countdownday.startup.GuideTest.texts;
import static com.example.a14409.countdownday.startup.StartupTest.click;
import static com.example.a14409.countdownday.startup.StartupTest.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TimingTest {

    /**
     * Packs the visibility of the init, start, pause and lap buttons into four 0/1 characters in
     * that order. For example, "1011" means start is hidden and the other three show.
     */
    private static String buttons(MainActivity main) {
        String shown = "";
        for (int id : new int[]{R.id.btn_init, R.id.btn_start, R.id.btn_pause, R.id.btn_cup}) {
            shown += main.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void stopwatchTabRunsPausesLapsAndResets() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        StartupTest.tab(main, R.id.rb_time);
        TextView time = main.findViewById(R.id.timing_text);
        RecyclerView laps = main.findViewById(R.id.rc_time);
        assertEquals("1100", buttons(main));
        click(main, R.id.btn_start);
        assertEquals("1011", buttons(main));
        idle(1500);
        assertTrue(time.getText().toString().startsWith("00:01."));
        click(main, R.id.btn_cup);
        idle(1000);
        click(main, R.id.btn_cup);
        // Each lap holds the total elapsed time at the tap, first 1.5 s and then 1.5 + 1.0 = 2.5
        // s.
        assertTrue(texts(laps).matches("1\\|00:01\\.5\\d\\|2\\|00:02\\.5\\d\\|"));
        click(main, R.id.btn_pause);
        assertEquals("1100", buttons(main));
        String held = time.getText().toString();
        idle(2000);
        click(main, R.id.btn_cup);
        // Tapping lap while paused changes neither the display nor the lap count.
        assertEquals(held, time.getText().toString());
        assertEquals(2, laps.getAdapter().getItemCount());
        click(main, R.id.btn_start);
        idle(600);
        screen.pause();
        idle(2000);
        // While the activity is paused the text stays at 2.5 + 0.6 = 3.1 s. After resume it reads
        // 3.1 + 2.0 + 0.1 = 5.2 s, so counting went on unseen.
        assertTrue(time.getText().toString().startsWith("00:03.1"));
        screen.resume();
        idle(100);
        assertTrue(time.getText().toString().startsWith("00:05.2"));
        click(main, R.id.btn_cup);
        assertEquals(3, laps.getAdapter().getItemCount());
        click(main, R.id.btn_pause);
        held = time.getText().toString();
        idle(1000);
        assertEquals(held, time.getText().toString());
        click(main, R.id.btn_init);
        assertEquals("00:00.00", time.getText().toString());
        assertEquals("", texts(laps));
        assertEquals("1100", buttons(main));
    }

    @Test
    public void circleTimeListenerTextAndLaps() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        CircleTimeListener watch = new CircleTimeListener(view);
        assertEquals("00:00.00", watch.Cup());
        watch.Start();
        idle(61234);
        assertTrue(watch.isRun());
        // 61234 ms shows as minutes:seconds.hundredths, 01:01.23, with the last millisecond digit
        // dropped.
        assertEquals("01:01.23", watch.Cup());
        idle(3000);
        watch.Pause();
        assertEquals("01:04.23", view.getText().toString());
        idle(5000);
        assertEquals("01:04.23", watch.Cup());
        watch.Start();
        idle(10000);
        // Restarting after the pause adds only the 10 s run since then: 64.23 + 10 = 74.23 s.
        assertEquals("01:14.23", watch.Cup());
        String shown = view.getText().toString();
        watch.recycle();
        idle(1000);
        // After recycle the watch still reports running but stops writing to the view. A new Start
        // then shows the full elapsed time, 74.23 + 1 = 75.23 s.
        assertTrue(watch.isRun());
        assertEquals(shown, view.getText().toString());
        watch.Start();
        idle(0);
        assertEquals("01:15.23", view.getText().toString());
        watch.Stop();
        assertEquals("00:00.00", view.getText().toString());
    }
}
