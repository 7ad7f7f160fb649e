/*
 * Signs the user in either with a mobile number and password or through WeChat authorization. Both
 * routes end in login, each with its own endpoint and JSON body. login posts the body and parses a
 * ResultData of UserInfo. On code zero it stores the id, token, whole user, recommend id, VIP flag
 * and login status in UserPrefs, then opens the main screen and finishes.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.LoginCallback;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.ctrl.UserPrefs;
import com.zm.tsz.ctrl.WechatAuthHelper;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.UserInfo;

//登录：手机号或微信
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    EditText phoneInput;
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone is read on every click because both the login button and the
        // forgotten-password link use it.
        String phone = phoneInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                // The typed phone is passed on even when it is empty or malformed, since no check
                // runs on this branch.
                ForgetPwdActivity.startWithPhone(this, phone);
                break;
            case R.id.btn_wechat_login:
                // The JSON from authorization goes to the WeChat login endpoint as it is. An error
                // or a cancel only shows a toast.
                WechatAuthHelper.authorizeLogin(this, new LoginCallback() {
                    public void onError() {
                        ToastUtil.show(context, "微信授权失败");
                    }

                    public void onCancel() {
                        ToastUtil.show(context, "已取消微信授权");
                    }

                    public void onLoginSuccess(JsonObject userJson) {
                        login("https://api.service.example/api/?a=visitor&m=wxLogin", userJson);
                    }
                });
                break;
            case R.id.btn_login: {
                // Checks run in order: empty phone, then the format check in AppUtil.isValid, then
                // empty password. Each break leaves the switch after its toast, without sending
                // anything.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号");
                    break;
                }
                if (!AppUtil.isValid(phone)) {
                    ToastUtil.show(this, "错误的手机格式，请重新输入");
                    break;
                }
                // The password is trimmed as well, so leading and trailing spaces are never sent.
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    break;
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", phone);
                jsonObject.addProperty("password", password);
                login("https://api.service.example/api/?a=visitor&m=mobileLogin", jsonObject);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Used by both login routes. url picks the endpoint and jsonObject is posted unchanged.
     */
    void login(String url, JsonObject jsonObject) {
        LoadingHelper.showLoading(this);
        AdApi.postJson(this, url, jsonObject, new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                LoadingHelper.hideLoading(LoginActivity.this);
            }

            @Override
            public void onResult(String response) {
                LoadingHelper.hideLoading(LoginActivity.this);
                // A TypeToken keeps the generic UserInfo type, so getData returns a typed user.
                ResultData<UserInfo> resultData = new Gson().fromJson(response, new TypeToken<ResultData<UserInfo>>() {
                }.getType());
                // A non-zero code shows the server's message and stores nothing.
                if (resultData.getCode() != 0) {
                    ToastUtil.show(context, resultData.getMsg());
                    return;
                }
                UserInfo user = resultData.getData();
                UserPrefs.saveUserId(context, user.getUserId());
                UserPrefs.saveUserToken(context, user.getUserToken());
                UserPrefs.saveUserInfo(context, user);
                UserPrefs.saveRecommendId(context, user.getRecommendUserId());
                // isVip is an int, and only the value 1 counts as VIP.
                UserPrefs.setVip(context, user.isVip() == 1);
                // Once this status is true, LauncherActivity opens the main screen directly on
                // later starts.
                UserPrefs.setLoginStatus(context, true);
                // The login screen finishes after starting the main screen, so Back does not
                // return to it.
                MainActivity.launch(context);
                finish();
            }
        });
    }
}
