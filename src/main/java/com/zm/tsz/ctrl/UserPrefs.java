/*
 * Keeps user identity, session state and display flags as preference entries through PrefsHelper,
 * one key per value. Each setter and getter pair shares a key, for example USER_ID, USER_TOKEN,
 * IS_VIP and LOGIN_STATUS. The profile is stored as Gson JSON under USER_DATA. A static flag
 * records that the profile changed. Nothing in this class reads USER_DATA back or resets that
 * flag, so the flag only ever goes from false to true here.
 */
package com.zm.tsz.ctrl;

import android.content.Context;

import com.google.gson.Gson;
import com.zm.tsz.entry.UserInfo;

public class UserPrefs {
    static boolean userInfoChanged = false;

    public static void setUserInfoChanged() {
        userInfoChanged = true;
    }

    /**
     * A null userInfo is ignored and leaves the change flag as it was.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            String data = new Gson().toJson(userInfo);
            PrefsHelper.getInstance(context).putString("USER_DATA", data);
            setUserInfoChanged();
        }
    }

    public static void saveUserId(Context context, String userId) {
        PrefsHelper.getInstance(context).putString("USER_ID", userId);
    }

    public static void setShowGuild(Context context, boolean isShow) {
        PrefsHelper.getInstance(context).putBoolean("SHOW_GUILD", isShow);
    }

    public static boolean isShowGuild(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("SHOW_GUILD");
    }

    public static void saveUserToken(Context context, String token) {
        PrefsHelper.getInstance(context).putString("USER_TOKEN", token);
    }

    public static void setVip(Context context, boolean isVip) {
        PrefsHelper.getInstance(context).putBoolean("IS_VIP", isVip);
    }

    /**
     * Uses PrefsHelper's getter without a default, as isShowGuild does. The value for a missing
     * entry is whatever that getter returns.
     */
    public static boolean isVip(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("IS_VIP");
    }

    public static String getUserId(Context context) {
        return PrefsHelper.getInstance(context).getString("USER_ID");
    }

    public static void saveRecommendId(Context context, String recommendId) {
        PrefsHelper.getInstance(context).putString("RECOMMENDID", recommendId);
    }

    public static void setLoginStatus(Context context, boolean isLogin) {
        PrefsHelper.getInstance(context).putBoolean("LOGIN_STATUS", isLogin);
    }

    public static String getUserToken(Context context) {
        return PrefsHelper.getInstance(context).getString("USER_TOKEN");
    }

    /**
     * Passes an explicit false default, so a user with no stored login status counts as signed
     * out.
     */
    public static boolean isLoggedIn(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("LOGIN_STATUS", false);
    }

    public static String getRecommendId(Context context) {
        return PrefsHelper.getInstance(context).getString("RECOMMENDID");
    }
}
