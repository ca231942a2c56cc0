/*
 * Runs the app's real start path under Robolectric and checks the splash footer timing on
 * HomeActivity. The launcher activity is found through the package manager from the manifest
 * rather than named, then cast to HomeActivity. Its footer must be visible right after setup and
 * invisible once three seconds of main-looper time have passed. The screenshot branch runs only
 * when the app.start.screenshot property is set, as main does.
 */
package com.zalmera.haircoloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalmera.haircoloring.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would: the manifest's Application class, then the activity that the
 * launcher intent resolves to. Run as a program (the README's start command), it also prints the
 * activity showing after the splash and writes a PNG of its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    public static void main(String[] args) {
        // Set before the run so the test, in the same JVM, sees it and takes the screenshot
        // branch.
        System.setProperty("app.start.screenshot", "target/start.png");
        Result result = JUnitCore.runClasses(AppStartTest.class);
        // Failures go to stderr with their full stack traces.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 1 on any failure, so a shell or script can tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launcherStartsHomeAndHidesSplashAfterThreeSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppController);
        // Null when the manifest declares no launcher activity, which the next check catches.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // Loaded by name so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume and makes the activity visible, so the layout is
        // inflated and bound.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Throws ClassCastException if the launcher is any other activity.
        HomeActivity home = (HomeActivity) activity;
        assertNotNull(home.binding);
        assertEquals(View.VISIBLE, home.binding.footerLayout.getVisibility());

        // The main looper is paused under Robolectric. Advancing its clock by 3 s runs every post
        // due by then, including the one that hides the footer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, home.binding.footerLayout.getVisibility());

        String screenshot = System.getProperty("app.start.screenshot");
        if (screenshot != null) {
            System.out.println("Showing: " + activity.getClass().getName());
            View screen = activity.getWindow().getDecorView();
            // The decor view's size comes from Robolectric's simulated display.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws and the test
            // fails.
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + screenshot);
        }
    }
}
