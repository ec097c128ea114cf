package com.lorrizo.utils;

import android.util.Log;

/**
 * The app's logging calls, handed to android.util.Log.
 */
public class LogManager {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
