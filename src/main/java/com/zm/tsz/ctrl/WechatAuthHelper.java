/*
 * Runs WeChat login through ShareSDK. authorize registers this helper's WechatActionListener on
 * the platform and asks for the user's profile. The listener then reports back through the
 * UserInfoCallback stored on the helper. authorizeLogin wraps that flow for callers that want the
 * profile as a JsonObject. removeAccount drops the platform's stored sign-in, as AdApi.logout
 * does.
 */
package com.zm.tsz.ctrl;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zm.tsz.entry.UserInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class WechatAuthHelper {
    Context context;
    /**
     * Built with this helper so its callbacks can reach authListener.
     */
    WechatActionListener actionListener = new WechatActionListener(this);
    UserInfoCallback authListener;

    public WechatAuthHelper(Context context) {
        this.context = context;
    }

    public static void removeAccount() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform != null) {
            platform.removeAccount();
        }
    }

    /**
     * The login JSON is built from the UserInfo. unionId is added twice, and the value from
     * getUnionId replaces the one from getUserId. WechatActionListener sets both from the same
     * unionid.
     */
    public static void authorizeLogin(Context context, final LoginCallback callback) {
        WechatAuthHelper helper = new WechatAuthHelper(context);
        helper.authorize(new UserInfoCallback() {
            public void onError() {
                callback.onError();
            }

            public void onCancel() {
                callback.onCancel();
            }

            public void onGetUserInfoSuccess(UserInfo userInfo) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("unionId", userInfo.getUserId());
                jsonObject.addProperty("nickName", userInfo.getNickName());
                jsonObject.addProperty("headImgUrl", userInfo.getHeadImgUrl());
                jsonObject.addProperty("sex", userInfo.getSex());
                jsonObject.addProperty("city", userInfo.getCity());
                jsonObject.addProperty("extOpenId", userInfo.getExtOpenId());
                jsonObject.addProperty("unionId", userInfo.getUnionId());
                jsonObject.addProperty("access_token", userInfo.getAccess_token());
                jsonObject.addProperty("refresh_token", userInfo.getRefresh_token());
                callback.onLoginSuccess(jsonObject);
            }
        });
    }

    /**
     * The listener is stored before the platform lookup. If the lookup fails, only a toast shows
     * and no callback fires. showUser(null) asks for the signed-in user's own profile, which
     * arrives in WechatActionListener.onComplete.
     */
    public void authorize(UserInfoCallback authListener) {
        this.authListener = authListener;
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            ToastUtil.show(context, "获取微信平台失败");
            return;
        }
        platform.setPlatformActionListener(actionListener);
        platform.SSOSetting(true);
        platform.showUser(null);
    }

}
