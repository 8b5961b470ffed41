/*
 * Supplies WifiPresenter instances to Dagger. Each get() builds a new presenter from the
 * GatewayApi provider and injects its members before handing it out.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no presenter itself, so each get() call returns a separate WifiPresenter.
 */
public final class WifiPresenterFactory implements Factory<WifiPresenter> {
    private final MembersInjector<WifiPresenter> membersInjector;
    private final Provider<GatewayApi> modelProvider;

    public WifiPresenterFactory(MembersInjector<WifiPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        // These asserts take effect only with assertions enabled; otherwise a null argument is
        // stored and fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public WifiPresenter get() {
        WifiPresenter wifiPresenter = new WifiPresenter(modelProvider.get());
        // Member injection follows construction, so the constructor cannot rely on injected
        // members.
        membersInjector.injectMembers(wifiPresenter);
        return wifiPresenter;
    }

    /**
     * Static entry point that returns a new factory wrapping both arguments.
     */
    public static Factory<WifiPresenter> create(MembersInjector<WifiPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        return new WifiPresenterFactory(membersInjector, modelProvider);
    }
}
