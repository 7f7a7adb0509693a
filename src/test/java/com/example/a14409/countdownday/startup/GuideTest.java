/*
 * Robolectric tests of the first-run guide in StartActivity: its identity picker, its list of
 * preset countdowns, and saving the chosen countdowns into the "Compile" table so MainActivity
 * lists them. They reuse StartupTest.launch to get the Intents the splash starts and
 * StartupTest.click, which idles after each click. texts flattens visible text into one string for
 * contains checks, and saved reads stored countdowns back as headline to date.
 */
package com.example.a14409.countdownday.startup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.ui.activity.MainActivity;
import com.example.a14409.countdownday.ui.activity.start.StartActivity;
import com.example.a14409.countdownday.utils.SPUtil;
import com.example.a14409.countdownday.utils.SQLCreate;
import com.example.a14409.countdownday.utils.SqlGain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.example.a14409.countdownday.startup.StartupTest.click;
import static com.example.a14409.countdownday.startup.StartupTest.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GuideTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the tree depth-first and appends the text of each visible TextView followed by '|'.
     * Two visible labels "a" and "b" give "a|b|", and a hidden parent makes its children count as
     * not shown too.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private Map<String, String> saved() {
        Map<String, String> dates = new HashMap<>();
        // Maps each stored countdown's headline to its date; if a headline repeats, the last date
        // read wins.
        for (CompileData data : SqlGain.getSqlGain().OvertimeSqlGain(new SQLCreate(app, "Compile"), "", "")) {
            dates.put(data.headline, data.date);
        }
        return dates;
    }

    private static void tapRow(Activity guide, int position) {
        ((RecyclerView) guide.findViewById(R.id.start3_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    @Test
    public void firstRunGuideAddsChosenCountdownsToTheList() {
        List<Intent> started = StartupTest.launch(true);
        // MainActivity is set up and then paused and stopped, so the guide acts as the foreground
        // screen until main is restarted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started.get(0)).setup().pause().stop();
        StartActivity guide = Robolectric.buildActivity(StartActivity.class, started.get(1)).setup().get();
        assertTrue(shown(guide).contains("欢迎使用倒数日"));
        click(guide, R.id.start_next);
        // Moving to the next identity from the default changes the saved "identity" to 上班族, which
        // decides the preset list shown next.
        click(guide, R.id.state_2_select_next);
        assertEquals("上班族", SPUtil.get(app, "identity", ""));
        click(guide, R.id.start_next);
        assertTrue(shown(guide).contains("2020年七夕|2020年08月25日|79%的用户已添加|+|"));
        // Rows 0 and 3 are tapped once and row 1 twice, so row 1 ends unselected; only the two
        // single-tapped countdowns are expected to be saved.
        tapRow(guide, 0);
        tapRow(guide, 3);
        tapRow(guide, 1);
        tapRow(guide, 1);
        click(guide, R.id.start_next);
        assertTrue(guide.isFinishing());
        Map<String, String> saved = saved();
        assertEquals("2020-08-25", saved.get("2020年七夕"));
        assertEquals("2021-02-12", saved.get("2021年春节"));
        assertFalse(saved.containsKey("2020年国庆节"));
        // Restarting MainActivity makes it load the countdowns again, so the guide's saved choices
        // appear in its list.
        main.restart().start().resume();
        idle(0);
        String list = shown(main.get());
        assertTrue(list, list.contains("2020年七夕") && list.contains("2021年春节"));
    }

    @Test
    public void identityWrapsBackArrowPopsAndFinishingEmptyAsks() {
        StartActivity guide = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(guide, R.id.start_next);
        TextView identity = guide.findViewById(R.id.state_2_select);
        assertEquals("学生", identity.getText().toString());
        // From 学生, both the up arrow and the next arrow lead to 上班族, so the identity choice wraps
        // around in either direction.
        click(guide, R.id.state_2_select_top);
        assertEquals("上班族", SPUtil.get(app, "identity", ""));
        click(guide, R.id.state_2_select_next);
        assertEquals("学生", SPUtil.get(app, "identity", ""));
        click(guide, R.id.start_next);
        assertTrue(shown(guide).contains("2021年高考"));

        // The back arrow on the list page returns to the identity page instead of closing the
        // guide.
        click(guide, R.id.start3_back);
        assertTrue(guide.findViewById(R.id.state_2_select).isShown());
        click(guide, R.id.start_next);
        click(guide, R.id.start_next);
        // Finishing with nothing chosen asks first. The left button only dismisses the dialog, and
        // the right one closes the guide without saving any countdown.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有添加倒计时", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.bt_left).performClick();
        assertFalse(ask.isShowing() || guide.isFinishing());
        click(guide, R.id.start_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(saved().containsKey("2021年高考"));
    }
}
