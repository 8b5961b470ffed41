/*
 * Fills ForgotPWDFragment's four view fields from the inflated layout and sends clicks on the next
 * button to the fragment's onClick; it is the binder ButterKnife.bind and ButterKnife.unbind use
 * for that fragment.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.ClearEditText;

public class ForgotPWDFragment$$ViewBinder<T extends ForgotPWDFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout, the phone field and the error text get no listener here. The fragment adds
        // its own text and editor listeners to mEtPhone in onViewCreated.
        view = finder.findRequiredView(source, R.id.fragment_forgotpwd, "field 'mFragmentForgotpwd'");
        target.mFragmentForgotpwd = finder.castView(view, R.id.fragment_forgotpwd, "field 'mFragmentForgotpwd'");
        view = finder.findRequiredView(source, R.id.forgetpwd_et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.forgetpwd_et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.forgetpwd_phone_error_msg, "field 'mPhoneErrorMsg'");
        target.mPhoneErrorMsg = finder.castView(view, R.id.forgetpwd_phone_error_msg, "field 'mPhoneErrorMsg'");
        view = finder.findRequiredView(source, R.id.forgetpwd_next, "field 'mForgetpwdDone' and method 'onClick'");
        target.mForgetpwdDone = finder.castView(view, R.id.forgetpwd_next, "field 'mForgetpwdDone'");
        // Debounced so that a quick double tap on next sends one verification-code request rather
        // than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields stay null until the next bind, and listeners set on the views
        // are not removed.
        target.mFragmentForgotpwd = null;
        target.mEtPhone = null;
        target.mPhoneErrorMsg = null;
        target.mForgetpwdDone = null;
    }
}
