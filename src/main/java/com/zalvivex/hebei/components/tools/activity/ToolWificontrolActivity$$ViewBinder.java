/*
 * Connects ToolWificontrolActivity to its layout. bind finds each view by resource id in the given
 * source, casts it to the field's declared type and stores it in the activity's package-visible
 * field. unbind sets the same eight fields back to null. bind must run after the layout is set, as
 * the activity's onCreate does through ButterKnife.bind, or the lookups find nothing.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;
import com.zalvivex.hebei.view.banner.Banner;

public class ToolWificontrolActivity$$ViewBinder<T extends ToolWificontrolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error. headerView needs no cast because its field is a plain View.
        activity.headerView = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        // castView checks the found view against the field's type, so a layout whose
        // wificontrol_24_cb is not a SwitchButton fails here rather than at first use.
        activity.wificontrol24Cb = (SwitchButton) finder.castView((View) finder.findRequiredView(source,
                R.id.wificontrol_24_cb, "field 'wificontrol24Cb'"), R.id.wificontrol_24_cb, "field 'wificontrol24Cb'");
        activity.wificontrol5Cb = (SwitchButton) finder.castView((View) finder.findRequiredView(source,
                R.id.wificontrol_5_cb, "field 'wificontrol5Cb'"), R.id.wificontrol_5_cb, "field 'wificontrol5Cb'");
        activity.wificontrol24Ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.wificontrol_24_ll, "field 'wificontrol24Ll'"), R.id.wificontrol_24_ll, "field 'wificontrol24Ll'");
        activity.wificontrol5Ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.wificontrol_5_ll, "field 'wificontrol5Ll'"), R.id.wificontrol_5_ll, "field 'wificontrol5Ll'");
        activity.wificontrolWarnTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.wificontrol_warn_tv, "field 'wificontrolWarnTv'"), R.id.wificontrol_warn_tv,
                "field 'wificontrolWarnTv'");
        activity.llBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_banner,
                "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
        activity.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"),
                R.id.banner, "field 'banner'");
    }

    @Override
    public void unbind(T activity) {
        // Any use of these fields after unbind meets null, so callbacks that touch the views must
        // not outlive the binding.
        activity.headerView = null;
        activity.wificontrol24Cb = null;
        activity.wificontrol5Cb = null;
        activity.wificontrol24Ll = null;
        activity.wificontrol5Ll = null;
        activity.wificontrolWarnTv = null;
        activity.llBanner = null;
        activity.banner = null;
    }
}
