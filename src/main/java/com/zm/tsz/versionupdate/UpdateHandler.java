/*
 * Runs download status messages from UpdateService, keyed by msg.what: 0 for start, 1 for
 * progress, 2 for done and -1 for failure. msg.obj's text is used both as the notification ticker
 * and as the key passed to getApkPath. The handler reads and writes the service's fields directly
 * (lastUpdateTime, downloadedLength, totalLength) and drives its notification. On completion it
 * renames the temporary file, checks the APK against the installed app's signature, then installs
 * or deletes it. Both the done and failed cases end by stopping the service.
 */
package com.zm.tsz.versionupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zm.tsz.R;

import java.io.File;
import java.util.Arrays;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the current thread is interrupted, every message is skipped, but
        // super.handleMessage still runs.
        if (!Thread.currentThread().isInterrupted()) {
            String tickerText;
            String path;
            switch (msg.what) {
                case 0://开始下载
                    service.lastUpdateTime = System.currentTimeMillis();
                    Toast.makeText(service.context, "正在后台下载更新...", Toast.LENGTH_SHORT).show();
                    tickerText = msg.obj.toString();
                    // The percentage is downloadedLength * 100 / totalLength, so 512 of 2048 gives
                    // 25.
                    service.showProgressNotification(tickerText, service.downloadedLength * 100 / service.totalLength, false);
                    break;
                case 1://下载中...
                    tickerText = msg.obj.toString();
                    service.showProgressNotification(tickerText, service.downloadedLength * 100 / service.totalLength, false);
                    break;
                case 2://下载完毕
                    tickerText = msg.obj.toString();
                    Toast.makeText(service.context, service.context.getString(R.string.app_name) + "下载完成", Toast.LENGTH_SHORT).show();
                    service.showProgressNotification(tickerText, 100, false);
                    // 重命名文件
                    File oldFile = new File(service.getApkPath(tickerText) + ".tmp");
                    path = service.getApkPath(tickerText) + ".apk";
                    File newFile = new File(path);
                    oldFile.renameTo(newFile);
                    // 安装应用程序
                    if (hasInstalledAppSignature(service.context, path)) {
                        UpdateService.installApk(service.context, path);
                    } else {
                        newFile.delete();
                        Toast.makeText(service.context, service.context.getString(R.string.app_name) + "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    service.stopSelf();
                    break;
                case -1://下载失败
                    tickerText = msg.obj.toString();
                    String appName = service.context.getString(R.string.app_name);
                    String errorText = appName + "下载失败";
                    Toast.makeText(service.context, errorText, Toast.LENGTH_SHORT).show();
                    // A failed download shows 0 progress with the last flag set to true, unlike
                    // every progress update.
                    service.showProgressNotification(tickerText, 0, true);
                    service.stopSelf();
                    break;
            }
        }

        super.handleMessage(msg);
    }

    /**
     * Parses the archive with its signatures and returns false if it can't be read, is unsigned or
     * has another package name. It then compares it with the installed package's signatures using
     * Arrays.equals, element by element in order; any exception also gives false.
     */
    private static boolean hasInstalledAppSignature(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
