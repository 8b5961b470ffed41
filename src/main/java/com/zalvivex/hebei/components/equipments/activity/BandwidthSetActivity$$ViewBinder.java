/*
 * Binds the bandwidth screen's views to BandwidthSetActivity through ButterKnife. bind looks up
 * each required view in source, casts the text views and stores them in the target's fields, and
 * sends clicks on the upload and download rows to the activity's single onClick. unbind clears the
 * same four fields.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class BandwidthSetActivity$$ViewBinder<T extends BandwidthSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = view;
        view = (View) finder.findRequiredView(source, R.id.band_up_tv, "field 'bandUpTv'");
        // The lookup and the cast are separate steps, and each one names the field in its last
        // argument, so a missing view and a view of the wrong type are both reported against
        // bandUpTv.
        target.bandUpTv = (TextView) finder.castView(view, R.id.band_up_tv, "field 'bandUpTv'");
        view = (View) finder.findRequiredView(source, R.id.band_down_tv, "field 'bandDownTv'");
        target.bandDownTv = (TextView) finder.castView(view, R.id.band_down_tv, "field 'bandDownTv'");
        view = (View) finder.findRequiredView(source, R.id.bandwidth_set_name, "field 'bandwidthSetName'");
        target.bandwidthSetName = (TextView) finder.castView(view, R.id.bandwidth_set_name, "field 'bandwidthSetName'");
        ((View) finder.findRequiredView(source, R.id.band_up_ll, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.band_down_ll, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners set in bind stay on their views.
        target.headerView = null;
        target.bandUpTv = null;
        target.bandDownTv = null;
        target.bandwidthSetName = null;
    }
}
