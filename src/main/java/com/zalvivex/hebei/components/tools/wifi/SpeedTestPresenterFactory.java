/*
 * A Dagger factory: get() constructs a SpeedTestPresenter with the GatewayApi from the provider
 * and then lets the members injector fill its injected fields. Because that injection happens
 * after construction, the constructor can rely only on the service argument. Each get() call
 * returns a new instance.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.api.GatewayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpeedTestPresenterFactory implements Factory<SpeedTestPresenter> {
	private final MembersInjector<SpeedTestPresenter> injector;
	private final Provider<GatewayApi> serviceProvider;
	
	public SpeedTestPresenterFactory(MembersInjector<SpeedTestPresenter> injector, Provider<GatewayApi> serviceProvider) {
		// These asserts run only when JVM assertions are enabled.
		assert injector != null;
		this.injector = injector;
		assert serviceProvider != null;
		this.serviceProvider = serviceProvider;
	}
	
	@Override
	public SpeedTestPresenter get() {
		SpeedTestPresenter presenter = new SpeedTestPresenter(serviceProvider.get());
		injector.injectMembers(presenter);
		return presenter;
	}
	
	public static Factory<SpeedTestPresenter> create(MembersInjector<SpeedTestPresenter> injector, Provider<GatewayApi> serviceProvider) {
		return new SpeedTestPresenterFactory(injector, serviceProvider);
	}
}
