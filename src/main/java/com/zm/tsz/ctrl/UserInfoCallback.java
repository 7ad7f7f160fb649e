/*
 * Receives the result of a WeChat sign-in, with the profile as a UserInfo on success.
 */
package com.zm.tsz.ctrl;

import com.zm.tsz.entry.UserInfo;

public interface UserInfoCallback {

    public void onError();

    void onCancel();

    public void onGetUserInfoSuccess(UserInfo userInfo);
}
