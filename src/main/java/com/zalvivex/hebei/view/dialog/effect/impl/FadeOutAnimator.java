/*
 * Fades a view out over 200ms, the constructor's override of 300.
 */
package com.zalvivex.hebei.view.dialog.effect.impl;

import android.view.View;

import com.zalvivex.hebei.view.dialog.effect.DialogStyle;

/**
 * 淡出: alpha from its current value to 0.
 */
public class FadeOutAnimator extends DialogStyle {

    public FadeOutAnimator() {
        duration = 200;
    }

    @Override
    public void start(View view) {
        // Starts from the current alpha, so a half-faded view fades only the rest.
        view.animate().alpha(0f).setDuration(duration).start();
    }
}
