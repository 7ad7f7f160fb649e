/*
 * Receives the result of an AdApi request: onFailed on transport or parse failure, where e may be
 * null, or onResult with the raw reply.
 */
package com.zm.tsz.ctrl;

public interface ResultCallback {

    public void onFailed(Exception e);

    void onResult(String result);

}
