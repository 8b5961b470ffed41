package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

/**
 * b() and createPresenter both build a new ParentalControlPresenter each time they are called.
 */
public final class ParentalControlPresenterFactory implements a.a.a_2<ParentalControlPresenter> {
    private final a.a_2<ParentalControlPresenter> membersInjector;
    private final javax.a.a_2<GatewayApi> modelProvider;

    public ParentalControlPresenterFactory(a.a_2<ParentalControlPresenter> membersInjector, javax.a.a_2<GatewayApi> modelProvider) {
        // These asserts run only with assertions enabled, so null arguments normally go unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ParentalControlPresenter b() {
        return createPresenter();
    }

    public ParentalControlPresenter createPresenter() {
        ParentalControlPresenter presenter = new ParentalControlPresenter(modelProvider.b());
        // membersInjector receives the new presenter after its constructor runs and before it is
        // returned.
        membersInjector.a(presenter);
        return presenter;
    }

    public static a.a.a_2<ParentalControlPresenter> create(a.a_2<ParentalControlPresenter> membersInjector, javax.a.a_2<GatewayApi> modelProvider) {
        return new ParentalControlPresenterFactory(membersInjector, modelProvider);
    }
}
