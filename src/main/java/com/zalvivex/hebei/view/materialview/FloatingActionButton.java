package com.zalvivex.hebei.view.materialview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * 圆形按钮: a filled circle with a shadow (elevation from {@link MaterialViewConfig}). Its colour
 * comes from a colour background in the layout, and setBackgroundColor changes it.
 */
public class FloatingActionButton extends AppCompatImageButton {
    private GradientDrawable circle;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.parseColor("#1E88E5");
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        super.setBackgroundDrawable(circle);
        setElevation(MaterialViewConfig.getElevation());
    }

    @Override
    public void setBackgroundColor(int color) {
        if (circle == null) {
            // Called from the super constructor, before the circle exists.
            super.setBackgroundColor(color);
            return;
        }
        circle.setColor(color);
    }
}
