/*
 * Opens one SharedPreferences file from the application context, so the singleton holds no
 * Activity. Writes use apply(), which updates memory at once and saves to disk in the background.
 * A read right after a write therefore sees the new value.
 */
package com.prisario.koseconnect.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, one instance for the process.
 */
public class PrefManager {

    private static final String PREF_FILE = "com.prisario.chkdinhospital.PREFERENCE_FILE_KEY";
    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each create an instance. The context passed on any later
     * call is ignored.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the file, not only the ones this class wrote.
     */
    public void clearPref() {
        preferences.edit().clear().apply();
    }
}
