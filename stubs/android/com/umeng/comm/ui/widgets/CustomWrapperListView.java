// Stand-in for Umeng community's com.umeng.comm.ui.widgets.CustomWrapperListView: a ListView that is
// as tall as all its rows, for use inside another list's item.
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomWrapperListView extends ListView {

    public CustomWrapperListView(Context context) {
        super(context);
    }

    public CustomWrapperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
