/*
 * Pairs a view that toggles a switch and shows a message with an empty presenter contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

public interface WpsStatusContract {
    interface View2 extends com.zalvivex.hebei.base.ViewContracts.ErrorView {
        void setSwitchOn(boolean enabled);

        void showMessage(String message);
    }

    interface Presenter<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {

    }
}
