/*
 * Binds ConfigFragment's two option rows and sends clicks on both rows to the single onViewClicked
 * handler, which tells them apart by view id. unbind clears both fields.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ConfigFragment$$ViewBinder<T extends ConfigFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.congfig_loid, "field 'mCongfigLoid' and method 'onViewClicked'");
    target.mCongfigLoid = finder.castView(view, R.id.congfig_loid, "field 'mCongfigLoid'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap pushes one fragment, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.congfig_pppoe, "field 'mCongfigPppoe' and method 'onViewClicked'");
    target.mCongfigPppoe = finder.castView(view, R.id.congfig_pppoe, "field 'mCongfigPppoe'");
    // This is the same debounced routing as the LoID row. The handler receives the clicked view,
    // so its id picks PPPoE.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCongfigLoid = null;
    target.mCongfigPppoe = null;
  }
}
