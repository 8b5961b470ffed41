/*
 * Copies the four row views of a BlackAdapter.ViewHolder out of its inflated layout into the
 * holder's fields, and clears them again. ButterKnife.bind(this, itemView) in the holder's
 * constructor runs bind, and unbind releases the references.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class BlackAdapter$ViewHolder$$ViewBinder<T extends BlackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's type. findRequiredView fails with
   * the quoted field description when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_black_type_iv, "field 'itemBlackTypeIv'");
    target.itemBlackTypeIv = finder.castView(view, R.id.item_black_type_iv, "field 'itemBlackTypeIv'");
    view = finder.findRequiredView(source, R.id.item_black_name_tv, "field 'itemBlackNameTv'");
    target.itemBlackNameTv = finder.castView(view, R.id.item_black_name_tv, "field 'itemBlackNameTv'");
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.right_view, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeMenuLayout'");
    target.swipeMenuLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeMenuLayout'");
  }

  @Override public void unbind(T target) {
    target.itemBlackTypeIv = null;
    target.itemBlackNameTv = null;
    target.rightView = null;
    target.swipeMenuLayout = null;
  }
}
