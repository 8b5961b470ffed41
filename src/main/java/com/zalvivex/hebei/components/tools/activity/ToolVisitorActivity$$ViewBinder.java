/*
 * Binds the activity's views by id and wires their clicks. bind looks up each required view in the
 * source, casts it into the matching field of the target, and routes clicks on four views to
 * onViewClicked. unbind clears the eleven view fields.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;

public class ToolVisitorActivity$$ViewBinder<T extends com.zalvivex.hebei.components.tools.activity.ToolVisitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.visitor_header_iv, "field 'mVisitorHeaderIv'");
    target.mVisitorHeaderIv = finder.castView(view, R.id.visitor_header_iv, "field 'mVisitorHeaderIv'");
    view = finder.findRequiredView(source, R.id.visitor_time, "field 'visitorTime'");
    target.visitorTime = finder.castView(view, R.id.visitor_time, "field 'visitorTime'");
    view = finder.findRequiredView(source, R.id.visitor_cb, "field 'visitorCb'");
    target.visitorCb = finder.castView(view, R.id.visitor_cb, "field 'visitorCb'");
    view = finder.findRequiredView(source, R.id.visitor_name_tv, "field 'visitorNameTv'");
    target.visitorNameTv = finder.castView(view, R.id.visitor_name_tv, "field 'visitorNameTv'");
    view = finder.findRequiredView(source, R.id.visitor_key_tv, "field 'visitorKeyTv'");
    target.visitorKeyTv = finder.castView(view, R.id.visitor_key_tv, "field 'visitorKeyTv'");
    // This view fills a field and also takes a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.config_bind_et_key_eye, "field 'configBindEtKeyEye' and method 'onViewClicked'");
    target.configBindEtKeyEye = finder.castView(view, R.id.config_bind_et_key_eye, "field 'configBindEtKeyEye'");
    // The debouncing listener drops a click that follows another before the next frame, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // All four click targets share onViewClicked, which tells them apart by view id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.visitor_during_tv, "field 'visitorDuringTv'");
    target.visitorDuringTv = finder.castView(view, R.id.visitor_during_tv, "field 'visitorDuringTv'");
    view = finder.findRequiredView(source, R.id.visitor_during_ll, "field 'visitorDuringLl' and method 'onViewClicked'");
    target.visitorDuringLl = finder.castView(view, R.id.visitor_during_ll, "field 'visitorDuringLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.visitor_ll, "field 'visitorLl'");
    target.visitorLl = finder.castView(view, R.id.visitor_ll, "field 'visitorLl'");
    view = finder.findRequiredView(source, R.id.visitor_data_ll, "field 'visitorDataLl'");
    target.visitorDataLl = finder.castView(view, R.id.visitor_data_ll, "field 'visitorDataLl'");
    // The name and key rows have no field on the activity; they are looked up only to attach the
    // click listener.
    view = finder.findRequiredView(source, R.id.visitor_name_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.visitor_key_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.mVisitorHeaderIv = null;
    target.visitorTime = null;
    target.visitorCb = null;
    target.visitorNameTv = null;
    target.visitorKeyTv = null;
    target.configBindEtKeyEye = null;
    target.visitorDuringTv = null;
    target.visitorDuringLl = null;
    target.visitorLl = null;
    target.visitorDataLl = null;
  }
}
