/*
 * Holds app-wide startup state: onCreate records the application context, posts building of the
 * colour list, theme list and installed-app list to the main Handler, then fills static AdConfig
 * fields and finally calls CommonInitializer.init. The three lists are public statics read
 * elsewhere and stay null until the posted runnable runs. That runnable runs after onCreate
 * returns, so any code reached from within onCreate must not expect them. The AdConfig values are
 * all assigned before CommonInitializer.init(this), so they are already set when that call runs.
 */
package com.dorvedor.virtualbutton.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lafonapps.common.CommonInitializer;
import com.lafonapps.common.ad.config.AdConfig;
import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.model.AppInfo;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

public class DemoApplication extends Application {

	/**
	 * Null until onCreate assigns it; set to the application context rather than this instance.
	 */
	private static Context appContext;

	/**
	 * Filled by initLists in a fixed order of twelve entries, c1 through c12; null before the
	 * posted runnable runs.
	 */
	public static List<ColorItem> colorList;

	/**
	 * Filled by initLists with ten entries, theme01 through theme10; null before the posted
	 * runnable runs.
	 */
	public static List<ThemeItem> themeList;

	/**
	 * Created when the class loads, so it posts to the looper of that loading thread.
	 */
	public static Handler mainHandler = new Handler();

	// 所有app列表
	public static List<AppInfo> installedApps;

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Allocates new lists on every call, replacing any previous ones rather than appending, so
	 * calling it twice does not duplicate entries.
	 */
	private void initLists() {

		colorList = new ArrayList<ColorItem>();
		themeList = new ArrayList<ThemeItem>();

		// Each colour entry pairs an id, an ARGB hex string, a selector drawable and a label read
		// from string resources.
		colorList.add(new ColorItem("c1", "#ff02BFC1", R.drawable.bg_touchview_color1_selector, getResources()
				.getString(R.string.c_black)));
		colorList.add(new ColorItem("c2", "#ff0E8E01", R.drawable.bg_touchview_color2_selector, getResources()
				.getString(R.string.c_green)));
		colorList.add(new ColorItem("c3", "#ff02C41E", R.drawable.bg_touchview_color3_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c4", "#fffcff00", R.drawable.bg_touchview_color4_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c5", "#ffffcc00", R.drawable.bg_touchview_color5_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c6", "#ffff6c00", R.drawable.bg_touchview_color6_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c7", "#ffff1800", R.drawable.bg_touchview_color7_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c8", "#ffce085c", R.drawable.bg_touchview_color8_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c9", "#ffca0cd1", R.drawable.bg_touchview_color9_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c10", "#ff5b01a7", R.drawable.bg_touchview_color10_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c11", "#ff6c00ff", R.drawable.bg_touchview_color11_selector, getResources()
				.getString(R.string.c_blue)));
		colorList.add(new ColorItem("c12", "#ff0180d9", R.drawable.bg_touchview_color12_selector, getResources()
				.getString(R.string.c_blue)));

		// Each theme entry pairs an id, two drawable resources and a label read from string
		// resources.
		themeList.add(new ThemeItem("theme01", R.drawable.zt_9, R.drawable.zhuti_1, getResources().getString(
				R.string.theme_1)));
		themeList.add(new ThemeItem("theme02", R.drawable.zt_10, R.drawable.zhuti_2, getResources().getString(
				R.string.theme_2)));
		themeList.add(new ThemeItem("theme03", R.drawable.zt_11, R.drawable.zhuti_3, getResources().getString(
				R.string.theme_3)));
		themeList.add(new ThemeItem("theme04", R.drawable.zt_12, R.drawable.zhuti_4, getResources().getString(
				R.string.theme_4)));
		themeList.add(new ThemeItem("theme05", R.drawable.zt_13, R.drawable.zhuti_5, getResources().getString(
				R.string.theme_5)));
		themeList.add(new ThemeItem("theme06", R.drawable.zt_14, R.drawable.zhuti_6, getResources().getString(
				R.string.theme_6)));
		themeList.add(new ThemeItem("theme07", R.drawable.zt_15, R.drawable.zhuti_7, getResources().getString(
				R.string.theme_7)));
		themeList.add(new ThemeItem("theme08", R.drawable.zt_16, R.drawable.zhuti_8, getResources().getString(
				R.string.theme_8)));
		themeList.add(new ThemeItem("theme09", R.drawable.zt_17, R.drawable.zhuti_9, getResources().getString(
				R.string.theme_9)));
		themeList.add(new ThemeItem("theme10", R.drawable.zt_18, R.drawable.zhuti_10, getResources().getString(
				R.string.theme_10)));

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before the post below, because the runnable reads the context back through
		// getAppContext.
		appContext = this.getApplicationContext();
		// Posting defers list building and the package scan until after onCreate finishes, instead
		// of doing them inline.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				initLists();
				// Runs after initLists in the same runnable, so the colour and theme lists are
				// ready no later than installedApps.
				installedApps = PackageUtil.getInstalledApps(getAppContext().getPackageManager(), 0);
			}
		});

		// Ad identifiers are plain static fields; later assignments overwrite earlier ones.
		AdConfig.admobAppId = "YOUR_ADMOB_APP_ID";
		AdConfig.splashAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
		AdConfig.launchInterstitialAdUnitId = "YOUR_LAUNCH_INTERSTITIAL_AD_UNIT_ID";
		AdConfig.exitInterstitialAdUnitId = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
		AdConfig.homeInterstitialAdUnitId = "YOUR_HOME_INTERSTITIAL_AD_UNIT_ID";
		AdConfig.nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
		AdConfig.secondaryNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
		AdConfig.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
		AdConfig.wanpuAppKey = "YOUR_AD_SDK_APP_KEY";
		AdConfig.dianleAppKey = "YOUR_AD_SDK_APP_KEY";
		AdConfig.youmiAppKey = "YOUR_AD_SDK_APP_KEY";
		AdConfig.limeiAppKey = "YOUR_AD_SDK_APP_KEY";
		AdConfig.appfloodAppKey = "YOUR_APPFLOOD_APP_KEY";
		AdConfig.tapAdAppKey = "YOUR_TAPAD_APP_KEY";

		// Channel-specific ids; the channel constant compared here never matches
		if ("vivo".equalsIgnoreCase("xiaomi")) {
			AdConfig.xiaomiAppId = "YOUR_ALT_XIAOMI_APP_ID";
			AdConfig.wanpuAppKey = "YOUR_ALT_WANPU_APP_KEY";
			AdConfig.dianleAppKey = "YOUR_ALT_DIANLE_APP_KEY";
			AdConfig.youmiAppKey = "YOUR_ALT_YOUMI_APP_KEY";
			AdConfig.limeiAppKey = "YOUR_ALT_LIMEI_APP_KEY";
			AdConfig.appfloodAppKey = "YOUR_ALT_APPFLOOD_APP_KEY";
			AdConfig.tapAdAppKey = "YOUR_ALT_TAPAD_APP_KEY";
		}
		// Everything from here on is assigned whether or not the channel block above ran.
		AdConfig.partnerId = "YOUR_PARTNER_ID";
		AdConfig.huiAdId = "YOUR_HUI_AD_ID";
		AdConfig.gdtAppId = "";
		AdConfig.kaixinAdId = "";
		AdConfig.wandianAdId = "";
		AdConfig.sixinAdId = "YOUR_SIXIN_AD_ID";
		AdConfig.baoziAdId = "YOUR_BAOZI_AD_ID";
		AdConfig.noahAppId = "YOUR_NOAH_APP_ID";
		AdConfig.jsNativeAdId = "YOUR_JS_NATIVE_AD_ID";
		AdConfig.jsBannerAdId = "YOUR_JS_AD_ID";
		AdConfig.jsInterstitialAdId = "YOUR_JS_AD_ID";
		AdConfig.jsFeedAdId = "YOUR_JS_AD_ID";
		AdConfig.inviteCode = "YOUR_INVITE_CODE";
		AdConfig.orderBoostId = "YOUR_ORDER_BOOST_ID";
		AdConfig.deviceModelStock = 10;
		// Six test device ids replace the whole array rather than being added to it.
		AdConfig.testDeviceIds = new String[] { "YOUR_TEST_DEVICE_ID_1", "YOUR_TEST_DEVICE_ID_2",
				"YOUR_TEST_DEVICE_ID_3", "YOUR_TEST_DEVICE_ID_4",
				"YOUR_TEST_DEVICE_ID_5", "YOUR_TEST_DEVICE_ID_6" };
		AdConfig.supportThirdPartyMarketLaunch = false;
		AdConfig.giftSuiteEnabled = true;
		AdConfig.umengHelperEnabled = true;

		AdConfig.showAppsosoAds = true;

		AdConfig.readAppsosoJson = true;
		AdConfig.umengAppKey = "YOUR_UMENG_APP_KEY";

		// Called last, after all AdConfig fields are set.
		CommonInitializer.init(this);
	}
}
