// Stand-in for Ion's name/value pair, here a request header.
package com.koushikdutta.async.http;

public class BasicNameValuePair {
    public final String name;
    public final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
