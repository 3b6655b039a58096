package com.dorvedor.virtualbutton.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;

import com.dorvedor.virtualbutton.ui.ColorFragment;
import com.dorvedor.virtualbutton.ui.ThemeFragment;

public class TabFragmentAdapter extends s {
    /**
     * Supplied by the caller and returned by b() unchanged.
     */
    int count;
    public TabFragmentAdapter(n fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public i a(int position) {
        // Only positions 0 and 1 produce a fragment. Any other position returns null, so count
        // should not exceed 2.
        switch (position) {
            case 0:
                return new ColorFragment();
            case 1:
                return new ThemeFragment();
            default:
                return null;
        }

    }

    @Override
    public int b() {
        return count;
    }

}
