/*
 * Converts a dp length to pixels using the screen density.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DpPxHelper {

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The (int) cast truncates toward zero, so negative values round differently: -10 dp at
        // density 1.5 gives -14.5, which becomes -14.
        return (int) (dpValue * scale + 0.5f);
    }
}
