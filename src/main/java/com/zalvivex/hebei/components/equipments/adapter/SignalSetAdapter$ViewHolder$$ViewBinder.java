/*
 * Connects the four views of a SignalSetAdapter row to its ViewHolder fields by resource id, and
 * clears them on unbind. Each lookup fails with an error naming the field if its id is missing
 * from source.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zalvivex.hebei.R;

public class SignalSetAdapter$ViewHolder$$ViewBinder<T extends SignalSetAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView converts each found view to the field's declared type, such as ImageView or
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.signalset_iv, "field 'signalsetIv'");
    target.signalsetIv = finder.castView(view, R.id.signalset_iv, "field 'signalsetIv'");
    view = finder.findRequiredView(source, R.id.signalset_tv, "field 'signalsetTv'");
    target.signalsetTv = finder.castView(view, R.id.signalset_tv, "field 'signalsetTv'");
    view = finder.findRequiredView(source, R.id.signalset_select_iv, "field 'signalsetSelectIv'");
    target.signalsetSelectIv = finder.castView(view, R.id.signalset_select_iv, "field 'signalsetSelectIv'");
    view = finder.findRequiredView(source, R.id.signalset_select_ll, "field 'signalsetSelectLl'");
    target.signalsetSelectLl = finder.castView(view, R.id.signalset_select_ll, "field 'signalsetSelectLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder stop referencing the row views after unbind.
    target.signalsetIv = null;
    target.signalsetTv = null;
    target.signalsetSelectIv = null;
    target.signalsetSelectLl = null;
  }
}
