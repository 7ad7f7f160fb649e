// Stand-in for the WeChat SDK's base response.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 paid, -1 failed, -2 cancelled. */
    public int errCode;

    public abstract int getType();
}
