/*
 * A ListView that is as tall as all its rows, so it shows every row inside a scroll view.
 */
package com.dalbenia.kkel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandedListViewCustom extends ListView {

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
