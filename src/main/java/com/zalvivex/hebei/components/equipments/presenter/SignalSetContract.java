/*
 * Declares the view and presenter contracts of the signal-set feature. The view receives a boolean
 * set result and a GetWifiInfoBean in addition to the inherited error callbacks, while the
 * presenter adds nothing to the base contract.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;

public interface SignalSetContract {
    interface SignalSetView extends ViewContracts.ErrorView {

        void showSetResult(boolean enable);

        void showWifiInfo(GetWifiInfoBean wifiInfoBean);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {
    }
}
