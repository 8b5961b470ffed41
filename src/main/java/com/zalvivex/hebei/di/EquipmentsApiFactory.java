/*
 * Supplies the equipments GatewayApi by passing a client from the OkHttpClient provider to
 * GatewayNetApiModule each time get is called.
 */
package com.zalvivex.hebei.di;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class EquipmentsApiFactory implements Factory<GatewayApi> {
  private final GatewayNetApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public EquipmentsApiFactory(
      GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // Java asserts run only when assertions are enabled, so a null here may otherwise go unnoticed
    // until get is first called.
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public GatewayApi get() {
    return provideEquipmentsApi();
  }

  /**
   * Pulls a new client on each call and turns a null result from the module into a
   * NullPointerException.
   */
  public GatewayApi provideEquipmentsApi() {
    GatewayApi provided = module.provideEquipmentsApi(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GatewayApi> create(
      GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new EquipmentsApiFactory(module, okHttpClientProvider);
  }
}
