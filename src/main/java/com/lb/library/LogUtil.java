/*
 * Thin static wrappers over android.util.Log: log, d and debug all write at debug level, i and
 * info at info level, and error at error level.
 */
package com.lb.library;

import android.util.Log;

/**
 * Static logger over android.util.Log; every method takes a tag and a message.
 */
public final class LogUtil {

    /**
     * The private constructor means the class is only reached through its static methods.
     */
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
