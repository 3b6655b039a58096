// Stand-in for the ad SDK's configuration (com.lafonapps.common): the fields DemoApplication sets,
// read by nothing here.
package com.lafonapps.common.ad.config;

public class AdConfig {
    public static String admobAppId;
    public static String splashAdUnitId;
    public static String launchInterstitialAdUnitId;
    public static String exitInterstitialAdUnitId;
    public static String homeInterstitialAdUnitId;
    public static String nativeAdUnitId;
    public static String secondaryNativeAdUnitId;
    public static String xiaomiAppId;
    public static String wanpuAppKey;
    public static String dianleAppKey;
    public static String youmiAppKey;
    public static String limeiAppKey;
    public static String appfloodAppKey;
    public static String tapAdAppKey;
    public static String partnerId;
    public static String huiAdId;
    public static String gdtAppId;
    public static String kaixinAdId;
    public static String wandianAdId;
    public static String sixinAdId;
    public static String baoziAdId;
    public static String noahAppId;
    public static String jsNativeAdId;
    public static String jsBannerAdId;
    public static String jsInterstitialAdId;
    public static String jsFeedAdId;
    public static String inviteCode;
    public static String orderBoostId;
    public static int deviceModelStock;
    public static String[] testDeviceIds;
    public static boolean supportThirdPartyMarketLaunch;
    public static boolean giftSuiteEnabled;
    public static boolean umengHelperEnabled;
    public static boolean showAppsosoAds;
    public static boolean readAppsosoJson;
    public static String umengAppKey;
}
