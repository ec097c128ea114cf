package com.lorrizo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session and the app's flags, kept in one SharedPreferences file. Missing
 * keys read as "", 0 or false.
 */
public class SessionManager {

    private static final String PREF_NAME = "lorrizo_session";

    private static SessionManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The adapters call this from their field initialisers, before they have a context, so a null
     * context returns the instance made before.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (context != null && (instance == null || instance.context != context.getApplicationContext())) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getUserId() {
        return getInt("USER_ID");
    }

    /**
     * Goes into the Authorization header of every request, so it is "" rather than null before
     * login.
     */
    public String getApiKey() {
        return getString("API_KEY");
    }

    /**
     * LoginActivity stores the API key of an approved login; logging out clears it.
     */
    public boolean isLoggedIn() {
        return !getApiKey().isEmpty();
    }

    /**
     * Ends the session. The push token belongs to the device, not to the user, so it stays for the
     * next login.
     */
    public void clearData() {
        String token = getString("FCM_TOKEN");
        preferences.edit().clear().putString("FCM_TOKEN", token).apply();
    }
}
