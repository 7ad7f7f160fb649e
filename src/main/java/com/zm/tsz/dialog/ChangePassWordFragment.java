/*
 * Shows a form that either changes the password or binds a phone number, chosen by the isBindPhone
 * flag from newInstance; the flag picks the endpoint, the submit label and the success toast. The
 * user asks for an SMS code through requestVerifyCode, which on success starts a countdown that
 * keeps the send button disabled and relabels it on every tick until it reaches zero. submit
 * validates the phone, the code and both password fields in order, then posts them while a
 * progress bar is shown. The countdown timer is paused and resumed with the fragment and
 * unregistered in onDestroy.
 */
package com.zm.tsz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.CountdownListener;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.SmsCountdown;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.ctrl.VerifyType;
import com.zm.tsz.entry.ResultData;

public class ChangePassWordFragment extends CustomDialogFragment implements OnClickListener {

	public static ChangePassWordFragment newInstance(String phone, boolean isBindPhone) {
		ChangePassWordFragment dialog = new ChangePassWordFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_PHONE", phone);
		args.putBoolean("EXTRA_ISBIND", isBindPhone);
		dialog.setArguments(args);
		return dialog;
	}

	EditText phoneEdit;

	EditText codeEdit;

	EditText passwordEdit;

	EditText confirmEdit;

	Button submitButton;

	TextView sendCodeView;

	String phone;

	boolean isBind;

	/**
	 * Kept from onViewCreated so submit can find the progress bar later.
	 */
	View rootView;

	SmsCountdown timer;

	/**
	 * Value shown on the resend label; it is zero both before any code is requested and after the
	 * countdown ends, which is what onPause and onResume test.
	 */
	int countdown;

	/**
	 * Checks run in this order and stop at the first failure with a toast: phone present, phone
	 * format, code present, both passwords present, passwords equal, then at least 6 characters.
	 * For example, two matching entries of "12345" pass every check but the last.
	 */
	void submit() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getActivity(), "请输入手机号");
			return;
		}
		if (!AppUtil.isValid(phone)) {
			ToastUtil.show(getActivity(), "错误的手机格式，请重新输入");
			return;
		}
		String smsCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtil.show(getActivity(), "请输入验证码");
			return;
		}

		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(getActivity(), "请输入密码");
			return;
		}
		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.show(getActivity(), "请输入确认密码");
			return;
		}
		if (!password.equals(confirmPassword)) {
			ToastUtil.show(getActivity(), "两次密码不一致");
			return;
		}

		if (password.length() < 6) {
			ToastUtil.show(getActivity(), "密码个数至少为6位");
			return;
		}
		JsonObject requestObj = new JsonObject();
		// confirmPassword equals password at this point, so either value could be sent.
		requestObj.addProperty("pwd", confirmPassword);
		requestObj.addProperty("verifyCode", smsCode);
		requestObj.addProperty("mobile", phone);
		// 先显示进度，业务完成时取消
		final View progressView = rootView.findViewById(R.id.processing_bar);
		progressView.setVisibility(View.VISIBLE);
		String url = isBind ? "https://api.service.example/api/?a=visitor&m=appBindMobile" : "https://api.service.example/api/?a=user&m=pwdChange";
		AdApi.postJsonBody(getActivity(), url, requestObj, new ResultCallback() {

			@Override
			public void onResult(String jsonResult) {
				// The bar is hidden in both onResult and onFailed, so either outcome clears it.
				progressView.setVisibility(View.GONE);
				ResultData result = JsonParser.fromJson(jsonResult, ResultData.class);
				if (result.getCode() == 0) {
					ToastUtil.show(getActivity(), isBind ? "绑定成功" : "修改密码成功");
					dismiss();
				} else {
					ToastUtil.show(getActivity(), result.getMsg());
				}
			}

			@Override
			public void onFailed(Exception exception) {
				progressView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The button is disabled before the request so it cannot be tapped twice. A transport failure,
	 * a null parsed result or a non-zero code each turn it back on, while success leaves it off
	 * for updateCountdown to re-enable.
	 */
	void requestVerifyCode(final TextView sender) {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getActivity(), "请输入手机号");
			return;
		}
		if (!AppUtil.isValid(phone)) {
			ToastUtil.show(getActivity(), "错误的手机格式，请重新输入");
			return;
		}
		sender.setEnabled(false);
		JsonObject obj = new JsonObject();
		obj.addProperty("mobile", phone);
		obj.addProperty("verifyType", VerifyType.VERIFY_TYPE_FIND_BACK.toString());
		AdApi.postJson(getActivity(), "https://api.service.example/api/?a=visitor&m=verifyCodeCreate", obj, new ResultCallback() {

			@Override
			public void onResult(String jsonResult) {
				ResultData result = JsonParser.fromJson(jsonResult, ResultData.class);
				if (result == null) {
					sender.setEnabled(true);
				} else {
					if (result.getCode() == 0) {
						ToastUtil.show(getActivity(), "验证码已发送");
						startCountdown();
					} else {
						sender.setEnabled(true);
						ToastUtil.show(getActivity(), result.getMsg());
					}
				}
			}

			@Override
			public void onFailed(Exception exception) {
				sender.setEnabled(true);
			}
		});
	}

	/**
	 * updateCountdown runs once before the timer is fetched, taking countdown from 60 to 59 and
	 * showing it at once. This first call must stay in the decrementing branch because timer is
	 * not yet assigned. Each later tick from the timer lowers the value again.
	 */
	void startCountdown() {
		countdown = 60;
		updateCountdown();
		timer = SmsCountdown.getInstance(getActivity());
		timer.registerDataChange(500, new CountdownListener() {

			@Override
			public void timeMinus(long l) {
				updateCountdown();
			}
		});
		timer.start();
	}

	/**
	 * Decrements before testing: a call made at countdown 1 yields 0, so the label goes back to
	 * the send prompt, the button is enabled again and the listener registered under the same
	 * value 500 is removed.
	 */
	void updateCountdown() {
		countdown--;
		if (countdown > 0) {
			sendCodeView.setText("重发 " + countdown + "s");
		} else {
			sendCodeView.setEnabled(true);
			sendCodeView.setText("发送验证码");
			timer.unreigsterDataChange(500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_sendCode:
			requestVerifyCode((TextView) v);
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phone = getArguments().getString("EXTRA_PHONE");
		isBind = getArguments().getBoolean("EXTRA_ISBIND");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_change_password, container, false);
	}

	@Override
	public void onDestroy() {
		// timer is null if no code was ever requested; otherwise its listener is removed here so
		// it no longer calls updateCountdown on this destroyed fragment.
		if (timer != null) {
			timer.unreigsterDataChange(500);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a running countdown that has a timer is paused; onResume mirrors this test.
		if (countdown > 0 && timer != null) {
			timer.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (countdown > 0 && timer != null) {
			timer.resume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		View cancelBtn = view.findViewById(R.id.btn_cancel);
		phoneEdit = (EditText) view.findViewById(R.id.edt_phone);
		sendCodeView = (TextView) view.findViewById(R.id.btn_sendCode);
		codeEdit = (EditText) view.findViewById(R.id.edt_code);
		passwordEdit = (EditText) view.findViewById(R.id.edt_new_pwd);
		confirmEdit = (EditText) view.findViewById(R.id.edt_confirm_pwd);
		submitButton = (Button) view.findViewById(R.id.btn_submit);

		submitButton.setText(isBind ? "绑定" : "确定");

		// The field is only prefilled and stays editable; submit and requestVerifyCode read its
		// current text, not the phone passed in.
		phoneEdit.setText(phone);

		cancelBtn.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
}
