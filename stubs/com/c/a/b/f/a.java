// Stand-in for the WeChat SDK's pay request.
package com.c.a.b.f;

public class a extends com.c.a.b.d.a {
    /** appId, partnerId, prepayId, nonceStr, timeStamp, package, sign. */
    public String c, d, e, f, g, h, i;

    @Override
    public int a() {
        return 5;
    }
}
