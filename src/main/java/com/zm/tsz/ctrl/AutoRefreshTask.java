/*
 * Refreshes a pull-to-refresh header's last-update text once a second while running, by posting
 * itself again to the header.
 */
package com.zm.tsz.ctrl;

import android.text.TextUtils;

class AutoRefreshTask implements Runnable {
    private boolean running;
    final PtrClassicCustomHeader header;

    AutoRefreshTask(PtrClassicCustomHeader ptrClassicCustomHeader) {
        this.header = ptrClassicCustomHeader;
        this.running = false;
    }

    /**
     * Starts only when the header has a lastUpdateTimeKey. The first update runs at once on the
     * calling thread.
     */
    final void start() {
        if (!TextUtils.isEmpty(this.header.lastUpdateTimeKey)) {
            this.running = true;
            run();
        }
    }

    final void stop() {
        this.running = false;
        // Removing queued runs as well as clearing the flag means no update already waiting on the
        // header still fires.
        this.header.removeCallbacks(this);
    }

    public void run() {
        this.header.updateLastUpdateTime();
        if (this.running) {
            this.header.postDelayed(this, 1000);
        }
    }
}
