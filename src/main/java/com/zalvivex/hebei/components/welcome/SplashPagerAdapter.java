/*
 * Serves a fixed list of already-inflated views as ViewPager pages. The view for a position is
 * added on instantiate and removed on destroy, and the view itself serves as the page key. It uses
 * the older callbacks that take a View container.
 */
package com.zalvivex.hebei.components.welcome;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {
    private List<View> views; // 引导图片资源
    private Context context;

    public SplashPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (views != null) {
            return views.size();
        }

        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {

        // No state is saved, and restoreState is empty, so the pager keeps nothing across
        // recreation.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
