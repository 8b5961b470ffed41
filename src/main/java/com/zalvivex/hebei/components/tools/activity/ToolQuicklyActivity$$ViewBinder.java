/*
 * Binds the quick tool screen's only field, the header view, to its layout id, and clears it again
 * on unbind. If the header is missing, the required lookup fails.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ToolQuicklyActivity$$ViewBinder<T extends ToolQuicklyActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
