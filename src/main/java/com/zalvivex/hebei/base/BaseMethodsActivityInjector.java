/*
 * Dagger members injector for BaseMethodsActivity. It first runs the BaseActivity injector for the
 * superclass fields, then assigns the presenter field from a Provider; create is the static
 * factory.
 */
package com.zalvivex.hebei.base;

import com.zalvivex.hebei.base.ViewContracts.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMethodsActivityInjector<T1 extends Presenter> implements
    MembersInjector<BaseMethodsActivity<T1>> {
  private final MembersInjector<BaseActivity> parentInjector;
  /**
   * get() is called once for each injectMembers call; whether that yields a new presenter depends
   * on the provider's scope.
   */
  private final Provider<T1> presenterProvider;

  public BaseMethodsActivityInjector(
      MembersInjector<BaseActivity> parentInjector, Provider<T1> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMethodsActivity<T1> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so the order runs from base to
    // derived.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <T1 extends Presenter> MembersInjector<BaseMethodsActivity<T1>> create(
      MembersInjector<BaseActivity> parentInjector, Provider<T1> presenterProvider) {
    return new BaseMethodsActivityInjector<T1>(parentInjector, presenterProvider);
  }
}
