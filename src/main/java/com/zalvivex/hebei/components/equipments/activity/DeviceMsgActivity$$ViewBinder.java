/*
 * Connects DeviceMsgActivity to its layout. bind stores the header and the text views for type,
 * MAC and IP, found by id, and fails if any id is absent. unbind sets the same four fields back to
 * null; no click listeners are attached.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class DeviceMsgActivity$$ViewBinder<T extends DeviceMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // castView converts each found view to the TextView type of its field.
    target.devMsgType = finder.castView((View) finder.findRequiredView(source, R.id.dev_msg_type, "field 'devMsgType'"), R.id.dev_msg_type, "field 'devMsgType'");
    target.devMsgMac = finder.castView((View) finder.findRequiredView(source, R.id.dev_msg_mac, "field 'devMsgMac'"), R.id.dev_msg_mac, "field 'devMsgMac'");
    target.devMsgIp = finder.castView((View) finder.findRequiredView(source, R.id.dev_msg_ip, "field 'devMsgIp'"), R.id.dev_msg_ip, "field 'devMsgIp'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.devMsgType = null;
    target.devMsgMac = null;
    target.devMsgIp = null;
  }
}
