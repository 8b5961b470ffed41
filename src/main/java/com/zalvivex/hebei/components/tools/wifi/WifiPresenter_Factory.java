/*
 * Dagger factory for WifiPresenter2. Each get call builds a new presenter from the provider's
 * current GatewayApi, then applies member injection before returning it, so callers always receive
 * a fully injected instance. Its constructor's null checks are asserts and are skipped unless
 * assertions are enabled.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiPresenter_Factory implements Factory<WifiPresenter2> {
  private final MembersInjector<WifiPresenter2> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  public WifiPresenter_Factory(
      MembersInjector<WifiPresenter2> membersInjector, Provider<GatewayApi> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public WifiPresenter2 get() {
    WifiPresenter2 instance = new WifiPresenter2(apiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WifiPresenter2> create(
      MembersInjector<WifiPresenter2> membersInjector, Provider<GatewayApi> apiProvider) {
    return new WifiPresenter_Factory(membersInjector, apiProvider);
  }
}
