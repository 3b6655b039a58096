/*
 * Keeps one small floating window and one full-screen window as static singletons and adds them to
 * or removes them from the system WindowManager. A show method creates its view only when the
 * static reference is null, and the matching hide method removes the view and nulls the reference,
 * so show and hide must be paired to avoid adding a view twice. Layout params are built once and
 * reused across hide and show cycles. The WindowManager is cached from the first context passed
 * in, and updateFloatWindowSize relies on that cache.
 */
package com.dorvedor.virtualbutton.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dorvedor.virtualbutton.service.FloatWindowService;
import com.dorvedor.virtualbutton.view.BigFloatWindow;
import com.dorvedor.virtualbutton.view.SmallFloatWindow;

public class FloatWindowManager {

	/**
	 * 悬浮窗View的实例
	 */
	public static SmallFloatWindow floatView;

	/**
	 * 全屏时View的实例
	 */
	public static BigFloatWindow fullScreenView;

	/**
	 * 小悬浮窗View的参数
	 */
	private static LayoutParams floatParams;

	/**
	 * 大悬浮窗View的参数
	 */
	private static LayoutParams fullParams;

	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	public static WindowManager windowManager;
	/**
	 * Set only by showFloatWindowWithService and never cleared in this class.
	 */
	public static FloatWindowService floatService;

	/**
	 * 显示小悬浮窗。
	 */
	public static void showFloatWindow(Context context) {
		// The local shadows the static field but holds the same cached instance.
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// A second call while shown does not add another view; it only refreshes the icon.
		if (floatView == null) {
			floatView = new SmallFloatWindow(context);
			// Params are kept after hideFloatWindow, so a later show reuses the same object and
			// whatever x and y it then holds.
			if (floatParams == null) {
				floatParams = new LayoutParams();
				floatParams.type = LayoutParams.TYPE_PHONE;
				floatParams.format = PixelFormat.RGBA_8888;
				// NOT_TOUCH_MODAL passes touches outside the window to the windows behind, and
				// NOT_FOCUSABLE keeps key focus away from it.
				floatParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
				floatParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatParams.width = SmallFloatWindow.width;
				floatParams.height = SmallFloatWindow.height;
				// With LEFT|TOP gravity this starts at the right edge, half way down; on a
				// 1080x1920 screen x is 1080 and y is 960.
				floatParams.x = screenWidth;
				floatParams.y = screenHeight / 2;
			}
			floatView.setParams(floatParams);
			windowManager.addView(floatView, floatParams);
		} else {
			floatView.refreshIcon();
		}
	}

	/**
	 * 记录服务并显示小悬浮窗。
	 * 
	 * @param fService
	 *            服务
	 */
	public static void showFloatWindowWithService(Context context, FloatWindowService fService) {
		// Records the service first; otherwise it behaves the same as showFloatWindow.
		floatService = fService;
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (floatView == null) {
			floatView = new SmallFloatWindow(context);
			if (floatParams == null) {
				floatParams = new LayoutParams();
				floatParams.type = LayoutParams.TYPE_PHONE;
				floatParams.format = PixelFormat.RGBA_8888;
				floatParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
				floatParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatParams.width = SmallFloatWindow.width;
				floatParams.height = SmallFloatWindow.height;
				floatParams.x = screenWidth;
				floatParams.y = screenHeight / 2;
			}
			floatView.setParams(floatParams);
			windowManager.addView(floatView, floatParams);
		} else {
			floatView.refreshIcon();
		}
	}

	/**
	 * 是否有悬浮窗
	 * 
	 */
	public static boolean isShowing() {
		// True while either window is shown, so it stays true after hideFloatWindow if the
		// full-screen view is still up.
		return (floatView != null || fullScreenView != null);
	}

	/**
	 * 将小悬浮窗从屏幕上移除。
	 */
	public static void hideFloatWindow(Context context) {
		if (floatView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(floatView);
			// Nulling the reference lets the next show create and add a fresh view.
			floatView = null;
		}
	}

	/**
	 * 显示全屏时View。
	 */
	public static void showFullScreenView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Unlike the small window, a repeat call does nothing, with no refresh.
		if (fullScreenView == null) {
			fullScreenView = new BigFloatWindow(context);
			if (fullParams == null) {
				// The size is taken from the screen at first creation and the params are then
				// reused, so later display size changes are not applied.
				fullParams = new LayoutParams();
				fullParams.x = 0;
				fullParams.y = 0;
				// No flags are set, so this window does not get the not-focusable or
				// not-touch-modal behaviour of the small one.
				fullParams.type = LayoutParams.TYPE_PHONE;
				fullParams.format = PixelFormat.RGBA_8888;
				fullParams.gravity = Gravity.LEFT | Gravity.TOP;
				fullParams.width = screenWidth;
				fullParams.height = screenHeight;
				fullParams.windowAnimations = android.R.style.Animation_Translucent;
			}
			windowManager.addView(fullScreenView, fullParams);
		}
	}

	/**
	 * 将全屏幕View移除。
	 */
	public static void hideFullScreenView(Context context) {
		if (fullScreenView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(fullScreenView);
			fullScreenView = null;
		}
	}

	/**
	 * 更新悬浮窗的大小。
	 */
	public static void updateFloatWindowSize(Context context) {
		// Does nothing unless the small window is currently shown; the new size comes from
		// SmallFloatWindow's static width and height.
		if (floatParams != null && floatView != null) {
			floatParams.width = SmallFloatWindow.width;
			floatParams.height = SmallFloatWindow.height;
			// Uses the static field directly; it is non-null here because adding floatView went
			// through getWindowManager.
			windowManager.updateViewLayout(floatView, floatParams);
		}
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// Caches the first context's service, and all later calls reuse it whatever context they
		// pass.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

}
