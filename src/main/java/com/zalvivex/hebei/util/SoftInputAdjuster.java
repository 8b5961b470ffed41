/*
 * Switches an activity window between resize and pan keyboard modes. On API 19 and up it also
 * tracks the soft keyboard height through a layout listener on the decor view. disableAdjust can
 * remove what enableAdjust added because both use the same layoutListener instance.
 */
package com.zalvivex.hebei.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class SoftInputAdjuster {
    private int keyboardHeight;
    private Activity activity;
    private View decorView;
    private View contentView;

    public SoftInputAdjuster(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    /**
     * SOFT_INPUT_STATE_HIDDEN keeps the keyboard hidden when the window gains focus.
     */
    public void enableAdjust() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void disableAdjust() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    // 记录软键盘高度：屏幕高度减去可见区域底部
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Height hidden below the visible frame, e.g. screen height 1920 with visible bottom
            // 1200 gives 720. Each layout pass overwrites the keyboardHeight field.
            int keyboardHeight = screenHeight - r.bottom;
            SoftInputAdjuster.this.keyboardHeight = keyboardHeight;
        }
    };
}
