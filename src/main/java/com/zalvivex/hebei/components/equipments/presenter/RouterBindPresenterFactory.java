package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RouterBindPresenter with the api from apiProvider, then passes it to membersInjector
 * before returning it.
 */
public final class RouterBindPresenterFactory implements Factory<RouterBindPresenter> {
    private final MembersInjector<RouterBindPresenter> membersInjector;
    private final Provider<GatewayApi> apiProvider;

    public RouterBindPresenterFactory(MembersInjector<RouterBindPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public RouterBindPresenter get() {
        RouterBindPresenter routerBindPresenter = new RouterBindPresenter(apiProvider.get());
        membersInjector.injectMembers(routerBindPresenter);
        return routerBindPresenter;
    }

    public static Factory<RouterBindPresenter> create(MembersInjector<RouterBindPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        return new RouterBindPresenterFactory(membersInjector, apiProvider);
    }
}
