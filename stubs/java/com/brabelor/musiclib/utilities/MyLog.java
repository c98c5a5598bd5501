package com.brabelor.musiclib.utilities;

import android.util.Log;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Writes to android.util.Log.
 */
public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
