/*
 * Keeps the GatewayApi it is constructed with, plus a cachedData string that starts empty, on top
 * of BasePresenter. It declares no requests of its own.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;

public class SystemInfoPresenter extends BasePresenter<ToolsBaseView> implements GatewayPresenterContract<ToolsBaseView> {

    GatewayApi api;
    private String cachedData = "";

    public SystemInfoPresenter(GatewayApi api) {
        this.api = api;
    }
}
