// Stand-in for the WeChat SDK's api factory; also builds the pay-result intents.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "wxapi_type";
    static final String EXTRA_CODE = "wxapi_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context, appId);
    }

    /**
     * TEST ONLY: an intent that starts the app's WXPayEntryActivity with a paid (code 0) pay
     * response. No app path calls this; the stand-in api answers every pay request unpaid.
     */
    public static Intent testPaidIntent(Context context) {
        return payResponse(context, 0);
    }

    static Intent payResponse(Context context, int code) {
        Intent intent = new Intent().setClassName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_TYPE, 5).putExtra(EXTRA_CODE, code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
