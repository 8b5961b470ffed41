/*
 * Builds ToolsPresenter instances for Dagger. Each get() creates a new presenter from a GatewayApi
 * taken from the provider, then lets the members injector fill its injected members before
 * returning it. create wraps the two dependencies in a new factory.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

public final class ToolsPresenterFactory implements Factory<ToolsPresenter> {

  private final MembersInjector<ToolsPresenter> membersInjector;
  private final javax.inject.Provider<GatewayApi> apiProvider;

  public ToolsPresenterFactory(
      MembersInjector<ToolsPresenter> membersInjector,
      javax.inject.Provider<GatewayApi> apiProvider) {
    // assert checks run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ToolsPresenter get() {
    return newInstance();
  }

  public ToolsPresenter newInstance() {
    ToolsPresenter instance = new ToolsPresenter(apiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ToolsPresenter> create(
      MembersInjector<ToolsPresenter> membersInjector,
      javax.inject.Provider<GatewayApi> apiProvider) {
    return new ToolsPresenterFactory(membersInjector, apiProvider);
  }
}
