/*
 * Binds the two views of WisdomH5Fragment by resource id. bind looks up each required view in the
 * source and casts it into the target's progressBar and webview fields. unbind nulls both fields
 * so the fragment drops its references to the view hierarchy.
 */
package com.zalvivex.hebei.components.wisdom;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class WisdomH5Fragment$$ViewBinder<T extends WisdomH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.h5_pg, "field 'pg1'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.h5_pg, "field 'pg1'");
    view = finder.findRequiredView(source, R.id.h5_webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.h5_webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.webview = null;
  }
}
