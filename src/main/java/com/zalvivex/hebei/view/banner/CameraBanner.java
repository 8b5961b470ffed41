package com.zalvivex.hebei.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 摄像机页轮播图: a {@link Banner} that can also start on a chosen page and keep more pages built
 * around the current one.
 */
public class CameraBanner extends Banner {

    public CameraBanner(Context context) {
        super(context);
    }

    public CameraBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param position ViewPager position that start() shows (1 is the first image)
     */
    public void setCurrentPosition(int position) {
        startItem = position;
    }

    /**
     * @param limit pages kept built on each side of the current one
     */
    public void setLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }
}
