/*
 * Binds ConfigLoginFragment's view fields to the views in its inflated layout and sends clicks on
 * four of those views to the fragment's onViewClicked; unbind clears the fields again. bind must
 * run after the layout exists, which onCreateView ensures through ButterKnife.bind, and
 * onDestroyView calls unbind through ButterKnife.unbind. Every lookup is required, so an ID
 * missing from the layout makes bind throw, and the quoted field description appears in the error.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.ClearEditText;

public class ConfigLoginFragment$$ViewBinder<T extends ConfigLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's declared type; the description string is
    // only used in the error raised when the ID is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.config_username_et, "field 'mConfigUsernameEt'");
    target.mConfigUsernameEt = finder.castView(view, R.id.config_username_et, "field 'mConfigUsernameEt'");
    view = finder.findRequiredView(source, R.id.config_pwd_et, "field 'mConfigPwdEt'");
    target.mConfigPwdEt = finder.castView(view, R.id.config_pwd_et, "field 'mConfigPwdEt'");
    view = finder.findRequiredView(source, R.id.config_login_pwd_show_img, "field 'mConfigLoginPwdShowImg' and method 'onViewClicked'");
    target.mConfigLoginPwdShowImg = finder.castView(view, R.id.config_login_pwd_show_img, "field 'mConfigLoginPwdShowImg'");
    // The debouncing listener drops further debounced clicks until the current one has been
    // handled, so a quick double tap toggles the password visibility only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.config_ip_et, "field 'mConfigIpEt'");
    target.mConfigIpEt = finder.castView(view, R.id.config_ip_et, "field 'mConfigIpEt'");
    // onViewClicked has no case for the checkbox ID, so a click here only toggles the box; the
    // checked state is read later, in onPause.
    view = finder.findRequiredView(source, R.id.config_rem_info_cb, "field 'mConfigRemInfoCb' and method 'onViewClicked'");
    target.mConfigRemInfoCb = finder.castView(view, R.id.config_rem_info_cb, "field 'mConfigRemInfoCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sweep_code_login, "field 'mSweepCodeLogin' and method 'onViewClicked'");
    target.mSweepCodeLogin = finder.castView(view, R.id.sweep_code_login, "field 'mSweepCodeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.config_login_btn, "field 'mConfigLoginBtn' and method 'onViewClicked'");
    target.mConfigLoginBtn = finder.castView(view, R.id.config_login_btn, "field 'mConfigLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the seven fields that bind set; the click listeners are not removed from the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mConfigUsernameEt = null;
    target.mConfigPwdEt = null;
    target.mConfigLoginPwdShowImg = null;
    target.mConfigIpEt = null;
    target.mConfigRemInfoCb = null;
    target.mSweepCodeLogin = null;
    target.mConfigLoginBtn = null;
  }
}
