// Stand-in for the WeChat SDK's base request.
package com.c.a.b.d;

public abstract class a {
    /** The request type. */
    public abstract int a();
}
