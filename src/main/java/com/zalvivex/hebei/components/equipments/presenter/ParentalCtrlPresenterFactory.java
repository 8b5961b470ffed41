/*
 * Builds ParentalCtrlPresenter instances for Dagger. create() takes a GatewayApi from the
 * provider, passes it to the constructor, and then has the members injector fill the injected
 * members, so those members are set only after construction. get() delegates to create(), so each
 * call returns a new presenter.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalCtrlPresenterFactory implements Factory {
    private final MembersInjector<ParentalCtrlPresenter> membersInjector;
    private final Provider<GatewayApi> repositoryProvider;

    @Override
    public Object get() {
        return create();
    }

    public ParentalCtrlPresenterFactory(MembersInjector<ParentalCtrlPresenter> membersInjector, Provider<GatewayApi> repositoryProvider)

    {
        // These null checks only run when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public ParentalCtrlPresenter create() {
        ParentalCtrlPresenter presenter = new ParentalCtrlPresenter(repositoryProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<ParentalCtrlPresenter> newFactory(MembersInjector<ParentalCtrlPresenter> membersInjector, Provider<GatewayApi> repositoryProvider)
    {
        return new com.zalvivex.hebei.components.equipments.presenter.ParentalCtrlPresenterFactory(membersInjector, repositoryProvider);
    }
}
