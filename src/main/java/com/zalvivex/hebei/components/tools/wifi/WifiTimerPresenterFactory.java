/*
 * Dagger factory that builds a WifiTimerPresenter from a provided GatewayApi and then runs member
 * injection on it; get and createPresenter do the same work.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

/**
 * 这个类相当于工厂类，用于创建presenter
 */

public final class WifiTimerPresenterFactory implements dagger.internal.Factory<WifiTimerPresenter> {
    private final dagger.MembersInjector<WifiTimerPresenter> membersInjector;
    /**
     * apiProvider.get() is called once for each presenter created.
     */
    private final javax.inject.Provider<GatewayApi> apiProvider;

    @Override
    public WifiTimerPresenter get() {
        return createPresenter();
    }

    public WifiTimerPresenterFactory(dagger.MembersInjector<WifiTimerPresenter> membersInjector, javax.inject.Provider<GatewayApi> apiProvider) {
        // These asserts reject null dependencies only when Java assertions are enabled.
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (apiProvider != null);
        this.apiProvider = apiProvider;
    }

    public WifiTimerPresenter createPresenter() {
        // Each call builds a new presenter: the constructor receives the api, and injectMembers
        // fills the injected fields before the presenter is returned.
        WifiTimerPresenter presenter = new WifiTimerPresenter(apiProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Creates a factory for {@link WifiTimerPresenter}.
     */
    public static dagger.internal.Factory<WifiTimerPresenter> create(dagger.MembersInjector<WifiTimerPresenter> membersInjector, javax.inject.Provider<GatewayApi> apiProvider) {
        return new WifiTimerPresenterFactory(membersInjector, apiProvider);
    }
}
