/*
 * Looks up the viewpager view in the bound layout, failing if it is absent, and stores it cast to
 * ViewPager in the fragment's vp field; unbind clears that field so the fragment drops the view.
 */
package com.zalvivex.hebei.components.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'vp'");
        target.vp = finder.castView(view, R.id.viewpager, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
    }
}
