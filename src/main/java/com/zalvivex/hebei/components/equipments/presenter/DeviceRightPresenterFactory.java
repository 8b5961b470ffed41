/*
 * Builds DeviceRightPresenter instances for dependency injection: each get or createPresenter call
 * constructs a new presenter with a GatewayApi from apiProvider, then fills its injected members
 * through membersInjector.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRightPresenterFactory implements Factory {
  private final MembersInjector<DeviceRightPresenter> membersInjector;

  private final Provider<GatewayApi> apiProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public DeviceRightPresenterFactory(
      MembersInjector<DeviceRightPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public DeviceRightPresenter createPresenter() {
    DeviceRightPresenter presenter = new DeviceRightPresenter(apiProvider.get());
    // Injection runs after the constructor, so the constructor cannot use members set here.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DeviceRightPresenter> create(
      MembersInjector<DeviceRightPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    return new DeviceRightPresenterFactory(membersInjector, apiProvider);
  }
}
