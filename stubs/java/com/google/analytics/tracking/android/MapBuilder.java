package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for Google Analytics v3, a Google service that can't be had here.
 * Builds a hit as a map of Measurement Protocol parameters.
 */
public class MapBuilder {
    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label);
        return value == null ? builder : builder.set("&ev", value.toString());
    }

    public static MapBuilder createAppView(String screenName) {
        return new MapBuilder().set("&t", "appview").set("&cd", screenName);
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(map);
    }
}
