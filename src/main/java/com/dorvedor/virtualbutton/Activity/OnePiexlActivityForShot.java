/*
 * Takes one screenshot while the floating button is out of view. onCreate shrinks the window to a
 * single pixel at the top-left corner and sets up ScreenRecorder. 200 ms later it stops the float
 * service, hiding the button, and starts a capture. Every recorder callback, success or failure,
 * ends in finishCapture, which restarts the float service and closes this activity. Activity and
 * permission results are forwarded to the recorder.
 */
package com.dorvedor.virtualbutton.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.screen.capture.ScreenRecorder;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.util.ToastHelper;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;

/**
 * Desc: 1像素界面，用来使得虚拟按键和进行放屏幕截图
 */
public class OnePiexlActivityForShot extends AppCompatActivity {
    /**
     * Set in onCreate via initRecorder; the result and permission callbacks forward to it only
     * when it is non-null.
     */
    public ScreenRecorder screenRecorder;

    /**
     * 初始化录屏对象
     */
    private void initRecorder(){
        screenRecorder = ScreenRecorder.getInstance(this);
        screenRecorder.setCallback(new ScreenRecorder.Callback() {
            @Override
            public void onScreenRecordStart() {
                Log.d("test", "onScreenRecordStart");
                // Each callback, including the recording ones, ends the same way, so the button
                // comes back and the activity closes whatever the outcome.
                finishCapture();
            }

            @Override
            public void onScreenCaptureSuccess(Bitmap bitmap, String path) {
                Log.d("test", "onScreenCaptureSuccess savePath:" + path);
               // The toast shows the success text followed by the saved file path.
               ToastHelper.showText(OnePiexlActivityForShot.this,(getResources().getString(R.string.cutSuccess) + ": " + path));
               finishCapture();
            }

            @Override
            public void onScreenCaptureFailed(String msg) {
               Log.d("test", "onScreenCaptureFailed errorMsg:" + msg);
                finishCapture();
            }

            @Override
            public void onScreenRecordStop() {
                Log.d("test", "onScreenRecordStop");
                finishCapture();
            }

            @Override
            public void onScreenRecordSuccess(String path) {
                Log.d("test", "onScreenRecordSuccess savePath:" + path);
                finishCapture();
            }

            @Override
            public void onScreenRecordFailed(String msg) {
                Log.d("test", "onScreenRecordFailed errorMsg:" + msg);
                finishCapture();
            }
        });
    }

    /**
     * 完成界面采集
     */
    private void finishCapture(){
        // The restart is posted, so finish runs first and the service starts on a later
        // main-thread turn.
        startFloatService();
        finish();
    }

    /**
     * 启动悬浮窗服务
     */
    private void startFloatService() {
        DemoApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OnePiexlActivityForShot.this, FloatWindowService.class);
                startService(intent);
            }
        });
    }

    /**
     * 关闭悬浮窗界面
     */
    public void stopFloatService() {
        // Both views are hidden before the service stops, so the button is gone from the screen
        // before the capture starts.
        FloatWindowManager.hideFullScreenView(this);
        FloatWindowManager.hideFloatWindow(this);
        Intent intent = new Intent(this, FloatWindowService.class);
        stopService(intent);
    }

    /**
     * 回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (screenRecorder != null) {
            // Forwarded so the recorder gets the result of its own request; with no recorder the
            // result is only logged.
            screenRecorder.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.i("test", "cancel11");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //放在左上角
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        //设置1像素大小，位置为起始点
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 1 by 1 pixel at (0, 0), so the activity is in the foreground without
        // covering the screen.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        //初始化录屏对象和相关配置
        initRecorder();

        // Hiding and capturing run 200 ms after onCreate on the main handler, in that order, so
        // the button is hidden first.
        DemoApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopFloatService();
                captureScreenshot();
            }
        }, 200);
    }

    /**
     * 截取屏幕操作
     */
    private void captureScreenshot(){
        //录屏--进行截图
        if (screenRecorder != null) {
            // Files go under ScreenCapture/screen_capture/ on external storage, named with the
            // current time in milliseconds followed by "screenShot.png", so captures made at
            // different milliseconds get different names.
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/ScreenCapture/screen_capture/";
            String saveName = System.currentTimeMillis() + "screenShot" + ".png";
            screenRecorder.setSavePath(savePath, saveName);
            screenRecorder.startScreenCapture();
        }
    }

    /**
     * 权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (screenRecorder != null) {
            screenRecorder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Log.i("test", "cancel");
        }
    }



}
