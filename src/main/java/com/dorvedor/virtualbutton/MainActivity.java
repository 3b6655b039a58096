/*
 * Main screen. A switch starts or stops the floating-window service, four rows open the theme,
 * color, help and settings screens, and a shared ScreenRecorder gets a callback. Flipping the
 * switch first checks overlay permission. When the permission is missing, a dialog leads to the
 * system overlay page under request code 100, and onActivityResult starts the service once the
 * permission is present. onResume reconciles the switch with FloatWindowManager.isShowing(), so
 * the switch shows the window's real state rather than the last tap.
 */
package com.dorvedor.virtualbutton;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.screen.capture.ScreenRecorder;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.BaseActivity;
import com.dorvedor.virtualbutton.Activity.ChangeColorActivity;
import com.dorvedor.virtualbutton.Activity.MySettingActivity;
import com.dorvedor.virtualbutton.Activity.NewHelpActivity;
import com.dorvedor.virtualbutton.Activity.PicThemeActivity;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.util.PermissionHelper;
import com.dorvedor.virtualbutton.util.ToastHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the most recently created MainActivity; it is set in onCreate.
     */
    public static MainActivity instance ;
    /**
     * Static recorder, obtained in initScreenRecorder from ScreenRecorder.getInstance(this).
     */
    public static ScreenRecorder screenRecorder;
    private ImageView bgImage;
    private SwitchCompat overlaySwitch;


    /**
     * Every callback only logs, except a successful capture, which also toasts the saved file
     * path.
     */
    private void initScreenRecorder(){
        screenRecorder = ScreenRecorder.getInstance(this);

        screenRecorder.setCallback(new ScreenRecorder.Callback() {
            @Override
            public void onScreenRecordStart() {
                Log.d("test", "onScreenRecordStart");

            }

            @Override
            public void onScreenRecordStop() {
                Log.d("test", "onScreenRecordStop");

            }

            @Override
            public void onScreenCaptureSuccess(Bitmap bitmap, String savePath) {
                Log.d("test", "onScreenCaptureSuccess savePath:" + savePath);
                ToastHelper.showText(MainActivity.this, getResources().getString(R.string.cutSuccess) + ": " + savePath);

            }

            @Override
            public void onScreenRecordSuccess(String savePath) {
                Log.d("test", "onScreenRecordSuccess savePath:" + savePath);

            }

            @Override
            public void onScreenCaptureFailed(String errorMsg) {
                Log.d("test", "onScreenCaptureFailed errorMsg:" + errorMsg);

            }

            @Override
            public void onScreenRecordFailed(String errorMsg) {
                Log.d("test", "onScreenRecordFailed errorMsg:" + errorMsg);

            }
        });
    }

    private void initViews() {
        bgImage = (ImageView) findViewById(R.id.iv_bg);


        LinearLayout theme = (LinearLayout) findViewById(R.id.ll_theme);
        LinearLayout color = (LinearLayout) findViewById(R.id.ll_color);
        LinearLayout help = (LinearLayout) findViewById(R.id.ll_help);
        LinearLayout setting = (LinearLayout) findViewById(R.id.ll_setting);
        overlaySwitch = (SwitchCompat) findViewById(R.id.switch_compat);

        theme.setOnClickListener(this);
        color.setOnClickListener(this);
        help.setOnClickListener(this);
        setting.setOnClickListener(this);

        overlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Read before branching, so the service is started only when no window is showing
                // and stopped only when one is, never twice.
                boolean isRunning = FloatWindowManager.isShowing();
                // 先看看有没有打开权限
                if (PermissionHelper.isOverlayPermissionRequired() && !Settings.canDrawOverlays(context)) {
                    showPermissionDialog();

                    //再判断 开关打开的话,如果之前没有打开这个开关,就打开
                } else if (overlaySwitch.isChecked()) {
                    if (!isRunning) {
                        startFloatService();
                    }

                    //开关关闭就关闭它
                } else {
                    if (isRunning) {
                        stopFloatService();
                    }
                }
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its two buttons; only the
     * positive button leads to the settings page.
     */
    private void showPermissionDialog(){
        new AlertDialog.Builder(context)
                .setTitle(R.string.permissionSetting)
                .setMessage(R.string.permissionSettingContent)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.set,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        openOverlaySettings();
                    }
                })
                .setCancelable(false).show();

    }


    //设置权限
    private void openOverlaySettings(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the overlay page for this app instead of the full app list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 100 is the code onActivityResult checks before retrying the service start.
        startActivityForResult(intent,100);
    }

    //启动悬浮窗
    private void startFloatService(){
        // Posting to the shared main handler defers the start to a later pass of the main loop, so
        // the caller returns before the service is started.
        DemoApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, FloatWindowService.class);
                startService(intent);
            }
        });
    }

    /**
     * Removes the full-screen view and the floating window before stopping the service that shows
     * them.
     */
    public void stopFloatService(){
        FloatWindowManager.hideFullScreenView(context);
        FloatWindowManager.hideFloatWindow(context);
        Intent it = new Intent(context,FloatWindowService.class);
        context.stopService(it);
    }



    //window 的请求权限回调
    @Override
    @TargetApi(21)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not used here; the grant is read directly from Settings.canDrawOverlays,
        // and when the permission is still missing only a log line is written.
        if (requestCode == 100){
            if (Settings.canDrawOverlays(this)){
               startFloatService();
            }else{
                Log.i("TAG","false");
            }

        }else if (requestCode == 99){
            // For request 99, success only asks the user to take the shot again.
            if (resultCode != RESULT_OK) {
                Log.i("test","requestCode==99失败");
            } else {
                ToastHelper.showMessage(context, R.string.shotAgain);
            }

        }
    }


    @Override
    public void onClick(View view) {

        // The overlay switch is not handled in this switch; it has its own listener set in
        // initViews.
        switch (view.getId()){
            case R.id.ll_theme:
                // Each row opens its screen with a plain explicit intent and no extras, and this
                // activity stays on the back stack beneath it.
                startActivity(new Intent(context,PicThemeActivity.class));
                break;

            //帮助
            case R.id.ll_help:
                startActivity(new Intent(context,NewHelpActivity.class));
                break;

            //换色
            case R.id.ll_color:
                startActivity(new Intent(context,ChangeColorActivity.class));
                break;

            //设置
            case R.id.ll_setting:
                startActivity(new Intent(context,MySettingActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        // Views are bound here because onResume later reads overlaySwitch, which would otherwise
        // still be null.
        initViews();
        initScreenRecorder();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the switch to the real window state. setChecked fires the listener only when the
        // value changes, and since it then matches isShowing, the start and stop branches do
        // nothing.
        if (!FloatWindowManager.isShowing()){
            overlaySwitch.setChecked(false);
        }else{
            overlaySwitch.setChecked(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
