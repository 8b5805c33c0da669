/*
 * Screen width in pixels and conversion from pixels to dp.
 */
package com.mellario.omkzlo.ad.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 50 px at density 3 gives 16.67
        // + 0.5, which becomes 17.
        return (int) (px / density + 0.5f);
    }
}
