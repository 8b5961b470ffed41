/*
 * Builds AttachNamePresenter instances for dependency injection: each get or createPresenter call
 * constructs a new presenter with a GatewayApi from apiProvider, then lets membersInjector fill
 * its injected members.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachNamePresenterFactory implements Factory {
  private final MembersInjector<AttachNamePresenter> membersInjector;

  private final Provider<GatewayApi> apiProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public AttachNamePresenterFactory(
      MembersInjector<AttachNamePresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public AttachNamePresenter createPresenter() {
    AttachNamePresenter presenter = new AttachNamePresenter(apiProvider.get());
    // Injection runs after the constructor, so the constructor cannot use members set here.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AttachNamePresenter> create(
      MembersInjector<AttachNamePresenter> membersInjector, Provider<GatewayApi> apiProvider) {
    return new AttachNamePresenterFactory(membersInjector, apiProvider);
  }
}
