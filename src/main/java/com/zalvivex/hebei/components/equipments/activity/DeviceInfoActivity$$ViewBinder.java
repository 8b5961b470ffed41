/*
 * Connects DeviceInfoActivity to its layout. bind looks up the header, the info container and the
 * blacklist status text by id and stores them in the activity's fields. It then gives six row
 * views a debouncing click listener, and every one of those listeners forwards to the activity's
 * single onClick. unbind clears only the three stored fields; the listeners stay on their views.
 * Every lookup is required, so the finder fails on any id the layout lacks, and bind must run
 * after the content view is set.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class DeviceInfoActivity$$ViewBinder<T extends DeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView converts the found view to the type of the target field, here FrameLayout.
    target.deviceInfoLl = finder.castView((View) finder.findRequiredView(source, R.id.device_info_ll, "field 'deviceInfoLl'"), R.id.device_info_ll, "field 'deviceInfoLl'");
    target.devMsgIsblack = finder.castView((View) finder.findRequiredView(source, R.id.dev_msg_isblack, "field 'devMsgIsblack'"), R.id.dev_msg_isblack, "field 'devMsgIsblack'");
    // One local is reused for every clickable row. Row views are not kept in fields, so unbind has
    // nothing to release for them.
    View view;
    view = finder.findRequiredView(source, R.id.dev_speed_ll, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six rows share one handler, and the activity tells them apart by view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_par_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_msg_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_black_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_splimit_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_gtwname_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; calling a method that uses
    // them after this would fail.
    target.headerView = null;
    target.deviceInfoLl = null;
    target.devMsgIsblack = null;
  }
}
