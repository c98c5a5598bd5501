package com.brabelor.pushnotification.android;

/**
 * Stand-in for the maker's push library (com.brabelor.pushnotification.android), which no
 * registry serves.
 * The preference keys under which the app saves what a push notification opens with.
 */
public class GCMIntentService {
    public static final String APP_ICON_RES_ID = "com.brabelor.pushnotification.APP_ICON_RES_ID";
    public static final String APP_NAME = "com.brabelor.pushnotification.APP_NAME";
    public static final String FIRST_CLASS = "com.brabelor.pushnotification.FIRST_CLASS";
}
