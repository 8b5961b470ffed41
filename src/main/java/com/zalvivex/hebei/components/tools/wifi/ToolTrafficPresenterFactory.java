/*
 * Builds GatewayInfoPresenter instances for Dagger. Each get() call constructs a new presenter
 * around a GatewayApi taken from apiProvider, then runs membersInjector on it so its injected
 * fields are set before it is returned.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import javax.inject.Provider;

public final class ToolTrafficPresenterFactory
        implements Factory<GatewayInfoPresenter> {
  private final MembersInjector<GatewayInfoPresenter> membersInjector;

  private final Provider<GatewayApi> apiProvider;

  public ToolTrafficPresenterFactory(
      MembersInjector<GatewayInfoPresenter> membersInjector,
      Provider<GatewayApi> apiProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and shows up later as a NullPointerException in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public GatewayInfoPresenter get() {
    return createPresenter();
  }

  public GatewayInfoPresenter createPresenter() {
    GatewayInfoPresenter instance = new GatewayInfoPresenter(apiProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GatewayInfoPresenter> create(
      MembersInjector<GatewayInfoPresenter> membersInjector,
      Provider<GatewayApi> apiProvider) {
    return new ToolTrafficPresenterFactory(membersInjector, apiProvider);
  }
}
