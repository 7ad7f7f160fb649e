/*
 * Wraps android Log behind one static threshold: v logs only at level 0, d at 1 or below, i at 2
 * or below, and e at 4 or below. The format overloads call String.format only when arguments are
 * given.
 */
package in.srain.cube.views.ptr.util;

import android.util.Log;

public class PtrCLog {

    /**
     * Starts at 0, so every method logs until setLogLevel raises it.
     */
    private static int level = 0;

    /**
     * Any int is accepted, e.g. 3 silences v, d and i while e still logs, and 5 or more silences
     * all.
     */
    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void i(String key, String msg) {
        if (level <= 2) {
            Log.i(key, msg);
        }
    }

    public static void i(String key, String msgFormat, Object... args) {
        if (level <= 2) {
            // With no args the text is logged as-is, so i(key, "100%") does not go through
            // String.format, which would throw on the lone %.
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.i(key, msg);
        }
    }

    public static void d(String key, String msgFormat, Object... args) {
        if (level <= 1) {
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.d(key, msg);
        }
    }

    public static void d(String key, String msg) {
        if (level <= 1) {
            Log.d(key, msg);
        }
    }

    public static void e(String key, String msg) {
        if (level <= 4) {
            Log.e(key, msg);
        }
    }

    public static void v(String key, String msgFormat, Object... args) {
        if (level <= 0) {
            String msg = args.length > 0 ? String.format(msgFormat, args) : msgFormat;
            Log.v(key, msg);
        }
    }
}
