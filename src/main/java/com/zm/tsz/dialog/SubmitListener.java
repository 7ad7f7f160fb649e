/*
 * Callback that receives the new value after a successful submit.
 */
package com.zm.tsz.dialog;

public interface SubmitListener
{

    void onSubmitSuccess(String s);
}
