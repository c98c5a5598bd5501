package com.brabelor.musiclib.utilities;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * The settings the app hands the library at launch.
 */
public class AppConstants {
    public static String twitter_consumer_key;
    public static String twitter_secret_key;
    public static String Flurry_Key;
    public static String Flurry_Key_Tablet;
    public static String CALLBACK_URL;
    public static String Facebook_App_ID;
    public static String ApplicationProductCode;
    public static String NetworkNotAvailable;
    public static String ServerErrorMessage;
    public static String DataNotAvailable;
    public static String DialogTitle;
    public static String Google_Analytics_ID;
    public static int iAdsAfterTimeLimit;
    public static String ADMOB_INTERSTITIAL_AD_UNIT_ID;
}
