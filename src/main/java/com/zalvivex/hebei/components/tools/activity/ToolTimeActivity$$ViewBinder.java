/*
 * Binds a ToolTimeActivity to its layout. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. It then routes clicks on the two time rows to
 * onViewClicked. unbind later clears the stored view fields.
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

public class ToolTimeActivity$$ViewBinder<T extends ToolTimeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.time_header_iv, "field 'mTimeHeaderIv'");
    target.mTimeHeaderIv = finder.<ImageView>castView(view, R.id.time_header_iv, "field 'mTimeHeaderIv'");
    view = finder.findRequiredView(source, R.id.time_cb, "field 'timeCb'");
    target.timeCb = finder.<SwitchButton>castView(view, R.id.time_cb, "field 'timeCb'");
    view = finder.findRequiredView(source, R.id.time_off_tv, "field 'timeOffTv'");
    target.timeOffTv = finder.<TextView>castView(view, R.id.time_off_tv, "field 'timeOffTv'");
    view = finder.findRequiredView(source, R.id.time_on_tv, "field 'timeOnTv'");
    target.timeOnTv = finder.<TextView>castView(view, R.id.time_on_tv, "field 'timeOnTv'");
    view = finder.findRequiredView(source, R.id.time_ll, "field 'timeLl'");
    target.timeLl = finder.<LinearLayout>castView(view, R.id.time_ll, "field 'timeLl'");
    view = finder.findRequiredView(source, R.id.time_warn, "field 'timeWarn'");
    target.timeWarn = finder.<TextView>castView(view, R.id.time_warn, "field 'timeWarn'");
    view = finder.findRequiredView(source, R.id.time_off_ll, "method 'onViewClicked'");
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // the activity. Both rows share one handler method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.time_on_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.mTimeHeaderIv = null;
    target.timeCb = null;
    target.timeOffTv = null;
    target.timeOnTv = null;
    target.timeLl = null;
    target.timeWarn = null;
  }
}
