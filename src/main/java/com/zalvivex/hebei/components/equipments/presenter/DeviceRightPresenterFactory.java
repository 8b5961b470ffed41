package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

/**
 * Builds a DeviceRightPresenter with the GatewayApi taken from apiProvider, then hands it to
 * membersInjector before returning it.
 */
public final class DeviceRightPresenterFactory implements a.a.a_2 {
  private final a.a_2<DeviceRightPresenter> membersInjector;

  private final javax.a.a_2<GatewayApi> apiProvider;

  @Override
  public Object b() {
    return createPresenter();
  }

  public DeviceRightPresenterFactory(
      a.a_2<DeviceRightPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    // These asserts check the arguments only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public DeviceRightPresenter createPresenter() {
    DeviceRightPresenter presenter = new DeviceRightPresenter(apiProvider.b());
    membersInjector.a(presenter);
    return presenter;
  }

  public static a.a.a_2<DeviceRightPresenter> create(
      a.a_2<DeviceRightPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    return new DeviceRightPresenterFactory(membersInjector, apiProvider);
  }
}
