/*
 * Connects the fragment's annotated view fields to the views of its inflated layout and wires up
 * click handling. bind looks up each view by resource id, casts it to the field's declared type
 * and stores it on the target. Five of the twelve views also get a debouncing click listener that
 * forwards to the target's single onViewClicked handler. unbind clears the same twelve fields, so
 * bind must run after inflation and unbind when the view hierarchy is torn down.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.ClearEditText;

public class LoIDFragment$$ViewBinder<T extends com.zalvivex.hebei.components.config.LoIDFragment> implements ButterKnife.ViewBinder<T>
    {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
        {
        // One scratch reference is reused for each lookup, so a listener can be attached to the
        // view that was just found.
        View view;
        view = finder.findRequiredView(source, R.id.province_name, "field 'mProvinceName'");
        target.mProvinceName = finder.castView(view, R.id.province_name, "field 'mProvinceName'");
        view = finder.findRequiredView(source, R.id.change_province, "field 'mChangeProvince' and method 'onViewClicked'");
        target.mChangeProvince = finder.castView(view, R.id.change_province, "field 'mChangeProvince'");
        // The debouncing listener drops a click that comes too soon after an earlier one, so a
        // rapid double tap reaches onViewClicked only once. The handler tells the sources apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener()
            {
            @Override
            public void doClick(View v)
                {
                target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.change_province_ll1, "field 'mChangeProvinceLl1'");
        target.mChangeProvinceLl1 = finder.castView(view, R.id.change_province_ll1, "field 'mChangeProvinceLl1'");
        view = finder.findRequiredView(source, R.id.change_province_1, "field 'mChangeProvince1' and method 'onViewClicked'");
        target.mChangeProvince1 = finder.castView(view, R.id.change_province_1, "field 'mChangeProvince1'");
        view.setOnClickListener(new DebouncingOnClickListener()
            {
            @Override
            public void doClick(View v)
                {
                target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.change_province_ll2, "field 'mChangeProvinceLl2'");
        target.mChangeProvinceLl2 = finder.castView(view, R.id.change_province_ll2, "field 'mChangeProvinceLl2'");
        // A container layout rather than a button is made clickable here, so a tap anywhere in
        // that row reaches onViewClicked.
        view = finder.findRequiredView(source, R.id.loid_code_ll, "field 'mLoidCodeLl' and method 'onViewClicked'");
        target.mLoidCodeLl = finder.castView(view, R.id.loid_code_ll, "field 'mLoidCodeLl'");
        view.setOnClickListener(new DebouncingOnClickListener()
            {
            @Override
            public void doClick(View v)
                {
                target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.loid_nocode, "field 'mLoidNocode'");
        target.mLoidNocode = finder.castView(view, R.id.loid_nocode, "field 'mLoidNocode'");
        view = finder.findRequiredView(source, R.id.config_bind_et_id, "field 'configLoID'");
        target.configLoID = finder.castView(view, R.id.config_bind_et_id, "field 'configLoID'");
        view = finder.findRequiredView(source, R.id.config_bind_et_key, "field 'configLoIDPWD'");
        target.configLoIDPWD = finder.castView(view, R.id.config_bind_et_key, "field 'configLoIDPWD'");
        view = finder.findRequiredView(source, R.id.config_bind_et_key_eye, "field 'mConfigBindEtKeyEye' and method 'onViewClicked'");
        target.mConfigBindEtKeyEye = finder.castView(view, R.id.config_bind_et_key_eye, "field 'mConfigBindEtKeyEye'");
        view.setOnClickListener(new DebouncingOnClickListener()
            {
            @Override
            public void doClick(View v)
                {
                target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.config_loid_reset, "field 'mConfigLoidReset' and method 'onViewClicked'");
        target.mConfigLoidReset = finder.castView(view, R.id.config_loid_reset, "field 'mConfigLoidReset'");
        view.setOnClickListener(new DebouncingOnClickListener()
            {
            @Override
            public void doClick(View v)
                {
                target.onViewClicked(v);
                }
            });
        // The next button gets no listener here; the fragment attaches its own in onViewCreated.
        view = finder.findRequiredView(source, R.id.loid_next, "field 'mLoidNext'");
        target.mLoidNext = finder.castView(view, R.id.loid_next, "field 'mLoidNext'");
        }

    @Override
    public void unbind(T target)
        {
        target.mProvinceName = null;
        target.mChangeProvince = null;
        target.mChangeProvinceLl1 = null;
        target.mChangeProvince1 = null;
        target.mChangeProvinceLl2 = null;
        target.mLoidCodeLl = null;
        target.mLoidNocode = null;
        target.configLoID = null;
        target.configLoIDPWD = null;
        target.mConfigBindEtKeyEye = null;
        target.mConfigLoidReset = null;
        target.mLoidNext = null;
        }
    }
