/*
 * Dagger members injector for NetworkFragment. It hands BaseFragment's members to the parent
 * injector and then assigns the presenter field from its Provider.
 */
package com.zalvivex.hebei.base;

import com.zalvivex.hebei.base.ViewContracts.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkFragmentInjector<T1 extends Presenter> implements
    MembersInjector<NetworkFragment<T1>> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<T1> presenterProvider;

  public NetworkFragmentInjector(
      MembersInjector<BaseFragment> baseInjector, Provider<T1> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NetworkFragment<T1> instance) {
    // A null instance is rejected before anything else happens, so neither the base injector nor
    // the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // One provider get() per injection; the field is assigned after the base pass, so it
    // overwrites any presenter set earlier.
    instance.presenter = presenterProvider.get();
  }

  public static <T1 extends Presenter> MembersInjector<NetworkFragment<T1>> create(
      MembersInjector<BaseFragment> baseInjector, Provider<T1> presenterProvider) {
    return new NetworkFragmentInjector<T1>(baseInjector, presenterProvider);
  }
}
