package com.zm.tsz.versionupdate;

import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zm.tsz.ctrl.ResultCallback;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.VersionData;

final class VersionResponseCallback implements ResultCallback {
    final AppCompatActivity activity;
    final OnVersionListener listener;

    VersionResponseCallback(AppCompatActivity appCompatActivity, OnVersionListener listener) {
        this.activity = appCompatActivity;
        this.listener = listener;
    }

    @Override
    public void onResult(String result) {
        ResultData<VersionData> versionResultData = new Gson().fromJson(result, new ResultTypeToken().getType());
        VersionData versionData = versionResultData.getData();
        if (listener != null) {
            listener.onGetVersion(versionData);
        }
        // Either flag equal to 1, forced or optional, leads to the dialog. Other values show
        // nothing.
        if (versionData.getForceUpdate() == 1 || versionData.getIsUpdate() == 1) {
            VersionUpdateDialogFg updateDialogFg = VersionUpdateDialogFg.newInstance(versionResultData.getData());
            // The dialog is not shown on an activity that is already finishing.
            // On a stopped one it is added allowing state loss, and shows when the activity starts again.
            if (!activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(updateDialogFg, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A failed request shows no dialog and no message.
     */
    @Override
    public void onFailed(Exception error) {
    }
}
