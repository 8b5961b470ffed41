/*
 * Binds the QR capture screen's views: bind looks up both required views in the source and stores
 * them on the target, and unbind sets the same two fields back to null.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class CaptureOwnerActivity$$ViewBinder<T extends CaptureOwnerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.activity_second, "field 'activitySecond'");
    target.activitySecond = finder.castView(view, R.id.activity_second, "field 'activitySecond'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
  }

  @Override public void unbind(T target) {
    target.activitySecond = null;
    target.headerView = null;
  }
}
