/*
 * Binds the factory-restore screen's header, image, button and text fields to layout views and
 * sends button clicks to onViewClicked. unbind clears all four fields.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ToolRestoreActivity$$ViewBinder<T extends ToolRestoreActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.restore_header_iv, "field 'restoreHeaderIv'");
    target.restoreHeaderIv = finder.castView(view, R.id.restore_header_iv, "field 'restoreHeaderIv'");
    view = finder.findRequiredView(source, R.id.restore_on_btn, "field 'restoreOnBtn' and method 'onViewClicked'");
    target.restoreOnBtn = finder.castView(view, R.id.restore_on_btn, "field 'restoreOnBtn'");
    // The listener must be set before `view` is reassigned to the text view below, or it would
    // land on the wrong view. DebouncingOnClickListener drops a click that follows another too
    // closely.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked();
              }
            });
    view = finder.findRequiredView(source, R.id.restore_on_tv, "field 'restoreOnTv'");
    target.restoreOnTv = finder.castView(view, R.id.restore_on_tv, "field 'restoreOnTv'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.restoreHeaderIv = null;
    target.restoreOnBtn = null;
    target.restoreOnTv = null;
  }
}
