/*
 * Presents the new version's title and notes with an update button and, unless the update is
 * forced, a cancel button. Pressing update hands the version to UpdateService and switches the
 * dialog into its progress state. While the dialog is started it is registered with
 * UpdateListenerHub, so the service can push progress to it and call resetState when the service
 * is destroyed.
 */
package com.zm.tsz.versionupdate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.entry.VersionData;

/**
 * Shows a newer version; its update button starts UpdateService and the dialog then shows the download's progress.
 */
public class VersionUpdateDialogFg extends DialogFragment implements UpdateProgressListener, View.OnClickListener {
    VersionData versionData;
    ProgressBar progressBar;
    Button updateButton;

    public static VersionUpdateDialogFg newInstance(VersionData versionData) {
        VersionUpdateDialogFg dialog = new VersionUpdateDialogFg();
        Bundle args = new Bundle();
        // The version rides in the arguments so it survives the fragment being recreated.
        args.putParcelable("EXTRA_VERSION", versionData);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionData = getArguments().getParcelable("EXTRA_VERSION");
        setStyle(STYLE_NO_TITLE, R.style.cusDialog);
        // forceUpdate 1 stops the back key and outside taps from dismissing the dialog; the cancel
        // button is hidden below for the same case.
        setCancelable(versionData.getForceUpdate() != 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_version_update, container, false);
        ((TextView) view.findViewById(R.id.update_title)).setText(getString(R.string.update_title, versionData.getClientVersion()));
        ((TextView) view.findViewById(R.id.update_info)).setText(versionData.getUpdateInfo());
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        updateButton = (Button) view.findViewById(R.id.update_ok);
        updateButton.setOnClickListener(this);
        View cancel = view.findViewById(R.id.update_cancel);
        cancel.setOnClickListener(this);
        cancel.setVisibility(versionData.getForceUpdate() == 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        UpdateListenerHub.getInstance().add(this);
    }

    @Override
    public void onStop() {
        // Unregistering here keeps hub calls off a dialog that is no longer started.
        UpdateListenerHub.getInstance().remove(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_cancel) {
            dismiss();
            return;
        }
        Intent intent = new Intent(getActivity(), UpdateService.class);
        intent.putExtra(UpdateService.EXTRA_VERSION, versionData);
        // The service ignores further starts while its download thread exists.
        getActivity().startService(intent);
        // Shows the bar at 0 at once, before the service reports.
        progress(0);
    }

    @Override
    public void progress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        // Stays disabled until resetState, so the download cannot be started twice from here.
        updateButton.setEnabled(false);
        updateButton.setText(getString(R.string.update_downloading, progress));
    }

    @Override
    public void resetState() {
        progressBar.setVisibility(View.GONE);
        updateButton.setEnabled(true);
        updateButton.setText(R.string.update_now);
    }
}
