/*
 * Connects an AddTimeSetActivity to its layout. bind looks up each required view in source by its
 * id and stores the header and the three TextViews in the target's fields. It also attaches
 * debounced click listeners to the three row containers, and all three forward to onViewClicked,
 * which tells them apart by view id. unbind clears the four fields but leaves the listeners on the
 * views.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class AddTimeSetActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.AddTimeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {    View view;
    // findRequiredView fails with an error naming the field when the id is not found, so each of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.time_off_tv, "field 'timeOffTv'");
    target.timeOffTv = finder.castView(view, R.id.time_off_tv, "field 'timeOffTv'");
    view = finder.findRequiredView(source, R.id.time_on_tv, "field 'timeOnTv'");
    target.timeOnTv = finder.castView(view, R.id.time_on_tv, "field 'timeOnTv'");
    view = finder.findRequiredView(source, R.id.time_repeat_tv, "field 'timeRepeatTv'");
    target.timeRepeatTv = finder.castView(view, R.id.time_repeat_tv, "field 'timeRepeatTv'");
    view = finder.findRequiredView(source, R.id.time_off_ll, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows too closely after another, on top of
    // the isFastClick check inside onViewClicked.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_on_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_repeat_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.timeOffTv = null;
    target.timeOnTv = null;
    target.timeRepeatTv = null;
  }
}
