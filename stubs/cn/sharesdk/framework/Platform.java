// Stand-in for a ShareSDK platform: the phone's WeChat user (unionid, nickname) is kept per process,
// sign-in authorizes it with new tokens, removeAccount drops only the authorization; sharing completes.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** Outcome that the next action ends in: 0 complete, 1 error, 2 cancel. */
    private static int nextOutcome;

    private final PlatformDb db = new PlatformDb();
    private final HashMap<String, Object> user = new HashMap<>();
    private PlatformActionListener listener;

    /** TEST ONLY: makes the next showUser or share end in onError (cancel false) or onCancel (cancel true). */
    public static synchronized void testFailNext(boolean cancel) {
        nextOutcome = cancel ? 2 : 1;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on on or off: without a WeChat app both ways sign in the same. */
    public void SSOSetting(boolean disable) {
    }

    public synchronized void removeAccount() {
        db.values.clear();
    }

    /** Signs in (new tokens unless authorized) and completes with the WeChat user's info. */
    public void showUser(String account) {
        int outcome = takeOutcome();
        synchronized (this) {
            if (outcome == 0 && user.isEmpty()) {
                String unionId = UUID.randomUUID().toString().replace("-", "");
                user.put("unionid", unionId);
                user.put("nickname", "WeChat " + unionId.substring(0, 6));
                user.put("sex", "0");
                user.put("headimgurl", "");
                user.put("city", "");
            }
            if (outcome == 0 && db.get("openid") == null) {
                db.values.put("openid", UUID.randomUUID().toString().replace("-", ""));
                db.values.put("token", UUID.randomUUID().toString());
                db.values.put("refresh_token", UUID.randomUUID().toString());
            }
            finish(outcome, ACTION_USER_INFOR, new HashMap<>(user));
        }
    }

    public void share(ShareParams params) {
        // params are ignored and nothing is sent, whereas ShareSDK's share hands them to the
        // platform.
        finish(takeOutcome(), ACTION_SHARE, new HashMap<String, Object>());
    }

    private static synchronized int takeOutcome() {
        int outcome = nextOutcome;
        nextOutcome = 0;
        return outcome;
    }

    private void finish(final int outcome, final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (outcome == 1) {
                    l.onError(Platform.this, action, new Throwable("failed"));
                } else if (outcome == 2) {
                    l.onCancel(Platform.this, action);
                } else {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        String title, text, url, imageUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
