/*
 * Pairs a view whose only call sets a boolean switch state with a presenter that adds nothing to
 * the base contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface SwitchStateContract {

    interface View2 extends ViewContracts.ErrorView {

        void setSwitchState(boolean status);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
