/*
 * On a system locale change, posts work to the main-thread handler that reloads the installed-app
 * list and rebuilds the shared color and theme lists, so their titles come from the new locale's
 * string resources. The lists are static fields on DemoApplication and are cleared and then
 * refilled in place, so anything holding references to those list objects sees the refilled
 * contents. populateLists has to run only after the clear, or every entry would appear twice.
 */
package com.dorvedor.virtualbutton.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.util.PackageUtil;

/**
 * 接收系统语言变化广播
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Only locale changes start the rebuild; any other action delivered to this receiver is
		// ignored.
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			// 更新应用名字、颜色、主题
			DemoApplication.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// Runs before the null check below, so the installed-app list is refreshed
					// even when the color and theme lists do not exist yet and the method returns
					// early.
					DemoApplication.installedApps = PackageUtil.getInstalledApps(
							DemoApplication.getAppContext().getPackageManager(),
							0);

					// Lists that were never created are left alone rather than created here; both
					// lists must exist for the rebuild to run.
					if (null == DemoApplication.colorList
							|| null == DemoApplication.themeList)
						return;
					// Both lists are cleared before refilling so that each of the 12 colors and 10
					// themes appears once; without the clear, every locale change would append
					// another full set.
					DemoApplication.colorList.clear();
					DemoApplication.themeList.clear();
					populateLists(context);
				}
			});
		}
	}

	/**
	 * Adds the fixed catalogue in order: 12 ColorItems with ids c1 to c12, each with an ARGB hex
	 * color string, a selector drawable and a localized title; then 10 ThemeItems with ids theme01
	 * to theme10, each with two drawables and a localized title. Titles are read through the given
	 * context's resources, so they follow whatever locale is active when this runs.
	 */
	private void populateLists(Context context) {
		// 初始化颜色
		DemoApplication.colorList
				.add(new ColorItem(
						"c1",
						"#ff02BFC1",
						R.drawable.bg_touchview_color1_selector,
						context.getResources().getString(
								R.string.c_black)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c2",
						"#ff0E8E01",
						R.drawable.bg_touchview_color2_selector,
						context.getResources().getString(
								R.string.c_green)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c3",
						"#ff02C41E",
						R.drawable.bg_touchview_color3_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c4",
						"#fffcff00",
						R.drawable.bg_touchview_color4_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c5",
						"#ffffcc00",
						R.drawable.bg_touchview_color5_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c6",
						"#ffff6c00",
						R.drawable.bg_touchview_color6_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c7",
						"#ffff1800",
						R.drawable.bg_touchview_color7_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c8",
						"#ffce085c",
						R.drawable.bg_touchview_color8_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c9",
						"#ffca0cd1",
						R.drawable.bg_touchview_color9_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c10",
						"#ff5b01a7",
						R.drawable.bg_touchview_color10_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c11",
						"#ff6c00ff",
						R.drawable.bg_touchview_color11_selector,
						context.getResources().getString(
								R.string.c_blue)));
		DemoApplication.colorList
				.add(new ColorItem(
						"c12",
						"#ff0180d9",
						R.drawable.bg_touchview_color12_selector,
						context.getResources().getString(
								R.string.c_blue)));

		// 初始化主题
		DemoApplication.themeList
				.add(new ThemeItem("theme01", R.drawable.zt_9,
						R.drawable.zhuti_1, context.getResources()
								.getString(R.string.theme_1)));
		// Each theme pairs a zt_ drawable as its preview with a zhuti_ drawable as its icon,
		// matching the previewRes and iconRes order of ThemeItem's constructor.
		DemoApplication.themeList.add(new ThemeItem("theme02", R.drawable.zt_10,
				R.drawable.zhuti_2, context.getResources().getString(
						R.string.theme_2)));
		DemoApplication.themeList.add(new ThemeItem("theme03", R.drawable.zt_11,
				R.drawable.zhuti_3, context.getResources().getString(
						R.string.theme_3)));
		DemoApplication.themeList.add(new ThemeItem("theme04", R.drawable.zt_12,
				R.drawable.zhuti_4, context.getResources().getString(
						R.string.theme_4)));
		DemoApplication.themeList.add(new ThemeItem("theme05", R.drawable.zt_13,
				R.drawable.zhuti_5, context.getResources().getString(
						R.string.theme_5)));
		DemoApplication.themeList.add(new ThemeItem("theme06", R.drawable.zt_14,
				R.drawable.zhuti_6, context.getResources().getString(
						R.string.theme_6)));
		DemoApplication.themeList.add(new ThemeItem("theme07", R.drawable.zt_15,
				R.drawable.zhuti_7, context.getResources().getString(
						R.string.theme_7)));
		DemoApplication.themeList.add(new ThemeItem("theme08", R.drawable.zt_16,
				R.drawable.zhuti_8, context.getResources().getString(
						R.string.theme_8)));
		DemoApplication.themeList.add(new ThemeItem("theme09", R.drawable.zt_17,
				R.drawable.zhuti_9, context.getResources().getString(
						R.string.theme_9)));
		DemoApplication.themeList.add(new ThemeItem("theme10", R.drawable.zt_18,
				R.drawable.zhuti_10, context.getResources().getString(
						R.string.theme_10)));
	}
}
