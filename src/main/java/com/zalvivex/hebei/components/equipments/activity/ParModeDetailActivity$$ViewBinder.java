/*
 * Binds the parental-control mode detail screen's views to its activity: bind looks up each
 * required view in the source by resource id, casts it to the matching field's type and stores it
 * on the target, then attaches a click handler to the black/white list row that calls the
 * activity's onViewClicked. unbind clears the same view fields so the activity stops referring to
 * them. The quoted description passed with each lookup is what the finder reports when that id
 * cannot be found.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ParModeDetailActivity$$ViewBinder<T extends com.zalvivex.hebei.components.equipments.activity.ParModeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headerView is stored as a plain View with no cast, matching its declared field type.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.mode_detail_name_tv, "field 'modeDetailNameTv'");
    target.modeDetailNameTv = finder.castView(view, R.id.mode_detail_name_tv, "field 'modeDetailNameTv'");
    view = finder.findRequiredView(source, R.id.mode_detail_bw_tv, "field 'modeDetailBwTv'");
    target.modeDetailBwTv = finder.castView(view, R.id.mode_detail_bw_tv, "field 'modeDetailBwTv'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.mode_detail_endtime_tv, "field 'modeDetailEndtimeTv'");
    target.modeDetailEndtimeTv = finder.castView(view, R.id.mode_detail_endtime_tv, "field 'modeDetailEndtimeTv'");
    view = finder.findRequiredView(source, R.id.mode_detail_starttime_tv, "field 'modeDetailStarttimeTv'");
    target.modeDetailStarttimeTv = finder.castView(view, R.id.mode_detail_starttime_tv, "field 'modeDetailStarttimeTv'");
    view = finder.findRequiredView(source, R.id.mode_detail_repeattime_tv, "field 'modeDetailRepeattimeTv'");
    target.modeDetailRepeattimeTv = finder.castView(view, R.id.mode_detail_repeattime_tv, "field 'modeDetailRepeattimeTv'");
    view = finder.findRequiredView(source, R.id.mode_detail_isfilterurl_ll, "field 'modeDetailIsfilterurlLl'");
    target.modeDetailIsfilterurlLl = finder.castView(view, R.id.mode_detail_isfilterurl_ll, "field 'modeDetailIsfilterurlLl'");
    view = finder.findRequiredView(source, R.id.mode_detail_time_ll, "field 'modeDetailTimeLl'");
    target.modeDetailTimeLl = finder.castView(view, R.id.mode_detail_time_ll, "field 'modeDetailTimeLl'");
    view = finder.findRequiredView(source, R.id.mode_detail_enable_tv, "field 'modeDetailEnableTv'");
    target.modeDetailEnableTv = finder.castView(view, R.id.mode_detail_enable_tv, "field 'modeDetailEnableTv'");
    view = finder.findRequiredView(source, R.id.mode_detail_bw_listTv, "field 'modeDetailBwListTv'");
    target.modeDetailBwListTv = finder.castView(view, R.id.mode_detail_bw_listTv, "field 'modeDetailBwListTv'");
    // This row has no field on the activity; it is looked up only to receive the click listener,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mode_detail_bw_ll, "method 'onViewClicked'");
    // The debouncing listener suppresses rapid repeated clicks, so onViewClicked is not fired
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.modeDetailNameTv = null;
    target.modeDetailBwTv = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.modeDetailEndtimeTv = null;
    target.modeDetailStarttimeTv = null;
    target.modeDetailRepeattimeTv = null;
    target.modeDetailIsfilterurlLl = null;
    target.modeDetailTimeLl = null;
    target.modeDetailEnableTv = null;
    target.modeDetailBwListTv = null;
  }
}
