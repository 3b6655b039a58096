/*
 * Builds the expanded full-screen panel. The constructor inflates float_window_big and records the
 * declared size of the background image in the static viewWidth and viewHeight. It then wires a
 * MyViewPager fed by ViewPagerAdapter, with a left and right page indicator, and applies the saved
 * theme. Tapping the root layout hides this full-screen view and shows the float window again
 * through FloatWindowManager. loadTheme can be called again later to re-read the theme preference
 * and refresh the pager.
 */
package com.dorvedor.virtualbutton.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvedor.easytouch.R;
import com.dorvedor.virtualbutton.adapter.ViewPagerAdapter;
import com.dorvedor.virtualbutton.common.DemoApplication;
import com.dorvedor.virtualbutton.floatwindow.FloatWindowManager;
import com.dorvedor.virtualbutton.model.ColorItem;
import com.dorvedor.virtualbutton.model.ThemeItem;
import com.dorvedor.virtualbutton.util.PrefsStore;

import java.util.List;

public class BigFloatWindow extends LinearLayout implements View.OnClickListener {

    private Context context;
    private MyViewPager viewPager;
    private View leftIndicator;
    private View rightIndicator;
    private ImageView bg;

    public static int viewWidth;
    public static int viewHeight;

    public BigFloatWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
        bg = (ImageView) findViewById(R.id.iv_bg);
        // These are the sizes declared in the layout params, not measured ones, because nothing
        // has been measured inside the constructor yet; either value can also be the negative
        // MATCH_PARENT or WRAP_CONTENT constant.
        viewWidth = bg.getLayoutParams().width;
        viewHeight = bg.getLayoutParams().height;
        // initViews must run before loadTheme, because loadTheme ends with refreshAdapter, and
        // that skips the notify through its null check until the pager exists.
        initViews();
        loadTheme();
    }

    private void initViews() {
        LinearLayout root = (LinearLayout) findViewById(R.id.fl_bg);
        leftIndicator = findViewById(R.id.view_left);
        rightIndicator = findViewById(R.id.view_right);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter());
        root.setOnClickListener(this);

        // onPageSelected receives the selected page: page 0 lights the left indicator, any other
        // page the right one.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    leftIndicator.setSelected(true);
                    rightIndicator.setSelected(false);
                } else {
                    leftIndicator.setSelected(false);
                    rightIndicator.setSelected(true);
                }
            }
        });
        // The listener only reacts to later page changes, so the indicator for the starting page 0
        // is marked here by hand.
        leftIndicator.setSelected(true);
    }

    private void refreshAdapter() {
        // The check covers a loadTheme call made before initViews has set up the pager.
        if (viewPager != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void closeFloatWindow() {
        FloatWindowManager.hideFullScreenView(context);
        FloatWindowManager.showFloatWindow(context);
    }

    // 加载设置的主题
    public void loadTheme() {
        PrefsStore prefsStore = new PrefsStore();
        // The stored id is searched in both lists. The first color match sets a background color
        // and the first picture-theme match sets an image, so an id present in both lists gets
        // both. An id in neither list leaves bg unchanged, and "default" is used when nothing is
        // stored.
        String id = prefsStore.getString("mTheme", "default");
        List<ColorItem> colorList = DemoApplication.colorList;
        List<ThemeItem> themeList = DemoApplication.themeList;
        for (ColorItem colorItem : colorList) {
            if (colorItem.id.equals(id)) {
                // colorValue must be a string that Color.parseColor accepts, such as #RRGGBB, or
                // the call throws IllegalArgumentException.
                bg.setBackgroundColor(Color.parseColor(colorItem.colorValue));
                break;
            }
        }
        for (ThemeItem themeItem : themeList) {
            if (themeItem.id.equals(id)) {
                bg.setImageResource(themeItem.iconRes);
                break;
            }
        }
        refreshAdapter();
    }

    @Override
    public void onClick(View v) {
        // The constructor registers this listener only on the root fl_bg layout, so any tap on
        // that root closes the panel.
        closeFloatWindow();

        Log.i("test", "11111111");
    }
}
