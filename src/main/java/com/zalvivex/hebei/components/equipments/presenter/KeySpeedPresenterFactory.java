package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

/**
 * Builds KeySpeedPresenter with the api from apiProvider, then passes it to membersInjector before
 * returning it.
 */
public final class KeySpeedPresenterFactory implements a.a.a_2<KeySpeedPresenter> {
    private final a.a_2<KeySpeedPresenter> membersInjector;
    private final javax.a.a_2<GatewayApi> apiProvider;

    public KeySpeedPresenterFactory(a.a_2<KeySpeedPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public KeySpeedPresenter b() {
        return createPresenter();
    }

    public KeySpeedPresenter createPresenter() {
        KeySpeedPresenter keySpeedPresenter = new KeySpeedPresenter(apiProvider.b());
        membersInjector.a(keySpeedPresenter);
        return keySpeedPresenter;
    }

    public static a.a.a_2<KeySpeedPresenter> create(a.a_2<KeySpeedPresenter> membersInjector, javax.a.a_2<GatewayApi> apiProvider) {
        return new KeySpeedPresenterFactory(membersInjector, apiProvider);
    }
}
