/*
 * Dagger factory that builds a WifiInfoPresenter2 with the GatewayApi from its provider and then
 * lets the members injector fill its injected fields.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WifiInfoPresenter_Factory2 implements Factory {
  private final MembersInjector<WifiInfoPresenter2> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  /**
   * Each call returns a new presenter; nothing is cached.
   */
  @Override
  public Object get() {
      return createPresenter();
  }

  public WifiInfoPresenter_Factory2(
      MembersInjector<WifiInfoPresenter2> membersInjector,
      Provider<GatewayApi> apiProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public WifiInfoPresenter2 createPresenter() {
    WifiInfoPresenter2 instance = new WifiInfoPresenter2(apiProvider.get());
    // Field injection runs after the constructor, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that returns the factory typed as Factory<WifiInfoPresenter2>.
   */
  public static Factory<WifiInfoPresenter2> create(
      MembersInjector<WifiInfoPresenter2> membersInjector,
      Provider<GatewayApi> apiProvider) {
    return new WifiInfoPresenter_Factory2(membersInjector, apiProvider);
  }
}
