/*
 * Checks that a locale-change broadcast rebuilds the application's static colour, theme and
 * installed-app lists, and that any other broadcast leaves them as they are. Each test first marks
 * list entries with "old", then compares them with string resources after the broadcast. A changed
 * title can only match again if the list was refilled. The helper listed searches
 * DemoApplication.installedApps for a package name.
 */
package com.dorvedor.virtualbutton;

import android.content.Intent;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.broadcast.LocaleChangeReceiver;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.model.AppInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocaleChangeTest extends AppTestSupport {

    /**
     * A linear scan that gives false on an empty list; it assumes installedApps is not null.
     */
    private static boolean listed(String packageName) {
        for (AppInfo info : DemoApplication.installedApps) {
            if (packageName.equals(info.getPackageName())) return true;
        }
        return false;
    }

    @Test
    public void languageChangeRefillsTheAppsColoursAndThemesOnce() {
        idle(0);
        // The titles are overwritten so the later assertions pass only if entries were rebuilt;
        // index 9 is the last of the ten themes.
        DemoApplication.colorList.get(0).title = "old";
        DemoApplication.themeList.get(9).title = "old";
        // The package is added after the first fill, so finding it at the end depends on a scan
        // made after this point.
        install("com.example.maps", "Maps", 0);

        // Sent through the context so the registered receiver gets it, whereas the second test
        // calls onReceive directly.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle(0);
        assertEquals(12, DemoApplication.colorList.size());
        assertEquals(10, DemoApplication.themeList.size());
        assertEquals(app.getString(R.string.c_black), DemoApplication.colorList.get(0).title);
        // Index 11 is the twelfth colour, whose id is "c12".
        assertEquals("c12", DemoApplication.colorList.get(11).id);
        assertEquals(app.getString(R.string.theme_10), DemoApplication.themeList.get(9).title);
        assertTrue(listed("com.example.maps"));
    }

    @Test
    public void otherBroadcastsChangeNothingAndMissingListsAreNotMade() {
        idle(0);
        DemoApplication.colorList.get(0).title = "old";
        // A different action, which must leave the marked title untouched.
        new LocaleChangeReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertEquals("old", DemoApplication.colorList.get(0).title);

        // A null list stands for one never made: the receiver must leave it null while still
        // refilling the apps and the ten themes.
        DemoApplication.colorList = null;
        install("com.example.maps", "Maps", 0);
        new LocaleChangeReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle(0);
        assertTrue(listed("com.example.maps"));
        assertNull(DemoApplication.colorList);
        assertEquals(10, DemoApplication.themeList.size());
    }
}
