/*
 * Wires the tools screens to one GatewayApi source that comes from an AppComponent. That source
 * feeds 17 presenter providers, and each provider is wrapped by an injector that hands its
 * presenter to one screen. A caller gets a Builder, sets the AppComponent, calls build(), and then
 * passes each activity or the fragment to the matching inject overload. All wiring is done once,
 * in initialize, while the component is being constructed; after that the fields are only read.
 * Sixteen activities go through BaseMethodsActivityInjector, and ToolsFragment goes through
 * NetworkFragmentInjector instead.
 */
package com.zalvivex.hebei.components.tools.component;

import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.base.BaseMethodsActivityInjector;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.base.NetworkFragmentInjector;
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
import com.zalvivex.hebei.components.tools.wifi.GatewayInfoPresenter;
import com.zalvivex.hebei.components.tools.wifi.GuestWifiPresenter;
import com.zalvivex.hebei.components.tools.wifi.GuestWifiPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.LedStatusPresenter;
import com.zalvivex.hebei.components.tools.wifi.LedStatusPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.LocalRecoveryPresenter;
import com.zalvivex.hebei.components.tools.wifi.LocalRecoveryPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.OpenWrtWifiPresenter;
import com.zalvivex.hebei.components.tools.wifi.OpenWrtWifiPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.RebootPresenter;
import com.zalvivex.hebei.components.tools.wifi.RebootPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.RouterDiagPresenter;
import com.zalvivex.hebei.components.tools.wifi.SettingsPresenter_Factory;
import com.zalvivex.hebei.components.tools.wifi.SpeedTestPresenter;
import com.zalvivex.hebei.components.tools.wifi.SpeedTestPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.SpeedUrlPresenter;
import com.zalvivex.hebei.components.tools.wifi.SpeedUrlPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenter;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenter2;
import com.zalvivex.hebei.components.tools.wifi.SystemInfoPresenter_Factory;
import com.zalvivex.hebei.components.tools.wifi.ToolTrafficPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.ToolUnbindPresenter;
import com.zalvivex.hebei.components.tools.wifi.ToolUnbindPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.ToolsPresenter;
import com.zalvivex.hebei.components.tools.wifi.ToolsPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenter;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenter2;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.WifiPresenter_Factory;
import com.zalvivex.hebei.components.tools.wifi.WifiTimerPresenter;
import com.zalvivex.hebei.components.tools.wifi.WifiTimerPresenterFactory;
import com.zalvivex.hebei.components.tools.wifi.WpsConnectPresenter;
import com.zalvivex.hebei.components.tools.wifi.WpsConnectPresenterFactory;
import com.zalvivex.hebei.di.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Holds 52 fields, all assigned only in initialize. One is the shared toolsRepositoryProvider. The
 * rest come in sets of three per screen: a presenter provider, an injector for the generic base
 * type, and an injector for the concrete screen type that delegates to the base one.
 */
public final class DaggerToolsComponent implements ToolsComponent {
  /**
   * Concrete-typed injector used by inject(ToolLightActivity). It adds no logic of its own and
   * forwards to lightMembersInjector.
   */
  private MembersInjector<ToolLightActivity> lightActivityInjector;

  private Provider<LedStatusPresenter> lightPresenterProvider;

  /**
   * Shared by all 17 presenter factories below. It holds no GatewayApi itself; each get() asks the
   * AppComponent again.
   */
  private Provider<com.zalvivex.hebei.components.tools.api.GatewayApi> toolsRepositoryProvider;

  /**
   * Built against BaseMethodsActivity<LedStatusPresenter>, the base type that receives the
   * presenter from lightPresenterProvider. delegatingTo later lets the concrete activity use it.
   */
  private MembersInjector<BaseMethodsActivity<LedStatusPresenter>> lightMembersInjector;

  private MembersInjector<ToolGatewaymsgActivity> gatewaymsgActivityInjector;

  private Provider<SystemInfoPresenter2> gatewaymsgPresenterProvider;

  private MembersInjector<BaseMethodsActivity<SystemInfoPresenter2>> gatewaymsgMembersInjector;

  private MembersInjector<ToolRestartActivity> restartActivityInjector;

  private Provider<RebootPresenter> restartPresenterProvider;

  private MembersInjector<BaseMethodsActivity<RebootPresenter>> restartMembersInjector;

  private MembersInjector<ToolRestoreActivity> restoreActivityInjector;

  private Provider<LocalRecoveryPresenter> restorePresenterProvider;

  private MembersInjector<BaseMethodsActivity<LocalRecoveryPresenter>> restoreMembersInjector;

  private MembersInjector<ToolUnbindActivity> unbindActivityInjector;

  private Provider<ToolUnbindPresenter> unbindPresenterProvider;

  private MembersInjector<BaseMethodsActivity<ToolUnbindPresenter>> unbindMembersInjector;

  private MembersInjector<ToolHidewifiActivity> hidewifiActivityInjector;

  private Provider<WifiPresenter2> hidewifiPresenterProvider;

  private MembersInjector<BaseMethodsActivity<WifiPresenter2>> hidewifiMembersInjector;

  private MembersInjector<ToolGatewaynameActivity> gatewaynameActivityInjector;

  private Provider<ToolsPresenter> gatewaynamePresenterProvider;

  private MembersInjector<BaseMethodsActivity<ToolsPresenter>> gatewaynameMembersInjector;

  private MembersInjector<ToolWificontrolActivity> wificontrolActivityInjector;

  private Provider<WifiPresenter> wificontrolPresenterProvider;

  private MembersInjector<BaseMethodsActivity<WifiPresenter>> wificontrolMembersInjector;

  private MembersInjector<ToolWifinameActivity> wifinameActivityInjector;

  private Provider<OpenWrtWifiPresenter> wifinamePresenterProvider;

  private MembersInjector<BaseMethodsActivity<OpenWrtWifiPresenter>> wifinameMembersInjector;

  private MembersInjector<ToolVisitorActivity> visitorActivityInjector;

  private Provider<GuestWifiPresenter> visitorPresenterProvider;

  private MembersInjector<BaseMethodsActivity<GuestWifiPresenter>> visitorMembersInjector;

  private MembersInjector<ToolTimeActivity> timeActivityInjector;

  private Provider<WifiTimerPresenter> timePresenterProvider;

  private MembersInjector<BaseMethodsActivity<WifiTimerPresenter>> timeMembersInjector;

  private MembersInjector<ToolSpeedActivity> speedActivityInjector;

  private Provider<SpeedTestPresenter> speedPresenterProvider;

  private MembersInjector<BaseMethodsActivity<SpeedTestPresenter>> speedMembersInjector;

  private MembersInjector<ToolTrafficActivity> trafficActivityInjector;

  private Provider<GatewayInfoPresenter> trafficPresenterProvider;

  private MembersInjector<BaseMethodsActivity<GatewayInfoPresenter>> trafficMembersInjector;

  private MembersInjector<ToolInternalTestActivity> internalTestActivityInjector;

  private Provider<RouterDiagPresenter> internalTestPresenterProvider;

  private MembersInjector<BaseMethodsActivity<RouterDiagPresenter>> internalTestMembersInjector;

  private MembersInjector<ToolWpsActivity> wpsActivityInjector;

  private Provider<WpsConnectPresenter> wpsPresenterProvider;

  private MembersInjector<BaseMethodsActivity<WpsConnectPresenter>> wpsMembersInjector;

  private MembersInjector<ToolQuicklyActivity> quicklyActivityInjector;

  private Provider<SystemInfoPresenter> quicklyPresenterProvider;

  private MembersInjector<BaseMethodsActivity<SystemInfoPresenter>> quicklyMembersInjector;

  /**
   * Named like the activity injectors, but it injects a ToolsFragment. Its chain runs through
   * NetworkFragment rather than BaseMethodsActivity.
   */
  private MembersInjector<ToolsFragment> toolsFragmentActivityInjector;

  private Provider<SpeedUrlPresenter> toolsFragmentPresenterProvider;

  /**
   * Typed on NetworkFragment<SpeedUrlPresenter>, which is the fragment's counterpart to the
   * BaseMethodsActivity injectors above.
   */
  private MembersInjector<NetworkFragment<SpeedUrlPresenter>> toolsFragmentMembersInjector;

  /**
   * Private, so Builder.build() is the only way in, and build() has already rejected a missing
   * AppComponent. The assert is checked only when JVM assertions are enabled.
   */
  private DaggerToolsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. appComponent() must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout: each create call receives the current value of the field it is
   * given. If toolsRepositoryProvider were assigned after the factories, or a presenter provider
   * after the injector that uses it, those objects would be handed null.
   */
  private void initialize(final Builder builder) {
    this.toolsRepositoryProvider = new Factory<com.zalvivex.hebei.components.tools.api.GatewayApi>() {
      // The AppComponent is copied out of the builder once, when the provider is created. Calling
      // appComponent() on the same builder after build() does not change a component that is
      // already built.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public com.zalvivex.hebei.components.tools.api.GatewayApi get() {
        // Runs on every get() call, so a GatewayApi is fetched from the AppComponent each time
        // this provider is asked for one rather than being kept here.
        com.zalvivex.hebei.components.tools.api.GatewayApi provided = appComponent.getToolsApi();
        // getToolsApi() is not marked nullable, so a null result is turned into an immediate
        // NullPointerException here instead of reaching a presenter.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // noOp() gives the factory an injector that does nothing for the presenter's own members. The
    // only dependency passed in is toolsRepositoryProvider.
    this.lightPresenterProvider = LedStatusPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    // Needs lightPresenterProvider to be assigned already; swapping this line with the one above
    // would build the injector around null.
    this.lightMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), lightPresenterProvider);

    // delegatingTo adapts the injector for BaseMethodsActivity<LedStatusPresenter> so it can be
    // stored as the ToolLightActivity injector. The same presenter wiring then serves the
    // subclass.
    this.lightActivityInjector = MembersInjectors.delegatingTo(lightMembersInjector);

    // SystemInfoPresenter_Factory fills the SystemInfoPresenter2 provider, while
    // SystemInfoPresenterFactory fills the SystemInfoPresenter provider for the quickly screen.
    // The two names are easy to swap when editing.
    this.gatewaymsgPresenterProvider = SystemInfoPresenter_Factory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.gatewaymsgMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), gatewaymsgPresenterProvider);

    this.gatewaymsgActivityInjector = MembersInjectors.delegatingTo(gatewaymsgMembersInjector);

    this.restartPresenterProvider = RebootPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.restartMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), restartPresenterProvider);

    this.restartActivityInjector = MembersInjectors.delegatingTo(restartMembersInjector);

    this.restorePresenterProvider = LocalRecoveryPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.restoreMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), restorePresenterProvider);

    this.restoreActivityInjector = MembersInjectors.delegatingTo(restoreMembersInjector);

    this.unbindPresenterProvider = ToolUnbindPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.unbindMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), unbindPresenterProvider);

    this.unbindActivityInjector = MembersInjectors.delegatingTo(unbindMembersInjector);

    // WifiPresenter_Factory fills the WifiPresenter2 provider for the hidewifi screen.
    // WifiPresenterFactory, a few lines down, fills the WifiPresenter provider for wificontrol.
    this.hidewifiPresenterProvider = WifiPresenter_Factory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.hidewifiMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), hidewifiPresenterProvider);

    this.hidewifiActivityInjector = MembersInjectors.delegatingTo(hidewifiMembersInjector);

    this.gatewaynamePresenterProvider = ToolsPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.gatewaynameMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), gatewaynamePresenterProvider);

    this.gatewaynameActivityInjector = MembersInjectors.delegatingTo(gatewaynameMembersInjector);

    this.wificontrolPresenterProvider = WifiPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.wificontrolMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), wificontrolPresenterProvider);

    this.wificontrolActivityInjector = MembersInjectors.delegatingTo(wificontrolMembersInjector);

    this.wifinamePresenterProvider = OpenWrtWifiPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.wifinameMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), wifinamePresenterProvider);

    this.wifinameActivityInjector = MembersInjectors.delegatingTo(wifinameMembersInjector);

    this.visitorPresenterProvider = GuestWifiPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.visitorMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), visitorPresenterProvider);

    this.visitorActivityInjector = MembersInjectors.delegatingTo(visitorMembersInjector);

    this.timePresenterProvider = WifiTimerPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.timeMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), timePresenterProvider);

    this.timeActivityInjector = MembersInjectors.delegatingTo(timeMembersInjector);

    this.speedPresenterProvider = SpeedTestPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.speedMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), speedPresenterProvider);

    this.speedActivityInjector = MembersInjectors.delegatingTo(speedMembersInjector);

    // ToolTrafficPresenterFactory supplies a GatewayInfoPresenter. The field type, not the factory
    // name, fixes which presenter the traffic activity receives.
    this.trafficPresenterProvider = ToolTrafficPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.trafficMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), trafficPresenterProvider);

    this.trafficActivityInjector = MembersInjectors.delegatingTo(trafficMembersInjector);

    // SettingsPresenter_Factory supplies the RouterDiagPresenter used by the internal test
    // activity.
    this.internalTestPresenterProvider = SettingsPresenter_Factory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.internalTestMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), internalTestPresenterProvider);

    this.internalTestActivityInjector = MembersInjectors.delegatingTo(internalTestMembersInjector);

    this.wpsPresenterProvider = WpsConnectPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.wpsMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), wpsPresenterProvider);

    this.wpsActivityInjector = MembersInjectors.delegatingTo(wpsMembersInjector);

    this.quicklyPresenterProvider = SystemInfoPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.quicklyMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), quicklyPresenterProvider);

    this.quicklyActivityInjector = MembersInjectors.delegatingTo(quicklyMembersInjector);

    // The fragment chain follows the same three steps as the activities, but the middle step uses
    // NetworkFragmentInjector.
    this.toolsFragmentPresenterProvider = SpeedUrlPresenterFactory.create(MembersInjectors.noOp(), toolsRepositoryProvider);

    this.toolsFragmentMembersInjector = NetworkFragmentInjector.create(MembersInjectors.noOp(), toolsFragmentPresenterProvider);

    this.toolsFragmentActivityInjector = MembersInjectors.delegatingTo(toolsFragmentMembersInjector);

  }

  /**
   * Injects into the given instance in place and returns that same object, so a caller can write
   * component.inject(this) in one expression. The same pattern holds for every overload below.
   */
  @Override
  public ToolLightActivity inject(ToolLightActivity toolLightActivity) {
    // Goes through lightMembersInjector, which was built with lightPresenterProvider, whose
    // factory was built with toolsRepositoryProvider. If anything along this chain asks for a
    // GatewayApi and getToolsApi() returns null, the NullPointerException from get() surfaces from
    // this call.
    lightActivityInjector.injectMembers(toolLightActivity);
    return toolLightActivity;
  }

  @Override
  public ToolGatewaymsgActivity inject(ToolGatewaymsgActivity toolGatewaymsgActivity) {
    gatewaymsgActivityInjector.injectMembers(toolGatewaymsgActivity);
    return toolGatewaymsgActivity;
  }

  @Override
  public ToolRestartActivity inject(ToolRestartActivity toolRestartActivity) {
    restartActivityInjector.injectMembers(toolRestartActivity);
    return toolRestartActivity;
  }

  @Override
  public ToolRestoreActivity inject(ToolRestoreActivity toolRestoreActivity) {
    restoreActivityInjector.injectMembers(toolRestoreActivity);
    return toolRestoreActivity;
  }

  @Override
  public ToolUnbindActivity inject(ToolUnbindActivity toolUnbindActivity) {
    unbindActivityInjector.injectMembers(toolUnbindActivity);
    return toolUnbindActivity;
  }

  @Override
  public ToolHidewifiActivity inject(ToolHidewifiActivity toolHidewifiActivity) {
    hidewifiActivityInjector.injectMembers(toolHidewifiActivity);
    return toolHidewifiActivity;
  }

  @Override
  public ToolGatewaynameActivity inject(ToolGatewaynameActivity toolGatewaynameActivity) {
    gatewaynameActivityInjector.injectMembers(toolGatewaynameActivity);
    return toolGatewaynameActivity;
  }

  @Override
  public ToolWificontrolActivity inject(ToolWificontrolActivity toolWificontrolActivity) {
    wificontrolActivityInjector.injectMembers(toolWificontrolActivity);
    return toolWificontrolActivity;
  }

  @Override
  public ToolWifinameActivity inject(ToolWifinameActivity toolWifinameActivity) {
    wifinameActivityInjector.injectMembers(toolWifinameActivity);
    return toolWifinameActivity;
  }

  @Override
  public ToolVisitorActivity inject(ToolVisitorActivity toolVisitorActivity) {
    visitorActivityInjector.injectMembers(toolVisitorActivity);
    return toolVisitorActivity;
  }

  @Override
  public ToolTimeActivity inject(ToolTimeActivity toolTimeActivity) {
    timeActivityInjector.injectMembers(toolTimeActivity);
    return toolTimeActivity;
  }

  @Override
  public ToolSpeedActivity inject(ToolSpeedActivity toolSpeedActivity) {
    speedActivityInjector.injectMembers(toolSpeedActivity);
    return toolSpeedActivity;
  }

  @Override
  public ToolTrafficActivity inject(ToolTrafficActivity toolTrafficActivity) {
    trafficActivityInjector.injectMembers(toolTrafficActivity);
    return toolTrafficActivity;
  }

  @Override
  public ToolInternalTestActivity inject(ToolInternalTestActivity toolInternalTestActivity) {
    internalTestActivityInjector.injectMembers(toolInternalTestActivity);
    return toolInternalTestActivity;
  }

  @Override
  public ToolWpsActivity inject(ToolWpsActivity toolWpsActivity) {
    wpsActivityInjector.injectMembers(toolWpsActivity);
    return toolWpsActivity;
  }

  @Override
  public ToolQuicklyActivity inject(ToolQuicklyActivity toolQuicklyActivity) {
    quicklyActivityInjector.injectMembers(toolQuicklyActivity);
    return toolQuicklyActivity;
  }

  /**
   * Same pattern as the activity overloads, but the work is done by the NetworkFragmentInjector
   * chain set up at the end of initialize.
   */
  @Override
  public ToolsFragment inject(ToolsFragment toolsFragment) {
    toolsFragmentActivityInjector.injectMembers(toolsFragment);
    return toolsFragment;
  }

  /**
   * Mutable holder for the single required input. Nothing else can be configured before build().
   */
  public static final class Builder {
    /**
     * Stays null until appComponent() is called, which is exactly the state build() checks for.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException if appComponent() was never called. This keeps a
     * component with no GatewayApi source from ever being constructed.
     */
    public ToolsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // Every build() makes a new component with its own providers and injectors. Two builds from
      // one Builder share nothing except the AppComponent they read from.
      return new DaggerToolsComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException. A null can therefore reach build() only if
     * this method was never called, and build() catches that case. Repeated calls overwrite the
     * value, so the last one before build() wins.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
