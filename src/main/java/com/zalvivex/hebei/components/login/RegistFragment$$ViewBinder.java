/*
 * ButterKnife binder for RegistFragment. It looks up five required views in the layout source and
 * casts them into the fragment's package-private fields. It also attaches debounced click
 * listeners to the submit button and the agreement text, and both forward to target.onClick.
 * unbind clears the same five fields so the fragment stops holding the views.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class RegistFragment$$ViewBinder<T extends RegistFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so each of these views must exist.
        target.mFragmentRegist = finder.castView((View) finder.findRequiredView(source, R.id.fragment_regist, "field 'mFragmentRegist'"), R.id.fragment_regist, "field 'mFragmentRegist'");
        target.mRegistEtPhone = finder.castView((View) finder.findRequiredView(source, R.id.regist_et_phone, "field 'mRegistEtPhone'"), R.id.regist_et_phone, "field 'mRegistEtPhone'");
        target.mPhoneErrorMsg = finder.castView((View) finder.findRequiredView(source, R.id.regist_phone_error_msg, "field 'mPhoneErrorMsg'"), R.id.regist_phone_error_msg, "field 'mPhoneErrorMsg'");

        // One lookup serves both the field and the listener, which is why the description names
        // both.
        View viewLogin = finder.findRequiredView(source, R.id.regist_btn_login, "field 'mBtnDone' and method 'onClick'");
        target.mBtnDone =  finder.castView(viewLogin,R.id.regist_btn_login, "field 'mBtnDone'");
        // The debouncing listener drops repeated taps that arrive before it re-enables, so a
        // double tap triggers only one submit.
        viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewLogin2 = finder.findRequiredView(source, R.id.regist_tv_agreement, "field 'mRegistTvAgreement' and method 'onClick'");
        target.mRegistTvAgreement =  finder.castView(viewLogin2,R.id.regist_tv_agreement, "field 'mRegistTvAgreement'");
        viewLogin2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is nulled here, so adding a binding means adding its reset
        // as well.
        target.mFragmentRegist = null;
        target.mRegistEtPhone = null;
        target.mPhoneErrorMsg = null;
        target.mBtnDone = null;
        target.mRegistTvAgreement = null;
    }
}
