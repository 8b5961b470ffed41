/*
 * Creates RouterDiagPresenter instances for Dagger. Each get call builds a new presenter with a
 * GatewayApi taken from the provider, then runs the members injector on it, so injected fields are
 * already set when the instance is returned. create only wraps the constructor. Its null checks
 * are asserts, so they run only when assertions are enabled.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<RouterDiagPresenter> {
  private final MembersInjector<RouterDiagPresenter> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  public SettingsPresenter_Factory(
      MembersInjector<RouterDiagPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RouterDiagPresenter get() {
    RouterDiagPresenter instance = new RouterDiagPresenter(apiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RouterDiagPresenter> create(
      MembersInjector<RouterDiagPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    return new SettingsPresenter_Factory(membersInjector, apiProvider);
  }
}
