/*
 * Dagger factory that builds a new OpenWrtWifiPresenter on each get(). It passes the GatewayApi
 * from its provider to the constructor and runs member injection on the instance before returning
 * it.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenWrtWifiPresenterFactory implements Factory<OpenWrtWifiPresenter>{

    private final MembersInjector<OpenWrtWifiPresenter> membersInjector;

    private final Provider<GatewayApi> apiProvider;

    @Override
    public OpenWrtWifiPresenter get() {
        return createPresenter();
    }

    public OpenWrtWifiPresenterFactory(MembersInjector<OpenWrtWifiPresenter> membersInjector, Provider<GatewayApi> apiProvider) {
        // These null checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public OpenWrtWifiPresenter createPresenter(){
        OpenWrtWifiPresenter openWrtWifiPresenter = new OpenWrtWifiPresenter(apiProvider.get());
        membersInjector.injectMembers(openWrtWifiPresenter);
        return openWrtWifiPresenter;
    }

    /**
     * Static entry point that wraps the constructor; it adds no caching, so each get() still
     * builds a fresh presenter.
     */
    public static Factory<OpenWrtWifiPresenter>  create(MembersInjector<OpenWrtWifiPresenter> membersInjector, Provider<GatewayApi> apiProvider){
        return new OpenWrtWifiPresenterFactory(membersInjector,apiProvider);
    }
}
