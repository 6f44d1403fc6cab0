package com.brirera.acsqzc.util;

import android.util.Log;

public class LogUtil {
    // Callers pass throwable.getMessage(), which may be null.
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
