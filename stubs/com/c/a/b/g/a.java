// Stand-in for the WeChat SDK's api: no WeChat here, so every pay request ends unpaid (cancelled).
package com.c.a.b.g;

import android.content.Context;
import android.content.Intent;

public class a {
    private final Context context;
    private String appId;

    a(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Registers the app id. */
    public boolean a(String appId) {
        this.appId = appId;
        return true;
    }

    /** Sends a pay request; answers with a cancelled (-2) response to WXPayEntryActivity. */
    public boolean a(com.c.a.b.f.a req) {
        context.startActivity(c.payResponse(context, -2));
        return true;
    }

    /** Hands a response (or, without a code, a request) carried by the intent to the handler. */
    public boolean a(Intent intent, b handler) {
        if (intent == null || intent.getIntExtra(c.EXTRA_TYPE, 0) != 5) {
            return false;
        }
        if (intent.hasExtra(c.EXTRA_CODE)) {
            com.c.a.b.f.b resp = new com.c.a.b.f.b();
            resp.a = intent.getIntExtra(c.EXTRA_CODE, -1);
            handler.onResp(resp);
        } else {
            handler.onReq(new com.c.a.b.f.a());
        }
        return true;
    }
}
