package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

/**
 * Builds an AttachNamePresenter with the GatewayApi taken from apiProvider, then hands it to
 * membersInjector before returning it.
 */
public final class AttachNamePresenterFactory implements a.a.a_2 {
  private final a.a_2<AttachNamePresenter> membersInjector;

  private final javax.a.a_2<GatewayApi> apiProvider;

  @Override
  public Object b() {
    return createPresenter();
  }

  public AttachNamePresenterFactory(
      a.a_2<AttachNamePresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    // These asserts check the arguments only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public AttachNamePresenter createPresenter() {
    AttachNamePresenter presenter = new AttachNamePresenter(apiProvider.b());
    membersInjector.a(presenter);
    return presenter;
  }

  public static a.a.a_2<AttachNamePresenter> create(
      a.a_2<AttachNamePresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    return new AttachNamePresenterFactory(membersInjector, apiProvider);
  }
}
