/*
 * Binds and releases MessageActivity's three views for ButterKnife. bind looks up each id in
 * source and fails through findRequiredView if one is absent. It casts msg_rv and msg_swr to their
 * field types and keeps headerView as a plain View, and unbind nulls the same three fields.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class MessageActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_rv, "field 'msgRv'");
    target.msgRv = finder.castView(view, R.id.msg_rv, "field 'msgRv'");
    view = finder.findRequiredView(source, R.id.msg_swr, "field 'msgSwr'");
    target.msgSwr = finder.castView(view, R.id.msg_swr, "field 'msgSwr'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
  }

  @Override
  public void unbind(T target) {
    target.msgRv = null;
    target.msgSwr = null;
    target.headerView = null;
  }
}
