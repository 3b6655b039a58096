/*
 * Starts DoughnutAccessibilityService under Robolectric with intents and checks which global
 * actions it performs. Each known action maps to exactly one global action. An unknown action, a
 * missing action or a null intent performs none, and destroying the service shows the closing
 * toast.
 */
package com.dorvedor.virtualbutton;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.util.IntentActions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccessibilityServiceTest extends AppTestSupport {

    @Test
    public void eachActionPerformsItsGlobalAction() {
        // This array and the one below are matched by index, so adding an action means adding its
        // global action at the same position.
        String[] actions = {IntentActions.ACTION_BACK, IntentActions.ACTION_HOME, IntentActions.ACTION_RECENTS,
                IntentActions.ACTION_NOTIFICATIONS, IntentActions.ACTION_POWER_DIALOG, IntentActions.ACTION_QUICK_SETTINGS};
        int[] globals = {AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            // A fresh service for each action keeps each performed list down to that one action.
            DoughnutAccessibilityService service = Robolectric.buildService(DoughnutAccessibilityService.class,
                    new Intent(actions[i])).create().startCommand(0, 1).get();
            assertEquals(Collections.singletonList(globals[i]), shadowOf(service).getGlobalActionsPerformed());
        }
    }

    @Test
    public void missingOrUnknownActionDoesNothingAndTheEndIsToasted() {
        // The same service then also receives an intent without an action and a null intent; none
        // of the three may perform anything, and none may throw.
        ServiceController<DoughnutAccessibilityService> controller = Robolectric.buildService(DoughnutAccessibilityService.class,
                new Intent("com.example.UNKNOWN")).create().startCommand(0, 1);
        DoughnutAccessibilityService service = controller.get();
        service.onStartCommand(new Intent(), 0, 2);
        service.onStartCommand(null, 0, 3);
        assertEquals(Collections.emptyList(), shadowOf(service).getGlobalActionsPerformed());

        // Destroying the service is what triggers the toast with the accesibility_service_close
        // text.
        controller.destroy();
        assertEquals(app.getString(R.string.accesibility_service_close), ShadowToast.getTextOfLatestToast());
    }
}
