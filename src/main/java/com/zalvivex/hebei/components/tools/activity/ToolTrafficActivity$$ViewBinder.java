/*
 * Wires the views of a ToolTrafficActivity layout into its fields and releases them again. bind
 * looks up five required views by id through the finder and casts each typed one to its field
 * type, while unbind nulls the same five fields, so the activity may use them only between the two
 * calls.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.xChartView.AreaChart04View;

public class ToolTrafficActivity$$ViewBinder<T extends ToolTrafficActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headerView is declared as a plain View, so it is stored without the castView step that the
    // other four fields go through.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.traffic_chart, "field 'trafficChart'");
    target.trafficChart = finder.castView(view, R.id.traffic_chart, "field 'trafficChart'");
    view = finder.findRequiredView(source, R.id.tool_traffic_time_tv, "field 'toolTrafficTimeTv'");
    target.toolTrafficTimeTv = finder.castView(view, R.id.tool_traffic_time_tv, "field 'toolTrafficTimeTv'");
    view = finder.findRequiredView(source, R.id.tool_traffic_up_tv, "field 'toolTrafficUpTv'");
    target.toolTrafficUpTv = finder.castView(view, R.id.tool_traffic_up_tv, "field 'toolTrafficUpTv'");
    view = finder.findRequiredView(source, R.id.tool_traffic_down_tv, "field 'toolTrafficDownTv'");
    target.toolTrafficDownTv = finder.castView(view, R.id.tool_traffic_down_tv, "field 'toolTrafficDownTv'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.trafficChart = null;
    target.toolTrafficTimeTv = null;
    target.toolTrafficUpTv = null;
    target.toolTrafficDownTv = null;
  }
}
