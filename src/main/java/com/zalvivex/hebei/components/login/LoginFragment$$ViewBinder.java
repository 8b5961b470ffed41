/*
 * Binds LoginFragment's annotated fields to views looked up by id in the inflated layout, and
 * routes four of those views to the fragment's single onClick. bind assigns each field in turn,
 * and unbind sets every one of them back to null. findRequiredView throws when an id is absent,
 * and the quoted text names the field or method that needed it.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

/**
 * Assigns target fields directly, so those fields must stay non-private and in this package.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each click listener below attaches to whichever view was found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
    target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
    view = finder.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone'");
    target.loginEtPhone = finder.castView(view, R.id.login_et_phone, "field 'loginEtPhone'");
    view = finder.findRequiredView(source, R.id.login_phone_clear_img, "field 'mLoginPhoneClearImg' and method 'onClick'");
    target.mLoginPhoneClearImg = finder.castView(view, R.id.login_phone_clear_img, "field 'mLoginPhoneClearImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_error_msg, "field 'mPhoneErrorMsg'");
    target.mPhoneErrorMsg = finder.castView(view, R.id.login_phone_error_msg, "field 'mPhoneErrorMsg'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
    target.loginEtPwd = finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
    view = finder.findRequiredView(source, R.id.login_pwd_show_img, "field 'mPwdShowImg' and method 'onClick'");
    target.mPwdShowImg = finder.castView(view, R.id.login_pwd_show_img, "field 'mPwdShowImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_pwd_error_msg, "field 'mPwdErrorMsg'");
    target.mPwdErrorMsg = finder.castView(view, R.id.login_pwd_error_msg, "field 'mPwdErrorMsg'");
    view = finder.findRequiredView(source, R.id.login_btn_done, "field 'loginBtnLogin' and method 'onClick'");
    target.loginBtnLogin = finder.castView(view, R.id.login_btn_done, "field 'loginBtnLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginTvForgetkey' and method 'onClick'");
    target.loginTvForgetkey = finder.castView(view, R.id.login_tv_forget, "field 'loginTvForgetkey'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is bound without a listener. The fragment attaches its own layout listener
    // to it.
    view = finder.findRequiredView(source, R.id.login_sv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.login_sv, "field 'scrollView'");
  }

  /**
   * Only clears the fields. Listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.activityLogin = null;
    target.loginEtPhone = null;
    target.mLoginPhoneClearImg = null;
    target.mPhoneErrorMsg = null;
    target.loginEtPwd = null;
    target.mPwdShowImg = null;
    target.mPwdErrorMsg = null;
    target.loginBtnLogin = null;
    target.loginTvForgetkey = null;
    target.scrollView = null;
  }
}
