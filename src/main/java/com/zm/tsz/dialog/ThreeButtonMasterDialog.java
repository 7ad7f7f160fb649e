/*
 * Dialog from the builder library with three buttons. The first two report positions 0 and 1 to
 * the builder's item click listener, and the third closes the dialog.
 */
package com.zm.tsz.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zm.tsz.R;

import net.soulwolf.widget.dialogbuilder.DialogBuilder;
import net.soulwolf.widget.dialogbuilder.MasterDialog;

public class ThreeButtonMasterDialog extends MasterDialog implements OnClickListener {

	public ThreeButtonMasterDialog(DialogBuilder builder) {
		super(builder);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_say_hello, container, false);
		View btn1 = rootView.findViewById(R.id.btn_first);
		View btn2 = rootView.findViewById(R.id.btn_second);
		View btn3 = rootView.findViewById(R.id.btn_third);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_first:
			// Positions are fixed by button id, not by layout order. This dialog does not close
			// itself after reporting, so dismissal is up to that listener.
			mDialogBuilder.getOnItemClickListener().onItemClick(this, v, 0);
			break;
		case R.id.btn_second:
			mDialogBuilder.getOnItemClickListener().onItemClick(this, v, 1);
			break;
		case R.id.btn_third:
			dismiss();
			break;
		default:
			break;
		}
	}

}
