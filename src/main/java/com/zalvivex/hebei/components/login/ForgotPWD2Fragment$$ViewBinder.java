/*
 * Binds ForgotPWD2Fragment's twelve annotated view fields to views found by id in the inflated
 * layout. Clicks on four of them (the code button, both show-password icons and the Done button)
 * go to the fragment's single onClick. bind must run before any of those fields are read, and
 * unbind clears them all again.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

// Generated code from Butter Knife. Do not modify!
public class ForgotPWD2Fragment$$ViewBinder<T extends com.zalvivex.hebei.components.login.ForgotPWD2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and then cast to the field's type with castView.
   * The description string is used only in the error Butter Knife raises when the id is missing
   * from source or the view has the wrong type, so every listed id must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_forgotpwd, "field 'mFragmentForgotpwd'");
    target.mFragmentForgotpwd = finder.castView(view, R.id.fragment_forgotpwd, "field 'mFragmentForgotpwd'");
    view = finder.findRequiredView(source, R.id.forgetpwd_get_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = finder.castView(view, R.id.forgetpwd_get_code, "field 'mBtnCode'");
    // DebouncingOnClickListener drops further clicks on any debounced view until a runnable it
    // posts to the main thread has run, so a rapid double tap reaches onClick once. The view
    // passed on lets onClick tell the four sources apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpwd_et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.forgetpwd_et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.forgetpwd_code_error_msg, "field 'mCodeErrorMsg'");
    target.mCodeErrorMsg = finder.castView(view, R.id.forgetpwd_code_error_msg, "field 'mCodeErrorMsg'");
    view = finder.findRequiredView(source, R.id.forgetpwd_et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.forgetpwd_et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_show_img, "field 'mPwdShowImg' and method 'onClick'");
    target.mPwdShowImg = finder.castView(view, R.id.forgetpwd_pwd_show_img, "field 'mPwdShowImg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_error_msg, "field 'mPwdErrorMsg'");
    target.mPwdErrorMsg = finder.castView(view, R.id.forgetpwd_pwd_error_msg, "field 'mPwdErrorMsg'");
    view = finder.findRequiredView(source, R.id.forgetpwd_et_pwd_second, "field 'mEtPwdSecond'");
    target.mEtPwdSecond = finder.castView(view, R.id.forgetpwd_et_pwd_second, "field 'mEtPwdSecond'");
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_second_show_img, "field 'mPwdsShowImg' and method 'onClick'");
    target.mPwdsShowImg = finder.castView(view, R.id.forgetpwd_pwd_second_show_img, "field 'mPwdsShowImg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpwd_pwd_second_error_msg, "field 'mPwdSecondErrorMsg'");
    target.mPwdSecondErrorMsg = finder.castView(view, R.id.forgetpwd_pwd_second_error_msg, "field 'mPwdSecondErrorMsg'");
    view = finder.findRequiredView(source, R.id.forgetpwd_done, "field 'mForgetpwdDone' and method 'onClick'");
    target.mForgetpwdDone = finder.castView(view, R.id.forgetpwd_done, "field 'mForgetpwdDone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpwd_phone, "field 'mForgetpwdPhone'");
    target.mForgetpwdPhone = finder.castView(view, R.id.forgetpwd_phone, "field 'mForgetpwdPhone'");
  }

  /**
   * Sets every bound field back to null so the fragment no longer refers to the old view
   * hierarchy; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mFragmentForgotpwd = null;
    target.mBtnCode = null;
    target.mEtCode = null;
    target.mCodeErrorMsg = null;
    target.mEtPwd = null;
    target.mPwdShowImg = null;
    target.mPwdErrorMsg = null;
    target.mEtPwdSecond = null;
    target.mPwdsShowImg = null;
    target.mPwdSecondErrorMsg = null;
    target.mForgetpwdDone = null;
    target.mForgetpwdPhone = null;
  }
}
