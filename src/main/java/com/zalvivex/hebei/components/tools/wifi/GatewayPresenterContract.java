/*
 * Marks a presenter type over T that adds nothing beyond the base presenter contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

public interface GatewayPresenterContract<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {
}
