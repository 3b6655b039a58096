// Stand-in for the ad SDK's initializer (com.lafonapps.common), which no registry serves: it
// starts no ad service.
package com.lafonapps.common;

import android.app.Application;

public class CommonInitializer {

    public static void init(Application application) {
    }
}
