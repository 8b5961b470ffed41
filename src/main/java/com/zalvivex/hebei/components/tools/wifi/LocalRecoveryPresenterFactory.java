/*
 * A Dagger factory: get() builds a presenter from the GatewayApi provider's value and then runs
 * the members injector on it. Constructor injection therefore comes first, and the fields the
 * injector handles are filled in only after the constructor has returned. create() simply wraps
 * the constructor.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalRecoveryPresenterFactory implements Factory<LocalRecoveryPresenter> {
    private final MembersInjector<LocalRecoveryPresenter> injector;
    private final Provider<GatewayApi> serviceProvider;

    public LocalRecoveryPresenterFactory(MembersInjector<LocalRecoveryPresenter> injector, Provider<GatewayApi> serviceProvider) {
        // These asserts check only when the JVM runs with assertions enabled; otherwise null
        // providers pass unchecked.
        assert injector != null;
        this.injector = injector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public LocalRecoveryPresenter get() {
        // A new presenter is built on every call, so callers do not share one instance.
        LocalRecoveryPresenter presenter = new LocalRecoveryPresenter(serviceProvider.get());
        // The constructor must not use fields that the injector sets, because they are still unset
        // at that point.
        injector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<LocalRecoveryPresenter> create(MembersInjector<LocalRecoveryPresenter> injector, Provider<GatewayApi> serviceProvider) {
        return new LocalRecoveryPresenterFactory(injector, serviceProvider);
    }
}
