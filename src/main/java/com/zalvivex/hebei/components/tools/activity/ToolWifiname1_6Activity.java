/*
 * Shows the 2.4G and 5G drawables as a two-page banner that the user swipes by hand, with no logic
 * tied to page changes. The banner gets its loader, images, animation, autoplay off and indicator
 * placement before start is called. The page listener attached afterwards has empty methods.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.banner.Banner;
import com.zalvivex.hebei.view.banner.BannerStyle;
import com.zalvivex.hebei.view.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ToolWifiname1_6Activity extends AppCompatActivity {
    /**
     * Drawable ids in page order, filled in onCreate with 2.4G first and then 5G.
     */
    List<Integer> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_wifiname1_6);
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(1);
        // Glide loads each page's path, here a drawable id from images, into that page's
        // ImageView.
        banner.setImageLoader(new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View view) {
                loadImage(context, path, (ImageView) view);
            }

            @Override
            public View createImageView(Context context) {
                return newImageView(context);
            }

            public void loadImage(Context context, Object path, ImageView view) {
                Glide.with(context).load(path).into(view);
            }

            public ImageView newImageView(Context context) {
                return null;
            }
        });
        images.add(Integer.valueOf(R.mipmap.wifiname_24));
        images.add(Integer.valueOf(R.mipmap.wifiname_5));
        banner.setImages(images);
        banner.setBannerAnimation(BannerStyle.DEFAULT);
        banner.setAutoPlay(false);
        banner.setIndicatorGravity(6);
        // start comes after every setting, the same order ToolWificontrolActivity.showBanner uses.
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
}
