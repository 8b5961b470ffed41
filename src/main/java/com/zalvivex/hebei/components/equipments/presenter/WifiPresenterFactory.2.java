package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

public final class WifiPresenterFactory implements a.a.a_2 {
    private final a.a_2<WifiPresenter> membersInjector;
    private final javax.a.a_2<GatewayApi> apiProvider;

    public WifiPresenterFactory(a.a_2<WifiPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
        // These asserts run only with assertions enabled; otherwise a null argument fails later,
        // in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    /**
     * Each call builds a new presenter from apiProvider's api and hands it to membersInjector
     * before returning it.
     */
    public WifiPresenter get() {
        WifiPresenter instance = new WifiPresenter(apiProvider.b());
        membersInjector.a(instance);
        return instance;
    }

    public static a.a.a_2<WifiPresenter> create(a.a_2<WifiPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
        return new WifiPresenterFactory(membersInjector, apiProvider);
    }
}
