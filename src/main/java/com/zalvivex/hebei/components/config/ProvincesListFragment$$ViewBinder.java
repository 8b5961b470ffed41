/*
 * ButterKnife binder that finds the list, the overlay text and the letter bar by ID and assigns
 * them to the fragment's package-private fields. findRequiredView fails if an ID is absent from
 * the inflated layout, and the quoted field name is used in that error. unbind sets all three
 * fields back to null.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.QuicLocationBar;

public class ProvincesListFragment$$ViewBinder<T extends ProvincesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mProvinceList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.province_list, "field 'mProvinceList'"), R.id.province_list, "field 'mProvinceList'");
    target.overlay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.province_dialog, "field 'overlay'"), R.id.province_dialog, "field 'overlay'");
    target.mQuicLocationBar = (QuicLocationBar) finder.castView((View) finder.findRequiredView(source, R.id.province_loactionbar, "field 'mQuicLocationBar'"), R.id.province_loactionbar, "field 'mQuicLocationBar'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView, so the fragment stops holding its
   * destroyed views.
   */
  @Override public void unbind(T target) {
    target.mProvinceList = null;
    target.overlay = null;
    target.mQuicLocationBar = null;
  }
}
