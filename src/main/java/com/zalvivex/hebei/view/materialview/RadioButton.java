/*
 * A radio button that, after each constructor, reads the mark colour and font from
 * MaterialViewConfig's static values at the time it is built. If it is built before init, or init
 * passed 0 and null, it keeps the theme's look.
 */
package com.zalvivex.hebei.view.materialview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 单选按钮, in the colour and font set in {@link MaterialViewConfig}.
 */
public class RadioButton extends AppCompatRadioButton {

    public RadioButton(Context context) {
        super(context);
        applyConfig();
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyConfig();
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyConfig();
    }

    private void applyConfig() {
        // A colour of 0 counts as unset, so the theme's tint remains.
        if (MaterialViewConfig.getTintColor() != 0) {
            setSupportButtonTintList(ColorStateList.valueOf(MaterialViewConfig.getTintColor()));
        }
        // A null typeface leaves the default font in place.
        if (MaterialViewConfig.getTypeface() != null) {
            setTypeface(MaterialViewConfig.getTypeface());
        }
    }
}
