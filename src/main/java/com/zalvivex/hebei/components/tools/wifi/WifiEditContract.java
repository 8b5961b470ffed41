/*
 * Pairs a Wi-Fi edit view with a presenter that adds nothing to the base contract. The view is
 * shown a Wi-Fi info bean and a separate 5G bean, an error code, an SSID and a password.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;

public interface WifiEditContract {

    interface View2 extends ViewContracts.ErrorView {

        void showWifiInfo(GetWifiInfoBean wifiInfo);

        void showWifiInfo5G(GetWifiInfoBean wifiInfo5G);

        void showErrorCode(int code);

        void showSsid(String ssid);

        void showPassword(String password);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
