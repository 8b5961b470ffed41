/*
 * Binds and releases ParDevicesActivity's three views for ButterKnife. bind requires each id to
 * exist in source. It casts pardevs_rv and bw_nodata_ll to their RecyclerView and LinearLayout
 * field types, keeps headerView as a plain View, and unbind clears the same fields.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ParDevicesActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.ParDevicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pardevs_rv, "field 'pardevsRv'");
    target.pardevsRv = finder.castView(view, R.id.pardevs_rv, "field 'pardevsRv'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.bw_nodata_ll, "field 'bwNodataLl'");
    target.bwNodataLl = finder.castView(view, R.id.bw_nodata_ll, "field 'bwNodataLl'");
  }

  @Override
  public void unbind(T target) {
    target.pardevsRv = null;
    target.headerView = null;
    target.bwNodataLl = null;
  }
}
