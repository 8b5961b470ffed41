package com.zalvivex.hebei.view.materialview;

import android.content.Context;
import android.graphics.Typeface;

/**
 * App-wide look of the materialview widgets, set once from the Application.
 */
public class MaterialViewConfig {
    private static float elevation;
    private static int tintColor;
    private static Typeface typeface;

    /**
     * @param elevationDp shadow height of FloatingActionButton, in dp
     * @param tintColor   colour of the CheckBox and RadioButton marks; 0 keeps the theme's colour
     * @param typeface    text font of CheckBox and RadioButton; null keeps the default
     */
    public static void init(Context context, int elevationDp, int tintColor, Typeface typeface) {
        MaterialViewConfig.elevation = elevationDp * context.getResources().getDisplayMetrics().density;
        MaterialViewConfig.tintColor = tintColor;
        MaterialViewConfig.typeface = typeface;
    }

    static float getElevation() {
        return elevation;
    }

    static int getTintColor() {
        return tintColor;
    }

    static Typeface getTypeface() {
        return typeface;
    }
}
