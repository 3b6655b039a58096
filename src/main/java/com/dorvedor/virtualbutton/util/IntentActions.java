/*
 * The six action strings that intents sent to DoughnutAccessibilityService carry.
 * AccessibilityServiceTest pairs each one, in the order declared here, with the global action of
 * the same name.
 */
package com.dorvedor.virtualbutton.util;

/**
 * Actions that DoughnutAccessibilityService turns into global actions.
 */
public class IntentActions {
    public static final String ACTION_BACK = "com.dorvedor.virtualbutton.action.BACK";
    public static final String ACTION_HOME = "com.dorvedor.virtualbutton.action.HOME";
    public static final String ACTION_RECENTS = "com.dorvedor.virtualbutton.action.RECENTS";
    public static final String ACTION_NOTIFICATIONS = "com.dorvedor.virtualbutton.action.NOTIFICATIONS";
    public static final String ACTION_POWER_DIALOG = "com.dorvedor.virtualbutton.action.POWER_DIALOG";
    public static final String ACTION_QUICK_SETTINGS = "com.dorvedor.virtualbutton.action.QUICK_SETTINGS";
}
