/*
 * Connects the views of the WiFi name and password screen to the activity's fields and routes
 * their clicks. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it on the target. Eight of the views also get a debouncing click listener that forwards
 * to the target's onViewClicked, which then branches on the view id. unbind clears the same
 * fields, so it belongs after bind, and it leaves the listeners attached to the views.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

/**
 * The type parameter lets the binder fill the package-private fields of the activity or of a
 * subclass, because the binder sits in the same package.
 */
public class ToolWifinameActivity$$ViewBinder<T extends com.zalvivex.hebei.components.tools.activity.ToolWifinameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener is attached
        // to exactly the instance stored in the field.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the layout
        // that source holds, so every id here must exist in that layout; headerView is stored as a
        // plain View without a cast.
        target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        // castView checks the found view against the field's type, so wifi24AddkeyCb, for example,
        // must be a SwitchButton in the layout or binding stops here.
        target.wifi24NameTv = finder.castView(finder.findRequiredView(source, R.id.wifi_24_name_tv, "field 'wifi24NameTv'"), R.id.wifi_24_name_tv, "field 'wifi24NameTv'");
        target.wifi24AddkeyCb = finder.castView(finder.findRequiredView(source, R.id.wifi_24_addkey_cb, "field 'wifi24AddkeyCb'"), R.id.wifi_24_addkey_cb, "field 'wifi24AddkeyCb'");
        target.wifi24KeyTv = finder.castView(finder.findRequiredView(source, R.id.wifi_24_key_tv, "field 'wifi24KeyTv'"), R.id.wifi_24_key_tv, "field 'wifi24KeyTv'");
        target.wifi5NameTv = finder.castView(finder.findRequiredView(source, R.id.wifi_5_name_tv, "field 'wifi5NameTv'"), R.id.wifi_5_name_tv, "field 'wifi5NameTv'");
        target.wifi5AddkeyCb = finder.castView(finder.findRequiredView(source, R.id.wifi_5_addkey_cb, "field 'wifi5AddkeyCb'"), R.id.wifi_5_addkey_cb, "field 'wifi5AddkeyCb'");
        target.wifi5KeyTv = finder.castView(finder.findRequiredView(source, R.id.wifi_5_key_tv, "field 'wifi5KeyTv'"), R.id.wifi_5_key_tv, "field 'wifi5KeyTv'");
        target.wifi24Ll = finder.castView(finder.findRequiredView(source, R.id.wifi_24_ll, "field 'wifi24Ll'"), R.id.wifi_24_ll, "field 'wifi24Ll'");
        target.wifi5Ll = finder.castView(finder.findRequiredView(source, R.id.wifi_5_ll, "field 'wifi5Ll'"), R.id.wifi_5_ll, "field 'wifi5Ll'");
        // The description names both the field and the handler, and it only appears in the error
        // raised when the view is missing.
        view = finder.findRequiredView(source, R.id.wifi_sure, "field 'wifiSetSure' and method 'onViewClicked'");
        target.wifiSetSure = finder.castView(view, R.id.wifi_sure, "field 'wifiSetSure'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still being handled; the activity adds its own fast-click check on
        // top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.wifi24KeycloseTv = finder.castView(finder.findRequiredView(source, R.id.wifi_24_keyclose_tv, "field 'wifi24KeycloseTv'"), R.id.wifi_24_keyclose_tv, "field 'wifi24KeycloseTv'");
        target.wifi5KeycloseTv = finder.castView(finder.findRequiredView(source, R.id.wifi_5_keyclose_tv, "field 'wifi5KeycloseTv'"), R.id.wifi_5_keyclose_tv, "field 'wifi5KeycloseTv'");
        view = finder.findRequiredView(source, R.id.wifi_24_key_ll, "field 'wifi24KeyLl' and method 'onViewClicked'");
        target.wifi24KeyLl = finder.castView(view, R.id.wifi_24_key_ll, "field 'wifi24KeyLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wifi_5_key_ll, "field 'wifi5KeyLl' and method 'onViewClicked'");
        target.wifi5KeyLl = finder.castView(view, R.id.wifi_5_key_ll, "field 'wifi5KeyLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wifi_24_key_iv, "field 'wifi24KeyIv' and method 'onViewClicked'");
        target.wifi24KeyIv = finder.castView(view, R.id.wifi_24_key_iv, "field 'wifi24KeyIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wifi_5_key_iv, "field 'wifi5KeyIv' and method 'onViewClicked'");
        target.wifi5KeyIv = finder.castView(view, R.id.wifi_5_key_iv, "field 'wifi5KeyIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.llBanner = finder.castView(finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
        target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.wifinameWarnTv = finder.castView(finder.findRequiredView(source, R.id.wifiname_warn_tv, "field 'wifinameWarnTv'"), R.id.wifiname_warn_tv, "field 'wifinameWarnTv'");
        // The two name rows and the 5G save button have no field in the activity, so they are
        // looked up only to receive a click listener, and they must still exist.
        view = finder.findRequiredView(source, R.id.wifi_24_name_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wifi_5_name_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wifi_5_sure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds views; wifi_24_name_ll,
     * wifi_5_name_ll and wifi_5_sure need no entry here because they never got a field.
     */
    @Override
    public void unbind(T target) {
        target.headerView = null;
        target.wifi24NameTv = null;
        target.wifi24AddkeyCb = null;
        target.wifi24KeyTv = null;
        target.wifi5NameTv = null;
        target.wifi5AddkeyCb = null;
        target.wifi5KeyTv = null;
        target.wifi24Ll = null;
        target.wifi5Ll = null;
        target.wifiSetSure = null;
        target.wifi24KeycloseTv = null;
        target.wifi5KeycloseTv = null;
        target.wifi24KeyLl = null;
        target.wifi5KeyLl = null;
        target.wifi24KeyIv = null;
        target.wifi5KeyIv = null;
        target.llBanner = null;
        target.banner = null;
        target.wifinameWarnTv = null;
    }
}
