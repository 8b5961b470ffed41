/*
 * Binds UpdateInfoFrgment's view fields and its single click handler to an inflated layout through
 * ButterKnife. bind looks up six views by id and casts each into the matching field of the target.
 * It then hangs a debounced listener on five row views, and every listener forwards to the same
 * target.onClick. unbind clears those six fields. bind has to run before the fragment reads any
 * bound field, and unbind belongs after the views are discarded, so the fragment drops its view
 * references.
 */
package com.zalvivex.hebei.components.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.CircleImageView;

public class UpdateInfoFrgment$$ViewBinder<T extends UpdateInfoFrgment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source lacks the id. So a layout
    // missing any of these ids stops binding at that view, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.update_info_ll, "field 'mUpdateInfoLl'");
    target.mUpdateInfoLl = finder.castView(view, R.id.update_info_ll, "field 'mUpdateInfoLl'");
    view = finder.findRequiredView(source, R.id.myprofile_head_portrait, "field 'mMyprofileHeadPortrait'");
    target.mMyprofileHeadPortrait = finder.castView(view, R.id.myprofile_head_portrait, "field 'mMyprofileHeadPortrait'");
    view = finder.findRequiredView(source, R.id.myprofile_tv_key, "field 'mMyprofileTvKey'");
    target.mMyprofileTvKey = finder.castView(view, R.id.myprofile_tv_key, "field 'mMyprofileTvKey'");
    view = finder.findRequiredView(source, R.id.myprofile_tv_phone, "field 'mMyprofileTvPhone'");
    target.mMyprofileTvPhone = finder.castView(view, R.id.myprofile_tv_phone, "field 'mMyprofileTvPhone'");
    view = finder.findRequiredView(source, R.id.myprofile_tv_email, "field 'mMyprofileTvEmail'");
    target.mMyprofileTvEmail = finder.castView(view, R.id.myprofile_tv_email, "field 'mMyprofileTvEmail'");
    view = finder.findRequiredView(source, R.id.myprofile_tv_name, "field 'mMyprofileTvName'");
    target.mMyprofileTvName = finder.castView(view, R.id.myprofile_tv_name, "field 'mMyprofileTvName'");
    view = finder.findRequiredView(source, R.id.myprofile_ll_avatar, "method 'onClick'");
    // Each row gets its own listener object, but all of them call the same target.onClick, which
    // tells the rows apart by view id. The debouncing base class drops rapid repeat taps, so a
    // double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myprofile_ll_key, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myprofile_ll_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myprofile_ll_email, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myprofile_ll_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared. The click listeners stay on their views and keep a reference
   * to target until those views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mUpdateInfoLl = null;
    target.mMyprofileHeadPortrait = null;
    target.mMyprofileTvKey = null;
    target.mMyprofileTvPhone = null;
    target.mMyprofileTvEmail = null;
    target.mMyprofileTvName = null;
  }
}
