package com.zalvivex.hebei.view.dialog.effect;

import android.view.View;

/**
 * An animation played on a view: on a dialog's content when it shows or closes, or on any view
 * that should appear with it.
 */
public abstract class DialogStyle {
    /**
     * 动画时长(毫秒)
     */
    protected long duration = 300;

    public abstract void start(View view);

    public long getDuration() {
        return duration;
    }
}
