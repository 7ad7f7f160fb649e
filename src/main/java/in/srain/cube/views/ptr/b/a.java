package in.srain.cube.views.ptr.b;

import android.util.Log;

public class a {

    /**
     * A call logs only when this level is at or below its threshold. The default 0 logs
     * everything, and setLogLevel(2) keeps info and error.
     */
    private static int a = 0;

    public static void setLogLevel(int logLevel) {
        a = logLevel;
    }

    public static void b(String key, String msg) {
        if (a <= 2) {
            Log.i(key, msg);
        }
    }

    public static void c(String key, String msgFormat, Object... args) {
        if (a <= 2) {
            // A message with no arguments is logged as-is, so a bare % in it is never parsed as a
            // format.
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.i(key, msg);
        }
    }

    public static void b(String key, String msgFormat, Object... args) {
        if (a <= 1) {
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.d(key, msg);
        }
    }

    public static void a(String key, String msg) {
        if (a <= 1) {
            Log.d(key, msg);
        }
    }

    public static void c(String key, String msg) {
        if (a <= 4) {
            Log.e(key, msg);
        }
    }

    public static void a(String key, String msgFormat, Object... args) {
        if (a <= 0) {
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.v(key, msg);
        }
    }
}
