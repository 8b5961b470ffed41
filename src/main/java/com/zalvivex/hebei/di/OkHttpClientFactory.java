/*
 * Wraps GatewayNetApiModule.provideOkHttpClient as a Factory: every get builds a new client and
 * turns a null one into a NullPointerException.
 */
package com.zalvivex.hebei.di;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final GatewayNetApiModule module;

  public OkHttpClientFactory(GatewayNetApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * DaggerAppComponent passes the factory this returns to all three API factories as their client
   * provider.
   */
  public static Factory<OkHttpClient> create(GatewayNetApiModule module) {
    return new OkHttpClientFactory(module);
  }
}
