/*
 * Declares 17 inject overloads: 16 for tool activities and 1 for ToolsFragment. A caller passes a
 * screen instance and gets the same instance back after its dependencies are filled in.
 * DaggerToolsComponent is the implementation, and it is created through its Builder.
 */
package com.zalvivex.hebei.components.tools.component;

import com.zalvivex.hebei.components.tools.ToolsFragment;
import com.zalvivex.hebei.components.tools.activity.ToolGatewaymsgActivity;
import com.zalvivex.hebei.components.tools.activity.ToolGatewaynameActivity;
import com.zalvivex.hebei.components.tools.activity.ToolHidewifiActivity;
import com.zalvivex.hebei.components.tools.activity.ToolInternalTestActivity;
import com.zalvivex.hebei.components.tools.activity.ToolLightActivity;
import com.zalvivex.hebei.components.tools.activity.ToolQuicklyActivity;
import com.zalvivex.hebei.components.tools.activity.ToolRestartActivity;
import com.zalvivex.hebei.components.tools.activity.ToolRestoreActivity;
import com.zalvivex.hebei.components.tools.activity.ToolSpeedActivity;
import com.zalvivex.hebei.components.tools.activity.ToolTimeActivity;
import com.zalvivex.hebei.components.tools.activity.ToolTrafficActivity;
import com.zalvivex.hebei.components.tools.activity.ToolUnbindActivity;
import com.zalvivex.hebei.components.tools.activity.ToolVisitorActivity;
import com.zalvivex.hebei.components.tools.activity.ToolWificontrolActivity;
import com.zalvivex.hebei.components.tools.activity.ToolWifinameActivity;
import com.zalvivex.hebei.components.tools.activity.ToolWpsActivity;

/**
 * Overloads are chosen at compile time from the argument's static type. A caller must therefore
 * pass the concrete screen type; a reference typed as a shared base class matches none of these
 * methods.
 */
public interface ToolsComponent {
    ToolLightActivity inject(ToolLightActivity toolLightActivity);

    ToolGatewaymsgActivity inject(ToolGatewaymsgActivity toolGatewaymsgActivity);

    ToolRestartActivity inject(ToolRestartActivity toolRestartActivity);

    ToolRestoreActivity inject(ToolRestoreActivity toolRestoreActivity);

    ToolUnbindActivity inject(ToolUnbindActivity toolUnbindActivity);

    ToolHidewifiActivity inject(ToolHidewifiActivity toolHidewifiActivity);

    ToolGatewaynameActivity inject(ToolGatewaynameActivity toolGatewaynameActivity);

    ToolWificontrolActivity inject(ToolWificontrolActivity toolWificontrolActivity);

    ToolWifinameActivity inject(ToolWifinameActivity toolWifinameActivity);

    ToolVisitorActivity inject(ToolVisitorActivity toolVisitorActivity);

    ToolTimeActivity inject(ToolTimeActivity toolTimeActivity);

    ToolSpeedActivity inject(ToolSpeedActivity toolSpeedActivity);

    ToolTrafficActivity inject(ToolTrafficActivity toolTrafficActivity);

    ToolInternalTestActivity inject(ToolInternalTestActivity toolInternalTestActivity);

    ToolWpsActivity inject(ToolWpsActivity toolWpsActivity);

    ToolQuicklyActivity inject(ToolQuicklyActivity toolQuicklyActivity);

    /**
     * The only overload for a fragment rather than an activity. Its implementation uses a
     * different injector chain from the other 16.
     */
    ToolsFragment inject(ToolsFragment toolsFragment);
}
