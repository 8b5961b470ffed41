package com.zalvivex.hebei.components.personal.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.g_2;
import com.lzy.imagepicker.b.a_2;
import com.zalvivex.hebei.R;

import java.io.File;

/**
 * description: 使用Glide加载图片的工具类
 */
public class GlideImageLoader implements a_2 {

    /**
     * Path is wrapped as a file Uri, so it must be a local file path, and a null path throws at
     * new File. Width and height are unused.
     */
    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        g_2.a(activity)                             //配置上下文
                .a(Uri.fromFile(new File(path)))      //设置图片路径
                .b(R.drawable.ic_default_image)
                .a(R.drawable.ic_default_image)
                .a(b_2.ALL)
                .a(imageView);
    }

    /**
     * Same as the method above but without R.drawable.ic_default_image.
     */
    @Override
    public void b(Activity activity, String path, ImageView imageView, int width, int height) {
        g_2.a(activity)                             //配置上下文
                .a(Uri.fromFile(new File(path))).a(b_2.ALL).a(imageView);
    }

}
