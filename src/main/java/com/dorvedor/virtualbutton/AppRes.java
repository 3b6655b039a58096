package com.dorvedor.virtualbutton;

import com.dorvedor.easytouch.R;

/**
 * Resource arrays that aapt writes into R.
 */
public final class AppRes {

    public static final class Styleable {
        /**
         * Index 0 the minimum, 1 the maximum, 2 the indicator format (attrs.xml).
         */
        public static final int[] DiscreteSeekBarPreference = R.styleable.DiscreteSeekBarPreference;
    }
}
