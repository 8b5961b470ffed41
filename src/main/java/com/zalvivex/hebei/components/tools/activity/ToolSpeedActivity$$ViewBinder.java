/*
 * Binds ToolSpeedActivity's eleven view fields to their layout ids and routes clicks on the speed
 * button to onViewClicked. Every lookup is required, so a missing id fails at bind, and castView
 * checks the type of each view. unbind nulls the same eleven fields, so the activity holds no view
 * references afterwards.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.NetSpeedChartView;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;

public class ToolSpeedActivity$$ViewBinder<T extends ToolSpeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.speedChart = (NetSpeedChartView) finder.castView((View) finder.findRequiredView(source, R.id.speed_chart, "field 'speedChart'"), R.id.speed_chart, "field 'speedChart'");
    target.toolsSpeedAveTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tools_speed_ave_tv, "field 'toolsSpeedAveTv'"), R.id.tools_speed_ave_tv, "field 'toolsSpeedAveTv'");
    target.toolsSpeedMaxTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tools_speed_max_tv, "field 'toolsSpeedMaxTv'"), R.id.tools_speed_max_tv, "field 'toolsSpeedMaxTv'");
    target.toolsSpeedAveLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tools_speed_ave_ll, "field 'toolsSpeedAveLl'"), R.id.tools_speed_ave_ll, "field 'toolsSpeedAveLl'");
    target.toolsSpeedMaxLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tools_speed_max_ll, "field 'toolsSpeedMaxLl'"), R.id.tools_speed_max_ll, "field 'toolsSpeedMaxLl'");
    View view;
    // The speed button is kept in a local so that one instance receives both the field cast and
    // the click listener; the description string names both for error messages.
    view = (View) finder.findRequiredView(source, R.id.speed_btn, "field 'mSpeedBtn' and method 'onViewClicked'");
    target.mSpeedBtn = (FloatingActionButton) finder.castView(view, R.id.speed_btn, "field 'mSpeedBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, which
    // applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSpeedTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.speed_tv, "field 'mSpeedTv'"), R.id.speed_tv, "field 'mSpeedTv'");
    target.speedReasonTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.speed_reason_tv, "field 'speedReasonTv'"), R.id.speed_reason_tv, "field 'speedReasonTv'");
    target.speedReasonLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.speed_reason_ll, "field 'speedReasonLl'"), R.id.speed_reason_ll, "field 'speedReasonLl'");
    target.toolsSpeedProcess = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tools_speed_process, "field 'toolsSpeedProcess'"), R.id.tools_speed_process, "field 'toolsSpeedProcess'");
  }

  /**
   * Clears exactly the fields set in bind; the click listener is left on the view.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.speedChart = null;
    target.toolsSpeedAveTv = null;
    target.toolsSpeedMaxTv = null;
    target.toolsSpeedAveLl = null;
    target.toolsSpeedMaxLl = null;
    target.mSpeedBtn = null;
    target.mSpeedTv = null;
    target.speedReasonTv = null;
    target.speedReasonLl = null;
    target.toolsSpeedProcess = null;
  }
}
