/*
 * Builds LedStatusPresenter instances for Dagger. Each get or createPresenter call takes a
 * GatewayApi from the provider, constructs a new presenter with it and runs the members injector
 * on it before returning. Injected fields are therefore set before the caller receives the
 * presenter.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LedStatusPresenterFactory implements Factory {
  private final MembersInjector<LedStatusPresenter> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  public LedStatusPresenterFactory(MembersInjector<LedStatusPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    // assert checks only when Java assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public LedStatusPresenter createPresenter() {
    // The GatewayApi goes in through the constructor, and injectMembers fills the remaining
    // injected fields afterwards.
    LedStatusPresenter led = new LedStatusPresenter(apiProvider.get());
    membersInjector.injectMembers(led);
    return led;
  }

  /**
   * Static entry point that returns this factory under the generic Factory type.
   */
  public static Factory<LedStatusPresenter> create(MembersInjector<LedStatusPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
      return new LedStatusPresenterFactory(membersInjector, apiProvider);
    }
}
