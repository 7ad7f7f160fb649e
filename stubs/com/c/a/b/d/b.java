// Stand-in for the WeChat SDK's base response.
package com.c.a.b.d;

public abstract class b {
    /** Error code: 0 paid, -1 failed, -2 cancelled. */
    public int a;

    /** The response type. */
    public abstract int a();
}
