/*
 * Builds ToolUnbindPresenter instances for Dagger. Each get() call constructs a new presenter with
 * a GatewayApi from apiProvider, then passes it to membersInjector so its injected fields are
 * filled before it is returned. The static create method wraps the same two dependencies in a new
 * factory.
 */
package com.zalvivex.hebei.components.tools.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import javax.inject.Provider;

public final class ToolUnbindPresenterFactory
    implements Factory<ToolUnbindPresenter> {
  private final MembersInjector<ToolUnbindPresenter> membersInjector;

  private final Provider<GatewayApi> apiProvider;

  public ToolUnbindPresenterFactory(
      MembersInjector<ToolUnbindPresenter> membersInjector,
      Provider<GatewayApi> apiProvider) {
    // These null checks run only when assertions are enabled; otherwise a null is stored and fails
    // later, inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ToolUnbindPresenter get() {
    return createPresenter();
  }

  public ToolUnbindPresenter createPresenter() {
    ToolUnbindPresenter instance = new ToolUnbindPresenter(apiProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ToolUnbindPresenter> create(
      MembersInjector<ToolUnbindPresenter> membersInjector,
      Provider<GatewayApi> apiProvider) {
    return new ToolUnbindPresenterFactory(membersInjector, apiProvider);
  }
}
