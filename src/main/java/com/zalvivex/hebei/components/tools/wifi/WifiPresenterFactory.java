/*
 * Supplies WifiPresenter instances for Dagger: each get builds a new presenter around the
 * GatewayApi from the provider, then runs member injection on it.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

public final class WifiPresenterFactory implements Factory<WifiPresenter> {
  private final MembersInjector<WifiPresenter> membersInjector;

  private final Provider<GatewayApi> dataProvider;

  public WifiPresenterFactory(
      MembersInjector<WifiPresenter> membersInjector, Provider<GatewayApi> dataProvider) {
    // Java asserts run only when assertions are enabled, so a null argument is otherwise stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public WifiPresenter get() {
    return createWifiPresenter();
  }

  /**
   * Construction comes before member injection, so injected members are unset while the
   * constructor runs.
   */
  public WifiPresenter createWifiPresenter() {
    WifiPresenter instance = new WifiPresenter(dataProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the constructor and returns the factory as a Factory.
   */
  public static Factory<WifiPresenter> create(
      MembersInjector<WifiPresenter> membersInjector, Provider<GatewayApi> dataProvider) {
    return new WifiPresenterFactory(membersInjector, dataProvider);
  }
}
