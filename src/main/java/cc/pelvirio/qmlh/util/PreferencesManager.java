package cc.pelvirio.qmlh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage on SharedPreferences.
 */
public class PreferencesManager {

    private static final String NAME = "qmlh";

    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The Context caches the SharedPreferences, so a new manager per call is cheap.
     */
    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context);
    }

    /**
     * False when the key was never set.
     */
    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

}
