/*
 * Implements AppComponent by chaining factories: one builds OkHttpClient instances from
 * GatewayNetApiModule, and three API factories each pull a client from it. No provider caches its
 * result, so each getter call reruns the module methods and builds a new client.
 */
package com.zalvivex.hebei.di;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GatewayApi> equipmentsApiProvider;

  private Provider<com.zalvivex.hebei.components.tools.api.GatewayApi> toolsApiProvider;

  private Provider<com.zalvivex.hebei.components.plugin.api.PluginApiClient> pluginApiProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The client provider must exist first, because each API factory receives it as a constructor
   * argument.
   */
  private void initialize(final Builder builder) {

    this.okHttpClientProvider =
        OkHttpClientFactory.create(builder.gatewayNetApiModule);

    this.equipmentsApiProvider =
        EquipmentsApiFactory.create(builder.gatewayNetApiModule, okHttpClientProvider);

    this.toolsApiProvider =
            ToolsApiFactory.create(builder.gatewayNetApiModule, okHttpClientProvider);

    this.pluginApiProvider =
            PluginApiFactory.create(builder.gatewayNetApiModule, okHttpClientProvider);
  }

  /**
   * Each call runs the factory again, which builds a fresh OkHttpClient and passes it to
   * GatewayApi.getInstance.
   */
  @Override
  public GatewayApi getEquipmentsApi() {
    return equipmentsApiProvider.get();
  }

  @Override
  public com.zalvivex.hebei.components.tools.api.GatewayApi getToolsApi() {
    return toolsApiProvider.get();
  }

  @Override
  public com.zalvivex.hebei.components.plugin.api.PluginApiClient getPluginApi() {
    return pluginApiProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private GatewayNetApiModule gatewayNetApiModule;

    private Builder() {}

    /**
     * Throws IllegalStateException unless appModule was set, while a missing gatewayNetApiModule
     * is replaced with a default instance.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (gatewayNetApiModule == null) {
        this.gatewayNetApiModule = new GatewayNetApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null right away, so a bad argument fails here rather than at build time.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Optional; if this is never called, build creates a plain GatewayNetApiModule, and null is
     * rejected.
     */
    public Builder gatewayNetApiModule(GatewayNetApiModule gatewayNetApiModule) {
      if (gatewayNetApiModule == null) {
        throw new NullPointerException("gatewayNetApiModule");
      }
      this.gatewayNetApiModule = gatewayNetApiModule;
      return this;
    }
  }
}
