/*
 * Stand-in for the image picker library's ImagePicker (com.lzy.imagepicker, not served here),
 * written from its caller (the profile screen, UpdateInfoFrgment): the shared instance that is
 * given the app's ImageLoader. The picker's own screens are not here; the profile screen reads a
 * pick's result from the extra "extra_result_items" (a list of bean.ImageItem).
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static ImagePicker instance;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
