/*
 * Binds the blacklist screen's header view, swipe-menu recycler list and empty-state layout into
 * BlackActivity's fields through ButterKnife, and clears the same three fields on unbind. Unlike
 * the bandwidth binder, it attaches no click listeners here; row clicks go through BlackAdapter's
 * listener instead.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BlackActivity$$ViewBinder<T extends BlackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = view;
        view = (View) finder.findRequiredView(source, R.id.blacklist_rv, "field 'blacklistRv'");
        target.blacklistRv = (SwipeMenuRecyclerView) finder.castView(view, R.id.blacklist_rv, "field 'blacklistRv'");
        view = (View) finder.findRequiredView(source, R.id.blacklist_nodata, "field 'blackListNodata'");
        target.blackListNodata = (RelativeLayout) finder.castView(view, R.id.blacklist_nodata, "field 'blackListNodata'");
    }

    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.blacklistRv = null;
        target.blackListNodata = null;
    }
}
