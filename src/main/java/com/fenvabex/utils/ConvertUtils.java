package com.fenvabex.utils;

import android.content.res.Resources;

public class ConvertUtils {

    /** Converts dp to pixels at the display's density. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
