/*
 * Binds the two child views of a grid cell into a ToolsGridViewAdapter.ViewHolder. bind looks up
 * each view by id in the source and casts it into its holder field. unbind sets both fields back
 * to null so the holder stops referencing the views.
 */
package com.zalvivex.hebei.components.tools.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ToolsGridViewAdapter$ViewHolder$$ViewBinder<T extends ToolsGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup is the required kind, so a layout without this id fails at bind time instead of
    // leaving the field null; the string names the field.
    view = finder.findRequiredView(source, R.id.publishGv_iv_item, "field 'publishGvIvItem'");
    target.publishGvIvItem = finder.castView(view, R.id.publishGv_iv_item, "field 'publishGvIvItem'");
    view = finder.findRequiredView(source, R.id.publishGv_tv_item, "field 'publishGvTvItem'");
    target.publishGvTvItem = finder.castView(view, R.id.publishGv_tv_item, "field 'publishGvTvItem'");
  }

  @Override public void unbind(T target) {
    target.publishGvIvItem = null;
    target.publishGvTvItem = null;
  }
}
