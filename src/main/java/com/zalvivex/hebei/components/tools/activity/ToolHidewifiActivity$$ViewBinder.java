/*
 * Binds the nine view fields of ToolHidewifiActivity to their layout views and clears them again.
 * bind looks up each id in the source with findRequiredView and, for every field except
 * headerView, casts the found view to the field's declared type. unbind sets all nine fields back
 * to null, so the activity stops referring to the views.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ToolHidewifiActivity$$ViewBinder<T extends ToolHidewifiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that the finder uses when it reports a missing id.
   * headerView is stored as a plain View, so it is the one field that skips castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.hidewifi_24_btn, "field 'hidewifi24Btn'");
    target.hidewifi24Btn = finder.castView(view, R.id.hidewifi_24_btn, "field 'hidewifi24Btn'");
    view = finder.findRequiredView(source, R.id.hidewifi_5_btn, "field 'hidewifi5Btn'");
    target.hidewifi5Btn = finder.castView(view, R.id.hidewifi_5_btn, "field 'hidewifi5Btn'");
    view = finder.findRequiredView(source, R.id.hidewifi_24_fl, "field 'hidewifi24Fl'");
    target.hidewifi24Fl = finder.castView(view, R.id.hidewifi_24_fl, "field 'hidewifi24Fl'");
    view = finder.findRequiredView(source, R.id.hidewifi_5_fl, "field 'hidewifi5Fl'");
    target.hidewifi5Fl = finder.castView(view, R.id.hidewifi_5_fl, "field 'hidewifi5Fl'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.ll_banner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.wifihide24_warn_tv, "field 'wifihide24WarnTv'");
    target.wifihide24WarnTv = finder.castView(view, R.id.wifihide24_warn_tv, "field 'wifihide24WarnTv'");
    view = finder.findRequiredView(source, R.id.wifihide5_warn_tv, "field 'wifihide5WarnTv'");
    target.wifihide5WarnTv = finder.castView(view, R.id.wifihide5_warn_tv, "field 'wifihide5WarnTv'");
  }

  /**
   * This must stay in step with bind. A field added there and not nulled here keeps its view
   * reachable from the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.hidewifi24Btn = null;
    target.hidewifi5Btn = null;
    target.hidewifi24Fl = null;
    target.hidewifi5Fl = null;
    target.llBanner = null;
    target.banner = null;
    target.wifihide24WarnTv = null;
    target.wifihide5WarnTv = null;
  }
}
