/*
 * Connects EquipmentFragment's view fields to the views of an inflated layout and detaches them
 * again. bind looks up each view by resource id in the given source through the Finder, casts it
 * to the field's type and stores it on the target. unbind clears the same fields. The
 * network-error image and the network button also get a click listener that forwards to the
 * target's onViewClicked, so one method handles both and tells them apart by view id. bind must
 * run before the fragment touches any of these fields.
 */
package com.zalvivex.hebei.components.equipments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

/**
 * Each findRequiredView call fails when its id is absent from the source, and the quoted
 * description names the field in that failure, so every listed id must exist in the layout.
 */
public class EquipmentFragment$$ViewBinder<T extends EquipmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eq_rv, "field 'eqRv'");
    target.eqRv = finder.castView(view, R.id.eq_rv, "field 'eqRv'");
    view = finder.findRequiredView(source, R.id.eq_swr, "field 'eqSwr'");
    target.eqSwr = finder.castView(view, R.id.eq_swr, "field 'eqSwr'");
    view = finder.findRequiredView(source, R.id.eq_fristview, "field 'eqFristview'");
    // eqFristview is stored without castView because its field is a plain View; the fragment later
    // finds its four menu rows inside it.
    target.eqFristview = view;
    view = finder.findRequiredView(source, R.id.eq_ll, "field 'eqLl'");
    target.eqLl = finder.castView(view, R.id.eq_ll, "field 'eqLl'");
    view = finder.findRequiredView(source, R.id.eq_devs_count, "field 'eqDevsCount'");
    target.eqDevsCount = finder.castView(view, R.id.eq_devs_count, "field 'eqDevsCount'");
    view = finder.findRequiredView(source, R.id.eq_devs_up, "field 'eqDevsUp'");
    target.eqDevsUp = finder.castView(view, R.id.eq_devs_up, "field 'eqDevsUp'");
    view = finder.findRequiredView(source, R.id.eq_devs_down, "field 'eqDevsDown'");
    target.eqDevsDown = finder.castView(view, R.id.eq_devs_down, "field 'eqDevsDown'");
    view = finder.findRequiredView(source, R.id.eq_networkerror, "field 'eqNetworkerror' and method 'onViewClicked'");
    target.eqNetworkerror = finder.castView(view, R.id.eq_networkerror, "field 'eqNetworkerror'");
    // DebouncingOnClickListener drops a click that follows the previous one too quickly, then
    // hands the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.eq_networkBtn, "field 'eqNetworkBtn' and method 'onViewClicked'");
    target.eqNetworkBtn = finder.castView(view, R.id.eq_networkBtn, "field 'eqNetworkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.eq_networkLl, "field 'eqNetworkLl'");
    target.eqNetworkLl = finder.castView(view, R.id.eq_networkLl, "field 'eqNetworkLl'");
    view = finder.findRequiredView(source, R.id.eq_networkTv, "field 'eqNetworkTv'");
    target.eqNetworkTv = finder.castView(view, R.id.eq_networkTv, "field 'eqNetworkTv'");
    view = finder.findRequiredView(source, R.id.eq_result_iv, "field 'eqResultIv'");
    target.eqResultIv = finder.castView(view, R.id.eq_result_iv, "field 'eqResultIv'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment must not touch these fields until bind runs again.
    target.eqRv = null;
    target.eqSwr = null;
    target.eqFristview = null;
    target.eqLl = null;
    target.eqDevsCount = null;
    target.eqDevsUp = null;
    target.eqDevsDown = null;
    target.eqNetworkerror = null;
    target.eqNetworkBtn = null;
    target.eqNetworkLl = null;
    target.eqNetworkTv = null;
    target.eqResultIv = null;
  }
}
