/*
 * Screen that hosts ThemeFragment in fl_container under a back arrow, with an ad area shown when
 * an ad loads. It keeps its own context field and portrait lock, since it extends BaseAdActivity
 * rather than BaseActivity.
 */
package com.dorvedor.virtualbutton.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lafonapps.common.ad.adapter.BannerAdAdapter;
import com.lafonapps.common.ad.adapter.NativeAdAdapter;
import com.lafonapps.common.ad.adapter.NativeExpressAdAdapter;
import com.lafonapps.common.base.BaseAdActivity;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.ui.ThemeFragment;

/**
 * activity for pic theme
 */
public class PicThemeActivity extends BaseAdActivity implements View.OnClickListener {

    private void initViews(){
        ImageView backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        // replace puts the fragment in the container, removing whatever is already there; it runs
        // on every onCreate, so a recreated activity gets a fresh fragment.
        FragmentTransaction ft = fm.beginTransaction();
        ThemeFragment themeFragment = new ThemeFragment();
        ft.replace(R.id.fl_container, themeFragment);
        ft.commit();
    }

    @Override
    public void onAdLoaded(BannerAdAdapter adInfo) {
        super.onAdLoaded(adInfo);
        // Ad callbacks rely on getAdContainer having cached the container before they run.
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

    @Override
    public void onClick(View view) {
        // The back arrow is the only view with this listener, so every click closes the screen.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set before initViews, which looks up views and the fragment container in this layout.
        setContentView(R.layout.act_pic_theme);
        initViews();
    }




    /*以下是广告相关*/

    private LinearLayout libContainer;

    protected Context context;

    @Override
    protected ViewGroup getAdContainer() {
        // Looked up on the first call and cached.
        if (libContainer == null) {
            libContainer = (LinearLayout) findViewById(R.id.ll_lib);
        }
        return libContainer;
    }
}
