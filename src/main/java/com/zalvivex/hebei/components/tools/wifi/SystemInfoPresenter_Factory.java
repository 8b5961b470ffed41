/*
 * Builds a SystemInfoPresenter2 for Dagger. get() creates a new presenter on every call, passing
 * the GatewayApi from repositoryProvider to its constructor and then running the members injector
 * on it.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemInfoPresenter_Factory implements Factory<SystemInfoPresenter2> {
    private final MembersInjector<SystemInfoPresenter2> injector;
    private final Provider<GatewayApi> repositoryProvider;

    @Override
    public SystemInfoPresenter2 get() {
        return newPresenter();
    }

    public SystemInfoPresenter_Factory(
            MembersInjector<SystemInfoPresenter2> injector,
            Provider<GatewayApi> repositoryProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise null arguments are not
        // rejected here.
        assert injector != null;
        this.injector = injector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Constructor injection happens first and member injection second, so injected fields are not
     * yet set while the SystemInfoPresenter2 constructor runs.
     */
    public SystemInfoPresenter2 newPresenter() {
        SystemInfoPresenter2 presenter = new SystemInfoPresenter2(repositoryProvider.get());
        injector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<SystemInfoPresenter2> create(
            MembersInjector<SystemInfoPresenter2> injector,
            Provider<GatewayApi> repositoryProvider) {
        return new SystemInfoPresenter_Factory(injector, repositoryProvider);
    }
}
