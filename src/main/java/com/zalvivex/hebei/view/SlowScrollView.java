/*
 * A ScrollView with an extra smooth scroll whose duration the caller chooses. The scroll runs on
 * its own Scroller, and computeScroll advances it one step per frame.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SlowScrollView extends ScrollView {
    private Scroller scroller;

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor calls super directly, so each one has to create the Scroller itself.
        scroller = new Scroller(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public SlowScrollView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    //平滑（慢速）滚动到指定位置，使用startSmoothScroll方法
    public void smoothScrollTo(int destX, int destY, int duration) {
        int scrollX = getScrollX();
        // Turns absolute targets into deltas: at scrollY 300, a destY of 1000 gives deltaY 700,
        // covered over duration ms.
        int delta = destX - scrollX;
        int scrollY = getScrollY();
        int deltaY = destY - scrollY;
        startSmoothScroll(delta, deltaY, duration);
    }

    public void startSmoothScroll(int delta, int deltaY, int duration) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        scroller.startScroll(scrollX, scrollY, delta, deltaY, duration);
        // The redraw makes the view call computeScroll, which drives the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame jumps to the Scroller's current position and posts another redraw until
            // computeScrollOffset returns false.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        // super still runs, so ScrollView's own flings keep working alongside this Scroller.
        super.computeScroll();
    }
}
