/*
 * Fades a view in from fully transparent, over the inherited duration.
 */
package com.zalvivex.hebei.view.dialog.effect.impl;

import android.view.View;

import com.zalvivex.hebei.view.dialog.effect.DialogStyle;

/**
 * 淡入: alpha from 0 to 1.
 */
public class FadeInAnimator extends DialogStyle {

    @Override
    public void start(View view) {
        // Reset first so the fade always starts at 0.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
    }
}
