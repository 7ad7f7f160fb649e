/*
 * Turns the ShareSDK result of a WeChat profile request into a UserInfo and passes it on. An error
 * or cancel goes instead to the helper's current authListener.
 */
package com.zm.tsz.ctrl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zm.tsz.entry.UserInfo;

import java.util.HashMap;

class WechatActionListener implements PlatformActionListener{
    final WechatAuthHelper helper;

    WechatActionListener(WechatAuthHelper helper) {
        this.helper = helper;
    }

    /**
     * Profile fields come from the res map, while the tokens and openid come from the platform's
     * stored data. If a key is missing, get returns null and toString throws a
     * NullPointerException. The unionid is stored as both userId and unionId.
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        String sex = res.get("sex").toString();
        String refreshToken = platform.getDb().get("refresh_token").toString();
        String accessToken = platform.getDb().get("token").toString();
        // Assigned without toString, so a missing openid leaves null here and does not throw.
        String extOpenId = platform.getDb().get("openid");
        String nickName = res.get("nickname").toString();
        String unionId = res.get("unionid").toString();
        String headImgUrl = res.get("headimgurl").toString();
        String city = res.get("city").toString();

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(unionId);
        userInfo.setNickName(nickName);
        userInfo.setHeadImgUrl(headImgUrl);
        userInfo.setSex(sex);
        userInfo.setCity(city);
        userInfo.setExtOpenId(extOpenId);
        userInfo.setUnionId(unionId);
        userInfo.setAccess_token(accessToken);
        userInfo.setRefresh_token(refreshToken);
        // authListener must already be set by WechatAuthHelper.authorize before ShareSDK calls
        // back.
        helper.authListener.onGetUserInfoSuccess(userInfo);
    }

    public void onError(Platform platform, int action, Throwable t) {
        helper.authListener.onError();
    }

    public void onCancel(Platform platform, int action) {
        helper.authListener.onCancel();
    }
}
