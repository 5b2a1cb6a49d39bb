package unnamed;

import android.util.Log;

/**
 * App-wide debug log under one tag. The method names are those the callers use; Logger2, Logger3
 * and LogUtil are the same log under other names.
 */
public class Logger {
    public static final String TAG = "ddmp";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
