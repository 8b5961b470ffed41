/*
 * Passes the three standard view constructors straight to ScrollView and adds no behaviour, so it
 * scrolls and measures exactly as a plain ScrollView does.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 输入表单的滚动容器
 */
public class EdittextScrollView extends ScrollView {

    public EdittextScrollView(Context context) {
        super(context);
    }

    public EdittextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdittextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
