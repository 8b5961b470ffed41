/*
 * Wires the AddParModeActivity layout into the activity through ButterKnife. bind looks up each
 * required view in source by id, casts it to its field's type and stores it on target. It then
 * attaches debounced click listeners to five more views, and each of them calls
 * target.onViewClicked. unbind clears the eight view fields again. bind has to run before any code
 * reads these fields, and AddParModeActivity calls it right after setContentView.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;

public class AddParModeActivity$$ViewBinder<T extends AddParModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // headerView is stored as a plain View without a cast. The quoted text only names the
        // field in the error ButterKnife raises when the id is missing from source.
        view = (View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
        target.headerView = view;
        view = (View) finder.findRequiredView(source, R.id.addmode_name_tv, "field 'addmodeNameTv'");
        // castView checks the found view against the field type, so a layout element of another
        // type fails here at bind time rather than later at first use.
        target.addmodeNameTv = (TextView) finder.castView(view, R.id.addmode_name_tv, "field 'addmodeNameTv'");
        view = (View) finder.findRequiredView(source, R.id.addmode_url_cb, "field 'addmodeUrlCb'");
        target.addmodeUrlCb = (SwitchButton) finder.castView(view, R.id.addmode_url_cb, "field 'addmodeUrlCb'");
        view = (View) finder.findRequiredView(source, R.id.addmode_bw_tv, "field 'addmodeBwTv'");
        target.addmodeBwTv = (TextView) finder.castView(view, R.id.addmode_bw_tv, "field 'addmodeBwTv'");
        view = (View) finder.findRequiredView(source, R.id.addmode_addbw_tv1, "field 'addmodeAddbwTv1'");
        target.addmodeAddbwTv1 = (TextView) finder.castView(view, R.id.addmode_addbw_tv1, "field 'addmodeAddbwTv1'");
        view = (View) finder.findRequiredView(source, R.id.addmode_addbw_tv2, "field 'addmodeAddbwTv2'");
        target.addmodeAddbwTv2 = (TextView) finder.castView(view, R.id.addmode_addbw_tv2, "field 'addmodeAddbwTv2'");
        view = (View) finder.findRequiredView(source, R.id.addmode_time_rv, "field 'addmodeTimeRv'");
        target.addmodeTimeRv = (RecyclerView) finder.castView(view, R.id.addmode_time_rv, "field 'addmodeTimeRv'");
        view = (View) finder.findRequiredView(source, R.id.addmode_urlopen_ll, "field 'addmodeUrlopenLl'");
        target.addmodeUrlopenLl = (LinearLayout) finder.castView(view, R.id.addmode_urlopen_ll, "field 'addmodeUrlopenLl'");
        // These five click targets are bound only for their listeners and are not stored on
        // target. Each listener passes its own view, so onViewClicked can switch on the view id.
        view = (View) finder.findRequiredView(source, R.id.addmode_name_ll, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the same view
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.addmode_bw_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.addmode_addbw_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.addmode_timedel_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.addmode_timeadd_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are cleared here. The click listeners on the five
        // unstored views are not removed.
        target.headerView = null;
        target.addmodeNameTv = null;
        target.addmodeUrlCb = null;
        target.addmodeBwTv = null;
        target.addmodeAddbwTv1 = null;
        target.addmodeAddbwTv2 = null;
        target.addmodeTimeRv = null;
        target.addmodeUrlopenLl = null;
    }
}
