/*
 * Binds the fragment's progress bar and progress text views from an inflated layout, and clears
 * both again on unbind.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.BGAProgressBar;

public class LoIDProgressFragment$$ViewBinder<T extends LoIDProgressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from the layout; the description string names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.regist_progress_info, "field 'mRegistProgressInfo'");
    target.mRegistProgressInfo = finder.castView(view, R.id.regist_progress_info, "field 'mRegistProgressInfo'");
  }

  /**
   * Nulling both fields makes showProgress skip view updates once the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mProgressbar = null;
    target.mRegistProgressInfo = null;
  }
}
