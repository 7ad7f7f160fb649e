/*
 * Base dialog fragment that gives its subclasses a titleless dialog in the cusDialog style, which
 * cannot be dismissed by back or by an outside touch.
 */
package com.zm.tsz.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zm.tsz.R;

public class CustomDialogFragment extends DialogFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.cusDialog);
	}
}
