/*
 * Binds the restart screen's header, image, text and button fields to layout views and routes
 * clicks on the button to onViewClicked. unbind clears the four fields, but the click listener
 * stays set on the button view.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ToolRestartActivity$$ViewBinder<T extends ToolRestartActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.gtwrestart_header_iv, "field 'gtwrestartHeaderIv'");
    target.gtwrestartHeaderIv = finder.castView(view, R.id.gtwrestart_header_iv, "field 'gtwrestartHeaderIv'");
    view = finder.findRequiredView(source, R.id.gtwrestart_on_tv, "field 'gtwrestartOnTv'");
    target.gtwrestartOnTv = finder.castView(view, R.id.gtwrestart_on_tv, "field 'gtwrestartOnTv'");
    view = finder.findRequiredView(source, R.id.gtwrestart_on_btn, "field 'gtwrestartOnBtn' and method 'onViewClicked'");
    target.gtwrestartOnBtn = finder.castView(view, R.id.gtwrestart_on_btn, "field 'gtwrestartOnBtn'");
    // The listener is attached to the button's view before `view` is reused.
    // DebouncingOnClickListener drops a click that follows another too closely, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked();
              }
            });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.gtwrestartHeaderIv = null;
    target.gtwrestartOnTv = null;
    target.gtwrestartOnBtn = null;
  }
}
