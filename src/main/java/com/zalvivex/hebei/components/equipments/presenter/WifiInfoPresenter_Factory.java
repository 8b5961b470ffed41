/*
 * Supplies WifiInfoPresenter instances to Dagger. Each get() constructs a new presenter with the
 * provided GatewayApi and then injects its members before returning it.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no presenter itself, so every get() call returns a fresh WifiInfoPresenter.
 */
public final class WifiInfoPresenter_Factory implements Factory<WifiInfoPresenter> {
    private final MembersInjector<WifiInfoPresenter> membersInjector;
    private final Provider<GatewayApi> modelProvider;

    public WifiInfoPresenter_Factory(MembersInjector<WifiInfoPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        // Checked only when assertions are enabled; otherwise a null argument is stored and
        // surfaces in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public WifiInfoPresenter get() {
        WifiInfoPresenter wifiInfoPresenter = new WifiInfoPresenter(modelProvider.get());
        // Injection runs after the constructor, so injected members are not set while the
        // constructor runs.
        membersInjector.injectMembers(wifiInfoPresenter);
        return wifiInfoPresenter;
    }

    /**
     * Static entry point that wraps the injector and provider in a new factory.
     */
    public static Factory<WifiInfoPresenter> create(MembersInjector<WifiInfoPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        return new WifiInfoPresenter_Factory(membersInjector, modelProvider);
    }
}
