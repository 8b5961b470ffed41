/*
 * Supplies KeySpeedPresenter instances for dependency injection. Each get() builds a new presenter
 * with a GatewayApi from apiProvider, then lets membersInjector fill its injected members before
 * returning it.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeySpeedPresenterFactory implements Factory<KeySpeedPresenter> {
    private final MembersInjector<KeySpeedPresenter> membersInjector;
    private final Provider<GatewayApi> apiProvider;

    public KeySpeedPresenterFactory(MembersInjector<KeySpeedPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public KeySpeedPresenter get() {
        return createPresenter();
    }

    public KeySpeedPresenter createPresenter() {
        KeySpeedPresenter keySpeedPresenter = new KeySpeedPresenter(apiProvider.get());
        // Members are injected after construction, so they are not yet available inside the
        // constructor.
        membersInjector.injectMembers(keySpeedPresenter);
        return keySpeedPresenter;
    }

    public static Factory<KeySpeedPresenter> create(MembersInjector<KeySpeedPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        return new KeySpeedPresenterFactory(membersInjector, apiProvider);
    }
}
