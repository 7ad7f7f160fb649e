/*
 * Runs one download of the new version's package on a background thread, writing it to a .tmp file
 * in the folder getApkPath picks and posting stage messages to UpdateHandler. It also builds the
 * single progress notification and passes each progress value to the listeners in
 * UpdateListenerHub. An UpdateCancelEvent, or the service being destroyed, interrupts the thread;
 * the download checks that flag between chunks, drops the partial file and stops sending messages.
 */
package com.zm.tsz.versionupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zm.tsz.R;
import com.zm.tsz.entry.VersionData;
import com.zm.tsz.event.UpdateCancelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's file, reporting through UpdateHandler; a logout (UpdateCancelEvent) stops it.
 */
public class UpdateService extends Service {
    static final String EXTRA_VERSION = "EXTRA_VERSION";
    static final String CHANNEL_ID = "update";
    static final int NOTIFICATION_ID = 0x7570;
    Context context;
    long lastUpdateTime;
    int downloadedLength;
    int totalLength;
    UpdateHandler handler;
    /**
     * Null until the first start command; once set, later start commands to this instance start no
     * second download.
     */
    Thread downloadThread;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new UpdateHandler(this);
        // Channels exist from API 26; low importance keeps the progress updates silent.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final VersionData versionData = intent.getParcelableExtra(EXTRA_VERSION);
        if (downloadThread == null) {
            downloadThread = new Thread() {
                @Override
                public void run() {
                    download(versionData);
                }
            };
            downloadThread.start();
        }
        // Not sticky: the system does not restart the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    void download(VersionData versionData) {
        String name = versionData.getAppName() + "-" + versionData.getClientVersion();
        // The file is named <appName>-<clientVersion>.tmp.
        File tmp = new File(getApkPath(name) + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(versionData.getUpdateUrl()).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                totalLength = connection.getContentLength();
                // An unknown length (-1) cannot give a percentage, so it is treated as a failure.
                if (totalLength <= 0) {
                    throw new IOException("no content length");
                }
                downloadedLength = 0;
                // Messages carry only the stage and the name: 0 started, 1 progress, 2 finished,
                // -1 failed.
                send(0, name);
                byte[] buffer = new byte[1024];
                int percent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    downloadedLength += count;
                    // Rounds down and sends only when the whole percent rises; 100L avoids int
                    // overflow past about 21 MB. Example: 20480 of 2000000 bytes gives 1, which is
                    // above 0, so one message is sent.
                    if (downloadedLength * 100L / totalLength > percent) {
                        percent = (int) (downloadedLength * 100L / totalLength);
                        send(1, name);
                    }
                }
            } finally {
                in.close();
                out.close();
                connection.disconnect();
            }
            // A cancelled download leaves no partial file and sends no finish message.
            if (Thread.currentThread().isInterrupted()) {
                tmp.delete();
            } else {
                send(2, name);
            }
        } catch (IOException e) {
            e.printStackTrace();
            send(-1, name);
        }
    }

    private void send(int what, String tickerText) {
        // Once the thread is interrupted it posts nothing, so no message reaches the handler after
        // onUpdateCancel has cleared it.
        if (!Thread.currentThread().isInterrupted()) {
            handler.obtainMessage(what, tickerText).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCancel(UpdateCancelEvent event) {
        // Interrupts first so send stops posting, then drops queued messages so none redraws the
        // notification after it is cancelled.
        downloadThread.interrupt();
        handler.removeCallbacksAndMessages(null);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        for (UpdateProgressListener listener : UpdateListenerHub.getInstance().getListeners()) {
            listener.resetState();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void showProgressNotification(String tickerText, int progress, boolean failed) {
        // Example: progress 100 without failure counts as done, showing the done icon and text
        // with no bar and not ongoing, so the user can swipe it away.
        boolean done = !failed && progress >= 100;
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(failed ? android.R.drawable.stat_notify_error
                        : done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setTicker(tickerText)
                .setContentTitle(tickerText)
                .setContentText(failed ? getString(R.string.update_failed)
                        : done ? getString(R.string.update_done) : getString(R.string.update_downloading, progress))
                .setProgress(failed || done ? 0 : 100, progress, false)
                .setOngoing(!failed && !done)
                .setOnlyAlertOnce(true)
                .build();
        // The compat builder here sets no channel, so on API 26 and up it is rebuilt with the
        // update channel, without which the notification would not show.
        if (Build.VERSION.SDK_INT >= 26) {
            notification = Notification.Builder.recoverBuilder(this, notification).setChannelId(CHANNEL_ID).build();
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        // A failure is shown only in the notification; listeners keep their last progress.
        if (!failed) {
            for (UpdateProgressListener listener : UpdateListenerHub.getInstance().getListeners()) {
                listener.progress(progress);
            }
        }
    }

    String getApkPath(String name) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to the cache folder when external storage is unavailable and the call returns
        // null.
        return new File(dir != null ? dir : getCacheDir(), name).getPath();
    }

    static void installApk(Context context, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, "com.zm.tsz.fileprovider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context need not be an activity; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
