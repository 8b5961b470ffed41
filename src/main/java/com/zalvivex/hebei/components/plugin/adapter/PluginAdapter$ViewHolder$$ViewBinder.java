/*
 * Wires the five view fields of a PluginAdapter.ViewHolder to the children of its item layout, and
 * clears them again. The bind method looks up each view by id through the ButterKnife finder. The
 * finder reports the quoted field name if a required id is absent, and then the view is cast to
 * the field's type. The ids here must match the @Bind annotations in PluginAdapter.
 */
package com.zalvivex.hebei.components.plugin.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class PluginAdapter$ViewHolder$$ViewBinder<T extends PluginAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tools_grid_item_rl, "field 'toolsGridItemRl'");
    target.toolsGridItemRl = finder.castView(view, R.id.tools_grid_item_rl, "field 'toolsGridItemRl'");
    view = finder.findRequiredView(source, R.id.publishGv_iv_item, "field 'publishGvIvItem'");
    target.publishGvIvItem = finder.castView(view, R.id.publishGv_iv_item, "field 'publishGvIvItem'");
    view = finder.findRequiredView(source, R.id.publishGv_tv_item, "field 'publishGvTvItem'");
    target.publishGvTvItem = finder.castView(view, R.id.publishGv_tv_item, "field 'publishGvTvItem'");
    view = finder.findRequiredView(source, R.id.publishGv_iv_item_seletor, "field 'publishGvIvItemSeletor'");
    target.publishGvIvItemSeletor = finder.castView(view, R.id.publishGv_iv_item_seletor, "field 'publishGvIvItemSeletor'");
    view = finder.findRequiredView(source, R.id.plugin_isinstall, "field 'pluginIsinstall'");
    target.pluginIsinstall = finder.castView(view, R.id.plugin_isinstall, "field 'pluginIsinstall'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, so the holder keeps no view references afterward. A
    // field added to bind needs a matching line here.
    target.toolsGridItemRl = null;
    target.publishGvIvItem = null;
    target.publishGvTvItem = null;
    target.publishGvIvItemSeletor = null;
    target.pluginIsinstall = null;
  }
}
