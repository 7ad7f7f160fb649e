/*
 * Checks the shared countdown: it reports once a second, stops while paused, goes on from where it
 * stopped, and stays silent for an unregistered key.
 */
package com.zm.tsz.ctrl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsCountdownTest {
    @Test
    public void pauseStopsTheTicksAndResumeGoesOn() {
        final List<Long> ticks = new ArrayList<>();
        SmsCountdown countdown = SmsCountdown.getInstance(RuntimeEnvironment.getApplication());
        countdown.registerDataChange(1, new CountdownListener() {
            public void timeMinus(long millis) { ticks.add(millis); }
        });
        countdown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ticks.size());
        countdown.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ticks.size());
        countdown.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The third tick reads 57000, the value after 59000 and 58000, so the five paused seconds
        // did not count.
        assertEquals(Long.valueOf(57000), ticks.get(2));
        countdown.unreigsterDataChange(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, ticks.size());
    }
}
