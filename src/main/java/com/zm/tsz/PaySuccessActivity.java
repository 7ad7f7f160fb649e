/*
 * Collects an email address after payment and saves it to the user's account. submitEmail checks
 * the input and posts it while a loading indicator shows. On success it opens MainActivity at tab
 * 2 and closes this screen. The empty onBackPressed keeps the user here until then.
 */
package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.ResultData;

//支付成功后绑定邮箱
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PaySuccessActivity.class);
		context.startActivity(intent);
	}

	EditText emailInput;

	/**
	 * Left empty so the back key does nothing; submitting the email is the only way to leave the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}

	void submitEmail() {
		String email = emailInput.getText().toString().trim();
		// Any non-empty text containing '@' passes, for example "a@b"; anything else shows a toast
		// and sends nothing.
		if (TextUtils.isEmpty(email) || !email.contains("@")) {
			ToastUtil.show(this, "请输入邮箱地址");
			return;
		}

		LoadingHelper.showLoading(context);

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("email",email);

		AdApi.postJsonBody(context, "https://api.service.example/api/?a=user&m=editEmail", jsonObject, new ResultCallback() {
			@Override
			public void onFailed(Exception e) {
				LoadingHelper.hideLoading(context);
			}

			@Override
			public void onResult(String response) {
				LoadingHelper.hideLoading(context);

				ResultData resultData = JsonParser.fromJson(response, ResultData.class);
				// Code 0 means the email was saved. Any other code shows the server message and
				// keeps the screen open so the user can try again.
				if (resultData.getCode() == 0) {
					ToastUtil.show(PaySuccessActivity.this, "邮箱保存成功");

					MainActivity.startWithIndex(context, 2);
					finish();
				} else {
					ToastUtil.show(PaySuccessActivity.this, resultData.getMsg());
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_submit:
				submitEmail();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);

		LoadingHelper.setTitle(this, "VIP会员等级");

		emailInput = (EditText) findViewById(R.id.et_email);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}
}
