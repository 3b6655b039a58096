package com.dorvedor.virtualbutton.util;

import android.os.Build;

public class PermissionHelper {

    /**
     * From Android M on, drawing over other apps needs the user's grant.
     */
    public static boolean isOverlayPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
