/*
 * Dagger factory that builds a GuestWifiPresenter with a GatewayApi from the provider, then runs
 * member injection so injected fields are set after the constructor.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestWifiPresenterFactory implements Factory<GuestWifiPresenter> {
    private final MembersInjector<GuestWifiPresenter> injector;
    private final Provider<GatewayApi> apiProvider;
    public static Factory<GuestWifiPresenter> create(MembersInjector<GuestWifiPresenter> injector, Provider<GatewayApi> apiProvider) {
        return new GuestWifiPresenterFactory(injector, apiProvider);
    }
    public GuestWifiPresenterFactory(MembersInjector<GuestWifiPresenter> injector, Provider<GatewayApi> apiProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert injector != null;
        this.injector=injector;
        assert apiProvider!= null;
        this.apiProvider=apiProvider;
    }
    @Override
    public GuestWifiPresenter get() {
        GuestWifiPresenter instance =new GuestWifiPresenter(apiProvider.get());
        injector.injectMembers(instance);
        return instance;
    }
}
