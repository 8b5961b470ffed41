/*
 * Wires each of the twelve view fields of AddGatewayActivity to the view with its layout id and
 * attaches click handling. bind looks every view up with findRequiredView, then casts it with
 * castView, except headerView, which is kept as a plain View. The descriptive strings name the
 * field, and the method where there is one, for the finder's error message when a view is absent.
 * The eye icon and the network button both forward clicks to onViewClicked. unbind nulls every
 * bound field.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class AddGatewayActivity$$ViewBinder<T extends AddGatewayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // headerView is assigned without castView because its field is declared as a plain View.
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.addgatewayKeyCet = finder.castView(finder.findRequiredView(source, R.id.addgateway_key_cet, "field 'addgatewayKeyCet'"), R.id.addgateway_key_cet, "field 'addgatewayKeyCet'");
    target.eqNetworkTv = finder.castView(finder.findRequiredView(source, R.id.eq_networkTv, "field 'eqNetworkTv'"), R.id.eq_networkTv, "field 'eqNetworkTv'");
    View view;
    // The found view is kept in a local so the same instance can be cast into the field and also
    // get the click listener.
    view = finder.findRequiredView(source, R.id.eq_networkBtn, "field 'eqNetworkBtn' and method 'onViewClicked'");
    target.eqNetworkBtn = finder.castView(view, R.id.eq_networkBtn, "field 'eqNetworkBtn'");
    // DebouncingOnClickListener calls doClick, which forwards to onViewClicked. The activity's
    // switch on the view id tells the two wired buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eqNetworkLl = finder.castView(finder.findRequiredView(source, R.id.eq_networkLl, "field 'eqNetworkLl'"), R.id.eq_networkLl, "field 'eqNetworkLl'");
    target.addgatewayLl = finder.castView(finder.findRequiredView(source, R.id.addgateway_ll, "field 'addgatewayLl'"), R.id.addgateway_ll, "field 'addgatewayLl'");
    target.addgatewayWarn = finder.castView(finder.findRequiredView(source, R.id.addgateway_warn, "field 'addgatewayWarn'"), R.id.addgateway_warn, "field 'addgatewayWarn'");
    view = finder.findRequiredView(source, R.id.addgateway_eye, "field 'addgatewayEye' and method 'onViewClicked'");
    target.addgatewayEye = finder.castView(view, R.id.addgateway_eye, "field 'addgatewayEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eqResultIv = finder.castView(finder.findRequiredView(source, R.id.eq_result_iv, "field 'eqResultIv'"), R.id.eq_result_iv, "field 'eqResultIv'");
    target.addgatewayWarnIv = finder.castView(finder.findRequiredView(source, R.id.addgateway_warn_iv, "field 'addgatewayWarnIv'"), R.id.addgateway_warn_iv, "field 'addgatewayWarnIv'");
    target.addgateway_sign = finder.castView(finder.findRequiredView(source, R.id.addgateway_sign, "field 'addgateway_sign'"), R.id.addgateway_sign, "field 'addgateway_sign'");
    target.addgatewayFl = finder.castView(finder.findRequiredView(source, R.id.addgateway_Fl, "field 'addgatewayFl'"), R.id.addgateway_Fl, "field 'addgatewayFl'");
  }

  /**
   * Clears all twelve fields that bind set. The listeners attached in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.addgatewayKeyCet = null;
    target.eqNetworkTv = null;
    target.eqNetworkBtn = null;
    target.eqNetworkLl = null;
    target.addgatewayLl = null;
    target.addgatewayWarn = null;
    target.addgatewayEye = null;
    target.eqResultIv = null;
    target.addgatewayWarnIv = null;
    target.addgateway_sign = null;
    target.addgatewayFl = null;
  }
}
