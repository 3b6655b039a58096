/*
 * Lets the user pick one of twelve button colors and apply it to the floating button. initViews
 * binds the twelve swatches, the back button and the preview. It fans swatches 2 to 12 around a
 * shared pivot with animated rotations and shows the first color from DemoApplication.colorList in
 * the preview. Each swatch tap stores the matching list entry in selectedTheme and repaints the
 * preview. Tapping the preview shows a blocking progress dialog, then after two seconds saves the
 * theme id under "mTheme" and shows the float window.
 */
package com.dorvedor.virtualbutton.Activity;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.model.ColorItem;

/**
 * Desc:更换颜色
 */
public class ChangeColorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton,colorSwatch1,colorSwatch2,colorSwatch3,colorSwatch4,colorSwatch5,colorSwatch6,
            colorSwatch7,colorSwatch8,colorSwatch9,colorSwatch10,colorSwatch11,colorSwatch12;
    private View previewView;
    /**
     * Color currently shown in the preview; it starts as colorList entry 0 and is the value the
     * preview tap saves.
     */
    private ColorItem selectedTheme;

    private void initViews(){
        backButton = (ImageView)findViewById(R.id.iv_back);
        colorSwatch1 = (ImageView)findViewById(R.id.iv_1);
        colorSwatch2 = (ImageView)findViewById(R.id.iv_2);
        colorSwatch3 = (ImageView)findViewById(R.id.iv_3);
        colorSwatch4 = (ImageView)findViewById(R.id.iv_4);
        colorSwatch5 = (ImageView)findViewById(R.id.iv_5);
        colorSwatch6 = (ImageView)findViewById(R.id.iv_6);
        colorSwatch7 = (ImageView)findViewById(R.id.iv_7);
        colorSwatch8 = (ImageView)findViewById(R.id.iv_8);
        colorSwatch9 = (ImageView)findViewById(R.id.iv_9);
        colorSwatch10 = (ImageView)findViewById(R.id.iv_10);
        colorSwatch11 = (ImageView)findViewById(R.id.iv_11);
        colorSwatch12 = (ImageView)findViewById(R.id.iv_12);
        previewView = findViewById(R.id.view_show);

        colorSwatch1.setOnClickListener(this);
        colorSwatch2.setOnClickListener(this);
        colorSwatch3.setOnClickListener(this);
        colorSwatch4.setOnClickListener(this);
        colorSwatch5.setOnClickListener(this);
        colorSwatch6.setOnClickListener(this);
        colorSwatch7.setOnClickListener(this);
        colorSwatch8.setOnClickListener(this);
        colorSwatch9.setOnClickListener(this);
        colorSwatch10.setOnClickListener(this);
        colorSwatch11.setOnClickListener(this);
        colorSwatch12.setOnClickListener(this);
        backButton.setOnClickListener(this);
        previewView.setOnClickListener(this);

        // Swatch k is turned by 30*(k-1) degrees, so the twelve swatches cover a full circle in 30
        // degree steps, and swatch 1 stays at 0.
        startRotation(colorSwatch2, 1000,30);
        startRotation(colorSwatch3, 1000,60);
        startRotation(colorSwatch4, 1000,90);
        startRotation(colorSwatch5, 1000,120);
        startRotation(colorSwatch6, 1000,150);
        startRotation(colorSwatch7, 1000,180);
        startRotation(colorSwatch8, 1000,210);
        startRotation(colorSwatch9, 1000,240);
        startRotation(colorSwatch10, 1000,270);
        startRotation(colorSwatch11, 1000,300);
        startRotation(colorSwatch12, 1000,330);
        // colorList must hold at least one entry here, and at least twelve for onClick, since
        // swatch iv_k reads index k-1.
        selectedTheme = DemoApplication.colorList.get(0);

        // The preview's background is the selected color's iconRes drawable; onClick repeats this
        // for each swatch.
        previewView.setBackground(getDrawable(selectedTheme.iconRes));

    }

    /**
     * 颜色位置的偏转
     * @param view
     * @param time
     * @param rotation
     */
    public void startRotation(View view, long time, int rotation){
        // 颜色选择器圆弧弧线
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0f, rotation);
        // The pivot is given in dp and converted to pixels for this screen, so the arc keeps its
        // shape across densities; at density 2.0, 20dp becomes 40px and 140dp becomes 280px.
        float pivotX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float pivotY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        // Both pivots are set before start, so the animation turns the view around the point
        // (20dp, 140dp) from its top-left corner rather than around its centre.
        view.setPivotX(pivotX);
        // 旋转中心点
        view.setPivotY(pivotY);
        // The view animates from 0 to the target angle over time milliseconds and keeps the final
        // angle afterwards.
        anim.setDuration(time);
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // Each swatch case maps iv_k to colorList index k-1; for example iv_5 selects index 4.
        switch (v.getId()){
            case R.id.iv_back :
                this.finish();
                break;
            case R.id.iv_1:
                selectedTheme = DemoApplication.colorList.get(0);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_2:
                selectedTheme = DemoApplication.colorList.get(1);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_3:
                selectedTheme = DemoApplication.colorList.get(2);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_4:
                selectedTheme = DemoApplication.colorList.get(3);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_5:
                selectedTheme = DemoApplication.colorList.get(4);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_6:
                selectedTheme = DemoApplication.colorList.get(5);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_7:
                selectedTheme = DemoApplication.colorList.get(6);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_8:
                selectedTheme = DemoApplication.colorList.get(7);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_9:
                selectedTheme = DemoApplication.colorList.get(8);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_10:
                selectedTheme = DemoApplication.colorList.get(9);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_11:
                selectedTheme = DemoApplication.colorList.get(10);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            case R.id.iv_12:
                selectedTheme = DemoApplication.colorList.get(11);
                previewView.setBackground(getDrawable(selectedTheme.iconRes));
                break;
            // Confirming applies the color after a fixed two second wait, shown as a
            // non-cancelable progress dialog.
            case R.id.view_show :
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle(context.getResources().getString(R.string.operating));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The runnable reads selectedTheme when it runs, not when it is posted; context is
                // this activity, set by BaseActivity.onCreate.
                DemoApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        PrefsStore prefs = new PrefsStore();
                        // The theme id is stored before showFloatWindow is called, so it is
                        // already saved when the window is shown.
                        prefs.putValue("mTheme",selectedTheme.id);
                        FloatWindowManager.showFloatWindow(context);
                    }
                },2000);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.act_change_color);
        initViews();
    }

}
