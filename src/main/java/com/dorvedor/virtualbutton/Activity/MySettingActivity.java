/*
 * Settings screen for the floating button, with ads. It loads the saved size into a seek bar and
 * keeps a switch in step with FloatWindowManager.isShowing. When the switch changes it starts or
 * stops FloatWindowService, asking for the overlay permission first where the platform requires
 * it. An arrow toggles a collapsible function list. Size changes are saved to default
 * SharedPreferences as "key_float_view_size" and pushed to any live float view.
 */
package com.dorvedor.virtualbutton.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lafonapps.common.ad.adapter.BannerAdAdapter;
import com.lafonapps.common.ad.adapter.NativeAdAdapter;
import com.lafonapps.common.ad.adapter.NativeExpressAdAdapter;
import com.lafonapps.common.base.BaseAdActivity;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.FunctionMenuAdapter;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.discreteseekbar.DiscreteSeekBar;
import com.dorvedor.virtualbutton.util.PermissionHelper;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.view.MyListView;

/**
 * Desc: 我的设置页面
 */
public class MySettingActivity extends BaseAdActivity implements View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener {
    private MyListView listView;
    private ImageView arrowView;
    private SwitchCompat overlaySwitch;
    private DiscreteSeekBar sizeSeekBar;
    private SharedPreferences prefs;
    /**
     * Stored size as read at start; the seek bar shows half of it.
     */
    private int floatViewSize;

    /**
     * 启动悬浮窗服务
     */
    private void startFloatService() {
        // Starts the service through the main handler, so the start runs on the main thread after
        // the current callback returns.
        DemoApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, FloatWindowService.class);
                context.startService(intent);
            }
        });
    }


    private void initViews() {
        listView = (MyListView) findViewById(R.id.list_view);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        overlaySwitch = (SwitchCompat) findViewById(R.id.switch_compat);
        sizeSeekBar = (DiscreteSeekBar) findViewById(R.id.dsbp_seek);
        arrowView = (ImageView) findViewById(R.id.item_arrow);

        //如果当前虚拟按键没开启
        if (!FloatWindowManager.isShowing()) {
            overlaySwitch.setChecked(false);
        }

        listView.setAdapter(new FunctionMenuAdapter(this));
        backButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);

        // 大小
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 100 when nothing is stored; progress is half the stored size, so 100 shows
        // as 50.
        floatViewSize = prefs.getInt("key_float_view_size", 100);
        sizeSeekBar.setProgress(floatViewSize / 2);
        sizeSeekBar.setOnProgressChangeListener(this);

        //虚拟按键开启按钮
        overlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isShowing = FloatWindowManager.isShowing();
                //缺少悬浮窗权限,则弹出提示框提示用户
                if (PermissionHelper.isOverlayPermissionRequired()
                        && !Settings.canDrawOverlays(MySettingActivity.this.context)) {
                    showPermissionDialog();
                } else {
                    // The service is started only when the switch is on and no window shows, and
                    // stopped only when it is off and one shows, so events whose state already
                    // matches do nothing.
                    if (overlaySwitch.isChecked()) {
                        if (!isShowing) {
                            startFloatService();
                        }
                    } else {
                        if (isShowing) {
                            stopFloatService();
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过dialog 形式提示用户
     */
    private void showPermissionDialog(){
        // Non-cancelable, so the user must pick cancel or set; set leads to the overlay settings
        // page.
        new AlertDialog.Builder(context).setTitle(R.string.permissionSetting)
                .setMessage(R.string.permissionSettingContent)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openOverlaySettings();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 跳转系统设置界面
     */
    private void openOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the overlay permission page for this app; request code 100
        // identifies its result.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // 保存大小
        prefs.edit().putInt("key_float_view_size", value * 2).apply();

        //调整大小进度条
        if (FloatWindowManager.floatView != null) {
            FloatWindowManager.floatView.updateSize();
        }
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onAdLoaded(BannerAdAdapter adInfo) {
        super.onAdLoaded(adInfo);
        // Each ad callback reveals the container that getAdContainer looked up, so it relies on
        // that lookup having run before.
        libContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(NativeAdAdapter adItem) {
        super.onAdLoaded(adItem);
        libContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(NativeExpressAdAdapter adEntry) {
        super.onAdLoaded(adEntry);
        libContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_arrow:
                // Toggles the list between VISIBLE and GONE and swaps the arrow icon to match.
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                    arrowView.setImageResource(R.drawable.shangjiantou);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.xiajiantou);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class extends BaseAdActivity rather than BaseActivity, so it sets its own context
        // and portrait lock; context must be set before initViews, which reads preferences through
        // it.
        context = this;
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_my_setting);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //如果当前虚拟按键没开启
        if (!FloatWindowManager.isShowing()) {
            overlaySwitch.setChecked(false);
        } else {
            overlaySwitch.setChecked(true);
        }
    }

    @Override
    protected ViewGroup getAdContainer() {
        // Looked up on first use and cached in libContainer.
        if (libContainer == null) {
            libContainer = (LinearLayout) findViewById(R.id.ll_lib);
        }
        return libContainer;
    }

    public LinearLayout libContainer;

    /**
     * Set to this activity in onCreate; null before it.
     */
    protected Context context;

    public void stopFloatService() {
        // Hides the full-screen view and the float window before stopping the service.
        FloatWindowManager.hideFullScreenView(this.context);
        FloatWindowManager.hideFloatWindow(this.context);
        Intent intent = new Intent(this.context, FloatWindowService.class);
        this.context.stopService(intent);
    }
}
