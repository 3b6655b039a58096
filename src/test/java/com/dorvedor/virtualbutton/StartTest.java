/*
 * Checks application start-up and the main screen. Installed apps are listed without system
 * packages, and the twelve colours and ten themes are filled. Each of the main screen's four
 * entries starts its own activity. One user package and one package flagged FLAG_SYSTEM are
 * installed before start-up work is allowed to run.
 */
package com.dorvedor.virtualbutton;

import android.content.pm.ApplicationInfo;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.ChangeColorActivity;
import com.dorvedor.virtualbutton.Activity.MySettingActivity;
import com.dorvedor.virtualbutton.Activity.NewHelpActivity;
import com.dorvedor.virtualbutton.Activity.PicThemeActivity;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.model.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestSupport {

    @Test
    public void applicationFillsItsListsAndMainScreenOpensItsFourScreens() {
        install("com.example.notes", "Notes", 0);
        // Marked with FLAG_SYSTEM, so it must be left out of installedApps while the plain package
        // is kept.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        idle(0);

        assertEquals(12, DemoApplication.colorList.size());
        assertEquals(10, DemoApplication.themeList.size());
        List<String> packages = new ArrayList<String>();
        for (AppInfo info : DemoApplication.installedApps) {
            packages.add(info.getPackageName());
        }
        assertTrue(packages.contains("com.example.notes"));
        assertTrue(!packages.contains("com.example.system"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The two arrays are parallel: entries[i] must start screens[i].
        int[] entries = {R.id.ll_theme, R.id.ll_color, R.id.ll_help, R.id.ll_setting};
        Class<?>[] screens = {PicThemeActivity.class, ChangeColorActivity.class, NewHelpActivity.class, MySettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.getWindow().getDecorView(), entries[i]);
            // getNextStartedActivity takes each started intent off the queue, so every click is
            // checked on its own.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
