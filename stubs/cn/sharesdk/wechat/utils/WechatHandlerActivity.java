// Stand-in for ShareSDK's WeChat entry activity: hands a message that its intent carries to the subclass.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    static final String EXTRA_REQ = "wx_req";
    static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final int REQ_GET_MESSAGE = 3;
    public static final int REQ_SHOW_MESSAGE = 4;

    /** An intent for cls carrying a request (REQ_*) whose message holds an app-extend object when extInfo isn't null. */
    public static Intent messageIntent(Context context, Class<? extends WechatHandlerActivity> cls,
                                       int req, String extInfo) {
        Intent intent = new Intent(context, cls).putExtra(EXTRA_REQ, req);
        if (extInfo != null) {
            intent.putExtra(EXTRA_EXT_INFO, extInfo);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = obj;
        }
        int req = intent.getIntExtra(EXTRA_REQ, 0);
        if (req == REQ_GET_MESSAGE) {
            onGetMessageFromWXReq(msg);
        } else if (req == REQ_SHOW_MESSAGE) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
