// Stand-in for the WeChat SDK's pay response.
package com.c.a.b.f;

public class b extends com.c.a.b.d.b {
    @Override
    public int a() {
        return 5;
    }
}
