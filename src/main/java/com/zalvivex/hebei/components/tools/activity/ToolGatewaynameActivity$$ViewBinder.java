/*
 * Binds ToolGatewaynameActivity's header view and name label to their layout ids and routes clicks
 * on the gatewayname_ll row to onViewClicked. unbind clears only the two fields; the click
 * listener stays set on the row view.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ToolGatewaynameActivity$$ViewBinder<T extends com.zalvivex.hebei.components.tools.activity.ToolGatewaynameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.gatewaynameTv = finder.castView(finder.findRequiredView(source, R.id.gatewayname_tv, "field 'gatewaynameTv'"), R.id.gatewayname_tv, "field 'gatewaynameTv'");
    View view;
    view = finder.findRequiredView(source, R.id.gatewayname_ll, "method 'onViewClicked'");
    // DebouncingOnClickListener debounces repeated clicks before calling doClick, which forwards
    // to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.gatewaynameTv = null;
  }
}
