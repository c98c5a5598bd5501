package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/**
 * Plain stand-in for Google Analytics v3, a Google service that can't be had here.
 * Logs each hit it is sent.
 */
public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        // The real Tracker sends the hit; this stub only logs it.
        Log.i("GAv3", trackingId + " hit " + hit);
    }
}
