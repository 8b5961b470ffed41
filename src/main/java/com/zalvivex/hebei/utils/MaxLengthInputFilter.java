package com.zalvivex.hebei.utils;

import android.text.InputFilter;

/**
 * 限制输入框最多输入的字符数: input past max characters is cut off.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
