/*
 * Builds SystemInfoPresenter instances for Dagger. Each get or createPresenter call takes a
 * GatewayApi from the provider, constructs a new presenter with it and runs the members injector
 * on it before returning. Injected fields are therefore filled before the caller receives the
 * presenter.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemInfoPresenterFactory implements Factory {
  private final MembersInjector<SystemInfoPresenter> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  public SystemInfoPresenterFactory(MembersInjector<SystemInfoPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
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

  public SystemInfoPresenter createPresenter() {
    // The GatewayApi goes in through the constructor, and injectMembers sets the remaining
    // injected fields afterwards.
    SystemInfoPresenter mSystemInfoPresenter = new SystemInfoPresenter(apiProvider.get());
    membersInjector.injectMembers(mSystemInfoPresenter);
    return mSystemInfoPresenter;
  }

  public static Factory<SystemInfoPresenter> create(MembersInjector<SystemInfoPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
      // Static entry point that returns this factory under the generic Factory type.
      return new SystemInfoPresenterFactory(membersInjector, apiProvider);
    }
}
