// Stand-in for the HTTP client's name/value request parameter.
package com.a.a.c;

public class t {
    public final String name;
    public final String value;

    public t(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
