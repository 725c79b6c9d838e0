/*
 * Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry serves: the
 * platform's indeterminate spinner in the indicator colour; every indicator name shows it.
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setIndicator(String indicatorName) {
    }
}
