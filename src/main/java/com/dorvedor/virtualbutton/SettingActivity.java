/*
 * Settings screen that hosts a SettingsFragment and a help panel: a HelpFragment inside a
 * ClipRevealFrame that opens and closes with a circular reveal anchored at the top-right corner.
 * The help menu item and a touch on the open panel both call toggleReveal, which reads the panel's
 * visibility to choose the direction. onCreate also asks for overlay permission on first run,
 * posts a start of the floating-window service and sets up the static ScreenRecorder. Activity
 * results with codes other than 99 and 100, and all permission results, are forwarded to that
 * recorder, which onDestroy releases.
 */
package com.dorvedor.virtualbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.screen.capture.ScreenRecorder;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.Activity.BaseActivity;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.ui.HelpFragment;
import com.dorvedor.virtualbutton.ui.SettingsFragment;
import com.dorvedor.virtualbutton.util.PermissionHelper;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.util.ToastHelper;
import com.dorvedor.virtualbutton.view.ClipRevealFrame;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so any code reading it must allow for null.
     */
    public static SettingActivity instance;
    /**
     * Tag used by the recorder callback logs in onCreate.
     */
    public String logTag = "test";
    /**
     * Released and set to null in onDestroy, which is why each method that forwards to it checks
     * for null first.
     */
    public static ScreenRecorder screenRecorder;
    private ClipRevealFrame revealFrame;
    private View rootView;


    /**
     * On Lollipop and later the platform circular reveal is used. On older versions an
     * ObjectAnimator drives the frame's ClipRadius property, through its setClipRadius setter,
     * from startRadius to endRadius around (x, y). In both cases the caller sets the interpolator
     * and duration.
     */
    private Animator createRevealAnimator(final ClipRevealFrame frame, int x, int y, float startRadius, float endRadius) {

        Animator animator;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(frame, x, y, startRadius, endRadius);
        } else {
            // Outline clipping is switched on only for the animation and turned off again in
            // onAnimationEnd.
            frame.setClipOutLines(true);
            frame.setCenter(x, y);
            animator = ObjectAnimator.ofFloat(frame, "ClipRadius", startRadius, endRadius);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    frame.setClipOutLines(false);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
        return animator;
    }


    private void showReveal(int x, int y, float startRadius, float endRadius) {
        //显示动画
        revealFrame.setVisibility(View.VISIBLE);
        Animator animator = createRevealAnimator(revealFrame, x, y, startRadius, endRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    private void hideReveal(int x, int y, float startRadius, float endRadius) {
        //隐藏动画
        Animator animator = createRevealAnimator(revealFrame, x, y, startRadius, endRadius);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        // The panel stays visible while the circle shrinks and becomes GONE only at the end, so
        // toggleReveal still sees it as shown during those 300 ms.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                revealFrame.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void checkFirstRunPermission() {
        // firstIn defaults to true when the key is absent, so a fresh install runs the check; only
        // a stored false skips it.
        if (new PrefsStore().getBoolean("firstIn",true)) {
            //先看看有没有打开权限
            if (PermissionHelper.isOverlayPermissionRequired() && !Settings.canDrawOverlays(this)) {
                showPermissionDialog();

            }
        }
    }

    private void showPermissionDialog() {
        // Same non-cancelable two-button dialog as in MainActivity; the positive button opens the
        // overlay settings page.
        new AlertDialog.Builder(context)
                .setTitle(R.string.permissionSetting)
                .setMessage(R.string.permissionSettingContent)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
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
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 100 is handled in onActivityResult.
        startActivityForResult(intent,100);
    }

    //启动悬浮窗
    private void startFloatService() {
        // Posted to the main handler, so the start runs after the current callback, such as
        // onCreate, has returned.
        DemoApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SettingActivity.this, FloatWindowService.class);
                startService(intent);
            }
        });
    }



    @Override
    @TargetApi(21)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 100 and 99 are handled here and never reach the recorder, so the recorder's own
        // requests must use other codes.
        if (requestCode == 100){
            if (Settings.canDrawOverlays(this)){
                startFloatService();
            } else {
                Log.i("TAG", "false");
            }
        } else if (requestCode == 99){

            if (resultCode == RESULT_OK) {
                //用户选择了允许,但是,因为权限是通过回调的方式,所以需要再拿一次权限,才能执行截屏
                ToastHelper.showMessage(context, R.string.shotAgain);

            }
        }else {
            // Every other code goes to the recorder, but only while it exists; after onDestroy the
            // result is dropped.
            if (screenRecorder != null) {
                screenRecorder.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_setting);

        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them, and replacing them again would create new instances.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment, new SettingsFragment())
                    .commit();

            // The help fragment is placed in the reveal frame itself, so hiding the frame also
            // hides the help.
            getFragmentManager().beginTransaction()
                    .replace(R.id.clip_revel_frame, new HelpFragment())
                    .commit();
        }


        //显示帮助的意图
        rootView = findViewById(R.id.root_layout);
        revealFrame = (ClipRevealFrame) findViewById(R.id.clip_revel_frame);
        // A GONE view receives no touches, so this fires only while the panel is shown, and a tap
        // on it closes it. Only ACTION_DOWN is consumed, which gives exactly one toggle per touch.
        revealFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handled = false;

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleReveal();
                    handled = true;
                }
                return handled;
            }
        });

        checkFirstRunPermission();
        // Called regardless of the permission check above; the posted start runs even while the
        // dialog is open.
        startFloatService();


        // The recorder is created with this activity. Its callbacks only log, except a successful
        // capture, which toasts the saved path.
        screenRecorder = ScreenRecorder.getInstance(this);
        screenRecorder.setCallback(new ScreenRecorder.Callback() {
            @Override
            public void onScreenRecordStart() {
                Log.d(logTag, "onScreenRecordStart");
            }

            @Override
            public void onScreenRecordStop() {
                Log.d(logTag, "onScreenRecordStop");

            }

            @Override
            public void onScreenCaptureSuccess(Bitmap bitmap, String savePath) {
                Log.d(logTag, "onScreenCaptureSuccess savePath:" + savePath);
                ToastHelper.showText(SettingActivity.this, getResources().getString(R.string.cutSuccess) + ": " + savePath);

            }

            @Override
            public void onScreenRecordSuccess(String savePath) {
                Log.d(logTag, "onScreenRecordSuccess savePath:" + savePath);

            }

            @Override
            public void onScreenCaptureFailed(String errorMsg) {
                Log.d(logTag, "onScreenCaptureFailed errorMsg:" + errorMsg);

            }

            @Override
            public void onScreenRecordFailed(String errorMsg) {
                Log.d(logTag, "onScreenRecordFailed errorMsg:" + errorMsg);

            }
        });



    }

    private void toggleReveal() {
        // The reveal centre is the top-right corner: x is the display width and y is 0.
        int x = getScreenWidth();
        int y = 0;

        // The radius reaches the farthest corner of the root view. Example: display width 1080 on
        // a 1080x1920 root gives max(1080, 0) = 1080 and max(0, 1920) = 1920, so hypot is about
        // 2203, the distance to the bottom-left corner.
        float finalRadius = (float) Math.hypot(
                Math.max(x, rootView.getWidth() - x),
                Math.max(y, rootView.getHeight() - y));

        // Visibility is the only state used. Because hideReveal sets GONE only at its end, a
        // toggle during hiding starts another hide.
        boolean isShow = revealFrame.getVisibility() == View.VISIBLE;

        if (isShow) {
            hideReveal(x, y, finalRadius, 0);
        } else {
            showReveal(x, y, 0, finalRadius);
        }
    }

    public int getScreenWidth() {
        // Reads the default display's current width in pixels, which follows the present
        // orientation.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                toggleReveal();
                break;
        }

        // menu_help also reaches super after toggling, and the result of super is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep this destroyed activity and its views.
        instance = null;

        // Releasing and nulling the shared recorder means a later SettingActivity calls
        // getInstance again in its own onCreate.
        if (screenRecorder != null) {
            screenRecorder.release();
            screenRecorder = null;
        }
    }


    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // Runtime permission results go to the recorder while it exists; otherwise they are
        // dropped.
        if (screenRecorder != null) {
            screenRecorder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
