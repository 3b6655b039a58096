/*
 * Shows the expanded menu page, with buttons for home, close, lock screen, torch, screenshot,
 * theme, recent apps, notifications and back. onClick routes each tap to a helper. Most helpers
 * call hideMenu, which swaps this full-screen view back to the floating window through
 * FloatWindowManager. Close also stops FloatWindowService, so its timer no longer brings the
 * window back. Recent apps, notifications and back go as intent actions to
 * DoughnutAccessibilityService once accessibility is enabled; otherwise the accessibility settings
 * screen opens. Button visibility comes from boolean preferences keyed "0" to "8".
 */
package com.dorvedor.virtualbutton.view;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.OnePiexlActivity;
import com.dorvedor.virtualbutton.Activity.OnePiexlActivityForShot;
import com.dorvedor.virtualbutton.Activity.PicThemeActivity;
import com.dorvedor.virtualbutton.DoughnutAccessibilityService;
import com.dorvedor.virtualbutton.broadcast.MyAdmin;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.util.AccessibilityUtil;
import com.dorvedor.virtualbutton.util.IntentActions;
import com.dorvedor.virtualbutton.util.PrefsStore;

public class FloatMenuView extends FrameLayout implements View.OnClickListener {
    private TextView closeView;

    private TextView homeView;
    private TextView lightView;
    private TextView cutView;
    private TextView themeView;
    private TextView recentListView;
    private TextView noticeView;
    private TextView backView;
    private TextView lockScreenView;
    private Context context;

    ComponentName adminComponent;
    DevicePolicyManager devicePolicyManager;

    /**
     * This is the state the view believes the torch is in. It starts false and flips on every
     * toggle, whether or not the camera call succeeded.
     */
    private boolean torchOn;
    private CameraManager cameraManager;
    /**
     * Camera handle used below M; it is held open while the torch is lit, then released and set to
     * null when the torch is turned off.
     */
    private Camera camera = null;

    public FloatMenuView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vp_bigview1, this);

        initViews();
    }

    private void startOnePixelActivity(ComponentName mAdminName) {
        Intent intent = new Intent(context, OnePiexlActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when this view's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 设置手电筒的闪关灯模式，参数为手电筒当前是否打开
    private void setTorch(boolean isTorchOpen) {
        Camera.Parameters parameters;
        if (isTorchOpen) {
            // From M on, CameraManager.setTorchMode switches the flash of the camera with id "0"
            // without opening it; any failure is only printed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below M the torch stays lit only while the opened camera is previewing, so
                // turning it off stops the preview and releases the camera.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below M the camera is touched only if the system lists the flash feature; when
                // nothing matches, nothing happens, yet toggleTorch still flips torchOn.
                PackageManager pm = context.getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        if (camera == null) {
                            // Reuses a camera already opened here rather than opening it a second
                            // time. Opening fails while another app holds the camera; as on M, the
                            // failure is only logged.
                            try {
                                camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // In the old Camera API, torch mode is set through the parameters, and the
                        // light turns on once the preview starts.
                        parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        camera.startPreview();
                    }
                }
            }
        }
    }

    private void initViews() {
        FrameLayout backdrop = (FrameLayout) findViewById(R.id.fl_bg);
        closeView = (TextView) findViewById(R.id.close);
        homeView = (TextView) findViewById(R.id.home);
        lightView = (TextView) findViewById(R.id.light);
        cutView = (TextView) findViewById(R.id.cut);
        themeView = (TextView) findViewById(R.id.theme);
        recentListView = (TextView) findViewById(R.id.recentList);
        noticeView = (TextView) findViewById(R.id.notice);
        lockScreenView = (TextView) findViewById(R.id.lockScreen);
        backView = (TextView) findViewById(R.id.back);

        closeView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        lightView.setOnClickListener(this);
        cutView.setOnClickListener(this);
        themeView.setOnClickListener(this);
        recentListView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        lockScreenView.setOnClickListener(this);

        backdrop.setOnClickListener(this);

        // The manager is kept for the torch path in setTorch used from M on.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraList = cameraManager.getCameraIdList();// 获取相机设备列表
            for (String cameraId : cameraList) {
            }
        } catch (CameraAccessException e) {
            Log.e("error", e.getMessage());
        }
        // Visibility is read only once, at construction, so preference changes affect only menus
        // built afterwards.
        updateVisibility();
    }

    private void updateVisibility() {
        PrefsStore prefs = new PrefsStore();
        // Keys run in this order: "0" home, "1" close, "2" lock, "3" torch, "4" screenshot, "5"
        // theme, "6" recents, "7" notifications, "8" back. Each defaults to visible, and INVISIBLE
        // keeps a hidden button's slot so the rest of the layout does not shift.
        homeView.setVisibility(prefs.getBoolean("0", true) ? View.VISIBLE : View.INVISIBLE);
        closeView.setVisibility(prefs.getBoolean("1", true) ? View.VISIBLE : View.INVISIBLE);
        lockScreenView.setVisibility(prefs.getBoolean("2", true) ? View.VISIBLE : View.INVISIBLE);
        lightView.setVisibility(prefs.getBoolean("3", true) ? View.VISIBLE : View.INVISIBLE);
        cutView.setVisibility(prefs.getBoolean("4", true) ? View.VISIBLE : View.INVISIBLE);
        themeView.setVisibility(prefs.getBoolean("5", true) ? View.VISIBLE : View.INVISIBLE);
        recentListView.setVisibility(prefs.getBoolean("6", true) ? View.VISIBLE : View.INVISIBLE);
        noticeView.setVisibility(prefs.getBoolean("7", true) ? View.VISIBLE : View.INVISIBLE);
        backView.setVisibility(prefs.getBoolean("8", true) ? View.VISIBLE : View.INVISIBLE);
    }

    private void openScreenshot() {
        // The menu is hidden before the screenshot activity is started.
        hideMenu();
        Intent intent = new Intent(context, OnePiexlActivityForShot.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void goHome() {
        // ACTION_MAIN with CATEGORY_HOME opens the home screen, and the menu is hidden after the
        // launch.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        hideMenu();
    }

    private void toggleTorch() {
        // setTorch receives the state from before the toggle. With torchOn false, the first tap
        // turns the light on and then sets torchOn to true.
        setTorch(torchOn);
        torchOn = !torchOn;
    }

    private void lockScreen() {
        // 获取系统服务
        adminComponent = new ComponentName(context, MyAdmin.class);
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean active = devicePolicyManager.isAdminActive(adminComponent); // 是否有锁屏权限
        if (!active) {
            // Without an active device admin the screen cannot be locked, so OnePiexlActivity is
            // started instead.
            startOnePixelActivity(adminComponent);
        } else {
            lockDevice(); // 开启桌面锁定
        }
        // The menu is hidden in both branches.
        hideMenu();
    }

    private void openRecentList() {
        // Hiding first means the menu closes whichever branch runs.
        hideMenu();
        boolean isOpen = AccessibilityUtil.isAccessibilityEnabled(context);
        if (!isOpen) {
            // When accessibility is off, only the settings screen opens and this request is
            // dropped, so the user has to tap again once it is enabled.
            AccessibilityUtil.openAccessibilitySettings(context);
        } else {
            Intent intent = new Intent(context, DoughnutAccessibilityService.class)
                    .setAction(IntentActions.ACTION_RECENTS);
            // The request reaches DoughnutAccessibilityService as an Intent action through
            // startService.
            context.startService(intent);
        }
    }

    private void openNotice() {
        hideMenu();
        // Same flow as openRecentList, with the notifications action.
        boolean isOpen = AccessibilityUtil.isAccessibilityEnabled(context);
        if (!isOpen) {
            AccessibilityUtil.openAccessibilitySettings(context);
        } else {
            Intent intent = new Intent(context, DoughnutAccessibilityService.class)
                    .setAction(IntentActions.ACTION_NOTIFICATIONS);
            context.startService(intent);
        }
    }

    private void goBack() {
        Log.i("test", "1111111");
        // The menu is hidden before the delayed back request is posted.
        hideMenu();
        boolean isOpen = AccessibilityUtil.isAccessibilityEnabled(context);
        if (!isOpen) {
            AccessibilityUtil.openAccessibilitySettings(context);
        } else {
            // 延迟 200ms 后再执行返回操作
            DemoApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, DoughnutAccessibilityService.class)
                            .setAction(IntentActions.ACTION_BACK);
                    context.startService(intent);
                }
            }, 200);
        }
    }

    /**
     * Stopping FloatWindowService is what keeps the window gone: while the service runs, its timer
     * shows a hidden window again within about half a second.
     */
    public void closeFloatWindow() {
        FloatWindowManager.hideFullScreenView(context);
        FloatWindowManager.hideFloatWindow(context);
        Intent intent = new Intent(getContext(), FloatWindowService.class);
        context.stopService(intent);
    }

    /**
     * Swaps from the full-screen menu back to the floating window; most actions call it, so the
     * menu closes after use.
     */
    public void hideMenu() {
        FloatWindowManager.hideFullScreenView(context);
        FloatWindowManager.showFloatWindow(context);
    }

    // 桌面锁定
    public void lockDevice() {
        // Needs lockScreen to have set adminComponent and devicePolicyManager first; the admin
        // check is repeated here before locking.
        if (devicePolicyManager.isAdminActive(adminComponent)) // 判断是否有权限(激活了设备管理器)
        {
            devicePolicyManager.lockNow(); // 锁屏
        }
    }

    @Override
    public void onClick(View v) {
        // fl_bg is the backdrop registered in initViews, so a tap on it rather than on a button
        // just closes the menu.
        switch (v.getId()) {
            case R.id.home:
                goHome();
                break;
            case R.id.fl_bg:
                hideMenu();
                break;
            case R.id.close:
                closeFloatWindow();
                break;
            case R.id.lockScreen:
                lockScreen();
                break;
            case R.id.light:
                toggleTorch();
                break;
            case R.id.cut:
                openScreenshot();
                break;
            case R.id.theme:
                // The theme picker is started as a new task, and the menu then closes.
                Intent themeIntent = new Intent(context, PicThemeActivity.class);
                themeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(themeIntent);
                hideMenu();
                break;
            case R.id.recentList:
                openRecentList();
                break;
            case R.id.notice:
                openNotice();
                break;
            case R.id.back:
                goBack();
                break;
            case R.id.mReturn:
                hideMenu();
                break;
        }
    }
}
