// Stand-in for the WeChat SDK's event handler.
package com.c.a.b.g;

public interface b {
    void onReq(com.c.a.b.d.a req);

    void onResp(com.c.a.b.d.b resp);
}
