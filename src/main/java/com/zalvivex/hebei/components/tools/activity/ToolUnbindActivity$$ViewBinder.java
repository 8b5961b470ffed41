/*
 * Wires the views of a ToolUnbindActivity layout into its fields, attaches the unbind button's
 * click handler, and releases the fields again. bind finds five required views by id and casts the
 * typed ones; the button view is both stored and given a listener that forwards to onViewClicked,
 * and unbind nulls all five fields.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.materialview.FloatingActionButton;

public class ToolUnbindActivity$$ViewBinder<T extends ToolUnbindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.unbind_header_iv, "field 'unbindHeaderIv'");
    target.unbindHeaderIv = finder.castView(view, R.id.unbind_header_iv, "field 'unbindHeaderIv'");
    view = finder.findRequiredView(source, R.id.unbind_header_tv, "field 'unbindHeaderTv'");
    target.unbindHeaderTv = finder.castView(view, R.id.unbind_header_tv, "field 'unbindHeaderTv'");
    view = finder.findRequiredView(source, R.id.unbind_on_btn, "field 'unbindOnBtn' and method 'onViewClicked'");
    target.unbindOnBtn = finder.castView(view, R.id.unbind_on_btn, "field 'unbindOnBtn'");
    // DebouncingOnClickListener filters repeated clicks before calling doClick; onViewClicked then
    // applies its own isFastClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.unbind_on_tv, "field 'unbindOnTv'");
    target.unbindOnTv = finder.castView(view, R.id.unbind_on_tv, "field 'unbindOnTv'");
  }

  /**
   * The click listener set in bind stays on the button view; only the field references are cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.unbindHeaderIv = null;
    target.unbindHeaderTv = null;
    target.unbindOnBtn = null;
    target.unbindOnTv = null;
  }
}
