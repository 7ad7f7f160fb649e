/*
 * Callback for one countdown tick, given the milliseconds still left.
 */
package com.zm.tsz.ctrl;

public interface CountdownListener {
    void timeMinus(long millisUntilFinished);
}
