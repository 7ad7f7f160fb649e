package com.zm.tsz.versionupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UpdateService extends Service {
    Context context;
    long lastUpdateTime;
    int downloadedLength;
    int totalLength;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void showProgressNotification(String tickerText, int progress, boolean failed) {
    }

    String getApkPath(String name) {
        return null;
    }

    static void installApk(Context context, String path) {
    }
}
