/*
 * Builds SpeedUrlPresenter instances for Dagger: get() constructs a new presenter with a
 * GatewayApi drawn from the provider, then runs members injection on it.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import com.zalvivex.hebei.components.tools.api.GatewayApi;

import javax.inject.Provider;

public final class SpeedUrlPresenterFactory implements Factory<SpeedUrlPresenter> {
  private final MembersInjector<SpeedUrlPresenter> membersInjector;
  private final Provider<GatewayApi> repositoryProvider;

  public SpeedUrlPresenterFactory(
      MembersInjector<SpeedUrlPresenter> membersInjector,
      Provider<GatewayApi> repositoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpeedUrlPresenter get() {
    SpeedUrlPresenter instance =
        new SpeedUrlPresenter(repositoryProvider.get());
    // Members injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SpeedUrlPresenter> create(
      MembersInjector<SpeedUrlPresenter> membersInjector,
      Provider<GatewayApi> repositoryProvider) {
    return new SpeedUrlPresenterFactory(membersInjector, repositoryProvider);
  }
}
