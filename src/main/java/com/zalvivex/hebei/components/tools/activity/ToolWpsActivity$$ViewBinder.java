/*
 * Binds the three views of ToolWpsActivity's layout to its fields by view ID and clears them again
 * on unbind. The findRequiredView calls make binding fail at once if the layout lacks any of these
 * IDs.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;

public class ToolWpsActivity$$ViewBinder<T extends com.zalvivex.hebei.components.tools.activity.ToolWpsActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;

    view = finder.findRequiredView(source, R.id.wps_sb, "field 'wpsSb'");
    target.wpsSb = finder.castView(view, R.id.wps_sb, "field 'wpsSb'");

    view = finder.findRequiredView(source, R.id.wps_time, "field 'wpsTime'");
    target.wpsTime = finder.castView(view, R.id.wps_time, "field 'wpsTime'");
  }

  /**
   * After this the activity must not touch the three view fields, since each is null.
   */
  @Override public void unbind(T target) {

    target.headerView = null;
    target.wpsSb = null;
    target.wpsTime = null;
  }
}
