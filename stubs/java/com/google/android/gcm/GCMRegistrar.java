package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Plain stand-in for Google Cloud Messaging's GCMRegistrar, a Google service that can't be had
 * here: it makes this app a registration id once and keeps it in the app's preferences.
 */
public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", "");
        // The real GCMRegistrar gives no id until GCM registers the app; this stub makes one.
        if (regId.isEmpty()) {
            regId = context.getPackageName() + ":" + UUID.randomUUID();
            prefs.edit().putString("regId", regId).commit();
        }
        return regId;
    }

    /** Nothing is held per context here. */
    public static void onDestroy(Context context) {
    }
}
