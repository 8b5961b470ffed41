/*
 * Stand-in for the image picker library's loader.ImageLoader (com.lzy.imagepicker, not served
 * here), written from its one implementation (the app's GlideImageLoader): how the picker shows an
 * image in a grid cell and in the preview.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
