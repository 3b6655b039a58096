/*
 * Shows a short toast, either from a literal string or from a string resource id.
 */
package com.dorvedor.virtualbutton.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
