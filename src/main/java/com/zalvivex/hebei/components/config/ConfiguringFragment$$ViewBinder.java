/*
 * Binds the three ring images of the configuring screen. bind looks up chi_l, chi_m and chi_s in
 * the source and casts each one to its field's type, and unbind sets all three back to null.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ConfiguringFragment$$ViewBinder<T extends ConfiguringFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.chi_l, "field 'chiL'");
    target.chiL = finder.castView(view, R.id.chi_l, "field 'chiL'");
    view = finder.findRequiredView(source, R.id.chi_m, "field 'chiM'");
    target.chiM = finder.castView(view, R.id.chi_m, "field 'chiM'");
    view = finder.findRequiredView(source, R.id.chi_s, "field 'chiS'");
    target.chiS = finder.castView(view, R.id.chi_s, "field 'chiS'");
  }

  @Override public void unbind(T target) {
    target.chiL = null;
    target.chiM = null;
    target.chiS = null;
  }
}
