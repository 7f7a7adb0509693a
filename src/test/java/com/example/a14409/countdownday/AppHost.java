/*
 * Runs one Robolectric launch from a plain main method. The splash activity is set up, the looper
 * is advanced, and each activity it started is built in turn. The last screen's visible texts are
 * then printed and its view tree is drawn into a PNG.
 */
package com.example.a14409.countdownday;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a14409.countdownday.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Robolectric starts MyApplication and the launcher, follows the
 * activities it opens, prints the texts of the resulting screen and writes it to target/app.png.
 * Run: mvn -B -q test-compile exec:exec@app
 */
public class AppHost {

    /**
     * Running the JUnit class from main lets exec start it; the exit status is 0 only when it
     * passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make draw produce real pixels, and xhdpi turns the 360x640 dp screen into
     * 720x1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("started " + top.getClass().getSimpleName());
            // Moves the looper clock 3 s ahead, so messages posted with delays of up to 3 s run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            List<Intent> started = new ArrayList<>();
            // The shadow hands back the most recent start first, so inserting at 0 restores start
            // order. Only activities started by the splash screen are followed.
            for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // Built with the recorded intent so its extras reach the new activity; top ends as
                // the last one started.
                top = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("started " + cls.getSimpleName());
                // Runs what is already due without advancing the clock.
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            View root = top.getWindow().getDecorView();
            System.out.println("screen " + top.getClass().getSimpleName() + " shows:");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png.getAbsolutePath());
        }
    }

    /**
     * A depth-first walk that skips empty texts and skips invisible or gone views together with
     * all their children.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
