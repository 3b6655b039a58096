/*
 * Opens the full-screen menu through FloatWindowManager and taps its buttons, checking what each
 * one starts and what stays on screen afterwards. Most buttons close the menu and bring the ball
 * back. Close removes both windows and stops FloatWindowService. The tests also cover lock screen
 * with and without device admin, the torch, screenshots, accessibility-backed actions, the app
 * grid and the background theme. Preferences and system state are prepared through PrefsStore,
 * Settings.Secure and Robolectric shadows before the menu is opened.
 */
package com.dorvedor.virtualbutton;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.OnePiexlActivity;
import com.dorvedor.virtualbutton.Activity.OnePiexlActivityForShot;
import com.dorvedor.virtualbutton.Activity.PicThemeActivity;
import com.dorvedor.virtualbutton.broadcast.MyAdmin;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.util.IntentActions;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.view.BigFloatWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatMenuTest extends AppTestSupport {

    /**
     * idle(0) first runs any work already due. The later idle(100) lets anything the menu posts
     * within 100 ms run before the view is returned.
     */
    private BigFloatWindow openMenu() {
        idle(0);
        FloatWindowManager.showFullScreenView(app);
        idle(100);
        return FloatWindowManager.fullScreenView;
    }

    /**
     * After most buttons the menu window is gone and the small ball is showing again.
     */
    private static void assertBallInsteadOfMenu() {
        assertNull(FloatWindowManager.fullScreenView);
        assertNotNull(FloatWindowManager.floatView);
    }

    @Test
    public void firstPageButtonsGoHomeOpenThemesCloseAndGoBackToTheBall() {
        // Home starts a MAIN intent with the HOME category, that is, the launcher.
        click(openMenu(), R.id.home);
        Intent home = nextActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertBallInsteadOfMenu();

        // a tap whose finger drifts by a pixel sideways is still a tap, not a page drag
        BigFloatWindow menu = openMenu();
        View button = menu.findViewById(R.id.home);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The down event is at the centre of the button; the move and up events land 1 px to
            // the right, 10 ms apart.
            MotionEvent event = MotionEvent.obtain(0, i * 10, actions[i], i == 0 ? x : x + 1, y, 0);
            menu.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0);
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        assertBallInsteadOfMenu();

        click(openMenu(), R.id.theme);
        assertEquals(PicThemeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertBallInsteadOfMenu();

        // A tap on the background only closes the menu; no activity is started.
        click(openMenu(), R.id.fl_bg);
        assertBallInsteadOfMenu();
        assertNull(nextActivity());

        // Close removes both the menu and the ball and stops FloatWindowService.
        click(openMenu(), R.id.close);
        assertNull(FloatWindowManager.fullScreenView);
        assertNull(FloatWindowManager.floatView);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void buttonsSwitchedOffInTheFunctionListAreHidden() {
        idle(0);
        // Both keys are set false before the menu is built, because visibility is read when the
        // menu is created.
        new PrefsStore().putBoolean("2", false);
        new PrefsStore().putBoolean("8", false);
        BigFloatWindow menu = openMenu();
        // Switched-off buttons are INVISIBLE rather than GONE, so the layout keeps their space;
        // home, whose key was not touched, stays VISIBLE.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.lockScreen).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.back).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.home).getVisibility());
        // The light button starts with the window_light label.
        assertEquals(app.getString(R.string.window_light), ((TextView) menu.findViewById(R.id.light)).getText().toString());
    }

    @Test
    public void lockLocksWithTheAdminAndAsksForItWithout() {
        // Without an active admin, lock does not lock the device; it starts OnePiexlActivity to
        // ask for admin rights.
        click(openMenu(), R.id.lockScreen);
        Intent ask = nextActivity();
        assertEquals(OnePiexlActivity.class.getName(), ask.getComponent().getClassName());
        assertBallInsteadOfMenu();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(keyguard.isKeyguardLocked());

        // The one-pixel activity sends ACTION_ADD_DEVICE_ADMIN naming MyAdmin, then finishes when
        // any result comes back.
        ActivityController<OnePiexlActivity> onePixel = Robolectric.buildActivity(OnePiexlActivity.class, ask).setup();
        Intent add = shadowOf(onePixel.get()).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, add.getAction());
        ComponentName admin = new ComponentName(app, MyAdmin.class);
        assertEquals(admin, add.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(onePixel.get()).receiveResult(add, android.app.Activity.RESULT_OK, null);
        assertTrue(onePixel.get().isFinishing());

        // Clearing the queue lets the assertNull at the end check only the second tap.
        shadowOf(app).clearNextStartedActivities();
        // Once MyAdmin is active, the same button locks the keyguard and starts nothing.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        click(openMenu(), R.id.lockScreen);
        assertTrue(keyguard.isKeyguardLocked());
        assertNull(nextActivity());
    }

    @Test
    public void torchTogglesCameraZerosTorch() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" is the only camera registered, so the torch calls go to it.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        BigFloatWindow menu = openMenu();
        click(menu, R.id.light);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The torch button leaves the menu open, so a second tap on the same view turns the torch
        // off again.
        assertTrue(menu.isAttachedToWindow());
        click(menu, R.id.light);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void screenshotWritesAPngAndBringsTheBallBack() {
        // The screenshot button starts OnePiexlActivityForShot while the ball is still held in
        // FloatWindowManager.
        click(openMenu(), R.id.cut);
        Intent shot = nextActivity();
        assertEquals(OnePiexlActivityForShot.class.getName(), shot.getComponent().getClassName());
        assertNotNull(FloatWindowManager.floatView);

        OnePiexlActivityForShot activity = Robolectric.buildActivity(OnePiexlActivityForShot.class, shot).setup().get();
        // Within 200 ms of the activity being set up, the ball is gone, the capture has been saved
        // and reported in a toast, and FloatWindowService has been started again.
        idle(200);
        assertNull(FloatWindowManager.floatView);
        String toast = ShadowToast.getTextOfLatestToast();
        String prefix = app.getString(R.string.cutSuccess) + ": ";
        assertTrue(toast, toast.startsWith(prefix + Environment.getExternalStorageDirectory().getPath() + "/ScreenCapture/screen_capture/"));
        // Everything after the toast's prefix is the path of the saved file; the file must exist,
        // be non-empty and have a name ending in screenShot.png.
        File png = new File(toast.substring(prefix.length()));
        assertTrue(png.getName().endsWith("screenShot.png"));
        assertTrue(png.length() > 0);
        assertTrue(activity.isFinishing());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void recentsNotificationsAndBackGoThroughTheAccessibilityService() {
        // While DoughnutAccessibilityService is not enabled, each of these three buttons opens the
        // accessibility settings and starts no service.
        int[] buttons = {R.id.recentList, R.id.notice, R.id.back};
        for (int button : buttons) {
            click(openMenu(), button);
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
            assertBallInsteadOfMenu();
        }
        assertNull(shadowOf(app).getNextStartedService());

        // Another service is listed first, so the ':' split and the component comparison in
        // AccessibilityUtil are exercised; the second entry names the service under the
        // application id com.dorvedor.easytouch.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example/.Other:com.dorvedor.easytouch/com.dorvedor.virtualbutton.DoughnutAccessibilityService");
        int[] actions = {AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_BACK};
        for (int i = 0; i < buttons.length; i++) {
            click(openMenu(), buttons[i]);
            // After the 200 ms idle, the button has sent its action to the service. The test runs
            // the service with that intent to check which global action the action maps to.
            idle(200);
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(DoughnutAccessibilityService.class.getName(), intent.getComponent().getClassName());
            DoughnutAccessibilityService service = Robolectric.buildService(DoughnutAccessibilityService.class, intent).create().startCommand(0, 1).get();
            assertEquals(actions[i], (int) shadowOf(service).getGlobalActionsPerformed().get(0));
        }
        // Once the service is enabled, none of the three buttons starts an activity.
        assertNull(nextActivity());
    }

    /**
     * Installs a non-system app, since the flags are 0, and makes its launch intent resolve to a
     * ".Main" activity, so the grid can start it.
     */
    private void installLaunchable(String packageName, String label) {
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = install(packageName, label, 0);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, resolve);
    }

    /**
     * Only grid rows that are currently laid out are searched, so the wanted page must already be
     * showing. A matching cell must also have an icon drawable.
     */
    private View appCell(BigFloatWindow menu, String name) {
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.tv_appName)).getText().toString())) {
                assertNotNull(((android.widget.ImageView) cell.findViewById(R.id.iv_icon)).getDrawable());
                return cell;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    @Test
    public void appGridStartsAnAppAndIndicatorsFollowThePage() {
        installLaunchable("com.example.notes", "Notes");
        install("com.example.widgets", "Widgets", 0);
        BigFloatWindow menu = openMenu();
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewPager);
        // The pager opens on page 0 with view_left selected; 500 ms after moving to page 1, only
        // view_right is selected.
        assertTrue(menu.findViewById(R.id.view_left).isSelected());
        pager.setCurrentItem(1);
        idle(500);
        assertTrue(menu.findViewById(R.id.view_right).isSelected());
        assertFalse(menu.findViewById(R.id.view_left).isSelected());

        // Clicking the cell starts the app's launcher activity and closes the menu.
        appCell(menu, "Notes").performClick();
        Intent started = nextActivity();
        assertEquals("com.example.notes", started.getComponent().getPackageName());
        assertBallInsteadOfMenu();

        // A reopened menu starts on page 0 again, so the pager is moved to page 1 once more.
        menu = openMenu();
        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(500);
        appCell(menu, "Widgets").performClick();
        // Widgets has no launcher activity, so tapping it shows the noApp toast and starts
        // nothing.
        assertEquals(app.getString(R.string.noApp), ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());
    }

    @Test
    public void menuBackgroundFollowsTheChosenColourOrTheme() {
        idle(0);
        // The stored value "c3" makes the background a ColorDrawable of 0xff02C41E.
        new PrefsStore().putValue("mTheme", "c3");
        View bg = openMenu().findViewById(R.id.iv_bg);
        assertEquals(0xff02C41E, ((ColorDrawable) bg.getBackground()).getColor());

        // The first menu is hidden before the second theme is stored, so the next openMenu builds
        // a new menu that reads "theme04".
        FloatWindowManager.hideFullScreenView(app);
        new PrefsStore().putValue("mTheme", "theme04");
        android.widget.ImageView image = (android.widget.ImageView) openMenu().findViewById(R.id.iv_bg);
        // A theme value sets an image resource on iv_bg instead of a colour; "theme04" gives
        // zhuti_4.
        assertEquals(R.drawable.zhuti_4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
