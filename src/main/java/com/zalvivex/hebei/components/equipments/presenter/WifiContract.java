/*
 * Pairs a view that shows wifi info or config from the same GetWifiInfoBean type, an int error
 * code, loading state and save enablement with a presenter that adds no methods.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;

public interface WifiContract {
    interface WifiView extends ViewContracts.ErrorView {
        void setLoading(boolean state);

        void showWifiInfo(GetWifiInfoBean wifiInfoBean);

        void showWifiConfig(GetWifiInfoBean wifiInfoBean);

        void showErrorCode(int code);

        void setSaveEnabled(boolean state);

    }

    interface WifiPresenter<T> extends ViewContracts.Presenter<T> {

    }
}
