/*
 * One shared countdown for all screens: start resets it to 60 seconds, and every second run lowers
 * it and tells each registered listener on the main thread. Removing the last listener pauses it,
 * and resume picks up from the time left.
 */
package com.zm.tsz.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/** The 60 s resend countdown: ticks each second to the listeners registered under their keys. */
public class SmsCountdown implements Runnable {
    private static SmsCountdown instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<CountdownListener> listeners = new SparseArray<>();
    private long millisLeft;
    private boolean running;

    public static SmsCountdown getInstance(Context context) {
        if (instance == null) {
            instance = new SmsCountdown();
        }
        return instance;
    }

    public void registerDataChange(int key, CountdownListener listener) {
        listeners.put(key, listener);
    }

    public void unreigsterDataChange(int key) {
        listeners.remove(key);
        if (listeners.size() == 0) {
            pause();
        }
    }

    public void start() {
        millisLeft = 60000;
        // pause clears any pending tick, so a restart does not run two chains of ticks.
        pause();
        resume();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    public void resume() {
        if (!running && millisLeft > 0) {
            running = true;
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        millisLeft -= 1000;
        // Cleared before resume so that it can post the next tick. Ticks report 59000, 58000, and
        // so on down to 0, 60 calls in all, and none follows 0.
        running = false;
        if (millisLeft > 0) {
            resume();
        }
        // A copy, so listeners may register or unregister inside timeMinus.
        SparseArray<CountdownListener> current = listeners.clone();
        for (int i = 0; i < current.size(); i++) {
            current.valueAt(i).timeMinus(millisLeft);
        }
    }
}
