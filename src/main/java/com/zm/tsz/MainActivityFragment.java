/*
 * Shows one string in a TextView. onCreate reads EXTRA_DATA from the fragment arguments, and
 * onViewCreated puts it into tv_content of the inflated fragment_main layout.
 */
package com.zm.tsz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MainActivityFragment extends Fragment {
	String extraData;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be set before the fragment is created, since getArguments() is used here
		// without a null check.
		extraData = getArguments().getString("EXTRA_DATA");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView textView = (TextView) view.findViewById(R.id.tv_content);
		textView.setText(this.extraData);
	}
}
