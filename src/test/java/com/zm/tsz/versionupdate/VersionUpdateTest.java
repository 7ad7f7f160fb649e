/*
 * Checks the update flow with the local backend, whose answer offers version 1.1.0 to a logged-in
 * user. startMain waits until the main screen's requests are answered, and dialog finds the update
 * dialog fragment by type. startDownload taps the dialog's update button and runs the started
 * service by hand; the field holding its controller lets tearDown destroy a service a test left
 * running. The tests cover no newer version, the dialog shown at once or after a stop, download
 * progress with the downloaded file refused, and logout stopping a download.
 */
package com.zm.tsz.versionupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.zm.tsz.LoginActivity;
import com.zm.tsz.MainActivity;
import com.zm.tsz.R;
import com.zm.tsz.TestSupport;
import com.zm.tsz.ctrl.AdApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionUpdateTest {
    Application app;
    MainActivity main;
    ServiceController<UpdateService> service;
    /**
     * Progress values the download test's listener receives.
     */
    final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        TestSupport.loginAs(app, "10001", "tk10001a");
        // Removes listeners that an earlier test may have left in the hub.
        UpdateListenerHub.getInstance().getListeners().clear();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    /** Starts the main screen and waits until the requests it sent are answered. */
    void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No request of main's still pending means the version check has been answered.
        TestSupport.await(() -> Ion.getDefault(main).getPendingRequestCount(main) == 0);
    }

    VersionUpdateDialogFg dialog() {
        // Null when no update dialog was added.
        return (VersionUpdateDialogFg) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VersionUpdateDialogFg).findFirst().orElse(null);
    }

    /** Shows the dialog, taps its update button and starts the service it asked for. */
    UpdateService startDownload() {
        startMain();
        dialog().getDialog().findViewById(R.id.update_ok).performClick();
        Intent intent = shadowOf(main).getNextStartedService();
        // Robolectric does not run a service from a start request, so it is built from the
        // captured intent and given a start command by hand.
        service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        return service.get();
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // An installed versionCode of 2 makes the server's version not newer, so no dialog may
        // appear.
        info.versionCode = 2;
        shadowOf(app.getPackageManager()).installPackage(info);
        startMain();
        assertNull(dialog());
    }

    @Test
    public void newerVersionShowsDialog() throws Exception {
        startMain();
        VersionUpdateDialogFg d = dialog();
        assertTrue(d.getDialog().isShowing());
        assertEquals("发现新版本 1.1.0", ((TextView) d.getDialog().findViewById(R.id.update_title)).getText().toString());
        assertTrue(((TextView) d.getDialog().findViewById(R.id.update_info)).getText().toString().contains("修复已知问题"));
        assertEquals(View.VISIBLE, d.getDialog().findViewById(R.id.update_cancel).getVisibility());
        TestSupport.screenshot(main, d.getDialog(), "update_dialog");
    }

    @Test
    public void answerWhileStoppedShowsDialogOnStart() throws Exception {
        ActivityController<MainActivity> controller;
        // The activity is set up, paused and stopped while this test holds the backend class's
        // lock, so that the answer arrives only while the activity is stopped.
        synchronized (BackendServer.class) {
            controller = Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(new Bundle()).stop();
        }
        main = controller.get();
        // The dialog fragment is added while stopped and must be showing once the activity
        // restarts and resumes.
        TestSupport.await(() -> dialog() != null);
        controller.restart().resume();
        assertTrue(dialog().getDialog().isShowing());
        TestSupport.screenshot(main, dialog().getDialog(), "update_dialog_after_stop");
    }

    @Test
    public void downloadReportsProgressAndRefusesForeignFile() throws Exception {
        UpdateService s = startDownload();
        // Added after the service started, so early reports may be lost; the assertion below
        // allows that.
        UpdateListenerHub.getInstance().add(new UpdateProgressListener() {
            public void progress(int p) {
                progress.add(p);
            }

            public void resetState() {
            }
        });
        // The service stops itself once its download thread is done.
        TestSupport.await(() -> shadowOf(s).isStoppedBySelf());
        assertEquals(4096, s.totalLength);
        assertEquals(4096, s.downloadedLength);
        // start, 25/50/75/100 %, done: each report reads the lengths when the main thread handles it
        assertTrue(progress.toString(), progress.size() >= 3 && progress.stream().allMatch(p -> p == 100));
        assertEquals("下载中 100%", ((Button) dialog().getDialog().findViewById(R.id.update_ok)).getText().toString());
        TestSupport.screenshot(main, dialog().getDialog(), "update_progress");
        // Both lengths reach 4096, yet the downloaded file is refused: a failure toast, no apk or
        // temp file left, and no install screen started.
        assertEquals("TSZ下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(s.getApkPath("TSZ-1.1.0") + ".apk").exists());
        assertFalse(new File(s.getApkPath("TSZ-1.1.0") + ".tmp").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The notification still reads download complete.
        assertEquals("下载完成", shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(UpdateService.NOTIFICATION_ID).extras.getString("android.text"));
        service.destroy();
        service = null;
        // Destroying the service resets the dialog's button to its update-now text.
        assertEquals("立即更新", ((Button) dialog().getDialog().findViewById(R.id.update_ok)).getText().toString());
    }

    @Test
    public void logoutStopsRunningUpdate() throws Exception {
        UpdateService s = startDownload();
        long end = System.currentTimeMillis() + 15000;
        while (s.downloadedLength == 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        AdApi.logout(main);
        // Logging out must stop the service at once.
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Joining the download thread, then idling the looper, lets any report it posted run
        // before the checks.
        s.downloadThread.join(15000);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast, no apk and no notification remain, and the login screen is started.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(s.getApkPath("TSZ-1.1.0") + ".apk").exists());
        assertNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getNotification(UpdateService.NOTIFICATION_ID));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
