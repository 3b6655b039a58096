/*
 * Draggable floating button shown in a WindowManager window. setParams must supply its
 * WindowManager.LayoutParams before the first touch, because dragging writes x and y into them. A
 * short tap opens the full-screen menu. A drag moves the window with the finger and, on release,
 * snaps it to the nearest screen edge. Icon and size come from preferences and the theme lists in
 * DemoApplication, and run clears the pressed look four seconds after the finger lifts.
 */
package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.util.PrefsStore;
import com.dorvedor.virtualbutton.util.ScreenUtil;

import java.lang.reflect.Field;
import java.util.List;

public class SmallFloatWindow extends LinearLayout implements Runnable {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private ImageView iconView;
    /**
     * Shared by all instances; 0 means not read yet, so a failed lookup is retried on the next
     * call.
     */
    private static int cachedStatusBarHeight;

    /**
     * 记录小悬浮窗的宽度
     */
    public static int width;

    /**
     * 记录小悬浮窗的高度
     */
    public static int height;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float rawY;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float pressRawX;
    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float pressRawY;

    /**
     * button在x轴的偏移量
     */
    private float touchOffsetX;

    /**
     * button在y轴的偏移量
     */
    private float touchOffsetY;

    /**
     * 屏幕的宽和高
     */
    private int screenWidth;
    private int screenHeight;

    public SmallFloatWindow(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        iconView = (ImageView) findViewById(R.id.small_window_layout);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This default is 80 while updateSize defaults to 100, and refreshIcon calls updateSize
        // right away, so with no stored size, width and height end up as 100.
        width = prefs.getInt("key_float_view_size", 80);
        height = width;
        refreshIcon();
        // 获取屏幕的宽高
        screenWidth = ScreenUtil.getScreenWidth(context);
        // The screen size is read only once, so the snapping bounds keep the size measured at
        // construction.
        screenHeight = ScreenUtil.getScreenHeight(context);
    }

    /**
     * 移动悬浮球
     */
    private void moveTo(int destX, int destY) {
        // Sets the window's top-left corner; layoutParams must already have been provided through
        // setParams.
        layoutParams.x = destX;
        layoutParams.y = destY;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 更新小悬浮窗的位置
     */
    private void updatePosition() {
        // The window's top-left follows the finger minus the point where the button was grabbed,
        // so the button does not jump. For example, grabbed at (30, 20) with the finger at (400,
        // 600), the window goes to (370, 580).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);

        // 这里是设置移动的动画
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 点击小圆球显示大菜单
     */
    private void handleTap() {
        // 弹出大的悬浮菜单
        FloatWindowManager.showFullScreenView(getContext());
        FloatWindowManager.hideFloatWindow(getContext());
    }

    /**
     * 用于获取状态栏的高度
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                // Reads the status_bar_height dimension id by reflection on the internal R class
                // and converts it to pixels. Any failure leaves the cache at 0, so raw y values
                // are then used uncorrected.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(o);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    public void refreshIcon() {
        updateSize();
        /**
         * Add the icon from resources
         */
        PrefsStore prefsStore = new PrefsStore();
        // Colors are searched first, then picture themes. A theme match overrides the color icon,
        // and an id in neither list keeps the current image.
        String id = prefsStore.getString("mTheme", "default");
        List<ColorItem> colorList = DemoApplication.colorList;
        List<ThemeItem> themeList = DemoApplication.themeList;
        for (ColorItem colorItem : colorList) {
            if (colorItem.id.equals(id)) {
                iconView.setImageResource(colorItem.iconRes);
                break;
            }
        }
        for (ThemeItem themeItem : themeList) {
            if (themeItem.id.equals(id)) {
                iconView.setImageResource(themeItem.previewRes);
                break;
            }
        }
    }

    public void updateSize() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The size goes both to the icon and to the static width and height, which the snapping
        // math in onTouchEvent uses; FloatWindowManager is then asked to resize the window.
        int size = prefs.getInt("key_float_view_size", 100);
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = size;
        params.height = size;
        width = size;
        height = size;
        iconView.setLayoutParams(params);
        FloatWindowManager.updateFloatWindowSize(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels the pending un-press, so the icon stays pressed while it is
                // held.
                DemoApplication.mainHandler.removeCallbacks(this);
                iconView.setPressed(true);
                // getX and getY are relative to this view, which gives the grab offset inside the
                // button.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                pressRawX = event.getRawX();
                // The status bar height is subtracted, so y is measured from below it, just as the
                // snapping bounds below are.
                pressRawY = event.getRawY() - getStatusBarHeight();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 延迟一段时间后让SmallFloatWindow恢复到初始状态
                DemoApplication.mainHandler.postDelayed(this, 4000);
                // 如果手指离开屏幕时，与按下的位置相同，，说明并不拖动
                if (Math.abs(pressRawX - rawX) <= 10 && Math.abs(pressRawY - rawY) <= 10) {
                    // Both axes must stay within 10 px of the press point: a press at (200, 300)
                    // and a release at (206, 295) differ by 6 and 5, so the touch counts as a tap.
                    handleTap();
                } else {
                    // 如果不是点击，同时解决小球的停靠和自动吸附效果
                    // 当左上角的位置小于整个屏幕的一半，说明靠左
                    if (rawX <= (screenWidth - width) / 2) {
                        // 开始讨论是何种状态
                        if (rawY <= (screenHeight - getStatusBarHeight()) / 2) {
                            // 说明偏向左上角
                            if (rawX >= rawY)
                                moveTo((int) (rawX - touchOffsetX), 0);
                            else {
                                // Upper-left: rawX is the distance to the left edge and rawY the
                                // distance to the top. On a 1080x1920 screen with a 60 px status
                                // bar and width 100, a release at (150, 400) is in the left half
                                // (150 <= 490) and upper half (400 <= 930), and 150 < 400, so the
                                // button snaps to x = 0.
                                moveTo(0, (int) (rawY - touchOffsetY));
                            }
                        } else {
                            if (rawX >= screenHeight - getStatusBarHeight() - rawY) {
                                // 偏向左下角
                                moveTo((int) (rawX - touchOffsetX), screenHeight - getStatusBarHeight() - height);
                            } else {
                                // Lower-left: screenHeight minus the status bar minus rawY is the
                                // distance to the bottom; when it exceeds rawX, the left edge is
                                // nearer.
                                moveTo(0, (int) (rawY - touchOffsetY));
                            }
                        }
                    } else {
                        // 当在右半布时
                        // 当左上角小于整个屏幕一半，说明靠上
                        if (rawY <= (screenHeight - getStatusBarHeight()) / 2) {
                            // 偏向右上方
                            if ((screenWidth - rawX - width) > rawY) {
                                // 偏向上方
                                moveTo((int) (rawX - touchOffsetX), 0);
                            } else {
                                // Upper-right: screenWidth - rawX - width is the gap to the right
                                // edge; when it is not larger than rawY, x = screenWidth - width
                                // places the button flush with the right edge.
                                moveTo(screenWidth - width, (int) (rawY - touchOffsetY));
                            }
                        } else {
                            // 偏向右下方
                            if ((screenWidth - rawX - width) >= (screenHeight - getStatusBarHeight() - rawY)) {
                                // Lower-right, with the bottom nearer or tied: y = screenHeight -
                                // status bar - height rests the window's bottom on the screen's
                                // bottom.
                                moveTo((int) (rawX - touchOffsetX), screenHeight - getStatusBarHeight() - height);
                            } else {
                                // The right edge is nearer, so the button keeps its y and goes
                                // flush right.
                                moveTo(screenWidth - width, (int) (rawY - touchOffsetY));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 让悬浮球恢复到未按下的状态
     */
    @Override
    public void run() {
        // Posted on DemoApplication.mainHandler 4000 ms after ACTION_UP, unless a new press
        // removes it first.
        iconView.setPressed(false);
    }

    public void setParams(WindowManager.LayoutParams params) {
        // moveTo and updatePosition write into this object and pass it to updateViewLayout, so it
        // must be set before any touch.
        layoutParams = params;
    }
}
