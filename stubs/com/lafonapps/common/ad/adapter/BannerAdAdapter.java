// Stand-in for the ad SDK's BannerAdAdapter (com.lafonapps.common): the type an onAdLoaded
// overload takes.
package com.lafonapps.common.ad.adapter;

public class BannerAdAdapter {
}
