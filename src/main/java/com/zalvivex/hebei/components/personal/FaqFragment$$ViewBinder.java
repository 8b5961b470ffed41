/*
 * Binds FaqFragment's faqRv field to the faq_rv RecyclerView found in the source view, failing
 * with the quoted field name if that id is absent, and nulls the field again in unbind.
 */
package com.zalvivex.hebei.components.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class FaqFragment$$ViewBinder<T extends FaqFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_rv, "field 'faqRv'");
    target.faqRv = finder.castView(view, R.id.faq_rv, "field 'faqRv'");
  }

  @Override public void unbind(T target) {
    target.faqRv = null;
  }
}
