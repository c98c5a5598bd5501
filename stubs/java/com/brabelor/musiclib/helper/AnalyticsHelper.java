package com.brabelor.musiclib.helper;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Hands screen views on to Google Analytics.
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;
    private final Context context;

    private AnalyticsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    public void TrackScreen(String screenName) {
        EasyTracker.getInstance(context).send(MapBuilder.createAppView(screenName).build());
    }
}
