/*
 * Keeps an activity so that the screen's size in pixels can be read from its resources' display
 * metrics; the array gives the width first, then the height.
 */
package com.dorlazo.visitingcardmaker.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CommonUtils {

    Activity activity;

    public CommonUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns {width, height} of the display in pixels.
     */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
