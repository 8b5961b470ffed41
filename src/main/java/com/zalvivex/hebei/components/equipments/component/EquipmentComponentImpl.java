/*
 * Builds, once per component, a graph of providers and members-injectors that places a presenter
 * into each equipment screen. Everything hangs off one API provider that reads GatewayApi from the
 * AppComponent handed to the Builder. Each presenter factory receives that provider, each
 * base-class injector receives a presenter factory, and each screen's injector delegates to its
 * base-class injector. The graph is set up in initialize during construction and only read
 * afterwards, so each inject method is one injectMembers call followed by returning its argument.
 * A component can only be obtained through Builder.build, which refuses to run without an
 * AppComponent.
 */
package com.zalvivex.hebei.components.equipments.component;

import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.base.BaseMethodsActivityInjector;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.base.NetworkFragmentInjector;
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
import com.zalvivex.hebei.components.equipments.presenter.AttachNamePresenter;
import com.zalvivex.hebei.components.equipments.presenter.AttachNamePresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.AttachedDevicePresenter;
import com.zalvivex.hebei.components.equipments.presenter.AttachedDevicePresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.BandwidthPresenter;
import com.zalvivex.hebei.components.equipments.presenter.BandwidthPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.DeviceRightPresenter;
import com.zalvivex.hebei.components.equipments.presenter.DeviceRightPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.KeySpeedPresenter;
import com.zalvivex.hebei.components.equipments.presenter.KeySpeedPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.ParentalControlPresenter;
import com.zalvivex.hebei.components.equipments.presenter.ParentalControlPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.ParentalCtrlPresenter;
import com.zalvivex.hebei.components.equipments.presenter.ParentalCtrlPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.RouterBindPresenter;
import com.zalvivex.hebei.components.equipments.presenter.RouterBindPresenterFactory;
import com.zalvivex.hebei.components.equipments.presenter.WifiConfigPresenter;
import com.zalvivex.hebei.components.equipments.presenter.WifiConfigPresenter_Factory;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter2;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter_Factory;
import com.zalvivex.hebei.components.equipments.presenter.WifiInfoPresenter_Factory2;
import com.zalvivex.hebei.components.equipments.presenter.WifiPresenter;
import com.zalvivex.hebei.components.equipments.presenter.WifiPresenterFactory;
import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import com.zalvivex.hebei.di.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class EquipmentComponentImpl implements EquipmentComponent {
  /**
   * Provider for the AttachNamePresenter that DeviceInfoActivity receives;
   * deviceInfoMembersInjector and deviceInfoActivityInjector are built from it, in that order.
   */
  private Provider<AttachNamePresenter> deviceInfoProvider;

  private MembersInjector<BaseMethodsActivity<AttachNamePresenter>> deviceInfoMembersInjector;

  private MembersInjector<DeviceInfoActivity> deviceInfoActivityInjector;

  /**
   * Holds the KeySpeedPresenter factory that KeySpeedActivity receives through
   * bandwidthMembersInjector and keySpeedActivityInjector.
   */
  private Provider<KeySpeedPresenter> bandwidthProvider;

  private MembersInjector<BaseMethodsActivity<KeySpeedPresenter>> bandwidthMembersInjector;

  private MembersInjector<KeySpeedActivity> keySpeedActivityInjector;

  /**
   * Holds the BandwidthPresenter factory used for BandwidthSetActivity.
   */
  private Provider<BandwidthPresenter> bandwidthSetProvider;

  private MembersInjector<BaseMethodsActivity<BandwidthPresenter>> bandwidthSetMembersInjector;

  private MembersInjector<BandwidthSetActivity> bandwidthSetActivityInjector;

  private Provider<RouterBindPresenter> addGatewayProvider;

  private MembersInjector<BaseMethodsActivity<RouterBindPresenter>> addGatewayMembersInjector;

  private MembersInjector<AddGatewayActivity> addGatewayActivityInjector;

  /**
   * Holds the WifiInfoPresenter2 factory used only for DeviceMsgActivity, separate from
   * signalStrengthProvider, which yields WifiInfoPresenter.
   */
  private Provider<WifiInfoPresenter2> deviceMsgProvider;

  private MembersInjector<BaseMethodsActivity<WifiInfoPresenter2>> deviceMsgMembersInjector;

  private MembersInjector<DeviceMsgActivity> deviceMsgActivityInjector;

  /**
   * Shared by every presenter factory in this component, and the only field built directly from
   * the Builder's AppComponent.
   */
  private Provider<GatewayApi> appInfoProvider;

  private Provider<EquipmentPresenter> equipmentRepositoryProvider;

  /**
   * Holds a members-injector typed on the NetworkFragment supertype, fed by
   * equipmentRepositoryProvider; equipmentFragmentInjector wraps it.
   */
  private MembersInjector<NetworkFragment<EquipmentPresenter>> equipmentPresenterProvider;

  private MembersInjector<EquipmentFragment> equipmentFragmentInjector;

  private Provider<DeviceRightPresenter> blackProvider;

  private MembersInjector<BaseMethodsActivity<DeviceRightPresenter>> blackMembersInjector;

  private MembersInjector<BlackActivity> blackActivityInjector;

  private Provider<WifiInfoPresenter> signalStrengthProvider;

  private MembersInjector<BaseMethodsActivity<WifiInfoPresenter>> signalStrengthMembersInjector;

  private MembersInjector<SignalStrengthActivity> signalStrengthActivityInjector;

  private Provider<WifiConfigPresenter> signalStrengthSetProvider;

  private MembersInjector<BaseMethodsActivity<WifiConfigPresenter>> signalStrengthSetMembersInjector;

  private MembersInjector<SignalStrengthSetActivity> signalStrengthSetActivityInjector;

  private Provider<ParentalCtrlPresenter> parentControlProvider;

  private MembersInjector<BaseMethodsActivity<ParentalCtrlPresenter>> parentControlMembersInjector;

  private MembersInjector<ParentControlActivity> parentControlActivityInjector;

  private Provider<AttachedDevicePresenter> parDevicesProvider;

  private MembersInjector<BaseMethodsActivity<AttachedDevicePresenter>> parDevicesMembersInjector;

  private MembersInjector<ParDevicesActivity> parDevicesActivityInjector;

  /**
   * Holds the WifiPresenter factory whose presenters go to AddParModeActivity.
   */
  private Provider<WifiPresenter> addParModeProvider;

  private MembersInjector<BaseMethodsActivity<WifiPresenter>> addParModeMembersInjector;

  private MembersInjector<AddParModeActivity> addParModeActivityInjector;

  private Provider<ParentalControlPresenter> parModeDetailProvider;

  private MembersInjector<BaseMethodsActivity<ParentalControlPresenter>> parModeDetailMembersInjector;

  private MembersInjector<ParModeDetailActivity> parModeDetailActivityInjector;

  /**
   * Private, so Builder.build, which has already checked appComponent, is the only way in; the
   * assert only fires when the JVM runs with assertions enabled.
   */
  private EquipmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no AppComponent set; build fails until appComponent has been
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields must be assigned in this order, because each factory and injector receives the current
   * value of an earlier field. Moving a line above the one it reads would pass null into the
   * graph; for example, creating blackMembersInjector before blackProvider would hand
   * BaseMethodsActivityInjector.create a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Exposes the app component's API as a provider for the presenter factories.
    this.appInfoProvider = new Factory<GatewayApi>() {
      // Read from the builder when this anonymous provider is created, so a later appComponent
      // call on the same Builder does not reach this component.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public GatewayApi get() {
        // Asked again on every get(), and nothing is cached here, so whether presenters share one
        // GatewayApi depends on AppComponent.
        GatewayApi provided = appComponent.getEquipmentsApi();
        // A null API becomes a NullPointerException inside get(), so no presenter factory ever
        // receives null from this provider.
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }

    };

    // Each screen is wired in the same three steps. A presenter factory gets a no-op
    // members-injector and appInfoProvider, a base-class injector gets that factory, and
    // MembersInjectors.delegatingTo narrows the base-class injector to the concrete screen type.
    this.equipmentRepositoryProvider = EquipmentPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    // The fragment goes through NetworkFragmentInjector, typed on
    // NetworkFragment<EquipmentPresenter>, while every activity below goes through
    // BaseMethodsActivityInjector.
    this.equipmentPresenterProvider = NetworkFragmentInjector.create(MembersInjectors.noOp(), equipmentRepositoryProvider);


    // delegatingTo hands back the same injector under the narrower EquipmentFragment type, so
    // injecting the fragment does only what the NetworkFragment injector does.
    this.equipmentFragmentInjector = MembersInjectors.delegatingTo(equipmentPresenterProvider);


    this.blackProvider = DeviceRightPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.blackMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), blackProvider);


    this.blackActivityInjector = MembersInjectors.delegatingTo(blackMembersInjector);


    // WifiInfoPresenter_Factory and WifiInfoPresenter_Factory2 are separate factories: this one
    // feeds SignalStrengthActivity and the other feeds DeviceMsgActivity.
    this.signalStrengthProvider = WifiInfoPresenter_Factory.create(MembersInjectors.noOp(), appInfoProvider);


    this.signalStrengthMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), signalStrengthProvider);


    this.signalStrengthActivityInjector = MembersInjectors.delegatingTo(signalStrengthMembersInjector);


    this.signalStrengthSetProvider = WifiConfigPresenter_Factory.create(MembersInjectors.noOp(), appInfoProvider);


    this.signalStrengthSetMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), signalStrengthSetProvider);


    this.signalStrengthSetActivityInjector = MembersInjectors.delegatingTo(signalStrengthSetMembersInjector);


    // Obtained with newFactory rather than create, but given the same two arguments as the other
    // factories.
    this.parentControlProvider = ParentalCtrlPresenterFactory.newFactory(MembersInjectors.noOp(), appInfoProvider);


    this.parentControlMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), parentControlProvider);


    this.parentControlActivityInjector = MembersInjectors.delegatingTo(parentControlMembersInjector);


    this.parDevicesProvider = AttachedDevicePresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.parDevicesMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), parDevicesProvider);


    this.parDevicesActivityInjector = MembersInjectors.delegatingTo(parDevicesMembersInjector);


    this.addParModeProvider = WifiPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.addParModeMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), addParModeProvider);


    this.addParModeActivityInjector = MembersInjectors.delegatingTo(addParModeMembersInjector);


    // ParentalControlPresenter feeds ParModeDetailActivity, while ParentalCtrlPresenter above
    // feeds ParentControlActivity; the two names differ only slightly.
    this.parModeDetailProvider = ParentalControlPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.parModeDetailMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), parModeDetailProvider);


    this.parModeDetailActivityInjector = MembersInjectors.delegatingTo(parModeDetailMembersInjector);


    this.deviceInfoProvider = AttachNamePresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.deviceInfoMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), deviceInfoProvider);


    this.deviceInfoActivityInjector = MembersInjectors.delegatingTo(deviceInfoMembersInjector);


    this.bandwidthProvider = KeySpeedPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.bandwidthMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), bandwidthProvider);


    // KeySpeedActivity's injector is built from bandwidthMembersInjector, which carries the
    // KeySpeedPresenter wiring.
    this.keySpeedActivityInjector = MembersInjectors.delegatingTo(bandwidthMembersInjector);


    this.bandwidthSetProvider = BandwidthPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.bandwidthSetMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), bandwidthSetProvider);


    this.bandwidthSetActivityInjector = MembersInjectors.delegatingTo(bandwidthSetMembersInjector);


    this.addGatewayProvider = RouterBindPresenterFactory.create(MembersInjectors.noOp(), appInfoProvider);


    this.addGatewayMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), addGatewayProvider);


    this.addGatewayActivityInjector = MembersInjectors.delegatingTo(addGatewayMembersInjector);


    // Last chain in the graph; a new screen's three fields can follow it as long as its provider
    // line comes first.
    this.deviceMsgProvider = WifiInfoPresenter_Factory2.create(MembersInjectors.noOp(), appInfoProvider);


    this.deviceMsgMembersInjector = BaseMethodsActivityInjector.create(MembersInjectors.noOp(), deviceMsgProvider);


    this.deviceMsgActivityInjector = MembersInjectors.delegatingTo(deviceMsgMembersInjector);

  }

  @Override
  public EquipmentFragment injectEquipmentFragment(EquipmentFragment equipmentFragment) {
    // Runs the fragment injector on the given instance and hands the same object back, so callers
    // can chain on the result; no inject method creates or replaces the screen.
    equipmentFragmentInjector.injectMembers(equipmentFragment);
    return equipmentFragment;
  }

  @Override
  public BlackActivity injectBlackActivity(BlackActivity blackActivity) {
    // Like every activity method below, this relies on initialize having already set the injector
    // field, which the private constructor ensures.
    blackActivityInjector.injectMembers(blackActivity);
    return blackActivity;
  }

  @Override
  public SignalStrengthActivity injectSignalStrengthActivity(SignalStrengthActivity signalStrengthActivity) {
    signalStrengthActivityInjector.injectMembers(signalStrengthActivity);
    return signalStrengthActivity;
  }

  @Override
  public SignalStrengthSetActivity injectSignalStrengthSetActivity(SignalStrengthSetActivity signalStrengthSetActivity) {
    signalStrengthSetActivityInjector.injectMembers(signalStrengthSetActivity);
    return signalStrengthSetActivity;
  }

  @Override
  public ParentControlActivity injectParentControlActivity(ParentControlActivity parentControlActivity) {
    parentControlActivityInjector.injectMembers(parentControlActivity);
    return parentControlActivity;
  }

  @Override
  public ParDevicesActivity injectParDevicesActivity(ParDevicesActivity parDevicesActivity) {
    parDevicesActivityInjector.injectMembers(parDevicesActivity);
    return parDevicesActivity;
  }

  @Override
  public AddParModeActivity injectAddParModeActivity(AddParModeActivity addParModeActivity) {
    addParModeActivityInjector.injectMembers(addParModeActivity);
    return addParModeActivity;
  }

  @Override
  public ParModeDetailActivity injectParModeDetailActivity(ParModeDetailActivity parModeDetailActivity) {
    parModeDetailActivityInjector.injectMembers(parModeDetailActivity);
    return parModeDetailActivity;
  }

  @Override
  public DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity deviceInfoActivity) {
    deviceInfoActivityInjector.injectMembers(deviceInfoActivity);
    return deviceInfoActivity;
  }

  @Override
  public KeySpeedActivity injectKeySpeedActivity(KeySpeedActivity keySpeedActivity) {
    // Uses keySpeedActivityInjector, which wraps the KeySpeedPresenter injector.
    keySpeedActivityInjector.injectMembers(keySpeedActivity);
    return keySpeedActivity;
  }

  @Override
  public BandwidthSetActivity injectBandwidthSetActivity(BandwidthSetActivity bandwidthSetActivity) {
    bandwidthSetActivityInjector.injectMembers(bandwidthSetActivity);
    return bandwidthSetActivity;
  }

  @Override
  public AddGatewayActivity injectAddGatewayActivity(AddGatewayActivity addGatewayActivity) {
    addGatewayActivityInjector.injectMembers(addGatewayActivity);
    return addGatewayActivity;
  }

  @Override
  public DeviceMsgActivity injectDeviceMsgActivity(DeviceMsgActivity deviceMsgActivity) {
    // Same pattern as above, using the WifiInfoPresenter2 chain.
    deviceMsgActivityInjector.injectMembers(deviceMsgActivity);
    return deviceMsgActivity;
  }

  /**
   * Collects the AppComponent before a component is built. The same Builder may call build more
   * than once, and each call produces a separate component with its own graph.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when appComponent was never called, so initialize never reads a
     * null AppComponent.
     */
    public EquipmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new EquipmentComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejecting null here keeps the two failures apart: a null argument throws at this call, and
      // an omitted call throws at build.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      // Returns this Builder so calls can be chained, as in builder().appComponent(app).build().
      return this;
    }
  }
}
