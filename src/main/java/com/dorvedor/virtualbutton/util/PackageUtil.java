/*
 * Builds the list of installed non-system apps, each with its label, package name and icon taken
 * from the PackageManager. The flags are passed unchanged to getInstalledApplications.
 */
package com.dorvedor.virtualbutton.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvedor.virtualbutton.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    /**
     * Every installed app that is not a system app, with the package name that AppGridAdapter
     * launches.
     */
    public static List<AppInfo> getInstalledApps(PackageManager pm, int flags) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (ApplicationInfo info : pm.getInstalledApplications(flags)) {
            // Updated system apps also carry FLAG_SYSTEM, so they are left out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            // Apps are kept whether or not they have a launcher activity; in FloatMenuTest,
            // tapping such an app only shows the noApp toast.
            AppInfo app = new AppInfo();
            app.setName(info.loadLabel(pm).toString());
            app.setPackageName(info.packageName);
            app.setIcon(info.loadIcon(pm));
            apps.add(app);
        }
        return apps;
    }
}
