/*
 * Connects AboutGatewayFragment to its layout: bind finds the about_version view in source, casts
 * it and stores it in aboutVersion, and unbind sets that field back to null.
 */
package com.zalvivex.hebei.components.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class AboutGatewayFragment$$ViewBinder<T extends AboutGatewayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_version, "field 'aboutVersion'");
    target.aboutVersion = finder.castView(view, R.id.about_version, "field 'aboutVersion'");
  }

  @Override public void unbind(T target) {
    target.aboutVersion = null;
  }
}
