package com.zalvivex.hebei.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 线性列表布局: a RecyclerView given wrap_content takes the height of its items.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
