package com.zalvivex.hebei.view.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Puts one image of a banner into its page view.
 *
 * @param <T> the page view type
 */
public abstract class BannerImageLoader<T extends View> {

    /**
     * @param path one entry of the list given to setImages (a resource id, URL, file...)
     */
    public abstract void displayImage(Context context, Object path, T imageView);

    /**
     * The view of one page; null makes the banner use a plain ImageView.
     */
    public T createImageView(Context context) {
        return null;
    }
}
