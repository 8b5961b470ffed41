/*
 * Supplies the PluginApiClient by giving the module's providePluginApi a client from the
 * OkHttpClient provider on every get, so each call builds a fresh client.
 */
package com.zalvivex.hebei.di;

import com.zalvivex.hebei.components.plugin.api.PluginApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class PluginApiFactory implements Factory<PluginApiClient> {
    private final GatewayNetApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public PluginApiFactory(
            GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        // These asserts run only when Java assertions are enabled, so the null checks may not
        // happen.
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public PluginApiClient get() {
        return providePluginApi();
    }

    /**
     * A null from the module becomes a NullPointerException here, before it can reach callers of
     * DaggerAppComponent.getPluginApi.
     */
    public PluginApiClient providePluginApi() {
        PluginApiClient provided = module.providePluginApi(okHttpClientProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<PluginApiClient> create(
            GatewayNetApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new PluginApiFactory(module, okHttpClientProvider);
    }
}
