package com.zalvivex.hebei.view.anim.dialog.rating;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 评分栏入场动画: the stars are revealed from left to right.
 */
public class RatingBarHelper {
    private static final long DURATION = 600;

    /**
     * Plays the reveal on the layout that holds the rating bar.
     */
    public void attach(final LinearLayout ratingLayout) {
        ratingLayout.setScaleX(0f);
        ratingLayout.post(new Runnable() {
            @Override
            public void run() {
                ratingLayout.setPivotX(0f);
                ratingLayout.animate().scaleX(1f).setDuration(DURATION).start();
            }
        });
    }
}
