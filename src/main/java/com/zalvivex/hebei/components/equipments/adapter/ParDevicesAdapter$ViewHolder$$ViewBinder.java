/*
 * Fills the icon and name fields of a ParDevicesAdapter.ViewHolder from its row layout when
 * ButterKnife.bind runs, and nulls them again in unbind.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ParDevicesAdapter$ViewHolder$$ViewBinder<T extends ParDevicesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if the layout has no view with that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_black_type_iv, "field 'itemBlackTypeIv'");
    target.itemBlackTypeIv = finder.castView(view, R.id.item_black_type_iv, "field 'itemBlackTypeIv'");
    view = finder.findRequiredView(source, R.id.item_black_name_tv, "field 'itemBlackNameTv'");
    target.itemBlackNameTv = finder.castView(view, R.id.item_black_name_tv, "field 'itemBlackNameTv'");
  }

  @Override public void unbind(T target) {
    target.itemBlackTypeIv = null;
    target.itemBlackNameTv = null;
  }
}
