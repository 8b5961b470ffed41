package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

/**
 * b() and createPresenter both build a new AttachedDevicePresenter on every call.
 */
public final class AttachedDevicePresenterFactory implements a.a.a_2<AttachedDevicePresenter> {
    private final a.a_2<AttachedDevicePresenter> membersInjector;
    private final javax.a.a_2<GatewayApi> modelProvider;

    public AttachedDevicePresenterFactory(a.a_2<AttachedDevicePresenter> membersInjector, javax.a.a_2<GatewayApi> modelProvider) {
        // These asserts are checked only when assertions are enabled, so null arguments usually
        // pass through.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public AttachedDevicePresenter b() {
        return createPresenter();
    }

    public AttachedDevicePresenter createPresenter() {
        AttachedDevicePresenter presenter = new AttachedDevicePresenter(modelProvider.b());
        // membersInjector receives the presenter after construction and before it is returned.
        membersInjector.a(presenter);
        return presenter;
    }

    public static a.a.a_2<AttachedDevicePresenter> create(a.a_2<AttachedDevicePresenter> membersInjector, javax.a.a_2<GatewayApi> modelProvider) {
        return new AttachedDevicePresenterFactory(membersInjector, modelProvider);
    }
}
