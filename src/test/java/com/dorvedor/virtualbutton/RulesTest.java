/*
 * Checks three rules of the app. A function switch on a recycled row writes only under its own
 * row's key. The float-size preference keeps its value only from a real drag within 40 to 200.
 * Returning from the overlay settings starts FloatWindowService only when overlays are allowed.
 * Stored values are read back through PrefsStore and the default shared preferences.
 */
package com.dorvedor.virtualbutton;

import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.FunctionMenuAdapter;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.view.DiscreteSeekBarPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTestSupport {

    @Test
    public void recycledFunctionSwitchWritesNoOtherRowsKey() {
        idle(0);
        // Row 2 will bind unchecked, while row 0 reads its key with a default of true and binds
        // checked.
        new PrefsStore().putBoolean("2", false);
        FunctionMenuAdapter adapter = new FunctionMenuAdapter(app);
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        SwitchCompat toggle = (SwitchCompat) row.findViewById(R.id.switch_compat);
        assertTrue(toggle.isChecked());

        // The row made for position 0 is passed back as convertView, so the same switch is rebound
        // to key "2".
        adapter.getView(2, row, parent);
        assertFalse(toggle.isChecked());
        // Rebinding turned the switch off, yet key "0" still reads true, so binding wrote nothing
        // under the old row's key.
        assertTrue(new PrefsStore().getBoolean("0", true));
        // A real click turns it on and must store true under "2", again leaving "0" alone.
        toggle.performClick();
        assertTrue(new PrefsStore().getBoolean("2", false));
        assertTrue(new PrefsStore().getBoolean("0", true));
    }

    @Test
    public void sizePreferenceCommitsOnlyADragWithinItsRange() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        idle(0);
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        DiscreteSeekBarPreference size = (DiscreteSeekBarPreference) settings.findPreference("key_float_view_size");

        // Both values lie just outside 40–200, so the bar stays at the default 100, shown as
        // progress 100 − 40 = 60.
        size.setValue(201);
        size.setValue(39);
        assertEquals(100 - 40, size.seekBar.getProgress());
        // Neither a stop without a drag nor a programmatic setProgress(150), which would map to
        // 190, commits a value, so the key stays unset (-1).
        size.onStopTrackingTouch(size.seekBar);
        size.seekBar.setProgress(150);
        size.onStopTrackingTouch(size.seekBar);
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_float_view_size", -1));

        // A drag past the right end stores the maximum of 200.
        SettingsScreensTest.dragTo(size.seekBar, true);
        assertEquals(200, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_float_view_size", -1));
        // An in-range value moves the bar: 120 gives progress 80.
        size.setValue(120);
        assertEquals(120 - 40, size.seekBar.getProgress());
    }

    @Test
    public void returnFromOverlaySettingsStartsTheButtonOnlyWithTheGrant() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Both calls pass request code 100 and result code 0, so only the shadowed overlay setting
        // decides whether the service starts.
        ShadowSettings.setCanDrawOverlays(false);
        main.onActivityResult(100, 0, null);
        idle(0);
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        main.onActivityResult(100, 0, null);
        idle(0);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
