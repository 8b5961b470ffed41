/*
 * Binds the registration-step layout's views into the fields of a Regist2Fragment and connects
 * three of those views to the fragment's single onClick handler. bind must run after the layout is
 * inflated and before the fragment touches its fields. unbind later clears the same fields.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.ClearEditText;

public class Regist2Fragment$$ViewBinder<T extends Regist2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup. findRequiredView throws an exception,
    // naming the description string, when an id is missing from the inflated layout, so a layout
    // change that drops any of these ids fails here rather than leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_regist, "field 'mFragmentRegist'");
    target.mFragmentRegist = finder.castView(view, R.id.fragment_regist, "field 'mFragmentRegist'");
    view = finder.findRequiredView(source, R.id.regist_get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.regist_get_code, "field 'mGetCode'");
    // Clicks reach the fragment through ButterKnife's debouncing listener, so a burst of taps
    // arriving before the first one is handled runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_et_code, "field 'mRegistEtCode'");
    target.mRegistEtCode = finder.castView(view, R.id.regist_et_code, "field 'mRegistEtCode'");
    view = finder.findRequiredView(source, R.id.regist_code_error_msg, "field 'mRegistCodeErrorMsg'");
    target.mRegistCodeErrorMsg = finder.castView(view, R.id.regist_code_error_msg, "field 'mRegistCodeErrorMsg'");
    view = finder.findRequiredView(source, R.id.regist_et_pwd, "field 'mRegistEtPwd'");
    target.mRegistEtPwd = finder.castView(view, R.id.regist_et_pwd, "field 'mRegistEtPwd'");
    view = finder.findRequiredView(source, R.id.regist_pwd_error_msg, "field 'mRegistPwdErrorMsg'");
    target.mRegistPwdErrorMsg = finder.castView(view, R.id.regist_pwd_error_msg, "field 'mRegistPwdErrorMsg'");
    view = finder.findRequiredView(source, R.id.regist_pwd_show_img, "field 'mPwdShowImg' and method 'onClick'");
    target.mPwdShowImg = finder.castView(view, R.id.regist_pwd_show_img, "field 'mPwdShowImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn_login, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = finder.castView(view, R.id.regist_btn_login, "field 'mBtnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'mRegistPhone'");
    target.mRegistPhone = finder.castView(view, R.id.regist_phone, "field 'mRegistPhone'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here so the fragment stops referring to views from a
    // destroyed layout. The click listeners stay on the views themselves.
    target.mFragmentRegist = null;
    target.mGetCode = null;
    target.mRegistEtCode = null;
    target.mRegistCodeErrorMsg = null;
    target.mRegistEtPwd = null;
    target.mRegistPwdErrorMsg = null;
    target.mPwdShowImg = null;
    target.mBtnDone = null;
    target.mRegistPhone = null;
  }
}
