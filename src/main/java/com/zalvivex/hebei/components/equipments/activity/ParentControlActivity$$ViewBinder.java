/*
 * Binds the four views of the parental-control template list screen to its activity by resource
 * id, casting each to its field's type, and unbind clears them again. Only headerView is stored
 * without a cast, since its field is a plain View.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ParentControlActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.ParentControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.par_nodata_ll, "field 'parNodataLl'");
    target.parNodataLl = finder.castView(view, R.id.par_nodata_ll, "field 'parNodataLl'");
    view = finder.findRequiredView(source, R.id.par_modeList_rv, "field 'parModeListRv'");
    target.parModeListRv = finder.castView(view, R.id.par_modeList_rv, "field 'parModeListRv'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.nodata_ll, "field 'nodataLl'");
    target.nodataLl = finder.castView(view, R.id.nodata_ll, "field 'nodataLl'");
  }

  @Override
  public void unbind(T target) {
    target.parNodataLl = null;
    target.parModeListRv = null;
    target.headerView = null;
    target.nodataLl = null;
  }
}
