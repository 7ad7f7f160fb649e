package com.zm.tsz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.koushikdutta.ion.Ion;
import com.zm.tsz.ctrl.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

// The tests' shared helper: the backend stand-in behind the JVM's proxy settings, and the main looper.
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in (once), seeds it afresh and points the JVM's proxies at it. */
    public static void startBackend() {
        BackendServer.start();
        // Reseeds on every test, so ads added or deleted by an earlier test don't change the row
        // counts a later test expects.
        BackendServer.reset();
        network(true);
    }

    /**
     * Points the JVM's HTTP and HTTPS proxies, which Ion follows too, at the backend stand-in (Ion
     * trusting its certificate), or, when {@code up} is false, at a closed port, as with no network.
     */
    public static void network(boolean up) {
        // start() is called again only for its HTTP port; the HTTPS traffic goes through a
        // separate tunnel port.
        int http = BackendServer.start(), https = BackendServer.tunnelPort();
        if (!up) {
            // Binding port 0 and closing the socket at once leaves a port that has no listener, so
            // connections through the proxies are refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                http = https = closed.getLocalPort();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // These properties are JVM-wide and stay set for later tests until network or startBackend
        // runs again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https));
        Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
        // The default Ion instance is shared by the whole application, so this trust setting holds
        // for every later request.
        ion.getHttpClient().getSSLSocketMiddleware().setSSLContext(BackendServer.trust());
        ion.getHttpClient().getSSLSocketMiddleware().setTrustManagers(BackendServer.trustManagers());
    }

    /** Idles the main looper until {@code done} holds, as a request's answer arrives; fails after 15 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, because answers come from network threads running in
        // real time, not on the looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idle first so that callbacks already posted to the main thread run before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                // Gives background threads time to post their answers before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a seed user in, as a login would leave the preferences. */
    public static void loginAs(Context context, String userId, String token) {
        UserPrefs.saveUserId(context, userId);
        UserPrefs.saveUserToken(context, token);
        UserPrefs.setLoginStatus(context, true);
    }

    /** Cancels the requests on their way, so that no answer reaches a later test. */
    public static void settle() {
        // Cancelling first and then idling drains callbacks that were already queued on the main
        // looper.
        Ion.getDefault(RuntimeEnvironment.getApplication()).cancelAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest toast says {@code text}. */
    public static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when the activity started nothing, or when the last start was already taken by an
        // earlier call.
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            // Unchecked: if the caller's T differs from the started class, the ClassCastException
            // surfaces at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a PNG of the activity's window to target/screens/{name}.png (needs @GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An unlaid-out window has zero size, so the capture falls back to 480 by 800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The activity's screenshot, dimmed, with the dialog's window drawn in its middle. */
    public static File screenshot(Activity activity, Dialog dialog, String name) throws Exception {
        File f = screenshot(activity, name);
        // The decoded bitmap is not mutable, so a mutable ARGB copy is made to draw on.
        Bitmap b = BitmapFactory.decodeByteArray(Files.readAllBytes(f.toPath()), 0, (int) f.length()).copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(b);
        // Alpha 0x99 is 153 of 255, about 60% black over the activity.
        c.drawColor(0x99000000);
        View v = dialog.getWindow().getDecorView();
        // AT_MOST lets the dialog wrap its content, bounded by the screenshot's size.
        v.measure(View.MeasureSpec.makeMeasureSpec(b.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(b.getHeight(), View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Centres the dialog: a 400-wide dialog on a 480-wide shot starts at x = 40.
        c.translate((b.getWidth() - v.getMeasuredWidth()) / 2f, (b.getHeight() - v.getMeasuredHeight()) / 2f);
        v.draw(c);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
