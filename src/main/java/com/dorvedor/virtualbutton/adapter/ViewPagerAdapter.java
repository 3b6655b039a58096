/*
 * Provides a two-page pager whose first page is the floating menu view and second the app grid
 * view, each built fresh when the pager asks.
 */
package com.dorvedor.virtualbutton.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvedor.virtualbutton.view.AppGridView;
import com.dorvedor.virtualbutton.view.FloatMenuView;

public class ViewPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page;
        if (position == 0) {
            page = new FloatMenuView(container.getContext());
        } else {
            page = new AppGridView(container.getContext());
        }
        container.addView(page);
        // The page view itself is returned as the key, so isViewFromObject compares by identity
        // and destroyItem casts the key back to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
