// Stand-in for com.sky.widget.autolayout.utils.AutoUtils (not served on Maven Central): sizes scaled from a 750-px design width.
package com.sky.widget.autolayout.utils;

import android.content.res.Resources;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 750;

    public static int getPercentWidthSize(int designSize) {
        return Math.round(designSize * (float) Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    /** Heights follow the same width-based scale so shapes keep their proportions. */
    public static int getPercentHeightSize(int designSize) {
        return getPercentWidthSize(designSize);
    }
}
