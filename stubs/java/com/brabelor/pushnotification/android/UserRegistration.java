package com.brabelor.pushnotification.android;

import android.content.Context;

import com.brabelor.musiclib.entity.UserRegistrationEntity;
import com.google.android.gcm.GCMRegistrar;

/**
 * Stand-in for the maker's push library (com.brabelor.pushnotification.android), which no
 * registry serves.
 * Holds this device's GCM registration id and the registration form's settings.
 */
public class UserRegistration {
    /** "" until a registration id is obtained. */
    public static String regId = "";
    public static UserRegistrationEntity userEntity;

    public void doPushNotifiacationProcess(Context context) {
        regId = GCMRegistrar.getRegistrationId(context);
    }
}
