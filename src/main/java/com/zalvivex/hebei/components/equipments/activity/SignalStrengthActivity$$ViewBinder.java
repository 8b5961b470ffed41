/*
 * Wires the views of a SignalStrengthActivity layout into the activity's fields and clears them
 * again. bind looks up each required view by id in the source and casts it to its field's type,
 * and unbind sets the same five fields back to null.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.banner.Banner;

public class SignalStrengthActivity$$ViewBinder<T extends SignalStrengthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headerView is kept as a plain View, so it needs no cast, while the other four go through
    // castView.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.signal24_rv, "field 'signal24Rv'");
    target.signal24Rv = finder.castView(view, R.id.signal24_rv, "field 'signal24Rv'");
    view = finder.findRequiredView(source, R.id.signal5_rv, "field 'signal5Rv'");
    target.signal5Rv = finder.castView(view, R.id.signal5_rv, "field 'signal5Rv'");
  }

  /**
   * Drops the target's references to the views, so the activity no longer points at the old
   * layout.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.banner = null;
    target.llBanner = null;
    target.signal24Rv = null;
    target.signal5Rv = null;
  }
}
