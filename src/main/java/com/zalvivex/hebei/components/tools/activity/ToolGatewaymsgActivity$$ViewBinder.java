/*
 * Binds the views of the gateway-information screen to ToolGatewaymsgActivity's fields, one layout
 * id per field, and clears those fields again on unbind. ButterKnife calls bind with a Finder and
 * the source to search, and later calls unbind with the same target. The fields assigned here must
 * match the activity's @Bind fields in name and type.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivex.hebei.R;

public class ToolGatewaymsgActivity$$ViewBinder<T extends com.zalvivex.hebei.components.tools.activity.ToolGatewaymsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // headerView is declared as a plain View, so it is assigned without castView. Every other
    // field is cast to its declared TextView type. The quoted string names the field in the error
    // ButterKnife raises when the id is missing from the source.
    target.headerView = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.gtwmsgSoftver = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_softver, "field 'gtwmsgSoftver'"), R.id.gtwmsg_softver, "field 'gtwmsgSoftver'");
    target.gtwmsgType = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_type, "field 'gtwmsgType'"), R.id.gtwmsg_type, "field 'gtwmsgType'");
    target.gtwmsgHardware = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_hardware, "field 'gtwmsgHardware'"), R.id.gtwmsg_hardware, "field 'gtwmsgHardware'");
    target.gtwmsgMac = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_mac, "field 'gtwmsgMac'"), R.id.gtwmsg_mac, "field 'gtwmsgMac'");
    target.gtwmsgCpu = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_cpu, "field 'gtwmsgCpu'"), R.id.gtwmsg_cpu, "field 'gtwmsgCpu'");
    target.gtwmsgGponsn = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_gponsn, "field 'gtwmsgGponsn'"), R.id.gtwmsg_gponsn, "field 'gtwmsgGponsn'");
    target.gtwmsgUptype = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_uptype, "field 'gtwmsgUptype'"), R.id.gtwmsg_uptype, "field 'gtwmsgUptype'");
    target.gtwmsgDuring = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_during, "field 'gtwmsgDuring'"), R.id.gtwmsg_during, "field 'gtwmsgDuring'");
    target.gtwmsgRam = finder.castView(finder.findRequiredView(source, R.id.gtwmsg_ram, "field 'gtwmsgRam'"), R.id.gtwmsg_ram, "field 'gtwmsgRam'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above so the target no longer holds the views after unbinding; a
    // field added to bind needs a matching line here.
    target.headerView = null;
    target.gtwmsgSoftver = null;
    target.gtwmsgType = null;
    target.gtwmsgHardware = null;
    target.gtwmsgMac = null;
    target.gtwmsgCpu = null;
    target.gtwmsgGponsn = null;
    target.gtwmsgUptype = null;
    target.gtwmsgDuring = null;
    target.gtwmsgRam = null;
  }
}
