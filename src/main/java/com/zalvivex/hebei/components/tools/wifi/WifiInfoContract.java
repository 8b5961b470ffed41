/*
 * Pairs a Wi-Fi info view with a presenter that adds nothing to the base contract. The view is
 * shown main and 5G info beans, a guest SSID bean and login credentials. It also takes enable
 * switches for Wi-Fi, guest (with an index) and band, and can hide its progress.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;
import com.zalvivex.hebei.components.tools.bean.GetGuestssidBean;

public interface WifiInfoContract {

    interface View2 extends ViewContracts.ErrorView {

        void showWifiInfo(GetWifiInfoBean wifiInfo);

        void showGuestWifi(GetGuestssidBean guestssidBean);

        void showCredentials(String login, String password);

        void setWifiEnabled(boolean status);

        void setGuestEnabled(boolean status, String index);

        void showWifiInfo5G(GetWifiInfoBean wifiInfo5G);

        void setBandEnabled(boolean status);

        void hideProgress();
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
