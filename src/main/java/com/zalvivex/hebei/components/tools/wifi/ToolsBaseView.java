/*
 * Declares a view type that adds nothing beyond ViewContracts.ErrorView.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface ToolsBaseView extends ViewContracts.ErrorView {
}
