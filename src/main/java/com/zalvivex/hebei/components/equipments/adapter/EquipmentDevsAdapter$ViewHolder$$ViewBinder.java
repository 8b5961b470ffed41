/*
 * Fills the five view fields of an EquipmentDevsAdapter.ViewHolder (device icon, name, time,
 * download and upload speed text) from the row layout when ButterKnife.bind runs in the holder's
 * constructor. unbind nulls them again.
 */
package com.zalvivex.hebei.components.equipments.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class EquipmentDevsAdapter$ViewHolder$$ViewBinder<T extends EquipmentDevsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is first found, failing with the quoted field description if the row layout lacks it,
   * then cast to the field's declared view type. The holder registers its click handlers only
   * after this returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_equipment_rv_iv_pic, "field 'itemEquipmentRvIvPic'");
    target.itemEquipmentRvIvPic = finder.castView(view, R.id.item_equipment_rv_iv_pic, "field 'itemEquipmentRvIvPic'");
    view = finder.findRequiredView(source, R.id.item_equipment_rv_tv_phone, "field 'itemEquipmentRvTvPhone'");
    target.itemEquipmentRvTvPhone = finder.castView(view, R.id.item_equipment_rv_tv_phone, "field 'itemEquipmentRvTvPhone'");
    view = finder.findRequiredView(source, R.id.item_equipment_rv_tv_time, "field 'itemEquipmentRvTvTime'");
    target.itemEquipmentRvTvTime = finder.castView(view, R.id.item_equipment_rv_tv_time, "field 'itemEquipmentRvTvTime'");
    view = finder.findRequiredView(source, R.id.item_equipment_rv_tv_downspeed, "field 'itemEquipmentRvTvDownSpeed'");
    target.itemEquipmentRvTvDownSpeed = finder.castView(view, R.id.item_equipment_rv_tv_downspeed, "field 'itemEquipmentRvTvDownSpeed'");
    view = finder.findRequiredView(source, R.id.item_equipment_rv_tv_upspeed, "field 'itemEquipmentRvTvUpSpeed'");
    target.itemEquipmentRvTvUpSpeed = finder.castView(view, R.id.item_equipment_rv_tv_upspeed, "field 'itemEquipmentRvTvUpSpeed'");
  }

  /**
   * Clearing every field drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.itemEquipmentRvIvPic = null;
    target.itemEquipmentRvTvPhone = null;
    target.itemEquipmentRvTvTime = null;
    target.itemEquipmentRvTvDownSpeed = null;
    target.itemEquipmentRvTvUpSpeed = null;
  }
}
