/*
 * Callback that screens pass to LoadingHelper; every implementation shown finishes its screen.
 */
package com.zm.tsz.ctrl;

public interface ActivityCallback {
    void onClose();
}
