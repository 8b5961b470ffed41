/*
 * Dagger factory that builds an AttachedDevicePresenter with a GatewayApi taken from the provider,
 * then has the members injector fill in the presenter's injected fields.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachedDevicePresenterFactory implements Factory<AttachedDevicePresenter> {
    private final MembersInjector<AttachedDevicePresenter> membersInjector;
    private final Provider<GatewayApi> modelProvider;

    public AttachedDevicePresenterFactory(MembersInjector<AttachedDevicePresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        // Assertions run only when enabled, so a null argument can otherwise get through here and
        // fail later, inside createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AttachedDevicePresenter get() {
        return createPresenter();
    }

    /**
     * Each call builds a new presenter. Injection happens after construction, so injected fields
     * are not yet set while the constructor runs.
     */
    public AttachedDevicePresenter createPresenter() {
        AttachedDevicePresenter presenter = new AttachedDevicePresenter(modelProvider.get());
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Static entry point that returns the factory typed as the Dagger Factory interface.
     */
    public static Factory<AttachedDevicePresenter> create(MembersInjector<AttachedDevicePresenter> membersInjector, Provider<GatewayApi> modelProvider) {
        return new AttachedDevicePresenterFactory(membersInjector, modelProvider);
    }
}
