/*
 * Connects the light screen's four fields to views in its inflated layout. bind looks up each id
 * as a required view, casts it to the field's type and stores it on the target. unbind clears the
 * same fields. The quoted field names only label the lookup when a view is missing.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ToolLightActivity$$ViewBinder<T extends ToolLightActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.light_header_iv, "field 'lightHeaderIv'");
    target.lightHeaderIv = finder.castView(view, R.id.light_header_iv, "field 'lightHeaderIv'");
    view = finder.findRequiredView(source, R.id.light_status_tv, "field 'lightStatusTv'");
    target.lightStatusTv = finder.castView(view, R.id.light_status_tv, "field 'lightStatusTv'");
    view = finder.findRequiredView(source, R.id.light_switch_cb, "field 'mLightSwitchCb'");
    target.mLightSwitchCb = finder.castView(view, R.id.light_switch_cb, "field 'mLightSwitchCb'");
  }

  /**
   * Nulling every field drops the activity's references to its views, so any use of them after
   * this point sees null.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.lightHeaderIv = null;
    target.lightStatusTv = null;
    target.mLightSwitchCb = null;
  }
}
