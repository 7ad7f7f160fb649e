/*
 * Promotional VIP dialog that, unlike its base class, can be dismissed by back or by an outside
 * touch. Its charge button opens the recharge web page with the user's parameters appended as the
 * query string, then closes the dialog. A tip line highlights one phrase in yellow, and a close
 * button dismisses the dialog.
 */
package com.zm.tsz.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;

public class VipFragmentDialog extends CustomDialogFragment {

	public static VipFragmentDialog newInstance() {
		VipFragmentDialog dialog = new VipFragmentDialog();

		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the base call, which disabled cancelling, so these settings override it.
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calling super keeps the base class's no-title style.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.vip_layout, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_charge).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user parameters make up the whole query string after the question mark.
				String userParams = AdApi.buildUserParams(getActivity());
				String webUrl = "https://h5.service.example/recharge.html?" + userParams;
				WebActivity.launch(getActivity(), webUrl, "充值");
				VipFragmentDialog.this.dismiss();
			}
		});
		String tips = "升级VIP会员" + "即可插入广告" + ",\n轻松导入10w+流量,\n月入百万不是梦";
		SpannableString tipsText = new SpannableString(tips);
		// The highlight covers exactly the phrase: its index in tips is 7, after the 7 characters
		// of the prefix, and the span ends at 7 + 6 = 13. Exclusive flags at both ends keep text
		// inserted at either edge out of the color.
		int start = tips.indexOf("即可插入广告");
		tipsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), start, start + "即可插入广告".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tipView = (TextView) view.findViewById(R.id.tv_goldbox_tip);
		tipView.setText(tipsText);
		// close button
		view.findViewById(R.id.vip_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				VipFragmentDialog.this.dismiss();
			}
		});
	}

}
