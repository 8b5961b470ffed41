/*
 * Supplies WifiConfigPresenter instances to Dagger. Each get() builds a new presenter from the
 * GatewayApi provider and then runs the members injector on it before returning it.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the injector and the provider, so each get() call yields a separate presenter
 * instance.
 */
public final class WifiConfigPresenter_Factory implements Factory<WifiConfigPresenter> {
    private final MembersInjector<WifiConfigPresenter> membersInjector;
    private final Provider<GatewayApi> modelProvider;

    public WifiConfigPresenter_Factory(MembersInjector<WifiConfigPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument is stored
        // and fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public WifiConfigPresenter get() {
        WifiConfigPresenter wifiConfigPresenter = new WifiConfigPresenter(modelProvider.get());
        // Member injection happens after construction, so injected members are not yet set while
        // the constructor runs.
        membersInjector.injectMembers(wifiConfigPresenter);
        return wifiConfigPresenter;
    }

    /**
     * Static entry point that wraps the two arguments in a new factory.
     */
    public static Factory<WifiConfigPresenter> create(MembersInjector<WifiConfigPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        return new WifiConfigPresenter_Factory(membersInjector, modelProvider);
    }
}
