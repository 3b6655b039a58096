/*
 * Drives the floating ball from MainActivity's switch, from FloatWindowService and from touch
 * events. The switch first asks for the overlay grant if it is missing; with the grant, it starts
 * the service or hides the ball and stops the service. The service's timer shows the ball again
 * after it is hidden, until the service is destroyed. Drags snap the ball to an edge, and a tap
 * swaps the ball for the full-screen menu.
 */
package com.dorvedor.virtualbutton;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.view.SmallFloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatingButtonTest extends AppTestSupport {

    /** Does the host's part for a started FloatWindowService and waits for its timer's ball. */
    static ServiceController<FloatWindowService> runService(Intent started) throws InterruptedException {
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
        // The ball appears only after the service's timer has fired, so the method waits for it.
        awaitBall(true);
        return service;
    }

    /**
     * Polls up to 40 times, sleeping 25 ms of real time each round, so about one second, and runs
     * what is due on the main looper between rounds. It then asserts the expected state either
     * way.
     */
    static void awaitBall(boolean showing) throws InterruptedException {
        for (int i = 0; i < 40 && (FloatWindowManager.floatView != null) != showing; i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertEquals(showing, FloatWindowManager.floatView != null);
    }

    @Test
    public void switchAsksForTheOverlayGrantFirst() {
        // Without the overlay grant, the switch shows a dialog instead of starting anything.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((SwitchCompat) main.findViewById(R.id.switch_compat)).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The package URI carries the application id com.dorvedor.easytouch, not the Java package
        // of the classes.
        assertEquals("package:com.dorvedor.easytouch", settings.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchStartsTheServiceWhoseBallItStopsAgain() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SwitchCompat overlaySwitch = (SwitchCompat) controller.get().findViewById(R.id.switch_compat);
        assertFalse(overlaySwitch.isChecked());

        overlaySwitch.performClick();
        idle(0);
        ServiceController<FloatWindowService> service = runService(shadowOf(app).getNextStartedService());
        SmallFloatWindow ball = FloatWindowManager.floatView;
        assertTrue(ball.isAttachedToWindow());

        // Switching off removes the ball at once and stops the service. The ball view itself
        // detaches only after the service is destroyed and the looper has run.
        overlaySwitch.performClick();
        assertNull(FloatWindowManager.floatView);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        idle(0);
        assertFalse(ball.isAttachedToWindow());

        // onResume sets the switch to what shows
        FloatWindowManager.showFloatWindow(app);
        // onResume sets the switch from whether a ball is showing, and it never starts the
        // service.
        controller.pause().resume();
        assertTrue(overlaySwitch.isChecked());
        FloatWindowManager.hideFloatWindow(app);
        controller.pause().resume();
        assertFalse(overlaySwitch.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static void touch(SmallFloatWindow ball, int action, float x, float y) {
        // Both the down time and the event time are 0; the coordinates are relative to the ball.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        ball.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Each drag shows the ball afresh, grabs it at (10, 10) inside the ball and releases it at the
     * given point, then returns the window's resulting position.
     */
    private static WindowManager.LayoutParams drag(float toX, float toY) {
        FloatWindowManager.showFloatWindow(org.robolectric.RuntimeEnvironment.getApplication());
        SmallFloatWindow ball = FloatWindowManager.floatView;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, toX, toY);
        touch(ball, MotionEvent.ACTION_UP, toX, toY);
        return (WindowManager.LayoutParams) ball.getLayoutParams();
    }

    @Test
    public void dragSnapsTheBallToTheNearestEdge() {
        idle(0);
        // the display is 320 x 470 and the ball 100 px wide
        WindowManager.LayoutParams params = drag(100, 300);
        // A release at (100, 300) is nearest the left edge, so x snaps to 0.
        assertEquals(0, params.x);
        params = drag(150, 40);
        // A release at (150, 40) is nearest the top edge, so y snaps to 0.
        assertEquals(0, params.y);
        params = drag(200, 250);
        // A release at (200, 250) is nearest the right edge, so x becomes 320 - 100 = 220, putting
        // the ball against that edge.
        assertEquals(320 - 100, params.x);
        // nearer the bottom than the right: it keeps its x
        params = drag(160, 440);
        // The x is the finger's x minus the 10 px grab offset: 160 - 10 = 150.
        assertEquals(160 - 10, params.x);
    }

    @Test
    public void tapOpensTheMenuInTheBallsPlace() {
        idle(0);
        FloatWindowManager.showFloatWindow(app);
        SmallFloatWindow ball = FloatWindowManager.floatView;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger moves 7 px and 5 px between down and up, with no move event, and this still
        // counts as a tap.
        touch(ball, MotionEvent.ACTION_UP, 17, 5);
        idle(0);

        // The tap detaches the ball and attaches the menu in its place.
        assertNull(FloatWindowManager.floatView);
        assertFalse(ball.isAttachedToWindow());
        assertNotNull(FloatWindowManager.fullScreenView);
        assertTrue(FloatWindowManager.fullScreenView.isAttachedToWindow());
    }

    @Test
    public void serviceBringsTheBallBackUntilItStops() throws Exception {
        idle(0);
        ServiceController<FloatWindowService> service = runService(new Intent(app, FloatWindowService.class));
        // Hiding the ball while the service runs only lasts until the timer shows it again.
        FloatWindowManager.hideFloatWindow(app);
        awaitBall(true);

        service.destroy();
        FloatWindowManager.hideFloatWindow(app);
        // 600 ms of real time after destroy, the ball has still not come back, so the timer has
        // stopped.
        Thread.sleep(600);
        idle(0);
        assertNull(FloatWindowManager.floatView);
    }
}
