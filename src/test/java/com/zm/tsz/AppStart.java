package com.zm.tsz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The README's start command: runs the launcher as a new user would, follows the screens it opens,
// prints the screen reached and writes its PNG. Left out of the test run by the pom.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This follows each screen the launcher chain starts until one starts nothing further.
        // That last screen is the one reported.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = TestSupport.follow(screen);
        }
        // a first drawing lays the screen out, so that its images load; then they arrive
        TestSupport.screenshot(screen, "start");
        // Twenty rounds of 100 ms real sleep plus 100 ms of main-looper time give about 2 s for
        // answers from other threads to be delivered.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The second picture is taken after that wait, so it shows the loaded images.
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + ", picture: " + TestSupport.screenshot(screen, "start").getPath());
    }
}
