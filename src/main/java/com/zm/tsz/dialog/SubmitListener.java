package com.zm.tsz.dialog;

public abstract interface SubmitListener
{

    public abstract void onSubmitSuccess(String s);
}
