/*
 * Pairs a view that receives one untyped result object with a presenter that adds nothing to the
 * shared base contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface CallbackContract {

    interface View2 extends ViewContracts.ErrorView {

        void onResult(Object result);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
