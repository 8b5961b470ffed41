/*
 * Binds ToolSettingActivity's header view and grid view to their layout ids, failing at bind if
 * either id is absent, and clears both fields on unbind.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.MyGridView;

public class ToolSettingActivity$$ViewBinder<T extends ToolSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.headerView = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView checks that the found view is a MyGridView, so a layout that puts another widget
    // under this id fails at bind rather than at first use.
    target.toolsSettingGridview = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.tools_setting_gridview, "field 'toolsSettingGridview'"), R.id.tools_setting_gridview, "field 'toolsSettingGridview'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.toolsSettingGridview = null;
  }
}
