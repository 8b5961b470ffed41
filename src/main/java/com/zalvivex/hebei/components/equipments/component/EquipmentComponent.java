/*
 * Declares the injection entry points for the equipment screens: one fragment and twelve
 * activities. Each screen is created elsewhere and passed in, so its injectable members can be
 * filled from outside. Every method takes the instance and returns the same type. The
 * implementation in this package fills the members and returns the argument it was given, so a
 * caller may use the result or ignore it. Adding a screen means adding a method here and matching
 * wiring in the implementation, or the implementation no longer compiles.
 */
package com.zalvivex.hebei.components.equipments.component;

import com.zalvivex.hebei.components.equipments.EquipmentFragment;
import com.zalvivex.hebei.components.equipments.activity.AddGatewayActivity;
import com.zalvivex.hebei.components.equipments.activity.AddParModeActivity;
import com.zalvivex.hebei.components.equipments.activity.BandwidthSetActivity;
import com.zalvivex.hebei.components.equipments.activity.BlackActivity;
import com.zalvivex.hebei.components.equipments.activity.DeviceInfoActivity;
import com.zalvivex.hebei.components.equipments.activity.DeviceMsgActivity;
import com.zalvivex.hebei.components.equipments.activity.KeySpeedActivity;
import com.zalvivex.hebei.components.equipments.activity.ParDevicesActivity;
import com.zalvivex.hebei.components.equipments.activity.ParModeDetailActivity;
import com.zalvivex.hebei.components.equipments.activity.ParentControlActivity;
import com.zalvivex.hebei.components.equipments.activity.SignalStrengthActivity;
import com.zalvivex.hebei.components.equipments.activity.SignalStrengthSetActivity;

public interface EquipmentComponent {
    /**
     * The fragment is filled through its NetworkFragment supertype with an EquipmentPresenter,
     * while every activity below is filled through BaseMethodsActivity.
     */
    EquipmentFragment injectEquipmentFragment(EquipmentFragment equipmentFragment);

    BlackActivity injectBlackActivity(BlackActivity blackActivity);

    SignalStrengthActivity injectSignalStrengthActivity(SignalStrengthActivity signalStrengthActivity);

    SignalStrengthSetActivity injectSignalStrengthSetActivity(SignalStrengthSetActivity signalStrengthSetActivity);

    ParentControlActivity injectParentControlActivity(ParentControlActivity parentControlActivity);

    ParDevicesActivity injectParDevicesActivity(ParDevicesActivity parDevicesActivity);

    AddParModeActivity injectAddParModeActivity(AddParModeActivity addParModeActivity);

    ParModeDetailActivity injectParModeDetailActivity(ParModeDetailActivity parModeDetailActivity);

    DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity deviceInfoActivity);
    KeySpeedActivity injectKeySpeedActivity(KeySpeedActivity  keySpeedActivity);
    BandwidthSetActivity injectBandwidthSetActivity(BandwidthSetActivity bandwidthSetActivity);

    AddGatewayActivity injectAddGatewayActivity(AddGatewayActivity addGatewayActivity);
    DeviceMsgActivity injectDeviceMsgActivity(DeviceMsgActivity deviceMsgActivity);

}
