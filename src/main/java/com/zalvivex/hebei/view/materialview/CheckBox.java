/*
 * A check box that, after each constructor, takes its mark colour and font from
 * MaterialViewConfig's static values as they are when it is built. If it is built before init, it
 * keeps the theme's colour and the default font.
 */
package com.zalvivex.hebei.view.materialview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 复选框, in the colour and font set in {@link MaterialViewConfig}.
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
        applyConfig();
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyConfig();
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyConfig();
    }

    private void applyConfig() {
        // 0 means no colour was configured, so the theme's tint is left alone.
        if (MaterialViewConfig.getTintColor() != 0) {
            setSupportButtonTintList(ColorStateList.valueOf(MaterialViewConfig.getTintColor()));
        }
        // A null typeface keeps the check box's default font.
        if (MaterialViewConfig.getTypeface() != null) {
            setTypeface(MaterialViewConfig.getTypeface());
        }
    }
}
