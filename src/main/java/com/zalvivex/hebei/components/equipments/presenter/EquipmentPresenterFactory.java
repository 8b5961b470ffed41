/*
 * Builds EquipmentPresenter instances for Dagger: each get() takes a GatewayApi from its provider,
 * passes it to the constructor, and then runs member injection on the new object.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EquipmentPresenterFactory implements Factory<EquipmentPresenter> {
  private final MembersInjector<EquipmentPresenter> membersInjector;

  private final Provider<GatewayApi> modelProvider;

  public EquipmentPresenterFactory(
      MembersInjector<EquipmentPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
    // These asserts run only when assertions are enabled; otherwise a null is accepted here and
    // fails later inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public EquipmentPresenter get() {
    // Each call creates a new presenter and does a fresh provider lookup; fields filled by member
    // injection are still unset while the constructor runs.
    EquipmentPresenter instance = new EquipmentPresenter(modelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EquipmentPresenter> create(
      MembersInjector<EquipmentPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
    return new EquipmentPresenterFactory(membersInjector, modelProvider);
  }
}
