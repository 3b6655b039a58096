/*
 * Supplies the tab pages: a color page at position 0 and a theme page at position 1. A new
 * fragment is created whenever the pager asks for one, and the page count comes from the caller.
 */
package com.dorvedor.virtualbutton.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvedor.virtualbutton.ui.ColorFragment;
import com.dorvedor.virtualbutton.ui.ThemeFragment;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Supplied by the caller and returned by getCount() unchanged.
     */
    int count;
    public TabFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ColorFragment();
            case 1:
                return new ThemeFragment();
            // Positions other than 0 and 1 yield null.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return count;
    }

}
