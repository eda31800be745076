/*
 * Converts dp to whole pixels with the system density, rounded to nearest.
 */
package com.example.ooq.utils;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class UISizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
