package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

/**
 * Creates LedStatusPresenter with a GatewayApi from apiProvider. It then runs membersInjector so
 * injected members are set before the presenter is returned.
 */
public final class LedStatusPresenterFactory implements a.a.a_2 {
  private final a.a_2<LedStatusPresenter> membersInjector;
  private final javax.a.a_2<GatewayApi> apiProvider;

  public LedStatusPresenterFactory(a.a_2<LedStatusPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    // These asserts take effect only when the runtime has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object b() {
    return createPresenter();
  }

  public LedStatusPresenter createPresenter() {
    LedStatusPresenter led = new LedStatusPresenter(apiProvider.b());
    membersInjector.a(led);
    return led;
  }

  public static a.a.a_2<LedStatusPresenter> create(a.a_2<LedStatusPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
      return new LedStatusPresenterFactory(membersInjector, apiProvider);
    }
}
