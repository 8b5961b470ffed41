/*
 * Builds WpsConnectPresenter instances for Dagger: get() constructs a new presenter from the
 * provided GatewayApi and then applies members injection, so each call yields a separate instance.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import com.zalvivex.hebei.components.tools.api.GatewayApi;

import javax.inject.Provider;

public final class WpsConnectPresenterFactory implements Factory<WpsConnectPresenter> {
  private final MembersInjector<WpsConnectPresenter> membersInjector;
  private final Provider<GatewayApi> repositoryProvider;

  public WpsConnectPresenterFactory(
      MembersInjector<WpsConnectPresenter> membersInjector,
      Provider<GatewayApi> repositoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WpsConnectPresenter get() {
    WpsConnectPresenter instance =
        new WpsConnectPresenter(repositoryProvider.get());
    // Members injection runs after construction, so injected fields such as storage are not yet
    // set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WpsConnectPresenter> create(
      MembersInjector<WpsConnectPresenter> membersInjector,
      Provider<GatewayApi> repositoryProvider) {
    return new WpsConnectPresenterFactory(membersInjector, repositoryProvider);
  }
}
