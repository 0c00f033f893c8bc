/*
 * Looks up a view by id within the given view's tree.
 */
package com.meldavan.shiyebang.util;

import android.view.View;

/**
 * 在给定的 View 树中查找控件
 */
public class GitViewUtils {

    public static View findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
