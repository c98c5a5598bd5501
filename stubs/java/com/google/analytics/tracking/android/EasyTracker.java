package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Google Analytics v3, a Google service that can't be had here.
 * The app's tracker; it logs activity starts and stops and, as Tracker does, each hit.
 */
public class EasyTracker extends Tracker {
    private static EasyTracker instance;

    private EasyTracker() {
        super("EasyTracker");
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        // The real EasyTracker can send a screen hit here; this stub only logs.
        Log.i("GAv3", "activityStart " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.i("GAv3", "activityStop " + activity.getClass().getName());
    }
}
