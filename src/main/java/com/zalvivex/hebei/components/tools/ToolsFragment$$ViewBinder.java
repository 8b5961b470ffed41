/*
 * Binds ToolsFragment's grid: bind looks up the required tools_gridview view, failing if it is
 * absent, and casts it into toolsGridview, while unbind sets that field back to null.
 */
package com.zalvivex.hebei.components.tools;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.MyGridView;

public class ToolsFragment$$ViewBinder<T extends ToolsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tools_gridview, "field 'toolsGridview'");
    target.toolsGridview = finder.castView(view, R.id.tools_gridview, "field 'toolsGridview'");
  }

  @Override
  public void unbind(T target) {
    target.toolsGridview = null;
  }
}
