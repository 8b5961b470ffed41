/*
 * Dagger factory that builds a ParentalControlPresenter with a GatewayApi from the provider, then
 * runs the members injector on it to fill in the injected fields.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlPresenterFactory implements Factory<ParentalControlPresenter> {
    private final MembersInjector<ParentalControlPresenter> membersInjector;
    private final Provider<GatewayApi> modelProvider;

    public ParentalControlPresenterFactory(MembersInjector<ParentalControlPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        // These asserts run only with assertions enabled; otherwise a null argument gets through
        // and fails only when createPresenter uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ParentalControlPresenter get() {
        return createPresenter();
    }

    /**
     * Each call returns a new presenter, and injection runs after the constructor, so injected
     * fields are unset during construction.
     */
    public ParentalControlPresenter createPresenter() {
        ParentalControlPresenter presenter = new ParentalControlPresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Static entry point that returns the factory typed as the Dagger Factory interface.
     */
    public static Factory<ParentalControlPresenter> create(MembersInjector<ParentalControlPresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        return new ParentalControlPresenterFactory(membersInjector, modelProvider);
    }
}
