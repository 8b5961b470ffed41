/*
 * Binds the guide screen's login and register images and sends each click to its own method on the
 * target, guideLogin or guideRegister. unbind clears both fields.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_login, "field 'mGuideLogin' and method 'guideLogin'");
    target.mGuideLogin = finder.castView(view, R.id.guide_login, "field 'mGuideLogin'");
    // Debouncing ignores a second tap until the first has been handled, so a double tap does not
    // start LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.guideLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_register, "field 'mGuideRegister' and method 'guideRegister'");
    target.mGuideRegister = finder.castView(view, R.id.guide_register, "field 'mGuideRegister'");
    // The register image gets its own debounced listener, so it calls guideRegister directly and
    // never goes through a shared id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.guideRegister();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGuideLogin = null;
    target.mGuideRegister = null;
  }
}
