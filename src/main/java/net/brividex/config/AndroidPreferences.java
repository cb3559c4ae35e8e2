/*
 * Typed get and set wrappers over one private shared preferences file. Each getter returns the
 * caller's default when the key is absent, and throws ClassCastException if the key was stored
 * with another type.
 */
package net.brividex.config;

import android.content.Context;
import android.content.SharedPreferences;

import net.brividex.constant.Constants;

/**
 * Android-side settings, kept in the Constants.TAG shared preferences file.
 */
public class AndroidPreferences {

    private final SharedPreferences prefs;

    public AndroidPreferences(Context context) {
        prefs = context.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE);
    }

    public boolean getBooleanProperty(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBooleanProperty(String key, boolean value) {
        // commit() writes the file before returning and blocks the calling thread. The int and
        // long setters do the same.
        prefs.edit().putBoolean(key, value).commit();
    }

    public int getIntProperty(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setIntProperty(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public long getLongProperty(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void setLongProperty(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
