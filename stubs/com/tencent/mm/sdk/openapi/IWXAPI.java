// Stand-in for the WeChat SDK's api: no WeChat here, so every pay request ends unpaid (cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class IWXAPI {
    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /** Answers with a cancelled (-2) pay response to WXPayEntryActivity. */
    public boolean sendReq(BaseReq req) {
        // Any request type gets this pay response; the WeChat SDK sends req to the WeChat app.
        context.startActivity(WXAPIFactory.payResponse(context, -2));
        return true;
    }

    /** Hands a response (or, without a code, a request) carried by the intent to the handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(WXAPIFactory.EXTRA_TYPE, 0) != 5) {
            return false;
        }
        if (intent.hasExtra(WXAPIFactory.EXTRA_CODE)) {
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(WXAPIFactory.EXTRA_CODE, -1);
            handler.onResp(resp);
        } else {
            handler.onReq(new PayReq());
        }
        return true;
    }
}
