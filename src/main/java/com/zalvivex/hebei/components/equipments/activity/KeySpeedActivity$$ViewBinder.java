/*
 * Connects KeySpeedActivity to its layout. bind stores the header and the speed-up SwitchButton
 * found by id and fails if either is missing; unbind clears both fields. The switch listener is
 * set by the activity itself.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.view.SwitchButton;

public class KeySpeedActivity$$ViewBinder<T extends KeySpeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.keyspeedSbtn = finder.castView((View) finder.findRequiredView(source, R.id.keyspeed_sbtn, "field 'keyspeedSbtn'"), R.id.keyspeed_sbtn, "field 'keyspeedSbtn'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.keyspeedSbtn = null;
  }
}
