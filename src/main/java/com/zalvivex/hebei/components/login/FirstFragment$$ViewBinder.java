/*
 * Fills FirstFragment's three button fields from its inflated layout and routes every click to the
 * fragment's single onClick handler; ButterKnife.bind runs bind after inflation, and
 * ButterKnife.unbind runs unbind to drop the references.
 */
package com.zalvivex.hebei.components.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class FirstFragment$$ViewBinder<T extends FirstFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, using the quoted text in the error.
        // castView then casts the found view to the Button field's type.
        view = finder.findRequiredView(source, R.id.login_btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = finder.castView(view, R.id.login_btn_login, "field 'mBtnLogin'");
        // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
        // thread, so a double tap does not commit two fragment transactions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_regist, "field 'mBtnRegist' and method 'onClick'");
        target.mBtnRegist = finder.castView(view, R.id.login_btn_regist, "field 'mBtnRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_config, "field 'mBtnConfig' and method 'onClick'");
        target.mBtnConfig = finder.castView(view, R.id.login_btn_config, "field 'mBtnConfig'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mBtnLogin = null;
        target.mBtnRegist = null;
        target.mBtnConfig = null;
    }
}
