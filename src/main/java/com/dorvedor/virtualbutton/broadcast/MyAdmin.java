/*
 * Device-admin receiver with no overrides, so it keeps DeviceAdminReceiver's default callbacks.
 */
package com.dorvedor.virtualbutton.broadcast;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {
}
