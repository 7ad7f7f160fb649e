package com.zm.tsz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.b.g.a;
import com.c.a.b.g.b;
import com.c.a.b.g.c;
import com.zm.tsz.PaySuccessActivity;
import com.zm.tsz.ctrl.ToastUtil;

public class WXPayEntryActivity extends Activity implements b {

	private a wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = c.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
	}

	public void launchPaySuccess() {

		PaySuccessActivity.launch(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at this newest delivery rather than the one that created the
		// activity.
		setIntent(intent);
		wxApi.a(intent, this);
	}

	@Override
	public void onReq(com.c.a.b.d.a req) {
		finish();
	}

	@Override
	public void onResp(com.c.a.b.d.b resp) {
		// 5 is the response type of a WeChat payment
		if (resp.a() == 5) {

			String rst = "";
			// 0, -1 and -2 map to success, failure and cancellation. Only success opens the
			// success screen.
			if (resp.a == 0) {
				rst = "支付成功";
				launchPaySuccess();
			} else if (resp.a == -1) {
				rst = "支付失败";
			} else if (resp.a == -2) {
				rst = "取消支付";
			}

			ToastUtil.show(this, rst);
			// Closes once a payment result is shown. Responses of other types leave the activity
			// open.
			this.finish();

		}
	}

}
