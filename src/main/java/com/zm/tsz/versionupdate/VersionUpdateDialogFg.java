package com.zm.tsz.versionupdate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zm.tsz.entry.VersionData;

public class VersionUpdateDialogFg extends DialogFragment {

    public static VersionUpdateDialogFg newInstance(VersionData versionData) {
        VersionUpdateDialogFg dialog = new VersionUpdateDialogFg();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_VERSION", versionData);
        dialog.setArguments(args);
        return dialog;
    }
}
