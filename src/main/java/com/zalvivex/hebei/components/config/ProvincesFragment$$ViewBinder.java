/*
 * Wires the views of ProvincesFragment's layout to its fields and routes clicks to its onClick
 * method. bind looks up each view by id in the given source and casts it into the matching field.
 * For the nine province tiles and the region row, it also attaches a debouncing listener that
 * forwards the click to target.onClick. btn_more, the id text and Next get no listener here.
 * unbind, reached through ButterKnife.unbind in the fragment's onDestroyView, nulls the same
 * thirteen fields so the fragment holds no views once its view is gone.
 */
package com.zalvivex.hebei.components.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivex.hebei.R;

public class ProvincesFragment$$ViewBinder<T extends com.zalvivex.hebei.components.config.ProvincesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id listed here must exist in the inflated layout. castView then casts the view to the
    // field's declared type, which is a TextView for this field.
    view = finder.findRequiredView(source, R.id.config_bind_et_id, "field 'mConfigBindEtId'");
    target.mConfigBindEtId = finder.castView(view, R.id.config_bind_et_id, "field 'mConfigBindEtId'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'mBtnMore'");
    target.mBtnMore = finder.castView(view, R.id.btn_more, "field 'mBtnMore'");
    // The description names both the field and onClick because this one lookup serves both
    // bindings. All nine tiles repeat this lookup, cast and listener pattern.
    view = finder.findRequiredView(source, R.id.set_provinces_01, "field 'mSetProvinces01' and method 'onClick'");
    target.mSetProvinces01 = finder.castView(view, R.id.set_provinces_01, "field 'mSetProvinces01'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap on a tile runs onClick once. The view handed on
    // keeps its id, which onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_02, "field 'mSetProvinces02' and method 'onClick'");
    target.mSetProvinces02 = finder.castView(view, R.id.set_provinces_02, "field 'mSetProvinces02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_03, "field 'mSetProvinces03' and method 'onClick'");
    target.mSetProvinces03 = finder.castView(view, R.id.set_provinces_03, "field 'mSetProvinces03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_04, "field 'mSetProvinces04' and method 'onClick'");
    target.mSetProvinces04 = finder.castView(view, R.id.set_provinces_04, "field 'mSetProvinces04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_05, "field 'mSetProvinces05' and method 'onClick'");
    target.mSetProvinces05 = finder.castView(view, R.id.set_provinces_05, "field 'mSetProvinces05'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_06, "field 'mSetProvinces06' and method 'onClick'");
    target.mSetProvinces06 = finder.castView(view, R.id.set_provinces_06, "field 'mSetProvinces06'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_07, "field 'mSetProvinces07' and method 'onClick'");
    target.mSetProvinces07 = finder.castView(view, R.id.set_provinces_07, "field 'mSetProvinces07'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_08, "field 'mSetProvinces08' and method 'onClick'");
    target.mSetProvinces08 = finder.castView(view, R.id.set_provinces_08, "field 'mSetProvinces08'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_provinces_09, "field 'mSetProvinces09' and method 'onClick'");
    target.mSetProvinces09 = finder.castView(view, R.id.set_provinces_09, "field 'mSetProvinces09'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Next is bound as a field only. The fragment sets its own listener on it in onViewCreated.
    view = finder.findRequiredView(source, R.id.provinces_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.provinces_next, "field 'mNext'");
    // The region row shares onClick with the tiles, and its id sends onClick to the full province
    // list.
    view = finder.findRequiredView(source, R.id.set_provinces_ll, "field 'setProvincesLl' and method 'onClick'");
    target.setProvincesLl = finder.castView(view, R.id.set_provinces_ll, "field 'setProvincesLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to the views
    // themselves.
    target.mConfigBindEtId = null;
    target.mBtnMore = null;
    target.mSetProvinces01 = null;
    target.mSetProvinces02 = null;
    target.mSetProvinces03 = null;
    target.mSetProvinces04 = null;
    target.mSetProvinces05 = null;
    target.mSetProvinces06 = null;
    target.mSetProvinces07 = null;
    target.mSetProvinces08 = null;
    target.mSetProvinces09 = null;
    target.mNext = null;
    target.setProvincesLl = null;
  }
}
