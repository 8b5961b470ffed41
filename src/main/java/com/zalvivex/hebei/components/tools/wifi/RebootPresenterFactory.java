/*
 * Builds RebootPresenter instances for Dagger. Each get or createPresenter call takes a GatewayApi
 * from the provider, constructs a new presenter with it and runs the members injector on it before
 * returning. The presenter's injected fields are therefore set before anyone uses it.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RebootPresenterFactory implements Factory {
  private final MembersInjector<RebootPresenter> membersInjector;
  private final Provider<GatewayApi> apiProvider;

  public RebootPresenterFactory(MembersInjector<RebootPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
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

  public RebootPresenter createPresenter() {
    // The GatewayApi goes in through the constructor, and injectMembers fills the rest afterwards.
    RebootPresenter reboot = new RebootPresenter(apiProvider.get());
    membersInjector.injectMembers(reboot);
    return reboot;
  }

  /**
   * Static entry point that returns this factory under the generic Factory type.
   */
  public static Factory<RebootPresenter> create(MembersInjector<RebootPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
      return new RebootPresenterFactory(membersInjector, apiProvider);
    }
}
