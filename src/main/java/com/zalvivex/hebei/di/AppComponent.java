/*
 * Exposes three API clients, two of them named GatewayApi from different packages;
 * DaggerAppComponent implements it.
 */
package com.zalvivex.hebei.di;

import com.zalvivex.hebei.components.equipments.api.GatewayApi;

public interface AppComponent {
    GatewayApi getEquipmentsApi();
    com.zalvivex.hebei.components.tools.api.GatewayApi getToolsApi();
    com.zalvivex.hebei.components.plugin.api.PluginApiClient getPluginApi();
}
