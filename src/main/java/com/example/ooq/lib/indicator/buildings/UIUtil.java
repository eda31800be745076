package com.example.ooq.lib.indicator.buildings;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
