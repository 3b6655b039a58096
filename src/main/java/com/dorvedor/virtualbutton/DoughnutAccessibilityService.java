/*
 * Maps start intents to system global actions. A caller starts the service with an intent whose
 * action equals one of the IntentActions constants, and onStartCommand runs the matching
 * performGlobalAction for back, home, recents, notifications, power dialog or quick settings.
 * Accessibility events and interrupts are ignored, and a toast is shown when the service is
 * destroyed.
 */
package com.dorvedor.virtualbutton;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.util.IntentActions;

public class DoughnutAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, R.string.accesibility_service_close, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInterrupt() {
        return;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when it restarts a service, skips dispatch
        // entirely.
        if (intent != null) {
            String action = intent.getAction();
            // TextUtils.equals accepts null, so an intent without an action matches no branch and
            // nothing is performed.
            if (TextUtils.equals(IntentActions.ACTION_BACK, action)) {
                performGlobalAction(GLOBAL_ACTION_BACK);
            } else if (TextUtils.equals(IntentActions.ACTION_HOME, action)) {
                performGlobalAction(GLOBAL_ACTION_HOME);
            } else if (TextUtils.equals(IntentActions.ACTION_RECENTS, action)) {
                performGlobalAction(GLOBAL_ACTION_RECENTS);
            } else if (TextUtils.equals(IntentActions.ACTION_NOTIFICATIONS, action)) {
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            } else if (TextUtils.equals(IntentActions.ACTION_POWER_DIALOG, action)) {
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            } else if (TextUtils.equals(IntentActions.ACTION_QUICK_SETTINGS, action)) {
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
            }
        }
        // Unmatched actions also end up here; the superclass return value decides the restart
        // mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
