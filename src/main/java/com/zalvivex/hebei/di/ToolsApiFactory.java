/*
 * Supplies the tools-package GatewayApi, not the equipments one, by giving the module's
 * provideToolsApi a freshly provided OkHttpClient whenever get is called.
 */
package com.zalvivex.hebei.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class ToolsApiFactory implements Factory<com.zalvivex.hebei.components.tools.api.GatewayApi> {
    private final GatewayNetApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public ToolsApiFactory(
            GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public com.zalvivex.hebei.components.tools.api.GatewayApi get() {
        return provideToolsApi();
    }

    /**
     * The fully qualified type keeps this GatewayApi apart from the equipments GatewayApi imported
     * elsewhere in this package; a null result throws NullPointerException.
     */
    public com.zalvivex.hebei.components.tools.api.GatewayApi provideToolsApi() {
        com.zalvivex.hebei.components.tools.api.GatewayApi provided = module.provideToolsApi(okHttpClientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * DaggerAppComponent calls this static entry point, passing the client provider built from the
     * same module.
     */
    public static Factory<com.zalvivex.hebei.components.tools.api.GatewayApi> create(
            GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ToolsApiFactory(module, okHttpClientProvider);
    }
}
