/*
 * Thin wrapper that logs at info level through android.util.Log.
 */
package com.yy.util;

import android.util.Log;

public class LogUtils {

    public static final boolean DEBUG = false;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
