/*
 * A Glide bitmap transformation that first center-crops the source into a bitmap of the requested
 * size. It then paints that crop through a clamped shader into a second bitmap as a rounded
 * rectangle, so only pixels inside the corners are kept. Both bitmaps are taken from Glide's pool
 * where possible.
 */
package com.zalvivex.hebei.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 图标变换 (Glide): crops the image to fill the target and rounds its corners.
 */
public class ImageTransform extends BitmapTransformation {
    private final float radius;

    public ImageTransform(Context context) {
        super(context);
        // Density converts dp to pixels: 8dp becomes 16px at density 2.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        // When the pool has no bitmap of this size and config, a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        // The cropped copy is only an intermediate; it goes back to the pool.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results on this id, so each radius, and thus each screen density, gets
        // its own cache entries.
        return ImageTransform.class.getName() + radius;
    }
}
