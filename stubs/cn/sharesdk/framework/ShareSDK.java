// Stand-in for ShareSDK's entry point: gives the stand-in WeChat platform.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Wechat wechat;

    public static synchronized Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name)) {
            return null;
        }
        if (wechat == null) {
            wechat = new Wechat();
        }
        return wechat;
    }
}
