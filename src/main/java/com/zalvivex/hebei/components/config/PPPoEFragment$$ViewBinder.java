/*
 * Puts the views of the PPPoE settings layout into the fields of a PPPoEFragment, and later
 * releases them. bind finds twelve views by id in the given source and casts each one to the type
 * of its field. Four of them also get a click listener that passes the click to the target's
 * onViewClicked. unbind sets the same twelve fields back to null, and it belongs after bind, when
 * the view is torn down.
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

public class PPPoEFragment$$ViewBinder<T extends PPPoEFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView fails with the quoted field description when
   * the id is not in the inflated layout. A field or id renamed on one side only therefore shows
   * up here, at bind time, and not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.broadband_et_account, "field 'broadbandEtAccount'");
    // castView takes its target type from the field being assigned, so this view has to be a
    // ClearEditText. Any other type fails the cast, and the error names the field.
    target.broadbandEtAccount = finder.castView(view, R.id.broadband_et_account, "field 'broadbandEtAccount'");
    view = finder.findRequiredView(source, R.id.pppoe_code_ll, "field 'mPppoeCodeLl' and method 'onViewClicked'");
    target.mPppoeCodeLl = finder.castView(view, R.id.pppoe_code_ll, "field 'mPppoeCodeLl'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick. One target
    // method handles all four clickable views and tells them apart by the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pppoe_nocode, "field 'mPppoeNoCode'");
    target.mPppoeNoCode = finder.castView(view, R.id.pppoe_nocode, "field 'mPppoeNoCode'");
    view = finder.findRequiredView(source, R.id.dial_ondemand_ll, "field 'mDialOndemandLl'");
    target.mDialOndemandLl = finder.castView(view, R.id.dial_ondemand_ll, "field 'mDialOndemandLl'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect' and method 'onViewClicked'");
    target.mBtnConnect = finder.castView(view, R.id.btn_connect, "field 'mBtnConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_disconnect, "field 'mBtnDisconnect' and method 'onViewClicked'");
    target.mBtnDisconnect = finder.castView(view, R.id.btn_disconnect, "field 'mBtnDisconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dial_manual_ll, "field 'mDialManualLl'");
    target.mDialManualLl = finder.castView(view, R.id.dial_manual_ll, "field 'mDialManualLl'");
    view = finder.findRequiredView(source, R.id.broadband_et_key, "field 'broadbandEtKey'");
    target.broadbandEtKey = finder.castView(view, R.id.broadband_et_key, "field 'broadbandEtKey'");
    view = finder.findRequiredView(source, R.id.pppoe_dialmode, "field 'mPppoeDialmode'");
    target.mPppoeDialmode = finder.castView(view, R.id.pppoe_dialmode, "field 'mPppoeDialmode'");
    view = finder.findRequiredView(source, R.id.pppoe_idleTime, "field 'mPppoeIdleTime'");
    target.mPppoeIdleTime = finder.castView(view, R.id.pppoe_idleTime, "field 'mPppoeIdleTime'");
    view = finder.findRequiredView(source, R.id.pppoe_next, "field 'mPppoeNext'");
    target.mPppoeNext = finder.castView(view, R.id.pppoe_next, "field 'mPppoeNext'");
    view = finder.findRequiredView(source, R.id.broadband_et_key_eye, "field 'broadbandEtKeyEye' and method 'onViewClicked'");
    target.broadbandEtKeyEye = finder.castView(view, R.id.broadband_et_key_eye, "field 'broadbandEtKeyEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the fragment keeps no reference into a view hierarchy it
   * no longer shows. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.broadbandEtAccount = null;
    target.mPppoeCodeLl = null;
    target.mPppoeNoCode = null;
    target.mDialOndemandLl = null;
    target.mBtnConnect = null;
    target.mBtnDisconnect = null;
    target.mDialManualLl = null;
    target.broadbandEtKey = null;
    target.mPppoeDialmode = null;
    target.mPppoeIdleTime = null;
    target.mPppoeNext = null;
    target.broadbandEtKeyEye = null;
  }
}
