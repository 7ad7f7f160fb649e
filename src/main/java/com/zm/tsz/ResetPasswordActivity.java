/*
 * Completes a password reset begun elsewhere. launchWithVerifyCode carries the mobile number and
 * the code. The submit button checks the two typed passwords, then posts the number, the code and
 * the new password. On code zero it opens login and finishes; otherwise the server's message shows
 * and the screen stays open.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.ResultData;

//重置密码（验证码已校验）
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public static void launchWithVerifyCode(Context context, String code, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("EXTRA_CODE", code);
        intent.putExtra("EXTRA_PHONE", phone);
        context.startActivity(intent);
    }

    EditText passwordEdit;
    EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        LoadingHelper.setTitle(this, "重置密码");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        passwordEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmEdit = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are trimmed before any check, so spaces around a password are dropped.
        String password = passwordEdit.getText().toString().trim();
        String confirmPassword = confirmEdit.getText().toString().trim();
        // Checks run in order: empty password, empty confirmation, mismatch, then length, and only
        // the first failing check shows a toast. For example, abc typed in both fields passes the
        // match check and stops at the length check, since 3 is below 6.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtil.show(this, "两次密码不一致");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show(this, "密码个数至少为6位");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The number and the code are sent exactly as they were given at launch.
        jsonObject.addProperty("mobile", getIntent().getStringExtra("EXTRA_PHONE"));
        jsonObject.addProperty("verifyCode", getIntent().getStringExtra("EXTRA_CODE"));
        // At this point the confirmation equals the password, so sending either gives the same
        // value.
        jsonObject.addProperty("password", confirmPassword);
        LoadingHelper.showLoading(this);
        AdApi.postJson(this, "https://api.service.example/api/?a=visitor&m=pwdReset", jsonObject, new ResultCallback() {
            @Override
            public void onFailed(Exception e) {
                LoadingHelper.hideLoading(ResetPasswordActivity.this);
            }

            @Override
            public void onResult(String response) {
                LoadingHelper.hideLoading(ResetPasswordActivity.this);
                ResultData resultData = JsonParser.fromJson(response, ResultData.class);
                if (resultData.getCode() == 0) {
                    ToastUtil.show(context, "密码重置成功，请重新登录");
                    // Login opens as a new screen and this one finishes, so the user signs in
                    // again with the new password.
                    LoginActivity.launch(context);
                    finish();
                } else {
                    ToastUtil.show(context, resultData.getMsg());
                }
            }
        });
    }
}
