package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

/**
 * Creates RebootPresenter with a GatewayApi from apiProvider. membersInjector runs on it before it
 * is returned.
 */
public final class RebootPresenterFactory implements a.a.a_2 {
  private final a.a_2<RebootPresenter> membersInjector;
  private final javax.a.a_2<GatewayApi> apiProvider;

  public RebootPresenterFactory(a.a_2<RebootPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object b() {
    return createPresenter();
  }

  public RebootPresenter createPresenter() {
    RebootPresenter reboot = new RebootPresenter(apiProvider.b());
    membersInjector.a(reboot);
    return reboot;
  }

  public static a.a.a_2<RebootPresenter> create(a.a_2<RebootPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
      return new RebootPresenterFactory(membersInjector, apiProvider);
    }
}
