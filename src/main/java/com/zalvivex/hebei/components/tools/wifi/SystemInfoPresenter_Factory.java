package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

public final class SystemInfoPresenter_Factory implements a.a.a_2<SystemInfoPresenter2> {
    private final a.a_2<SystemInfoPresenter2> injector;
    private final javax.a.a_2<GatewayApi> repositoryProvider;

    @Override
    public SystemInfoPresenter2 b() {
        return newPresenter();
    }

    public SystemInfoPresenter_Factory(
            a.a_2<SystemInfoPresenter2> injector,
            javax.a.a_2<GatewayApi> repositoryProvider) {
        // These checks run only when assertions are enabled; otherwise null arguments are stored
        // as given.
        assert injector != null;
        this.injector = injector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call builds a new presenter with a repository taken from the provider, then runs the
     * injector on it, so injected members are set before it is returned.
     */
    public SystemInfoPresenter2 newPresenter() {
        SystemInfoPresenter2 presenter = new SystemInfoPresenter2(repositoryProvider.b());
        injector.a(presenter);
        return presenter;
    }

    public static a.a.a_2<SystemInfoPresenter2> create(
            a.a_2<SystemInfoPresenter2> injector,
            javax.a.a_2<GatewayApi> repositoryProvider) {
        return new SystemInfoPresenter_Factory(injector, repositoryProvider);
    }
}
