/*
 * Checks whether DoughnutAccessibilityService appears in the system's list of enabled
 * accessibility services, and opens the system accessibility settings so the user can switch it
 * on.
 */
package com.dorvedor.virtualbutton.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dorvedor.virtualbutton.DoughnutAccessibilityService;

public class AccessibilityUtil {

    /**
     * Whether DoughnutAccessibilityService is among the services switched on in the system's
     * accessibility settings.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // When no service has ever been enabled, the setting can be missing and reads as null,
        // which counts as not enabled.
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context, DoughnutAccessibilityService.class);
        // The setting lists flattened component names separated by ':', for example
        // "com.example/.Other:pkg/pkg.Service".
        for (String name : enabled.split(":")) {
            // Entries are compared as ComponentNames, so the short ".Class" form and the fully
            // qualified form both match. A malformed entry unflattens to null, and equals(null) is
            // false.
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * NEW_TASK, since the callers are views in a service's window.
     */
    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
