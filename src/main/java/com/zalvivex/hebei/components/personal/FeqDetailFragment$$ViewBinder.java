/*
 * Wires FeqDetailFragment's two TextViews. bind looks up faq_detail_title and faq_detail_content
 * in source, casts each one and assigns it to faqDetailTitle or faqDetailContent, failing with the
 * quoted field name if either id is missing. unbind sets both fields to null.
 */
package com.zalvivex.hebei.components.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class FeqDetailFragment$$ViewBinder<T extends FeqDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_detail_title, "field 'faqDetailTitle'");
    target.faqDetailTitle = finder.castView(view, R.id.faq_detail_title, "field 'faqDetailTitle'");
    view = finder.findRequiredView(source, R.id.faq_detail_content, "field 'faqDetailContent'");
    target.faqDetailContent = finder.castView(view, R.id.faq_detail_content, "field 'faqDetailContent'");
  }

  @Override public void unbind(T target) {
    target.faqDetailTitle = null;
    target.faqDetailContent = null;
  }
}
