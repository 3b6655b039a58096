// Stand-in for the screen-capture library (com.screen.capture), which no registry serves: the
// device's screen is the given activity's window, drawn into a bitmap the size of the display and
// written as a PNG. It records no video.
package com.screen.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenRecorder {

    public interface Callback {
        void onScreenRecordStart();

        void onScreenRecordStop();

        void onScreenCaptureSuccess(Bitmap bitmap, String path);

        void onScreenRecordSuccess(String path);

        void onScreenCaptureFailed(String msg);

        void onScreenRecordFailed(String msg);
    }

    private Activity activity;
    private Callback callback;
    private String saveDir;
    private String saveName;

    private ScreenRecorder(Activity activity) {
        this.activity = activity;
    }

    public static ScreenRecorder getInstance(Activity activity) {
        return new ScreenRecorder(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSavePath(String dir, String name) {
        saveDir = dir;
        saveName = name;
    }

    public void startScreenCapture() {
        if (saveDir == null || saveName == null) {
            callback.onScreenCaptureFailed("no save path");
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        File dir = new File(saveDir);
        File file = new File(dir, saveName);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callback.onScreenCaptureFailed(e.getMessage());
            return;
        }
        callback.onScreenCaptureSuccess(bitmap, file.getPath());
    }

    /**
     * The window is drawn directly, so no projection result or permission has anything to pass on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
