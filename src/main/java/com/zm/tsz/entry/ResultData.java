package com.zm.tsz.entry;

/** A backend reply: code (0 ok), msg and its data. */
public class ResultData<T> {
    int code;
    String msg;
    T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * This is null when the reply has no data field, so check getCode before using it.
     */
    public T getData() {
        return data;
    }
}
