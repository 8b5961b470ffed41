package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

public final class BandwidthPresenterFactory implements a.a.a_2 {
    private final a.a_2<BandwidthPresenter> membersInjector;
    private final javax.a.a_2<GatewayApi> apiProvider;

    /**
     * The asserts run only with assertions enabled; otherwise a null argument fails later, at
     * get().
     */
    public BandwidthPresenterFactory(a.a_2<BandwidthPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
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
     * Each call builds a new presenter from apiProvider's api, then passes it to membersInjector
     * before returning it.
     */
    public BandwidthPresenter get() {
        BandwidthPresenter instance = new BandwidthPresenter(apiProvider.b());
        membersInjector.a(instance);
        return instance;
    }

    public static a.a.a_2<BandwidthPresenter> create(a.a_2<BandwidthPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
        return new BandwidthPresenterFactory(membersInjector, apiProvider);
    }
}
