// Stand-in for the ad SDK's NativeExpressAdAdapter (com.lafonapps.common): the type an onAdLoaded
// overload takes.
package com.lafonapps.common.ad.adapter;

public class NativeExpressAdAdapter {
}
