/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to the IWXAPI,
 * which dispatches to onReq or onResp here. Requests simply close the activity, while payment
 * responses become a toast, and a successful payment also opens PaySuccessActivity before closing.
 */
package com.zm.tsz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zm.tsz.PaySuccessActivity;
import com.zm.tsz.ctrl.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	public void launchPaySuccess() {

		PaySuccessActivity.launch(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one; the IWXAPI created in
		// onCreate is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 is the response type of a WeChat payment
		if (resp.getType() == 5) {

			// Codes other than 0, -1 and -2 leave rst empty, and that empty text is still passed
			// to ToastUtil.
			String rst = "";
			if (resp.errCode == 0) {
				rst = "支付成功";
				launchPaySuccess();
			} else if (resp.errCode == -1) {
				rst = "支付失败";
			} else if (resp.errCode == -2) {
				rst = "取消支付";
			}

			ToastUtil.show(this, rst);
			// Finishing happens only inside the payment branch, so other response types leave the
			// activity open.
			this.finish();

		}
	}

}
