package com.brabelor.pushnotification.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the maker's push library (com.brabelor.pushnotification.android), which no
 * registry serves.
 * Receives GCM broadcasts; this stand-in only logs them, as no GCM server sends any here.
 */
public class GCMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GCMReceiver", "received " + intent.getAction());
    }
}
