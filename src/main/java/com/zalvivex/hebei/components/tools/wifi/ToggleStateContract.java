/*
 * Pairs a view whose only call sets a boolean toggle state with a presenter that adds nothing to
 * the base contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface ToggleStateContract {

    interface View2 extends ViewContracts.ErrorView {

        void setToggleState(boolean status);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
