/*
 * Thin getters and setters over the default SharedPreferences. Each instance looks up the store
 * when it is created; writes use apply.
 */
package com.dorvedor.virtualbutton.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorvedor.virtualbutton.common.DemoApplication;

/**
 * The app's default SharedPreferences, the same store that holds "key_float_view_size".
 */
public class PrefsStore {
    /**
     * The lookup happens when the instance is created, so DemoApplication.getAppContext() must
     * already be available whenever a PrefsStore is made.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DemoApplication.getAppContext());

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a read that follows
        // immediately already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
