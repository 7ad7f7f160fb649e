/*
 * Lets a user prove ownership of a phone number before resetting the password. Tapping the send
 * link checks the phone and asks the server for a find-back verification code. On success, a
 * countdown keeps the link disabled and shows the seconds left. Submit checks the phone and code
 * with the server and, when they are accepted, hands both to ResetPasswordActivity. The countdown
 * timer and secondsLeft are shared by the click handlers and the pause, resume and destroy
 * callbacks, which pause, resume or detach the timer.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.CountdownListener;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.SmsCountdown;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.ctrl.VerifyType;
import com.zm.tsz.entry.ResultData;

//忘记密码
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Puts the phone number in the EXTRA_PHONE extra, which onCreate copies into the phone field.
     */
    public static void startWithPhone(Context content, String phone) {
        Intent intent = new Intent();
        intent.setClass(content, ForgetPwdActivity.class);
        intent.putExtra("EXTRA_PHONE", phone);
        content.startActivity(intent);
    }

    EditText phoneInput;
    EditText codeInput;
    TextView sendCodeView;
    Button submitButton;
    /**
     * Stays null until the first successful code request, which is why onPause, onResume and
     * onDestroy check it before use.
     */
    SmsCountdown countdownTimer;
    /**
     * Zero until a countdown starts; onPause and onResume only touch the timer while this is above
     * zero.
     */
    int secondsLeft;

    /**
     * Runs after the server accepts a code request. Setting 60 and calling updateCountdown at once
     * shows "重发 59s" right away, and each timeMinus callback lowers it by one more. The listener
     * is registered under key 100, the same key that updateCountdown and onDestroy use to remove
     * it.
     */
    void startCountdown() {
        secondsLeft = 60;
        updateCountdown();
        countdownTimer = SmsCountdown.getInstance(this);
        countdownTimer.registerDataChange(100, new CountdownListener() {
            @Override
            public void timeMinus(long millisUntilFinished) {
                updateCountdown();
            }
        });
        countdownTimer.start();
    }

    /**
     * Decrements before rendering. For example, at 2 the next call makes 1 and shows "重发 1s". The
     * call after that makes 0, re-enables the send link, restores its label and unregisters the
     * listener, so later ticks no longer change the label.
     */
    void updateCountdown() {
        secondsLeft--;
        if (secondsLeft > 0) {
            sendCodeView.setText("重发 " + secondsLeft + "s");
        } else {
            sendCodeView.setEnabled(true);
            sendCodeView.setText("发送验证码");
            countdownTimer.unreigsterDataChange(100);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code: {
                // The phone is trimmed and must be non-empty and pass AppUtil.isValid before any
                // request; each failed check shows a toast and leaves the link enabled.
                final String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号");
                    break;
                }
                if (!AppUtil.isValid(phone)) {
                    ToastUtil.show(this, "错误的手机格式，请重新输入");
                    break;
                }

                // Disabled before the request so repeated taps cannot ask for several codes. It is
                // re-enabled on network failure, on an unparsable response or on a non-zero result
                // code; otherwise it stays disabled until the countdown reaches zero.
                view.setEnabled(false);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", phone);
                jsonObject.addProperty("verifyType", VerifyType.VERIFY_TYPE_FIND_BACK.toString());

                AdApi.postJson(this, "https://api.service.example/api/?a=visitor&m=verifyCodeCreate", jsonObject, new ResultCallback() {
                    @Override
                    public void onFailed(Exception e) {
                        view.setEnabled(true);
                    }

                    @Override
                    public void onResult(String response) {
                        ResultData resultData = JsonParser.fromJson(response, ResultData.class);
                        // A null parse result counts as failure and re-enables the link. Code 0
                        // means the code was sent and starts the countdown; any other code shows
                        // the server message.
                        if (resultData == null) {
                            sendCodeView.setEnabled(true);
                        } else {
                            if (resultData.getCode() == 0) {
                                ToastUtil.show(ForgetPwdActivity.this, "验证码已发送");
                                startCountdown();
                            } else {
                                view.setEnabled(true);
                                ToastUtil.show(ForgetPwdActivity.this, resultData.getMsg());
                            }
                        }
                    }
                });
            }
            break;

            case R.id.btn_submit: {
                final String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号");
                    break;
                }
                if (!AppUtil.isValid(phone)) {
                    ToastUtil.show(this, "错误的手机格式，请重新输入");
                    break;
                }

                // Submit repeats the phone checks, then also requires a non-empty verification
                // code.
                final String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入验证码");
                    break;
                }


                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", phone);
                jsonObject.addProperty("verifyType", VerifyType.VERIFY_TYPE_FIND_BACK.toString());
                jsonObject.addProperty("verifyCode", code);

                // Hidden again in both callbacks, before the response is inspected.
                LoadingHelper.showLoading(this);

                AdApi.postJson(this, "https://api.service.example/api/?a=visitor&m=verifyCodeCheck", jsonObject, new ResultCallback() {
                    @Override
                    public void onFailed(Exception e) {
                        LoadingHelper.hideLoading(ForgetPwdActivity.this);
                    }

                    @Override
                    public void onResult(String response) {
                        LoadingHelper.hideLoading(ForgetPwdActivity.this);
                        ResultData resultData = JsonParser.fromJson(response, ResultData.class);
                        // Code 0 means the server accepted the code; the same code and phone go on
                        // to ResetPasswordActivity for the reset step.
                        if (resultData.getCode() == 0) {
                            Log.e("star", "result:" + response);

                            ResetPasswordActivity.launchWithVerifyCode(ForgetPwdActivity.this, code, phone);
                        } else {
                            ToastUtil.show(ForgetPwdActivity.this, resultData.getMsg());
                        }
                    }
                });
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        LoadingHelper.setTitle(this, "忘记密码");
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });

        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_valfication_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // Present only when the screen was opened with extras, such as through startWithPhone.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneInput.setText(bundle.getString("EXTRA_PHONE"));
        }

        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the timer stops calling updateCountdown after the screen is
        // gone; the null check covers screens closed before any countdown began.
        if (countdownTimer != null) {
            countdownTimer.unreigsterDataChange(100);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (secondsLeft > 0 && countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (secondsLeft > 0 && countdownTimer != null) {
            countdownTimer.resume();
        }
    }
}
