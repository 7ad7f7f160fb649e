/*
 * Shows a dialog that lets the user edit their nickname, prefilled with the current one passed in
 * through newInstance. onCreate reads that value from the arguments, and onViewCreated binds the
 * views and puts the value in the text field. onClick either closes the dialog or posts the
 * trimmed new name to the server. A successful response is reported through the SubmitListener set
 * by setSubmitListener.
 */
package com.zm.tsz.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zm.tsz.R;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.JsonParser;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.ctrl.ToastUtil;
import com.zm.tsz.entry.ResultData;

public class ChangeNickNameDialog extends CustomDialogFragment implements OnClickListener {

	/**
	 * Stores the current nickname in the arguments bundle so onCreate can read it back, including
	 * when the fragment is recreated.
	 */
	public static ChangeNickNameDialog newInstance(String oldNickName) {
		ChangeNickNameDialog dialog = new ChangeNickNameDialog();
		Bundle args = new Bundle();
		args.putString("EXTRA_NICK", oldNickName);
		dialog.setArguments(args);
		return dialog;
	}

	String originalNick;

	EditText nickEdit;

	Button submitButton;

	SubmitListener listener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_nick:
			// Surrounding whitespace is dropped, so an input of only spaces counts as empty and
			// gets the prompt toast.
			final String nickName = nickEdit.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				ToastUtil.show(getActivity(), "请输入昵称");
				return;
			}
			// An unchanged name closes the dialog without any network call.
			if (nickName.equals(originalNick)) {
				dismiss();
				return;
			}
			JsonObject obj = new JsonObject();
			obj.addProperty("nickName", nickName);
			String url = "https://api.service.example/api/?a=user&m=userModify";
			AdApi.postJsonBody(getActivity(), url, obj, new ResultCallback() {

				@Override
				public void onResult(String jsonResult) {
					ResultData result = JsonParser.fromJson(jsonResult, ResultData.class);
					// Only a code of 0 counts as success, and only then is the listener told the
					// new name; this callback does not dismiss the dialog itself. Any other code
					// shows the server's message instead.
					if (result.getCode() == 0) {
						listener.onSubmitSuccess(nickName);
					} else {
						ToastUtil.show(getActivity(), result.getMsg());
					}
				}

				@Override
				public void onFailed(Exception exception) {

				}
			});
			break;
		case R.id.iv_close:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having supplied the arguments; originalNick must be set here
		// before onViewCreated copies it into the field.
		originalNick = getArguments().getString("EXTRA_NICK");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_nick_layout, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("star", "oooooooooooooooooo");

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		submitButton = (Button) view.findViewById(R.id.btn_submit_nick);
		nickEdit = (EditText) view.findViewById(R.id.edit_nick);
		ImageView closeImage = (ImageView) view.findViewById(R.id.iv_close);
		nickEdit.setText(originalNick);
		submitButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
	}

	public void setSubmitListener(SubmitListener listener) {
		this.listener = listener;
	}

}
