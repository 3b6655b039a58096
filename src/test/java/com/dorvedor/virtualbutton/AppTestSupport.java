package com.dorvedor.virtualbutton;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric makes the manifest's application for each test; the windows FloatWindowManager holds
 * in static fields are dropped so that each test starts with none on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected Application app;

    @Before
    public void dropWindows() {
        FloatWindowManager.floatView = null;
        FloatWindowManager.fullScreenView = null;
        FloatWindowManager.windowManager = null;
        FloatWindowManager.floatService = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs what the main thread has due, after the given time has passed. */
    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs an app under the given label, with the given ApplicationInfo flags. */
    protected static ApplicationInfo install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    protected Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
