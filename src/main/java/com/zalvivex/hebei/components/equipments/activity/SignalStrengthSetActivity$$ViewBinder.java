/*
 * Binds the header view and the single signal list of a SignalStrengthSetActivity layout to its
 * fields, and ButterKnife's findRequiredView fails when either id is missing. unbind nulls both
 * fields again.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class SignalStrengthSetActivity$$ViewBinder<T extends SignalStrengthSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.signal_rv, "field 'signalRv'");
    // castView gives the RecyclerView type that the field needs.
    target.signalRv = finder.castView(view, R.id.signal_rv, "field 'signalRv'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.signalRv = null;
  }
}
