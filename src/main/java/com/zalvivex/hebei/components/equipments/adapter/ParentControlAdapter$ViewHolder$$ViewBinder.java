/*
 * Connects the six views of a ParentControlAdapter row to its ViewHolder fields by resource id,
 * and clears them again on unbind. bind looks up and casts each view in turn. unbind releases
 * them.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zalvivex.hebei.R;

public class ParentControlAdapter$ViewHolder$$ViewBinder<T extends ParentControlAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_mode_tv, "field 'itemModeTv'");
    target.itemModeTv = finder.castView(view, R.id.item_mode_tv, "field 'itemModeTv'");
    view = finder.findRequiredView(source, R.id.item_mode_rl, "field 'itemModeRl'");
    target.itemModeRl = finder.castView(view, R.id.item_mode_rl, "field 'itemModeRl'");
    view = finder.findRequiredView(source, R.id.item_mode_cv, "field 'itemModeCv'");
    target.itemModeCv = finder.castView(view, R.id.item_mode_cv, "field 'itemModeCv'");
    view = finder.findRequiredView(source, R.id.item_mode_tv_status, "field 'itemModeTvStatus'");
    target.itemModeTvStatus = finder.castView(view, R.id.item_mode_tv_status, "field 'itemModeTvStatus'");
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeMenuLayout'");
    target.swipeMenuLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeMenuLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the inflated views.
    target.itemModeTv = null;
    target.itemModeRl = null;
    target.itemModeCv = null;
    target.itemModeTvStatus = null;
    target.rightView = null;
    target.swipeMenuLayout = null;
  }
}
