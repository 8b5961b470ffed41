/*
 * Copies each view found by resource ID into the matching ToolInternalTestActivity field, casting
 * it to that field's type. findRequiredView reports the quoted field description when an ID is
 * absent from the layout. unbind clears the same six fields, so the activity drops its view
 * references.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ToolInternalTestActivity$$ViewBinder<T extends ToolInternalTestActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        //noinspection ConstantConditions
        target.headerView = view;
        view = finder.findRequiredView(source, R.id.intertest_header_iv, "field " +
                "'intertestHeaderIv'");
        target.intertestHeaderIv = finder.castView(view, R.id.intertest_header_iv, "field " +
                "'intertestHeaderIv'");
        view = finder.findRequiredView(source, R.id.internaltest_ll, "field 'internaltestLl'");
        target.internaltestLl = finder.castView(view, R.id.internaltest_ll, "field 'internaltestLl'");
        view = finder.findRequiredView(source, R.id.intertest_sv, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.intertest_sv, "field 'scrollView'");
        // The frame is both a field and the click target. DebouncingOnClickListener drops rapid
        // repeated clicks and forwards the rest to onViewClicked, so that method must keep its
        // View parameter for this call to compile.
        view = finder.findRequiredView(source, R.id.internaltest_fl, "field 'internaltestFl' and method 'onViewClicked'");
        target.internaltestFl = finder.castView(view, R.id.internaltest_fl, "field 'internaltestFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.internaltest_tv, "field 'internaltestTv'");
        target.internaltestTv = finder.castView(view, R.id.internaltest_tv, "field 'internaltestTv'");
    }

    /**
     * Only the fields are nulled; the click listener stays set on the internaltest_fl view itself.
     */
    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.intertestHeaderIv = null;
        target.internaltestLl = null;
        target.scrollView = null;
        target.internaltestFl = null;
        target.internaltestTv = null;
    }
}
