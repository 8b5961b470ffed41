package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

/**
 * Builds SystemInfoPresenter from apiProvider's GatewayApi. membersInjector fills its injected
 * members before it is returned.
 */
public final class SystemInfoPresenterFactory implements a.a.a_2 {
  private final a.a_2<SystemInfoPresenter> membersInjector;
  private final javax.a.a_2<GatewayApi> apiProvider;

  public SystemInfoPresenterFactory(a.a_2<SystemInfoPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object b() {
    return createPresenter();
  }

  public SystemInfoPresenter createPresenter() {
    SystemInfoPresenter mSystemInfoPresenter = new SystemInfoPresenter(apiProvider.b());
    membersInjector.a(mSystemInfoPresenter);
    return mSystemInfoPresenter;
  }

  public static a.a.a_2<SystemInfoPresenter> create(a.a_2<SystemInfoPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
      return new SystemInfoPresenterFactory(membersInjector, apiProvider);
    }
}
