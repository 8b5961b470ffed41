/*
 * Wires MessageFragment's list and its pull-to-refresh wrapper. bind finds push_msg_rv and
 * push_msg_swr in source, casts them to the field types and stores them in pushMsgRv and
 * pushMsgSwr, failing with the quoted field name if one is missing. unbind clears both fields.
 */
package com.zalvivex.hebei.components.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_msg_rv, "field 'pushMsgRv'");
    target.pushMsgRv = finder.castView(view, R.id.push_msg_rv, "field 'pushMsgRv'");
    view = finder.findRequiredView(source, R.id.push_msg_swr, "field 'pushMsgSwr'");
    target.pushMsgSwr = finder.castView(view, R.id.push_msg_swr, "field 'pushMsgSwr'");
  }

  @Override public void unbind(T target) {
    target.pushMsgRv = null;
    target.pushMsgSwr = null;
  }
}
