/*
 * Help screen that lists FAQ entries in a vertical RecyclerView driven by FaqAdapter, with an ad
 * container revealed whenever an ad loads. The back arrow is the only view given the click
 * listener, so any click here closes the screen.
 */
package com.dorvedor.virtualbutton.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lafonapps.common.ad.adapter.BannerAdAdapter;
import com.lafonapps.common.ad.adapter.NativeAdAdapter;
import com.lafonapps.common.ad.adapter.NativeExpressAdAdapter;
import com.lafonapps.common.base.BaseAdActivity;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.FaqAdapter;

/**
 * 帮助界面:
 * 1.faq cell
 */
public class NewHelpActivity extends BaseAdActivity implements View.OnClickListener {

    private LinearLayout libContainer;


    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_questions);

        FaqAdapter faqAdapter = new FaqAdapter();
        // A RecyclerView shows nothing without a layout manager; this one stacks entries
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(faqAdapter);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onAdLoaded(BannerAdAdapter adInfo) {
        super.onAdLoaded(adInfo);
        // The ad callbacks use the container cached by getAdContainer, so they depend on that
        // lookup having run first.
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
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Does not check the id, since the back arrow is the only view registered.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews needs the inflated layout, so it runs after setContentView.
        setContentView(R.layout.act_new_help);
        initViews();
    }

    /**
     * 广告栏
     * @return
     */
    @Override
    protected ViewGroup getAdContainer() {
        // Found lazily on the first call and reused after.
        if (libContainer == null) {
            libContainer = (LinearLayout) findViewById(R.id.ll_lib);
        }
        return libContainer;
    }
}
