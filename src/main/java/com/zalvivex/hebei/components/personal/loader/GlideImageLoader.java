/*
 * Implements the image picker's loader interface with Glide so that picked local files appear in
 * thumbnails and in the full preview. Each path is wrapped as a file Uri before loading. Only the
 * thumbnail method sets a default image for loading and for failure.
 */
package com.zalvivex.hebei.components.personal.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.zalvivex.hebei.R;

import java.io.File;

/**
 * description: 使用Glide加载图片的工具类
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Shows the default image while the file loads and also if it fails. The width and height
     * arguments are not passed on, so Glide sizes the result to the ImageView.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The preview has no placeholder or error image, so the view stays blank until the file has
     * loaded.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

}
