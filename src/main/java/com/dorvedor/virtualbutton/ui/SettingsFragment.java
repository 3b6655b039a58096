/*
 * Loads the preference screen and listens for changes to the float view size only. Each change is
 * written to the default SharedPreferences under the same key. If the ball's view is currently
 * held in FloatWindowManager, it is asked to resize right away.
 */
package com.dorvedor.virtualbutton.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;

/**
 * The floating button's size. DiscreteSeekBarPreference does not persist, so the listener stores
 * the size and resizes a ball that is showing.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Only this preference has the fragment as its listener, so onPreferenceChange always
        // concerns the size.
        findPreference("key_float_view_size").setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast expects the new value to be an Integer; any other type throws
        // ClassCastException here, before anything is stored.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putInt("key_float_view_size", (Integer) newValue).apply();
        // The static floatView is null while no ball is showing; in that case only the stored
        // value changes.
        if (FloatWindowManager.floatView != null) {
            FloatWindowManager.floatView.updateSize();
        }
        // Returning true lets the preference accept the new value.
        return true;
    }
}
