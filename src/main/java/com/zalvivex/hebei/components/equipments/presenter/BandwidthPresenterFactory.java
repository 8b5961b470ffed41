/*
 * Builds a BandwidthPresenter by passing a GatewayApi from apiProvider to the constructor and then
 * running membersInjector on the new instance, so injected members are set only after the
 * constructor returns.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BandwidthPresenterFactory implements Factory<BandwidthPresenter> {
    private final MembersInjector<BandwidthPresenter> membersInjector;
    private final Provider<GatewayApi> apiProvider;

    public BandwidthPresenterFactory(MembersInjector<BandwidthPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        // These assert checks run only when Java assertions are enabled; otherwise null arguments
        // are stored unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public BandwidthPresenter get() {
        // Each get call creates a new presenter and asks the provider for an api again.
        BandwidthPresenter instance = new BandwidthPresenter(apiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BandwidthPresenter> create(MembersInjector<BandwidthPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        return new BandwidthPresenterFactory(membersInjector, apiProvider);
    }
}
