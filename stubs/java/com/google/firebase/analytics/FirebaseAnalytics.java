// Stand-in for the Firebase Analytics service (com.google.firebase.analytics), which the registry
// does not serve: sends nothing anywhere; it keeps the user properties, the current screen and the
// logged events that it is given, where a test can read them, and writes each to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** The user properties set so far, by name. */
    public final Map<String, String> userProperties = new LinkedHashMap<>();
    /** The logged events in order: event name and its parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    /** The name of the screen set last. */
    public String currentScreen;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
        userProperties.put(name, value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName);
        currentScreen = screenName;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    public static class Event {
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String SEARCH = "search";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }
}
