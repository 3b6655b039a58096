// Stand-in for the ad SDK's base activity (com.lafonapps.common): no ad ever loads, so onAdLoaded
// is never called and the screens' ad containers stay hidden.
package com.lafonapps.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.lafonapps.common.ad.adapter.BannerAdAdapter;
import com.lafonapps.common.ad.adapter.NativeAdAdapter;
import com.lafonapps.common.ad.adapter.NativeExpressAdAdapter;

public abstract class BaseAdActivity extends AppCompatActivity {

    protected abstract ViewGroup getAdContainer();

    public void onAdLoaded(BannerAdAdapter adapter) {
    }

    public void onAdLoaded(NativeAdAdapter adapter) {
    }

    public void onAdLoaded(NativeExpressAdAdapter adapter) {
    }
}
